package evrilio.talren.business;

/**
 * The kind of stability calculation of a project.
 */
public enum StabilityCalculationType {

	CLASSIC_CALCULATION, WALL_CALCULATION;
}
