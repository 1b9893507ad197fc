package evrilio.talren.business;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

/**
 * Conversions of shapes into JTS geometries.
 */
public class PolygonUtils {

	private static final double FLATNESS = 0.01;

	/**
	 * @return the polygon of the shape's outline, curves flattened, or null when the outline has
	 *         fewer than three points
	 */
	public static org.locationtech.jts.geom.Polygon getJTSPolygonFrom(Shape shape) {
		List<Coordinate> coordinates = new ArrayList<>();
		double[] values = new double[6];
		for (PathIterator iterator = shape.getPathIterator(null, PolygonUtils.FLATNESS); !iterator.isDone(); iterator.next()) {
			if (iterator.currentSegment(values) != PathIterator.SEG_CLOSE) {
				coordinates.add(new Coordinate(values[0], values[1]));
			}
		}
		if (coordinates.size() > 1 && coordinates.get(0).equals2D(coordinates.get(coordinates.size() - 1))) {
			coordinates.remove(coordinates.size() - 1);
		}
		if (coordinates.size() < 3) {
			return null;
		}
		coordinates.add(coordinates.get(0));
		return ProjectUtils.GEOMETRY_FACTORY.createPolygon(coordinates.toArray(Coordinate[]::new));
	}

	/**
	 * @return the polygon buffered by the distance
	 */
	public static Geometry getSlightlyInflatedJTSGeometryFrom(org.locationtech.jts.geom.Polygon polygon, double distance) {
		return polygon.buffer(distance);
	}
}
