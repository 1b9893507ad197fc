/*
 * Fills one Leg in place: each setter writes a field of the leg made with the builder,
 * addFailureSpiral adds to its spiral list, and buildLeg returns that same leg.
 */
package evrilio.talren.business.result;

import evrilio.common.ImmutablePoint;
import evrilio.talren.business.SoilLayer;

/**
 * Fills a {@link Leg}.
 */
public class LegBuilder {

	/**
	 * Created with the builder, so each builder fills exactly one leg, and the next leg needs a
	 * new builder.
	 */
	private final Leg leg = new Leg();

	public static LegBuilder builder() {
		return new LegBuilder();
	}

	public void setStabilityResultManager(StabilityResultManager v) { this.leg.stabilityResultManager = v; }
	public void setTopPoint(ImmutablePoint v) { this.leg.topPoint = v; }
	public void setTopRawSoilHorizontalPressure(double v) { this.leg.topRawSoilHorizontalPressure = v; }
	public void setTopRawSoilVerticalPressure(double v) { this.leg.topRawSoilVerticalPressure = v; }
	public void setTopSmoothedSoilHorizontalPressure(double v) { this.leg.topSmoothedSoilHorizontalPressure = v; }
	public void setTopSmoothedSoilVerticalPressure(double v) { this.leg.topSmoothedSoilVerticalPressure = v; }
	public void setTopWaterHorizontalPressure(double v) { this.leg.topWaterHorizontalPressure = v; }
	public void setBottomPoint(ImmutablePoint v) { this.leg.bottomPoint = v; }
	public void setBottomRawSoilHorizontalPressure(double v) { this.leg.bottomRawSoilHorizontalPressure = v; }
	public void setBottomRawSoilVerticalPressure(double v) { this.leg.bottomRawSoilVerticalPressure = v; }
	public void setBottomSmoothedSoilHorizontalPressure(double v) { this.leg.bottomSmoothedSoilHorizontalPressure = v; }
	public void setBottomSmoothedSoilVerticalPressure(double v) { this.leg.bottomSmoothedSoilVerticalPressure = v; }
	public void setBottomWaterHorizontalPressure(double v) { this.leg.bottomWaterHorizontalPressure = v; }
	public void setSoilLayer(SoilLayer v) { this.leg.soilLayer = v; }
	/**
	 * Spirals build up one per call in the leg's final list.
	 */
	public void addFailureSpiral(FailureSurface v) { this.leg.failureSpirals.add(v); }
	/**
	 * Stored as given, with nothing here tying it to the spirals added, so the caller keeps it a
	 * valid index into them.
	 */
	public void setCriticalFailureSpiralIndex(int v) { this.leg.criticalFailureSpiralIndex = v; }

	/**
	 * Returns the leg itself, not a copy, so later setter calls still change it.
	 */
	public Leg buildLeg() {
		return this.leg;
	}
}
