package evrilio.talren.business;

import java.awt.Shape;

/**
 * A polygon of a stage: an area of soil.
 */
public class Polygon implements ReadOnlyPolygon {

	private final Shape shape;

	public Polygon(Shape shape) {
		this.shape = shape;
	}

	@Override
	public Shape getShape() {
		return this.shape;
	}
}
