// Stand-in for the javame protobuf runtime (net.jarlehansen.protobuf.javame), not on Maven Central.
package net.jarlehansen.protobuf.javame.input.taghandler;

/** Told of each field a message does not know, after its content was skipped. */
public interface UnknownTagHandler {
    void unknownTag(int fieldNumber, int wireType);
}
