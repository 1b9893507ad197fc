package evrilio.talren.business.result;

import java.util.Arrays;

/**
 * What limits the tensile force of a reinforcement on a failure surface, decoded from the code
 * that the kernel sends.
 */
public enum ITensileProperty {

	STEEL_STRENGTH(1), PULL_OUT(2), HEAD_STRESS(3);

	private final int code;

	private ITensileProperty(int code) {
		this.code = code;
	}

	public static ITensileProperty getITensilePropertyFromCode(int code) {
		return Arrays.stream(ITensileProperty.values()).filter(value -> value.code == code).findAny().orElse(null);
	}
}
