/*
 * A wall given as shapes, plus a lock element flag that is fixed when the wall is created.
 */
package evrilio.talren.business;

import java.awt.Shape;

import evrilio.common.List2;
import evrilio.common.SmartList;

/**
 * A wall of the project.
 */
public class Wall implements ReadOnlyWall {

	/**
	 * Live list that starts empty and is filled by callers through getShapes.
	 */
	private final List2<Shape> shapes = new SmartList<>();
	private final boolean lockElementPresent;

	public Wall(boolean lockElementPresent) {
		this.lockElementPresent = lockElementPresent;
	}

	@Override
	public List2<Shape> getShapes() {
		return this.shapes;
	}

	@Override
	public boolean isLockElementPresent() {
		return this.lockElementPresent;
	}
}
