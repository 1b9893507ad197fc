package evrilio.talren.gui;

/**
 * A message given by the opening of a project file.
 */
public class OpeningMessage {

	private final String message;

	public OpeningMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return this.message;
	}
}
