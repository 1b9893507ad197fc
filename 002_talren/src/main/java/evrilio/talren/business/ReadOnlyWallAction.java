package evrilio.talren.business;

/**
 * Read-only view of a wall action: a load, or a load group, that acts on the selected wall of a
 * situation.
 */
public interface ReadOnlyWallAction {

	public ReadOnlySituation getSituation();

	public LoadSignature getLoad();

	public int getIdentifier();
}
