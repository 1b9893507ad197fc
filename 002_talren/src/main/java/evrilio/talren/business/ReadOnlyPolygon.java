package evrilio.talren.business;

import java.awt.Shape;

/**
 * Read-only view of a polygon of a stage.
 */
public interface ReadOnlyPolygon {

	public Shape getShape();
}
