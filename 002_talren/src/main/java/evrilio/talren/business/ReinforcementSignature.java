package evrilio.talren.business;

/**
 * The signature of a reinforcement.
 */
public class ReinforcementSignature extends Signature {

	public ReinforcementSignature(String name) {
		super(name);
	}
}
