/*
 * Carries no data: it is a protobuf message type whose size is zero and whose write is empty, made
 * only through newBuilder().build(), because its constructor is private.
 */
package security;

import java.io.IOException;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

/**
 * Nested message of ScanResult2 (ext_ini). Nothing in the tree reads or sets a field of it, so it
 * declares none: it is written empty, and the fields of a received one are skipped.
 */
public final class ExtIni extends AbstractOutputWriter {

	private ExtIni(final Builder builder) {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	@Override
	public int computeSize() {
		// Embedded in another message, it takes only its tag and a zero length.
		return 0;
	}

	@Override
	public void writeFields(final OutputWriter output) throws IOException {
	}

	/** No field is known, so every tag ends the nested read. */
	static boolean parseField(final InputReader reader, final Builder builder, final int tag) throws IOException {
		return false;
	}

	@Override
	public String toString() {
		return "ExtIni = ( )";
	}

	public static class Builder {
		private Builder() {
		}

		public ExtIni build() {
			// The builder keeps nothing, so all built instances are alike.
			return new ExtIni(this);
		}
	}
}
