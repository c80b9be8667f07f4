// Stand-in for the javame protobuf runtime under the obfuscated name the traffic messages import
// (c.a.a.a.c_2 = net.jarlehansen.protobuf.javame.UninitializedMessageException).
package c.a.a.a;

import net.jarlehansen.protobuf.javame.UninitializedMessageException;

public class c_2 extends UninitializedMessageException {
    public c_2(String message) {
        super(message);
    }
}
