package evrilio.talren.business;

/**
 * The status of the automatic search of the destabilizing acceleration, as the kernel sends it by ordinal.
 */
public enum XASearchStatus {

	ACCELERATION_FOUND, ACCELERATION_NOT_FOUND;
}
