package evrilio.talren.business;

import org.locationtech.jts.geom.GeometryFactory;

/**
 * Holds the current project.
 */
public class ProjectUtils {

	public static final GeometryFactory GEOMETRY_FACTORY = new GeometryFactory();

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
