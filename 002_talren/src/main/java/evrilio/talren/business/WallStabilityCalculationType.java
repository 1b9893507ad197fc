package evrilio.talren.business;

/**
 * The stability calculation of a situation in a wall project. The global external calculation is a classic slope calculation around the wall.
 */
public enum WallStabilityCalculationType {

	GLOBAL_EXTERNAL_CALCULATION(false),
	LOCAL_EXTERNAL_CALCULATION(true),
	BLOCK_CALCULATION(true);

	private final boolean wallCalculation;

	private WallStabilityCalculationType(boolean wallCalculation) {
		this.wallCalculation = wallCalculation;
	}

	public boolean isWallCalculation() {
		return this.wallCalculation;
	}
}
