package evrilio.talren.business;

/**
 * The kind of earth pressure on a wall side.
 */
public enum EarthPressureType {

	ACTIVE_EARTH_PRESSURE, PASSIVE_EARTH_PRESSURE;
}
