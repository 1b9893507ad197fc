package evrilio.talren.business;

/**
 * Read-only view of an earth pressure diagram on a wall.
 */
public interface ReadOnlyWallEarthPressureDiagram {
}
