package evrilio.talren.business.result;

import evrilio.talren.business.CompiledLoad;

/**
 * The xq value of a load: the factor on the load that the kernel found or was given. Built by
 * {@link XQValueBuilder}.
 */
public class XQValue {

	CompiledLoad load;
	double xq;

	public double getXQ() {
		return this.xq;
	}
}
