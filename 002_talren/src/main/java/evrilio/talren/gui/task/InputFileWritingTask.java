package evrilio.talren.gui.task;

import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import evrilio.common.Common;
import evrilio.common.task.Task;
import evrilio.common.task.Whiteboard;
import evrilio.talren.business.CombinationSource;
import evrilio.talren.business.Polygon;
import evrilio.talren.business.Project;
import evrilio.talren.business.Situation;
import evrilio.talren.business.WallRelativeLocationCalculator;
import evrilio.talren.business.result.AbstractResultManager;

/**
 * Writes the kernel input of a situation, {@code serial.in} in the temporary directory: lines
 * {@code key=value} with the settings that shape the result stream, the counts of the project's
 * lists, the extent of the stage's polygons, the wall combinations ({@code identifier:limit state})
 * and the wall actions ({@code identifier:location}).
 */
public class InputFileWritingTask extends Task {

	private final Situation situation;
	private final boolean logged;

	/**
	 * @param logged whether the path of the written file is logged
	 */
	public InputFileWritingTask(Situation situation, boolean logged) {
		super("Situation " + situation.getSerial() + " : écriture des données du calcul");
		this.situation = situation;
		this.logged = logged;
	}

	/**
	 * @return the file of the situation in the temporary directory with the given extension
	 */
	static File getTemporaryFile(Situation situation, String extension) {
		return new File(AbstractResultManager.TMP_DIRECTORY_PATH, situation.getSerial() + extension);
	}

	@Override
	public void perform(Whiteboard whiteboard) throws Exception {
		Situation s = this.situation;
		Project project = s.getStage().getProject();
		Path2D.Double geometry = new Path2D.Double();
		for (Polygon polygon : s.getStage().getPolygons()) {
			geometry.append(polygon.getShape(), false);
		}
		Rectangle2D extent = geometry.getBounds2D();
		String combinations = s.getWallCombinationSource() == CombinationSource.BASED_ON_SAFETY_FACTOR_SET ? "0:ULTIMATE_LIMIT_STATE"
				: Stream.concat(s.getWallCombinations().stream(), s.getWallUserCombinations().stream()).map(c -> c.getIdentifier() + ":" + c.getLimitState()).collect(Collectors.joining(","));
		String actions = s.getWallActions().stream().map(a -> a.getIdentifier() + ":" + new WallRelativeLocationCalculator(a).compute().name()).collect(Collectors.joining(","));
		String input = "serial=" + s.getSerial()
				+ "\nstabilityCalculationType=" + project.getStabilityCalculationType()
				+ "\nwallStabilityCalculationType=" + s.getWallStabilityCalculationType()
				+ "\ncalculationMethod=" + s.getCalculationMethod()
				+ "\nfailureSurfaceType=" + s.getFailureSurfaceType()
				+ "\nxfSearchType=" + s.getXFSearchType()
				+ "\nparametricalAnalysis=" + s.getParametricalAnalysis()
				+ "\nseismicCharacteristicsDefined=" + s.isSeismicCharacteristicsDefined()
				+ "\nautomaticSearchOfDestabilizingAcceleration=" + s.isAutomaticSearchOfDestabilizingAcceleration()
				+ "\ndiagramSmoothed=" + s.isDiagramSmoothed()
				+ "\nwallSubsoilDimensioningMethod=" + s.getWallSubsoilDimensioningMethod()
				+ "\nwallSubsoilInterfaceType=" + s.getWallSubsoilInterfaceType()
				+ "\nlockElementPresent=" + (s.getSelectedWall() != null && s.getSelectedWall().isLockElementPresent())
				+ "\nreinforcementCount=" + project.getCompiledReinforcements().size()
				+ "\nloadCount=" + project.getCompiledLoads().size()
				+ "\nsoilLayerCount=" + project.getSoilLayers().size()
				+ "\nminX=" + extent.getMinX() + "\nmaxX=" + extent.getMaxX()
				+ "\nminY=" + extent.getMinY() + "\nmaxY=" + extent.getMaxY()
				+ "\ncombinations=" + combinations
				+ "\nactions=" + actions + "\n";
		File inputFile = InputFileWritingTask.getTemporaryFile(s, ".in");
		Files.writeString(inputFile.toPath(), input);
		if (this.logged) {
			Common.getLogger().info("Données du calcul écrites dans " + inputFile.getAbsolutePath());
		}
	}
}
