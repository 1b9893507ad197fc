package evrilio.talren.kernel;

/**
 * The context of a kernel calculation. By default it is a plain calculation; an earth pressure
 * subcalculation decodes every situation as an earth pressure analysis.
 */
public class CalculationContext {

	private final boolean earthPressureSubcalculation;

	public CalculationContext() {
		this(false);
	}

	public CalculationContext(boolean earthPressureSubcalculation) {
		this.earthPressureSubcalculation = earthPressureSubcalculation;
	}

	public boolean isEarthPressureSubcalculation() {
		return this.earthPressureSubcalculation;
	}
}
