package evrilio.talren.business.result;

import evrilio.common.ImmutablePoint;
import evrilio.common.List2;

/**
 * A failure surface that the kernel calculated: a circle or a polyline of a slice method (see
 * {@link SlicedFailureSurface}) or a log spiral of the yield design. Built by
 * {@link FailureSurfaceBuilder}; the stored surface number is the kernel's plus one.
 */
public class FailureSurface {

	int surfaceNumber;
	ImmutablePoint center, pole, inputConstructionPoint, outputConstructionPoint;
	double radius, centerAngle, drivingMoment, soilF, loadF, totalF, accuracyOnRadius, lambda, mu;
	boolean skinSurface;
	FError fError;
	List2<ImmutablePoint> constructionPoints;
	StabilityResultManager stabilityResultManager;
	private List2<ReinforcementStress<?>> reinforcementStresses;

	FailureSurface() {
	}

	/**
	 * Copies the values that a builder gathered.
	 */
	FailureSurface(FailureSurface values) {
		this.surfaceNumber = values.surfaceNumber;
		this.center = values.center;
		this.pole = values.pole;
		this.inputConstructionPoint = values.inputConstructionPoint;
		this.outputConstructionPoint = values.outputConstructionPoint;
		this.radius = values.radius;
		this.centerAngle = values.centerAngle;
		this.drivingMoment = values.drivingMoment;
		this.soilF = values.soilF;
		this.loadF = values.loadF;
		this.totalF = values.totalF;
		this.accuracyOnRadius = values.accuracyOnRadius;
		this.lambda = values.lambda;
		this.mu = values.mu;
		this.skinSurface = values.skinSurface;
		this.fError = values.fError;
		this.constructionPoints = values.constructionPoints;
		this.stabilityResultManager = values.stabilityResultManager;
	}

	public int getSurfaceNumber() {
		return this.surfaceNumber;
	}

	public double getTotalF() {
		return this.totalF;
	}

	public double getAccuracyOnRadius() {
		return this.accuracyOnRadius;
	}

	public boolean isSkinSurface() {
		return this.skinSurface;
	}

	public FError getFError() {
		return this.fError;
	}

	public List2<ReinforcementStress<?>> getReinforcementStresses() {
		return this.reinforcementStresses;
	}

	public void setReinforcementStresses(List2<ReinforcementStress<?>> reinforcementStresses) {
		this.reinforcementStresses = reinforcementStresses;
	}
}
