/*
 * Fills one CombinationResult2 in place through the shared setters of the base builder and its own
 * block setters; build() returns the object being filled, not a copy.
 */
package evrilio.talren.business.result;

import java.util.function.BooleanSupplier;

/**
 * Fills a {@link CombinationResult2}.
 */
public class CombinationResult2Builder extends CombinationResultBuilder<CombinationResult2> {

	/**
	 * Private, so instances come only from builder(), each one around a new result.
	 */
	private CombinationResult2Builder() {
		super(new CombinationResult2());
	}

	public static CombinationResult2Builder builder() {
		return new CombinationResult2Builder();
	}

	public void setHdis(double v) { this.result.hdis = v; }
	public void setVdis(double v) { this.result.vdis = v; }
	public void setFg(double v) { this.result.fg = v; }
	public void setCg(double v) { this.result.cg = v; }
	public void setGammarhs(double v) { this.result.gammarhs = v; }
	public void setGammards(double v) { this.result.gammards = v; }
	public void setHadm(double v) { this.result.hadm = v; }
	public void setBlockSlidingCheck(boolean v) { this.result.blockSlidingCheck = v; }
	public void setUfSliding(double v) { this.result.ufSliding = v; }
	public void setMpi1(double v) { this.result.mpi1 = v; }
	public void setMpi(double v) { this.result.mpi = v; }
	public void setMwb(double v) { this.result.mwb = v; }
	public void setMrs(double v) { this.result.mrs = v; }
	public void setMdsbk(double v) { this.result.mdsbk = v; }
	public void setMstbk(double v) { this.result.mstbk = v; }
	public void setGammasdr(double v) { this.result.gammasdr = v; }
	public void setGammardr(double v) { this.result.gammardr = v; }
	public void setEccentricityLimitationNonReversalCheck(boolean v) { this.result.eccentricityLimitationNonReversalCheck = v; }
	public void setUfReversal(double v) { this.result.ufReversal = v; }
	public void setVdic(double v) { this.result.vdic = v; }
	public void setRm(double v) { this.result.rm = v; }
	public void setCompressionCheck(boolean v) { this.result.compressionCheck = v; }
	public void setUfCompression(double v) { this.result.ufCompression = v; }
	/**
	 * The supplier is stored, not evaluated: isRsoilPresent calls it on every query, so it must be
	 * set before that query, or the call fails with a NullPointerException.
	 */
	public void setRsoilPresenceProvider(BooleanSupplier v) { this.result.rsoilPresenceProvider = v; }
	/**
	 * Each call adds one moment result to the result's final list, so the moments of several
	 * actions build up; nothing here removes or replaces an entry.
	 */
	public void addMomentResult(MomentResult v) { this.result.momentResults.add(v); }

	public CombinationResult2 build() {
		return this.result;
	}
}
