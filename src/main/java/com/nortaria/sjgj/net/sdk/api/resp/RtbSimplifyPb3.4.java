package com.nortaria.sjgj.net.sdk.api.resp;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder class for the request messages; it only groups the nested types and has no state of
 * its own.
 */
public final class RtbSimplifyPb3 {

        /**
         * Immutable-style lite message for one bid request. Callers change it only through
         * Builder, which forwards to the private mutators below after copying.
         */
        public static final class RTBRequest extends
                com.google.protobuf.GeneratedMessageLite<RTBRequest,RTBRequest.Builder> implements RTBRequestOrBuilder {
            /**
             * Shared default that every new Builder starts from. It must never be written to
             * directly, or every builder and every unset field would see the change.
             */
            private static final RTBRequest DEFAULT_INSTANCE = new RTBRequest();
            /**
             * Volatile so that a parser assigned by one thread is seen fully built by other
             * threads reading this field.
             */
            private static volatile com.google.protobuf.Parser<RTBRequest> PARSER;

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
            }
        }
}
