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

/**
 * This class holds the message types and has no state of its own.
 */
public final class RtbSimplifyPb3 {
    /**
     * These are the read-only accessors that RTBResponse implements.
     */
    public interface RTBResponseOrBuilder extends
            MessageLiteOrBuilder {

        java.util.List<RTBResponse.AdInfo>
        getAdInfosList();
        RTBResponse.AdInfo getAdInfos(int index);
        int getAdInfosCount();

        String getSid();
        ByteString
        getSidBytes();

        int getBundleShowMode();

        long getAvailableTime();

        int getProcessTimeMs();
    }
    /**
     * Protobuf type {@code RTBResponse}
     */
    public  static final class RTBResponse extends
            GeneratedMessageLite<
                    RTBResponse, RTBResponse.Builder> implements
            RTBResponseOrBuilder {
        /**
         * AdInfo declares its own PARSER and DEFAULT_INSTANCE. Inside AdInfo those names refer to
         * AdInfo's fields, not these.
         */
        private static volatile Parser<RTBResponse> PARSER;
        private static final RTBResponse DEFAULT_INSTANCE = new RTBResponse();
        private int bitField0_;

        public interface AdInfoOrBuilder extends
                MessageLiteOrBuilder {

            /**
             * <code>string id = 1;</code>
             */
            String getId();
            /**
             * <code>string id = 1;</code>
             */
            ByteString
            getIdBytes();

            /**
             * <code>string ad_id = 2;</code>
             */
            String getAdId();
            /**
             * <code>string ad_id = 2;</code>
             */
            ByteString
            getAdIdBytes();

            /**
             * <code>string creative_id = 3;</code>
             */
            String getCreativeId();
            /**
             * <code>string creative_id = 3;</code>
             */
            ByteString
            getCreativeIdBytes();

            /**
             * <code>uint32 max_cpm = 4;</code>
             */
            int getMaxCpm();

            /**
             * <code>string json = 7;</code>
             */
            String getJson();
            /**
             * <code>string json = 7;</code>
             */
            ByteString
            getJsonBytes();

            /**
             * <code>string ext_data = 8;</code>
             */
            String getExtData();
            /**
             * <code>string ext_data = 8;</code>
             */
            ByteString
            getExtDataBytes();

            /**
             * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
             */
            boolean hasData();
            /**
             * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
             */
            AdInfo.AdData getData();

            /**
             * <code>repeated int32 posids = 11;</code>
             */
            java.util.List<Integer> getPosidsList();
            /**
             * <code>repeated int32 posids = 11;</code>
             */
            int getPosidsCount();
            /**
             * <code>repeated int32 posids = 11;</code>
             */
            int getPosids(int index);

            /**
             * <code>repeated uint32 max_cpms = 12;</code>
             */
            java.util.List<Integer> getMaxCpmsList();
            /**
             * <code>repeated uint32 max_cpms = 12;</code>
             */
            int getMaxCpmsCount();
            /**
             * <code>repeated uint32 max_cpms = 12;</code>
             */
            int getMaxCpms(int index);
        }
        /**
         * Protobuf type {@code RTBResponse.AdInfo}
         */
        public  static final class AdInfo extends
                GeneratedMessageLite<
                        AdInfo, AdInfo.Builder> implements
                AdInfoOrBuilder {
            /**
             * In AdInfo, bitField0_ changes only through merges in VISIT.
             */
            private int bitField0_;

            /**
             * <code>string id = 1;</code>
             */
            private String id_ = "";

            /**
             * <code>string ad_id = 2;</code>
             */
            private String adId_ = "";

            /**
             * <code>string creative_id = 3;</code>
             */
            private String creativeId_ = "";

            /**
             * <code>uint32 max_cpm = 4;</code>
             */
            private int maxCpm_;

            /**
             * <code>string json = 7;</code>
             */
            private String json_ = "";

            /**
             * <code>string ext_data = 8;</code>
             */
            private String extData_ = "";

            /**
             * <code>.RTBResponse.AdInfo.AdData data = 10;</code>
             */
            private AdData data_;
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
             * The list starts as the shared empty list; the first write replaces it with a mutable
             * copy.
             */
            private Internal.IntList posids_ = emptyIntList();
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
             * uint32 values are held in Java ints. Values above 2147483647 read as negative, so
             * compare them with Integer.toUnsignedLong.
             */
            private Internal.IntList maxCpms_ = emptyIntList();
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


            /**
             * This is the shared default for every field and serves as both the parse prototype
             * and the builder starting point. It must never be changed.
             */
            private static final AdInfo DEFAULT_INSTANCE;
            static {
                DEFAULT_INSTANCE = new AdInfo();
            }

            public static AdInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile Parser<AdInfo> PARSER;

            public static Parser<AdInfo> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

    }

}
