package evrilio.talren.business;

/**
 * The version types that a licence can grant.
 */
public enum VersionType {

	COMPLETE, COMPLETE_WITH_WALL, LT, EVALUATION;
}
