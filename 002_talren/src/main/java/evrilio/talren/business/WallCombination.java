/*
 * An immutable pair of an identifier and a limit state; SafetyFactorSetCombination uses identifier
 * 0 at the ultimate limit state.
 */
package evrilio.talren.business;

/**
 * A combination of actions that a wall calculation checks.
 */
public class WallCombination implements ReadOnlyWallCombination {

	private final int identifier;
	private final LimitState limitState;

	public WallCombination(int identifier, LimitState limitState) {
		this.identifier = identifier;
		this.limitState = limitState;
	}

	@Override
	public int getIdentifier() {
		return this.identifier;
	}

	@Override
	public LimitState getLimitState() {
		return this.limitState;
	}
}
