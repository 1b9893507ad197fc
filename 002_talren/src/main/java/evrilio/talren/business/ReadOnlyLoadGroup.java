package evrilio.talren.business;

/**
 * Read-only view of a load group.
 */
public interface ReadOnlyLoadGroup {

	public LoadSignature getSignature();
}
