/*
 * A construction stage of a project, holding the polygons that isValidForCalculation requires and
 * the situations calculated on them.
 */
package evrilio.talren.business;

import evrilio.common.List2;
import evrilio.common.SmartList;

/**
 * A construction stage: its polygons and its situations.
 */
public class Stage implements ReadOnlyStage {

	private final Project project;
	/**
	 * Live list that starts empty; while it stays empty, every situation of this stage is invalid
	 * for calculation.
	 */
	private final List2<Polygon> polygons = new SmartList<>();
	private final List2<Situation> situations = new SmartList<>();

	public Stage(Project project) {
		this.project = project;
	}

	@Override
	public Project getProject() {
		return this.project;
	}

	@Override
	public List2<Polygon> getPolygons() {
		return this.polygons;
	}

	public List2<Situation> getSituations() {
		return this.situations;
	}
}
