package evrilio.talren.business.result;

import evrilio.common.ImmutablePoint;
import evrilio.talren.business.SoilLayer;

/**
 * A slice of the critical failure surface of a slice method: its geometry, weight, pore and
 * water pressures and the stresses at its base. Built by {@link SliceBuilder}.
 */
public class Slice {

	double width, baseAngle, weight, gravityCenterLevel, basePorePressure, baseExternalWaterPressure, rds, baseTotalStress, baseShearStress;
	ImmutablePoint basePoint;
	SoilLayer baseSoilLayer;

	public SoilLayer getBaseSoilLayer() {
		return this.baseSoilLayer;
	}

	public double getBaseShearStress() {
		return this.baseShearStress;
	}
}
