package evrilio.talren.business;

/**
 * A group of loads that act together.
 */
public class LoadGroup implements ReadOnlyLoadGroup {

	private final LoadSignature signature;

	public LoadGroup(LoadSignature signature) {
		this.signature = signature;
	}

	@Override
	public LoadSignature getSignature() {
		return this.signature;
	}
}
