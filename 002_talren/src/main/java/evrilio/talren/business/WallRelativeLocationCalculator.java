/*
 * Decides whether the load referenced by a wall action acts upstream of the selected wall,
 * downstream of it, on it, or in several of these places. compute rejects a missing situation and
 * otherwise asks WallRelativeLocationCache for the result, while computeImpl does the geometry.
 * computeImpl takes the slope envelope polyline of a flattened project and subtracts the slightly
 * inflated wall shapes from it, which must leave exactly two side pieces. What remains of the
 * envelope after removing both pieces is the wall stretch. Each point of the load, or of every
 * load in a matching group, is then tested against these lines, and three shared flags are passed
 * to WallRelativeLocation.build. Each failed step returns its own error constant instead.
 */
package evrilio.talren.business;

import java.awt.Shape;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.impl.CoordinateArraySequence;

import evrilio.common.Common;
import evrilio.common.Sequence;
import evrilio.common.SmartList;
import evrilio.talren.kernel.WallFlattenedProject;

/**
 * This class gives the relative location in the wall-project to a given wall-action.
 *
 */
public class WallRelativeLocationCalculator {
	/**
	 * Source of both the situation and the load signature; the calculator only reads it.
	 */
	private final ReadOnlyWallAction action;
	private static final boolean VERBOSE = false;

	public WallRelativeLocationCalculator(ReadOnlyWallAction action) {
		this.action = action;
	}

	public WallRelativeLocation compute() {
		// Checked here, before the cache is consulted, so a wall action without a situation always
		// gets this error constant.
		if (action.getSituation() == null) {
			return WallRelativeLocation.ERROR_SITUATION_IS_NULL;
		}
		return WallRelativeLocationCache.getComputedLocation(action);
	}

	protected WallRelativeLocation computeImpl() {
		// Paired with the finally block, so the duration is measured on every early error return
		// as well as on success.
		long startTime = System.currentTimeMillis();
		try {

			ReadOnlySituation situation = action.getSituation();
			ReadOnlyWall selectedWall =  situation.getSelectedWall();

			if (selectedWall == null) {
				return WallRelativeLocation.ERROR_SELECTED_WALL_IS_NULL;
			}

			// Constant used to compute the geometries in this algorithm
			final double BUFFER_DISTANCE = 0.00095d;

			// We use a flattened version of the project, and thus can have access to its polygons
			WallFlattenedProject wallFlattenedProject = null;
			// Any exception while building the flattened project is swallowed, leaving the
			// variable null and producing the invalid-geometry error below.
			try {
				// A project that is already flattened is reused rather than flattened again.
				if (situation.getStage().getProject() instanceof WallFlattenedProject) {
					wallFlattenedProject = (WallFlattenedProject) situation.getStage().getProject();
				} else {
					wallFlattenedProject = new WallFlattenedProject(situation.getStage().getProject(), situation.getStage(), situation);
				}
			} catch (Exception e) {}
			
			if (wallFlattenedProject == null) {
				return WallRelativeLocation.ERROR_INVALID_WALL_GEOMETRY;
			}

			// Picks the stage of the flattened project at the same index that the situation's
			// stage has in the original project.
			ReadOnlyStage stage = wallFlattenedProject.getStage(situation.getStage().getProject().getStages().indexOf(situation.getStage()));

			// We find all the new polygons that come from the selected wall
			Sequence<ReadOnlyPolygon> wallPolygons = new SmartList<>(wallFlattenedProject.getWallMap().entrySet().stream().filter(entry -> entry.getValue() == selectedWall).map(Map.Entry::getKey).toArray(ReadOnlyPolygon[]::new));

			// Polygons are matched to the wall by identity (==), not equality; the list is only
			// used to check that the wall produced at least one polygon.
			if (wallPolygons.isEmpty()) {
				return WallRelativeLocation.ERROR_WALL_NOT_FOUND_IN_POLYGONS;
			}

			// We try to find the slope envelope
			Envelope<Point, Segment> slopeEnvelope = new EnvelopeGenerator(wallFlattenedProject).getSlopeEnvelope(stage);

			if (slopeEnvelope == null) {
				return WallRelativeLocation.ERROR_ENVELOPE_IS_INCORRECT;
			}

			// The envelope vertices are kept in order as an open polyline, so cutting it yields
			// separate line pieces rather than areas.
			LineString envelopeLineString = new LineString(new CoordinateArraySequence(slopeEnvelope.getEnvelopeVertices().stream().map(point -> new Coordinate(point.getX(), point.getY())).toArray(Coordinate[]::new)), ProjectUtils.GEOMETRY_FACTORY);

			// We cut the wall out of the envelope
			// We inflate the wall geometries, then remove all wall geometries from this
			// envelope to create the upstream and downstream sides of the envelope
			AtomicReference<Geometry> geometryReference = new AtomicReference<>(envelopeLineString);
			// Each wall shape is subtracted in turn from the running result, held in an
			// AtomicReference so the lambda can replace it; shapes that give no JTS polygon are
			// skipped.
			selectedWall.getShapes().stream().map(PolygonUtils::getJTSPolygonFrom).filter(polygon -> polygon != null).map(polygon -> PolygonUtils.getSlightlyInflatedJTSGeometryFrom(polygon, BUFFER_DISTANCE)).forEach(geometry -> {
				Geometry newGeometry = geometryReference.get().difference(geometry);
				geometryReference.set(newGeometry);
			});

			// Exactly two line pieces are required: if the wall does not cross the envelope,
			// nothing is cut off and only one piece remains.
			if (geometryReference.get().getNumGeometries() != 2 || !(geometryReference.get().getGeometryN(0) instanceof LineString) || !(geometryReference.get().getGeometryN(1) instanceof LineString)) {
				return WallRelativeLocation.ERROR_ENVELOPE_CAN_NOT_BE_CUT_BY_THE_WALL;
			}

			// The first piece is taken as upstream and the second as downstream, so the sides
			// follow the order in which JTS returns the pieces.
			LineString upstreamLineString = (LineString) geometryReference.get().getGeometryN(0);
			LineString downstreamLineString = (LineString) geometryReference.get().getGeometryN(1);

			// We would like to determine if a load applied on a certain slope is applied
			// on the wall instead of the surrounding soil - so we also compute the wall
			// envelope
			Geometry wallGeometry = envelopeLineString.difference(upstreamLineString).difference(downstreamLineString);

			// A result made of several parts, such as a MultiLineString, is rejected here.
			if (!(wallGeometry instanceof LineString)) {
				return WallRelativeLocation.ERROR_WALL_ENVELOPE_CAN_NOT_BE_DETERMINED;
			}

			LineString wallLineString = (LineString) wallGeometry;

			// We calculate the total wall zone
			Geometry wallZone = new GeometryCollection(null, ProjectUtils.GEOMETRY_FACTORY);
			// Builds the union of the inflated wall shapes; a shape whose conversion or union
			// throws is left out and the loop goes on.
			for (Shape shape : action.getSituation().getSelectedWall().getShapes()) {
				try {
					wallZone = wallZone.union(PolygonUtils.getSlightlyInflatedJTSGeometryFrom(PolygonUtils.getJTSPolygonFrom(shape), BUFFER_DISTANCE));
				} catch (Exception e) {}
			}
			// Effectively-final copy so that the group lambda below can use the zone.
			final Geometry finalWallZone = wallZone;

			// We eventually study all the loads that are applied on this wall
			AtomicBoolean upstream = new AtomicBoolean();
			AtomicBoolean downstream = new AtomicBoolean();
			AtomicBoolean onWall = new AtomicBoolean();

			LoadSignature load = action.getLoad();

			// Looks up the compiled load by signature equality; if several match, findAny returns
			// any one of them.
			CompiledLoad compiledLoad = situation.getStage().getProject().getCompiledLoads().stream().filter(aLoad -> aLoad.getSignature().equals(load)).findAny().orElse(null);

			if (compiledLoad instanceof CompiledDistributedLoad) {
				investigateDistributedLoad((CompiledDistributedLoad)compiledLoad, upstreamLineString, downstreamLineString, wallLineString, wallZone, upstream, downstream, onWall);
			} else if (compiledLoad instanceof CompiledLinearLoad) {
				investigateLinearLoad((CompiledLinearLoad)compiledLoad, upstreamLineString, downstreamLineString, wallLineString, wallZone, upstream, downstream, onWall);
			} else if (compiledLoad instanceof CompiledMoment) {
				investigateMoment((CompiledMoment)compiledLoad, upstreamLineString, downstreamLineString, wallLineString, wallZone, upstream, downstream, onWall);
			} else if (compiledLoad == null) {
				// When no single load has the signature, it is looked up as a load group, and
				// every compiled load belonging to that group (by identity) is investigated.
				ReadOnlyLoadGroup group = situation.getStage().getProject().getCompiledLoads().stream().filter(aLoad -> aLoad.getGroup() != null).map(CompiledLoad::getGroup).filter(aGroup -> aGroup.getSignature().equals(load)).findAny().orElse(null);
				if (group != null) {
					situation.getStage().getProject().getCompiledLoads().stream().filter(aLoad -> aLoad.getGroup() == group).forEach(aLoad -> {
						if (aLoad instanceof CompiledDistributedLoad) {
							investigateDistributedLoad((CompiledDistributedLoad)aLoad, upstreamLineString, downstreamLineString, wallLineString, finalWallZone, upstream, downstream, onWall);
						} else if (aLoad instanceof CompiledLinearLoad) {
							investigateLinearLoad((CompiledLinearLoad)aLoad, upstreamLineString, downstreamLineString, wallLineString, finalWallZone, upstream, downstream, onWall);
						} else if (aLoad instanceof CompiledMoment) {
							investigateMoment((CompiledMoment)aLoad, upstreamLineString, downstreamLineString, wallLineString, finalWallZone, upstream, downstream, onWall);
						}
					});
				}
			}

			// The flags are independent, so a load spanning the wall can report upstream,
			// downstream and on-wall together.
			return WallRelativeLocation.build(upstream.get(), downstream.get(), onWall.get());

		} finally {
			long timeNeeded = System.currentTimeMillis() - startTime;
			// Only runs of at least 10 ms are logged.
			if (timeNeeded >= 10) {
				Common.getLogger().info("Wall relative location computed in " + timeNeeded + " ms");
			}
		}
	}

	/**
	 * A distributed load is sampled at both ends and at its midpoint, e.g. ends (0,0) and (4,2)
	 * give the midpoint (2,1).
	 */
	private void investigateDistributedLoad(CompiledDistributedLoad distributedLoad, LineString upstreamLineString, LineString downstreamLineString, LineString wallLineString, Geometry wallZone, AtomicBoolean upstream, AtomicBoolean downstream, AtomicBoolean onWall) {
		investigateCoordinate(new Coordinate(distributedLoad.getPoint1X(), distributedLoad.getPoint1Y()),  upstreamLineString, downstreamLineString, wallLineString, wallZone, upstream, downstream, onWall);
		investigateCoordinate(new Coordinate(distributedLoad.getPoint2X(), distributedLoad.getPoint2Y()),  upstreamLineString, downstreamLineString, wallLineString, wallZone, upstream, downstream, onWall);

		investigateCoordinate(new Coordinate((distributedLoad.getPoint1X() + distributedLoad.getPoint2X()) / 2d, (distributedLoad.getPoint1Y() + distributedLoad.getPoint2Y()) / 2d),  upstreamLineString, downstreamLineString, wallLineString, wallZone, upstream, downstream, onWall);
	}

	private void investigateLinearLoad(CompiledLinearLoad linearLoad, LineString upstreamLineString, LineString downstreamLineString, LineString wallLineString, Geometry wallZone, AtomicBoolean upstream, AtomicBoolean downstream, AtomicBoolean onWall) {
		investigateCoordinate(new Coordinate(linearLoad.getPointX(), linearLoad.getPointY()),  upstreamLineString, downstreamLineString, wallLineString, wallZone, upstream, downstream, onWall);
	}

	private void investigateMoment(CompiledMoment moment, LineString upstreamLineString, LineString downstreamLineString, LineString wallLineString, Geometry wallZone, AtomicBoolean upstream, AtomicBoolean downstream, AtomicBoolean onWall) {
		investigateCoordinate(new Coordinate(moment.getPointX(), moment.getPointY()),  upstreamLineString, downstreamLineString, wallLineString, wallZone, upstream, downstream, onWall);
	}

	/**
	 * Sets the side flags whose geometry lies within 0.001 of the coordinate.
	 */
	private void investigateCoordinate(Coordinate coordinate, LineString upstreamLineString, LineString downstreamLineString, LineString wallLineString, Geometry wallZone, AtomicBoolean upstream, AtomicBoolean downstream, AtomicBoolean onWall) {
		org.locationtech.jts.geom.Point point = new org.locationtech.jts.geom.Point(new CoordinateArraySequence(new Coordinate[] {coordinate}), ProjectUtils.GEOMETRY_FACTORY);
		final double epsilon = 0.001;

		if (upstreamLineString.distance(point) <= epsilon) {
			upstream.set(true);
		}

		if (downstreamLineString.distance(point) <= epsilon) {
			downstream.set(true);
		}

		// On the wall, but not at one of its ends
		if ((wallLineString.distance(point) <= epsilon || wallZone.contains(point)) && point.distance(wallLineString.getStartPoint()) > epsilon && point.distance(wallLineString.getEndPoint()) > epsilon) {
			onWall.set(true);
		}
	}
}
