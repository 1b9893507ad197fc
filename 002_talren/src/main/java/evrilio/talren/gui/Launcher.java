package evrilio.talren.gui;

import javax.swing.SwingUtilities;

import evrilio.common.Common;
import evrilio.common.DllLink;
import evrilio.common.result.ResultFormat;
import evrilio.talren.business.VersionType;

/**
 * Starts the stability program: the main window alone, or with "-calculation PATH" the batch
 * calculation of every project file under PATH.
 */
public class Launcher {

	private static VersionType lastGoodVersionType;
	private static boolean calculationMode;
	private static String pathToCalculate;

	public static void main(String[] args) throws Exception {
		Thread.setDefaultUncaughtExceptionHandler(Common.DEFAULT_UNCAUGHT_EXCEPTION_HANDLER);
		Common.init(Launcher.class.getSimpleName(), "6.2.20");
		ResultFormat.setSoftwareExtension("t6r");
		ResultFormat.setSoftwareVersion("6.2.20");

		// Licence check: a refused licence leaves the demonstration case (null).
		String versionType = DllLink.login(Launcher.class.getSimpleName());
		Launcher.lastGoodVersionType = versionType == null ? null : VersionType.valueOf(versionType);

		if (args.length == 2 && args[0].equals("-calculation")) {
			Launcher.calculationMode = true;
			Launcher.pathToCalculate = args[1];
		}

		SwingUtilities.invokeAndWait(() -> new MainFrame().setVisible(true));
		// Does nothing outside calculation mode.
		Calculator.doCalculation(MainFrame.getMainFrame());
	}

	/**
	 * @return the version type granted by the licence, or null for a demonstration copy
	 */
	public static VersionType getLastGoodVersionType() {
		return Launcher.lastGoodVersionType;
	}

	public static boolean isCalculationMode() {
		return Launcher.calculationMode;
	}

	public static String getPathToCalculate() {
		return Launcher.pathToCalculate;
	}
}
