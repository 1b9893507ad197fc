/*
 * Fills one Slice in place with the values of a slice of the critical surface; build() returns
 * that same slice, not a copy, so setters called afterwards still change it.
 */
package evrilio.talren.business.result;

import evrilio.common.ImmutablePoint;
import evrilio.talren.business.SoilLayer;

/**
 * Fills a {@link Slice}.
 */
public class SliceBuilder {

	/**
	 * Each builder owns exactly one slice; values never set stay 0.0 or null.
	 */
	private final Slice slice = new Slice();

	public static SliceBuilder builder() {
		return new SliceBuilder();
	}

	public void setWidth(double v) { this.slice.width = v; }
	public void setBasePoint(ImmutablePoint v) { this.slice.basePoint = v; }
	public void setBaseAngle(double v) { this.slice.baseAngle = v; }
	public void setWeight(double v) { this.slice.weight = v; }
	public void setGravityCenterLevel(double v) { this.slice.gravityCenterLevel = v; }
	public void setBaseSoilLayer(SoilLayer v) { this.slice.baseSoilLayer = v; }
	public void setBasePorePressure(double v) { this.slice.basePorePressure = v; }
	public void setBaseExternalWaterPressure(double v) { this.slice.baseExternalWaterPressure = v; }
	public void setRds(double v) { this.slice.rds = v; }
	public void setBaseTotalStress(double v) { this.slice.baseTotalStress = v; }
	public void setBaseShearStress(double v) { this.slice.baseShearStress = v; }

	public Slice build() {
		return this.slice;
	}
}
