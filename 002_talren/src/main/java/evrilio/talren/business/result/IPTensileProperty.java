package evrilio.talren.business.result;

import java.util.Arrays;

/**
 * The part of a nail or strip, on either side of the failure surface, where the pull-out
 * resistance is taken, decoded from the code that the kernel sends
 * (an unknown code gives null).
 */
public enum IPTensileProperty {

	UPSTREAM_PART(1), DOWNSTREAM_PART(2);

	private final int code;

	private IPTensileProperty(int code) {
		this.code = code;
	}

	public static IPTensileProperty getIPTensilePropertyFromCode(int code) {
		return Arrays.stream(IPTensileProperty.values()).filter(value -> value.code == code).findAny().orElse(null);
	}
}
