package com.nortaria.sjgj.net.sdk.api.resp;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Parser;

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
        }

    }
}
