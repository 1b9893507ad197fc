package evrilio.talren.business.result;

import evrilio.talren.business.ReadOnlyWallAction;

/**
 * The torsor of one wall action: characteristic vertical and horizontal forces, moment and
 * application point. Built by {@link WallLoadTorsorBuilder}.
 */
public class WallLoadTorsor {

	ReadOnlyWallAction action;
	double vk, hk, mk, x, y;
}
