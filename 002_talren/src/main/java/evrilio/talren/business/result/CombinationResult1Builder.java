/*
 * Fills one CombinationResult1 in place: builder() makes a builder around a fresh result, each
 * setter writes one field of it, and build() hands back that same object. Fields left unset keep
 * their Java defaults (0.0 or false), which is what a check that the combination does not reach
 * shows.
 */
package evrilio.talren.business.result;

/**
 * Fills a {@link CombinationResult1}.
 */
public class CombinationResult1Builder extends CombinationResultBuilder<CombinationResult1> {

	/**
	 * Private, so builder() is the only way in; it passes a new empty result to the base builder,
	 * which keeps it in the protected result field.
	 */
	private CombinationResult1Builder() {
		super(new CombinationResult1());
	}

	public static CombinationResult1Builder builder() {
		return new CombinationResult1Builder();
	}

	/**
	 * No setter checks or converts its value, and the calls can come in any order; a second call
	 * to the same setter overwrites the first.
	 */
	public void setA(double v) { this.result.a = v; }
	public void setQ0(double v) { this.result.q0 = v; }
	public void setR0(double v) { this.result.r0 = v; }
	public void setB(double v) { this.result.b = v; }
	public void setEb(double v) { this.result.eb = v; }
	public void setAprime(double v) { this.result.aprime = v; }
	public void setGammardv(double v) { this.result.gammardv = v; }
	public void setRvk(double v) { this.result.rvk = v; }
	public void setGammarv(double v) { this.result.gammarv = v; }
	public void setRvd(double v) { this.result.rvd = v; }
	/**
	 * check is stored as given: this builder derives no flag from factors such as rvd.
	 */
	public void setCheck(boolean v) { this.result.check = v; }
	public void setUfLifting(double v) { this.result.ufLifting = v; }
	public void setD(double v) { this.result.d = v; }
	public void setHr(double v) { this.result.hr = v; }
	public void setDe(double v) { this.result.de = v; }
	public void setPle(double v) { this.result.ple = v; }
	public void setKp(double v) { this.result.kp = v; }
	public void setQce(double v) { this.result.qce = v; }
	public void setKc(double v) { this.result.kc = v; }
	public void setIdelta(double v) { this.result.idelta = v; }
	public void setIbeta(double v) { this.result.ibeta = v; }
	public void setBq(double v) { this.result.bq = v; }
	public void setQnet(double v) { this.result.qnet = v; }
	public void setGammaprime(double v) { this.result.gammaprime = v; }
	public void setCprime(double v) { this.result.cprime = v; }
	public void setPhiprime(double v) { this.result.phiprime = v; }
	public void setNq(double v) { this.result.nq = v; }
	public void setNgamma(double v) { this.result.ngamma = v; }
	public void setNc(double v) { this.result.nc = v; }
	public void setSq(double v) { this.result.sq = v; }
	public void setSgamma(double v) { this.result.sgamma = v; }
	public void setSc(double v) { this.result.sc = v; }
	public void setM(double v) { this.result.m = v; }
	public void setIq(double v) { this.result.iq = v; }
	public void setIgamma(double v) { this.result.igamma = v; }
	public void setIc(double v) { this.result.ic = v; }
	public void setBc(double v) { this.result.bc = v; }
	public void setBgamma(double v) { this.result.bgamma = v; }
	public void setCu(double v) { this.result.cu = v; }
	public void setElim(double v) { this.result.elim = v; }
	/**
	 * Each check flag is set apart from its ufReversal or ufSliding value, so a caller that sets
	 * only one of a pair leaves the other at false or 0.0.
	 */
	public void setEccentricityLimitationNonReversalCheck(boolean v) { this.result.eccentricityLimitationNonReversalCheck = v; }
	public void setUfReversal(double v) { this.result.ufReversal = v; }
	public void setDeltaak(double v) { this.result.deltaak = v; }
	public void setCuk(double v) { this.result.cuk = v; }
	public void setGammarh(double v) { this.result.gammarh = v; }
	public void setGammardh(double v) { this.result.gammardh = v; }
	public void setRhd(double v) { this.result.rhd = v; }
	public void setRpk(double v) { this.result.rpk = v; }
	public void setGammarp(double v) { this.result.gammarp = v; }
	public void setRpd(double v) { this.result.rpd = v; }
	public void setWallBaseSlidingCheck(boolean v) { this.result.wallBaseSlidingCheck = v; }
	public void setUfSliding(double v) { this.result.ufSliding = v; }

	/**
	 * Returns the same instance on every call rather than a copy, so setters called after build
	 * still change the result already handed out.
	 */
	public CombinationResult1 build() {
		return this.result;
	}
}
