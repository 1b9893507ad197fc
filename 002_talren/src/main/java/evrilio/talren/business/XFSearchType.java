package evrilio.talren.business;

/**
 * How the xf abscissa of a yield design calculation is found.
 */
public enum XFSearchType {

	FIXED(false),
	AUTOMATIC(true);

	private final boolean automatic;

	private XFSearchType(boolean automatic) {
		this.automatic = automatic;
	}

	public boolean isAutomatic() {
		return this.automatic;
	}
}
