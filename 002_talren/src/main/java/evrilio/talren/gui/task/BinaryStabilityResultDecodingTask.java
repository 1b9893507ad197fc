package evrilio.talren.gui.task;

import java.io.FileInputStream;

import evrilio.common.task.Task;
import evrilio.common.task.Whiteboard;
import evrilio.talren.business.Situation;
import evrilio.talren.business.result.StabilityResultFileExtension;
import evrilio.talren.kernel.BinaryReader;
import evrilio.talren.kernel.DecodingType;
import evrilio.talren.kernel.ResultDecoder;

/**
 * Decodes the kernel's result file of a situation into the results of its project: the protocol
 * version, then the stream that {@link ResultDecoder} reads, in place of the situation's earlier
 * results. Every failure surface is kept.
 */
public class BinaryStabilityResultDecodingTask extends Task {

	private final Situation situation;
	private final boolean sliceFileWritten;

	/**
	 * @param sliceFileWritten whether the decoding writes the slice file {@code serial.sli} in the
	 *            temporary directory
	 */
	public BinaryStabilityResultDecodingTask(Situation situation, boolean sliceFileWritten) {
		super("Situation " + situation.getSerial() + " : lecture des résultats");
		this.situation = situation;
		this.sliceFileWritten = sliceFileWritten;
	}

	@Override
	public void perform(Whiteboard whiteboard) throws Exception {
		try (BinaryReader reader = new BinaryReader(new FileInputStream(InputFileWritingTask.getTemporaryFile(this.situation, StabilityResultFileExtension.BINARY_RESULT.getStringExtension())))) {
			int protocolVersion = reader.readInt();
			this.situation.clearStabilityResults();
			DecodingType decodingType = this.sliceFileWritten ? DecodingType.ALL_SURFACES_WITH_SLICE_FILE : DecodingType.ALL_SURFACES;
			new ResultDecoder(this.situation.getStage().getProject()).decode(reader, protocolVersion, decodingType, whiteboard);
		}
	}
}
