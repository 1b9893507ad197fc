package evrilio.talren.business;

/**
 * Read-only view of a wall combination.
 */
public interface ReadOnlyWallCombination {

	public int getIdentifier();

	public LimitState getLimitState();
}
