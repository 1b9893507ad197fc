package evrilio.talren.business;

/**
 * The shape of the failure surfaces of a slice method.
 */
public enum FailureSurfaceType {

	CIRCULAR, POLYGONAL;

	public boolean isCircular() {
		return this == CIRCULAR;
	}

	public boolean isPolygonal() {
		return this == POLYGONAL;
	}
}
