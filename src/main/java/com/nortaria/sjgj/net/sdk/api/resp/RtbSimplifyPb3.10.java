package com.nortaria.sjgj.net.sdk.api.resp;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class RtbSimplifyPb3 {
    /**
     * <pre>
     * RTB请求
     * </pre>
     */
    public static final class RTBRequest extends
            com.google.protobuf.GeneratedMessageLite<
                    RTBRequest, RTBRequest.Builder> implements
            RTBRequestOrBuilder {
        /**
         * This is created lazily by the GET_PARSER branch and shared by all threads afterward.
         */
        private static volatile Parser<RTBRequest> PARSER;

        /**
         * <pre>
         * 设备
         * </pre>
         */
        public static final class DeviceInfo extends
                com.google.protobuf.GeneratedMessageLite<
                        DeviceInfo, DeviceInfo.Builder> implements
                DeviceInfoOrBuilder {
            /**
             * These are the field numbers written on the wire. They must stay in step with the tag
             * cases in MERGE_FROM_STREAM and with the write order in writeTo.
             */
            public static final int HORIZONTAL_FIELD_NUMBER = 5;
            public static final int MODEL_FIELD_NUMBER = 7;
            private static volatile Parser<DeviceInfo> PARSER;
            public static final int SCREEN_DENSITY_FIELD_NUMBER = 4;
            public static final int SCREEN_HEIGHT_FIELD_NUMBER = 3;
            public static final int SCREEN_WIDTH_FIELD_NUMBER = 2;
            public static final int TYPE_FIELD_NUMBER = 1;
            public static final int VENDOR_FIELD_NUMBER = 6;

            /**
             * Strings start as "" rather than null. writeTo, getSerializedSize and the merge
             * visitor rely on this when they call isEmpty.
             */
            private DeviceInfo() {
                vendor_ = "";
                model_ = "";
            }

            /**
             * <pre>
             *设备类型
             * </pre>
             */
            public enum DeviceType
                    implements com.google.protobuf.Internal.EnumLite {
                /**
                 * <code>DT_UnKnown = 0;</code>
                 */
                DT_UnKnown(0),
                /**
                 * <code>DT_Phone = 1;</code>
                 */
                DT_Phone(1),
                /**
                 * <code>DT_Pad = 2;</code>
                 */
                DT_Pad(2),
                /**
                 * <code>DT_PC = 3;</code>
                 */
                DT_PC(3),
                /**
                 * <code>DT_TV = 4;</code>
                 */
                DT_TV(4),
                /**
                 * <code>DT_Wap = 5;</code>
                 */
                DT_Wap(5),
                /**
                 * Only getType hands this out, for numbers that have no constant. forNumber never
                 * maps to it.
                 */
                UNRECOGNIZED(-1),
                ;

                /**
                 * <code>DT_UnKnown = 0;</code>
                 */
                public static final int DT_UnKnown_VALUE = 0;
                /**
                 * <code>DT_Phone = 1;</code>
                 */
                public static final int DT_Phone_VALUE = 1;
                /**
                 * <code>DT_Pad = 2;</code>
                 */
                public static final int DT_Pad_VALUE = 2;
                /**
                 * <code>DT_PC = 3;</code>
                 */
                public static final int DT_PC_VALUE = 3;
                /**
                 * <code>DT_TV = 4;</code>
                 */
                public static final int DT_TV_VALUE = 4;
                /**
                 * <code>DT_Wap = 5;</code>
                 */
                public static final int DT_Wap_VALUE = 5;

                /**
                 * This lets the protobuf runtime map wire numbers to constants without reflection.
                 * It uses the same lookup as forNumber, so an unknown number gives null.
                 */
                private static final com.google.protobuf.Internal.EnumLiteMap<DeviceType>
                        internalValueMap =
                        new com.google.protobuf.Internal.EnumLiteMap<DeviceType>() {
                            @Override
                            public DeviceType findValueByNumber(int number) {
                                return DeviceType.forNumber(number);
                            }
                        };

                private final int value;

                @Override
                public final int getNumber() {
                    return value;
                }

                /**
                 * @deprecated Use {@link #forNumber(int)} instead.
                 */
                @Deprecated
                public static DeviceType valueOf(int value) {
                    return forNumber(value);
                }

                /**
                 * This returns null, not UNRECOGNIZED, for any number without a constant. There is
                 * no case for -1, so UNRECOGNIZED is never produced here.
                 */
                public static DeviceType forNumber(int value) {
                    switch (value) {
                        case 0:
                            return DT_UnKnown;
                        case 1:
                            return DT_Phone;
                        case 2:
                            return DT_Pad;
                        case 3:
                            return DT_PC;
                        case 4:
                            return DT_TV;
                        case 5:
                            return DT_Wap;
                        default:
                            return null;
                    }
                }

                public static com.google.protobuf.Internal.EnumLiteMap<DeviceType>
                internalGetValueMap() {
                    return internalValueMap;
                }

                DeviceType(int value) {
                    this.value = value;
                }
            }

            /**
             * <pre>
             *设备类型
             * </pre>
             */
            private int type_;

            /**
             * <pre>
             *屏幕宽度
             * </pre>
             */
            private int screenWidth_;

            /**
             * <pre>
             *屏幕高度
             * </pre>
             */
            private int screenHeight_;

            /**
             * <pre>
             *屏幕dpi或者ppi
             * </pre>
             */
            private int screenDensity_;

            /**
             * <pre>
             *是否横屏
             * </pre>
             */
            private boolean horizontal_;

            /**
             * <pre>
             *设备厂商
             * </pre>
             */
            private String vendor_;

            /**
             * <pre>
             *设备型号
             * </pre>
             */
            private String model_;

            @Override
            public int getTypeValue() {
                return type_;
            }

            @Override
            public DeviceType getType() {
                DeviceType result = DeviceType.forNumber(type_);
                // This never returns null. A number with no DeviceType constant, such as one read
                // from a sender with a newer list, comes back as UNRECOGNIZED. getTypeValue still
                // gives the real number.
                return result == null ? DeviceType.UNRECOGNIZED : result;
            }

            /**
             * Any int is accepted without a check against DeviceType, and it is written as is.
             */
            private void setTypeValue(int value) {
                type_ = value;
            }

            private void setType(DeviceType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                type_ = value.getNumber();
            }

            private void clearType() {
                type_ = 0;
            }

            @Override
            public int getScreenWidth() {
                return screenWidth_;
            }

            private void setScreenWidth(int value) {
                screenWidth_ = value;
            }

            private void clearScreenWidth() {
                screenWidth_ = 0;
            }

            @Override
            public int getScreenHeight() {
                return screenHeight_;
            }

            private void setScreenHeight(int value) {
                screenHeight_ = value;
            }

            private void clearScreenHeight() {
                screenHeight_ = 0;
            }

            @Override
            public int getScreenDensity() {
                return screenDensity_;
            }

            private void setScreenDensity(int value) {
                screenDensity_ = value;
            }

            private void clearScreenDensity() {
                screenDensity_ = 0;
            }

            @Override
            public boolean getHorizontal() {
                return horizontal_;
            }

            private void setHorizontal(boolean value) {
                horizontal_ = value;
            }

            private void clearHorizontal() {
                horizontal_ = false;
            }

            @Override
            public String getVendor() {
                return vendor_;
            }

            @Override
            public ByteString getVendorBytes() {
                // Each call encodes a fresh UTF-8 copy, because the String is the stored form.
                // Callers that need the bytes often should keep the result.
                return ByteString.copyFromUtf8(vendor_);
            }

            private void setVendor(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                vendor_ = value;
            }

            private void clearVendor() {
                // This resets the field to the default instance's value, which is "" from the
                // constructor, so the field is then omitted on write.
                vendor_ = getDefaultInstance().getVendor();
            }

            private void setVendorBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Bytes that are not valid UTF-8 are rejected here with an
                // IllegalArgumentException. This keeps the setter in line with the UTF-8 check
                // applied when parsing.
                checkByteStringIsUtf8(value);
                vendor_ = value.toStringUtf8();
            }

            @Override
            public String getModel() {
                return model_;
            }

            @Override
            public ByteString getModelBytes() {
                return ByteString.copyFromUtf8(model_);
            }

            private void setModel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                model_ = value;
            }

            private void clearModel() {
                model_ = getDefaultInstance().getModel();
            }

            private void setModelBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                model_ = value.toStringUtf8();
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                // Proto3 scalars have no presence. A value equal to its default (0, false or "")
                // is not written, so a reader cannot tell "set to 0" from "never set". These
                // checks, and the field order, must match getSerializedSize exactly.
                if (type_ != DeviceType.DT_UnKnown.getNumber()) {
                    output.writeEnum(1, type_);
                }
                if (screenWidth_ != 0) {
                    // writeUInt32 treats the int as unsigned. A negative width costs five bytes on
                    // the wire and is read back by readUInt32 as the same int.
                    output.writeUInt32(2, screenWidth_);
                }
                if (screenHeight_ != 0) {
                    output.writeUInt32(3, screenHeight_);
                }
                if (screenDensity_ != 0) {
                    output.writeUInt32(4, screenDensity_);
                }
                if (horizontal_) {
                    output.writeBool(5, horizontal_);
                }
                // An empty vendor is not written at all, so it reads back as "" and not null.
                if (!vendor_.isEmpty()) {
                    output.writeString(6, getVendor());
                }
                if (!model_.isEmpty()) {
                    output.writeString(7, getModel());
                }
            }

            @Override
            public int getSerializedSize() {
                // -1 means the size has not been computed yet. The cached value stays right only
                // because a message never changes after this call. The setters are private and are
                // reached only through Builder, which calls copyOnWrite first.
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (type_ != DeviceType.DT_UnKnown.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(1, type_);
                }
                if (screenWidth_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, screenWidth_);
                }
                if (screenHeight_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(3, screenHeight_);
                }
                if (screenDensity_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(4, screenDensity_);
                }
                if (horizontal_) {
                    size += CodedOutputStream.computeBoolSize(5, horizontal_);
                }
                if (!vendor_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(6, getVendor());
                }
                if (!model_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(7, getModel());
                }
                memoizedSerializedSize = size;
                return size;
            }

            public static DeviceInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static DeviceInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static DeviceInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static DeviceInfo parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static DeviceInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * This reads a varint length prefix before the message, which matches
             * writeDelimitedTo. It returns null when the stream is already at its end, instead of
             * throwing.
             */
            public static DeviceInfo parseDelimitedFrom(InputStream input) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static DeviceInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static DeviceInfo parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static DeviceInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(DeviceInfo prototype) {
                // This starts from the defaults and merges prototype into them. Because the
                // defaults are empty, the builder ends up equal to prototype field for field.
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * <pre>
             * 设备
             * </pre>
             */
            public static final class Builder extends
                    com.google.protobuf.GeneratedMessageLite.Builder<
                            DeviceInfo, DeviceInfo.Builder> implements
                    DeviceInfoOrBuilder {
                /**
                 * The builder edits its own instance. Every setter calls copyOnWrite first, so a
                 * message already returned by build() is not changed by later edits to this
                 * builder.
                 */
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                /**
                 * <pre>
                 *设备类型
                 * </pre>
                 */
                @Override
                public int getTypeValue() {
                    // Reads go straight to the current instance without copying.
                    return instance.getTypeValue();
                }

                /**
                 * <pre>
                 *设备类型
                 * </pre>
                 */
                public Builder setTypeValue(int value) {
                    copyOnWrite();
                    instance.setTypeValue(value);
                    return this;
                }

                /**
                 * <pre>
                 *设备类型
                 * </pre>
                 */
                @Override
                public DeviceType getType() {
                    return instance.getType();
                }

                /**
                 * <pre>
                 *设备类型
                 * </pre>
                 */
                public Builder setType(DeviceType value) {
                    copyOnWrite();
                    instance.setType(value);
                    return this;
                }

                /**
                 * <pre>
                 *设备类型
                 * </pre>
                 */
                public Builder clearType() {
                    copyOnWrite();
                    instance.clearType();
                    return this;
                }

                /**
                 * <pre>
                 *屏幕宽度
                 * </pre>
                 */
                @Override
                public int getScreenWidth() {
                    return instance.getScreenWidth();
                }

                /**
                 * <pre>
                 *屏幕宽度
                 * </pre>
                 */
                public Builder setScreenWidth(int value) {
                    copyOnWrite();
                    instance.setScreenWidth(value);
                    return this;
                }

                /**
                 * <pre>
                 *屏幕宽度
                 * </pre>
                 */
                public Builder clearScreenWidth() {
                    copyOnWrite();
                    instance.clearScreenWidth();
                    return this;
                }

                /**
                 * <pre>
                 *屏幕高度
                 * </pre>
                 */
                @Override
                public int getScreenHeight() {
                    return instance.getScreenHeight();
                }

                /**
                 * <pre>
                 *屏幕高度
                 * </pre>
                 */
                public Builder setScreenHeight(int value) {
                    copyOnWrite();
                    instance.setScreenHeight(value);
                    return this;
                }

                /**
                 * <pre>
                 *屏幕高度
                 * </pre>
                 */
                public Builder clearScreenHeight() {
                    copyOnWrite();
                    instance.clearScreenHeight();
                    return this;
                }

                /**
                 * <pre>
                 *屏幕dpi或者ppi
                 * </pre>
                 */
                @Override
                public int getScreenDensity() {
                    return instance.getScreenDensity();
                }

                /**
                 * <pre>
                 *屏幕dpi或者ppi
                 * </pre>
                 */
                public Builder setScreenDensity(int value) {
                    copyOnWrite();
                    instance.setScreenDensity(value);
                    return this;
                }

                /**
                 * <pre>
                 *屏幕dpi或者ppi
                 * </pre>
                 */
                public Builder clearScreenDensity() {
                    copyOnWrite();
                    instance.clearScreenDensity();
                    return this;
                }

                /**
                 * <pre>
                 *是否横屏
                 * </pre>
                 */
                @Override
                public boolean getHorizontal() {
                    return instance.getHorizontal();
                }

                /**
                 * <pre>
                 *是否横屏
                 * </pre>
                 */
                public Builder setHorizontal(boolean value) {
                    copyOnWrite();
                    instance.setHorizontal(value);
                    return this;
                }

                /**
                 * <pre>
                 *是否横屏
                 * </pre>
                 */
                public Builder clearHorizontal() {
                    copyOnWrite();
                    instance.clearHorizontal();
                    return this;
                }

                /**
                 * <pre>
                 *设备厂商
                 * </pre>
                 */
                @Override
                public String getVendor() {
                    return instance.getVendor();
                }

                /**
                 * <pre>
                 *设备厂商
                 * </pre>
                 */
                @Override
                public com.google.protobuf.ByteString
                getVendorBytes() {
                    return instance.getVendorBytes();
                }

                /**
                 * <pre>
                 *设备厂商
                 * </pre>
                 */
                public Builder setVendor(
                        String value) {
                    copyOnWrite();
                    instance.setVendor(value);
                    return this;
                }

                /**
                 * <pre>
                 *设备厂商
                 * </pre>
                 */
                public Builder clearVendor() {
                    copyOnWrite();
                    instance.clearVendor();
                    return this;
                }

                /**
                 * <pre>
                 *设备厂商
                 * </pre>
                 */
                public Builder setVendorBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setVendorBytes(value);
                    return this;
                }

                /**
                 * <pre>
                 *设备型号
                 * </pre>
                 */
                @Override
                public String getModel() {
                    return instance.getModel();
                }

                /**
                 * <pre>
                 *设备型号
                 * </pre>
                 */
                @Override
                public com.google.protobuf.ByteString
                getModelBytes() {
                    return instance.getModelBytes();
                }

                /**
                 * <pre>
                 *设备型号
                 * </pre>
                 */
                public Builder setModel(
                        String value) {
                    copyOnWrite();
                    instance.setModel(value);
                    return this;
                }

                /**
                 * <pre>
                 *设备型号
                 * </pre>
                 */
                public Builder clearModel() {
                    copyOnWrite();
                    instance.clearModel();
                    return this;
                }

                /**
                 * <pre>
                 *设备型号
                 * </pre>
                 */
                public Builder setModelBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setModelBytes(value);
                    return this;
                }
            }


            @java.lang.Override
            @SuppressWarnings({"unchecked", "fallthrough"})
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {

                switch (method) {
                    // The new object comes from the constructor, so its strings start as "" and
                    // not null.
                    case NEW_MUTABLE_INSTANCE: {
                        return new DeviceInfo();
                    }
                    // Any non-null result reports the message as initialized. Proto3 has no
                    // required fields to check.
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    // There is nothing to freeze, because the message holds only scalars and
                    // Strings, with no lists or sub-messages.
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        DeviceInfo other = (DeviceInfo) arg1;
                        // visitInt takes a "has value" flag for each side, and here non-zero
                        // counts as present. During a merge, a zero in other therefore never
                        // overwrites a set value. For example, merging a width of 0 into a width
                        // of 720 keeps 720.
                        type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                        screenWidth_ = visitor.visitInt(screenWidth_ != 0, screenWidth_, other.screenWidth_ != 0, other.screenWidth_);
                        screenHeight_ = visitor.visitInt(screenHeight_ != 0, screenHeight_, other.screenHeight_ != 0, other.screenHeight_);
                        screenDensity_ = visitor.visitInt(screenDensity_ != 0, screenDensity_, other.screenDensity_ != 0, other.screenDensity_);
                        // A boolean's value also serves as its presence flag. Merging false never
                        // clears a true here, while merging true always sets it.
                        horizontal_ = visitor.visitBoolean(horizontal_, horizontal_, other.horizontal_, other.horizontal_);
                        // The same rule applies to strings: an empty string in other leaves this
                        // vendor unchanged.
                        vendor_ = visitor.visitString(
                                !vendor_.isEmpty(), vendor_,
                                !other.vendor_.isEmpty(), other.vendor_);
                        model_ = visitor.visitString(
                                !model_.isEmpty(), model_,
                                !other.model_.isEmpty(), other.model_);
                        if (visitor == MergeFromVisitor
                                .INSTANCE) {

                        }
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        com.google.protobuf.CodedInputStream input =
                                (com.google.protobuf.CodedInputStream) arg0;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                                (com.google.protobuf.ExtensionRegistryLite) arg1;
                        try {
                            boolean done = false;
                            while (!done) {
                                int tag = input.readTag();
                                // Each tag is the field number shifted left three bits, ORed with
                                // the wire type. 8 is field 1 as a varint (1<<3|0), 40 is field 5
                                // as a varint (5<<3|0), 50 is field 6 length-delimited (6<<3|2)
                                // and 58 is field 7 (7<<3|2). A change to a field's number or type
                                // in the FIELD_NUMBER constants or in writeTo needs the matching
                                // case here, or the field will be skipped as unknown.
                                switch (tag) {
                                    // readTag returns 0 at the end of the input, which is the
                                    // normal way parsing stops.
                                    case 0:
                                        done = true;
                                        break;
                                    // Java matches cases by value, so putting default first
                                    // changes nothing. Unknown tags, and known numbers with a
                                    // different wire type, are skipped and dropped rather than
                                    // kept. skipField returns false only on an end-group tag,
                                    // which ends this message.
                                    default:
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    case 8:
                                        // The raw number is stored even when DeviceType has no
                                        // constant for it, so an unknown value is written back
                                        // unchanged by writeTo. getType reports such a value as
                                        // UNRECOGNIZED.
                                        type_ = input.readEnum();
                                        break;
                                    case 16:
                                        screenWidth_ = input.readUInt32();
                                        break;
                                    case 24:
                                        screenHeight_ = input.readUInt32();
                                        break;
                                    case 32:
                                        screenDensity_ = input.readUInt32();
                                        break;
                                    case 40:
                                        horizontal_ = input.readBool();
                                        break;
                                    case 50:
                                        // The field's text must be valid UTF-8.
                                        // readStringRequireUtf8 fails the whole parse on malformed
                                        // bytes instead of substituting characters.
                                        vendor_ = input.readStringRequireUtf8();
                                        break;
                                    case 58:
                                        model_ = input.readStringRequireUtf8();
                                        break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // A parse error leaves this method as a RuntimeException that wraps an
                            // InvalidProtocolBufferException holding the partly filled message.
                            // The runtime's parseFrom entry points turn it back into the checked
                            // exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors are rewrapped so that callers only ever see
                            // InvalidProtocolBufferException. Only the original message text is
                            // kept.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                        // after merging, falls through to return the default instance
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // This is double-checked locking. Because PARSER is volatile, a thread
                        // that sees it non-null also sees a fully built parser, and only one
                        // parser is ever created per class.
                        if (PARSER == null) {
                            synchronized (DeviceInfo.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser<DeviceInfo>(
                                            DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                    default:
                        throw new UnsupportedOperationException();
                }
            }


            public static DeviceInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static com.google.protobuf.Parser<DeviceInfo> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private static final DeviceInfo DEFAULT_INSTANCE;

            static {
                // The default instance is built once, when the class loads, and is then made
                // immutable. newBuilder, getDefaultInstance, parser, clearVendor and clearModel
                // all read it, so it must exist before any of them run.
                DEFAULT_INSTANCE = new DeviceInfo();
                DEFAULT_INSTANCE.makeImmutable();
            }
        }

        public interface DeviceInfoOrBuilder extends
                com.google.protobuf.MessageLiteOrBuilder {

            /**
             * <pre>
             *设备类型
             * </pre>
             */
            int getTypeValue();

            /**
             * <pre>
             *设备类型
             * </pre>
             */
            DeviceInfo.DeviceType getType();

            /**
             * <pre>
             *屏幕宽度
             * </pre>
             */
            int getScreenWidth();

            /**
             * <pre>
             *屏幕高度
             * </pre>
             */
            int getScreenHeight();

            /**
             * <pre>
             *屏幕dpi或者ppi
             * </pre>
             */
            int getScreenDensity();

            /**
             * <pre>
             *是否横屏
             * </pre>
             */
            boolean getHorizontal();

            /**
             * <pre>
             *设备厂商
             * </pre>
             */
            String getVendor();

            /**
             * <pre>
             *设备厂商
             * </pre>
             */
            com.google.protobuf.ByteString
            getVendorBytes();

            /**
             * <pre>
             *设备型号
             * </pre>
             */
            String getModel();

            /**
             * <pre>
             *设备型号
             * </pre>
             */
            com.google.protobuf.ByteString
            getModelBytes();
        }

        /**
         * These are the network type numbers carried in the request. As with DeviceType, forNumber
         * returns null for unknown numbers, and UNRECOGNIZED(-1) has no case there.
         */
        public enum NetType
                implements com.google.protobuf.Internal.EnumLite {
            /**
             * <code>NT_UnKnown = 0;</code>
             */
            NT_UnKnown(0),
            /**
             * <code>NT_Ethernet = 1;</code>
             */
            NT_Ethernet(1),
            /**
             * <code>NT_Wifi = 2;</code>
             */
            NT_Wifi(2),
            /**
             * <code>NT_Cellular = 3;</code>
             */
            NT_Cellular(3),
            /**
             * <code>NT_Cellular_2G = 4;</code>
             */
            NT_Cellular_2G(4),
            /**
             * <code>NT_Cellular_3G = 5;</code>
             */
            NT_Cellular_3G(5),
            /**
             * <code>NT_Cellular_4G = 6;</code>
             */
            NT_Cellular_4G(6),
            UNRECOGNIZED(-1),
            ;

            /**
             * <code>NT_UnKnown = 0;</code>
             */
            public static final int NT_UnKnown_VALUE = 0;
            /**
             * <code>NT_Ethernet = 1;</code>
             */
            public static final int NT_Ethernet_VALUE = 1;
            /**
             * <code>NT_Wifi = 2;</code>
             */
            public static final int NT_Wifi_VALUE = 2;
            /**
             * <code>NT_Cellular = 3;</code>
             */
            public static final int NT_Cellular_VALUE = 3;
            /**
             * <code>NT_Cellular_2G = 4;</code>
             */
            public static final int NT_Cellular_2G_VALUE = 4;
            /**
             * <code>NT_Cellular_3G = 5;</code>
             */
            public static final int NT_Cellular_3G_VALUE = 5;
            /**
             * <code>NT_Cellular_4G = 6;</code>
             */
            public static final int NT_Cellular_4G_VALUE = 6;


            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static NetType valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Numbers with no constant, including -1, give null.
             */
            public static NetType forNumber(int value) {
                switch (value) {
                    case 0:
                        return NT_UnKnown;
                    case 1:
                        return NT_Ethernet;
                    case 2:
                        return NT_Wifi;
                    case 3:
                        return NT_Cellular;
                    case 4:
                        return NT_Cellular_2G;
                    case 5:
                        return NT_Cellular_3G;
                    case 6:
                        return NT_Cellular_4G;
                    default:
                        return null;
                }
            }

            public static com.google.protobuf.Internal.EnumLiteMap<NetType>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static final com.google.protobuf.Internal.EnumLiteMap<
                    NetType> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<NetType>() {
                        @Override
                        public NetType findValueByNumber(int number) {
                            return NetType.forNumber(number);
                        }
                    };


            private final int value;

            NetType(int value) {
                this.value = value;
            }
        }
    }

    public interface RTBRequestOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        String getSid();

        com.google.protobuf.ByteString
        getSidBytes();

        String getUserAgent();

        com.google.protobuf.ByteString
        getUserAgentBytes();

        String getClientIp();

        com.google.protobuf.ByteString
        getClientIpBytes();

        String getLanguage();

        com.google.protobuf.ByteString
        getLanguageBytes();

        /**
         * Only message-typed fields have a has-method. Scalar and string getters return 0, false
         * or "" when unset and cannot report absence.
         */
        boolean hasDeviceInfo();

        RTBRequest.DeviceInfo getDeviceInfo();

        /**
         * Repeated fields are exposed as a list plus an indexed getter and a count. An unset list
         * reads as empty, not null.
         */
        java.util.List<RTBRequest.AdSlotInfo>
        getAdSlotsList();

        RTBRequest.AdSlotInfo getAdSlots(int index);

        int getAdSlotsCount();

        boolean hasIdInfo();

        RTBRequest.IdInfo getIdInfo();

        boolean hasAppInfo();

        RTBRequest.AppInfo getAppInfo();

        boolean getIsHttps();

        boolean getIsTest();

        java.util.List<String>
        getTypeIdListList();

        int getTypeIdListCount();

        String getTypeIdList(int index);

        com.google.protobuf.ByteString
        getTypeIdListBytes(int index);

        /**
         * This returns the raw number even when getNetType cannot map it and reports UNRECOGNIZED.
         */
        int getNetTypeValue();

        RTBRequest.NetType getNetType();

        String getOs();

        com.google.protobuf.ByteString
        getOsBytes();

        String getOsVersion();

        com.google.protobuf.ByteString
        getOsVersionBytes();

        boolean hasUser();

        RTBRequest.UserData getUser();
    }
}
