package evrilio.talren.business;

/**
 * The limit state that a wall combination checks.
 */
public enum LimitState {

	ULTIMATE_LIMIT_STATE, SERVICEABILITY_LIMIT_STATE;
}
