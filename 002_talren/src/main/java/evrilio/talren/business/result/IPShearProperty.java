package evrilio.talren.business.result;

import java.util.Arrays;

/**
 * The part of a nail, on either side of the failure surface, where the shear resistance is taken,
 * decoded from the code that the kernel sends.
 */
public enum IPShearProperty {

	UPSTREAM_PART(1), DOWNSTREAM_PART(2);

	private final int code;

	private IPShearProperty(int code) {
		this.code = code;
	}

	public static IPShearProperty getIPShearPropertyFromCode(int code) {
		return Arrays.stream(IPShearProperty.values()).filter(value -> value.code == code).findAny().orElse(null);
	}
}
