/*
 * Fills a single BlockResult through one setter per field and three add methods for its lists,
 * then hands it back with build. Nothing is checked or required: any field that is never set keeps
 * its Java default of zero, false or null. The setters can be called in any order, and the lists
 * keep the order in which items were added.
 */
package evrilio.talren.business.result;

import evrilio.talren.business.ReadOnlyWallEarthPressureDiagram;

/**
 * Fills a {@link BlockResult}.
 */
public class BlockResultBuilder {

	/**
	 * The one result that every setter writes to and that build returns.
	 */
	private final BlockResult result = new BlockResult();

	public static BlockResultBuilder builder() {
		return new BlockResultBuilder();
	}

	public void setIdentifier(int v) { this.result.identifier = v; }
	public void setBalanceType(BalanceType v) { this.result.balanceType = v; }
	public void setTcumVk(double v) { this.result.tcumVk = v; }
	public void setTcumHk(double v) { this.result.tcumHk = v; }
	public void setTcumMk(double v) { this.result.tcumMk = v; }
	public void setTcumX(double v) { this.result.tcumX = v; }
	public void setTcumY(double v) { this.result.tcumY = v; }
	public void setWblockVk(double v) { this.result.wblockVk = v; }
	public void setWblockHk(double v) { this.result.wblockHk = v; }
	public void setWblockX(double v) { this.result.wblockX = v; }
	public void setWblockY(double v) { this.result.wblockY = v; }
	public void setWsblockVk(double v) { this.result.wsblockVk = v; }
	public void setWsblockHk(double v) { this.result.wsblockHk = v; }
	public void setWsblockX(double v) { this.result.wsblockX = v; }
	public void setWsblockY(double v) { this.result.wsblockY = v; }
	public void setPablockVk(double v) { this.result.pablockVk = v; }
	public void setPablockHk(double v) { this.result.pablockHk = v; }
	public void setPablockX(double v) { this.result.pablockX = v; }
	public void setPablockY(double v) { this.result.pablockY = v; }
	/**
	 * Only records the flag; the rsoil values below are stored whether or not it is set.
	 */
	public void setRsoilPresent(boolean v) { this.result.rsoilPresent = v; }
	public void setRsoilVk(double v) { this.result.rsoilVk = v; }
	public void setRsoilHk(double v) { this.result.rsoilHk = v; }
	public void setRsoilMk(double v) { this.result.rsoilMk = v; }
	public void setRsoilX(double v) { this.result.rsoilX = v; }
	public void setRsoilY(double v) { this.result.rsoilY = v; }
	/**
	 * These append and never replace, so adding the same item twice keeps both copies.
	 */
	public void addBlockEarthPressureDiagram(ReadOnlyWallEarthPressureDiagram v) { this.result.blockEarthPressureDiagrams.add(v); }
	public void addBlockTorsor(WallLoadTorsor v) { this.result.blockTorsors.add(v); }
	public void addCombinationResult(CombinationResult2 v) { this.result.combinationResults.add(v); }

	/**
	 * Returns the same object each time, with no copy, so calls to a setter after build still
	 * change the returned result.
	 */
	public BlockResult build() {
		return this.result;
	}
}
