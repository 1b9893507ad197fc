/*
 * Fills one MomentResult, an action and its moment mi, in place; build() returns that same object,
 * so later setters still change it.
 */
package evrilio.talren.business.result;

import evrilio.talren.business.ReadOnlyWallAction;

/**
 * Fills a {@link MomentResult}.
 */
public class MomentResultBuilder {

	private final MomentResult result = new MomentResult();

	public static MomentResultBuilder builder() {
		return new MomentResultBuilder();
	}

	public void setAction(ReadOnlyWallAction v) { this.result.action = v; }
	public void setMi(double v) { this.result.mi = v; }

	public MomentResult build() {
		return this.result;
	}
}
