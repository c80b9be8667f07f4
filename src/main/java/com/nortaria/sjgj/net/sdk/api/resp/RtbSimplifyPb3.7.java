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

/**
 * This only groups the message types of this protocol and holds no state of its own.
 */
public final class RtbSimplifyPb3 {

    /**
     * 媒体发起的广告请求
     */
    public  static final class RTBRequest extends
            GeneratedMessageLite<RTBRequest, RTBRequest.Builder> implements
            RTBRequestOrBuilder {
        /**
         * This is created lazily and is volatile so that once it is set, every thread sees the
         * same parser.
         */
        private static volatile Parser<RTBRequest> PARSER;

        /**
         * 每个广告位的信息
         */
        public  static final class AdSlotInfo extends
                GeneratedMessageLite<AdSlotInfo, AdSlotInfo.Builder> implements
                AdSlotInfoOrBuilder {
            /**
             * This is created lazily and is volatile so that once it is set, every thread sees the
             * same parser.
             */
            private static volatile Parser<AdSlotInfo> PARSER;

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
         * getAdSlotTypeValue and getTypeValue return the raw number, which keeps values the enums
         * do not know, where the enum getters cannot. hasData tells an unset slot data message
         * apart from an empty one.
         */
        public interface AdSlotInfoOrBuilder extends
                MessageLiteOrBuilder {

            /**
             * <pre>
             * 广告位的类型
             * </pre>
             */
            AdSlotInfo.AdSlotType getAdSlotType();
            /**
             * <pre>
             * 广告位的类型
             * </pre>
             */
            int getAdSlotTypeValue();

            /**
             * <pre>
             * 非必传-对应的广告素材的配置信息
             * </pre>
             */
            AdSlotInfo.SlotData getData();

            /**
             * <pre>
             * 必传-广告的高度（单位px）
             * </pre>
             */
            int getHeight();

            /**
             * <pre>
             * 必传-自定义广告位的编号
             * </pre>
             */
            String getId();
            /**
             * <pre>
             * 必传-自定义广告位的编号
             * </pre>
             */
            ByteString
            getIdBytes();

            /**
             * <pre>
             * 必传-最低cpm，单位分
             * </pre>
             */
            int getMinCpm();

            /**
             * <pre>
             * 必传-在广告管理页面里可以获取到 posid，一个 Location 里可包含多个 posid
             * </pre>
             */
            int getPosid(int index);
            /**
             * <pre>
             * 必传-在广告管理页面里可以获取到 posid，一个 Location 里可包含多个 posid
             * </pre>
             */
            int getPosidCount();
            /**
             * <pre>
             * 必传-在广告管理页面里可以获取到 posid，一个 Location 里可包含多个 posid
             * </pre>
             */
            List<Integer> getPosidList();

            /**
             * <pre>
             * 必传-请求广告的个数
             * </pre>
             */
            int getReqNum();

            /**
             * <pre>
             * 非必传-广告类型，0代表全部（默认0）
             * </pre>
             */
            AdSlotInfo.AdType getType();
            /**
             * <pre>
             * 非必传-广告类型，0代表全部（默认0）
             * </pre>
             */
            int getTypeValue();

            /**
             * <pre>
             * 必传-广告的宽度（单位px）
             * </pre>
             */
            int getWidth();

            /**
             * <pre>
             * 非必传-对应的广告素材的配置信息
             * </pre>
             */
            boolean hasData();
        }
    }
}
