package evrilio.talren.gui;

import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import evrilio.common.Common;
import evrilio.common.List2;
import evrilio.common.Sequence;
import evrilio.common.SmartList;
import evrilio.common.Tools;
import evrilio.common.task.EndMode;
import evrilio.talren.business.ProjectUtils;
import evrilio.talren.business.Situation;
import evrilio.talren.business.StabilityCalculationType;
import evrilio.talren.business.Stage;
import evrilio.talren.gui.task.BinaryStabilityResultDecodingTask;
import evrilio.talren.gui.task.InputFileWritingTask;
import evrilio.talren.gui.task.KernelTask;
import evrilio.talren.gui.task.StabilityResultCompressingTask;
import evrilio.talren.gui.task.TaskDialog;

/**
 * This class calculates all openable projects in a certain repository tree
 *
 */
public class Calculator {

	/**
	 * Project files, or directories, filter
	 */
	private static final FileFilter T6P_FILE_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			// Directories are accepted so that the recursion can descend into them. Locale.ROOT
			// keeps the lowercase step independent of the user's locale.
			return pathname.isDirectory() || pathname.getName().toLowerCase(Locale.ROOT).endsWith(".t6p");
		}
	};
	
	/**
	 * Date format for the report file
	 */
	private static final DateFormat REPORT_FILE_DATE_FORMAT = new SimpleDateFormat("yyMMddHHmmss");

	/**
	 * Performs the calculation when the application is in calculation mode
	 *
	 * @param mainFrame the MainFrame
	 */
	public static void doCalculation(MainFrame mainFrame) {
		// Does nothing outside calculation mode. Any exception is logged against the main frame.
		try {
			if (Launcher.isCalculationMode()) {
				doCalculationImpl(mainFrame);
			}
		} catch (Exception ex) {
			Common.getLogger().error(ex, mainFrame);
		}
	}
	
	/**
	 * Performs the calculation of all projects in given path
	 * 
	 * @param mainFrame the MainFrame
	 * 
	 * @throws Exception if an error occurs 
	 */
	private static void doCalculationImpl(MainFrame mainFrame) throws Exception {
		
		// Finds all project files to calculate
		List2<File> projectFiles = new SmartList<>();
		File pathToCalculate = new File(Launcher.getPathToCalculate());
		findAllOpenableProjects(pathToCalculate, projectFiles);
		
		// Debug 
		for (File projectFile : projectFiles) {
			Common.getLogger().debug("À traiter : " + projectFile.getAbsolutePath());
		}
		
		// Creates the report file
		File reportPath = new File(pathToCalculate.getAbsolutePath() + File.separator + "reports");
		reportPath.mkdirs();		
		Date now = new Date();
		// The name is precise to the second, so two runs in the same second write to the same
		// file, and FileWriter truncates it.
		File reportTXTFile = new File(reportPath + File.separator + "report_" + REPORT_FILE_DATE_FORMAT.format(now) + ".txt");
		FileWriter reportTXTFileWriter = new FileWriter(reportTXTFile);
		
		// The report file is closed even when a project's opening, saving or calculation throws.
		try {
			// In the report file, writes the version of Talren
			writeReportLine(reportTXTFileWriter, "Version de Talren : v6.2.20");		
		
			// In the report file, writes the hash of the kernel_ldk.exe file
			try {
				// The kernel path is relative to the working directory. Catching Throwable lets a
				// missing or unreadable file still produce a report line, and the run continues.
				String hash = Files.asByteSource(new File("kernel_ldk.exe")).hash(Hashing.sha256()).toString();
			
				writeReportLine(reportTXTFileWriter, "Hashage du moteur de calcul (SHA-256) : " + hash);
			} catch (Throwable t) {
				writeReportLine(reportTXTFileWriter, "Hashage du moteur de calcul incalculable ! Voir logs.");
				t.printStackTrace();
			}
		
			// In the report file, writes the path to calculate
			writeReportLine(reportTXTFileWriter, "Chemin à calculer : " + Launcher.getPathToCalculate());
		
			// In the report file, writes the start time
			writeReportLine(reportTXTFileWriter, "Heure de démarrage : " + DateFormat.getDateTimeInstance().format(now));
		
			// For each found project files, calculates it
			AtomicInteger situationCount = new AtomicInteger();
			AtomicInteger anomalyCount = new AtomicInteger();
			// The counters are AtomicIntegers so that performProjectFile can update totals held by the
			// caller.
			for (int i = 0; i < projectFiles.size(); i ++) {
				performProjectFile(projectFiles.get(i), mainFrame, reportTXTFileWriter, i, projectFiles.size(), situationCount, anomalyCount);
			}
		
			// In the report file, writes the end time
			now = new Date();
			writeReportLine(reportTXTFileWriter, "Heure de fin : " + DateFormat.getDateTimeInstance().format(now));
		
			// In the report file, writes the number of recalculated situations
			writeReportLine(reportTXTFileWriter, situationCount.get() + " situation(s) recalculée(s)");
		
			// In the report file, writes the number of anomalies found during the calculation
			writeReportLine(reportTXTFileWriter, anomalyCount.get() + " anomalie(s) constatée(s) durant le calcul");
		
			// In the report file, writes the final line
			writeReportLine(reportTXTFileWriter, "Traitement terminé de " + projectFiles.size() + " fichier(s)");
		} finally {
			reportTXTFileWriter.close();
		}
		
		// Ends the process with status 0 whatever the anomaly count.
		Common.exit(0);
	}

	/**
	 * Performs the calculation of one project file
	 * 
	 * @param projectFile the project file to calculate
	 * @param mainFrame the MainFrame
	 * @param reportFileWriter the report file writer
	 * @param i the index of project file to calculate in the complete list
	 * @param projectFileCount the total number of project files to open in Calculation
	 * @param situationCount the global number of situations calculates
	 * @param anomalyCount the global number of anomalies
	 * 
	 * @throws Exception if an error occurs
	 */
	private static void performProjectFile(File projectFile, MainFrame mainFrame, FileWriter reportFileWriter, int i, int projectFileCount, AtomicInteger situationCount, AtomicInteger anomalyCount) throws Exception {

		// Opens the project file
		String absolutePath = projectFile.getAbsolutePath();
		// The index is shown one-based, for example "(1/5)".
		writeReportLine(reportFileWriter, "Ouverture du fichier " + absolutePath  + " (" + (i + 1) + "/" + projectFileCount + ")...");
		Sequence<OpeningMessage> openingMessages = mainFrame.openProject(projectFile, true);
		for (OpeningMessage openingMessage : openingMessages) {
			writeReportLine(reportFileWriter, "    " + Tools.convertToPretty(openingMessage.getMessage()));
		}
		
		// A file that fails to open counts as one anomaly and is skipped.
		if (ProjectUtils.getProject().isNull()) {
			writeReportLine(reportFileWriter, "Impossible d'ouvrir le fichier " + absolutePath);
			anomalyCount.incrementAndGet();
			return;
		}
		
		// Waits for background result loading to be terminated
		try {
			// Polls every 10 ms until the background results are loaded. An interrupt abandons
			// this file without saving or closing it, and the caller moves on to the next file.
			while (!mainFrame.getBackgroundResultLoader().hasTerminated()) {
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			return;
		}
		
		// An IllegalStateException ends this file without saving it: it is reported, counted as an
		// anomaly and the project is closed.
		try {
		
			// Calculates all situations of this project
			for (Stage stage : ProjectUtils.getProject().getStages()) {
				for (Situation situation : stage.getSituations()) {
					// The count runs before the validity check, so situations that cannot be
					// calculated also appear in the recalculated total as well as among the
					// anomalies.
					situationCount.incrementAndGet();
					if (situation.isValidForCalculation(false)) {
						performSituation(situation, reportFileWriter, anomalyCount);
					} else {
						writeReportLine(reportFileWriter, "    Phase " + (ProjectUtils.getProject().getStages().indexOf(stage) + 1) + " Situation " + (stage.getSituations().indexOf(situation) + 1) + " : Non calculable !");					
						anomalyCount.incrementAndGet();
					}	
				}
			}		
		
			// Saves the project and closes it
			mainFrame.saveProject();
			mainFrame.closeProject();
			
			// Writes an empty line to the report file
			writeReportLine(reportFileWriter, "");
		} catch (IllegalStateException e) {
			writeReportLine(reportFileWriter, "Impossible de calculer le fichier " + absolutePath + " : " + e.getMessage());
			anomalyCount.incrementAndGet();
			mainFrame.closeProject();
		}
	}

	/**
	 * Performs one situation
	 * 
	 * @param situation the situation to calculate
	 * @param reportFileWriter the report file writer
	 * @param anomalyCount the global number of anomalies
	 * 
	 * @throws Exception if an error occurs
	 */
	private static void performSituation(Situation situation, FileWriter reportFileWriter, AtomicInteger anomalyCount) throws Exception {

		Stage stage = situation.getStage();

		// Resets situation
		boolean wallPossible = stage.getProject().getStabilityCalculationType() == StabilityCalculationType.WALL_CALCULATION;
		// Wall results are cleared only when both the project and the situation use a wall
		// calculation.
		boolean wallCalculation = wallPossible && situation.getWallStabilityCalculationType().isWallCalculation();
		if (wallCalculation) {
			situation.clearWallEarthPressureDiagrams();
			situation.clearWallCombinations();
		}

		// Performs the calculation of current situation
		writeReportLine(reportFileWriter, "    Phase " + (ProjectUtils.getProject().getStages().indexOf(stage) + 1) + " Situation " + (stage.getSituations().indexOf(situation) + 1) + " : Calcul...");
		new TaskDialog(EndMode.ALWAYS_CLOSE, new InputFileWritingTask(situation, true), new KernelTask(situation, false), new BinaryStabilityResultDecodingTask(situation, true), new StabilityResultCompressingTask(situation));
	}

	/**
	 * Finds all possible project files in the given directory or file
	 * @param root the root directory or file
	 * @param list the list to fill
	 */
	private static void findAllOpenableProjects(File root, List2<File> list) {

		// A file passed as the root is kept only if it has the .t6p extension.
		if (root.isFile() && T6P_FILE_FILTER.accept(root)) {
			list.add(root);
		} else if (root.isDirectory()) {
			File[] files = root.listFiles(T6P_FILE_FILTER);
			if (files != null) {
				for (File newRoot : files) {
					findAllOpenableProjects(newRoot, list);
				}
			}
		}
	}
	
	/**
	 * Writes the given message into the report file
	 * 
	 * @param fileWriter the file writer
	 * @param message the message to write
	 * 
	 * @throws IOException if an error occurs
	 */
	private static void writeReportLine(FileWriter fileWriter, String message) throws IOException {
		// Each line is echoed to standard output, ends with CRLF on every platform, and is flushed
		// at once, so the report holds every line written before an abrupt exit.
		System.out.println(message);
		fileWriter.write(message + "\r\n");
		fileWriter.flush();
	}
}
