package evrilio.talren.business;

import java.util.Objects;

import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateArrays;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.TopologyException;

import evrilio.common.List2;
import evrilio.common.SmartList;
import evrilio.talren.kernel.WallFlattenedProject;

/**
 * Computes the envelopes of the stages of a flattened project.
 */
public class EnvelopeGenerator {

	/**
	 * @param project the project whose stages are given
	 */
	public EnvelopeGenerator(WallFlattenedProject project) {
	}

	/**
	 * @return the upper boundary of the union of the stage's polygons, from its leftmost to its
	 *         rightmost point (the highest one at equal x), or null when the stage has no polygon
	 *         or the union is not a single polygon or can't be made (a polygon crossing itself)
	 */
	public Envelope<Point, Segment> getSlopeEnvelope(ReadOnlyStage stage) {
		Geometry union;
		try {
			union = ProjectUtils.GEOMETRY_FACTORY.buildGeometry(stage.getPolygons().stream().map(polygon -> PolygonUtils.getJTSPolygonFrom(polygon.getShape())).filter(Objects::nonNull).toList()).union();
		} catch (TopologyException e) {
			return null;
		}
		if (!(union instanceof org.locationtech.jts.geom.Polygon) || union.isEmpty()) {
			return null;
		}
		// Clockwise, the ring runs along its top from its leftmost to its rightmost point
		Coordinate[] ring = ((org.locationtech.jts.geom.Polygon) union).getExteriorRing().getCoordinates();
		if (Orientation.isCCW(ring)) {
			CoordinateArrays.reverse(ring);
		}
		int count = ring.length - 1;
		int left = 0, right = 0;
		for (int i = 1; i < count; i++) {
			if (ring[i].x < ring[left].x || ring[i].x == ring[left].x && ring[i].y > ring[left].y) {
				left = i;
			}
			if (ring[i].x > ring[right].x || ring[i].x == ring[right].x && ring[i].y > ring[right].y) {
				right = i;
			}
		}
		List2<Point> vertices = new SmartList<>();
		for (int i = left; ; i = (i + 1) % count) {
			vertices.add(new Point(ring[i].x, ring[i].y));
			if (i == right) {
				return new Envelope<>(vertices);
			}
		}
	}
}
