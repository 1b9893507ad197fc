package evrilio.talren.business.result;

import java.util.Arrays;

/**
 * What limits the shear force of a nail on a failure surface, decoded from the code that the
 * kernel sends.
 */
public enum IShearProperty {

	SHEAR_STRENGTH(1), SOIL_BEARING(2), BENDING(3);

	private final int code;

	private IShearProperty(int code) {
		this.code = code;
	}

	public static IShearProperty getIShearPropertyFromCode(int code) {
		return Arrays.stream(IShearProperty.values()).filter(value -> value.code == code).findAny().orElse(null);
	}
}
