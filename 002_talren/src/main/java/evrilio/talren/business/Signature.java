package evrilio.talren.business;

import java.util.Objects;

/**
 * The name that identifies an element of the project. Two signatures are equal when they are of
 * the same class and have the same name.
 */
public abstract class Signature {

	private final String name;

	protected Signature(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object object) {
		return object != null && object.getClass() == this.getClass() && Objects.equals(((Signature) object).name, this.name);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.name);
	}

	@Override
	public String toString() {
		return this.name;
	}
}
