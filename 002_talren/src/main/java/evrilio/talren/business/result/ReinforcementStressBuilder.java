/*
 * Gathers the values of one reinforcement stress into a single object; each of the four
 * kind-specific build methods stamps it with that kind's marker class and returns it typed for
 * that kind.
 */
package evrilio.talren.business.result;

import evrilio.talren.business.CompiledReinforcement;
import evrilio.talren.business.result.ReinforcementStress.Anchor;
import evrilio.talren.business.result.ReinforcementStress.Nail;
import evrilio.talren.business.result.ReinforcementStress.Strip;
import evrilio.talren.business.result.ReinforcementStress.Strut;

/**
 * Gathers the values of a reinforcement stress, then builds it for the kind of reinforcement.
 */
public class ReinforcementStressBuilder {

	/**
	 * Typed with Object because the kind is chosen only at build time.
	 */
	private final ReinforcementStress<Object> stress = new ReinforcementStress<>();

	public static ReinforcementStressBuilder builder() {
		return new ReinforcementStressBuilder();
	}

	public void setReinforcement(CompiledReinforcement v) { this.stress.reinforcement = v; }
	public void setLu(double v) { this.stress.lu = v; }
	public void setTr(double v) { this.stress.tr = v; }
	public void setStressDirection(StressDirection v) { this.stress.stressDirection = v; }
	/**
	 * The property setters take what the code decoders give, including null for an unknown code.
	 */
	public void setITensileProperty(ITensileProperty v) { this.stress.iTensileProperty = v; }
	public void setIPTensileProperty(IPTensileProperty v) { this.stress.ipTensileProperty = v; }
	public void setTc(double v) { this.stress.tc = v; }
	public void setIShearProperty(IShearProperty v) { this.stress.iShearProperty = v; }
	public void setIPShearProperty(IPShearProperty v) { this.stress.ipShearProperty = v; }

	public ReinforcementStress<Nail> buildNailStress() {
		return this.build(Nail.class);
	}

	public ReinforcementStress<Anchor> buildAnchorStress() {
		return this.build(Anchor.class);
	}

	public ReinforcementStress<Strip> buildStripStress() {
		return this.build(Strip.class);
	}

	public ReinforcementStress<Strut> buildStrutStress() {
		return this.build(Strut.class);
	}

	/**
	 * The raw-type cast retypes the one gathered object rather than copying it, hence the
	 * suppressed warnings. Calling two build methods returns the same object with the kind of the
	 * later call, so a reference from the first call then reports the second kind.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private <T> ReinforcementStress<T> build(Class<T> kind) {
		final ReinforcementStress result = this.stress;
		result.kind = kind;
		return result;
	}
}
