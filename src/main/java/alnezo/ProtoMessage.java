/*
 * Serializes a small protobuf message by hand with CodedOutputStream instead of generated classes.
 * Builder2 collects optional values and build copies them into an immutable message. toByteArray
 * writes each present field in tag order and embeds every item as a length-delimited nested
 * message, recursing through the item's own toByteArray.
 */
package alnezo;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A report record in protobuf wire format: kind = 1, sequence = 2, ratio = 3 (float),
 * label = 4, timestamp = 5, items = 6 (repeated, nested records). Unset fields are not written.
 */
public class ProtoMessage {
    /**
     * Boxed types let null mean unset, so a zero value such as kind 0 is still written.
     */
    private final Integer kind;
    private final Integer sequence;
    private final Float ratio;
    private final String label;
    private final Long timestamp;
    private final Vector items;

    private ProtoMessage(Builder2 b) {
        this.kind = b.kind;
        this.sequence = b.sequence;
        this.ratio = b.ratio;
        this.label = b.label;
        this.timestamp = b.timestamp;
        // Copying the vector means later changes to the builder's list do not alter a built
        // message; a missing list becomes empty.
        this.items = b.items == null ? new Vector() : new Vector(b.items);
    }

    public static Builder2 newBuilder() {
        return new Builder2();
    }

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bos);
            // Each writeInt32 emits a tag byte then the varint, for example kind 3 gives bytes 08
            // 03.
            if (kind != null) out.writeInt32(1, kind);
            if (sequence != null) out.writeInt32(2, sequence);
            if (ratio != null) out.writeFloat(3, ratio);
            if (label != null) out.writeString(4, label);
            if (timestamp != null) out.writeInt64(5, timestamp);
            for (Object item : items) {
                // Each item is serialized first and written under tag 6 with a length prefix; an
                // element that is not a ProtoMessage throws ClassCastException.
                out.writeBytes(6, ByteString.copyFrom(((ProtoMessage) item).toByteArray()));
            }
            // flush pushes CodedOutputStream's buffer into bos; without it the array could be
            // short or empty.
            out.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            // ByteArrayOutputStream itself throws no IOException, so the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static class Builder2 {
        private Integer kind;
        private Integer sequence;
        private Float ratio;
        private String label;
        private Long timestamp;
        private Vector items;

        public Builder2 setKind(int kind) {
            this.kind = kind;
            return this;
        }

        public Builder2 setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public Builder2 setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder2 setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder2 setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /** The items are ProtoMessages. */
        public Builder2 setItems(Vector items) {
            // The vector is held by reference until build copies it.
            this.items = items;
            return this;
        }

        public ProtoMessage build() {
            return new ProtoMessage(this);
        }
    }
}
