package evrilio.talren.business.result;

import evrilio.talren.business.ReadOnlyWallCombination;

/**
 * What the results of a wall combination share: the combination, and the characteristic (e) and
 * design resultants with their point.
 */
public abstract class CombinationResult {

	ReadOnlyWallCombination combination;
	double vde, hde, mde, xe, ye, vd, hd, md, x, y;

	public ReadOnlyWallCombination getCombination() {
		return this.combination;
	}
}
