package evrilio.talren.business.result;

/**
 * The direction of the axial stress of a nail, sent by ordinal: the order is part of the kernel
 * protocol.
 */
public enum StressDirection {
	TENSION, COMPRESSION;
}
