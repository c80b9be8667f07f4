// Stand-in for the javame protobuf runtime under the obfuscated name the traffic messages import
// (c.a.a.a.c.a_2 = net.jarlehansen.protobuf.javame.output.OutputWriter); the work is done there.
package c.a.a.a.c;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import net.jarlehansen.protobuf.javame.output.OutputWriter;

public class a_2 extends OutputWriter {

    public a_2(OutputStream out) {
        super(out);
    }

    /** The same writer under this name. */
    public static a_2 of(OutputWriter writer) {
        return writer instanceof a_2 ? (a_2) writer : new a_2(writer.stream());
    }

    /** writeString */
    public void a(int fieldNumber, String value) throws UnsupportedEncodingException {
        writeString(fieldNumber, value);
    }

    /** writeInt */
    public void a(int fieldNumber, int value) {
        writeInt(fieldNumber, value);
    }

    /** writeMessage */
    public void b(int fieldNumber, int messageSize) {
        writeMessage(fieldNumber, messageSize);
    }
}
