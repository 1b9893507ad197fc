package evrilio.talren.business.result;

import evrilio.common.ImmutablePoint;
import evrilio.common.List2;

/**
 * Gathers the values of a failure surface, then builds it in the shape that the calculation
 * method gives. {@link #NULL_FAILURE_SURFACE} stands for the critical surface when there is none.
 */
public class FailureSurfaceBuilder {

	public static final FailureSurface NULL_FAILURE_SURFACE = new FailureSurface();

	private final FailureSurface values = new FailureSurface();

	public static FailureSurfaceBuilder builder() {
		return new FailureSurfaceBuilder();
	}

	public void setSurfaceNumber(int v) { this.values.surfaceNumber = v; }
	public void setCenter(ImmutablePoint v) { this.values.center = v; }
	public void setRadius(double v) { this.values.radius = v; }
	public void setPole(ImmutablePoint v) { this.values.pole = v; }
	public void setCenterAngle(double v) { this.values.centerAngle = v; }
	public void setSkinSurface(boolean v) { this.values.skinSurface = v; }
	public void setDrivingMoment(double v) { this.values.drivingMoment = v; }
	public void setSoilF(double v) { this.values.soilF = v; }
	public void setLoadF(double v) { this.values.loadF = v; }
	public void setTotalF(double v) { this.values.totalF = v; }
	public void setAccuracyOnRadius(double v) { this.values.accuracyOnRadius = v; }
	public void setFError(FError v) { this.values.fError = v; }
	public void setInputConstructionPoint(ImmutablePoint v) { this.values.inputConstructionPoint = v; }
	public void setConstructionPoints(List2<ImmutablePoint> v) { this.values.constructionPoints = v; }
	public void setOutputConstructionPoint(ImmutablePoint v) { this.values.outputConstructionPoint = v; }
	public void setLambda(double v) { this.values.lambda = v; }
	public void setMu(double v) { this.values.mu = v; }
	public void setStabilityResultManager(StabilityResultManager v) { this.values.stabilityResultManager = v; }

	/** @return a circle of a slice method */
	public FailureSurface buildCircle() {
		return new SlicedFailureSurface(this.values);
	}

	/** @return a polyline of a slice method */
	public FailureSurface buildPolyline() {
		return new SlicedFailureSurface(this.values);
	}

	/** @return a log spiral of the yield design, which has no slices */
	public FailureSurface buildSpiral() {
		return new FailureSurface(this.values);
	}
}
