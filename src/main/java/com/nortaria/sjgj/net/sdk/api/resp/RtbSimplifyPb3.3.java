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
import java.util.List;

/**
 * Holder for the request and response message types. It has no members of its own.
 */
public final class RtbSimplifyPb3 {

    public static final class RTBResponse extends
            GeneratedMessageLite<RTBResponse, RTBResponse.Builder> implements
            RTBResponseOrBuilder {
        private static volatile Parser<RTBResponse> PARSER;

        public static final class AdInfo extends
                GeneratedMessageLite<AdInfo, AdInfo.Builder> implements
                AdInfoOrBuilder {
            private static volatile Parser<AdInfo> PARSER;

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

        public interface AdInfoOrBuilder extends
                MessageLiteOrBuilder {
            String getAdId();

            ByteString getAdIdBytes();

            String getCreativeId();

            ByteString getCreativeIdBytes();

            AdInfo.AdData getData();

            String getExtData();

            ByteString getExtDataBytes();

            String getId();

            ByteString getIdBytes();

            String getJson();

            ByteString getJsonBytes();

            int getMaxCpm();

            int getMaxCpms(int index);

            int getMaxCpmsCount();

            List<Integer> getMaxCpmsList();

            int getPosids(int index);

            int getPosidsCount();

            List<Integer> getPosidsList();

            boolean hasData();
        }
    }

    public interface RTBResponseOrBuilder extends
            MessageLiteOrBuilder {
        RTBResponse.AdInfo getAdInfos(int index);

        int getAdInfosCount();

        List<RTBResponse.AdInfo> getAdInfosList();

        long getAvailableTime();

        // 广告包模式
        int getBundleShowMode();

        // 返回处理耗时 单位毫秒
        int getProcessTimeMs();

        String getSid();

        ByteString getSidBytes();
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
    }
}
