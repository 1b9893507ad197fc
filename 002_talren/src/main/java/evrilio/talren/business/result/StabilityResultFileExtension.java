package evrilio.talren.business.result;

/**
 * The extensions of the files that a stability calculation leaves: the kernel's binary results
 * and the slice file.
 */
public enum StabilityResultFileExtension {

	BINARY_RESULT(".bin"), SLICE(".sli");

	private final String stringExtension;

	private StabilityResultFileExtension(String stringExtension) {
		this.stringExtension = stringExtension;
	}

	/**
	 * @return the extension with its leading dot
	 */
	public String getStringExtension() {
		return this.stringExtension;
	}
}
