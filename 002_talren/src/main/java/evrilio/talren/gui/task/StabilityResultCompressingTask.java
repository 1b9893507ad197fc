package evrilio.talren.gui.task;

import java.io.File;

import evrilio.common.result.ResultContainer;
import evrilio.common.task.Task;
import evrilio.common.task.Whiteboard;
import evrilio.talren.business.Situation;
import evrilio.talren.business.result.StabilityResultFileExtension;

/**
 * Stores the result file of a situation, and its slice file when there is one, in the project's
 * result container: the project file's path with the extension {@code .t6r}.
 */
public class StabilityResultCompressingTask extends Task {

	private final Situation situation;

	public StabilityResultCompressingTask(Situation situation) {
		super("Situation " + situation.getSerial() + " : enregistrement des résultats");
		this.situation = situation;
	}

	@Override
	public void perform(Whiteboard whiteboard) throws Exception {
		ResultContainer container = new ResultContainer(this.situation.getStage().getProject().getResultContainerFile());
		try {
			File resultFile = InputFileWritingTask.getTemporaryFile(this.situation, StabilityResultFileExtension.BINARY_RESULT.getStringExtension());
			container.storeFile(resultFile.getName(), resultFile);
			File sliceFile = InputFileWritingTask.getTemporaryFile(this.situation, StabilityResultFileExtension.SLICE.getStringExtension());
			if (sliceFile.exists()) {
				container.storeFile(sliceFile.getName(), sliceFile);
			}
		} finally {
			container.close();
		}
	}
}
