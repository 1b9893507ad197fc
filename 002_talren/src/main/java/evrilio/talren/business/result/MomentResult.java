package evrilio.talren.business.result;

import evrilio.talren.business.ReadOnlyWallAction;

/**
 * The moment of one wall action in a block combination result. Built by
 * {@link MomentResultBuilder}.
 */
public class MomentResult {

	ReadOnlyWallAction action;
	double mi;
}
