// Stand-in for the javame protobuf runtime under the obfuscated name the traffic messages import
// (c.a.a.a.a.a_2 = net.jarlehansen.protobuf.javame.input.InputReader); the work is done there.
package c.a.a.a.a;

import java.io.IOException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;

public class a_2 extends InputReader {

    public a_2(byte[] data, UnknownTagHandler unknownTagHandler) {
        super(data, unknownTagHandler);
    }

    /** getNextFieldNumber */
    public int a() throws IOException {
        return getNextFieldNumber();
    }

    /** readInt */
    public int a(int fieldNumber) throws IOException {
        return readInt(fieldNumber);
    }

    /** readString */
    public String b(int fieldNumber) throws IOException {
        return readString(fieldNumber);
    }

    /** readMessages */
    public Vector<byte[]> d(int fieldNumber) throws IOException {
        return readMessages(fieldNumber);
    }
}
