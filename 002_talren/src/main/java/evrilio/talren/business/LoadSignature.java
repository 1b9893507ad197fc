package evrilio.talren.business;

/**
 * The signature of a load or of a load group.
 */
public class LoadSignature extends Signature {

	public LoadSignature(String name) {
		super(name);
	}
}
