// Stand-in for the javame protobuf runtime (net.jarlehansen.protobuf.javame), not on Maven Central.
package net.jarlehansen.protobuf.javame;

/** Thrown by a builder when a required field was not set. */
public class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException(String message) {
        super(message);
    }
}
