/*
 * Sets the load and factor of one XQValue through its package fields.
 */
package evrilio.talren.business.result;

import evrilio.talren.business.CompiledLoad;

/**
 * Fills an {@link XQValue}.
 */
public class XQValueBuilder {

	private final XQValue value = new XQValue();

	public static XQValueBuilder builder() {
		return new XQValueBuilder();
	}

	public void setLoad(CompiledLoad v) { this.value.load = v; }
	public void setXQ(double v) { this.value.xq = v; }

	/**
	 * Returns that same instance, not a copy.
	 */
	public XQValue buildXQValue() {
		return this.value;
	}
}
