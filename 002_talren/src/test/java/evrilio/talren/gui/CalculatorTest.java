/*
 * Runs the batch calculation in a separate JVM on a temporary folder holding two example projects
 * and one broken file. It checks the report, the result containers, that the main window loads
 * stored results back, and that a new decoding replaces them. A second test checks when a
 * situation is valid for calculation: it needs polygons, and a block wall calculation also needs a
 * selected wall.
 */
package evrilio.talren.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import evrilio.common.result.ResultContainer;
import evrilio.common.task.Whiteboard;
import evrilio.talren.business.Polygon;
import evrilio.talren.business.Project;
import evrilio.talren.business.ProjectUtils;
import evrilio.talren.business.Situation;
import evrilio.talren.business.StabilityCalculationType;
import evrilio.talren.business.Stage;
import evrilio.talren.business.Wall;
import evrilio.talren.business.WallStabilityCalculationType;
import evrilio.talren.business.result.AbstractResultManager;
import evrilio.talren.business.result.FailureSurface;
import evrilio.talren.business.result.FailureSurfaceBuilder;
import evrilio.talren.gui.task.BinaryStabilityResultDecodingTask;

/**
 * The batch calculation, run as a user runs it, and the rule of the situations it calculates.
 */
public class CalculatorTest {

	@Test
	public void batchCalculationReportsAndStoresResults() throws Exception {
		File dir = Files.createTempDirectory("calcul").toFile();
		for (String name : new String[] { "classic.t6p", "wall.t6p" }) {
			Files.copy(new File("../examples/" + name).toPath(), new File(dir, name).toPath());
		}
		File broken = new File(dir, "broken.t6p");
		Files.writeString(broken.toPath(), "pas un projet");
		File kernel = new File("../stubs/kernel_ldk.exe");
		// The child JVM runs the Launcher with -calculation on the folder, using this JVM's java
		// and class path, with the stub kernel's folder as its working directory; inheritIO sends
		// its output to the test's console.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), Launcher.class.getName(), "-calculation", dir.getPath())
				.directory(kernel.getParentFile()).inheritIO().start();
		// waitFor returns false after five minutes, which fails the test instead of hanging it;
		// the exit code must be 0 even though one file is broken.
		assertTrue(process.waitFor(5, TimeUnit.MINUTES));
		assertEquals(0, process.exitValue());

		File[] reports = new File(dir, "reports").listFiles();
		assertEquals(1, reports.length);
		String report = Files.readString(reports[0].toPath());
		// The report must open with the version and the kernel file's SHA-256, which
		// HexFormat.of() writes in lowercase hex, with CRLF line ends.
		String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(kernel.toPath())));
		assertTrue(report.startsWith("Version de Talren : v6.2.20\r\nHashage du moteur de calcul (SHA-256) : " + hash + "\r\n"));
		for (String name : new String[] { "classic.t6p", "wall.t6p", "broken.t6p" }) {
			assertTrue(report.contains("Ouverture du fichier " + new File(dir, name).getAbsolutePath() + " ("));
		}
		assertTrue(report.contains("Impossible d'ouvrir le fichier " + broken.getAbsolutePath() + "\r\n"));
		// With limit -1, split keeps trailing empty parts, so the part count minus one is the
		// number of situations marked as being calculated: six.
		assertEquals(6, report.split(" : Calcul\\.\\.\\.\r\n", -1).length - 1);
		assertTrue(report.contains("    Phase 2 Situation 1 : Non calculable !\r\n"));
		assertTrue(report.contains("    Phase 1 Situation 3 : Non calculable !\r\n"));
		// The file count of 3 includes the broken file.
		assertTrue(report.endsWith("\r\n8 situation(s) recalculée(s)\r\n3 anomalie(s) constatée(s) durant le calcul\r\nTraitement terminé de 3 fichier(s)\r\n"));

		ResultContainer container = new ResultContainer(new File(dir, "classic.t6r"));
		// Stored names are the situation serial plus the extension: classic keeps 1.bin with its
		// slice file 1.sli, and 3.bin but no 4.bin, while wall keeps 4.bin and no 3.bin.
		assertTrue(container.fileExists("1.bin") && container.fileExists("1.sli") && container.fileExists("3.bin"));
		assertFalse(container.fileExists("4.bin"));
		container.close();
		container = new ResultContainer(new File(dir, "wall.t6r"));
		assertTrue(container.fileExists("4.bin"));
		assertFalse(container.fileExists("3.bin"));
		container.close();

		// The saved project opens again and its stored results are loaded back.
		MainFrame mainFrame = new MainFrame();
		assertTrue(mainFrame.openProject(new File(dir, "classic.t6p"), true).isEmpty());
		// Stored results load in the background after openProject returns, so the test waits for
		// the loader to end before reading them.
		while (!mainFrame.getBackgroundResultLoader().hasTerminated()) {
			Thread.sleep(10);
		}
		Situation situation = ProjectUtils.getProject().getStages().get(0).getSituations().get(0);
		FailureSurface critical = situation.getStabilityResultManager().getCriticalFailureSurface();
		assertNotNull(critical);
		// The critical surface must be a decoded one, not the NULL_FAILURE_SURFACE placeholder
		// that is left when no surface is decoded.
		assertNotSame(FailureSurfaceBuilder.NULL_FAILURE_SURFACE, critical);

		// A new decoding of the situation replaces the loaded results instead of adding to them.
		container = new ResultContainer(new File(dir, "classic.t6r"));
		// Puts the stored 1.bin back into the temporary result folder, replacing any file left
		// there, so the decoding task has situation 1's binary results to decode.
		Files.copy(container.getFileInputStream("1.bin"), new File(AbstractResultManager.TMP_DIRECTORY_PATH, "1.bin").toPath(), StandardCopyOption.REPLACE_EXISTING);
		container.close();
		new BinaryStabilityResultDecodingTask(situation, false).perform(new Whiteboard());
		assertEquals(3, situation.getStabilityResultManager().getFailureSurfaceCount());
	}

	@Test
	public void situationNeedsPolygonsAndForAWallCalculationASelectedWall() {
		Project project = new Project(null);
		project.setStabilityCalculationType(StabilityCalculationType.WALL_CALCULATION);
		Stage stage = new Stage(project);
		Situation situation = new Situation(stage, 1);
		// With no polygons the situation is invalid even for a plain wall calculation.
		assertFalse(situation.isValidForCalculation(false));
		stage.getPolygons().add(new Polygon(new Rectangle(0, 0, 10, 5)));
		assertTrue(situation.isValidForCalculation(false));
		// A block calculation makes the situation invalid again until a wall is selected; any Wall
		// object works, even one not among the project's walls.
		situation.setWallStabilityCalculationType(WallStabilityCalculationType.BLOCK_CALCULATION);
		assertFalse(situation.isValidForCalculation(false));
		situation.setSelectedWall(new Wall(false));
		assertTrue(situation.isValidForCalculation(false));
		// Under a classic calculation the selected wall no longer matters, so clearing it leaves
		// the situation valid.
		project.setStabilityCalculationType(StabilityCalculationType.CLASSIC_CALCULATION);
		situation.setSelectedWall(null);
		assertTrue(situation.isValidForCalculation(false));
	}
}
