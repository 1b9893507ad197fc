package evrilio.talren.gui;

import java.io.File;
import java.io.InputStream;

import evrilio.common.Common;
import evrilio.common.result.ResultContainer;
import evrilio.common.task.Whiteboard;
import evrilio.talren.business.Project;
import evrilio.talren.business.Situation;
import evrilio.talren.business.Stage;
import evrilio.talren.business.result.StabilityResultFileExtension;
import evrilio.talren.kernel.BinaryReader;
import evrilio.talren.kernel.DecodingType;
import evrilio.talren.kernel.ResultDecoder;

/**
 * Decodes, in its own thread, the results that an earlier calculation stored in the project's
 * result container (the project file's path with the extension .t6r), when there is one. Only the
 * critical surfaces are kept; a decoding error is logged.
 */
public class BackgroundResultLoader extends Thread {

	private final Project project;

	public BackgroundResultLoader(Project project) {
		this.project = project;
	}

	/**
	 * @return true once the loading is over
	 */
	public boolean hasTerminated() {
		return getState() == State.TERMINATED;
	}

	@Override
	public void run() {
		File containerFile = this.project.getResultContainerFile();
		// Opening a missing container would create it.
		if (!containerFile.exists()) {
			return;
		}
		try {
			ResultContainer container = new ResultContainer(containerFile);
			try {
				for (Stage stage : this.project.getStages()) {
					for (Situation situation : stage.getSituations()) {
						load(container, situation.getSerial() + StabilityResultFileExtension.BINARY_RESULT.getStringExtension());
					}
				}
			} finally {
				container.close();
			}
		} catch (Exception e) {
			Common.getLogger().error(e, null);
		}
	}

	private void load(ResultContainer container, String entryName) {
		if (!container.fileExists(entryName)) {
			return;
		}
		try (InputStream input = container.getFileInputStream(entryName)) {
			BinaryReader reader = new BinaryReader(input);
			int protocolVersion = reader.readInt();
			new ResultDecoder(this.project).decode(reader, protocolVersion, DecodingType.ONLY_CRITICAL_SURFACE, new Whiteboard());
		} catch (Exception e) {
			Common.getLogger().error(e, null);
		}
	}
}
