// Stand-in for the javame protobuf runtime (net.jarlehansen.protobuf.javame), not on Maven Central.
package net.jarlehansen.protobuf.javame.input.taghandler;

/** Ignores unknown fields (their content is skipped by the reader). */
public class DefaultUnknownTagHandlerImpl implements UnknownTagHandler {

    public static UnknownTagHandler newInstance() {
        return new DefaultUnknownTagHandlerImpl();
    }

    @Override
    public void unknownTag(int fieldNumber, int wireType) {
    }
}
