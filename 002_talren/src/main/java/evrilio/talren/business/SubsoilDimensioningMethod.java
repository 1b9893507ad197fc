package evrilio.talren.business;

/**
 * The method that dimensions the wall base on its subsoil. The instrumentation-based methods use in situ test results.
 */
public enum SubsoilDimensioningMethod {

	PRESSIOMETRICAL(true),
	PENETROMETRICAL(true),
	FROM_DRAINED_SHEAR_PROPERTIES(false),
	FROM_UNDRAINED_SHEAR_PROPERTIES(false);

	private final boolean fromInstrumentation;

	private SubsoilDimensioningMethod(boolean fromInstrumentation) {
		this.fromInstrumentation = fromInstrumentation;
	}

	public boolean isFromInstrumentation() {
		return this.fromInstrumentation;
	}
}
