/*
 * Holds the result object that a concrete builder supplies and writes into it the fields that
 * every combination result shares, so subclasses add only their own setters.
 */
package evrilio.talren.business.result;

import evrilio.talren.business.ReadOnlyWallCombination;

/**
 * Fills what the results of a wall combination share.
 */
public abstract class CombinationResultBuilder<R extends CombinationResult> {

	protected final R result;

	/**
	 * The result is supplied once and never replaced, so every setter of the base and of the
	 * subclass writes into the same object.
	 */
	protected CombinationResultBuilder(R result) {
		this.result = result;
	}

	public void setCombination(ReadOnlyWallCombination v) { this.result.combination = v; }
	public void setVde(double v) { this.result.vde = v; }
	public void setHde(double v) { this.result.hde = v; }
	public void setMde(double v) { this.result.mde = v; }
	public void setXe(double v) { this.result.xe = v; }
	public void setYe(double v) { this.result.ye = v; }
	public void setVd(double v) { this.result.vd = v; }
	public void setHd(double v) { this.result.hd = v; }
	public void setMd(double v) { this.result.md = v; }
	public void setX(double v) { this.result.x = v; }
	public void setY(double v) { this.result.y = v; }
}
