package com.nortaria.sjgj.net.sdk.api.resp;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Collections;
import java.util.List;
public final class RtbSimplifyPb3 {

    /**
     * This is a read-only view implemented by both RTBResponse and its Builder, so code can read
     * either one.
     */
    public interface RTBResponseOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
        RTBResponse.AdInfo getAdInfos(int index);

        int getAdInfosCount();

        java.util.List<RTBResponse.AdInfo> getAdInfosList();

        long getAvailableTime();

        int getBundleShowMode();

        int getProcessTimeMs();

        String getSid();

        com.google.protobuf.ByteString getSidBytes();
    }

    /**
     * Only a holder for the nested message types. It is never instantiated.
     */
    private RtbSimplifyPb3() {
    }

    /**
     * No extensions are declared here, so there is nothing to register.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Protobuf type {@code RTBResponse}
     */
    public static final class RTBResponse extends
            com.google.protobuf.GeneratedMessageLite<
                    RTBResponse, RTBResponse.Builder> implements
            // @@protoc_insertion_point(message_implements:RTBResponse)
            RTBResponseOrBuilder {

        /**
         * This is a read-only view of AdInfo's fields, shared by the message and its builder.
         */
        public interface AdInfoOrBuilder extends
                com.google.protobuf.MessageLiteOrBuilder {
            String getAdId();

            com.google.protobuf.ByteString getAdIdBytes();

            String getCreativeId();

            com.google.protobuf.ByteString getCreativeIdBytes();

            AdInfo.AdData getData();

            String getExtData();

            com.google.protobuf.ByteString getExtDataBytes();

            String getId();

            com.google.protobuf.ByteString getIdBytes();

            String getJson();

            com.google.protobuf.ByteString getJsonBytes();

            int getMaxCpm();

            int getMaxCpms(int index);

            int getMaxCpmsCount();

            java.util.List<Integer> getMaxCpmsList();

            int getPosids(int index);

            int getPosidsCount();

            java.util.List<Integer> getPosidsList();

            boolean hasData();
        }

        /**
         * Strings start empty and the list starts as the shared immutable empty list. These values
         * are also what clear* restores.
         */
        private RTBResponse() {
            sid_ = "";
            adInfos_ = emptyProtobufList();
        }

        /**
         * No code in this class sets bitField0_. It is only OR-ed during merge.
         */
        private int bitField0_;
        public static final int SID_FIELD_NUMBER = 1;
        private String sid_;

        /**
         * <code>string sid = 1;</code>
         *
         * @return The sid.
         */
        @Override
        public String getSid() {
            return sid_;
        }

        /**
         * <code>string sid = 1;</code>
         *
         * @return The bytes for sid.
         */
        @Override
        public com.google.protobuf.ByteString getSidBytes() {
            // A new ByteString is encoded from sid_ on each call. Cache the result if bytes are
            // needed repeatedly.
            return com.google.protobuf.ByteString.copyFromUtf8(sid_);
        }

        /**
         * <code>string sid = 1;</code>
         *
         * @param value The sid to set.
         */
        private void setSid(
                String value) {
            // proto3 strings cannot hold null, and writeTo and getSerializedSize call isEmpty() on
            // sid_, so null is rejected here.
            if (value == null) {
                throw new NullPointerException();
            }

            sid_ = value;
        }

        /**
         * <code>string sid = 1;</code>
         */
        private void clearSid() {

            // This resets sid to the default instance's value, the one the constructor sets.
            sid_ = getDefaultInstance().getSid();
        }

        /**
         * <code>string sid = 1;</code>
         *
         * @param value The bytes for sid to set.
         */
        private void setSidBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected before storing, so sid_ always
            // round-trips through copyFromUtf8 and toStringUtf8.
            checkByteStringIsUtf8(value);

            sid_ = value.toStringUtf8();
        }

        public static final int AD_INFOS_FIELD_NUMBER = 2;
        private com.google.protobuf.Internal.ProtobufList<AdInfo> adInfos_;

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        @Override
        public java.util.List<AdInfo> getAdInfosList() {
            return adInfos_;
        }

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        public java.util.List<? extends AdInfoOrBuilder>
        getAdInfosOrBuilderList() {
            return adInfos_;
        }

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        @Override
        public int getAdInfosCount() {
            return adInfos_.size();
        }

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        @Override
        public AdInfo getAdInfos(int index) {
            return adInfos_.get(index);
        }

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        public AdInfoOrBuilder getAdInfosOrBuilder(
                int index) {
            return adInfos_.get(index);
        }

        /**
         * Parsed lists, the default instance's list and lists after clearAdInfos are immutable.
         * Every write path must call this first, or the list operation fails.
         */
        private void ensureAdInfosIsMutable() {
            if (!adInfos_.isModifiable()) {
                adInfos_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(adInfos_);
            }
        }

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        private void setAdInfos(
                int index, AdInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureAdInfosIsMutable();
            adInfos_.set(index, value);
        }

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        private void setAdInfos(
                int index, AdInfo.Builder builderForValue) {
            // There is no explicit null check. A null builder fails with NullPointerException when
            // build() is called.
            ensureAdInfosIsMutable();
            adInfos_.set(index, builderForValue.build());
        }

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        private void addAdInfos(AdInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureAdInfosIsMutable();
            adInfos_.add(value);
        }

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        private void addAdInfos(
                int index, AdInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureAdInfosIsMutable();
            adInfos_.add(index, value);
        }

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        private void addAdInfos(
                AdInfo.Builder builderForValue) {
            ensureAdInfosIsMutable();
            adInfos_.add(builderForValue.build());
        }

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        private void addAdInfos(
                int index, AdInfo.Builder builderForValue) {
            ensureAdInfosIsMutable();
            adInfos_.add(index, builderForValue.build());
        }

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        private void addAllAdInfos(
                Iterable<? extends AdInfo> values) {
            // The list is made mutable first because addAll writes straight into adInfos_.
            ensureAdInfosIsMutable();
            AbstractMessageLite.addAll(
                    values, adInfos_);
        }

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        private void clearAdInfos() {
            // The list is replaced by the shared empty list rather than cleared in place, so a
            // list that another message still holds is not altered.
            adInfos_ = emptyProtobufList();
        }

        /**
         * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
         */
        private void removeAdInfos(
                int index) {
            ensureAdInfosIsMutable();
            adInfos_.remove(index);
        }

        public static final int PROCESS_TIME_MS_FIELD_NUMBER = 4;
        private int processTimeMs_;

        /**
         * <code>uint32 process_time_ms = 4;</code>
         *
         * @return The processTimeMs.
         */
        @Override
        public int getProcessTimeMs() {
            return processTimeMs_;
        }

        /**
         * <code>uint32 process_time_ms = 4;</code>
         *
         * @param value The processTimeMs to set.
         */
        private void setProcessTimeMs(int value) {

            processTimeMs_ = value;
        }

        /**
         * <code>uint32 process_time_ms = 4;</code>
         */
        private void clearProcessTimeMs() {

            // Zero is the proto3 default, so a cleared field is left out of the output.
            processTimeMs_ = 0;
        }

        public static final int AVAILABLE_TIME_FIELD_NUMBER = 36;
        private long availableTime_;

        /**
         * <code>int64 available_time = 36;</code>
         *
         * @return The availableTime.
         */
        @Override
        public long getAvailableTime() {
            return availableTime_;
        }

        /**
         * <code>int64 available_time = 36;</code>
         *
         * @param value The availableTime to set.
         */
        private void setAvailableTime(long value) {

            availableTime_ = value;
        }

        /**
         * <code>int64 available_time = 36;</code>
         */
        private void clearAvailableTime() {

            // Zero is the proto3 default, so a cleared field is left out of the output.
            availableTime_ = 0L;
        }

        public static final int BUNDLE_SHOW_MODE_FIELD_NUMBER = 37;
        private int bundleShowMode_;

        /**
         * <code>int32 bundle_show_mode = 37;</code>
         *
         * @return The bundleShowMode.
         */
        @Override
        public int getBundleShowMode() {
            return bundleShowMode_;
        }

        /**
         * <code>int32 bundle_show_mode = 37;</code>
         *
         * @param value The bundleShowMode to set.
         */
        private void setBundleShowMode(int value) {

            bundleShowMode_ = value;
        }

        /**
         * <code>int32 bundle_show_mode = 37;</code>
         */
        private void clearBundleShowMode() {

            // Zero is the proto3 default, so a cleared field is left out of the output.
            bundleShowMode_ = 0;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // proto3 rule: fields still at their default ("" or 0) are left off the wire, and a
            // reader restores the same defaults. Fields are written in ascending field-number
            // order, matching getSerializedSize.
            if (!sid_.isEmpty()) {
                output.writeString(1, getSid());
            }
            // Every element is written under tag 2, even if the list is empty. An empty list
            // writes nothing.
            for (int i = 0; i < adInfos_.size(); i++) {
                output.writeMessage(2, adInfos_.get(i));
            }
            if (processTimeMs_ != 0) {
                output.writeUInt32(4, processTimeMs_);
            }
            if (availableTime_ != 0L) {
                output.writeInt64(36, availableTime_);
            }
            if (bundleShowMode_ != 0) {
                output.writeInt32(37, bundleShowMode_);
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. The cached value is valid only as long
            // as no field changes after the first call.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!sid_.isEmpty()) {
                // An empty sid is not written at all. For example, sid "abc" costs 1 tag byte + 1
                // length byte + 3 bytes = 5.
                size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getSid());
            }
            for (int i = 0; i < adInfos_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(2, adInfos_.get(i));
            }
            if (processTimeMs_ != 0) {
                // The uint32 is held in a Java int. A wire value above 2147483647, such as
                // 3000000000, reads back as -1294967296, and negative ints here are written as
                // that large unsigned value.
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(4, processTimeMs_);
            }
            if (availableTime_ != 0L) {
                // Tag 288 needs a 2-byte varint, so availableTime_ = 1 costs 3 bytes. A negative
                // value is encoded in 10 bytes, 12 with its tag.
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(36, availableTime_);
            }
            if (bundleShowMode_ != 0) {
                // Negative int32 values are sign-extended to 10 bytes on the wire, so
                // bundleShowMode_ = -1 costs 2 + 10 = 12 bytes.
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(37, bundleShowMode_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static RTBResponse parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RTBResponse parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * 解析出protobuf
         */
        public static RTBResponse parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // This parses a complete message from the array. Malformed input throws
            // InvalidProtocolBufferException.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RTBResponse parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RTBResponse parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RTBResponse parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RTBResponse parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            // This reads a varint length prefix, then exactly that many bytes, so several messages
            // can share one stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RTBResponse parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RTBResponse parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RTBResponse parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // A builder starts from the shared default instance. Its first setter copies it, so
            // DEFAULT_INSTANCE itself is never written.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(RTBResponse prototype) {
            // This uses the merge rules described in VISIT, so the prototype's non-default fields
            // and all of its ad_infos are copied into a fresh builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A parse starts from this fresh mutable instance and merges the stream into
                    // it.
                    return new RTBResponse();
                }
                case IS_INITIALIZED: {
                    // Any non-null result here counts as initialized. proto3 has no required
                    // fields, so the message is always initialized.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Only the list needs freezing. The scalar and String fields cannot be changed
                    // once the private setters are out of reach.
                    adInfos_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor =
                            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    RTBResponse other = (RTBResponse) arg1;
                    // On merge, a non-empty or non-zero value in other replaces this value, and
                    // ad_infos lists are joined. A zero or empty value in other never clears a
                    // field here, because proto3 scalars carry no presence.
                    sid_ = visitor.visitString(!sid_.isEmpty(), sid_,
                            !other.sid_.isEmpty(), other.sid_);
                    adInfos_ = visitor.visitList(adInfos_, other.adInfos_);
                    processTimeMs_ = visitor.visitInt(processTimeMs_ != 0, processTimeMs_,
                            other.processTimeMs_ != 0, other.processTimeMs_);
                    availableTime_ = visitor.visitLong(availableTime_ != 0L, availableTime_,
                            other.availableTime_ != 0L, other.availableTime_);
                    bundleShowMode_ = visitor.visitInt(bundleShowMode_ != 0, bundleShowMode_,
                            other.bundleShowMode_ != 0, other.bundleShowMode_);
                    // bitField0_ is OR-ed only for a real merge. Other visitors leave it
                    // untouched.
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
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
                            // Each tag packs field number and wire type as (field << 3) | type, so
                            // the case labels below are 10 = 1<<3|2 (sid, length-delimited), 18 =
                            // 2<<3|2 (ad_infos), 32 = 4<<3|0 (varint), 288 = 36<<3|0 and 296 =
                            // 37<<3|0. readTag returns 0 at end of input, which ends the loop.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    sid_ = s;
                                    break;
                                }
                                case 18: {
                                    // The list may be the shared immutable empty list or a frozen
                                    // one, so it is copied before the first append. Each tag 18 in
                                    // the stream appends one AdInfo, keeping wire order.
                                    if (!adInfos_.isModifiable()) {
                                        adInfos_ =
                                                com.google.protobuf.GeneratedMessageLite.mutableCopy(adInfos_);
                                    }
                                    adInfos_.add(
                                            input.readMessage(AdInfo.parser(), extensionRegistry));
                                    break;
                                }
                                case 32: {

                                    processTimeMs_ = input.readUInt32();
                                    break;
                                }
                                case 288: {

                                    availableTime_ = input.readInt64();
                                    break;
                                }
                                case 296: {

                                    bundleShowMode_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    // Tags this class does not know are skipped and not stored, so
                                    // re-serializing a parsed message drops them. skipField
                                    // returns false on an end-group tag, which also stops reading.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, so a caller can
                        // still see the fields read before the error. Invalid UTF-8 in sid lands
                        // here as well, through readStringRequireUtf8.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Plain I/O failures are rewrapped as InvalidProtocolBufferException, so
                        // callers of the parse methods see one kind of parse error.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // after merging, falls through and returns the default instance
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // This is double-checked locking on the volatile PARSER, so concurrent first
                    // calls create one parser and later calls take no lock.
                    com.google.protobuf.Parser<RTBResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (RTBResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RTBResponse>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final RTBResponse DEFAULT_INSTANCE;

        static {
            // The shared default instance is frozen so its empty lists can be handed out and
            // reused without being changed.
            DEFAULT_INSTANCE = new RTBResponse();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static RTBResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<RTBResponse> PARSER;

        public static Parser<RTBResponse> parser() {
            // This returns the lazily created parser from GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Protobuf type {@code RTBResponse}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        RTBResponse, Builder> implements
                // @@protoc_insertion_point(builder_implements:RTBResponse)
                RTBResponseOrBuilder {
            // Construct using RTBResponse.newBuilder()
            private Builder() {
                // Builder setters call copyOnWrite before changing instance, so a message already
                // returned by build() keeps its values.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string sid = 1;</code>
             *
             * @return The sid.
             */
            @Override
            public String getSid() {
                return instance.getSid();
            }

            /**
             * <code>string sid = 1;</code>
             *
             * @return The bytes for sid.
             */
            @Override
            public com.google.protobuf.ByteString getSidBytes() {
                return instance.getSidBytes();
            }

            /**
             * <code>string sid = 1;</code>
             *
             * @param value The sid to set.
             */
            public Builder setSid(
                    String value) {
                copyOnWrite();
                instance.setSid(value);
                return this;
            }

            /**
             * <code>string sid = 1;</code>
             */
            public Builder clearSid() {
                copyOnWrite();
                instance.clearSid();
                return this;
            }

            /**
             * <code>string sid = 1;</code>
             *
             * @param value The bytes for sid to set.
             */
            public Builder setSidBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSidBytes(value);
                return this;
            }

            /**
             * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
             */
            @Override
            public java.util.List<AdInfo> getAdInfosList() {
                // The list is wrapped read-only so callers cannot change the builder's list
                // without going through copyOnWrite.
                return java.util.Collections.unmodifiableList(
                        instance.getAdInfosList());
            }

            /**
             * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
             */
            @Override
            public int getAdInfosCount() {
                return instance.getAdInfosCount();
            }

            /**
             * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
             */
            @Override
            public AdInfo getAdInfos(int index) {
                return instance.getAdInfos(index);
            }

            /**
             * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
             */
            public Builder setAdInfos(
                    int index, AdInfo value) {
                copyOnWrite();
                instance.setAdInfos(index, value);
                return this;
            }

            /**
             * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
             */
            public Builder setAdInfos(
                    int index, AdInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setAdInfos(index, builderForValue);
                return this;
            }

            /**
             * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
             */
            public Builder addAdInfos(AdInfo value) {
                copyOnWrite();
                instance.addAdInfos(value);
                return this;
            }

            /**
             * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
             */
            public Builder addAdInfos(
                    int index, AdInfo value) {
                copyOnWrite();
                instance.addAdInfos(index, value);
                return this;
            }

            /**
             * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
             */
            public Builder addAdInfos(
                    AdInfo.Builder builderForValue) {
                copyOnWrite();
                instance.addAdInfos(builderForValue);
                return this;
            }

            /**
             * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
             */
            public Builder addAdInfos(
                    int index, AdInfo.Builder builderForValue) {
                copyOnWrite();
                instance.addAdInfos(index, builderForValue);
                return this;
            }

            /**
             * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
             */
            public Builder addAllAdInfos(
                    Iterable<? extends AdInfo> values) {
                copyOnWrite();
                instance.addAllAdInfos(values);
                return this;
            }

            /**
             * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
             */
            public Builder clearAdInfos() {
                copyOnWrite();
                instance.clearAdInfos();
                return this;
            }

            /**
             * <code>repeated .RTBResponse.AdInfo ad_infos = 2;</code>
             */
            public Builder removeAdInfos(int index) {
                copyOnWrite();
                instance.removeAdInfos(index);
                return this;
            }


            /**
             * <code>uint32 process_time_ms = 4;</code>
             *
             * @return The processTimeMs.
             */
            @Override
            public int getProcessTimeMs() {
                return instance.getProcessTimeMs();
            }

            /**
             * <code>uint32 process_time_ms = 4;</code>
             *
             * @param value The processTimeMs to set.
             */
            public Builder setProcessTimeMs(int value) {
                copyOnWrite();
                instance.setProcessTimeMs(value);
                return this;
            }

            /**
             * <code>uint32 process_time_ms = 4;</code>
             */
            public Builder clearProcessTimeMs() {
                copyOnWrite();
                instance.clearProcessTimeMs();
                return this;
            }

            /**
             * <code>int64 available_time = 36;</code>
             *
             * @return The availableTime.
             */
            @Override
            public long getAvailableTime() {
                return instance.getAvailableTime();
            }

            /**
             * <code>int64 available_time = 36;</code>
             *
             * @param value The availableTime to set.
             */
            public Builder setAvailableTime(long value) {
                copyOnWrite();
                instance.setAvailableTime(value);
                return this;
            }

            /**
             * <code>int64 available_time = 36;</code>
             */
            public Builder clearAvailableTime() {
                copyOnWrite();
                instance.clearAvailableTime();
                return this;
            }

            /**
             * <code>int32 bundle_show_mode = 37;</code>
             *
             * @return The bundleShowMode.
             */
            @Override
            public int getBundleShowMode() {
                return instance.getBundleShowMode();
            }

            /**
             * <code>int32 bundle_show_mode = 37;</code>
             *
             * @param value The bundleShowMode to set.
             */
            public Builder setBundleShowMode(int value) {
                copyOnWrite();
                instance.setBundleShowMode(value);
                return this;
            }

            /**
             * <code>int32 bundle_show_mode = 37;</code>
             */
            public Builder clearBundleShowMode() {
                copyOnWrite();
                instance.clearBundleShowMode();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:RTBResponse)
        }

        /**
         * Protobuf type {@code RTBResponse.AdInfo}
         */
        public static final class AdInfo extends
                com.google.protobuf.GeneratedMessageLite<
                        AdInfo, AdInfo.Builder> implements
                // @@protoc_insertion_point(message_implements:RTBResponse.AdInfo)
                AdInfoOrBuilder {
            /**
             * Every string starts empty and both int lists start as shared empty lists, so the
             * getters never return null.
             */
            private AdInfo() {
                id_ = "";
                adId_ = "";
                creativeId_ = "";
                json_ = "";
                extData_ = "";
                posids_ = emptyIntList();
                maxCpms_ = emptyIntList();
            }

            private int bitField0_;
            public static final int ID_FIELD_NUMBER = 1;
            private String id_;

            /**
             * <code>string id = 1;</code>
             *
             * @return The id.
             */
            @Override
            public String getId() {
                return id_;
            }

            /**
             * <code>string id = 1;</code>
             *
             * @return The bytes for id.
             */
            @Override
            public com.google.protobuf.ByteString getIdBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(id_);
            }

            /**
             * <code>string id = 1;</code>
             *
             * @param value The id to set.
             */
            private void setId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                id_ = value;
            }

            /**
             * <code>string id = 1;</code>
             */
            private void clearId() {

                id_ = getDefaultInstance().getId();
            }

            /**
             * <code>string id = 1;</code>
             *
             * @param value The bytes for id to set.
             */
            private void setIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // This rejects bytes that are not valid UTF-8 before storing them as a String.
                checkByteStringIsUtf8(value);

                id_ = value.toStringUtf8();
            }

            public static final int AD_ID_FIELD_NUMBER = 2;
            private String adId_;

            /**
             * <code>string ad_id = 2;</code>
             *
             * @return The adId.
             */
            @Override
            public String getAdId() {
                return adId_;
            }

            /**
             * <code>string ad_id = 2;</code>
             *
             * @return The bytes for adId.
             */
            @Override
            public com.google.protobuf.ByteString getAdIdBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(adId_);
            }

            /**
             * <code>string ad_id = 2;</code>
             *
             * @param value The adId to set.
             */
            private void setAdId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                adId_ = value;
            }

            /**
             * <code>string ad_id = 2;</code>
             */
            private void clearAdId() {

                adId_ = getDefaultInstance().getAdId();
            }

            /**
             * <code>string ad_id = 2;</code>
             *
             * @param value The bytes for adId to set.
             */
            private void setAdIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                adId_ = value.toStringUtf8();
            }

            public static final int CREATIVE_ID_FIELD_NUMBER = 3;
            private String creativeId_;

            /**
             * <pre>
             * 创意编号
             * </pre>
             *
             * <code>string creative_id = 3;</code>
             *
             * @return The creativeId.
             */
            @Override
            public String getCreativeId() {
                return creativeId_;
            }

            /**
             * <pre>
             * 创意编号
             * </pre>
             *
             * <code>string creative_id = 3;</code>
             *
             * @return The bytes for creativeId.
             */
            @Override
            public com.google.protobuf.ByteString getCreativeIdBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(creativeId_);
            }

            /**
             * <pre>
             * 创意编号
             * </pre>
             *
             * <code>string creative_id = 3;</code>
             *
             * @param value The creativeId to set.
             */
            private void setCreativeId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                creativeId_ = value;
            }

            /**
             * <pre>
             * 创意编号
             * </pre>
             *
             * <code>string creative_id = 3;</code>
             */
            private void clearCreativeId() {

                creativeId_ = getDefaultInstance().getCreativeId();
            }

            /**
             * <pre>
             * 创意编号
             * </pre>
             *
             * <code>string creative_id = 3;</code>
             *
             * @param value The bytes for creativeId to set.
             */
            private void setCreativeIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                creativeId_ = value.toStringUtf8();
            }

            public static final int MAX_CPM_FIELD_NUMBER = 4;
            private int maxCpm_;

            /**
             * <pre>
             * 广告出价
             * </pre>
             *
             * @return The maxCpm.
             */
            @Override
            public int getMaxCpm() {
                return maxCpm_;
            }

            /**
             * <pre>
             * 广告出价
             * </pre>
             *
             * @param value The maxCpm to set.
             */
            private void setMaxCpm(int value) {

                maxCpm_ = value;
            }

            /**
             * <pre>
             * 广告出价
             * </pre>
             */
            private void clearMaxCpm() {

                // Zero is the proto3 default for this field.
                maxCpm_ = 0;
            }

            public static final int JSON_FIELD_NUMBER = 7;
            private String json_;

            /**
             * <code>string json = 7;</code>
             *
             * @return The json.
             */
            @Override
            public String getJson() {
                return json_;
            }

            /**
             * <code>string json = 7;</code>
             *
             * @return The bytes for json.
             */
            @Override
            public com.google.protobuf.ByteString getJsonBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(json_);
            }

            /**
             * <code>string json = 7;</code>
             *
             * @param value The json to set.
             */
            private void setJson(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                json_ = value;
            }

            /**
             * <code>string json = 7;</code>
             */
            private void clearJson() {

                json_ = getDefaultInstance().getJson();
            }

            /**
             * <code>string json = 7;</code>
             *
             * @param value The bytes for json to set.
             */
            private void setJsonBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                json_ = value.toStringUtf8();
            }

            public static final int EXT_DATA_FIELD_NUMBER = 8;
            private String extData_;

            /**
             * <code>string ext_data = 8;</code>
             *
             * @return The extData.
             */
            @Override
            public String getExtData() {
                return extData_;
            }

            /**
             * <code>string ext_data = 8;</code>
             *
             * @return The bytes for extData.
             */
            @Override
            public com.google.protobuf.ByteString getExtDataBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(extData_);
            }

            /**
             * <code>string ext_data = 8;</code>
             *
             * @param value The extData to set.
             */
            private void setExtData(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                extData_ = value;
            }

            /**
             * <code>string ext_data = 8;</code>
             */
            private void clearExtData() {

                extData_ = getDefaultInstance().getExtData();
            }

            /**
             * <code>string ext_data = 8;</code>
             *
             * @param value The bytes for extData to set.
             */
            private void setExtDataBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                extData_ = value.toStringUtf8();
            }

            public static final int DATA_FIELD_NUMBER = 10;
            private AdData data_;

            /**
             * <pre>
             * 广告数据
             * </pre>
             *
             * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
             */
            @Override
            public boolean hasData() {
                // Presence is tracked by null, unlike the scalar fields, which cannot tell unset
                // from zero.
                return data_ != null;
            }

            /**
             * <pre>
             * 广告数据
             * </pre>
             *
             * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
             */
            @Override
            public AdData getData() {
                // When data is absent, this returns the shared empty AdData instead of null. Use
                // hasData to tell absent apart from an empty value.
                return data_ == null ? AdData.getDefaultInstance() : data_;
            }

            public static final int POSIDS_FIELD_NUMBER = 11;
            private com.google.protobuf.Internal.IntList posids_;

            public static final int MAX_CPMS_FIELD_NUMBER = 12;
            private com.google.protobuf.Internal.IntList maxCpms_;

            private static final AdInfo DEFAULT_INSTANCE;

            static {
                // The shared default instance is frozen once at class load.
                DEFAULT_INSTANCE = new AdInfo();
                DEFAULT_INSTANCE.makeImmutable();
            }

            private static volatile Parser<AdInfo> PARSER;
            /**
             * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
             */
            private void setData(AdData value) {
                // A null message is refused; clearData is the way to drop the field.
                if (value == null) {
                    throw new NullPointerException();
                }
                data_ = value;

            }
            /**
             * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
             */
            private void setData(
                    AdData.Builder builderForValue) {
                // The builder is built at call time, so later changes to builderForValue do not
                // reach this field.
                data_ = builderForValue.build();

            }
            /**
             * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
             */
            private void mergeData(AdData value) {
                // Merging into an absent or default value is the same as taking the new value, so
                // the builder round trip is skipped. buildPartial applies no required-field check.
                if (data_ != null &&
                        data_ != AdData.getDefaultInstance()) {
                    data_ =
                            AdData.newBuilder(data_).mergeFrom(value).buildPartial();
                } else {
                    data_ = value;
                }

            }
            /**
             * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
             */
            private void clearData() {
                // null is the absent state, and writeTo and getSerializedSize skip field 10 when
                // data_ is null.
                data_ = null;

            }
            /**
             * <code>repeated int32 posids = 11;</code>
             */
            @Override
            public java.util.List<Integer>
            getPosidsList() {
                return posids_;
            }
            /**
             * <code>repeated int32 posids = 11;</code>
             */
            @Override
            public int getPosidsCount() {
                return posids_.size();
            }
            /**
             * <code>repeated int32 posids = 11;</code>
             */
            @Override
            public int getPosids(int index) {
                return posids_.getInt(index);
            }
            private void ensurePosidsIsMutable() {
                if (!posids_.isModifiable()) {
                    // A list may be shared with a built message or be the shared empty list. It is
                    // therefore copied before any change rather than mutated in place.
                    posids_ = mutableCopy(posids_);
                }
            }
            /**
             * <code>repeated int32 posids = 11;</code>
             */
            private void setPosids(
                    int index, int value) {
                ensurePosidsIsMutable();
                // index must lie in 0..count-1. This replaces an element and never grows the list.
                posids_.setInt(index, value);
            }
            /**
             * <code>repeated int32 posids = 11;</code>
             */
            private void addPosids(int value) {
                ensurePosidsIsMutable();
                posids_.addInt(value);
            }
            /**
             * <code>repeated int32 posids = 11;</code>
             */
            private void addAllPosids(
                    Iterable<? extends Integer> values) {
                ensurePosidsIsMutable();
                AbstractMessageLite.addAll(
                        values, posids_);
            }
            /**
             * <code>repeated int32 posids = 11;</code>
             */
            private void clearPosids() {
                // This reassigns the shared empty list instead of clearing in place, so a message
                // still holding the old list keeps its values.
                posids_ = emptyIntList();
            }
            /**
             * <code>repeated uint32 max_cpms = 12;</code>
             */
            @Override
            public java.util.List<Integer>
            getMaxCpmsList() {
                return maxCpms_;
            }
            /**
             * <code>repeated uint32 max_cpms = 12;</code>
             */
            @Override
            public int getMaxCpmsCount() {
                return maxCpms_.size();
            }
            /**
             * <code>repeated uint32 max_cpms = 12;</code>
             */
            @Override
            public int getMaxCpms(int index) {
                return maxCpms_.getInt(index);
            }
            private void ensureMaxCpmsIsMutable() {
                if (!maxCpms_.isModifiable()) {
                    maxCpms_ = mutableCopy(maxCpms_);
                }
            }
            /**
             * <code>repeated uint32 max_cpms = 12;</code>
             */
            private void setMaxCpms(
                    int index, int value) {
                ensureMaxCpmsIsMutable();
                maxCpms_.setInt(index, value);
            }
            /**
             * <code>repeated uint32 max_cpms = 12;</code>
             */
            private void addMaxCpms(int value) {
                ensureMaxCpmsIsMutable();
                maxCpms_.addInt(value);
            }
            /**
             * <code>repeated uint32 max_cpms = 12;</code>
             */
            private void addAllMaxCpms(
                    Iterable<? extends Integer> values) {
                ensureMaxCpmsIsMutable();
                AbstractMessageLite.addAll(
                        values, maxCpms_);
            }
            /**
             * <code>repeated uint32 max_cpms = 12;</code>
             */
            private void clearMaxCpms() {
                maxCpms_ = emptyIntList();
            }

            @Override
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                // This runs first so the memoized sizes of this message and of data are filled
                // before writing. writeMessage uses the nested size as the length prefix.
                getSerializedSize();
                // Scalar fields are written only when they differ from the default. An empty
                // string and an absent one are therefore identical on the wire, and the same holds
                // for a maxCpm of 0.
                if (!id_.isEmpty()) {
                    output.writeString(1, getId());
                }
                if (!adId_.isEmpty()) {
                    output.writeString(2, getAdId());
                }
                if (!creativeId_.isEmpty()) {
                    output.writeString(3, getCreativeId());
                }
                if (maxCpm_ != 0) {
                    // writeUInt32 takes the int's bits as unsigned, so a negative Java int is sent
                    // as a value above 2147483647.
                    output.writeUInt32(4, maxCpm_);
                }
                if (!json_.isEmpty()) {
                    output.writeString(7, getJson());
                }
                if (!extData_.isEmpty()) {
                    output.writeString(8, getExtData());
                }
                // data is written whenever it is set, even if every field inside it is at its
                // default. In that case it costs two bytes: the tag and a zero length.
                if (data_ != null) {
                    output.writeMessage(10, getData());
                }
                // Elements are written unpacked, one tag each, which matches the
                // one-byte-per-element tag count in getSerializedSize.
                for (int i = 0; i < posids_.size(); i++) {
                    output.writeInt32(11, posids_.getInt(i));
                }
                for (int i = 0; i < maxCpms_.size(); i++) {
                    output.writeUInt32(12, maxCpms_.getInt(i));
                }
            }

            @Override
            public int getSerializedSize() {
                // -1 marks a size not yet computed. The cached value stays correct only because a
                // built message is not changed afterwards; the Builder copies the instance before
                // each change.
                int size = memoizedSerializedSize;
                if (size != -1) return size;

                size = 0;
                if (!id_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(1, getId());
                }
                if (!adId_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(2, getAdId());
                }
                if (!creativeId_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(3, getCreativeId());
                }
                if (maxCpm_ != 0) {
                    size += CodedOutputStream
                            .computeUInt32Size(4, maxCpm_);
                }
                if (!json_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(7, getJson());
                }
                if (!extData_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(8, getExtData());
                }
                if (data_ != null) {
                    size += CodedOutputStream
                            .computeMessageSize(10, getData());
                }
                {
                    int dataSize = 0;
                    for (int i = 0; i < posids_.size(); i++) {
                        dataSize += CodedOutputStream
                                .computeInt32SizeNoTag(posids_.getInt(i));
                    }
                    size += dataSize;
                    // Each element is written unpacked with its own tag. Field 11 with wire type 0
                    // gives tag 88, which fits in one varint byte, so one byte per element is
                    // added. This holds only while the field number is 15 or lower, because field
                    // 16 would need two tag bytes.
                    size += 1 * getPosidsList().size();
                }
                {
                    int dataSize = 0;
                    for (int i = 0; i < maxCpms_.size(); i++) {
                        dataSize += CodedOutputStream
                                .computeUInt32SizeNoTag(maxCpms_.getInt(i));
                    }
                    size += dataSize;
                    // This uses the same one-byte tag count as above, since field 12 with wire
                    // type 0 gives tag 96. It must match the unpacked loop in writeTo, or the
                    // length prefix written for an enclosing message comes out wrong.
                    size += 1 * getMaxCpmsList().size();
                }
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Every parse overload uses DEFAULT_INSTANCE as the prototype for the new message. The
             * registry overloads matter only for extensions, and this type declares none.
             */
            public static AdInfo parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static AdInfo parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static AdInfo parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static AdInfo parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static AdInfo parseFrom(InputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static AdInfo parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }
            /**
             * A varint length prefix is read first, so several messages can follow each other on
             * one stream. At end of stream the library returns null instead of throwing.
             */
            public static AdInfo parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static AdInfo parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static AdInfo parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static AdInfo parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Builders start from the shared default, which is copied before the first change and
             * never changed itself.
             */
            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.toBuilder();
            }
            public static Builder newBuilder(AdInfo prototype) {
                // The prototype's set fields are merged into a copy of the default, so changes
                // made through the builder never reach prototype.
                return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Protobuf type {@code RTBResponse.AdInfo}
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            AdInfo, Builder> implements
                    AdInfoOrBuilder {
                /**
                 * The constructor is private, so builders come from newBuilder or toBuilder. Each
                 * starts on DEFAULT_INSTANCE and copies it before its first change.
                 */
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }

                /**
                 * <code>string id = 1;</code>
                 */
                @Override
                public String getId() {
                    return instance.getId();
                }
                /**
                 * <code>string id = 1;</code>
                 */
                @Override
                public ByteString
                getIdBytes() {
                    return instance.getIdBytes();
                }
                /**
                 * <code>string id = 1;</code>
                 */
                public Builder setId(
                        String value) {
                    // copyOnWrite gives the builder its own instance before the change, so
                    // messages already returned by build stay unchanged.
                    copyOnWrite();
                    instance.setId(value);
                    return this;
                }
                /**
                 * <code>string id = 1;</code>
                 */
                public Builder clearId() {
                    copyOnWrite();
                    instance.clearId();
                    return this;
                }
                /**
                 * <code>string id = 1;</code>
                 */
                public Builder setIdBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setIdBytes(value);
                    return this;
                }

                /**
                 * <code>string ad_id = 2;</code>
                 */
                @Override
                public String getAdId() {
                    return instance.getAdId();
                }
                /**
                 * <code>string ad_id = 2;</code>
                 */
                @Override
                public ByteString
                getAdIdBytes() {
                    return instance.getAdIdBytes();
                }
                /**
                 * <code>string ad_id = 2;</code>
                 */
                public Builder setAdId(
                        String value) {
                    copyOnWrite();
                    instance.setAdId(value);
                    return this;
                }
                /**
                 * <code>string ad_id = 2;</code>
                 */
                public Builder clearAdId() {
                    copyOnWrite();
                    instance.clearAdId();
                    return this;
                }
                /**
                 * <code>string ad_id = 2;</code>
                 */
                public Builder setAdIdBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setAdIdBytes(value);
                    return this;
                }

                /**
                 * <code>string creative_id = 3;</code>
                 */
                @Override
                public String getCreativeId() {
                    return instance.getCreativeId();
                }
                /**
                 * <code>string creative_id = 3;</code>
                 */
                @Override
                public ByteString
                getCreativeIdBytes() {
                    return instance.getCreativeIdBytes();
                }
                /**
                 * <code>string creative_id = 3;</code>
                 */
                public Builder setCreativeId(
                        String value) {
                    copyOnWrite();
                    instance.setCreativeId(value);
                    return this;
                }
                /**
                 * <code>string creative_id = 3;</code>
                 */
                public Builder clearCreativeId() {
                    copyOnWrite();
                    instance.clearCreativeId();
                    return this;
                }
                /**
                 * <code>string creative_id = 3;</code>
                 */
                public Builder setCreativeIdBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setCreativeIdBytes(value);
                    return this;
                }

                /**
                 * <code>uint32 max_cpm = 4;</code>
                 */
                @Override
                public int getMaxCpm() {
                    return instance.getMaxCpm();
                }
                /**
                 * <code>uint32 max_cpm = 4;</code>
                 */
                public Builder setMaxCpm(int value) {
                    copyOnWrite();
                    instance.setMaxCpm(value);
                    return this;
                }
                /**
                 * <code>uint32 max_cpm = 4;</code>
                 */
                public Builder clearMaxCpm() {
                    copyOnWrite();
                    instance.clearMaxCpm();
                    return this;
                }

                /**
                 * <code>string json = 7;</code>
                 */
                @Override
                public String getJson() {
                    return instance.getJson();
                }
                /**
                 * <code>string json = 7;</code>
                 */
                @Override
                public ByteString
                getJsonBytes() {
                    return instance.getJsonBytes();
                }
                /**
                 * <code>string json = 7;</code>
                 */
                public Builder setJson(
                        String value) {
                    copyOnWrite();
                    instance.setJson(value);
                    return this;
                }
                /**
                 * <code>string json = 7;</code>
                 */
                public Builder clearJson() {
                    copyOnWrite();
                    instance.clearJson();
                    return this;
                }
                /**
                 * <code>string json = 7;</code>
                 */
                public Builder setJsonBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setJsonBytes(value);
                    return this;
                }

                /**
                 * <code>string ext_data = 8;</code>
                 */
                @Override
                public String getExtData() {
                    return instance.getExtData();
                }
                /**
                 * <code>string ext_data = 8;</code>
                 */
                @Override
                public ByteString
                getExtDataBytes() {
                    return instance.getExtDataBytes();
                }
                /**
                 * <code>string ext_data = 8;</code>
                 */
                public Builder setExtData(
                        String value) {
                    copyOnWrite();
                    instance.setExtData(value);
                    return this;
                }
                /**
                 * <code>string ext_data = 8;</code>
                 */
                public Builder clearExtData() {
                    copyOnWrite();
                    instance.clearExtData();
                    return this;
                }
                /**
                 * <code>string ext_data = 8;</code>
                 */
                public Builder setExtDataBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setExtDataBytes(value);
                    return this;
                }

                /**
                 * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
                 */
                @Override
                public boolean hasData() {
                    return instance.hasData();
                }
                /**
                 * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
                 */
                @Override
                public AdData getData() {
                    return instance.getData();
                }
                /**
                 * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
                 */
                public Builder setData(AdData value) {
                    copyOnWrite();
                    instance.setData(value);
                    return this;
                }
                /**
                 * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
                 */
                public Builder setData(
                        AdData.Builder builderForValue) {
                    copyOnWrite();
                    instance.setData(builderForValue);
                    return this;
                }
                /**
                 * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
                 */
                public Builder mergeData(AdData value) {
                    copyOnWrite();
                    instance.mergeData(value);
                    return this;
                }
                /**
                 * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
                 */
                public Builder clearData() {
                    copyOnWrite();
                    instance.clearData();
                    return this;
                }

                /**
                 * <code>repeated int32 posids = 11;</code>
                 */
                @Override
                public java.util.List<Integer>
                getPosidsList() {
                    // The list is wrapped so the caller cannot change the builder's list without
                    // going through copyOnWrite.
                    return java.util.Collections.unmodifiableList(
                            instance.getPosidsList());
                }
                /**
                 * <code>repeated int32 posids = 11;</code>
                 */
                @Override
                public int getPosidsCount() {
                    return instance.getPosidsCount();
                }
                /**
                 * <code>repeated int32 posids = 11;</code>
                 */
                @Override
                public int getPosids(int index) {
                    return instance.getPosids(index);
                }
                /**
                 * <code>repeated int32 posids = 11;</code>
                 */
                public Builder setPosids(
                        int index, int value) {
                    copyOnWrite();
                    instance.setPosids(index, value);
                    return this;
                }
                /**
                 * <code>repeated int32 posids = 11;</code>
                 */
                public Builder addPosids(int value) {
                    copyOnWrite();
                    instance.addPosids(value);
                    return this;
                }
                /**
                 * <code>repeated int32 posids = 11;</code>
                 */
                public Builder addAllPosids(
                        Iterable<? extends Integer> values) {
                    copyOnWrite();
                    instance.addAllPosids(values);
                    return this;
                }
                /**
                 * <code>repeated int32 posids = 11;</code>
                 */
                public Builder clearPosids() {
                    copyOnWrite();
                    instance.clearPosids();
                    return this;
                }

                /**
                 * <code>repeated uint32 max_cpms = 12;</code>
                 */
                @Override
                public java.util.List<Integer>
                getMaxCpmsList() {
                    return java.util.Collections.unmodifiableList(
                            instance.getMaxCpmsList());
                }
                /**
                 * <code>repeated uint32 max_cpms = 12;</code>
                 */
                @Override
                public int getMaxCpmsCount() {
                    return instance.getMaxCpmsCount();
                }
                /**
                 * <code>repeated uint32 max_cpms = 12;</code>
                 */
                @Override
                public int getMaxCpms(int index) {
                    return instance.getMaxCpms(index);
                }
                /**
                 * <code>repeated uint32 max_cpms = 12;</code>
                 */
                public Builder setMaxCpms(
                        int index, int value) {
                    copyOnWrite();
                    instance.setMaxCpms(index, value);
                    return this;
                }
                /**
                 * <code>repeated uint32 max_cpms = 12;</code>
                 */
                public Builder addMaxCpms(int value) {
                    copyOnWrite();
                    instance.addMaxCpms(value);
                    return this;
                }
                /**
                 * <code>repeated uint32 max_cpms = 12;</code>
                 */
                public Builder addAllMaxCpms(
                        Iterable<? extends Integer> values) {
                    copyOnWrite();
                    instance.addAllMaxCpms(values);
                    return this;
                }
                /**
                 * <code>repeated uint32 max_cpms = 12;</code>
                 */
                public Builder clearMaxCpms() {
                    copyOnWrite();
                    instance.clearMaxCpms();
                    return this;
                }
            }
            /**
             * This is the single entry point through which the GeneratedMessageLite base asks for
             * instances, builders, merging, parsing and the parser.
             */
            @SuppressWarnings("unchecked")
            @Override
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new AdInfo();
                    }
                    case IS_INITIALIZED: {
                        // A non-null result reports the message as initialized. No field here is
                        // required, so this always holds.
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        // This freezes the repeated lists of a built message. Later writes go
                        // through the ensure...IsMutable checks, which copy first.
                        posids_.makeImmutable();
                        maxCpms_.makeImmutable();
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        AdInfo other = (AdInfo) arg1;
                        // For strings and maxCpm, a field counts as set only when it is non-empty
                        // or non-zero, the same rule writeTo uses.
                        id_ = visitor.visitString(!id_.isEmpty(), id_,
                                !other.id_.isEmpty(), other.id_);
                        adId_ = visitor.visitString(!adId_.isEmpty(), adId_,
                                !other.adId_.isEmpty(), other.adId_);
                        creativeId_ = visitor.visitString(!creativeId_.isEmpty(), creativeId_,
                                !other.creativeId_.isEmpty(), other.creativeId_);
                        maxCpm_ = visitor.visitInt(maxCpm_ != 0, maxCpm_,
                                other.maxCpm_ != 0, other.maxCpm_);
                        json_ = visitor.visitString(!json_.isEmpty(), json_,
                                !other.json_.isEmpty(), other.json_);
                        extData_ = visitor.visitString(!extData_.isEmpty(), extData_,
                                !other.extData_.isEmpty(), other.extData_);
                        data_ = visitor.visitMessage(data_, other.data_);
                        posids_ = visitor.visitIntList(posids_, other.posids_);
                        maxCpms_ = visitor.visitIntList(maxCpms_, other.maxCpms_);
                        // Presence bits are combined only when merging; other visitors leave
                        // bitField0_ as it is.
                        if (visitor == MergeFromVisitor
                                .INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                // A tag is the field number shifted left by 3 plus the wire type.
                                // For example, 26 is field 3 with type 2 (length-delimited), and
                                // 32 is field 4 with type 0 (varint).
                                int tag = input.readTag();
                                switch (tag) {
                                    // Tag 0 signals the end of input.
                                    case 0:
                                        done = true;
                                        break;
                                    default: {
                                        // Unknown fields are skipped and not kept. skipField
                                        // returns false on an end-group tag, which ends this
                                        // message.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    // For singular fields the last occurrence wins, so a later id
                                    // replaces an earlier one.
                                    case 10: {
                                        String s = input.readStringRequireUtf8();

                                        id_ = s;
                                        break;
                                    }
                                    case 18: {
                                        String s = input.readStringRequireUtf8();

                                        adId_ = s;
                                        break;
                                    }
                                    case 26: {
                                        String s = input.readStringRequireUtf8();

                                        creativeId_ = s;
                                        break;
                                    }
                                    case 32: {

                                        maxCpm_ = input.readUInt32();
                                        break;
                                    }
                                    case 58: {
                                        String s = input.readStringRequireUtf8();

                                        json_ = s;
                                        break;
                                    }
                                    case 66: {
                                        String s = input.readStringRequireUtf8();

                                        extData_ = s;
                                        break;
                                    }
                                    // Tag 82 is field 10 with wire type 2. If data occurs more
                                    // than once in the input, later occurrences are merged into
                                    // the earlier one rather than replacing it. The old value is
                                    // therefore captured as a builder before readMessage
                                    // overwrites data_.
                                    case 82: {
                                        AdData.Builder subBuilder = null;
                                        if (data_ != null) {
                                            subBuilder = data_.toBuilder();
                                        }
                                        data_ = input.readMessage(AdData.parser(), extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(data_);
                                            data_ = subBuilder.buildPartial();
                                        }

                                        break;
                                    }
                                    // Tag 88 is field 11 with wire type 0, one unpacked element.
                                    // The list is copied on first write because a parsed or
                                    // default list may be shared and immutable.
                                    case 88: {
                                        if (!posids_.isModifiable()) {
                                            posids_ =
                                                    mutableCopy(posids_);
                                        }
                                        posids_.addInt(input.readInt32());
                                        break;
                                    }
                                    // Tag 90 is field 11 in packed form: a length followed by
                                    // varints back to back. The parser accepts this as well as tag
                                    // 88, whichever form writeTo uses.
                                    case 90: {
                                        int length = input.readRawVarint32();
                                        // The limit confines the loop to this packed run. popLimit
                                        // must follow to restore the enclosing message's limit.
                                        int limit = input.pushLimit(length);
                                        // An empty packed run leaves the shared immutable list
                                        // untouched instead of copying it.
                                        if (!posids_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                            posids_ =
                                                    mutableCopy(posids_);
                                        }
                                        while (input.getBytesUntilLimit() > 0) {
                                            posids_.addInt(input.readInt32());
                                        }
                                        input.popLimit(limit);
                                        break;
                                    }
                                    case 96: {
                                        if (!maxCpms_.isModifiable()) {
                                            maxCpms_ =
                                                    mutableCopy(maxCpms_);
                                        }
                                        maxCpms_.addInt(input.readUInt32());
                                        break;
                                    }
                                    // Tag 98 is field 12 in packed form. It is handled as for tag
                                    // 90, with the values read as unsigned.
                                    case 98: {
                                        int length = input.readRawVarint32();
                                        int limit = input.pushLimit(length);
                                        if (!maxCpms_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                            maxCpms_ =
                                                    mutableCopy(maxCpms_);
                                        }
                                        while (input.getBytesUntilLimit() > 0) {
                                            maxCpms_.addInt(input.readUInt32());
                                        }
                                        input.popLimit(limit);
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // dynamicMethod declares no checked exceptions, so parse errors
                                // travel wrapped in RuntimeException. setUnfinishedMessage
                                // attaches the fields read so far.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                // Other I/O failures are first turned into
                                // InvalidProtocolBufferException, so the wrapped cause is always
                                // that one type.
                                throw new RuntimeException(
                                        new InvalidProtocolBufferException(
                                                e.getMessage()).setUnfinishedMessage(this));
                            }
                        }
                    }
                    // MERGE_FROM_STREAM has no return of its own and falls through to here once
                    // the loop ends.
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // This is double-checked locking. PARSER is volatile so a parser created
                        // by one thread is seen fully built by others, and the lock ensures only
                        // one is kept. Here PARSER is AdInfo's own field.
                        if (PARSER == null) {    synchronized (AdInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<AdInfo>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                        }
                        return PARSER;
                    }
                }
                // This is reached only by a request not handled above.
                throw new UnsupportedOperationException();
            }

            public static AdInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<AdInfo> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Ad data with a priority and an expiration time, both 0 when absent from the input.
             */
            public static final class AdData extends
                    GeneratedMessageLite<AdData, AdData.Builder> implements
                    AdDataOrBuilder {
                public static final int EXPIRATION_TIME_FIELD_NUMBER = 4;
                private static volatile Parser<AdData> PARSER;
                public static final int PRIORITY_FIELD_NUMBER = 3;
                private static final AdData DEFAULT_INSTANCE = new AdData();
                private int expirationTime_;
                private int priority_;

                static {
                    // The shared default instance is frozen before any use, since parsing,
                    // builders and getDefaultInstance all start from it.
                    DEFAULT_INSTANCE.makeImmutable();
                }

                /**
                 * Private so that instances come only from NEW_MUTABLE_INSTANCE, parsing or a
                 * builder.
                 */
                private AdData() {
                }

                @Override
                public int getPriority() {
                    return this.priority_;
                }

                private void setPriority(int value) {
                    this.priority_ = value;
                }

                private void clearPriority() {
                    this.priority_ = 0;
                }

                @Override
                public int getExpirationTime() {
                    return this.expirationTime_;
                }

                private void setExpirationTime(int value) {
                    this.expirationTime_ = value;
                }

                private void clearExpirationTime() {
                    this.expirationTime_ = 0;
                }

                @Override
                public void writeTo(CodedOutputStream output) throws IOException {
                    // Zero is the proto3 default and is not written, so an all-zero AdData
                    // serializes to zero bytes.
                    if (this.priority_ != 0) {
                        output.writeInt32(3, this.priority_);
                    }

                    if (this.expirationTime_ != 0) {
                        // Field 4 is written as uint32 while priority is written as int32. A
                        // priority of -1 costs 11 bytes: the tag plus a 10-byte sign-extended
                        // varint. An expiration time of -1 costs only 6 bytes, and readUInt32
                        // gives -1 back.
                        output.writeUInt32(4, this.expirationTime_);
                    }
                }

                @Override
                public int getSerializedSize() {
                    // The size is cached in memoizedSerializedSize, where -1 means not yet
                    // computed. The setters do not reset the cache, so a message must not change
                    // after it is first sized.
                    int size = this.memoizedSerializedSize;
                    if (size != -1) {
                        return size;
                    } else {
                        size = 0;
                        if (this.priority_ != 0) {
                            // With priority 5 and expiration time 300 the size is 2 + 3 = 5 bytes:
                            // one tag byte each, one varint byte for 5 and two for 300.
                            size += CodedOutputStream.computeInt32Size(3, this.priority_);
                        }

                        if (this.expirationTime_ != 0) {
                            size += CodedOutputStream.computeUInt32Size(4, this.expirationTime_);
                        }

                        this.memoizedSerializedSize = size;
                        return size;
                    }
                }

                public static AdData parseFrom(ByteString data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static AdData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static AdData parseFrom(byte[] data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static AdData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static AdData parseFrom(InputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static AdData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                /**
                 * Reads a varint length prefix and then exactly that many bytes, so several
                 * messages can share one stream. The parseFrom overloads read to the end of the
                 * input instead.
                 */
                public static AdData parseDelimitedFrom(InputStream input) throws IOException {
                    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
                }

                public static AdData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static AdData parseFrom(CodedInputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static AdData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static AdData.Builder newBuilder() {
                    // Builders always start from the default instance, and copyOnWrite gives each
                    // one a private copy before its first change.
                    return DEFAULT_INSTANCE.toBuilder();
                }

                public static AdData.Builder newBuilder(AdData prototype) {
                    // The prototype's nonzero fields are merged in, following the zero-means-unset
                    // rule in VISIT.
                    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
                }

                /**
                 * This is the single entry point the protobuf-lite runtime uses for parsing,
                 * merging, building and parser creation, chosen by method.
                 */
                @Override
                protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                    switch(method) {
                        case NEW_MUTABLE_INSTANCE:
                            // This is a fresh mutable instance for the parser and the builder to
                            // fill, because the shared DEFAULT_INSTANCE must never be written to.
                            return new AdData();
                        case IS_INITIALIZED:
                            return DEFAULT_INSTANCE;
                        case MAKE_IMMUTABLE:
                            // AdData holds only int fields, so there is no list to freeze and
                            // nothing to do.
                            return null;
                        case NEW_BUILDER:
                            return new AdData.Builder();
                        case VISIT:
                            Visitor visitor = (Visitor)arg0;
                            AdData other = (AdData)arg1;
                            // A zero in either message counts as not set. A merge takes the other
                            // value only when it is nonzero, so it never overwrites a nonzero
                            // priority or expiration time with zero.
                            this.priority_ = visitor.visitInt(this.priority_ != 0, this.priority_, other.priority_ != 0, other.priority_);
                            this.expirationTime_ = visitor.visitInt(this.expirationTime_ != 0, this.expirationTime_, other.expirationTime_ != 0, other.expirationTime_);
                            if (visitor == MergeFromVisitor.INSTANCE) {
                            }

                            return this;
                        case MERGE_FROM_STREAM:
                            CodedInputStream input = (CodedInputStream)arg0;
                            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                            boolean done = false;

                            while(!done) {
                                try {
                                    int tag = input.readTag();
                                    switch(tag) {
                                        // A tag of 0 means the input is used up, so the loop ends
                                        // with whatever fields were read so far.
                                        case 0:
                                            done = true;
                                            break;
                                        // Tag 24 is field 3 with the varint wire type, (3 << 3) |
                                        // 0, and tag 32 is field 4, (4 << 3) | 0. If a field
                                        // number or type changes here without the same change in
                                        // writeTo, the reader skips that field as unknown.
                                        case 24:
                                            this.priority_ = input.readInt32();
                                            break;
                                        case 32:
                                            this.expirationTime_ = input.readUInt32();
                                            break;
                                        default:
                                            // Unknown fields are skipped, so a sender may add
                                            // fields. skipField returns false on an end-group tag,
                                            // which also ends this message.
                                            if (!input.skipField(tag)) {
                                                done = true;
                                            }
                                    }
                                } catch (InvalidProtocolBufferException e) {
                                    // The partly filled message is attached to the exception, so a
                                    // caller can see what was read before the failure. It is
                                    // wrapped because dynamicMethod cannot throw checked
                                    // exceptions.
                                    throw new RuntimeException(e.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    // Plain I/O errors become the same protobuf exception type, so
                                    // callers handle one kind of failure for both cases.
                                    throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                                }
                            }
                            // after reading the stream, falls through to return the default instance
                        case GET_DEFAULT_INSTANCE:
                            return DEFAULT_INSTANCE;
                        case GET_PARSER:
                            // Double-checked locking. PARSER is volatile, so a thread that sees it
                            // non-null also sees the fully built parser, and only one parser is
                            // ever stored.
                            if (PARSER == null) {
                                synchronized(AdData.class) {
                                    if (PARSER == null) {
                                        PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    }
                                }
                            }

                            return PARSER;
                        default:
                            throw new UnsupportedOperationException();
                    }
                }

                public static AdData getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static Parser<AdData> parser() {
                    return DEFAULT_INSTANCE.getParserForType();
                }

                /**
                 * Created only through newBuilder. Every setter changes the wrapped instance after
                 * copyOnWrite and returns this for chaining.
                 */
                public static final class Builder extends
                        GeneratedMessageLite.Builder<AdData, AdData.Builder> implements
                        AdDataOrBuilder {
                    private Builder() {
                        super(AdData.DEFAULT_INSTANCE);
                    }

                    @Override
                    public int getPriority() {
                        return instance.getPriority();
                    }

                    public AdData.Builder setPriority(int value) {
                        // copyOnWrite copies the wrapped instance before the first change once it
                        // has been built, so messages already returned by build() keep their
                        // values.
                        copyOnWrite();
                        instance.setPriority(value);
                        return this;
                    }

                    public AdData.Builder clearPriority() {
                        copyOnWrite();
                        instance.clearPriority();
                        return this;
                    }

                    @Override
                    public int getExpirationTime() {
                        return instance.getExpirationTime();
                    }

                    public AdData.Builder setExpirationTime(int value) {
                        copyOnWrite();
                        instance.setExpirationTime(value);
                        return this;
                    }

                    public AdData.Builder clearExpirationTime() {
                        copyOnWrite();
                        instance.clearExpirationTime();
                        return this;
                    }
                }
            }

            /**
             * Implemented by both AdData and its Builder, so read-only code can accept either.
             */
            public interface AdDataOrBuilder extends
                    MessageLiteOrBuilder {
                int getExpirationTime();

                int getPriority();
            }
        }

    }

    /**
     * Request message. Strings default to "", sub-messages to null meaning absent, and lists to a
     * shared empty list.
     */
    public static final class RTBRequest extends
            GeneratedMessageLite<RTBRequest, RTBRequest.Builder> implements
            RTBRequestOrBuilder {

        public interface AdSlotInfoOrBuilder extends MessageLiteOrBuilder {
            AdSlotInfo.AdSlotType getAdSlotType();

            int getAdSlotTypeValue();

            AdSlotInfo.SlotData getData();

            int getHeight();

            String getId();

            ByteString getIdBytes();

            int getMinCpm();

            int getPosid(int index);

            int getPosidCount();

            List<Integer> getPosidList();

            int getReqNum();

            AdSlotInfo.AdType getType();

            int getTypeValue();

            int getWidth();

            boolean hasData();
        }

        /**
         * These are the field numbers on the wire. They must match the peer's schema and must not
         * be reused for another field.
         */
        public static final int AD_SLOTS_FIELD_NUMBER = 11;
        public static final int APP_INFO_FIELD_NUMBER = 9;
        public static final int CLIENT_IP_FIELD_NUMBER = 2;
        public static final int DEVICE_INFO_FIELD_NUMBER = 8;
        public static final int ID_INFO_FIELD_NUMBER = 10;
        public static final int IS_HTTPS_FIELD_NUMBER = 25;
        public static final int IS_TEST_FIELD_NUMBER = 12;
        public static final int LANGUAGE_FIELD_NUMBER = 4;
        public static final int NET_TYPE_FIELD_NUMBER = 5;
        public static final int OS_FIELD_NUMBER = 6;
        public static final int OS_VERSION_FIELD_NUMBER = 7;
        private static volatile Parser<RTBRequest> PARSER;
        public static final int SID_FIELD_NUMBER = 1;
        public static final int TYPE_ID_LIST_FIELD_NUMBER = 24;
        public static final int USER_AGENT_FIELD_NUMBER = 3;
        public static final int USER_FIELD_NUMBER = 13;
        /**
         * This instance is also the value every unset sub-message getter falls back to, and the
         * source of the defaults used by the clear methods.
         */
        private static final RTBRequest DEFAULT_INSTANCE = new RTBRequest();
        // 应用信息
        private AppInfo appInfo_;
        private int bitField0_;
        // 设备信息
        private DeviceInfo deviceInfo_;
        private IdInfo idInfo_;
        private boolean isHttps_;
        private boolean isTest_;
        private int netType_;
        private UserData user_;
        private String sid_ = "";
        private String clientIp_ = "";
        private String userAgent_ = "";
        private String language_ = "";
        private String os_ = "";
        private String osVersion_ = "";
        // 广告位信息
        private Internal.ProtobufList<AdSlotInfo> adSlots_ = emptyProtobufList();
        private Internal.ProtobufList<String> typeIdList_ = GeneratedMessageLite.emptyProtobufList();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private RTBRequest() {
        }

        @Override
        public String getSid() {
            return sid_;
        }

        @Override
        public ByteString getSidBytes() {
            // A new ByteString is encoded from the string on every call.
            return ByteString.copyFromUtf8(sid_);
        }

        private void setSid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sid_ = value;
        }

        private void clearSid() {
            // Clearing restores the default instance's empty string rather than null, so the
            // getter never returns null.
            sid_ = getDefaultInstance().getSid();
        }

        private void setSidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 throw here before the assignment, so sid_ stays
            // unchanged and never holds undecodable text.
            checkByteStringIsUtf8(value);
            sid_ = value.toStringUtf8();
        }

        @Override
        public String getClientIp() {
            return clientIp_;
        }

        @Override
        public ByteString getClientIpBytes() {
            return ByteString.copyFromUtf8(clientIp_);
        }

        private void setClientIp(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            clientIp_ = value;
        }

        private void clearClientIp() {
            clientIp_ = getDefaultInstance().getClientIp();
        }

        private void setClientIpBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            clientIp_ = value.toStringUtf8();
        }

        @Override
        public String getUserAgent() {
            return userAgent_;
        }

        @Override
        public ByteString getUserAgentBytes() {
            return ByteString.copyFromUtf8(userAgent_);
        }

        private void setUserAgent(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            userAgent_ = value;
        }

        private void clearUserAgent() {
            userAgent_ = getDefaultInstance().getUserAgent();
        }

        private void setUserAgentBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            userAgent_ = value.toStringUtf8();
        }

        @Override
        public String getLanguage() {
            return language_;
        }

        @Override
        public ByteString getLanguageBytes() {
            return ByteString.copyFromUtf8(language_);
        }

        private void setLanguage(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            language_ = value;
        }

        private void clearLanguage() {
            language_ = getDefaultInstance().getLanguage();
        }

        private void setLanguageBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            language_ = value.toStringUtf8();
        }

        // 获取联网类型
        @Override
        public int getNetTypeValue() {
            return netType_;
        }

        @Override
        public NetType getNetType() {
            // Numbers with no NetType constant stay in netType_ and are reported as UNRECOGNIZED
            // here. getNetTypeValue still returns the raw number.
            NetType result = NetType.forNumber(netType_);
            return result == null ? NetType.UNRECOGNIZED : result;
        }

        /**
         * Any int is accepted, including numbers that NetType does not define.
         */
        private void setNetTypeValue(int netType_) {
            this.netType_ = netType_;
        }

        private void setNetType(NetType netType_) {
            if (netType_ == null) {
                throw new NullPointerException();
            }
            this.netType_ = netType_.getNumber();
        }

        private void clearNetType() {
            netType_ = 0;
        }

        @Override
        public String getOs() {
            return os_;
        }

        @Override
        public ByteString getOsBytes() {
            return ByteString.copyFromUtf8(os_);
        }

        private void setOs(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            os_ = value;
        }

        private void clearOs() {
            os_ = getDefaultInstance().getOs();
        }

        private void setOsBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            os_ = value.toStringUtf8();
        }

        @Override
        public String getOsVersion() {
            return osVersion_;
        }

        @Override
        public ByteString getOsVersionBytes() {
            return ByteString.copyFromUtf8(osVersion_);
        }

        private void setOsVersion(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            osVersion_ = value;
        }

        private void clearOsVersion() {
            osVersion_ = getDefaultInstance().getOsVersion();
        }

        private void setOsVersionBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            osVersion_ = value.toStringUtf8();
        }

        @Override
        public boolean hasDeviceInfo() {
            return deviceInfo_ != null;
        }

        @Override
        public DeviceInfo getDeviceInfo() {
            // Never returns null. An absent device info reads as the default instance, so use
            // hasDeviceInfo to tell absent from empty.
            return deviceInfo_ == null ? DeviceInfo.getDefaultInstance() : deviceInfo_;
        }

        private void setDeviceInfo(DeviceInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            deviceInfo_ = value;
        }

        private void setDeviceInfo(DeviceInfo.Builder builderForValue) {
            deviceInfo_ = builderForValue.build();
        }

        private void mergeDeviceInfo(DeviceInfo value) {
            // When the current value is absent or is the default instance, value simply replaces
            // it. Otherwise the two are merged field by field into a new instance, and
            // buildPartial skips the initialization check.
            if (deviceInfo_ != null && deviceInfo_ != DeviceInfo.getDefaultInstance()) {
                deviceInfo_ = DeviceInfo.newBuilder(deviceInfo_).mergeFrom(value).buildPartial();
            } else {
                deviceInfo_ = value;
            }
        }

        /**
         * Clearing sets null, so hasDeviceInfo becomes false rather than reporting an empty device
         * info.
         */
        private void clearDeviceInfo() {
            deviceInfo_ = null;
        }

        @Override
        public boolean hasAppInfo() {
            return appInfo_ != null;
        }

        @Override
        public AppInfo getAppInfo() {
            return appInfo_ == null ? AppInfo.getDefaultInstance() : appInfo_;
        }

        private void setAppInfo(AppInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            appInfo_ = value;
        }

        private void setAppInfo(AppInfo.Builder builderForValue) {
            appInfo_ = builderForValue.build();
        }

        private void mergeAppInfo(AppInfo value) {
            if (appInfo_ != null && appInfo_ != AppInfo.getDefaultInstance()) {
                appInfo_ = AppInfo.newBuilder(appInfo_).mergeFrom(value).buildPartial();
            } else {
                appInfo_ = value;
            }
        }

        private void clearAppInfo() {
            appInfo_ = null;
        }

        @Override
        public boolean hasIdInfo() {
            return idInfo_ != null;
        }

        @Override
        public IdInfo getIdInfo() {
            return idInfo_ == null ? IdInfo.getDefaultInstance() : idInfo_;
        }

        private void setIdInfo(IdInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            idInfo_ = value;
        }

        private void setIdInfo(IdInfo.Builder builderForValue) {
            idInfo_ = builderForValue.build();
        }

        private void mergeIdInfo(IdInfo value) {
            if (idInfo_ != null && idInfo_ != IdInfo.getDefaultInstance()) {
                idInfo_ = IdInfo.newBuilder(idInfo_).mergeFrom(value).buildPartial();
            } else {
                idInfo_ = value;
            }
        }

        private void clearIdInfo() {
            idInfo_ = null;
        }

        @Override
        public List<AdSlotInfo> getAdSlotsList() {
            return adSlots_;
        }

        public List<? extends AdSlotInfoOrBuilder> getAdSlotsOrBuilderList() {
            return adSlots_;
        }

        @Override
        public int getAdSlotsCount() {
            return adSlots_.size();
        }

        @Override
        public AdSlotInfo getAdSlots(int index) {
            return adSlots_.get(index);
        }

        public AdSlotInfoOrBuilder getAdSlotsOrBuilder(int index) {
            return adSlots_.get(index);
        }

        private void ensureAdSlotsIsMutable() {
            // Lists from emptyProtobufList, from parsing or from a frozen message cannot be
            // changed, so the first write replaces them with a copy. A list obtained earlier from
            // getAdSlotsList does not see later changes.
            if (!adSlots_.isModifiable()) {
                adSlots_ = GeneratedMessageLite.mutableCopy(adSlots_);
            }
        }

        private void setAdSlots(int index, AdSlotInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureAdSlotsIsMutable();
            adSlots_.set(index, value);
        }

        private void setAdSlots(int index, AdSlotInfo.Builder builderForValue) {
            ensureAdSlotsIsMutable();
            adSlots_.set(index, builderForValue.build());
        }

        private void addAdSlots(AdSlotInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureAdSlotsIsMutable();
            adSlots_.add(value);
        }

        private void addAdSlots(int index, AdSlotInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureAdSlotsIsMutable();
            adSlots_.add(index, value);
        }

        private void addAdSlots(AdSlotInfo.Builder builderForValue) {
            ensureAdSlotsIsMutable();
            adSlots_.add(builderForValue.build());
        }

        private void addAdSlots(int index, AdSlotInfo.Builder builderForValue) {
            ensureAdSlotsIsMutable();
            adSlots_.add(index, builderForValue.build());
        }

        private void addAllAdSlots(Iterable<? extends AdSlotInfo> values) {
            ensureAdSlotsIsMutable();
            AbstractMessageLite.addAll(values, adSlots_);
        }

        private void clearAdSlots() {
            // The shared empty list is put back instead of clearing in place, so a list handed out
            // earlier keeps its items.
            adSlots_ = emptyProtobufList();
        }

        private void removeAdSlots(int index) {
            ensureAdSlotsIsMutable();
            // An index outside 0 to size - 1 throws IndexOutOfBoundsException, as in setAdSlots
            // and the indexed add.
            adSlots_.remove(index);
        }

        @Override
        public boolean getIsTest() {
            return isTest_;
        }

        private void setIsTest(boolean value) {
            isTest_ = value;
        }

        private void clearIsTest() {
            isTest_ = false;
        }

        @Override
        public boolean hasUser() {
            return user_ != null;
        }

        @Override
        public UserData getUser() {
            // Returns the default UserData when absent, never null. Use hasUser to tell the cases
            // apart.
            return user_ == null ? UserData.getDefaultInstance() : user_;
        }

        private void setUser(UserData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            user_ = value;
        }

        private void setUser(UserData.Builder builderForValue) {
            user_ = builderForValue.build();
        }

        private void mergeUser(UserData value) {
            if (user_ != null && user_ != UserData.getDefaultInstance()) {
                user_ = UserData.newBuilder(user_).mergeFrom(value).buildPartial();
            } else {
                user_ = value;
            }
        }

        private void clearUser() {
            user_ = null;
        }

        @Override
        public List<String> getTypeIdListList() {
            return typeIdList_;
        }

        @Override
        public int getTypeIdListCount() {
            return typeIdList_.size();
        }

        @Override
        public String getTypeIdList(int index) {
            return typeIdList_.get(index);
        }

        @Override
        public ByteString getTypeIdListBytes(int index) {
            return ByteString.copyFromUtf8(typeIdList_.get(index));
        }

        private void ensureTypeIdListIsMutable() {
            if (!typeIdList_.isModifiable()) {
                typeIdList_ = GeneratedMessageLite.mutableCopy(typeIdList_);
            }
        }

        private void setTypeIdList(int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureTypeIdListIsMutable();
            typeIdList_.set(index, value);
        }

        private void addTypeIdList(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureTypeIdListIsMutable();
            typeIdList_.add(value);
        }

        private void addAllTypeIdList(Iterable<String> values) {
            ensureTypeIdListIsMutable();
            AbstractMessageLite.addAll(values, typeIdList_);
        }

        private void clearTypeIdList() {
            typeIdList_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addTypeIdListBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            ensureTypeIdListIsMutable();
            typeIdList_.add(value.toStringUtf8());
        }

        @Override
        public boolean getIsHttps() {
            return isHttps_;
        }

        private void setIsHttps(boolean value) {
            isHttps_ = value;
        }

        private void clearIsHttps() {
            isHttps_ = false;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sid_.isEmpty()) {
                output.writeString(1, getSid());
            }
            if (!clientIp_.isEmpty()) {
                output.writeString(2, getClientIp());
            }
            if (!userAgent_.isEmpty()) {
                output.writeString(3, getUserAgent());
            }
            if (!language_.isEmpty()) {
                output.writeString(4, getLanguage());
            }
            if (netType_ != NetType.NT_UnKnown.getNumber()) {
                output.writeEnum(5, netType_);
            }
            if (!os_.isEmpty()) {
                output.writeString(6, getOs());
            }
            if (!osVersion_.isEmpty()) {
                output.writeString(7, getOsVersion());
            }
            if (deviceInfo_ != null) {
                output.writeMessage(8, getDeviceInfo());
            }
            if (appInfo_ != null) {
                output.writeMessage(9, getAppInfo());
            }
            if (idInfo_ != null) {
                output.writeMessage(10, getIdInfo());
            }
            for (int i = 0; i < adSlots_.size(); i++) {
                output.writeMessage(11, adSlots_.get(i));
            }
            if (isTest_ != false) {
                output.writeBool(12, isTest_);
            }
            if (user_ != null) {
                output.writeMessage(13, getUser());
            }
            for (int i = 0; i < typeIdList_.size(); i++) {
                output.writeString(24, typeIdList_.get(i));
            }
            if (isHttps_ != false) {
                output.writeBool(25, isHttps_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // Same conditions, in the same order, as writeTo.
            size = 0;
            if (!sid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getSid());
            }
            if (!clientIp_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getClientIp());
            }
            if (!userAgent_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getUserAgent());
            }
            if (!language_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getLanguage());
            }
            if (netType_ != NetType.NT_UnKnown.getNumber()) {
                size += CodedOutputStream.computeEnumSize(5, netType_);
            }
            if (!os_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getOs());
            }
            if (!osVersion_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getOsVersion());
            }
            if (deviceInfo_ != null) {
                size += CodedOutputStream.computeMessageSize(8, getDeviceInfo());
            }
            if (appInfo_ != null) {
                size += CodedOutputStream.computeMessageSize(9, getAppInfo());
            }
            if (idInfo_ != null) {
                size += CodedOutputStream.computeMessageSize(10, getIdInfo());
            }
            for (int i = 0; i < adSlots_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(11, adSlots_.get(i));
            }
            if (isTest_ != false) {
                size += CodedOutputStream.computeBoolSize(12, isTest_);
            }
            if (user_ != null) {
                size += CodedOutputStream.computeMessageSize(13, getUser());
            }
            {
                int dataSize = 0;
                for (int i = 0; i < typeIdList_.size(); i++) {
                    dataSize += CodedOutputStream.computeStringSizeNoTag(typeIdList_.get(i));
                }
                size += dataSize;
                // field 24 has a two-byte tag
                size += 2 * getTypeIdListList().size();
            }
            if (isHttps_ != false) {
                size += CodedOutputStream.computeBoolSize(25, isHttps_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static RTBRequest parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RTBRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RTBRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RTBRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RTBRequest parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RTBRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RTBRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RTBRequest parseDelimitedFrom(InputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RTBRequest parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RTBRequest parseFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(RTBRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RTBRequest();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    adSlots_.makeImmutable();
                    typeIdList_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    RTBRequest other = (RTBRequest) arg1;
                    sid_ = visitor.visitString(!sid_.isEmpty(), sid_,
                            !other.sid_.isEmpty(), other.sid_);
                    clientIp_ = visitor.visitString(!clientIp_.isEmpty(), clientIp_,
                            !other.clientIp_.isEmpty(), other.clientIp_);
                    userAgent_ = visitor.visitString(!userAgent_.isEmpty(), userAgent_,
                            !other.userAgent_.isEmpty(), other.userAgent_);
                    language_ = visitor.visitString(!language_.isEmpty(), language_,
                            !other.language_.isEmpty(), other.language_);
                    netType_ = visitor.visitInt(netType_ != 0, netType_,
                            other.netType_ != 0, other.netType_);
                    os_ = visitor.visitString(!os_.isEmpty(), os_,
                            !other.os_.isEmpty(), other.os_);
                    osVersion_ = visitor.visitString(!osVersion_.isEmpty(), osVersion_,
                            !other.osVersion_.isEmpty(), other.osVersion_);
                    deviceInfo_ = visitor.visitMessage(deviceInfo_, other.deviceInfo_);
                    appInfo_ = visitor.visitMessage(appInfo_, other.appInfo_);
                    idInfo_ = visitor.visitMessage(idInfo_, other.idInfo_);
                    adSlots_ = visitor.visitList(adSlots_, other.adSlots_);
                    isTest_ = visitor.visitBoolean(isTest_ != false, isTest_,
                            other.isTest_ != false, other.isTest_);
                    user_ = visitor.visitMessage(user_, other.user_);
                    typeIdList_ = visitor.visitList(typeIdList_, other.typeIdList_);
                    isHttps_ = visitor.visitBoolean(isHttps_ != false, isHttps_,
                            other.isHttps_ != false, other.isHttps_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                // Falls through to GET_DEFAULT_INSTANCE once the input is read.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    sid_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 18: {
                                    clientIp_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 26: {
                                    userAgent_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 34: {
                                    language_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 40: {
                                    netType_ = input.readEnum();
                                    break;
                                }
                                case 50: {
                                    os_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 58: {
                                    osVersion_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 66: {
                                    DeviceInfo.Builder subBuilder = null;
                                    if (deviceInfo_ != null) {
                                        subBuilder = deviceInfo_.toBuilder();
                                    }
                                    deviceInfo_ = input.readMessage(DeviceInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(deviceInfo_);
                                        deviceInfo_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                case 74: {
                                    AppInfo.Builder subBuilder = null;
                                    if (appInfo_ != null) {
                                        subBuilder = appInfo_.toBuilder();
                                    }
                                    appInfo_ = input.readMessage(AppInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(appInfo_);
                                        appInfo_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                case 82: {
                                    IdInfo.Builder subBuilder = null;
                                    if (idInfo_ != null) {
                                        subBuilder = idInfo_.toBuilder();
                                    }
                                    idInfo_ = input.readMessage(IdInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(idInfo_);
                                        idInfo_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                case 90: {
                                    if (!adSlots_.isModifiable()) {
                                        adSlots_ = GeneratedMessageLite.mutableCopy(adSlots_);
                                    }
                                    adSlots_.add(input.readMessage(AdSlotInfo.parser(), extensionRegistry));
                                    break;
                                }
                                case 96: {
                                    isTest_ = input.readBool();
                                    break;
                                }
                                case 106: {
                                    UserData.Builder subBuilder = null;
                                    if (user_ != null) {
                                        subBuilder = user_.toBuilder();
                                    }
                                    user_ = input.readMessage(UserData.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(user_);
                                        user_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                case 194: {
                                    String s = input.readStringRequireUtf8();
                                    if (!typeIdList_.isModifiable()) {
                                        typeIdList_ = GeneratedMessageLite.mutableCopy(typeIdList_);
                                    }
                                    typeIdList_.add(s);
                                    break;
                                }
                                case 200: {
                                    isHttps_ = input.readBool();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (RTBRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<RTBRequest>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static RTBRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RTBRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

            /**
             * Read-only view shared by UserData and its builder, so code that only reads user
             * fields can take either.
             */
            public interface UserDataOrBuilder extends
                    com.google.protobuf.MessageLiteOrBuilder {

                String getDhid();
                com.google.protobuf.ByteString
                getDhidBytes();
                String getApiLevel();
                com.google.protobuf.ByteString
                getApiLevelBytes();
                int getOperator();
                double getLongitude();
                double getLatitude();
                String getWifiSsid();
                com.google.protobuf.ByteString
                getWifiSsidBytes();
                String getWifiBssid();
                com.google.protobuf.ByteString
                getWifiBssidBytes();
                int getLocCode();
                String getLocStr();
                com.google.protobuf.ByteString
                getLocStrBytes();
                List<String> getSsidListList();
                int getSsidListCount();
                String getSsidList(int index);
                com.google.protobuf.ByteString
                getSsidListBytes(int index);
                List<String> getBssidListList();
                int getBssidListCount();
                String getBssidList(int index);
                com.google.protobuf.ByteString
                getBssidListBytes(int index);
                int getLaloType();
            }

            public static final class Builder extends GeneratedMessageLite.Builder<RTBRequest, RTBRequest.Builder>
                    implements RTBRequestOrBuilder {
                /**
                 * The builder starts out pointing at the shared default instance. Every mutator
                 * below calls copyOnWrite first, so the default and any message already built from
                 * this builder are never changed in place.
                 */
                private Builder() {
                    super(RTBRequest.DEFAULT_INSTANCE);
                }

                @Override
                public String getSid() {
                    return instance.getSid();
                }

                @Override
                public ByteString getSidBytes() {
                    return instance.getSidBytes();
                }

                public RTBRequest.Builder setSid(String value) {
                    // copyOnWrite must come before the delegated set. Without it the write would
                    // land on an instance that other code may already hold. The same order holds
                    // in every mutator of this builder.
                    copyOnWrite();
                    ((RTBRequest) instance).setSid(value);
                    return this;
                }

                public RTBRequest.Builder clearSid() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearSid();
                    return this;
                }

                public RTBRequest.Builder setSidBytes(ByteString value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setSidBytes(value);
                    return this;
                }

                @Override
                public String getClientIp() {
                    return instance.getClientIp();
                }

                @Override
                public ByteString getClientIpBytes() {
                    return instance.getClientIpBytes();
                }

                public RTBRequest.Builder setClientIp(String value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setClientIp(value);
                    return this;
                }

                public RTBRequest.Builder clearClientIp() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearClientIp();
                    return this;
                }

                public RTBRequest.Builder setClientIpBytes(ByteString value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setClientIpBytes(value);
                    return this;
                }

                @Override
                public String getUserAgent() {
                    return instance.getUserAgent();
                }

                @Override
                public ByteString getUserAgentBytes() {
                    return instance.getUserAgentBytes();
                }

                public RTBRequest.Builder setUserAgent(String value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setUserAgent(value);
                    return this;
                }

                public RTBRequest.Builder clearUserAgent() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearUserAgent();
                    return this;
                }

                public RTBRequest.Builder setUserAgentBytes(ByteString value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setUserAgentBytes(value);
                    return this;
                }

                @Override
                public String getLanguage() {
                    return instance.getLanguage();
                }

                @Override
                public ByteString getLanguageBytes() {
                    return instance.getLanguageBytes();
                }

                public RTBRequest.Builder setLanguage(String value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setLanguage(value);
                    return this;
                }

                public RTBRequest.Builder clearLanguage() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearLanguage();
                    return this;
                }

                public RTBRequest.Builder setLanguageBytes(ByteString value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setLanguageBytes(value);
                    return this;
                }

                @Override
                public int getNetTypeValue() {
                    return instance.getNetTypeValue();
                }

                /**
                 * Stores the raw enum number as given, so values outside the known NetType
                 * constants can be set. setNetType below takes only a declared constant.
                 */
                public RTBRequest.Builder setNetTypeValue(int value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setNetTypeValue(value);
                    return this;
                }

                @Override
                public NetType getNetType() {
                    return instance.getNetType();
                }

                public RTBRequest.Builder setNetType(NetType value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setNetType(value);
                    return this;
                }

                public RTBRequest.Builder clearNetType() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearNetType();
                    return this;
                }

                @Override
                public String getOs() {
                    return instance.getOs();
                }

                @Override
                public ByteString getOsBytes() {
                    return instance.getOsBytes();
                }

                public RTBRequest.Builder setOs(String value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setOs(value);
                    return this;
                }

                public RTBRequest.Builder clearOs() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearOs();
                    return this;
                }

                public RTBRequest.Builder setOsBytes(ByteString value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setOsBytes(value);
                    return this;
                }

                @Override
                public String getOsVersion() {
                    return instance.getOsVersion();
                }

                @Override
                public ByteString getOsVersionBytes() {
                    return instance.getOsVersionBytes();
                }

                public RTBRequest.Builder setOsVersion(String value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setOsVersion(value);
                    return this;
                }

                public RTBRequest.Builder clearOsVersion() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearOsVersion();
                    return this;
                }

                public RTBRequest.Builder setOsVersionBytes(ByteString value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setOsVersionBytes(value);
                    return this;
                }

                /**
                 * Reports whether the sub-message was set at all. getDeviceInfo still returns a
                 * value when it was not, so use this check to tell an empty DeviceInfo from an
                 * absent one.
                 */
                @Override
                public boolean hasDeviceInfo() {
                    return instance.hasDeviceInfo();
                }

                @Override
                public DeviceInfo getDeviceInfo() {
                    return instance.getDeviceInfo();
                }

                /**
                 * Replaces any existing DeviceInfo as a whole. Use mergeDeviceInfo to combine
                 * fields into the current value instead.
                 */
                public RTBRequest.Builder setDeviceInfo(DeviceInfo value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setDeviceInfo(value);
                    return this;
                }

                /**
                 * Takes a builder for convenience. Later changes to builderForValue do not reach
                 * this request.
                 */
                public RTBRequest.Builder setDeviceInfo(DeviceInfo.Builder builderForValue) {
                    copyOnWrite();
                    ((RTBRequest) instance).setDeviceInfo(builderForValue);
                    return this;
                }

                /**
                 * Merges field by field into the current DeviceInfo under protobuf merge rules.
                 * Set scalars in value overwrite, and repeated fields are appended.
                 */
                public RTBRequest.Builder mergeDeviceInfo(DeviceInfo value) {
                    copyOnWrite();
                    ((RTBRequest) instance).mergeDeviceInfo(value);
                    return this;
                }

                public RTBRequest.Builder clearDeviceInfo() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearDeviceInfo();
                    return this;
                }

                @Override
                public boolean hasAppInfo() {
                    return instance.hasAppInfo();
                }

                @Override
                public AppInfo getAppInfo() {
                    return instance.getAppInfo();
                }

                public RTBRequest.Builder setAppInfo(AppInfo value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setAppInfo(value);
                    return this;
                }

                public RTBRequest.Builder setAppInfo(AppInfo.Builder builderForValue) {
                    copyOnWrite();
                    ((RTBRequest) instance).setAppInfo(builderForValue);
                    return this;
                }

                public RTBRequest.Builder mergeAppInfo(AppInfo value) {
                    copyOnWrite();
                    ((RTBRequest) instance).mergeAppInfo(value);
                    return this;
                }

                public RTBRequest.Builder clearAppInfo() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearAppInfo();
                    return this;
                }

                @Override
                public boolean hasIdInfo() {
                    return instance.hasIdInfo();
                }

                @Override
                public IdInfo getIdInfo() {
                    return instance.getIdInfo();
                }

                public RTBRequest.Builder setIdInfo(IdInfo value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setIdInfo(value);
                    return this;
                }

                public RTBRequest.Builder setIdInfo(IdInfo.Builder builderForValue) {
                    copyOnWrite();
                    ((RTBRequest) instance).setIdInfo(builderForValue);
                    return this;
                }

                public RTBRequest.Builder mergeIdInfo(IdInfo value) {
                    copyOnWrite();
                    ((RTBRequest) instance).mergeIdInfo(value);
                    return this;
                }

                public RTBRequest.Builder clearIdInfo() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearIdInfo();
                    return this;
                }

                @Override
                public List<AdSlotInfo> getAdSlotsList() {
                    // Wrapped as unmodifiable so a caller cannot add to the list directly and skip
                    // copyOnWrite. All edits must go through the add/set/remove methods.
                    return Collections.unmodifiableList(((RTBRequest) instance).getAdSlotsList());
                }

                @Override
                public int getAdSlotsCount() {
                    return instance.getAdSlotsCount();
                }

                @Override
                public AdSlotInfo getAdSlots(int index) {
                    return instance.getAdSlots(index);
                }

                /**
                 * Index must be within 0..getAdSlotsCount()-1, otherwise the list throws
                 * IndexOutOfBoundsException.
                 */
                public RTBRequest.Builder setAdSlots(int index, AdSlotInfo value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setAdSlots(index, value);
                    return this;
                }

                public RTBRequest.Builder setAdSlots(int index, AdSlotInfo.Builder builderForValue) {
                    copyOnWrite();
                    ((RTBRequest) instance).setAdSlots(index, builderForValue);
                    return this;
                }

                public RTBRequest.Builder addAdSlots(AdSlotInfo value) {
                    copyOnWrite();
                    ((RTBRequest) instance).addAdSlots(value);
                    return this;
                }

                /**
                 * Inserts at index and shifts later slots up by one. index may equal the count to
                 * append, for example index 2 on a list of 2 slots.
                 */
                public RTBRequest.Builder addAdSlots(int index, AdSlotInfo value) {
                    copyOnWrite();
                    ((RTBRequest) instance).addAdSlots(index, value);
                    return this;
                }

                public RTBRequest.Builder addAdSlots(AdSlotInfo.Builder builderForValue) {
                    copyOnWrite();
                    ((RTBRequest) instance).addAdSlots(builderForValue);
                    return this;
                }

                public RTBRequest.Builder addAdSlots(int index, AdSlotInfo.Builder builderForValue) {
                    copyOnWrite();
                    ((RTBRequest) instance).addAdSlots(index, builderForValue);
                    return this;
                }

                /**
                 * Appends in the iteration order of values, after any slots already present.
                 */
                public RTBRequest.Builder addAllAdSlots(Iterable<? extends AdSlotInfo> values) {
                    copyOnWrite();
                    ((RTBRequest) instance).addAllAdSlots(values);
                    return this;
                }

                public RTBRequest.Builder clearAdSlots() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearAdSlots();
                    return this;
                }

                /**
                 * Removes the slot at index and shifts later slots down by one. Indexes saved
                 * before this call then point one place off.
                 */
                public RTBRequest.Builder removeAdSlots(int index) {
                    copyOnWrite();
                    ((RTBRequest) instance).removeAdSlots(index);
                    return this;
                }

                @Override
                public boolean getIsTest() {
                    return instance.getIsTest();
                }

                public RTBRequest.Builder setIsTest(boolean value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setIsTest(value);
                    return this;
                }

                public RTBRequest.Builder clearIsTest() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearIsTest();
                    return this;
                }

                @Override
                public boolean hasUser() {
                    return instance.hasUser();
                }

                @Override
                public UserData getUser() {
                    return instance.getUser();
                }

                public RTBRequest.Builder setUser(UserData value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setUser(value);
                    return this;
                }

                public RTBRequest.Builder setUser(UserData.Builder builderForValue) {
                    copyOnWrite();
                    ((RTBRequest) instance).setUser(builderForValue);
                    return this;
                }

                public RTBRequest.Builder mergeUser(UserData value) {
                    copyOnWrite();
                    ((RTBRequest) instance).mergeUser(value);
                    return this;
                }

                public RTBRequest.Builder clearUser() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearUser();
                    return this;
                }

                @Override
                public List<String> getTypeIdListList() {
                    // Same unmodifiable wrapping as getAdSlotsList, so the string list is only
                    // changed through the builder methods.
                    return Collections.unmodifiableList(((RTBRequest) instance).getTypeIdListList());
                }

                @Override
                public int getTypeIdListCount() {
                    return instance.getTypeIdListCount();
                }

                @Override
                public String getTypeIdList(int index) {
                    return instance.getTypeIdList(index);
                }

                @Override
                public ByteString getTypeIdListBytes(int index) {
                    return instance.getTypeIdListBytes(index);
                }

                public RTBRequest.Builder setTypeIdList(int index, String value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setTypeIdList(index, value);
                    return this;
                }

                public RTBRequest.Builder addTypeIdList(String value) {
                    copyOnWrite();
                    ((RTBRequest) instance).addTypeIdList(value);
                    return this;
                }

                public RTBRequest.Builder addAllTypeIdList(Iterable<String> values) {
                    copyOnWrite();
                    ((RTBRequest) instance).addAllTypeIdList(values);
                    return this;
                }

                public RTBRequest.Builder clearTypeIdList() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearTypeIdList();
                    return this;
                }

                /**
                 * The bytes are taken as UTF-8 text. Invalid UTF-8 is rejected before anything is
                 * added.
                 */
                public RTBRequest.Builder addTypeIdListBytes(ByteString value) {
                    copyOnWrite();
                    ((RTBRequest) instance).addTypeIdListBytes(value);
                    return this;
                }

                @Override
                public boolean getIsHttps() {
                    return instance.getIsHttps();
                }

                public RTBRequest.Builder setIsHttps(boolean value) {
                    copyOnWrite();
                    ((RTBRequest) instance).setIsHttps(value);
                    return this;
                }

                public RTBRequest.Builder clearIsHttps() {
                    copyOnWrite();
                    ((RTBRequest) instance).clearIsHttps();
                    return this;
                }
            }

            /**
             * User and location details carried inside a request. Strings default to "" and
             * numbers to 0, so an unset field reads the same as one set to its default.
             */
            public static final class UserData extends
                    com.google.protobuf.GeneratedMessageLite<
                            UserData, UserData.Builder> implements
                    UserDataOrBuilder {
                private static final UserData DEFAULT_INSTANCE;

                static {
                    DEFAULT_INSTANCE = new UserData();
                    // Making the shared default immutable freezes its lists. The
                    // ensure...IsMutable helpers then copy them before any write.
                    DEFAULT_INSTANCE.makeImmutable();
                }

                private static volatile com.google.protobuf.Parser<UserData> PARSER;

                private int bitField0_;

                /**
                 * Private so that instances come only from the default instance and its builder.
                 */
                private UserData() {}

                /**
                 * Field numbers identify each field on the wire. Changing one breaks compatibility
                 * with data and peers that use the existing number.
                 */
                public static final int DHID_FIELD_NUMBER = 1;
                private String dhid_ = "";
                public String getDhid() {
                    return dhid_;
                }
                public com.google.protobuf.ByteString getDhidBytes() {
                    // Encodes the stored String to a new ByteString on every call. Callers reading
                    // the bytes often should keep the result rather than call again.
                    return com.google.protobuf.ByteString.copyFromUtf8(dhid_);
                }
                private void setDhid(
                        String value) {
                    // Null is refused because "" already stands for "not set". A null field would
                    // break the getters and encoding. The same rule holds for every string and
                    // list setter here.
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    dhid_ = value;
                }
                private void clearDhid() {

                    // Resets to the default instance's value, which is "" because that instance is
                    // never given field values.
                    dhid_ = getDefaultInstance().getDhid();
                }
                private void setDhidBytes(
                        com.google.protobuf.ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Validated before the assignment, so bytes that are not valid UTF-8 throw and
                    // leave dhid_ as it was.
                    checkByteStringIsUtf8(value);
                    dhid_ = value.toStringUtf8();

                }

                public static final int API_LEVEL_FIELD_NUMBER = 2;
                private String apiLevel_ = "";
                public String getApiLevel() {
                    return apiLevel_;
                }
                public com.google.protobuf.ByteString getApiLevelBytes() {
                    return com.google.protobuf.ByteString.copyFromUtf8(apiLevel_);
                }
                private void setApiLevel(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    apiLevel_ = value;
                }
                private void clearApiLevel() {

                    apiLevel_ = getDefaultInstance().getApiLevel();
                }
                private void setApiLevelBytes(
                        com.google.protobuf.ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);
                    apiLevel_ = value.toStringUtf8();

                }

                public static final int OPERATOR_FIELD_NUMBER = 3;
                private int operator_;

                public int getOperator() {
                    return operator_;
                }

                private void setOperator(int value) {

                    operator_ = value;
                }
                private void clearOperator() {

                    // Zero is both the cleared value and the unset value, so a real operator code
                    // of 0 cannot be told apart from no operator.
                    operator_ = 0;
                }
                /**
                 * Longitude and latitude default to 0D. A point at exactly 0,0 therefore reads the
                 * same as no location.
                 */
                public static final int LONGITUDE_FIELD_NUMBER = 4;
                private double longitude_;

                public double getLongitude() {
                    return longitude_;
                }

                private void setLongitude(double value) {

                    longitude_ = value;
                }
                private void clearLongitude() {

                    longitude_ = 0D;
                }
                /**
                 * Read together with getLongitude and getLaloType. This class does not check the
                 * range or that both coordinates were set.
                 */
                public static final int LATITUDE_FIELD_NUMBER = 5;
                private double latitude_;

                public double getLatitude() {
                    return latitude_;
                }

                private void setLatitude(double value) {

                    latitude_ = value;
                }
                private void clearLatitude() {

                    latitude_ = 0D;
                }
                public static final int WIFI_SSID_FIELD_NUMBER = 6;
                private String wifiSsid_ = "";
                public String getWifiSsid() {
                    return wifiSsid_;
                }
                public com.google.protobuf.ByteString getWifiSsidBytes() {
                    return com.google.protobuf.ByteString.copyFromUtf8(wifiSsid_);
                }
                private void setWifiSsid(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    wifiSsid_ = value;
                }
                private void clearWifiSsid() {

                    wifiSsid_ = getDefaultInstance().getWifiSsid();
                }
                private void setWifiSsidBytes(
                        com.google.protobuf.ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);
                    wifiSsid_ = value.toStringUtf8();

                }

                public static final int WIFI_BSSID_FIELD_NUMBER = 7;
                private String wifiBssid_ = "";
                public String getWifiBssid() {
                    return wifiBssid_;
                }
                public com.google.protobuf.ByteString getWifiBssidBytes() {
                    return com.google.protobuf.ByteString.copyFromUtf8(wifiBssid_);
                }
                private void setWifiBssid(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    wifiBssid_ = value;
                }
                private void clearWifiBssid() {

                    wifiBssid_ = getDefaultInstance().getWifiBssid();
                }
                private void setWifiBssidBytes(
                        com.google.protobuf.ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);
                    wifiBssid_ = value.toStringUtf8();

                }

                public static final int LOC_CODE_FIELD_NUMBER = 8;
                private int locCode_;

                public int getLocCode() {
                    return locCode_;
                }

                private void setLocCode(int value) {

                    locCode_ = value;
                }
                private void clearLocCode() {

                    locCode_ = 0;
                }
                public static final int LOC_STR_FIELD_NUMBER = 9;
                private String locStr_ = "";
                public String getLocStr() {
                    return locStr_;
                }
                public com.google.protobuf.ByteString getLocStrBytes() {
                    return com.google.protobuf.ByteString.copyFromUtf8(locStr_);
                }
                private void setLocStr(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    locStr_ = value;
                }
                private void clearLocStr() {

                    locStr_ = getDefaultInstance().getLocStr();
                }
                private void setLocStrBytes(
                        com.google.protobuf.ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);
                    locStr_ = value.toStringUtf8();

                }

                public static final int SSID_LIST_FIELD_NUMBER = 10;
                /**
                 * Starts as the shared empty list, which must not be modified.
                 * ensureSsidListIsMutable swaps in a private copy before the first write.
                 */
                private com.google.protobuf.Internal.ProtobufList<String> ssidList_ = emptyProtobufList();

                /**
                 * Returns the internal list itself, not a copy. The builder's accessors are the
                 * place to wrap it if callers outside the message need it.
                 */
                public List<String> getSsidListList() {
                    return ssidList_;
                }

                public int getSsidListCount() {
                    return ssidList_.size();
                }
                /**
                 * Throws IndexOutOfBoundsException for an index outside 0..getSsidListCount()-1.
                 */
                public String getSsidList(int index) {
                    return ssidList_.get(index);
                }

                public com.google.protobuf.ByteString
                getSsidListBytes(int index) {
                    return com.google.protobuf.ByteString.copyFromUtf8(
                            ssidList_.get(index));
                }
                /**
                 * A list is not modifiable when it is the shared empty list or was frozen by
                 * makeImmutable. Copying here keeps those shared lists intact, and the check makes
                 * repeat calls cheap once the copy exists.
                 */
                private void ensureSsidListIsMutable() {
                    if (!ssidList_.isModifiable()) {
                        ssidList_ =
                                mutableCopy(ssidList_);
                    }
                }
                private void setSsidList(
                        int index, String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // The null check comes first, so a rejected value leaves the list untouched
                    // and uncopied.
                    ensureSsidListIsMutable();
                    ssidList_.set(index, value);
                }
                private void addSsidList(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureSsidListIsMutable();
                    ssidList_.add(value);
                }
                private void addAllSsidList(
                        Iterable<String> values) {
                    ensureSsidListIsMutable();
                    // Appends in iteration order after the existing entries.
                    addAll(values, ssidList_);
                }
                private void clearSsidList() {
                    // Points back at the shared empty list instead of clearing in place. A list
                    // handed out earlier by getSsidListList is left as it was.
                    ssidList_ = emptyProtobufList();
                }
                private void addSsidListBytes(
                        com.google.protobuf.ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // The UTF-8 check runs before the list is made mutable and added to, so
                    // invalid bytes add nothing.
                    checkByteStringIsUtf8(value);
                    ensureSsidListIsMutable();
                    ssidList_.add(value.toStringUtf8());
                }

                public static final int BSSID_LIST_FIELD_NUMBER = 11;
                /**
                 * Same copy-on-first-write rule as ssidList_. The two lists are independent, and
                 * nothing here keeps their lengths or order in step.
                 */
                private com.google.protobuf.Internal.ProtobufList<String> bssidList_ = emptyProtobufList();

                public List<String> getBssidListList() {
                    return bssidList_;
                }

                public int getBssidListCount() {
                    return bssidList_.size();
                }
                public String getBssidList(int index) {
                    return bssidList_.get(index);
                }

                public com.google.protobuf.ByteString
                getBssidListBytes(int index) {
                    return com.google.protobuf.ByteString.copyFromUtf8(
                            bssidList_.get(index));
                }
                /**
                 * Same rule as ensureSsidListIsMutable: copy only when the current list is frozen
                 * or shared.
                 */
                private void ensureBssidListIsMutable() {
                    if (!bssidList_.isModifiable()) {
                        bssidList_ =
                                mutableCopy(bssidList_);
                    }
                }
                private void setBssidList(
                        int index, String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureBssidListIsMutable();
                    bssidList_.set(index, value);
                }
                private void addBssidList(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureBssidListIsMutable();
                    bssidList_.add(value);
                }
                private void addAllBssidList(
                        Iterable<String> values) {
                    ensureBssidListIsMutable();
                    addAll(values, bssidList_);
                }
                private void clearBssidList() {
                    // Replaces the list with the shared empty one, as clearSsidList does, rather
                    // than emptying it in place.
                    bssidList_ = emptyProtobufList();
                }
                private void addBssidListBytes(
                        com.google.protobuf.ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);
                    ensureBssidListIsMutable();
                    bssidList_.add(value.toStringUtf8());
                }

                /**
                 * Field numbers need not be contiguous. This field uses 13, and 12 is not declared
                 * in this class.
                 */
                public static final int LALO_TYPE_FIELD_NUMBER = 13;
                private int laloType_;

                public int getLaloType() {
                    return laloType_;
                }

                private void setLaloType(int value) {

                    laloType_ = value;
                }
                /**
                 * Zero is both the cleared value and the unset value, so a real type of 0 cannot
                 * be told apart from an unset one.
                 */
                private void clearLaloType() {

                    laloType_ = 0;
                }

            /**
             * Fields are written in ascending field-number order, and each is guarded the same way
             * as in getSerializedSize.
             */
            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                // Proto3 rule: a field at its default (empty string, 0, 0.0) is not written at
                // all. A receiver cannot tell an explicit default from an unset field.
                if (!dhid_.isEmpty()) {
                    output.writeString(1, getDhid());
                }
                if (!apiLevel_.isEmpty()) {
                    output.writeString(2, getApiLevel());
                }
                // Written as uint32, so a negative Java int is sent as its unsigned 32-bit form in
                // a 5-byte varint and reads back as the same int.
                if (operator_ != 0) {
                    output.writeUInt32(3, operator_);
                }
                // A negative zero compares equal to 0D and is not written. A NaN compares unequal
                // and is written. A receiver always reads a missing coordinate back as 0.0.
                if (longitude_ != 0D) {
                    output.writeDouble(4, longitude_);
                }
                if (latitude_ != 0D) {
                    output.writeDouble(5, latitude_);
                }
                if (!wifiSsid_.isEmpty()) {
                    output.writeString(6, getWifiSsid());
                }
                if (!wifiBssid_.isEmpty()) {
                    output.writeString(7, getWifiBssid());
                }
                // locCode_ is written as int32, so a negative value is sign-extended to a 10-byte
                // varint. For example, -1 costs 10 bytes plus the tag, while 1 costs 1 byte.
                if (locCode_ != 0) {
                    output.writeInt32(8, locCode_);
                }
                if (!locStr_.isEmpty()) {
                    output.writeString(9, getLocStr());
                }
                // Repeated elements are written with no emptiness check. An empty string inside
                // the list is still sent, so list positions and counts survive the round trip.
                for (int i = 0; i < ssidList_.size(); i++) {
                    output.writeString(10, ssidList_.get(i));
                }
                for (int i = 0; i < bssidList_.size(); i++) {
                    output.writeString(11, bssidList_.get(i));
                }
                // Field 13 follows 11 because 12 is not a field of this message.
                if (laloType_ != 0) {
                    output.writeUInt32(13, laloType_);
                }
            }

            @Override
            public int getSerializedSize() {
                // The size is cached after the first call, with -1 meaning not yet computed.
                // Fields must not change on an instance once its size has been taken. Otherwise
                // writeTo would emit bytes that no longer match the cached length.
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                // This must check exactly the same conditions, in the same order, as writeTo. A
                // field added to one and not the other gives a length prefix that disagrees with
                // the bytes written.
                size = 0;
                if (!dhid_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(1, getDhid());
                }
                if (!apiLevel_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(2, getApiLevel());
                }
                if (operator_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(3, operator_);
                }
                if (longitude_ != 0D) {
                    size += CodedOutputStream.computeDoubleSize(4, longitude_);
                }
                if (latitude_ != 0D) {
                    size += CodedOutputStream.computeDoubleSize(5, latitude_);
                }
                if (!wifiSsid_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(6, getWifiSsid());
                }
                if (!wifiBssid_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(7, getWifiBssid());
                }
                if (locCode_ != 0) {
                    size += CodedOutputStream.computeInt32Size(8, locCode_);
                }
                if (!locStr_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(9, getLocStr());
                }
                {
                    // Repeated strings are sized element by element, without tags, and the tags
                    // are added once per element below.
                    int dataSize = 0;
                    for (int i = 0; i < ssidList_.size(); i++) {
                        dataSize += CodedOutputStream.computeStringSizeNoTag(ssidList_.get(i));
                    }
                    size += dataSize;
                    // each element carries a one-byte tag
                    size += 1 * getSsidListList().size();
                }
                {
                    int dataSize = 0;
                    for (int i = 0; i < bssidList_.size(); i++) {
                        dataSize += CodedOutputStream.computeStringSizeNoTag(bssidList_.get(i));
                    }
                    size += dataSize;
                    // Field 11 also gets a one-byte tag: 11 << 3 | 2 = 90, which is below 128.
                    size += 1 * getBssidListList().size();
                }
                if (laloType_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(13, laloType_);
                }
                // The cache is stored only after the full sum, so an exception part way through
                // leaves it at -1.
                memoizedSerializedSize = size;
                return size;
            }

            public static UserData parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                // All parseFrom overloads parse into a new message based on DEFAULT_INSTANCE.
                // Malformed input raises InvalidProtocolBufferException, and stream variants may
                // also raise IOException.
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static UserData parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static UserData parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static UserData parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static UserData parseFrom(InputStream input)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static UserData parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * This first reads a varint length prefix, then that many bytes as one message.
             */
            public static UserData parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static UserData parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static UserData parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static UserData parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                // Every builder starts from the shared default instance. The first mutation copies
                // it, so the default itself stays unchanged.
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(UserData prototype) {
                // This merges the prototype into a fresh builder. Fields left at their defaults in
                // the prototype stay at their defaults here.
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @Override
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new UserData();
                    }
                    case IS_INITIALIZED: {
                        // Returning a non-null value reports the message as initialized. Proto3
                        // has no required fields, so there is nothing to check.
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        // This freezes both lists so later add or set calls on this instance fail.
                        // Parsing copies them again before appending.
                        ssidList_.makeImmutable();
                        bssidList_.makeImmutable();
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        UserData other = (UserData) arg1;
                        // Each visit passes whether this and other hold a non-default value. When
                        // merging, a non-default value in other replaces this one, and a default
                        // in other leaves this one unchanged.
                        dhid_ = visitor.visitString(!dhid_.isEmpty(), dhid_,
                                !other.dhid_.isEmpty(), other.dhid_);
                        apiLevel_ = visitor.visitString(!apiLevel_.isEmpty(), apiLevel_,
                                !other.apiLevel_.isEmpty(), other.apiLevel_);
                        operator_ = visitor.visitInt(operator_ != 0, operator_,
                                other.operator_ != 0, other.operator_);
                        longitude_ = visitor.visitDouble(longitude_ != 0D, longitude_,
                                other.longitude_ != 0D, other.longitude_);
                        latitude_ = visitor.visitDouble(latitude_ != 0D, latitude_,
                                other.latitude_ != 0D, other.latitude_);
                        wifiSsid_ = visitor.visitString(!wifiSsid_.isEmpty(), wifiSsid_,
                                !other.wifiSsid_.isEmpty(), other.wifiSsid_);
                        wifiBssid_ = visitor.visitString(!wifiBssid_.isEmpty(), wifiBssid_,
                                !other.wifiBssid_.isEmpty(), other.wifiBssid_);
                        locCode_ = visitor.visitInt(locCode_ != 0, locCode_,
                                other.locCode_ != 0, other.locCode_);
                        locStr_ = visitor.visitString(!locStr_.isEmpty(), locStr_,
                                !other.locStr_.isEmpty(), other.locStr_);
                        // When merging, the elements of other are added to this list.
                        ssidList_= visitor.visitList(ssidList_, other.ssidList_);
                        bssidList_= visitor.visitList(bssidList_, other.bssidList_);
                        laloType_ = visitor.visitInt(laloType_ != 0, laloType_,
                                other.laloType_ != 0, other.laloType_);
                        // Presence bits are combined only for a merge. Other visitors, such as
                        // equality checks, must leave this instance's state untouched.
                        if (visitor == GeneratedMessageLite.MergeFromVisitor
                                .INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        return this;
                    }
                    // After the loop ends there is no return, so control falls through into
                    // GET_DEFAULT_INSTANCE and the call returns the default instance. The parsed
                    // values live in this object, not in the returned one. Keep this case directly
                    // above GET_DEFAULT_INSTANCE, or add an explicit return.
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input =
                                (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry =
                                (ExtensionRegistryLite) arg1;
                        try {
                            boolean done = false;
                            while (!done) {
                                int tag = input.readTag();
                                // A tag is field number << 3 | wire type. For example, 10 = 1 << 3
                                // | 2 (length-delimited), 24 = 3 << 3 | 0 (varint), 33 = 4 << 3 |
                                // 1 (fixed64), and 104 = 13 << 3 | 0. Changing a field's type
                                // changes its tag here.
                                switch (tag) {
                                    // A tag of 0 means the input is exhausted.
                                    case 0:
                                        done = true;
                                        break;
                                    default: {
                                        // Unknown fields, including any field 12, are skipped and
                                        // discarded, so re-serializing drops them. skipField
                                        // returns false on an end-group tag, which also ends the
                                        // loop.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    case 10: {
                                        // A string that is not valid UTF-8 fails the parse with
                                        // InvalidProtocolBufferException instead of being stored.
                                        String s = input.readStringRequireUtf8();

                                        // If a scalar field appears more than once in the input,
                                        // the last occurrence wins.
                                        dhid_ = s;
                                        break;
                                    }
                                    case 18: {
                                        String s = input.readStringRequireUtf8();

                                        apiLevel_ = s;
                                        break;
                                    }
                                    case 24: {

                                        operator_ = input.readUInt32();
                                        break;
                                    }
                                    case 33: {

                                        longitude_ = input.readDouble();
                                        break;
                                    }
                                    case 41: {

                                        latitude_ = input.readDouble();
                                        break;
                                    }
                                    case 50: {
                                        String s = input.readStringRequireUtf8();

                                        wifiSsid_ = s;
                                        break;
                                    }
                                    case 58: {
                                        String s = input.readStringRequireUtf8();

                                        wifiBssid_ = s;
                                        break;
                                    }
                                    case 64: {

                                        locCode_ = input.readInt32();
                                        break;
                                    }
                                    case 74: {
                                        String s = input.readStringRequireUtf8();

                                        locStr_ = s;
                                        break;
                                    }
                                    case 82: {
                                        String s = input.readStringRequireUtf8();
                                        // The list may be the shared empty list or one frozen by
                                        // MAKE_IMMUTABLE. Adding to it without copying first would
                                        // throw. Repeated occurrences append in input order.
                                        if (!ssidList_.isModifiable()) {
                                            ssidList_ =
                                                    GeneratedMessageLite.mutableCopy(ssidList_);
                                        }
                                        ssidList_.add(s);
                                        break;
                                    }
                                    case 90: {
                                        String s = input.readStringRequireUtf8();
                                        if (!bssidList_.isModifiable()) {
                                            bssidList_ =
                                                    GeneratedMessageLite.mutableCopy(bssidList_);
                                        }
                                        bssidList_.add(s);
                                        break;
                                    }
                                    case 104: {

                                        laloType_ = input.readUInt32();
                                        break;
                                    }
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so parse errors are
                            // wrapped in RuntimeException. The partly filled message is attached
                            // as the unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain IOException is turned into an InvalidProtocolBufferException
                            // first, so callers see one exception type with the unfinished message
                            // attached.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // This is double-checked locking. PARSER is volatile, so a thread that
                        // sees it as non-null also sees a fully built parser, and only one parser
                        // is created.
                        if (PARSER == null) {
                            synchronized (UserData.class) {
                                if (PARSER == null) {
                                    PARSER =
                                            new DefaultInstanceBasedParser<
                                                    UserData>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                throw new UnsupportedOperationException();
            }

            public static UserData getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<UserData> parser() {
                // This returns the lazily created PARSER from GET_PARSER, so every call shares one
                // parser.
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * The builder wraps a private UserData instance. Reads delegate to it directly, and
             * writes go through copyOnWrite first.
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            UserData, Builder> implements
                    UserDataOrBuilder {
                // Construct using UserData.newBuilder()
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }

                /**
                 * <code>string dhid = 1;</code>
                 */
                public String getDhid() {
                    return instance.getDhid();
                }

                /**
                 * <code>string dhid = 1;</code>
                 */
                public ByteString
                getDhidBytes() {
                    return instance.getDhidBytes();
                }

                /**
                 * <code>string dhid = 1;</code>
                 */
                public Builder setDhid(
                        String value) {
                    // Every mutator copies the instance before changing it, so a message already
                    // returned from build() is never altered by later builder calls.
                    copyOnWrite();
                    instance.setDhid(value);
                    return this;
                }

                /**
                 * <code>string dhid = 1;</code>
                 */
                public Builder clearDhid() {
                    copyOnWrite();
                    instance.clearDhid();
                    return this;
                }

                /**
                 * <code>string dhid = 1;</code>
                 */
                public Builder setDhidBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setDhidBytes(value);
                    return this;
                }

                /**
                 * <code>string api_level = 2;</code>
                 */
                public String getApiLevel() {
                    return instance.getApiLevel();
                }

                /**
                 * <code>string api_level = 2;</code>
                 */
                public ByteString
                getApiLevelBytes() {
                    return instance.getApiLevelBytes();
                }

                /**
                 * <code>string api_level = 2;</code>
                 */
                public Builder setApiLevel(
                        String value) {
                    copyOnWrite();
                    instance.setApiLevel(value);
                    return this;
                }

                /**
                 * <code>string api_level = 2;</code>
                 */
                public Builder clearApiLevel() {
                    copyOnWrite();
                    instance.clearApiLevel();
                    return this;
                }

                /**
                 * <code>string api_level = 2;</code>
                 */
                public Builder setApiLevelBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setApiLevelBytes(value);
                    return this;
                }

                /**
                 * <code>uint32 operator = 3;</code>
                 */
                public int getOperator() {
                    return instance.getOperator();
                }

                /**
                 * <code>uint32 operator = 3;</code>
                 */
                public Builder setOperator(int value) {
                    copyOnWrite();
                    instance.setOperator(value);
                    return this;
                }

                /**
                 * <code>uint32 operator = 3;</code>
                 */
                public Builder clearOperator() {
                    copyOnWrite();
                    instance.clearOperator();
                    return this;
                }

                /**
                 * <pre>
                 * 经度
                 * </pre>
                 * <p>
                 * <code>double longitude = 4;</code>
                 */
                public double getLongitude() {
                    return instance.getLongitude();
                }

                /**
                 * <pre>
                 * 经度
                 * </pre>
                 * <p>
                 * <code>double longitude = 4;</code>
                 */
                public Builder setLongitude(double value) {
                    copyOnWrite();
                    instance.setLongitude(value);
                    return this;
                }

                /**
                 * <pre>
                 * 经度
                 * </pre>
                 * <p>
                 * <code>double longitude = 4;</code>
                 */
                public Builder clearLongitude() {
                    copyOnWrite();
                    instance.clearLongitude();
                    return this;
                }

                /**
                 * <pre>
                 * 纬度
                 * </pre>
                 * <p>
                 * <code>double latitude = 5;</code>
                 */
                public double getLatitude() {
                    return instance.getLatitude();
                }

                /**
                 * <pre>
                 * 纬度
                 * </pre>
                 * <p>
                 * <code>double latitude = 5;</code>
                 */
                public Builder setLatitude(double value) {
                    copyOnWrite();
                    instance.setLatitude(value);
                    return this;
                }

                /**
                 * <pre>
                 * 纬度
                 * </pre>
                 * <p>
                 * <code>double latitude = 5;</code>
                 */
                public Builder clearLatitude() {
                    copyOnWrite();
                    instance.clearLatitude();
                    return this;
                }

                /**
                 * <pre>
                 * wifi的ssid
                 * </pre>
                 * <p>
                 * <code>string wifi_ssid = 6;</code>
                 */
                public String getWifiSsid() {
                    return instance.getWifiSsid();
                }

                /**
                 * <pre>
                 * wifi的ssid
                 * </pre>
                 * <p>
                 * <code>string wifi_ssid = 6;</code>
                 */
                public ByteString
                getWifiSsidBytes() {
                    return instance.getWifiSsidBytes();
                }

                /**
                 * <pre>
                 * wifi的ssid
                 * </pre>
                 * <p>
                 * <code>string wifi_ssid = 6;</code>
                 */
                public Builder setWifiSsid(
                        String value) {
                    copyOnWrite();
                    instance.setWifiSsid(value);
                    return this;
                }

                /**
                 * <pre>
                 * wifi的ssid
                 * </pre>
                 * <p>
                 * <code>string wifi_ssid = 6;</code>
                 */
                public Builder clearWifiSsid() {
                    copyOnWrite();
                    instance.clearWifiSsid();
                    return this;
                }

                /**
                 * <pre>
                 * wifi的ssid
                 * </pre>
                 * <p>
                 * <code>string wifi_ssid = 6;</code>
                 */
                public Builder setWifiSsidBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setWifiSsidBytes(value);
                    return this;
                }

                /**
                 * <pre>
                 * wifi的bssid
                 * </pre>
                 * <p>
                 * <code>string wifi_bssid = 7;</code>
                 */
                public String getWifiBssid() {
                    return instance.getWifiBssid();
                }

                /**
                 * <pre>
                 * wifi的bssid
                 * </pre>
                 * <p>
                 * <code>string wifi_bssid = 7;</code>
                 */
                public ByteString
                getWifiBssidBytes() {
                    return instance.getWifiBssidBytes();
                }

                /**
                 * <pre>
                 * wifi的bssid
                 * </pre>
                 * <p>
                 * <code>string wifi_bssid = 7;</code>
                 */
                public Builder setWifiBssid(
                        String value) {
                    copyOnWrite();
                    instance.setWifiBssid(value);
                    return this;
                }

                /**
                 * <pre>
                 * wifi的bssid
                 * </pre>
                 * <p>
                 * <code>string wifi_bssid = 7;</code>
                 */
                public Builder clearWifiBssid() {
                    copyOnWrite();
                    instance.clearWifiBssid();
                    return this;
                }

                /**
                 * <pre>
                 * wifi的bssid
                 * </pre>
                 * <p>
                 * <code>string wifi_bssid = 7;</code>
                 */
                public Builder setWifiBssidBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setWifiBssidBytes(value);
                    return this;
                }

                /**
                 * <pre>
                 * 地址编码
                 * </pre>
                 * <p>
                 * <code>int32 loc_code = 8;</code>
                 */
                public int getLocCode() {
                    return instance.getLocCode();
                }

                /**
                 * <pre>
                 * 地址编码
                 * </pre>
                 * <p>
                 * <code>int32 loc_code = 8;</code>
                 */
                public Builder setLocCode(int value) {
                    copyOnWrite();
                    instance.setLocCode(value);
                    return this;
                }

                /**
                 * <pre>
                 * 地址编码
                 * </pre>
                 * <p>
                 * <code>int32 loc_code = 8;</code>
                 */
                public Builder clearLocCode() {
                    copyOnWrite();
                    instance.clearLocCode();
                    return this;
                }

                /**
                 * <pre>
                 * 地址字符串
                 * </pre>
                 * <p>
                 * <code>string loc_str = 9;</code>
                 */
                public String getLocStr() {
                    return instance.getLocStr();
                }

                /**
                 * <pre>
                 * 地址字符串
                 * </pre>
                 * <p>
                 * <code>string loc_str = 9;</code>
                 */
                public ByteString
                getLocStrBytes() {
                    return instance.getLocStrBytes();
                }

                /**
                 * <pre>
                 * 地址字符串
                 * </pre>
                 * <p>
                 * <code>string loc_str = 9;</code>
                 */
                public Builder setLocStr(
                        String value) {
                    copyOnWrite();
                    instance.setLocStr(value);
                    return this;
                }

                /**
                 * <pre>
                 * 地址字符串
                 * </pre>
                 * <p>
                 * <code>string loc_str = 9;</code>
                 */
                public Builder clearLocStr() {
                    copyOnWrite();
                    instance.clearLocStr();
                    return this;
                }

                /**
                 * <pre>
                 * 地址字符串
                 * </pre>
                 * <p>
                 * <code>string loc_str = 9;</code>
                 */
                public Builder setLocStrBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setLocStrBytes(value);
                    return this;
                }

                /**
                 * <pre>
                 * wifi列表的ssid
                 * </pre>
                 * <p>
                 * <code>repeated string ssid_list = 10;</code>
                 */
                public List<String>
                getSsidListList() {
                    // The list is wrapped as unmodifiable, so callers cannot change the builder's
                    // list without going through copyOnWrite.
                    return Collections.unmodifiableList(
                            instance.getSsidListList());
                }

                /**
                 * <pre>
                 * wifi列表的ssid
                 * </pre>
                 * <p>
                 * <code>repeated string ssid_list = 10;</code>
                 */
                public int getSsidListCount() {
                    return instance.getSsidListCount();
                }

                /**
                 * <pre>
                 * wifi列表的ssid
                 * </pre>
                 * <p>
                 * <code>repeated string ssid_list = 10;</code>
                 */
                public String getSsidList(int index) {
                    return instance.getSsidList(index);
                }

                /**
                 * <pre>
                 * wifi列表的ssid
                 * </pre>
                 * <p>
                 * <code>repeated string ssid_list = 10;</code>
                 */
                public ByteString
                getSsidListBytes(int index) {
                    return instance.getSsidListBytes(index);
                }

                /**
                 * <pre>
                 * wifi列表的ssid
                 * </pre>
                 * <p>
                 * <code>repeated string ssid_list = 10;</code>
                 */
                public Builder setSsidList(
                        int index, String value) {
                    copyOnWrite();
                    instance.setSsidList(index, value);
                    return this;
                }

                /**
                 * <pre>
                 * wifi列表的ssid
                 * </pre>
                 * <p>
                 * <code>repeated string ssid_list = 10;</code>
                 */
                public Builder addSsidList(
                        String value) {
                    copyOnWrite();
                    instance.addSsidList(value);
                    return this;
                }

                /**
                 * <pre>
                 * wifi列表的ssid
                 * </pre>
                 * <p>
                 * <code>repeated string ssid_list = 10;</code>
                 */
                public Builder addAllSsidList(
                        Iterable<String> values) {
                    copyOnWrite();
                    instance.addAllSsidList(values);
                    return this;
                }

                /**
                 * <pre>
                 * wifi列表的ssid
                 * </pre>
                 * <p>
                 * <code>repeated string ssid_list = 10;</code>
                 */
                public Builder clearSsidList() {
                    copyOnWrite();
                    instance.clearSsidList();
                    return this;
                }

                /**
                 * <pre>
                 * wifi列表的ssid
                 * </pre>
                 * <p>
                 * <code>repeated string ssid_list = 10;</code>
                 */
                public Builder addSsidListBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.addSsidListBytes(value);
                    return this;
                }

                public List<String>
                getBssidListList() {
                    // The list is wrapped as unmodifiable for the same reason: changes must pass
                    // through the builder methods.
                    return Collections.unmodifiableList(
                            instance.getBssidListList());
                }

                /**
                 * <pre>
                 * wifi列表的bssid
                 * </pre>
                 * <p>
                 * <code>repeated string bssid_list = 11;</code>
                 */
                public int getBssidListCount() {
                    return instance.getBssidListCount();
                }

                /**
                 * <pre>
                 * wifi列表的bssid
                 * </pre>
                 * <p>
                 * <code>repeated string bssid_list = 11;</code>
                 */
                public String getBssidList(int index) {
                    return instance.getBssidList(index);
                }

                /**
                 * <pre>
                 * wifi列表的bssid
                 * </pre>
                 * <p>
                 * <code>repeated string bssid_list = 11;</code>
                 */
                public ByteString
                getBssidListBytes(int index) {
                    return instance.getBssidListBytes(index);
                }

                /**
                 * <pre>
                 * wifi列表的bssid
                 * </pre>
                 * <p>
                 * <code>repeated string bssid_list = 11;</code>
                 */
                public Builder setBssidList(
                        int index, String value) {
                    copyOnWrite();
                    instance.setBssidList(index, value);
                    return this;
                }

                /**
                 * <pre>
                 * wifi列表的bssid
                 * </pre>
                 * <p>
                 * <code>repeated string bssid_list = 11;</code>
                 */
                public Builder addBssidList(
                        String value) {
                    copyOnWrite();
                    instance.addBssidList(value);
                    return this;
                }

                /**
                 * <pre>
                 * wifi列表的bssid
                 * </pre>
                 * <p>
                 * <code>repeated string bssid_list = 11;</code>
                 */
                public Builder addAllBssidList(
                        Iterable<String> values) {
                    copyOnWrite();
                    instance.addAllBssidList(values);
                    return this;
                }

                /**
                 * <pre>
                 * wifi列表的bssid
                 * </pre>
                 * <p>
                 * <code>repeated string bssid_list = 11;</code>
                 */
                public Builder clearBssidList() {
                    copyOnWrite();
                    instance.clearBssidList();
                    return this;
                }

                /**
                 * <pre>
                 * wifi列表的bssid
                 * </pre>
                 * <p>
                 * <code>repeated string bssid_list = 11;</code>
                 */
                public Builder addBssidListBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.addBssidListBytes(value);
                    return this;
                }

                /**
                 * <code>uint32 lalo_type = 13;</code>
                 */
                public int getLaloType() {
                    return instance.getLaloType();
                }

                /**
                 * <code>uint32 lalo_type = 13;</code>
                 */
                public Builder setLaloType(int value) {
                    copyOnWrite();
                    instance.setLaloType(value);
                    return this;
                }

                /**
                 * <code>uint32 lalo_type = 13;</code>
                 */
                public Builder clearLaloType() {
                    copyOnWrite();
                    instance.clearLaloType();
                    return this;
                }
            }
            }

        public static final class AdSlotInfo extends
                GeneratedMessageLite<
                        AdSlotInfo, AdSlotInfo.Builder> implements
                AdSlotInfoOrBuilder {
            /**
             * These are the wire field numbers. Every one is below 16, so each tag fits in one
             * byte. Changing a number breaks compatibility with encoded data.
             */
            public static final int AD_SLOT_TYPE_FIELD_NUMBER = 6;
            public static final int DATA_FIELD_NUMBER = 12;
            public static final int HEIGHT_FIELD_NUMBER = 3;
            public static final int ID_FIELD_NUMBER = 1;
            public static final int MIN_CPM_FIELD_NUMBER = 7;
            private static volatile Parser<AdSlotInfo> PARSER;
            public static final int POSID_FIELD_NUMBER = 13;
            public static final int REQ_NUM_FIELD_NUMBER = 8;
      /**
       * Fields start at their defaults and are never set to null, so size and write code can call
       * isEmpty and size without checks.
       */
      private AdSlotInfo() {
        id_ = "";
        type_ = 0;
        adSlotType_ = 0;
        posid_ = emptyIntList();
      }

      private int bitField0_;

      private String id_;

      @Override
      public String getId() {
        return id_;
      }

      @Override
      public com.google.protobuf.ByteString
      getIdBytes() {
        // A new ByteString is encoded from id_ on every call.
        return com.google.protobuf.ByteString.copyFromUtf8(id_);
      }

      private void setId(
              String value) {
        if (value == null) {
          throw new NullPointerException();
        }

        id_ = value;
      }

      private void clearId() {

        id_ = getDefaultInstance().getId();
      }

      private void setIdBytes(
              com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected here, as readStringRequireUtf8 rejects it while parsing.
        checkByteStringIsUtf8(value);
        id_ = value.toStringUtf8();

      }

      public static final int WIDTH_FIELD_NUMBER = 2;
      private int width_;

      @Override
      public int getWidth() {
        return width_;
      }

      private void setWidth(int value) {

        width_ = value;
      }

      private void clearWidth() {

        width_ = 0;
      }

      private int height_;

      @Override
      public int getHeight() {
        return height_;
      }

      private void setHeight(int value) {

        height_ = value;
      }

      private void clearHeight() {

        height_ = 0;
      }

      public static final int TYPE_FIELD_NUMBER = 4;
      private int type_;

      @Override
      public int getTypeValue() {
        return type_;
      }

      @Override
      public com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdSlotInfo.AdType getType() {
        // A number with no AdType constant comes back as UNRECOGNIZED, while getTypeValue keeps
        // the raw number.
        AdType result = AdType.forNumber(type_);
        return result == null ? AdType.UNRECOGNIZED : result;
      }

      private void setTypeValue(int value) {
        type_ = value;
      }

      private void setType(com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdSlotInfo.AdType value) {
        if (value == null) {
          throw new NullPointerException();
        }

        type_ = value.getNumber();
      }

      private void clearType() {

        type_ = 0;
      }

      private int adSlotType_;

      @Override
      public int getAdSlotTypeValue() {
        return adSlotType_;
      }

      @Override
      public com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdSlotInfo.AdSlotType getAdSlotType() {
        AdSlotType result = AdSlotType.forNumber(adSlotType_);
        return result == null ? AdSlotType.UNRECOGNIZED : result;
      }

      private void setAdSlotTypeValue(int value) {
        adSlotType_ = value;
      }

      private void setAdSlotType(com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdSlotInfo.AdSlotType value) {
        if (value == null) {
          throw new NullPointerException();
        }

        adSlotType_ = value.getNumber();
      }

      private void clearAdSlotType() {

        adSlotType_ = 0;
      }

      private int minCpm_;

      @Override
      public int getMinCpm() {
        return minCpm_;
      }

      private void setMinCpm(int value) {

        minCpm_ = value;
      }

      private void clearMinCpm() {

        minCpm_ = 0;
      }

      private int reqNum_;

      @Override
      public int getReqNum() {
        return reqNum_;
      }

      private void setReqNum(int value) {

        reqNum_ = value;
      }

      private void clearReqNum() {

        reqNum_ = 0;
      }

      private RTBRequest.AdSlotInfo.SlotData data_;

      @Override
      public boolean hasData() {
        return data_ != null;
      }

      @Override
      public RTBRequest.AdSlotInfo.SlotData getData() {
        // This never returns null; use hasData to tell an unset field from an empty one.
        return data_ == null ? RTBRequest.AdSlotInfo.SlotData.getDefaultInstance() : data_;
      }

      private void setData(RTBRequest.AdSlotInfo.SlotData value) {
        if (value == null) {
          throw new NullPointerException();
        }
        data_ = value;

      }

      private void setData(
              RTBRequest.AdSlotInfo.SlotData.Builder builderForValue) {
        // builderForValue must not be null. It is built at once, so later changes to that builder
        // do not reach this message.
        data_ = builderForValue.build();

      }

      /**
       * A null or default-instance current value is replaced by reference. Otherwise the
       * non-default fields of value are merged over the existing ones, and the result is built
       * without an initialization check.
       */
      private void mergeData(RTBRequest.AdSlotInfo.SlotData value) {
        if (data_ != null &&
                data_ != RTBRequest.AdSlotInfo.SlotData.getDefaultInstance()) {
          data_ =
                  RTBRequest.AdSlotInfo.SlotData.newBuilder(data_).mergeFrom(value).buildPartial();
        } else {
          data_ = value;
        }

      }

      private void clearData() {
        data_ = null;

      }

      private com.google.protobuf.Internal.IntList posid_;

      @Override
      public java.util.List<Integer>
      getPosidList() {
        // This hands out the internal list itself. The Builder wraps it so callers cannot write
        // around copyOnWrite.
        return posid_;
      }

      @Override
      public int getPosidCount() {
        return posid_.size();
      }

      @Override
      public int getPosid(int index) {
        return posid_.getInt(index);
      }

      /**
       * posid_ may be the shared empty list or a list frozen by MAKE_IMMUTABLE, so the first write
       * after either copies it.
       */
      private void ensurePosidIsMutable() {

        if (!posid_.isModifiable()) {
          posid_ =
                  mutableCopy(posid_);
        }
      }

      /**
       * index must be below getPosidCount(); this replaces an element and never grows the list.
       */
      private void setPosid(
              int index, int value) {
        ensurePosidIsMutable();
        posid_.setInt(index, value);
      }

      private void addPosid(int value) {
        ensurePosidIsMutable();
        posid_.addInt(value);
      }

      private void addAllPosid(
              Iterable<? extends Integer> values) {
        ensurePosidIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, posid_);
      }

      private void clearPosid() {
        posid_ = emptyIntList();
      }

      @Override
      public void writeTo(com.google.protobuf.CodedOutputStream output)
              throws java.io.IOException {
        // The size is computed and cached before any bytes are written; data is written with a
        // length prefix taken from its own size.
        getSerializedSize();
        if (!id_.isEmpty()) {
          output.writeString(1, getId());
        }
        if (width_ != 0) {
          // The int's bit pattern is written as unsigned, so -1 goes out as 4294967295 in 5 bytes,
          // and readUInt32 gives back -1.
          output.writeUInt32(2, width_);
        }
        if (height_ != 0) {
          output.writeUInt32(3, height_);
        }
        // Fields equal to their default are left off the wire: zero numbers, an empty id, AT_ALL's
        // number for type and AST_BANNER's number for adSlotType. A reader that finds no field
        // falls back to the default.
        if (type_ != AdType.AT_ALL.getNumber()) {
          output.writeEnum(4, type_);
        }
        if (adSlotType_ != AdSlotType.AST_BANNER.getNumber()) {
          output.writeEnum(6, adSlotType_);
        }
        if (minCpm_ != 0) {
          output.writeUInt32(7, minCpm_);
        }
        if (reqNum_ != 0) {
          output.writeUInt32(8, reqNum_);
        }
        // Presence decides this, not content: a data_ holding an empty SlotData is still written,
        // as a zero-length message.
        if (data_ != null) {
          output.writeMessage(12, getData());
        }
        // Each element gets its own one-byte tag. Negative values are written as sign-extended
        // 10-byte varints, so -1 costs 11 bytes with its tag.
        for (int i = 0; i < posid_.size(); i++) {
          output.writeInt32(13, posid_.getInt(i));
        }
      }

      @Override
      public int getSerializedSize() {
        // -1 means the size has not been computed yet. The private setters do not reset this
        // cache, so an instance's fields must not change once its size has been read. The Builder
        // meets this by copying before every write.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!id_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeStringSize(1, getId());
        }
        if (width_ != 0) {
          size += com.google.protobuf.CodedOutputStream
                  .computeUInt32Size(2, width_);
        }
        if (height_ != 0) {
          size += com.google.protobuf.CodedOutputStream
                  .computeUInt32Size(3, height_);
        }
        if (type_ != AdType.AT_ALL.getNumber()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeEnumSize(4, type_);
        }
        if (adSlotType_ != AdSlotType.AST_BANNER.getNumber()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeEnumSize(6, adSlotType_);
        }
        if (minCpm_ != 0) {
          size += com.google.protobuf.CodedOutputStream
                  .computeUInt32Size(7, minCpm_);
        }
        if (reqNum_ != 0) {
          size += com.google.protobuf.CodedOutputStream
                  .computeUInt32Size(8, reqNum_);
        }
        if (data_ != null) {
          size += com.google.protobuf.CodedOutputStream
                  .computeMessageSize(12, getData());
        }
        {
          int dataSize = 0;
          for (int i = 0; i < posid_.size(); i++) {
            dataSize += com.google.protobuf.CodedOutputStream
                    .computeInt32SizeNoTag(posid_.getInt(i));
          }
          size += dataSize;
          // one tag byte per posid element
          size += 1 * getPosidList().size();
        }
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Every parse starts from DEFAULT_INSTANCE. Malformed bytes, including invalid UTF-8 in id,
       * raise InvalidProtocolBufferException.
       */
      public static RTBRequest.AdSlotInfo parseFrom(
              com.google.protobuf.ByteString data)
              throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
      }

      public static RTBRequest.AdSlotInfo parseFrom(
              com.google.protobuf.ByteString data,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static RTBRequest.AdSlotInfo parseFrom(byte[] data)
              throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
      }

      public static RTBRequest.AdSlotInfo parseFrom(
              byte[] data,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static RTBRequest.AdSlotInfo parseFrom(java.io.InputStream input)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
      }

      public static RTBRequest.AdSlotInfo parseFrom(
              java.io.InputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * A varint length prefix is read before the message, so this pairs with writeDelimitedTo.
       */
      public static RTBRequest.AdSlotInfo parseDelimitedFrom(java.io.InputStream input)
              throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static RTBRequest.AdSlotInfo parseDelimitedFrom(
              java.io.InputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static RTBRequest.AdSlotInfo parseFrom(
              com.google.protobuf.CodedInputStream input)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
      }

      public static RTBRequest.AdSlotInfo parseFrom(
              com.google.protobuf.CodedInputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * The non-default fields of prototype are merged over an empty builder, which yields an
       * editable copy.
       */
      public static Builder newBuilder(RTBRequest.AdSlotInfo prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public static final class Builder extends
              GeneratedMessageLite.Builder<
                      RTBRequest.AdSlotInfo, Builder> implements
              AdSlotInfoOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }


        @Override
        public String getId() {
          return instance.getId();
        }

        @Override
        public com.google.protobuf.ByteString
        getIdBytes() {
          return instance.getIdBytes();
        }

        public Builder setId(
                String value) {
          // copyOnWrite copies the instance before the change, so a message already returned by
          // build() is not altered by later setter calls.
          copyOnWrite();
          instance.setId(value);
          return this;
        }

        public Builder clearId() {
          copyOnWrite();
          instance.clearId();
          return this;
        }

        public Builder setIdBytes(
                com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setIdBytes(value);
          return this;
        }

        @Override
        public int getWidth() {
          return instance.getWidth();
        }

        public Builder setWidth(int value) {
          copyOnWrite();
          instance.setWidth(value);
          return this;
        }

        public Builder clearWidth() {
          copyOnWrite();
          instance.clearWidth();
          return this;
        }

        @Override
        public int getHeight() {
          return instance.getHeight();
        }

        public Builder setHeight(int value) {
          copyOnWrite();
          instance.setHeight(value);
          return this;
        }

        public Builder clearHeight() {
          copyOnWrite();
          instance.clearHeight();
          return this;
        }

        @Override
        public int getTypeValue() {
          return instance.getTypeValue();
        }

        public Builder setTypeValue(int value) {
          copyOnWrite();
          instance.setTypeValue(value);
          return this;
        }

        @Override
        public com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdSlotInfo.AdType getType() {
          return instance.getType();
        }

        public Builder setType(com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdSlotInfo.AdType value) {
          copyOnWrite();
          instance.setType(value);
          return this;
        }

        public Builder clearType() {
          copyOnWrite();
          instance.clearType();
          return this;
        }

        @Override
        public int getAdSlotTypeValue() {
          return instance.getAdSlotTypeValue();
        }

        public Builder setAdSlotTypeValue(int value) {
          copyOnWrite();
          instance.setAdSlotTypeValue(value);
          return this;
        }

        @Override
        public com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdSlotInfo.AdSlotType getAdSlotType() {
          return instance.getAdSlotType();
        }

        public Builder setAdSlotType(com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdSlotInfo.AdSlotType value) {
          copyOnWrite();
          instance.setAdSlotType(value);
          return this;
        }

        public Builder clearAdSlotType() {
          copyOnWrite();
          instance.clearAdSlotType();
          return this;
        }

        @Override
        public int getMinCpm() {
          return instance.getMinCpm();
        }

        public Builder setMinCpm(int value) {
          copyOnWrite();
          instance.setMinCpm(value);
          return this;
        }

        public Builder clearMinCpm() {
          copyOnWrite();
          instance.clearMinCpm();
          return this;
        }

        @Override
        public int getReqNum() {
          return instance.getReqNum();
        }

        public Builder setReqNum(int value) {
          copyOnWrite();
          instance.setReqNum(value);
          return this;
        }

        public Builder clearReqNum() {
          copyOnWrite();
          instance.clearReqNum();
          return this;
        }

        @Override
        public boolean hasData() {
          return instance.hasData();
        }

        @Override
        public RTBRequest.AdSlotInfo.SlotData getData() {
          return instance.getData();
        }

        public Builder setData(RTBRequest.AdSlotInfo.SlotData value) {
          copyOnWrite();
          instance.setData(value);
          return this;
        }

        public Builder setData(
                RTBRequest.AdSlotInfo.SlotData.Builder builderForValue) {
          copyOnWrite();
          instance.setData(builderForValue);
          return this;
        }

        public Builder mergeData(RTBRequest.AdSlotInfo.SlotData value) {
          copyOnWrite();
          instance.mergeData(value);
          return this;
        }

        public Builder clearData() {
          copyOnWrite();
          instance.clearData();
          return this;
        }

        @Override
        public java.util.List<Integer> getPosidList() {
          // The list is wrapped so callers cannot change it without copyOnWrite.
          return java.util.Collections.unmodifiableList(
                  instance.getPosidList());
        }

        @Override
        public int getPosidCount() {
          return instance.getPosidCount();
        }

        @Override
        public int getPosid(int index) {
          return instance.getPosid(index);
        }

        public Builder setPosid(
                int index, int value) {
          copyOnWrite();
          instance.setPosid(index, value);
          return this;
        }

        public Builder addPosid(int value) {
          copyOnWrite();
          instance.addPosid(value);
          return this;
        }

        public Builder addAllPosid(
                Iterable<? extends Integer> values) {
          copyOnWrite();
          instance.addAllPosid(values);
          return this;
        }

        public Builder clearPosid() {
          copyOnWrite();
          instance.clearPosid();
          return this;
        }
      }

      @Override
      protected final Object dynamicMethod(
              MethodToInvoke method,
              Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new RTBRequest.AdSlotInfo();
          }
          // With no required fields every instance counts as initialized, and a non-null result
          // signals that.
          case IS_INITIALIZED: {
            return DEFAULT_INSTANCE;
          }
          // This freezes posid_, so the lists of built messages and of DEFAULT_INSTANCE refuse
          // writes.
          case MAKE_IMMUTABLE: {
            posid_.makeImmutable();
            return null;
          }
          case NEW_BUILDER: {
            return new RTBRequest.AdSlotInfo.Builder();
          }
          case VISIT: {
            // VISIT serves both merging and comparison. The flags say whether each side holds a
            // non-default value, so a merge leaves this field as it is when other's field is zero
            // or empty.
            Visitor visitor = (Visitor) arg0;
            RTBRequest.AdSlotInfo other = (RTBRequest.AdSlotInfo) arg1;
            id_ = visitor.visitString(
                    !id_.isEmpty(), id_,
                    !other.id_.isEmpty(), other.id_);
            width_ = visitor.visitInt(
                    width_ != 0, width_,
                    other.width_ != 0, other.width_);
            height_ = visitor.visitInt(
                    height_ != 0, height_,
                    other.height_ != 0, other.height_);
            type_ = visitor.visitInt(
                    type_ != 0, type_,
                    other.type_ != 0, other.type_);
            adSlotType_ = visitor.visitInt(
                    adSlotType_ != 0, adSlotType_,
                    other.adSlotType_ != 0, other.adSlotType_);
            minCpm_ = visitor.visitInt(
                    minCpm_ != 0, minCpm_,
                    other.minCpm_ != 0, other.minCpm_);
            reqNum_ = visitor.visitInt(
                    reqNum_ != 0, reqNum_,
                    other.reqNum_ != 0, other.reqNum_);
            data_ = visitor.visitMessage(data_, other.data_);
            posid_ = visitor.visitIntList(posid_, other.posid_);
            // Presence bits are combined only when merging, not when comparing.
            if (visitor == GeneratedMessageLite.MergeFromVisitor
                    .INSTANCE) {
              bitField0_ |= other.bitField0_;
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
              // each tag is (field number << 3) | wire type
              while (!done) {
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  default: {
                    // Unknown fields are skipped, such as 5, 9 to 11, or any number above 13. A
                    // false result marks an end-group tag, which ends this message.
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                  case 10: {
                    String s = input.readStringRequireUtf8();

                    id_ = s;
                    break;
                  }
                  case 16: {

                    width_ = input.readUInt32();
                    break;
                  }
                  case 24: {

                    height_ = input.readUInt32();
                    break;
                  }
                  case 32: {
                    // The raw number is stored without being checked against AdType, so unknown
                    // values survive a parse and a rewrite.
                    int rawValue = input.readEnum();

                    type_ = rawValue;
                    break;
                  }
                  case 48: {
                    int rawValue = input.readEnum();

                    adSlotType_ = rawValue;
                    break;
                  }
                  case 56: {

                    minCpm_ = input.readUInt32();
                    break;
                  }
                  case 64: {

                    reqNum_ = input.readUInt32();
                    break;
                  }
                  // If field 12 appears a second time, it merges into the data already read
                  // instead of replacing it: a later non-default field overrides, and earlier
                  // fields are kept.
                  case 98: {
                    RTBRequest.AdSlotInfo.SlotData.Builder subBuilder = null;
                    if (data_ != null) {
                      subBuilder = data_.toBuilder();
                    }
                    data_ = input.readMessage(RTBRequest.AdSlotInfo.SlotData.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(data_);
                      data_ = subBuilder.buildPartial();
                    }
                    break;
                  }
                  // Tag 104 is 13 << 3 | 0, one unpacked varint per element. Tag 106 is 13 << 3 |
                  // 2, a length-prefixed run. Both forms are accepted, although writeTo only emits
                  // the unpacked one.
                  case 104: {
                    if (!posid_.isModifiable()) {
                      posid_ = mutableCopy(posid_);
                    }
                    posid_.addInt(input.readInt32());
                    break;
                  }
                  // packed encoding of posid
                  case 106: {
                    int length = input.readRawVarint32();
                    // The limit keeps reads inside the packed run, so the loop stops at its end,
                    // and popLimit restores the outer bound. An empty run skips the copy and
                    // leaves a shared immutable list untouched.
                    int limit = input.pushLimit(length);
                    if (!posid_.isModifiable() &&
                            input.getBytesUntilLimit() > 0) {
                      posid_ =
                              mutableCopy(posid_);
                    }
                    while (input.getBytesUntilLimit() > 0) {
                      posid_.addInt(input.readInt32());
                    }
                    input.popLimit(limit);
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so parse errors are wrapped, with
              // the partly read message attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                      new com.google.protobuf.InvalidProtocolBufferException(
                              e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // after parsing, falls through to return the default instance
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // The parser is created lazily under a lock; PARSER is volatile, so a parser created
            // by one thread is fully visible to the others.
            if (PARSER == null) {
              synchronized (RTBRequest.AdSlotInfo.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }


      private static final RTBRequest.AdSlotInfo DEFAULT_INSTANCE;

      static {
        // This is built once and frozen. Every Builder starts from this shared instance and copies
        // it before its first change.
        DEFAULT_INSTANCE = new RTBRequest.AdSlotInfo();
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static RTBRequest.AdSlotInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      public static com.google.protobuf.Parser<AdSlotInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }

            /**
             * The message and its builder both implement this interface, so code that only reads
             * fields can accept either one.
             */
            public interface SlotDataOrBuilder extends
                    MessageLiteOrBuilder {

                /**
                 * <pre>
                 * 不需要去识别的外部信息，原样回传，例如一些广告位预加载的请求，在请求广告的同时会上传优先级之类的，回调的时候该格式不变返回，该字段的数据由客户端与media自行约定
                 * </pre>
                 *
                 * <code>string callback = 3;</code>
                 */
                String getCallback();

                /**
                 * <pre>
                 * 不需要去识别的外部信息，原样回传，例如一些广告位预加载的请求，在请求广告的同时会上传优先级之类的，回调的时候该格式不变返回，该字段的数据由客户端与media自行约定
                 * </pre>
                 *
                 * <code>string callback = 3;</code>
                 */
                ByteString
                getCallbackBytes();

                /**
                 * <pre>
                 * 当前页面的完整路径（包括协议、域名、路径、参数等）
                 * </pre>
                 *
                 * <code>string page_url = 4;</code>
                 */
                String getPageUrl();

                /**
                 * <pre>
                 * 当前页面的完整路径（包括协议、域名、路径、参数等）
                 * </pre>
                 *
                 * <code>string page_url = 4;</code>
                 */
                ByteString
                getPageUrlBytes();

                /**
                 * <pre>
                 * 指定一个字符串，可以使得多个广告位展示时能够较好的去重
                 * </pre>
                 *
                 * <code>string dedup_key = 5;</code>
                 */
                String getDedupKey();

                /**
                 * <pre>
                 * 指定一个字符串，可以使得多个广告位展示时能够较好的去重
                 * </pre>
                 *
                 * <code>string dedup_key = 5;</code>
                 */
                ByteString
                getDedupKeyBytes();

                /**
                 * <pre>
                 * 同页面需要返回的模板文件列表。
                 * </pre>
                 *
                 * <code>repeated string templist = 7;</code>
                 */
                List<String>
                getTemplistList();
                /**
                 * <pre>
                 * 同页面需要返回的模板文件列表。
                 * </pre>
                 *
                 * <code>repeated string templist = 7;</code>
                 */
                int getTemplistCount();
                /**
                 * <pre>
                 * 同页面需要返回的模板文件列表。
                 * </pre>
                 *
                 * <code>repeated string templist = 7;</code>
                 */
                String getTemplist(int index);
                /**
                 * <pre>
                 * 同页面需要返回的模板文件列表。
                 * </pre>
                 *
                 * <code>repeated string templist = 7;</code>
                 */
                ByteString
                getTemplistBytes(int index);

                /**
                 * <pre>
                 * 表示一个主动请求的顺序号，同页面同坑位的累加。
                 * </pre>
                 *
                 * <code>int32 page_index = 8;</code>
                 */
                int getPageIndex();
            }
            /**
             * 广告位的开放信息
             */
            public   static final class SlotData extends
                    GeneratedMessageLite<SlotData, SlotData.Builder> implements
                    SlotDataOrBuilder {
                /**
                 * Strings start as "" and the list as the shared empty list, never null, which the
                 * isEmpty checks in writeTo and VISIT rely on.
                 */
                private SlotData() {
                    callback_ = "";
                    pageUrl_ = "";
                    dedupKey_ = "";
                    templist_ = GeneratedMessageLite.emptyProtobufList();
                }
                /**
                 * Field numbers are part of the wire format and must match the tags in
                 * MERGE_FROM_STREAM: 3 gives tag 26.
                 */
                public static final int CALLBACK_FIELD_NUMBER = 3;
                private String callback_;
                /**
                 * <pre>
                 * 不需要去识别的外部信息，原样回传，例如一些广告位预加载的请求，在请求广告的同时会上传优先级之类的，回调的时候该格式不变返回，该字段的数据由客户端与media自行约定
                 * </pre>
                 *
                 * <code>string callback = 3;</code>
                 */
                @Override
                public String getCallback() {
                    return callback_;
                }
                /**
                 * <pre>
                 * 不需要去识别的外部信息，原样回传，例如一些广告位预加载的请求，在请求广告的同时会上传优先级之类的，回调的时候该格式不变返回，该字段的数据由客户端与media自行约定
                 * </pre>
                 *
                 * <code>string callback = 3;</code>
                 */
                @Override
                public ByteString
                getCallbackBytes() {
                    // A new ByteString is encoded from the string on each call, so callers in a
                    // loop should keep the result.
                    return ByteString.copyFromUtf8(callback_);
                }
                /**
                 * <pre>
                 * 不需要去识别的外部信息，原样回传，例如一些广告位预加载的请求，在请求广告的同时会上传优先级之类的，回调的时候该格式不变返回，该字段的数据由客户端与media自行约定
                 * </pre>
                 *
                 * <code>string callback = 3;</code>
                 */
                private void setCallback(
                        String value) {
                    // Null is rejected so that callback_ is never null; writeTo and
                    // getSerializedSize call isEmpty on it without a check.
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    callback_ = value;
                }
                /**
                 * <pre>
                 * 不需要去识别的外部信息，原样回传，例如一些广告位预加载的请求，在请求广告的同时会上传优先级之类的，回调的时候该格式不变返回，该字段的数据由客户端与media自行约定
                 * </pre>
                 *
                 * <code>string callback = 3;</code>
                 */
                private void clearCallback() {

                    // The default instance holds "", so clearing makes the field indistinguishable
                    // from one that was never set; it is then not written.
                    callback_ = getDefaultInstance().getCallback();
                }
                /**
                 * <pre>
                 * 不需要去识别的外部信息，原样回传，例如一些广告位预加载的请求，在请求广告的同时会上传优先级之类的，回调的时候该格式不变返回，该字段的数据由客户端与media自行约定
                 * </pre>
                 *
                 * <code>string callback = 3;</code>
                 */
                private void setCallbackBytes(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // The bytes must be valid UTF-8; invalid input is rejected before the field is
                    // changed, so the old value stays in place.
                    checkByteStringIsUtf8(value);
                    callback_ = value.toStringUtf8();

                }

                /**
                 * Field 4 gives the parse tag 34.
                 */
                public static final int PAGE_URL_FIELD_NUMBER = 4;
                private String pageUrl_;
                /**
                 * <pre>
                 * 当前页面的完整路径（包括协议、域名、路径、参数等）
                 * </pre>
                 *
                 * <code>string page_url = 4;</code>
                 */
                @Override
                public String getPageUrl() {
                    return pageUrl_;
                }
                /**
                 * <pre>
                 * 当前页面的完整路径（包括协议、域名、路径、参数等）
                 * </pre>
                 *
                 * <code>string page_url = 4;</code>
                 */
                @Override
                public ByteString
                getPageUrlBytes() {
                    return ByteString.copyFromUtf8(pageUrl_);
                }
                /**
                 * <pre>
                 * 当前页面的完整路径（包括协议、域名、路径、参数等）
                 * </pre>
                 *
                 * <code>string page_url = 4;</code>
                 */
                private void setPageUrl(
                        String value) {
                    // Null is rejected for the same reason as callback: writeTo calls isEmpty on
                    // pageUrl_ without a check.
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    pageUrl_ = value;
                }
                /**
                 * <pre>
                 * 当前页面的完整路径（包括协议、域名、路径、参数等）
                 * </pre>
                 *
                 * <code>string page_url = 4;</code>
                 */
                private void clearPageUrl() {

                    // Resets to "", the default value, which writeTo then omits.
                    pageUrl_ = getDefaultInstance().getPageUrl();
                }
                /**
                 * <pre>
                 * 当前页面的完整路径（包括协议、域名、路径、参数等）
                 * </pre>
                 *
                 * <code>string page_url = 4;</code>
                 */
                private void setPageUrlBytes(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);
                    pageUrl_ = value.toStringUtf8();

                }

                /**
                 * Field 5 gives the parse tag 42.
                 */
                public static final int DEDUP_KEY_FIELD_NUMBER = 5;
                private String dedupKey_;
                /**
                 * <pre>
                 * 指定一个字符串，可以使得多个广告位展示时能够较好的去重
                 * </pre>
                 *
                 * <code>string dedup_key = 5;</code>
                 */
                @Override
                public String getDedupKey() {
                    return dedupKey_;
                }
                /**
                 * <pre>
                 * 指定一个字符串，可以使得多个广告位展示时能够较好的去重
                 * </pre>
                 *
                 * <code>string dedup_key = 5;</code>
                 */
                @Override
                public ByteString
                getDedupKeyBytes() {
                    return ByteString.copyFromUtf8(dedupKey_);
                }
                /**
                 * <pre>
                 * 指定一个字符串，可以使得多个广告位展示时能够较好的去重
                 * </pre>
                 *
                 * <code>string dedup_key = 5;</code>
                 */
                private void setDedupKey(
                        String value) {
                    // Null is rejected so that dedupKey_ is never null when writeTo and the merge
                    // visit call isEmpty on it.
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    dedupKey_ = value;
                }
                /**
                 * <pre>
                 * 指定一个字符串，可以使得多个广告位展示时能够较好的去重
                 * </pre>
                 *
                 * <code>string dedup_key = 5;</code>
                 */
                private void clearDedupKey() {

                    // Resets to "", the default value, which writeTo then omits.
                    dedupKey_ = getDefaultInstance().getDedupKey();
                }
                /**
                 * <pre>
                 * 指定一个字符串，可以使得多个广告位展示时能够较好的去重
                 * </pre>
                 *
                 * <code>string dedup_key = 5;</code>
                 */
                private void setDedupKeyBytes(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);
                    dedupKey_ = value.toStringUtf8();

                }

                /**
                 * Field 7 gives the parse tag 58, which is also the single tag byte counted per
                 * entry in getSerializedSize.
                 */
                public static final int TEMPLIST_FIELD_NUMBER = 7;
                private Internal.ProtobufList<String> templist_;
                /**
                 * <pre>
                 * 同页面需要返回的模板文件列表。
                 * </pre>
                 *
                 * <code>repeated string templist = 7;</code>
                 */
                @Override
                public List<String>
                getTemplistList() {
                    return templist_;
                }
                /**
                 * <pre>
                 * 同页面需要返回的模板文件列表。
                 * </pre>
                 *
                 * <code>repeated string templist = 7;</code>
                 */
                @Override
                public int getTemplistCount() {
                    return templist_.size();
                }
                /**
                 * <pre>
                 * 同页面需要返回的模板文件列表。
                 * </pre>
                 *
                 * <code>repeated string templist = 7;</code>
                 */
                @Override
                public String getTemplist(int index) {
                    // This throws for an index outside 0 to getTemplistCount()-1; there is no
                    // default value.
                    return templist_.get(index);
                }
                /**
                 * <pre>
                 * 同页面需要返回的模板文件列表。
                 * </pre>
                 *
                 * <code>repeated string templist = 7;</code>
                 */
                @Override
                public ByteString
                getTemplistBytes(int index) {
                    // An index outside 0 to size-1 throws from the list, and the returned bytes
                    // are freshly encoded each time.
                    return ByteString.copyFromUtf8(templist_.get(index));
                }
                /**
                 * A list that came from the default instance or from a built message may be
                 * immutable, so it is replaced with a writable copy before any change.
                 */
                private void ensureTemplistIsMutable() {
                    if (!templist_.isModifiable()) {
                        templist_ =
                                GeneratedMessageLite.mutableCopy(templist_);
                    }
                }
                /**
                 * <pre>
                 * 同页面需要返回的模板文件列表。
                 * </pre>
                 *
                 * <code>repeated string templist = 7;</code>
                 */
                private void setTemplist(
                        int index, String value) {
                    // Null entries are rejected; an index outside 0 to size-1 throws from the
                    // list's set call.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTemplistIsMutable();
                    templist_.set(index, value);
                }
                /**
                 * <pre>
                 * 同页面需要返回的模板文件列表。
                 * </pre>
                 *
                 * <code>repeated string templist = 7;</code>
                 */
                private void addTemplist(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTemplistIsMutable();
                    templist_.add(value);
                }
                /**
                 * <pre>
                 * 同页面需要返回的模板文件列表。
                 * </pre>
                 *
                 * <code>repeated string templist = 7;</code>
                 */
                private void addAllTemplist(
                        Iterable<String> values) {
                    // This copies the list before adding. Null elements in values are handled by
                    // AbstractMessageLite.addAll, not checked here.
                    ensureTemplistIsMutable();
                    AbstractMessageLite.addAll(
                            values, templist_);
                }
                /**
                 * <pre>
                 * 同页面需要返回的模板文件列表。
                 * </pre>
                 *
                 * <code>repeated string templist = 7;</code>
                 */
                private void clearTemplist() {
                    // The list is swapped for the shared empty list instead of being cleared in
                    // place, so a list still held by an earlier built message is never changed.
                    templist_ = GeneratedMessageLite.emptyProtobufList();
                }
                /**
                 * <pre>
                 * 同页面需要返回的模板文件列表。
                 * </pre>
                 *
                 * <code>repeated string templist = 7;</code>
                 */
                private void addTemplistBytes(
                        ByteString value) {
                    // The UTF-8 check runs before the list is copied or changed, so bad bytes
                    // leave the list as it was.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);
                    ensureTemplistIsMutable();
                    templist_.add(value.toStringUtf8());
                }

                /**
                 * Field 8 is a varint, giving the parse tag 64.
                 */
                public static final int PAGE_INDEX_FIELD_NUMBER = 8;
                private int pageIndex_;
                /**
                 * <pre>
                 * 表示一个主动请求的顺序号，同页面同坑位的累加。
                 * </pre>
                 *
                 * <code>int32 page_index = 8;</code>
                 */
                @Override
                public int getPageIndex() {
                    return pageIndex_;
                }
                /**
                 * <pre>
                 * 表示一个主动请求的顺序号，同页面同坑位的累加。
                 * </pre>
                 *
                 * <code>int32 page_index = 8;</code>
                 */
                private void setPageIndex(int value) {

                    pageIndex_ = value;
                }
                /**
                 * <pre>
                 * 表示一个主动请求的顺序号，同页面同坑位的累加。
                 * </pre>
                 *
                 * <code>int32 page_index = 8;</code>
                 */
                private void clearPageIndex() {

                    // Zero is the proto3 default, so after clearing, page_index is not written at
                    // all.
                    pageIndex_ = 0;
                }

                @Override
                public void writeTo(CodedOutputStream output)
                        throws IOException {
                    // Under proto3 rules, empty strings, zero ints and empty lists are not
                    // written. A reader gets the same defaults back, so "" and an unset field
                    // cannot be told apart.
                    if (!callback_.isEmpty()) {
                        output.writeString(3, getCallback());
                    }
                    if (!pageUrl_.isEmpty()) {
                        output.writeString(4, getPageUrl());
                    }
                    if (!dedupKey_.isEmpty()) {
                        output.writeString(5, getDedupKey());
                    }
                    // Every templist entry is written as its own field 7 record, including empty
                    // strings. Order is kept and duplicates are not removed.
                    for (int i = 0; i < templist_.size(); i++) {
                        output.writeString(7, templist_.get(i));
                    }
                    if (pageIndex_ != 0) {
                        // Zero is skipped, so a page_index of 0 is read back the same as an unset
                        // one.
                        output.writeInt32(8, pageIndex_);
                    }
                }

                @Override
                public int getSerializedSize() {
                    // A value of -1 means the size has not been computed yet. The cached size is
                    // only valid because a built message is immutable; any change to a field after
                    // caching would leave this size stale.
                    int size = memoizedSerializedSize;
                    if (size != -1) return size;

                    size = 0;
                    // These conditions must match the ones in writeTo exactly, or the computed
                    // size will differ from the bytes actually written.
                    if (!callback_.isEmpty()) {
                        size += CodedOutputStream
                                .computeStringSize(3, getCallback());
                    }
                    if (!pageUrl_.isEmpty()) {
                        size += CodedOutputStream
                                .computeStringSize(4, getPageUrl());
                    }
                    if (!dedupKey_.isEmpty()) {
                        size += CodedOutputStream
                                .computeStringSize(5, getDedupKey());
                    }
                    {
                        int dataSize = 0;
                        for (int i = 0; i < templist_.size(); i++) {
                            dataSize += CodedOutputStream
                                    .computeStringSizeNoTag(templist_.get(i));
                        }
                        size += dataSize;
                        // Field 7 with wire type 2 gives the tag 58, which fits in one varint
                        // byte, so each entry adds exactly one tag byte. For example, entries "ab"
                        // and "" give a dataSize of (1+2)+(1+0)=4 plus 2 tag bytes, so 6 in total.
                        size += 1 * getTemplistList().size();
                    }
                    if (pageIndex_ != 0) {
                        size += CodedOutputStream
                                .computeInt32Size(8, pageIndex_);
                    }
                    memoizedSerializedSize = size;
                    return size;
                }

                public static SlotData parseFrom(
                        ByteString data)
                        throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, data);
                }
                public static SlotData parseFrom(
                        ByteString data,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, data, extensionRegistry);
                }
                public static SlotData parseFrom(byte[] data)
                        throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, data);
                }
                public static SlotData parseFrom(
                        byte[] data,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, data, extensionRegistry);
                }
                public static SlotData parseFrom(InputStream input)
                        throws IOException {
                    return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, input);
                }
                public static SlotData parseFrom(
                        InputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, input, extensionRegistry);
                }
                /**
                 * This first reads a varint length prefix and then parses exactly that many bytes,
                 * so several messages can be read one after another from one stream.
                 */
                public static SlotData parseDelimitedFrom(InputStream input)
                        throws IOException {
                    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
                }
                public static SlotData parseDelimitedFrom(
                        InputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }
                public static SlotData parseFrom(
                        CodedInputStream input)
                        throws IOException {
                    return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, input);
                }
                public static SlotData parseFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, input, extensionRegistry);
                }

                /**
                 * Each builder starts from the shared default instance and copies it before its
                 * first change.
                 */
                public static SlotData.Builder newBuilder() {
                    return (SlotData.Builder) DEFAULT_INSTANCE.toBuilder();
                }
                /**
                 * This merges the prototype into a fresh builder. Because merging skips empty
                 * strings and zero values, the result equals the prototype.
                 */
                public static SlotData.Builder newBuilder(SlotData prototype) {
                    return (SlotData.Builder) ((SlotData.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
                }

                /**
                 * <pre>
                 * 广告位的开放信息
                 * </pre>
                 */
                public static final class Builder extends
                        GeneratedMessageLite.Builder<
                                SlotData, SlotData.Builder>
                        implements
                        SlotDataOrBuilder {
                    /**
                     * The builder holds a copy of the default instance, not the instance itself,
                     * so it cannot change the shared default.
                     */
                    private Builder() {
                        super(DEFAULT_INSTANCE);
                    }


                    /**
                     * <pre>
                     * 不需要去识别的外部信息，原样回传，例如一些广告位预加载的请求，在请求广告的同时会上传优先级之类的，回调的时候该格式不变返回，该字段的数据由客户端与media自行约定
                     * </pre>
                     *
                     * <code>string callback = 3;</code>
                     */
                    @Override
                    public String getCallback() {
                        return instance.getCallback();
                    }
                    /**
                     * <pre>
                     * 不需要去识别的外部信息，原样回传，例如一些广告位预加载的请求，在请求广告的同时会上传优先级之类的，回调的时候该格式不变返回，该字段的数据由客户端与media自行约定
                     * </pre>
                     *
                     * <code>string callback = 3;</code>
                     */
                    @Override
                    public ByteString
                    getCallbackBytes() {
                        return instance.getCallbackBytes();
                    }
                    /**
                     * <pre>
                     * 不需要去识别的外部信息，原样回传，例如一些广告位预加载的请求，在请求广告的同时会上传优先级之类的，回调的时候该格式不变返回，该字段的数据由客户端与media自行约定
                     * </pre>
                     *
                     * <code>string callback = 3;</code>
                     */
                    public  SlotData.Builder setCallback(
                            String value) {
                        // copyOnWrite gives the builder its own copy of the instance before any
                        // change, so messages already built from this builder keep their values.
                        copyOnWrite();
                        instance.setCallback(value);
                        return this;
                    }
                    /**
                     * <pre>
                     * 不需要去识别的外部信息，原样回传，例如一些广告位预加载的请求，在请求广告的同时会上传优先级之类的，回调的时候该格式不变返回，该字段的数据由客户端与media自行约定
                     * </pre>
                     *
                     * <code>string callback = 3;</code>
                     */
                    public  SlotData.Builder clearCallback() {
                        copyOnWrite();
                        instance.clearCallback();
                        return this;
                    }
                    /**
                     * <pre>
                     * 不需要去识别的外部信息，原样回传，例如一些广告位预加载的请求，在请求广告的同时会上传优先级之类的，回调的时候该格式不变返回，该字段的数据由客户端与media自行约定
                     * </pre>
                     *
                     * <code>string callback = 3;</code>
                     */
                    public  SlotData.Builder setCallbackBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setCallbackBytes(value);
                        return this;
                    }

                    /**
                     * <pre>
                     * 当前页面的完整路径（包括协议、域名、路径、参数等）
                     * </pre>
                     *
                     * <code>string page_url = 4;</code>
                     */
                    @Override
                    public String getPageUrl() {
                        return instance.getPageUrl();
                    }
                    /**
                     * <pre>
                     * 当前页面的完整路径（包括协议、域名、路径、参数等）
                     * </pre>
                     *
                     * <code>string page_url = 4;</code>
                     */
                    @Override
                    public ByteString
                    getPageUrlBytes() {
                        return instance.getPageUrlBytes();
                    }
                    /**
                     * <pre>
                     * 当前页面的完整路径（包括协议、域名、路径、参数等）
                     * </pre>
                     *
                     * <code>string page_url = 4;</code>
                     */
                    public  SlotData.Builder setPageUrl(
                            String value) {
                        copyOnWrite();
                        instance.setPageUrl(value);
                        return this;
                    }
                    /**
                     * <pre>
                     * 当前页面的完整路径（包括协议、域名、路径、参数等）
                     * </pre>
                     *
                     * <code>string page_url = 4;</code>
                     */
                    public  SlotData.Builder clearPageUrl() {
                        copyOnWrite();
                        instance.clearPageUrl();
                        return this;
                    }
                    /**
                     * <pre>
                     * 当前页面的完整路径（包括协议、域名、路径、参数等）
                     * </pre>
                     *
                     * <code>string page_url = 4;</code>
                     */
                    public  SlotData.Builder setPageUrlBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setPageUrlBytes(value);
                        return this;
                    }

                    /**
                     * <pre>
                     * 指定一个字符串，可以使得多个广告位展示时能够较好的去重
                     * </pre>
                     *
                     * <code>string dedup_key = 5;</code>
                     */
                    @Override
                    public String getDedupKey() {
                        return instance.getDedupKey();
                    }
                    /**
                     * <pre>
                     * 指定一个字符串，可以使得多个广告位展示时能够较好的去重
                     * </pre>
                     *
                     * <code>string dedup_key = 5;</code>
                     */
                    @Override
                    public ByteString
                    getDedupKeyBytes() {
                        return instance.getDedupKeyBytes();
                    }
                    /**
                     * <pre>
                     * 指定一个字符串，可以使得多个广告位展示时能够较好的去重
                     * </pre>
                     *
                     * <code>string dedup_key = 5;</code>
                     */
                    public  SlotData.Builder setDedupKey(
                            String value) {
                        copyOnWrite();
                        instance.setDedupKey(value);
                        return this;
                    }
                    /**
                     * <pre>
                     * 指定一个字符串，可以使得多个广告位展示时能够较好的去重
                     * </pre>
                     *
                     * <code>string dedup_key = 5;</code>
                     */
                    public  SlotData.Builder clearDedupKey() {
                        copyOnWrite();
                        instance.clearDedupKey();
                        return this;
                    }
                    /**
                     * <pre>
                     * 指定一个字符串，可以使得多个广告位展示时能够较好的去重
                     * </pre>
                     *
                     * <code>string dedup_key = 5;</code>
                     */
                    public  SlotData.Builder setDedupKeyBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setDedupKeyBytes(value);
                        return this;
                    }

                    /**
                     * <pre>
                     * 同页面需要返回的模板文件列表。
                     * </pre>
                     *
                     * <code>repeated string templist = 7;</code>
                     */
                    @Override
                    public List<String>
                    getTemplistList() {
                        // The list is wrapped as read-only so that callers cannot change it
                        // directly and bypass copyOnWrite; changes must go through the add and set
                        // methods.
                        return Collections.unmodifiableList(
                                instance.getTemplistList());
                    }
                    /**
                     * <pre>
                     * 同页面需要返回的模板文件列表。
                     * </pre>
                     *
                     * <code>repeated string templist = 7;</code>
                     */
                    @Override
                    public int getTemplistCount() {
                        return instance.getTemplistCount();
                    }
                    /**
                     * <pre>
                     * 同页面需要返回的模板文件列表。
                     * </pre>
                     *
                     * <code>repeated string templist = 7;</code>
                     */
                    @Override
                    public String getTemplist(int index) {
                        return instance.getTemplist(index);
                    }
                    /**
                     * <pre>
                     * 同页面需要返回的模板文件列表。
                     * </pre>
                     *
                     * <code>repeated string templist = 7;</code>
                     */
                    @Override
                    public ByteString
                    getTemplistBytes(int index) {
                        return instance.getTemplistBytes(index);
                    }
                    /**
                     * <pre>
                     * 同页面需要返回的模板文件列表。
                     * </pre>
                     *
                     * <code>repeated string templist = 7;</code>
                     */
                    public  SlotData.Builder setTemplist(
                            int index, String value) {
                        copyOnWrite();
                        instance.setTemplist(index, value);
                        return this;
                    }
                    /**
                     * <pre>
                     * 同页面需要返回的模板文件列表。
                     * </pre>
                     *
                     * <code>repeated string templist = 7;</code>
                     */
                    public  SlotData.Builder addTemplist(
                            String value) {
                        copyOnWrite();
                        instance.addTemplist(value);
                        return this;
                    }
                    /**
                     * <pre>
                     * 同页面需要返回的模板文件列表。
                     * </pre>
                     *
                     * <code>repeated string templist = 7;</code>
                     */
                    public  SlotData.Builder addAllTemplist(
                            Iterable<String> values) {
                        copyOnWrite();
                        instance.addAllTemplist(values);
                        return this;
                    }
                    /**
                     * <pre>
                     * 同页面需要返回的模板文件列表。
                     * </pre>
                     *
                     * <code>repeated string templist = 7;</code>
                     */
                    public  SlotData.Builder clearTemplist() {
                        copyOnWrite();
                        instance.clearTemplist();
                        return this;
                    }
                    /**
                     * <pre>
                     * 同页面需要返回的模板文件列表。
                     * </pre>
                     *
                     * <code>repeated string templist = 7;</code>
                     */
                    public  SlotData.Builder addTemplistBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.addTemplistBytes(value);
                        return this;
                    }

                    /**
                     * <pre>
                     * 表示一个主动请求的顺序号，同页面同坑位的累加。
                     * </pre>
                     *
                     * <code>int32 page_index = 8;</code>
                     */
                    @Override
                    public int getPageIndex() {
                        return instance.getPageIndex();
                    }
                    /**
                     * <pre>
                     * 表示一个主动请求的顺序号，同页面同坑位的累加。
                     * </pre>
                     *
                     * <code>int32 page_index = 8;</code>
                     */
                    public  SlotData.Builder setPageIndex(int value) {
                        copyOnWrite();
                        instance.setPageIndex(value);
                        return this;
                    }
                    /**
                     * <pre>
                     * 表示一个主动请求的顺序号，同页面同坑位的累加。
                     * </pre>
                     *
                     * <code>int32 page_index = 8;</code>
                     */
                    public  SlotData.Builder clearPageIndex() {
                        copyOnWrite();
                        instance.clearPageIndex();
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
                            return new AdSlotInfo.SlotData();
                        }
                        // This always returns a non-null value, so the message always reports
                        // itself as initialized. It has no required fields to check.
                        case IS_INITIALIZED: {
                            return DEFAULT_INSTANCE;
                        }
                        // This freezes templist_ after a build, so later writes through
                        // ensureTemplistIsMutable or parsing must copy it first.
                        case MAKE_IMMUTABLE: {
                            templist_.makeImmutable();
                            return null;
                        }
                        case NEW_BUILDER: {
                            return new AdSlotInfo.SlotData.Builder();
                        }
                        case VISIT: {
                            Visitor visitor = (Visitor) arg0;
                            AdSlotInfo.SlotData other = (AdSlotInfo.SlotData) arg1;
                            // For a merge, a non-empty string in other replaces this one, while an
                            // empty string in other leaves this value unchanged.
                            callback_ = visitor.visitString(
                                    !callback_.isEmpty(), callback_,
                                    !other.callback_.isEmpty(), other.callback_);
                            pageUrl_ = visitor.visitString(
                                    !pageUrl_.isEmpty(), pageUrl_,
                                    !other.pageUrl_.isEmpty(), other.pageUrl_);
                            dedupKey_ = visitor.visitString(
                                    !dedupKey_.isEmpty(), dedupKey_,
                                    !other.dedupKey_.isEmpty(), other.dedupKey_);
                            // A merge appends other's templist entries after the existing ones
                            // rather than replacing them.
                            templist_= visitor.visitList(
                                    templist_, other.templist_);
                            // As with the strings, a zero page_index in other cannot overwrite a
                            // non-zero value here.
                            pageIndex_ = visitor.visitInt(pageIndex_ != 0, pageIndex_,
                                    other.pageIndex_ != 0, other.pageIndex_);
                            // The presence bits are combined only for a merge visit; other visitor
                            // kinds leave bitField0_ as it is.
                            if (visitor == GeneratedMessageLite.MergeFromVisitor
                                    .INSTANCE) {
                                bitField0_ |= other.bitField0_;
                            }
                            return this;
                        }
                        case MERGE_FROM_STREAM: {
                            CodedInputStream input = (CodedInputStream) arg0;
                            ExtensionRegistryLite extensionRegistry =
                                    (ExtensionRegistryLite) arg1;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.readTag();
                                    // Each tag packs the field number and wire type as (field <<
                                    // 3) | type. So 26 is field 3 and 34 is field 4, both
                                    // length-delimited (type 2); 42 is field 5, 58 is field 7, and
                                    // 64 is field 8 as a varint (8 << 3 | 0).
                                    switch (tag) {
                                        // A tag of 0 means the input has no more fields, so the
                                        // loop ends here.
                                        case 0:
                                            done = true;
                                            break;
                                        default: {
                                            // Any tag not listed below is skipped and dropped, not
                                            // kept on the message. skipField returns false on an
                                            // end-group tag, which also ends the loop.
                                            if (!input.skipField(tag)) {
                                                done = true;
                                            }
                                            break;
                                        }
                                        case 26: {
                                            String s = input.readStringRequireUtf8();

                                            // If a string field appears more than once in the
                                            // input, the last value read wins.
                                            callback_ = s;
                                            break;
                                        }
                                        case 34: {
                                            String s = input.readStringRequireUtf8();

                                            pageUrl_ = s;
                                            break;
                                        }
                                        case 42: {
                                            String s = input.readStringRequireUtf8();

                                            dedupKey_ = s;
                                            break;
                                        }
                                        case 58: {
                                            String s = input.readStringRequireUtf8();

                                            // The list may still be the shared immutable empty
                                            // list or a list frozen by MAKE_IMMUTABLE, so it is
                                            // copied before the first add.
                                            if (!templist_.isModifiable()) {
                                                templist_ =
                                                        GeneratedMessageLite.mutableCopy(templist_);
                                            }
                                            // Each occurrence of tag 58 appends one entry, so
                                            // repeated entries in the input keep their order and
                                            // any duplicates.
                                            templist_.add(s);
                                            break;
                                        }
                                        case 64: {

                                            // The value is read as a plain varint. A negative
                                            // int32 comes from ten bytes on the wire.
                                            pageIndex_ = input.readInt32();
                                            break;
                                        }
                                    }
                                } catch (InvalidProtocolBufferException e) {
                                    // dynamicMethod cannot throw checked exceptions, so parse
                                    // errors leave wrapped in a RuntimeException that carries the
                                    // partly filled message.
                                    throw new RuntimeException(e.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    // Plain I/O failures are turned into
                                    // InvalidProtocolBufferException first, so callers see one
                                    // exception type that carries the unfinished message.
                                    throw new RuntimeException(
                                            new InvalidProtocolBufferException(
                                                    e.getMessage()).setUnfinishedMessage(this));
                                }
                            }
                        }
                        // MERGE_FROM_STREAM has no return of its own and falls through to here
                        // once the loop ends, so a merge from a stream returns the default
                        // instance rather than this object.
                        case GET_DEFAULT_INSTANCE: {
                            return DEFAULT_INSTANCE;
                        }
                        case GET_PARSER: {
                            // This is double-checked locking: PARSER is volatile, so other threads
                            // see a fully built parser, and only one is ever created per class.
                            if (PARSER == null) {
                                synchronized (AdSlotInfo.SlotData.class) {
                                    if (PARSER == null) {
                                        PARSER =
                                                new DefaultInstanceBasedParser<AdSlotInfo.SlotData>(
                                                        DEFAULT_INSTANCE);
                                    }
                                }
                            }
                            return PARSER;
                        }
                    }
                    // Any method kind not handled above is not supported by this message.
                    throw new UnsupportedOperationException();
                }

                private static final AdSlotInfo.SlotData DEFAULT_INSTANCE;
                static {
                    // This single shared empty instance backs getDefaultInstance, every newBuilder
                    // call and the clear methods. It is frozen so none of them can change it.
                    DEFAULT_INSTANCE = new AdSlotInfo.SlotData();
                    DEFAULT_INSTANCE.makeImmutable();
                }

                public static AdSlotInfo.SlotData getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }
                private int bitField0_;

                private static volatile com.google.protobuf.Parser<AdSlotInfo.SlotData> PARSER;

                /**
                 * This returns the same lazily created parser as the GET_PARSER case.
                 */
                public static com.google.protobuf.Parser<AdSlotInfo.SlotData> parser() {
                    return DEFAULT_INSTANCE.getParserForType();
                }
            }

            /*
             *
             * 广告位的类型
             */
            public enum AdSlotType
                    implements Internal.EnumLite {
                /**
                 * <pre>
                 * 默认Banner
                 * </pre>
                 *
                 * <code>AST_BANNER = 0;</code>
                 */
                AST_BANNER(0),
                /**
                 * <pre>
                 * 开屏
                 * </pre>
                 *
                 * <code>AST_OPEN_SCREEN = 1;</code>
                 */
                AST_OPEN_SCREEN(1),
                /**
                 * <pre>
                 * 插屏，
                 * </pre>
                 *
                 * <code>AST_TABLE_PLAQUE = 2;</code>
                 */
                AST_TABLE_PLAQUE(2),
                /**
                 * <pre>
                 * 信息流
                 * </pre>
                 *
                 * <code>AST_FEEDS = 3;</code>
                 */
                AST_FEEDS(3),
                /**
                 * <pre>
                 * 积分墙
                 * </pre>
                 *
                 * <code>AST_INTEGRAL_WALL = 4;</code>
                 */
                AST_INTEGRAL_WALL(4),

                /**
                 * UNRECOGNIZED stands for numbers outside 0 to 4. forNumber never returns it; it
                 * returns null instead, including for -1.
                 */
                UNRECOGNIZED(-1);

                /**
                 * <pre>
                 * 默认Banner
                 * </pre>
                 *
                 * <code>AST_BANNER = 0;</code>
                 */
                public final static int AST_BANNER_VALUE = 0;
                /**
                 * <pre>
                 * 开屏
                 * </pre>
                 *
                 * <code>AST_OPEN_SCREEN = 1;</code>
                 */
                public final static int AST_OPEN_SCREEN_VALUE = 1;
                /**
                 * <pre>
                 * 插屏，
                 * </pre>
                 *
                 * <code>AST_TABLE_PLAQUE = 2;</code>
                 */
                public final static int AST_TABLE_PLAQUE_VALUE = 2;
                /**
                 * <pre>
                 * 信息流
                 * </pre>
                 *
                 * <code>AST_FEEDS = 3;</code>
                 */
                public final static int AST_FEEDS_VALUE = 3;
                /**
                 * <pre>
                 * 积分墙
                 * </pre>
                 *
                 * <code>AST_INTEGRAL_WALL = 4;</code>
                 */
                public final static int AST_INTEGRAL_WALL_VALUE = 4;


                @Override
                public final int getNumber() {
                    // UNRECOGNIZED reports -1 here, which forNumber maps back to null rather than
                    // to a constant.
                    return value;
                }

                /**
                 * @deprecated Use {@link #forNumber(int)} instead.
                 */
                @Deprecated
                public static AdSlotType valueOf(int value) {
                    // This only forwards to forNumber and has the same null result for unknown
                    // numbers.
                    return forNumber(value);
                }

                /**
                 * This maps a wire number to a constant: 0 to 4 give the listed slot types, and
                 * anything else gives null.
                 */
                public static AdSlotType forNumber(int value) {
                    switch (value) {
                        case 0: return AST_BANNER;
                        case 1: return AST_OPEN_SCREEN;
                        case 2: return AST_TABLE_PLAQUE;
                        case 3: return AST_FEEDS;
                        case 4: return AST_INTEGRAL_WALL;
                        // Unknown numbers give null, not UNRECOGNIZED, so callers must check for
                        // null.
                        default: return null;
                    }
                }

                public static Internal.EnumLiteMap<AdSlotType>
                internalGetValueMap() {
                    return internalValueMap;
                }
                private static final Internal.EnumLiteMap<
                        AdSlotType> internalValueMap =
                        new Internal.EnumLiteMap<AdSlotType>() {
                            @Override
                            public AdSlotType findValueByNumber(int number) {
                                // The value map uses the same lookup as forNumber, so an unknown
                                // number also gives null here.
                                return AdSlotType.forNumber(number);
                            }
                        };


                private final int value;

                private AdSlotType(int value) {
                    this.value = value;
                }
            }
            /**
             * <pre>
             * 广告位的营收能力类型
             * </pre>
             */
            public enum AdType
                    implements Internal.EnumLite {
                /**
                 * <pre>
                 * 所有类型
                 * </pre>
                 *
                 * <code>AT_ALL = 0;</code>
                 */
                AT_ALL(0),
                /**
                 * <pre>
                 * 重定向
                 * </pre>
                 *
                 * <code>AT_REDIRECT = 1;</code>
                 */
                AT_REDIRECT(1),
                /**
                 * <pre>
                 * 下载
                 * </pre>
                 *
                 * <code>AT_DOWNLOAD = 2;</code>
                 */
                AT_DOWNLOAD(2),
                /**
                 * UNRECOGNIZED stands for numbers outside 0 to 2. forNumber never returns it and
                 * gives null instead.
                 */
                UNRECOGNIZED(-1),
                ;

                /**
                 * <pre>
                 * 所有类型
                 * </pre>
                 *
                 * <code>AT_ALL = 0;</code>
                 */
                public final static int AT_ALL_VALUE = 0;
                /**
                 * <pre>
                 * 重定向
                 * </pre>
                 *
                 * <code>AT_REDIRECT = 1;</code>
                 */
                public final static int AT_REDIRECT_VALUE = 1;
                /**
                 * <pre>
                 * 下载
                 * </pre>
                 *
                 * <code>AT_DOWNLOAD = 2;</code>
                 */
                public final static int AT_DOWNLOAD_VALUE = 2;


                @Override
                public final int getNumber() {
                    return value;
                }

                /**
                 * @deprecated Use {@link #forNumber(int)} instead.
                 */
                @Deprecated
                public static AdType valueOf(int value) {
                    return forNumber(value);
                }

                /**
                 * Only 0, 1 and 2 are known; every other number, including -1, gives null.
                 */
                public static AdType forNumber(int value) {
                    switch (value) {
                        case 0: return AT_ALL;
                        case 1: return AT_REDIRECT;
                        case 2: return AT_DOWNLOAD;
                        default: return null;
                    }
                }

                public static Internal.EnumLiteMap<AdType>
                internalGetValueMap() {
                    return internalValueMap;
                }
                private static final Internal.EnumLiteMap<
                        AdType> internalValueMap =
                        new Internal.EnumLiteMap<AdType>() {
                            @Override
                            public AdType findValueByNumber(int number) {
                                return AdType.forNumber(number);
                            }
                        };


                private final int value;

                private AdType(int value) {
                    this.value = value;
                }
            }
        }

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

        /**
         * Read access shared by AppInfo and its Builder.
         */
        public interface AppInfoOrBuilder extends
                MessageLiteOrBuilder {

            String getAppId();

            ByteString getAppIdBytes();

            String getAppName();

            ByteString getAppNameBytes();

            String getAppVersion();

            ByteString getAppVersionBytes();

            String getPkgName();

            ByteString getPkgNameBytes();

            String getMkt();

            ByteString getMktBytes();
        }

        /**
         * This message holds five string fields, numbered 1 to 5. An empty string counts as unset
         * and is never serialized.
         */
        public static final class AppInfo extends
                GeneratedMessageLite<
                        AppInfo, AppInfo.Builder> implements
                AppInfoOrBuilder {
            /**
             * Every field starts as "" rather than null, because writeTo, getSerializedSize and
             * VISIT call isEmpty on it.
             */
            private AppInfo() {
                appId_ = "";
                appName_ = "";
                appVersion_ = "";
                pkgName_ = "";
                mkt_="";
            }

            public static final int APP_ID_FIELD_NUMBER = 1;
            private String appId_;

            @Override
            public String getAppId() {
                return appId_;
            }

            @Override
            public ByteString
            getAppIdBytes() {
                // This encodes a new ByteString on every call. Callers that need it repeatedly
                // should keep the result.
                return ByteString.copyFromUtf8(appId_);
            }

            private void setAppId(
                    String value) {
                // Rejecting null keeps the rule that the field is never null.
                if (value == null) {
                    throw new NullPointerException();
                }

                appId_ = value;
            }

            private void clearAppId() {

                // This resets the field to the default instance's value, which is "".
                appId_ = getDefaultInstance().getAppId();
            }

            private void setAppIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Bytes that are not valid UTF-8 are rejected before they are stored. This matches
                // the readStringRequireUtf8 check applied on parse.
                checkByteStringIsUtf8(value);

                appId_ = value.toStringUtf8();
            }

            public static final int APP_NAME_FIELD_NUMBER = 2;
            private String appName_;

            @Override
            public String getAppName() {
                return appName_;
            }

            @Override
            public ByteString
            getAppNameBytes() {
                return ByteString.copyFromUtf8(appName_);
            }

            private void setAppName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                appName_ = value;
            }

            private void clearAppName() {

                appName_ = getDefaultInstance().getAppName();
            }

            private void setAppNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                appName_ = value.toStringUtf8();
            }

            public static final int APP_VERSION_FIELD_NUMBER = 3;
            private String appVersion_;

            @Override
            public String getAppVersion() {
                return appVersion_;
            }

            @Override
            public ByteString
            getAppVersionBytes() {
                return ByteString.copyFromUtf8(appVersion_);
            }

            private void setAppVersion(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                appVersion_ = value;
            }

            private void clearAppVersion() {

                appVersion_ = getDefaultInstance().getAppVersion();
            }

            private void setAppVersionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                appVersion_ = value.toStringUtf8();
            }

            public static final int PKG_NAME_FIELD_NUMBER = 4;
            private String pkgName_;

            @Override
            public String getPkgName() {
                return pkgName_;
            }

            @Override
            public ByteString
            getPkgNameBytes() {
                return ByteString.copyFromUtf8(pkgName_);
            }

            private void setPkgName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                pkgName_ = value;
            }

            private void clearPkgName() {

                pkgName_ = getDefaultInstance().getPkgName();
            }

            private void setPkgNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                pkgName_ = value.toStringUtf8();
            }

            public static final int MKT_FIELD_NUMBER = 5;
            private String mkt_;

            @Override
            public String getMkt() {
                return mkt_;
            }

            @Override
            public ByteString getMktBytes() {
                return ByteString.copyFromUtf8(mkt_);
            }
            private void setMkt(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                mkt_ = value;
            }
            private void clearMkt() {
                mkt_ = getDefaultInstance().getMkt();
            }

            private void setMktBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                mkt_ = value.toStringUtf8();
            }

            @Override
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                // Empty strings are not written, so an empty field and a cleared field serialize
                // to the same bytes. Example: with only appId "a" set, the output is tag 10,
                // length 1, then 'a', three bytes in all.
                if (!appId_.isEmpty()) {
                    output.writeString(1, getAppId());
                }
                if (!appName_.isEmpty()) {
                    output.writeString(2, getAppName());
                }
                if (!appVersion_.isEmpty()) {
                    output.writeString(3, getAppVersion());
                }
                if (!pkgName_.isEmpty()) {
                    output.writeString(4, getPkgName());
                }
                if (!mkt_.isEmpty()) {
                    output.writeString(5, getMkt());
                }
            }

            @Override
            public int getSerializedSize() {
                // -1 means the size has not been computed yet. Once computed, the value is cached
                // on this instance.
                int size = memoizedSerializedSize;
                if (size != -1) return size;

                size = 0;
                // These conditions must match writeTo exactly, or the cached size will disagree
                // with the bytes written.
                if (!appId_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(1, getAppId());
                }
                if (!appName_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(2, getAppName());
                }
                if (!appVersion_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(3, getAppVersion());
                }
                if (!pkgName_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(4, getPkgName());
                }
                if (!mkt_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(5, getMkt());
                }
                memoizedSerializedSize = size;
                return size;
            }

            public static AppInfo parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static AppInfo parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AppInfo parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static AppInfo parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AppInfo parseFrom(InputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static AppInfo parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * This expects a varint length prefix before the message bytes.
             */
            public static AppInfo parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static AppInfo parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static AppInfo parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static AppInfo parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                // This starts from the immutable default instance, with all fields empty.
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(AppInfo prototype) {
                // Only the prototype's non-empty fields are copied, following the merge rule in
                // VISIT.
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            AppInfo, AppInfo.Builder> implements
                    AppInfoOrBuilder {
                /**
                 * The constructor is private; builders come from newBuilder or toBuilder.
                 */
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                @Override
                public String getAppId() {
                    return instance.getAppId();
                }

                @Override
                public ByteString
                getAppIdBytes() {
                    return instance.getAppIdBytes();
                }

                public Builder setAppId(
                        String value) {
                    // copyOnWrite runs before every change, so a message already returned from
                    // build() is not altered by later setter calls.
                    copyOnWrite();
                    instance.setAppId(value);
                    return this;
                }

                public Builder clearAppId() {
                    copyOnWrite();
                    instance.clearAppId();
                    return this;
                }

                public Builder setAppIdBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setAppIdBytes(value);
                    return this;
                }


                @Override
                public String getAppName() {
                    return instance.getAppName();
                }

                @Override
                public ByteString
                getAppNameBytes() {
                    return instance.getAppNameBytes();
                }

                public Builder setAppName(
                        String value) {
                    copyOnWrite();
                    instance.setAppName(value);
                    return this;
                }

                public Builder clearAppName() {
                    copyOnWrite();
                    instance.clearAppName();
                    return this;
                }

                public Builder setAppNameBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setAppNameBytes(value);
                    return this;
                }


                @Override
                public String getAppVersion() {
                    return instance.getAppVersion();
                }

                @Override
                public ByteString
                getAppVersionBytes() {
                    return instance.getAppVersionBytes();
                }

                public Builder setAppVersion(
                        String value) {
                    copyOnWrite();
                    instance.setAppVersion(value);
                    return this;
                }

                public Builder clearAppVersion() {
                    copyOnWrite();
                    instance.clearAppVersion();
                    return this;
                }

                public Builder setAppVersionBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setAppVersionBytes(value);
                    return this;
                }


                @Override
                public String getPkgName() {
                    return instance.getPkgName();
                }

                @Override
                public ByteString
                getPkgNameBytes() {
                    return instance.getPkgNameBytes();
                }

                public Builder setPkgName(
                        String value) {
                    copyOnWrite();
                    instance.setPkgName(value);
                    return this;
                }

                public Builder clearPkgName() {
                    copyOnWrite();
                    instance.clearPkgName();
                    return this;
                }

                public Builder setPkgNameBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setPkgNameBytes(value);
                    return this;
                }

                @Override
                public String getMkt() {
                    return instance.getMkt();
                }

                @Override
                public ByteString getMktBytes() {
                    return instance.getMktBytes();
                }

                public Builder setMkt(
                        String value) {
                    copyOnWrite();
                    instance.setMkt(value);
                    return this;
                }

                public Builder clearMkt() {
                    copyOnWrite();
                    instance.clearMkt();
                    return this;
                }

                public Builder setMktBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setMktBytes(value);
                    return this;
                }
            }

            @Override
            @SuppressWarnings({"unchecked", "fallthrough"})
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                // This is the single entry point the protobuf lite runtime calls for construction,
                // merging, parsing and the default instance.
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new AppInfo();
                    }
                    // A non-null result reports the message as initialized. There are no required
                    // fields to check.
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    // Only immutable strings are held, so there is nothing to freeze.
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    // The merge rule lives here. A field takes the other message's value only when
                    // that value is non-empty. An empty string in other therefore never overwrites
                    // a value that is set.
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        AppInfo other = (AppInfo) arg1;
                        appId_ = visitor.visitString(
                                !appId_.isEmpty(), appId_,
                                !other.appId_.isEmpty(), other.appId_);
                        appName_ = visitor.visitString(
                                !appName_.isEmpty(), appName_,
                                !other.appName_.isEmpty(), other.appName_);
                        appVersion_ = visitor.visitString(
                                !appVersion_.isEmpty(), appVersion_,
                                !other.appVersion_.isEmpty(), other.appVersion_);
                        pkgName_ = visitor.visitString(
                                !pkgName_.isEmpty(), pkgName_,
                                !other.pkgName_.isEmpty(), other.pkgName_);
                        mkt_ = visitor.visitString(!mkt_.isEmpty(), mkt_,
                                !other.mkt_.isEmpty(), other.mkt_);
                        if (visitor == GeneratedMessageLite.MergeFromVisitor
                                .INSTANCE) {
                        }
                        return this;
                    }
                    // This reads tag by tag into this instance until the input ends. Fields not
                    // present in the stream keep their current values.
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry =
                                (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                // Each tag is (field number << 3) | wire type, and type 2 is
                                // length-delimited, so field 1 gives 10, field 2 gives 18, and so
                                // on up to field 5 = 42. Renumbering a field means changing its
                                // case here as well as in writeTo and getSerializedSize.
                                switch (tag) {
                                    // readTag returns 0 at the end of the input, which ends the
                                    // loop normally.
                                    case 0:
                                        done = true;
                                        break;
                                    default: {
                                        // Unknown fields are skipped and not kept, so a round trip
                                        // through this class drops them. skipField returns false
                                        // on an end-group tag, which also stops reading.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    case 10: {
                                        // Invalid UTF-8 makes this throw
                                        // InvalidProtocolBufferException, which is handled by the
                                        // catch below. If a field appears more than once, the
                                        // later value replaces the earlier one.
                                        String s = input.readStringRequireUtf8();

                                        appId_ = s;
                                        break;
                                    }
                                    case 18: {
                                        String s = input.readStringRequireUtf8();

                                        appName_ = s;
                                        break;
                                    }
                                    case 26: {
                                        String s = input.readStringRequireUtf8();

                                        appVersion_ = s;
                                        break;
                                    }
                                    case 34: {
                                        String s = input.readStringRequireUtf8();

                                        pkgName_ = s;
                                        break;
                                    }
                                    case 42:
                                        mkt_=input.readStringRequireUtf8();
                                        break;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // dynamicMethod cannot throw checked exceptions, so the parse
                                // error is wrapped. setUnfinishedMessage attaches the partly
                                // filled message first.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                // Other I/O failures are turned into
                                // InvalidProtocolBufferException so callers see a single error
                                // type.
                                throw new RuntimeException(
                                        new InvalidProtocolBufferException(
                                                e.getMessage()).setUnfinishedMessage(this));
                            }
                        }
                    }
                    // falls through to return the default instance once the stream is read
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // This is double-checked locking. It relies on PARSER being volatile, so
                        // that a thread taking the unlocked path sees a fully built parser.
                        if (PARSER == null) {
                            synchronized (AppInfo.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser<AppInfo>(
                                            DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                // Any MethodToInvoke not handled above ends here.
                throw new UnsupportedOperationException();
            }


            private static final AppInfo DEFAULT_INSTANCE;

            static {
                // The shared default instance is frozen here. Parsers and new builders start from
                // it, so it must never be mutated.
                DEFAULT_INSTANCE = new AppInfo();
                DEFAULT_INSTANCE.makeImmutable();
            }

            public static AppInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * This field is lazily set by dynamicMethod's GET_PARSER case. It stays null until
             * parser() or a parse first asks for it.
             */
            private static volatile Parser<AppInfo> PARSER;

            public static Parser<AppInfo> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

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
