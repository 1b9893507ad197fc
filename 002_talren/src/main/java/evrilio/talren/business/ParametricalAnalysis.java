package evrilio.talren.business;

/**
 * The parametrical analysis that a situation performs instead of a plain stability calculation.
 */
public enum ParametricalAnalysis {

	NONE, EARTH_PRESSURE;
}
