package evrilio.talren.business;

/**
 * Where the wall combinations of a situation come from.
 */
public enum CombinationSource {

	FROM_STANDARD, BASED_ON_SAFETY_FACTOR_SET;
}
