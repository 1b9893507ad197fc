/*
 * Adds fixed coordinates of one application point to the signature and group held by CompiledLoad.
 * CompiledLinearLoad and CompiledMoment build on it.
 */
package evrilio.talren.business;

/**
 * A load applied at one point.
 */
public abstract class CompiledPointLoad extends CompiledLoad {

	private final double pointX, pointY;

	protected CompiledPointLoad(LoadSignature signature, ReadOnlyLoadGroup group, double pointX, double pointY) {
		super(signature, group);
		this.pointX = pointX;
		this.pointY = pointY;
	}

	public double getPointX() {
		return this.pointX;
	}

	public double getPointY() {
		return this.pointY;
	}
}
