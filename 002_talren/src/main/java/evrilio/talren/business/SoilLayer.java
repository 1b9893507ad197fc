package evrilio.talren.business;

/**
 * A soil layer of the project.
 */
public class SoilLayer {

	private final String name;

	public SoilLayer(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
