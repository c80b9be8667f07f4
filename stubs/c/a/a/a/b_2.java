// Stand-in for the javame protobuf runtime under the obfuscated name the traffic messages import
// (c.a.a.a.b_2 = net.jarlehansen.protobuf.javame.ComputeSizeUtil); the work is done there.
package c.a.a.a;

import net.jarlehansen.protobuf.javame.ComputeSizeUtil;

public class b_2 extends ComputeSizeUtil {

    /** computeStringSize */
    public static int a(int fieldNumber, String value) {
        return computeStringSize(fieldNumber, value);
    }

    /** computeIntSize */
    public static int a(int fieldNumber, int value) {
        return computeIntSize(fieldNumber, value);
    }

    /** computeMessageSize */
    public static int b(int fieldNumber, int messageSize) {
        return computeMessageSize(fieldNumber, messageSize);
    }
}
