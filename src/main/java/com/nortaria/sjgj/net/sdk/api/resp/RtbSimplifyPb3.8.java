package com.nortaria.sjgj.net.sdk.api.resp;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Outer holder class for the message types; it declares no members of its own.
 */
public final class RtbSimplifyPb3 {

    /**
     * Outer message type; IdInfo is nested inside it.
     */
    public static final class RTBRequest extends
            GeneratedMessageLite<RTBRequest, RTBRequest.Builder> implements
            RTBRequestOrBuilder {

        private static volatile Parser<RTBRequest> PARSER;

        /**
         * Immutable message of six string identifier fields, numbered 1 to 6. An empty string
         * means unset and is not serialized.
         */
        public static final class IdInfo extends
                GeneratedMessageLite<IdInfo, IdInfo.Builder> implements
                IdInfoOrBuilder {
            /**
             * Every field starts as "" and the setters reject null, so the isEmpty checks in
             * writeTo, getSerializedSize and the merge visitor never see null.
             */
            private IdInfo() {
                imei_ = "";
                mac_ = "";
                androidId_ = "";
                androidAdid_ = "";
                idfa_ = "";
                openUDID_ = "";
            }

            /**
             * Field numbers are part of the wire format. They must match the tags used in writeTo
             * and the stream parser.
             */
            public static final int IMEI_FIELD_NUMBER = 1;
            private java.lang.String imei_;

            public java.lang.String getImei() {
                return imei_;
            }

            public com.google.protobuf.ByteString getImeiBytes() {
                // The string is encoded to UTF-8 again on every call, and a new ByteString is
                // returned each time.
                return com.google.protobuf.ByteString.copyFromUtf8(imei_);
            }

            /**
             * Only the Builder reaches this setter, after copyOnWrite. Null throws
             * NullPointerException, and "" is accepted but counts as unset.
             */
            private void setImei(java.lang.String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                imei_ = value;
            }

            private void clearImei() {
                // The default instance holds "", so this is the same as setting the empty string.
                imei_ = getDefaultInstance().getImei();
            }

            private void setImeiBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Bytes that are not valid UTF-8 are rejected before anything is stored. This
                // keeps the String field free of lossily decoded text.
                com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
                imei_ = value.toStringUtf8();

            }

            public static final int MAC_FIELD_NUMBER = 2;
            private java.lang.String mac_;

            public java.lang.String getMac() {
                return mac_;
            }

            public com.google.protobuf.ByteString getMacBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(mac_);
            }

            private void setMac(java.lang.String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                mac_ = value;
            }

            private void clearMac() {
                mac_ = getDefaultInstance().getMac();
            }

            private void setMacBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
                mac_ = value.toStringUtf8();

            }

            public static final int ANDROID_ID_FIELD_NUMBER = 3;
            private java.lang.String androidId_;

            public java.lang.String getAndroidId() {
                return androidId_;
            }

            public com.google.protobuf.ByteString getAndroidIdBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(androidId_);
            }

            private void setAndroidId(java.lang.String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                androidId_ = value;
            }

            private void clearAndroidId() {
                androidId_ = getDefaultInstance().getAndroidId();
            }

            private void setAndroidIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
                androidId_ = value.toStringUtf8();

            }

            public static final int ANDROID_ADID_FIELD_NUMBER = 4;
            private java.lang.String androidAdid_;

            public java.lang.String getAndroidAdid() {
                return androidAdid_;
            }

            public com.google.protobuf.ByteString getAndroidAdidBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(androidAdid_);
            }

            private void setAndroidAdid(java.lang.String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                androidAdid_ = value;
            }

            private void clearAndroidAdid() {
                androidAdid_ = getDefaultInstance().getAndroidAdid();
            }

            private void setAndroidAdidBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
                androidAdid_ = value.toStringUtf8();

            }

            public static final int IDFA_FIELD_NUMBER = 5;
            private java.lang.String idfa_;

            public java.lang.String getIdfa() {
                return idfa_;
            }

            public com.google.protobuf.ByteString getIdfaBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(idfa_);
            }

            private void setIdfa(java.lang.String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                idfa_ = value;
            }

            private void clearIdfa() {
                idfa_ = getDefaultInstance().getIdfa();
            }

            private void setIdfaBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
                idfa_ = value.toStringUtf8();

            }

            public static final int OPENUDID_FIELD_NUMBER = 6;
            private java.lang.String openUDID_;

            public java.lang.String getOpenUDID() {
                return openUDID_;
            }

            public com.google.protobuf.ByteString getOpenUDIDBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(openUDID_);
            }

            private void setOpenUDID(java.lang.String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                openUDID_ = value;
            }

            private void clearOpenUDID() {
                openUDID_ = getDefaultInstance().getOpenUDID();
            }

            private void setOpenUDIDBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
                openUDID_ = value.toStringUtf8();

            }

            @Override
            public void writeTo(com.google.protobuf.CodedOutputStream output)
                    throws java.io.IOException {
                // Empty strings are the default and are never written, so a field set to "" reads
                // back the same as a cleared one. Fields go out in field-number order. The skip
                // conditions must match getSerializedSize exactly, or the size will not match the
                // bytes written.
                if (!imei_.isEmpty()) {
                    output.writeString(1, getImei());
                }
                if (!mac_.isEmpty()) {
                    output.writeString(2, getMac());
                }
                if (!androidId_.isEmpty()) {
                    output.writeString(3, getAndroidId());
                }
                if (!androidAdid_.isEmpty()) {
                    output.writeString(4, getAndroidAdid());
                }
                if (!idfa_.isEmpty()) {
                    output.writeString(5, getIdfa());
                }
                if (!openUDID_.isEmpty()) {
                    output.writeString(6, getOpenUDID());
                }
            }

            @Override
            public int getSerializedSize() {
                // -1 means the size has not been computed yet. The cache stays valid only because
                // a built message is never mutated: the Builder copies before each change.
                int size = memoizedSerializedSize;
                if (size != -1) return size;

                size = 0;
                if (!imei_.isEmpty()) {
                    // computeStringSize counts the tag, a varint length and the UTF-8 bytes. For
                    // example, field 1 with "abc" gives 1 + 1 + 3 = 5 bytes.
                    size += com.google.protobuf.CodedOutputStream
                            .computeStringSize(1, getImei());
                }
                if (!mac_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeStringSize(2, getMac());
                }
                if (!androidId_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeStringSize(3, getAndroidId());
                }
                if (!androidAdid_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeStringSize(4, getAndroidAdid());
                }
                if (!idfa_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeStringSize(5, getIdfa());
                }
                if (!openUDID_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeStringSize(6, getOpenUDID());
                }
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Bad input throws InvalidProtocolBufferException. Empty input gives a message whose
             * fields are all "".
             */
            public static com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo parseFrom(
                    com.google.protobuf.ByteString data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo parseFrom(
                    com.google.protobuf.ByteString data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo parseFrom(byte[] data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo parseFrom(
                    byte[] data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo parseFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo parseFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Reads a varint length prefix first and then exactly that many bytes. This allows
             * several messages to be read from one stream.
             */
            public static com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo parseDelimitedFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo parseDelimitedFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo parseFrom(
                    com.google.protobuf.CodedInputStream input)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo parseFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo.Builder newBuilder() {
                // Starts from the shared immutable default instance. The first setter call makes a
                // private copy.
                return DEFAULT_INSTANCE.toBuilder();
            }
            public static com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo.Builder newBuilder(com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo prototype) {
                // Only fields that are non-empty in prototype are copied over the defaults,
                // following the merge rule in VISIT.
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Every mutator calls copyOnWrite before changing the instance, so messages already
             * built from this Builder are never changed afterwards.
             */
            public static final class Builder extends
                    com.google.protobuf.GeneratedMessageLite.Builder<
                            com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo, Builder> implements
                    com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfoOrBuilder {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                public java.lang.String getImei() {
                    return instance.getImei();
                }
                public com.google.protobuf.ByteString
                getImeiBytes() {
                    return instance.getImeiBytes();
                }
                /**
                 * Null is rejected with NullPointerException from the instance setter, after the
                 * copy has already been made.
                 */
                public Builder setImei(
                        java.lang.String value) {
                    copyOnWrite();
                    instance.setImei(value);
                    return this;
                }
                public Builder clearImei() {
                    copyOnWrite();
                    instance.clearImei();
                    return this;
                }
                /**
                 * Throws for bytes that are not valid UTF-8, so an invalid value never reaches the
                 * message.
                 */
                public Builder setImeiBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setImeiBytes(value);
                    return this;
                }

                public java.lang.String getMac() {
                    return instance.getMac();
                }
                public com.google.protobuf.ByteString
                getMacBytes() {
                    return instance.getMacBytes();
                }
                public Builder setMac(
                        java.lang.String value) {
                    copyOnWrite();
                    instance.setMac(value);
                    return this;
                }
                public Builder clearMac() {
                    copyOnWrite();
                    instance.clearMac();
                    return this;
                }
                public Builder setMacBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setMacBytes(value);
                    return this;
                }

                public java.lang.String getAndroidId() {
                    return instance.getAndroidId();
                }
                public com.google.protobuf.ByteString
                getAndroidIdBytes() {
                    return instance.getAndroidIdBytes();
                }
                public Builder setAndroidId(
                        java.lang.String value) {
                    copyOnWrite();
                    instance.setAndroidId(value);
                    return this;
                }
                public Builder clearAndroidId() {
                    copyOnWrite();
                    instance.clearAndroidId();
                    return this;
                }
                public Builder setAndroidIdBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAndroidIdBytes(value);
                    return this;
                }

                public java.lang.String getAndroidAdid() {
                    return instance.getAndroidAdid();
                }
                public com.google.protobuf.ByteString
                getAndroidAdidBytes() {
                    return instance.getAndroidAdidBytes();
                }
                public Builder setAndroidAdid(
                        java.lang.String value) {
                    copyOnWrite();
                    instance.setAndroidAdid(value);
                    return this;
                }
                public Builder clearAndroidAdid() {
                    copyOnWrite();
                    instance.clearAndroidAdid();
                    return this;
                }
                public Builder setAndroidAdidBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setAndroidAdidBytes(value);
                    return this;
                }

                public java.lang.String getIdfa() {
                    return instance.getIdfa();
                }
                public com.google.protobuf.ByteString
                getIdfaBytes() {
                    return instance.getIdfaBytes();
                }
                public Builder setIdfa(
                        java.lang.String value) {
                    copyOnWrite();
                    instance.setIdfa(value);
                    return this;
                }
                public Builder clearIdfa() {
                    copyOnWrite();
                    instance.clearIdfa();
                    return this;
                }
                public Builder setIdfaBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setIdfaBytes(value);
                    return this;
                }

                public java.lang.String getOpenUDID() {
                    return instance.getOpenUDID();
                }
                public com.google.protobuf.ByteString
                getOpenUDIDBytes() {
                    return instance.getOpenUDIDBytes();
                }
                public Builder setOpenUDID(
                        java.lang.String value) {
                    copyOnWrite();
                    instance.setOpenUDID(value);
                    return this;
                }
                public Builder clearOpenUDID() {
                    copyOnWrite();
                    instance.clearOpenUDID();
                    return this;
                }
                public Builder setOpenUDIDBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setOpenUDIDBytes(value);
                    return this;
                }
            }
            @Override
            @SuppressWarnings({"unchecked", "fallthrough"})
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new IdInfo();
                    }
                    // No field is required, so the initialization check always gives a non-null
                    // answer.
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    // Every field is an immutable String and there are no lists or maps to freeze,
                    // so nothing needs doing.
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new IdInfo.Builder();
                    }
                    // Merge rule: for each field, a non-empty value in other replaces this one. An
                    // empty value in other leaves this field as it was.
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        IdInfo other = (IdInfo) arg1;
                        imei_ = visitor.visitString(
                                !imei_.isEmpty(), imei_,
                                !other.imei_.isEmpty(), other.imei_);
                        mac_ = visitor.visitString(
                                !mac_.isEmpty(), mac_,
                                !other.mac_.isEmpty(), other.mac_);
                        androidId_ = visitor.visitString(
                                !androidId_.isEmpty(), androidId_,
                                !other.androidId_.isEmpty(), other.androidId_);
                        androidAdid_ = visitor.visitString(
                                !androidAdid_.isEmpty(), androidAdid_,
                                !other.androidAdid_.isEmpty(), other.androidAdid_);
                        idfa_ = visitor.visitString(
                                !idfa_.isEmpty(), idfa_,
                                !other.idfa_.isEmpty(), other.idfa_);
                        openUDID_ = visitor.visitString(
                                !openUDID_.isEmpty(), openUDID_,
                                !other.openUDID_.isEmpty(), other.openUDID_);
                        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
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
                                // Each tag packs the field number and wire type as (field << 3) |
                                // type. String fields use type 2, so field 1 gives 10, field 2
                                // gives 18, and so on up to 50 for field 6. Renumbering a field
                                // means changing its case label here as well.
                                int tag = input.readTag();
                                switch (tag) {
                                    // A tag of 0 means the input has ended, so the loop stops.
                                    case 0:
                                        done = true;
                                        break;
                                    default: {
                                        // Unknown fields are skipped and dropped, not kept.
                                        // skipField returns false on an end-group tag, which also
                                        // ends this message.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    case 10: {
                                        java.lang.String s = input.readStringRequireUtf8();

                                        // If the same field appears more than once, the last value
                                        // read wins. readStringRequireUtf8 fails on bytes that are
                                        // not valid UTF-8.
                                        imei_ = s;
                                        break;
                                    }
                                    case 18: {
                                        java.lang.String s = input.readStringRequireUtf8();

                                        mac_ = s;
                                        break;
                                    }
                                    case 26: {
                                        java.lang.String s = input.readStringRequireUtf8();

                                        androidId_ = s;
                                        break;
                                    }
                                    case 34: {
                                        java.lang.String s = input.readStringRequireUtf8();

                                        androidAdid_ = s;
                                        break;
                                    }
                                    case 42: {
                                        java.lang.String s = input.readStringRequireUtf8();

                                        idfa_ = s;
                                        break;
                                    }
                                    case 50: {
                                        java.lang.String s = input.readStringRequireUtf8();

                                        openUDID_ = s;
                                        break;
                                    }
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so parse errors are
                            // wrapped in a RuntimeException. The partly filled message stays
                            // attached to the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                    // MERGE_FROM_STREAM has no return of its own and falls through to this case
                    // once the loop ends, which is why fallthrough warnings are suppressed. The
                    // parsed values live in this instance, not in the returned default.
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // Double-checked locking. PARSER is volatile so other threads see a fully
                        // built parser, and the lock makes sure only one parser is created.
                        if (PARSER == null) {    synchronized (com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<IdInfo>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                        }
                        return PARSER;
                    }
                }
                throw new UnsupportedOperationException();
            }

            /**
             * This one immutable instance is shared by all parse calls, newBuilder and
             * getDefaultInstance, and it must never be mutated.
             */
            private static final com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo DEFAULT_INSTANCE;

            static {
                DEFAULT_INSTANCE = new com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo();
                // It is frozen right after construction in the static initializer, before any
                // other code can reach it.
                DEFAULT_INSTANCE.makeImmutable();
            }

            public static com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile com.google.protobuf.Parser<com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo> PARSER;

            /**
             * Returns the same lazily created parser that GET_PARSER hands out.
             */
            public static com.google.protobuf.Parser<com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.IdInfo> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

        }

        /**
         * Read-only view shared by IdInfo and its Builder. The Builder forwards each call to its
         * current instance.
         */
        public interface IdInfoOrBuilder extends MessageLiteOrBuilder {
            java.lang.String getImei();
            com.google.protobuf.ByteString
            getImeiBytes();

            java.lang.String getMac();
            com.google.protobuf.ByteString
            getMacBytes();

            java.lang.String getAndroidId();
            com.google.protobuf.ByteString
            getAndroidIdBytes();

            java.lang.String getAndroidAdid();
            com.google.protobuf.ByteString
            getAndroidAdidBytes();

            java.lang.String getIdfa();
            com.google.protobuf.ByteString
            getIdfaBytes();

            java.lang.String getOpenUDID();
            com.google.protobuf.ByteString
            getOpenUDIDBytes();
        }

    }

}
