package evrilio.talren.business;

import java.awt.Shape;

import evrilio.common.Sequence;

/**
 * Read-only view of a wall, made of one or more shapes.
 */
public interface ReadOnlyWall {

	public Sequence<Shape> getShapes();

	public boolean isLockElementPresent();
}
