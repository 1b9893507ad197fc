package evrilio.talren.business;

/**
 * Where the load of a wall action acts with regard to the selected wall, or why that can't be
 * told.
 */
public enum WallRelativeLocation {
	// The located answers come first, in the order of build's index
	NOWHERE,
	UPSTREAM,
	DOWNSTREAM,
	UPSTREAM_AND_DOWNSTREAM,
	ON_WALL,
	UPSTREAM_AND_ON_WALL,
	DOWNSTREAM_AND_ON_WALL,
	UPSTREAM_DOWNSTREAM_AND_ON_WALL,
	ERROR_SITUATION_IS_NULL,
	ERROR_SELECTED_WALL_IS_NULL,
	ERROR_INVALID_WALL_GEOMETRY,
	ERROR_WALL_NOT_FOUND_IN_POLYGONS,
	ERROR_ENVELOPE_IS_INCORRECT,
	ERROR_ENVELOPE_CAN_NOT_BE_CUT_BY_THE_WALL,
	ERROR_WALL_ENVELOPE_CAN_NOT_BE_DETERMINED;

	/**
	 * @return the located answer that says which of the three hold
	 */
	public static WallRelativeLocation build(boolean upstream, boolean downstream, boolean onWall) {
		return WallRelativeLocation.values()[(upstream ? 1 : 0) + (downstream ? 2 : 0) + (onWall ? 4 : 0)];
	}
}
