package evrilio.talren.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The program's settings, read from config.properties next to this class.
 */
public class Config {

	private static final Config CONFIG = new Config();

	private final Properties properties = new Properties();

	private Config() {
		try (InputStream input = Config.class.getResourceAsStream("config.properties")) {
			this.properties.load(input);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static Config getConfig() {
		return Config.CONFIG;
	}

	/**
	 * @return the address that the about box opens
	 */
	public String getWebsiteURL() {
		return this.properties.getProperty("website_url");
	}
}
