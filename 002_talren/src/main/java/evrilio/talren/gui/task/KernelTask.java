package evrilio.talren.gui.task;

import java.io.File;
import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;

import evrilio.common.task.Task;
import evrilio.common.task.Whiteboard;
import evrilio.talren.business.Situation;
import evrilio.talren.business.result.StabilityResultFileExtension;

/**
 * Runs the computing kernel {@code kernel_ldk.exe} of the working directory on the input of a
 * situation, with its result file {@code serial.bin} in the temporary directory, and waits for it.
 * A non-zero exit or a missing result file fails the task.
 */
public class KernelTask extends Task {

	private final Situation situation;
	private final boolean outputShown;

	/**
	 * @param outputShown whether the kernel's output and errors go to this program's console
	 *            rather than being discarded
	 */
	public KernelTask(Situation situation, boolean outputShown) {
		super("Situation " + situation.getSerial() + " : calcul par le moteur");
		this.situation = situation;
		this.outputShown = outputShown;
	}

	@Override
	public void perform(Whiteboard whiteboard) throws Exception {
		File resultFile = InputFileWritingTask.getTemporaryFile(this.situation, StabilityResultFileExtension.BINARY_RESULT.getStringExtension());
		// An earlier result must not pass for this one.
		resultFile.delete();
		ProcessBuilder processBuilder = new ProcessBuilder(new File("kernel_ldk.exe").getAbsolutePath(), InputFileWritingTask.getTemporaryFile(this.situation, ".in").getAbsolutePath(), resultFile.getAbsolutePath());
		Redirect redirect = this.outputShown ? Redirect.INHERIT : Redirect.DISCARD;
		int exitCode = processBuilder.redirectOutput(redirect).redirectError(redirect).start().waitFor();
		if (exitCode != 0) {
			throw new IOException("Le moteur de calcul s'est terminé avec le code " + exitCode);
		}
		if (!resultFile.exists()) {
			throw new IOException("Le moteur de calcul n'a pas écrit " + resultFile.getAbsolutePath());
		}
	}
}
