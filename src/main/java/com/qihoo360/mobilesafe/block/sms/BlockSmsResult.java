/*
 * Describes the outcome of checking one SMS: model and URL sub-results, categories, the verdict
 * (level, type, action, blocked, reported), timing, display texts and extras. It crosses process
 * boundaries as a Parcelable. The Parcel constructor must consume values in the same order and
 * with the same widths that writeToParcel produces them. Lists of Parcelable sub-results use the
 * typed-list calls, plain integers use the generic list calls, and booleans travel as single
 * bytes.
 */
package com.qihoo360.mobilesafe.block.sms;

import android.os.Parcel;
import android.os.Parcelable;

import alnezo.BlockSmsResultCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlockSmsResult implements Parcelable {

    public int resultCode = 0;
    public String number = "";
    public String content = "";
    public List<BlockModelResult> models = new ArrayList<BlockModelResult>();
    public List<Integer> categories = new ArrayList<Integer>();
    public List<BlockUrlResult> urls = new ArrayList<BlockUrlResult>();
    public int level = -1; // 安全等级
    public int type = -1;
    public int action = -1; // 操作
    public String reason = "";
    public boolean fromCloud = false;

    public Map<String, String> extras = new HashMap<String, String>();

    public long timestamp; //短信到达时间
    public long duration; //运行时长
    public boolean silent = false; //是否静音弹出
    public boolean notified = false; //通知消息是否弹出
    public int source; //短信来源
    public List<String> tags = new ArrayList<String>(); //识别标签
    public boolean blocked = false;//是否拦截,true 拦截, false 接收
    public boolean reported = false;//是否上报为垃圾短信,true 上报, false 没有上报
    public int rank;
    public String title="";//标题
	public String summary="";//摘要
	public String detail="";//正文
	public int version = 0;
    public static final Creator<BlockSmsResult> CREATOR = new BlockSmsResultCreator();

    public BlockSmsResult() {

    }

    /**
     * Each read pairs with a write in writeToParcel at the same position. For example, fromCloud
     * is the twelfth value on both sides, written as one byte and read back as non-zero meaning
     * true.
     */
    public BlockSmsResult(Parcel in) {
        resultCode = in.readInt();
        number = in.readString();
        content = in.readString();
        // Rebuilds the list with BlockModelResult.CREATOR, matching writeTypedList on the write
        // side. The result replaces the default list from the field initializer.
        models = in.createTypedArrayList(BlockModelResult.CREATOR);
        // readList appends into the given list, so a fresh empty list is supplied first. Integer's
        // class loader is passed so the boxed values can be resolved.
        categories = new ArrayList<Integer>();
        in.readList(categories, Integer.class.getClassLoader());
        urls = in.createTypedArrayList(BlockUrlResult.CREATOR);
        level = in.readInt();
        type = in.readInt();
        action = in.readInt();
        reason = in.readString();
        fromCloud = in.readByte() != 0;
        // Fills the map the field initializer already created, so entries are added to an empty
        // map and not merged with stale data.
        in.readMap(extras, Map.class.getClassLoader());
        timestamp = in.readLong();
        duration = in.readLong();
        silent = in.readByte() != 0;
        notified = in.readByte() != 0;
        source = in.readInt();
        // Pairs with writeStringList and returns a new list that replaces the default one.
        tags = in.createStringArrayList();
        blocked = in.readByte() != 0;
        reported = in.readByte() != 0;
        rank = in.readInt();
		title = in.readString();
		summary = in.readString();
		detail = in.readString();
		version = in.readInt();
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isReported() {
        return reported;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(resultCode);
        out.writeString(number);
        out.writeString(content);
        out.writeTypedList(models);
        out.writeList(categories);
        out.writeTypedList(urls);
        out.writeInt(level);
        out.writeInt(type);
        out.writeInt(action);
        out.writeString(reason);
        // Parcel has no boolean write here, so true becomes byte 1 and false byte 0. The
        // constructor turns any non-zero byte back into true.
        out.writeByte((byte) (fromCloud ? 1 : 0));
        out.writeMap(extras);
        out.writeLong(timestamp);
        out.writeLong(duration);
        out.writeByte((byte) (silent ? 1 : 0));
        out.writeByte((byte) (notified ? 1 : 0));
        out.writeInt(source);
        out.writeStringList(tags);
        out.writeByte((byte) (blocked ? 1 : 0));
        out.writeByte((byte) (reported ? 1 : 0));
        out.writeInt(rank);
        out.writeString(title);
		out.writeString(summary);
		out.writeString(detail);
		out.writeInt(version);
    }
}
