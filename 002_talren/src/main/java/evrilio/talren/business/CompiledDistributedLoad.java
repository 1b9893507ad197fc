/*
 * A compiled load spread between two points. It adds their coordinates, fixed at construction, to
 * the signature and optional group kept by CompiledLoad.
 */
package evrilio.talren.business;

/**
 * A load distributed between two points.
 */
public class CompiledDistributedLoad extends CompiledLoad {

	/**
	 * Point 1 and point 2 are kept as given. Nothing orders them or checks that they differ.
	 */
	private final double point1X, point1Y, point2X, point2Y;

	public CompiledDistributedLoad(LoadSignature signature, ReadOnlyLoadGroup group, double point1X, double point1Y, double point2X, double point2Y) {
		super(signature, group);
		this.point1X = point1X;
		this.point1Y = point1Y;
		this.point2X = point2X;
		this.point2Y = point2Y;
	}

	public double getPoint1X() {
		return this.point1X;
	}

	public double getPoint1Y() {
		return this.point1Y;
	}

	public double getPoint2X() {
		return this.point2X;
	}

	public double getPoint2Y() {
		return this.point2Y;
	}
}
