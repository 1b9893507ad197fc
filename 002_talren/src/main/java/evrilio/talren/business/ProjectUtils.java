package evrilio.talren.business;

import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.PrecisionModel;

/**
 * Holds the current project.
 */
public class ProjectUtils {

	static {
		// OverlayNG cuts at the factory's precision; JTS reads this once, when its overlay loads
		System.setProperty("jts.overlay", "ng");
	}

	public static final GeometryFactory GEOMETRY_FACTORY = new GeometryFactory(new PrecisionModel(1e6));

	private static Project project = Project.NULL_PROJECT;

	/**
	 * @return the current project, or the null project when none is open
	 */
	public static Project getProject() {
		return ProjectUtils.project;
	}

	public static void setProject(Project project) {
		ProjectUtils.project = project;
	}
}
