package evrilio.talren.business;

/**
 * A moment applied at one point.
 */
public class CompiledMoment extends CompiledPointLoad {

	public CompiledMoment(LoadSignature signature, ReadOnlyLoadGroup group, double pointX, double pointY) {
		super(signature, group, pointX, pointY);
	}
}
