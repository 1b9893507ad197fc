package evrilio.talren.business;

/**
 * A reinforcement of the project as the kernel sees it.
 */
public class CompiledReinforcement {

	private final ReinforcementSignature signature;

	public CompiledReinforcement(ReinforcementSignature signature) {
		this.signature = signature;
	}

	public ReinforcementSignature getSignature() {
		return this.signature;
	}
}
