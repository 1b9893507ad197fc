/*
 * Holds the settings of one stability calculation on a stage, together with what that calculation
 * produced. Before a run, isValidForCalculation checks the stage and the project type. Results
 * live in a StabilityResultManager that clearStabilityResults replaces with a new one. The wall
 * lists are kept as the same list objects for the life of the situation and are emptied in place.
 * BlockEarthPressureDiagramBuilder.build appends to the earth pressure diagram list, and
 * clearWallEarthPressureDiagrams empties it.
 */
package evrilio.talren.business;

import evrilio.common.Common;
import evrilio.common.List2;
import evrilio.common.SmartList;
import evrilio.talren.business.result.StabilityResultManager;

/**
 * A situation of a stage: the settings of one stability calculation and its results.
 */
public class Situation implements ReadOnlySituation {

	/**
	 * Fixed at construction; isValidForCalculation reads its polygons and, through it, the
	 * project's calculation type.
	 */
	private final Stage stage;
	private final int serial;
	/**
	 * Not final, because clearStabilityResults swaps in a fresh manager; a caller that kept the
	 * old manager still sees the old results.
	 */
	private StabilityResultManager stabilityResultManager = new StabilityResultManager();
	private CalculationMethod calculationMethod = CalculationMethod.BISHOP;
	private FailureSurfaceType failureSurfaceType = FailureSurfaceType.CIRCULAR;
	private XFSearchType xfSearchType = XFSearchType.FIXED;
	private ParametricalAnalysis parametricalAnalysis = ParametricalAnalysis.NONE;
	private boolean seismicCharacteristicsDefined;
	private boolean automaticSearchOfDestabilizingAcceleration;
	private boolean diagramSmoothed;
	private double xfFromCalculation;
	/**
	 * The default is not a wall calculation, so a new situation needs no selected wall to be
	 * valid.
	 */
	private WallStabilityCalculationType wallStabilityCalculationType = WallStabilityCalculationType.GLOBAL_EXTERNAL_CALCULATION;
	private CombinationSource wallCombinationSource = CombinationSource.FROM_STANDARD;
	private SubsoilDimensioningMethod wallSubsoilDimensioningMethod = SubsoilDimensioningMethod.PRESSIOMETRICAL;
	private SubsoilInterfaceType wallSubsoilInterfaceType = SubsoilInterfaceType.RUBBING;
	/**
	 * Null until set; a null wall makes the situation invalid only in a wall project whose wall
	 * calculation type has isWallCalculation true.
	 */
	private Wall selectedWall;
	private final List2<WallAction> wallActions = new SmartList<>();
	/**
	 * Combinations generated from the standard; clearWallCombinations empties only this list,
	 * never the user list below.
	 */
	private final List2<WallCombination> wallCombinations = new SmartList<>();
	private final List2<WallCombination> wallUserCombinations = new SmartList<>();
	/**
	 * Grows each time BlockEarthPressureDiagramBuilder.build is called for this situation, until
	 * clearWallEarthPressureDiagrams empties it.
	 */
	private final List2<ReadOnlyWallEarthPressureDiagram> wallEarthPressureDiagrams = new SmartList<>();

	/**
	 * @param serial the number of the situation, unique in the project
	 */
	public Situation(Stage stage, int serial) {
		this.stage = stage;
		this.serial = serial;
	}

	/**
	 * A situation can be calculated when its stage has a polygon and, for a wall calculation, when
	 * a wall is selected.
	 *
	 * @param logReason whether the reason why the situation can't be calculated is logged
	 */
	public boolean isValidForCalculation(boolean logReason) {
		// A null reason means the situation can be calculated; the first failing check sets it and
		// later checks are skipped.
		String reason = null;
		// Checked first, so a stage with no polygon reports that reason even when a required wall
		// is also missing.
		if (this.stage.getPolygons().isEmpty()) {
			reason = "la phase n'a aucun polygone";
		} else if (this.stage.getProject().getStabilityCalculationType() == StabilityCalculationType.WALL_CALCULATION && this.wallStabilityCalculationType.isWallCalculation() && this.selectedWall == null) {
			reason = "aucun mur n'est sélectionné";
		}
		// The flag only controls logging; the returned answer is the same either way.
		if (reason != null && logReason) {
			Common.getLogger().info("Situation " + this.serial + " non calculable : " + reason);
		}
		return reason == null;
	}

	@Override
	public Stage getStage() {
		return this.stage;
	}

	public int getSerial() {
		return this.serial;
	}

	public StabilityResultManager getStabilityResultManager() {
		return this.stabilityResultManager;
	}

	/**
	 * Forgets the results of the last calculation, so that a new one does not add to them.
	 */
	public void clearStabilityResults() {
		// A new manager replaces the old one rather than emptying it, so anything still holding
		// the previous manager keeps its results.
		this.stabilityResultManager = new StabilityResultManager();
	}

	public CalculationMethod getCalculationMethod() {
		return this.calculationMethod;
	}

	public void setCalculationMethod(CalculationMethod calculationMethod) {
		this.calculationMethod = calculationMethod;
	}

	public FailureSurfaceType getFailureSurfaceType() {
		return this.failureSurfaceType;
	}

	public void setFailureSurfaceType(FailureSurfaceType failureSurfaceType) {
		this.failureSurfaceType = failureSurfaceType;
	}

	public XFSearchType getXFSearchType() {
		return this.xfSearchType;
	}

	public void setXFSearchType(XFSearchType xfSearchType) {
		this.xfSearchType = xfSearchType;
	}

	public ParametricalAnalysis getParametricalAnalysis() {
		return this.parametricalAnalysis;
	}

	public void setParametricalAnalysis(ParametricalAnalysis parametricalAnalysis) {
		this.parametricalAnalysis = parametricalAnalysis;
	}

	public boolean isSeismicCharacteristicsDefined() {
		return this.seismicCharacteristicsDefined;
	}

	public void setSeismicCharacteristicsDefined(boolean seismicCharacteristicsDefined) {
		this.seismicCharacteristicsDefined = seismicCharacteristicsDefined;
	}

	public boolean isAutomaticSearchOfDestabilizingAcceleration() {
		return this.automaticSearchOfDestabilizingAcceleration;
	}

	public void setAutomaticSearchOfDestabilizingAcceleration(boolean automaticSearchOfDestabilizingAcceleration) {
		this.automaticSearchOfDestabilizingAcceleration = automaticSearchOfDestabilizingAcceleration;
	}

	public boolean isDiagramSmoothed() {
		return this.diagramSmoothed;
	}

	public void setDiagramSmoothed(boolean diagramSmoothed) {
		this.diagramSmoothed = diagramSmoothed;
	}

	public double getXFFromCalculation() {
		return this.xfFromCalculation;
	}

	public void setXFFromCalculation(double xfFromCalculation) {
		this.xfFromCalculation = xfFromCalculation;
	}

	public WallStabilityCalculationType getWallStabilityCalculationType() {
		return this.wallStabilityCalculationType;
	}

	public void setWallStabilityCalculationType(WallStabilityCalculationType wallStabilityCalculationType) {
		this.wallStabilityCalculationType = wallStabilityCalculationType;
	}

	public CombinationSource getWallCombinationSource() {
		return this.wallCombinationSource;
	}

	public void setWallCombinationSource(CombinationSource wallCombinationSource) {
		this.wallCombinationSource = wallCombinationSource;
	}

	public SubsoilDimensioningMethod getWallSubsoilDimensioningMethod() {
		return this.wallSubsoilDimensioningMethod;
	}

	public void setWallSubsoilDimensioningMethod(SubsoilDimensioningMethod wallSubsoilDimensioningMethod) {
		this.wallSubsoilDimensioningMethod = wallSubsoilDimensioningMethod;
	}

	public SubsoilInterfaceType getWallSubsoilInterfaceType() {
		return this.wallSubsoilInterfaceType;
	}

	public void setWallSubsoilInterfaceType(SubsoilInterfaceType wallSubsoilInterfaceType) {
		this.wallSubsoilInterfaceType = wallSubsoilInterfaceType;
	}

	@Override
	public Wall getSelectedWall() {
		return this.selectedWall;
	}

	public void setSelectedWall(Wall selectedWall) {
		this.selectedWall = selectedWall;
	}

	public List2<WallAction> getWallActions() {
		return this.wallActions;
	}

	/**
	 * @return the combinations that the wall calculation generated from the standard
	 */
	public List2<WallCombination> getWallCombinations() {
		return this.wallCombinations;
	}

	/**
	 * @return the combinations that the user defined
	 */
	public List2<WallCombination> getWallUserCombinations() {
		return this.wallUserCombinations;
	}

	public void clearWallCombinations() {
		// The user combinations are left untouched.
		this.wallCombinations.clear();
	}

	public List2<ReadOnlyWallEarthPressureDiagram> getWallEarthPressureDiagrams() {
		return this.wallEarthPressureDiagrams;
	}

	public void clearWallEarthPressureDiagrams() {
		this.wallEarthPressureDiagrams.clear();
	}
}
