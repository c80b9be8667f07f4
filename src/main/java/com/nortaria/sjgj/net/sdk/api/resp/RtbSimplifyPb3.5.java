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
import java.util.Collections;
import java.util.List;

/**
 * This is an outer holder class. It has no state of its own and only nests the message types.
 */
public final class RtbSimplifyPb3 {

    /**
     * This message's fields are read through RTBRequestOrBuilder. A single shared DEFAULT_INSTANCE
     * stands for the empty message.
     */
    public static final class RTBRequest extends
            GeneratedMessageLite<
                    RTBRequest, RTBRequest.Builder> implements
            RTBRequestOrBuilder {
        private static volatile Parser<RTBRequest> PARSER;
        /**
         * This is the empty message that parse and builder calls start from. It is shared, so it
         * must never be mutated.
         */
        private static final RTBRequest DEFAULT_INSTANCE = new RTBRequest();
        private int bitField0_;

        /**
         * This is the read-only view shared by AdSlotInfo and its builder. getPosid(index) follows
         * List indexing, from 0 to getPosidCount() - 1.
         */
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
        }

        /**
         * This is a proto3 message with scalar fields 1 to 9 and 13 and repeated string fields 10
         * and 11. Number 12 is unused.
         */
        public static final class UserData extends
                GeneratedMessageLite<
                        UserData, UserData.Builder> implements
                UserDataOrBuilder {
            private static volatile Parser<UserData> PARSER;
            private static final UserData DEFAULT_INSTANCE = new UserData();
            private int bitField0_;
            private int laloType_;
            private double latitude_;
            private int locCode_;
            private double longitude_;
            private int operator_;
            private String dhid_ = "";
            private String apiLevel_ = "";
            private String wifiSsid_ = "";
            private String wifiBssid_ = "";
            private String locStr_ = "";
            /**
             * Both lists start as the shared empty list. They are only replaced with a mutable
             * copy when an element is added.
             */
            private Internal.ProtobufList<String> ssidList_ = GeneratedMessageLite.emptyProtobufList();
            private Internal.ProtobufList<String> bssidList_ = GeneratedMessageLite.emptyProtobufList();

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

        /**
         * This is the read-only view shared by UserData and its builder. The repeated getters
         * index from 0 to the matching Count() - 1.
         */
        public interface UserDataOrBuilder extends MessageLiteOrBuilder {
            String getApiLevel();

            ByteString getApiLevelBytes();

            /**
             * The index must be from 0 to getBssidListCount() - 1.
             */
            String getBssidList(int index);

            ByteString getBssidListBytes(int index);

            int getBssidListCount();

            List<String> getBssidListList();

            String getDhid();

            ByteString getDhidBytes();

            int getLaloType();

            double getLatitude();

            int getLocCode();

            String getLocStr();

            ByteString getLocStrBytes();

            double getLongitude();

            int getOperator();

            /**
             * The index must be from 0 to getSsidListCount() - 1.
             */
            String getSsidList(int index);

            ByteString getSsidListBytes(int index);

            int getSsidListCount();

            List<String> getSsidListList();

            String getWifiBssid();

            ByteString getWifiBssidBytes();

            String getWifiSsid();

            ByteString getWifiSsidBytes();
        }

    }
}
