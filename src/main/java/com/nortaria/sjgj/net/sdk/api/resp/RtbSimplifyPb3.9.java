package com.nortaria.sjgj.net.sdk.api.resp;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class RtbSimplifyPb3 {

    /**
     * The request type. Its nested AppInfo carries the application's identifying strings.
     */
    public static final class RTBRequest extends
            GeneratedMessageLite<
                    RTBRequest, RTBRequest.Builder> implements
            RTBRequestOrBuilder {
        private static volatile Parser<RTBRequest> PARSER;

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
    }
}
