package evrilio.talren.business;

/**
 * The one combination that the safety factor set of a situation gives, at the ultimate limit
 * state.
 */
public class SafetyFactorSetCombination extends WallCombination {

	public SafetyFactorSetCombination(Situation situation) {
		super(0, LimitState.ULTIMATE_LIMIT_STATE);
	}
}
