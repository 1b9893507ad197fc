/*
 * Checks that example projects come back unchanged after a write and a read: soil layers,
 * reinforcements, polygons, wall shapes, loads and their groups, and situation settings. It also
 * checks that files which are not projects are refused with one message.
 */
package evrilio.talren.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import evrilio.talren.business.CompiledDistributedLoad;
import evrilio.talren.business.LimitState;
import evrilio.talren.business.Project;
import evrilio.talren.business.Situation;
import evrilio.talren.business.XFSearchType;

/**
 * Tests of the project file.
 */
public class ProjectFileTest {

	/**
	 * Reads an example, writes it to a temporary file that is deleted when the JVM exits, and
	 * reads that back, so every assertion checks what survives the round trip.
	 */
	private static Project readWrittenBack(String name) throws IOException {
		File file = File.createTempFile("projet", ".t6p");
		file.deleteOnExit();
		ProjectFile.write(ProjectFile.read(new File("../examples/" + name)), file);
		return ProjectFile.read(file);
	}

	@Test
	public void classicExampleIsWrittenBackAsRead() throws IOException {
		Project project = readWrittenBack("classic.t6p");
		assertEquals(2, project.getSoilLayers().size());
		assertEquals("Clou 1", project.getCompiledReinforcements().get(0).getSignature().toString());
		assertEquals(3, project.getStages().get(0).getPolygons().size());
		assertEquals(0, project.getStages().get(1).getPolygons().size());
		Situation situation = project.getStages().get(0).getSituations().get(1);
		assertEquals(XFSearchType.AUTOMATIC, situation.getXFSearchType());
		assertEquals(true, situation.getCalculationMethod().isYieldDesign());
	}

	@Test
	public void wallExampleIsWrittenBackAsRead() throws IOException {
		Project project = readWrittenBack("wall.t6p");
		assertEquals(new Rectangle2D.Double(9.5, 2, 1, 9), project.getWalls().get(0).getShapes().get(0).getBounds2D());
		CompiledDistributedLoad load = (CompiledDistributedLoad) project.getCompiledLoads().get(1);
		assertEquals(17, load.getPoint2X(), 0);
		// assertSame shows that loads 3 and 4 still share one group object, not two equal copies.
		assertSame(project.getCompiledLoads().get(3).getGroup(), project.getCompiledLoads().get(4).getGroup());
		Situation situation = project.getStages().get(0).getSituations().get(0);
		// The selected wall is restored as the same object as the one in the project's wall list,
		// so the references between situations and walls survive.
		assertSame(project.getWalls().get(0), situation.getSelectedWall());
		assertEquals("G", situation.getWallActions().get(3).getLoad().toString());
		assertEquals(LimitState.SERVICEABILITY_LIMIT_STATE, situation.getWallUserCombinations().get(1).getLimitState());
		assertNull(project.getStages().get(0).getSituations().get(2).getSelectedWall());
		assertSame(project.getWalls().get(1), project.getStages().get(0).getSituations().get(3).getSelectedWall());
	}

	@Test
	public void fileThatIsNotAProjectIsRefused() throws IOException {
		File file = File.createTempFile("casse", ".t6p");
		file.deleteOnExit();
		// Three kinds of content: text that is not XML, XML with another element, and a project
		// element whose calculation value is not accepted. Each must give the same IOException
		// message.
		for (String content : new String[] { "pas du XML", "<autre/>", "<project calculation=\"AUTRE\"/>" }) {
			Files.writeString(file.toPath(), content);
			try {
				ProjectFile.read(file);
				// This is reached only when read returns normally, and it reports the content that
				// was accepted.
				fail(content);
			} catch (IOException e) {
				assertEquals("Le fichier n'est pas un projet valide", e.getMessage());
			}
		}
	}
}
