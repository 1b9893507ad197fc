package evrilio.talren.business.result;

import evrilio.common.ImmutablePoint;
import evrilio.common.List2;
import evrilio.common.SmartList;
import evrilio.talren.business.SoilLayer;

/**
 * A leg of an earth pressure diagram: the raw and smoothed soil pressures (horizontal and
 * vertical) and the water pressure at its top and bottom points, its soil layer and the failure
 * spirals that gave it. Built by {@link LegBuilder}.
 */
public class Leg {

	StabilityResultManager stabilityResultManager;
	ImmutablePoint topPoint, bottomPoint;
	double topRawSoilHorizontalPressure, topRawSoilVerticalPressure, topSmoothedSoilHorizontalPressure, topSmoothedSoilVerticalPressure, topWaterHorizontalPressure;
	double bottomRawSoilHorizontalPressure, bottomRawSoilVerticalPressure, bottomSmoothedSoilHorizontalPressure, bottomSmoothedSoilVerticalPressure, bottomWaterHorizontalPressure;
	SoilLayer soilLayer;
	final List2<FailureSurface> failureSpirals = new SmartList<>();
	int criticalFailureSpiralIndex;

	public double getTopRawSoilHorizontalPressure() {
		return this.topRawSoilHorizontalPressure;
	}

	public double getTopRawSoilVerticalPressure() {
		return this.topRawSoilVerticalPressure;
	}

	public double getBottomSmoothedSoilVerticalPressure() {
		return this.bottomSmoothedSoilVerticalPressure;
	}

	public double getBottomWaterHorizontalPressure() {
		return this.bottomWaterHorizontalPressure;
	}
}
