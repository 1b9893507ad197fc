package evrilio.talren.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import evrilio.talren.business.Project;
import evrilio.talren.business.Situation;
import evrilio.talren.business.Stage;

/**
 * A kernel result stream (little-endian int32 and float64), decoded to its very end.
 */
final class KernelStream {

	private final ByteBuffer buffer = ByteBuffer.allocate(1 << 16).order(ByteOrder.LITTLE_ENDIAN);
	private int fillers;

	KernelStream i(int... values) {
		for (int value : values) this.buffer.putInt(value);
		return this;
	}

	KernelStream d(double... values) {
		for (double value : values) this.buffer.putDouble(value);
		return this;
	}

	/** n doubles found nowhere else; no half of them reads as a small int. */
	KernelStream fill(int n) {
		for (int k = 0; k < n; k++) this.buffer.putDouble(1000.1 + this.fillers++);
		return this;
	}

	KernelStream spiral() {
		return this.fill(8).i(0).fill(2).i(0).fill(2);
	}

	/** Decodes the stream ended by a total execution time. */
	void decode(Project project, int protocol, DecodingType decodingType) throws IOException {
		this.buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN).putInt(99);
		final BinaryReader reader = new BinaryReader(new ByteArrayInputStream(this.buffer.array(), 0, this.buffer.position() + 4));
		new ResultDecoder(project).decode(reader, protocol, decodingType, null);
		assertEquals(99, project.getLastTotalExecutionTime());
		assertThrows(EOFException.class, reader::readInt);
	}

	/** Adds a stage with a situation of serial 7. */
	static Situation situation(Project project) {
		final Stage stage = new Stage(project);
		project.getStages().add(stage);
		final Situation situation = new Situation(stage, 7);
		stage.getSituations().add(situation);
		return situation;
	}
}
