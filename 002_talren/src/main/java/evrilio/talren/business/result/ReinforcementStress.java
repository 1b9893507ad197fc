package evrilio.talren.business.result;

import evrilio.talren.business.CompiledReinforcement;

/**
 * The stress that a failure surface gives in one reinforcement. T is the kind of reinforcement:
 * {@link Nail}, {@link Anchor}, {@link Strip} or {@link Strut}. A length of -1 means that the
 * kernel gave none (predimensioning).
 */
public class ReinforcementStress<T> {

	/** The kinds of reinforcement. */
	public interface Nail {
	}

	public interface Anchor {
	}

	public interface Strip {
	}

	public interface Strut {
	}

	Class<T> kind;
	CompiledReinforcement reinforcement;
	double lu, tr, tc;
	StressDirection stressDirection;
	ITensileProperty iTensileProperty;
	IPTensileProperty ipTensileProperty;
	IShearProperty iShearProperty;
	IPShearProperty ipShearProperty;

	public Class<T> getKind() {
		return this.kind;
	}

	public double getLu() {
		return this.lu;
	}

	public IPShearProperty getIPShearProperty() {
		return this.ipShearProperty;
	}
}
