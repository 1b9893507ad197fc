package evrilio.talren.business;

/**
 * A load of the project as the kernel sees it, possibly part of a load group.
 */
public abstract class CompiledLoad {

	private final LoadSignature signature;
	private final ReadOnlyLoadGroup group;

	protected CompiledLoad(LoadSignature signature, ReadOnlyLoadGroup group) {
		this.signature = signature;
		this.group = group;
	}

	public LoadSignature getSignature() {
		return this.signature;
	}

	/**
	 * @return the group of the load, or null
	 */
	public ReadOnlyLoadGroup getGroup() {
		return this.group;
	}
}
