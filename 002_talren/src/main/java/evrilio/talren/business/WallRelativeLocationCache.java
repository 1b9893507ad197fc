package evrilio.talren.business;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the location computed for each wall action, as long as the action is in use.
 */
public class WallRelativeLocationCache {

	private static final Map<ReadOnlyWallAction, WallRelativeLocation> LOCATIONS = Collections.synchronizedMap(new WeakHashMap<>());

	/**
	 * @return the location of the action, computed on the first call only
	 */
	public static WallRelativeLocation getComputedLocation(ReadOnlyWallAction action) {
		return WallRelativeLocationCache.LOCATIONS.computeIfAbsent(action, key -> new WallRelativeLocationCalculator(key).computeImpl());
	}
}
