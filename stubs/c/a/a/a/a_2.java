// Stand-in for the javame protobuf runtime under the obfuscated name the traffic messages import
// (c.a.a.a.a_2 = net.jarlehansen.protobuf.javame.AbstractOutputWriter); the work is done there.
package c.a.a.a;

import java.io.IOException;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public abstract class a_2 extends AbstractOutputWriter {

    /** computeSize */
    public abstract int b();

    /** writeFields */
    public abstract void a(c.a.a.a.c.a_2 output) throws IOException;

    @Override
    public final int computeSize() {
        return b();
    }

    @Override
    public final void writeFields(OutputWriter writer) throws IOException {
        a(c.a.a.a.c.a_2.of(writer));
    }
}
