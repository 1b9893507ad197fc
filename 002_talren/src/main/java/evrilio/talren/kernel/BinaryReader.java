/*
 * Reads little-endian 32-bit ints and 64-bit doubles from a buffered stream, and closes that
 * stream when the reader is closed.
 */
package evrilio.talren.kernel;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the kernel's binary results: little-endian 32-bit ints and 64-bit doubles.
 */
public class BinaryReader implements Closeable {

	private final DataInputStream input;

	public BinaryReader(InputStream inputStream) {
		this.input = new DataInputStream(new BufferedInputStream(inputStream));
	}

	public int readInt() throws IOException {
		return Integer.reverseBytes(this.input.readInt());
	}

	public double readDouble() throws IOException {
		// A double can't be byte-reversed directly, so its 8 bytes are read as a big-endian long,
		// reversed, and only then turned back into double bits.
		return Double.longBitsToDouble(Long.reverseBytes(this.input.readLong()));
	}

	@Override
	public void close() throws IOException {
		this.input.close();
	}
}
