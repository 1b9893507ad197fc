package evrilio.talren.business.result;

import java.io.File;

/**
 * The common base of the result managers. Result files are written in and read from the
 * temporary directory, which exists as soon as this class is loaded.
 */
public abstract class AbstractResultManager {

	public static final String TMP_DIRECTORY_PATH = System.getProperty("java.io.tmpdir") + File.separator + "talren";

	static {
		new File(AbstractResultManager.TMP_DIRECTORY_PATH).mkdirs();
	}
}
