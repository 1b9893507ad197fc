package evrilio.talren.business;

import evrilio.common.ImmutablePoint;

/**
 * A point of the project's geometry.
 */
public class Point extends ImmutablePoint {

	public Point(double x, double y) {
		super(x, y);
	}
}
