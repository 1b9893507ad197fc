package evrilio.talren.business.result;

/**
 * The result of one combination of a local external wall calculation: the design and
 * characteristic resultants, the bearing check on the subsoil (its fields depend on the subsoil
 * dimensioning method), the reversal check and, at the ultimate limit state, the sliding check.
 */
public class CombinationResult1 extends CombinationResult {

	double a, q0, r0, b, eb, aprime, gammardv, rvk, gammarv;
	double rvd, ufLifting, d, hr, de, ple, kp, qce, kc, idelta, ibeta, bq, qnet, gammaprime, cprime;
	double phiprime, nq, ngamma, nc, sq, sgamma, sc, m, iq, igamma, ic, bc, bgamma, cu, elim;
	double ufReversal, deltaak, cuk, gammarh, gammardh, rhd, rpk, gammarp, rpd, ufSliding;
	boolean check, eccentricityLimitationNonReversalCheck, wallBaseSlidingCheck;

	public double getM() {
		return this.m;
	}

	public double getNc() {
		return this.nc;
	}

	public double getBgamma() {
		return this.bgamma;
	}

	public double getCuk() {
		return this.cuk;
	}

	public double getUfSliding() {
		return this.ufSliding;
	}
}
