package evrilio.talren.business.result;

import java.util.function.BooleanSupplier;

import evrilio.common.List2;
import evrilio.common.SmartList;

/**
 * The result of one combination on a wall block: the resultants, the sliding check, the
 * moments of the actions, the reversal check and the compression check. mrs, the moment of the
 * soil resultant, exists only when the block has one.
 */
public class CombinationResult2 extends CombinationResult {

	double hdis, vdis, fg, cg, gammarhs, gammards, hadm;
	double ufSliding, mpi1, mpi, mwb, mrs, mdsbk, mstbk, gammasdr, gammardr, ufReversal, vdic;
	double rm, ufCompression;
	boolean blockSlidingCheck, eccentricityLimitationNonReversalCheck, compressionCheck;
	BooleanSupplier rsoilPresenceProvider;
	final List2<MomentResult> momentResults = new SmartList<>();

	public double getMrs() {
		return this.mrs;
	}

	public double getUfCompression() {
		return this.ufCompression;
	}

	/**
	 * @return whether the block of this result has a soil resultant
	 */
	public boolean isRsoilPresent() {
		return this.rsoilPresenceProvider.getAsBoolean();
	}
}
