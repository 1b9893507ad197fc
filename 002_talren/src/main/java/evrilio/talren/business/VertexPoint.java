package evrilio.talren.business;

/**
 * A vertex of a diagram or of an outline.
 */
public class VertexPoint extends Point {

	public VertexPoint(double x, double y) {
		super(x, y);
	}
}
