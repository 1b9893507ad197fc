package evrilio.talren.kernel;

import java.awt.Shape;
import java.util.HashMap;
import java.util.Map;

import org.locationtech.jts.geom.Geometry;

import evrilio.talren.business.Polygon;
import evrilio.talren.business.PolygonUtils;
import evrilio.talren.business.Project;
import evrilio.talren.business.ReadOnlyPolygon;
import evrilio.talren.business.ReadOnlySituation;
import evrilio.talren.business.ReadOnlyStage;
import evrilio.talren.business.ReadOnlyWall;
import evrilio.talren.business.Stage;
import evrilio.talren.business.Wall;

/**
 * A copy of a project's stages in which every shape of every wall is also a polygon of each stage.
 */
public class WallFlattenedProject extends Project {

	private final Map<ReadOnlyPolygon, ReadOnlyWall> wallMap = new HashMap<>();

	/**
	 * The flattening is the same whatever the stage and the situation of the calculation.
	 *
	 * @throws IllegalArgumentException when a wall shape is not a valid polygon
	 */
	public WallFlattenedProject(Project project, ReadOnlyStage stage, ReadOnlySituation situation) {
		super(project.getFile());
		for (Stage sourceStage : project.getStages()) {
			Stage flattenedStage = new Stage(this);
			sourceStage.getPolygons().forEach(flattenedStage.getPolygons()::add);
			for (Wall wall : project.getWalls()) {
				for (Shape shape : wall.getShapes()) {
					Geometry geometry = PolygonUtils.getJTSPolygonFrom(shape);
					if (geometry == null || !geometry.isValid()) {
						throw new IllegalArgumentException("Forme de mur invalide");
					}
					Polygon polygon = new Polygon(shape);
					flattenedStage.getPolygons().add(polygon);
					this.wallMap.put(polygon, wall);
				}
			}
			this.getStages().add(flattenedStage);
		}
	}

	/**
	 * @return for each polygon that comes from a wall shape, that wall
	 */
	public Map<ReadOnlyPolygon, ReadOnlyWall> getWallMap() {
		return this.wallMap;
	}

	public ReadOnlyStage getStage(int index) {
		return this.getStages().get(index);
	}
}
