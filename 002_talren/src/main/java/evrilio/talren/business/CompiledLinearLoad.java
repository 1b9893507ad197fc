package evrilio.talren.business;

/**
 * A linear load, applied at one point of the section.
 */
public class CompiledLinearLoad extends CompiledPointLoad {

	public CompiledLinearLoad(LoadSignature signature, ReadOnlyLoadGroup group, double pointX, double pointY) {
		super(signature, group, pointX, pointY);
	}
}
