package evrilio.talren.business;

/**
 * A load, or a load group, that acts on the selected wall of a situation.
 */
public class WallAction implements ReadOnlyWallAction {

	private final Situation situation;
	private final int identifier;
	private final LoadSignature load;

	public WallAction(Situation situation, int identifier, LoadSignature load) {
		this.situation = situation;
		this.identifier = identifier;
		this.load = load;
	}

	@Override
	public Situation getSituation() {
		return this.situation;
	}

	@Override
	public LoadSignature getLoad() {
		return this.load;
	}

	@Override
	public int getIdentifier() {
		return this.identifier;
	}
}
