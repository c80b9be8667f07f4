package com.nortaria.sjgj.net.sdk.api.resp;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RtbSimplifyPb3 {
  public static final class RTBRequest extends
          GeneratedMessageLite<RTBRequest, RTBRequest.Builder> implements
          RTBRequestOrBuilder {
    private static volatile Parser<RTBRequest> PARSER;
    private static final RTBRequest DEFAULT_INSTANCE = new RTBRequest();
    private int bitField0_;

    /**
     * Read access shared by the message and its Builder.
     */
    public interface AdSlotInfoOrBuilder extends
            MessageLiteOrBuilder {

      String getId();

      com.google.protobuf.ByteString
      getIdBytes();

      int getWidth();

      int getHeight();

      int getTypeValue();

      com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdType getType();

      int getAdSlotTypeValue();

      com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdSlotType getAdSlotType();

      int getMinCpm();

      int getReqNum();

      boolean hasData();

      RTBRequest.SlotData getData();

      java.util.List<Integer> getPosidList();

      int getPosidCount();

      int getPosid(int index);
    }

    /**
     * Immutable once built; change it through Builder.
     */
    public static final class AdSlotInfo extends
            GeneratedMessageLite<AdSlotInfo, AdSlotInfo.Builder> implements
            AdSlotInfoOrBuilder {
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
      public com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdType getType() {
        // A number with no AdType constant comes back as UNRECOGNIZED, while getTypeValue keeps
        // the raw number.
        AdType result = AdType.forNumber(type_);
        return result == null ? AdType.UNRECOGNIZED : result;
      }

      private void setTypeValue(int value) {
        type_ = value;
      }

      private void setType(com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdType value) {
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
      public com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdSlotType getAdSlotType() {
        AdSlotType result = AdSlotType.forNumber(adSlotType_);
        return result == null ? AdSlotType.UNRECOGNIZED : result;
      }

      private void setAdSlotTypeValue(int value) {
        adSlotType_ = value;
      }

      private void setAdSlotType(com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdSlotType value) {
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

      private RTBRequest.SlotData data_;

      @Override
      public boolean hasData() {
        return data_ != null;
      }

      @Override
      public RTBRequest.SlotData getData() {
        // This never returns null; use hasData to tell an unset field from an empty one.
        return data_ == null ? RTBRequest.SlotData.getDefaultInstance() : data_;
      }

      private void setData(RTBRequest.SlotData value) {
        if (value == null) {
          throw new NullPointerException();
        }
        data_ = value;

      }

      private void setData(
              RTBRequest.SlotData.Builder builderForValue) {
        // builderForValue must not be null. It is built at once, so later changes to that builder
        // do not reach this message.
        data_ = builderForValue.build();

      }

      /**
       * A null or default-instance current value is replaced by reference. Otherwise the
       * non-default fields of value are merged over the existing ones, and the result is built
       * without an initialization check.
       */
      private void mergeData(RTBRequest.SlotData value) {
        if (data_ != null &&
                data_ != RTBRequest.SlotData.getDefaultInstance()) {
          data_ =
                  RTBRequest.SlotData.newBuilder(data_).mergeFrom(value).buildPartial();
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
        public com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdType getType() {
          return instance.getType();
        }

        public Builder setType(com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdType value) {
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
        public com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdSlotType getAdSlotType() {
          return instance.getAdSlotType();
        }

        public Builder setAdSlotType(com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest.AdSlotType value) {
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
        public RTBRequest.SlotData getData() {
          return instance.getData();
        }

        public Builder setData(RTBRequest.SlotData value) {
          copyOnWrite();
          instance.setData(value);
          return this;
        }

        public Builder setData(
                RTBRequest.SlotData.Builder builderForValue) {
          copyOnWrite();
          instance.setData(builderForValue);
          return this;
        }

        public Builder mergeData(RTBRequest.SlotData value) {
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
                    RTBRequest.SlotData.Builder subBuilder = null;
                    if (data_ != null) {
                      subBuilder = data_.toBuilder();
                    }
                    data_ = input.readMessage(RTBRequest.SlotData.parser(), extensionRegistry);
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

      private static volatile com.google.protobuf.Parser<AdSlotInfo> PARSER;

      public static com.google.protobuf.Parser<AdSlotInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }
  }
}
