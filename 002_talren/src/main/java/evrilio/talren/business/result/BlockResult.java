package evrilio.talren.business.result;

import evrilio.common.List2;
import evrilio.common.SmartList;
import evrilio.talren.business.ReadOnlyWallEarthPressureDiagram;

/**
 * The result of one block of a wall calculation by blocks: its balance, earth pressure diagrams,
 * cumulated torsor (not for the first block), weights, earth pressure, action torsors, soil
 * resultant and combination results.
 */
public class BlockResult {

	int identifier;
	BalanceType balanceType;
	double tcumVk, tcumHk, tcumMk, tcumX, tcumY, wblockVk, wblockHk, wblockX, wblockY, wsblockVk;
	double wsblockHk, wsblockX, wsblockY, pablockVk, pablockHk, pablockX, pablockY, rsoilVk, rsoilHk;
	double rsoilMk, rsoilX, rsoilY;
	boolean rsoilPresent;
	final List2<ReadOnlyWallEarthPressureDiagram> blockEarthPressureDiagrams = new SmartList<>();
	final List2<WallLoadTorsor> blockTorsors = new SmartList<>();
	final List2<CombinationResult2> combinationResults = new SmartList<>();

	public double getTcumY() {
		return this.tcumY;
	}

	public List2<CombinationResult2> getCombinationResults() {
		return this.combinationResults;
	}
}
