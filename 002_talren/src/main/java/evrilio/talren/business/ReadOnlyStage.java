package evrilio.talren.business;

import evrilio.common.Sequence;

/**
 * Read-only view of a stage.
 */
public interface ReadOnlyStage {

	public Project getProject();

	public Sequence<? extends ReadOnlyPolygon> getPolygons();
}
