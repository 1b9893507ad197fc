package evrilio.talren.business;

/**
 * The calculation method of a situation: the slice methods (perturbations, Bishop, Fellenius)
 * or the yield design on log spirals.
 */
public enum CalculationMethod {

	PERTURBATIONS(true), BISHOP(true), FELLENIUS(true), YIELD_DESIGN(false);

	private final boolean sliceMethod;

	private CalculationMethod(boolean sliceMethod) {
		this.sliceMethod = sliceMethod;
	}

	public boolean isSliceMethod() {
		return this.sliceMethod;
	}

	public boolean isYieldDesign() {
		return !this.sliceMethod;
	}
}
