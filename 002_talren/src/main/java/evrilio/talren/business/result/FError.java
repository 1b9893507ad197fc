package evrilio.talren.business.result;

/**
 * The error that the kernel met on a failure surface. The stream sends a one-based code: 0 means
 * no error, code k is values()[k - 1], so the order is part of the kernel protocol.
 */
public enum FError {
	NO_CONVERGENCE, NEGATIVE_NORMAL_STRESS, SURFACE_OUT_OF_GEOMETRY, NO_DRIVING_MOMENT;
}
