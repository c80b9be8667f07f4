/*
 * Carries one update record as a Parcelable: version, download URL, checksum, size, validity
 * window, display texts and a free-form extras map. writeToParcel writes the fields in a fixed
 * sequence and the Parcel constructor reads them back in that same sequence, so the two methods
 * must always change together. Objects are rebuilt on the receiving side through CREATOR, the
 * static field Android looks up by that name when unparceling.
 */
package com.qihoo360.mobilesafe.block.core;

import android.os.Parcel;
import android.os.Parcelable;

import alnezo.UpdateInfoCreator;

import java.util.HashMap;

public class UpdateInfo implements Parcelable {
    public int versionCode;         // 更新版本号
    public String versionName;    // 更新版本名称
    public String downloadUrl;    // 下载地址
    public String md5;  // md5
    public long fileSize;           // 文件大小
    public long updateTime;         // 服务器数据更新时间
    public int updateType;           // 升级类型

    public String description;

    public long startTime; //开始时间
    public long endTime;   //过期时间
    public String packageName;//包名
    public int flag;

	public int level;//等级
	public String title;//标题
	public String subtitle;//子标题
	
	public String note;//提示
	public int status;//状态
    /**
     * Initialised here so the Parcel constructor can fill it with readMap, which adds entries to
     * an existing map rather than creating one.
     */
    public HashMap<String, String> extras = new HashMap<String, String>();

    public static final Creator<UpdateInfo> CREATOR =new UpdateInfoCreator();
    public UpdateInfo() {
    }

    /**
     * Field order mirrors writeToParcel exactly. For example, inserting a long before fileSize on
     * one side only would make fileSize read bytes that belong to another field.
     */
    public UpdateInfo(Parcel in) {
        versionCode = in.readInt();
        versionName = in.readString();
        downloadUrl = in.readString();
        md5 = in.readString();
        fileSize = in.readLong();
        updateTime = in.readLong();
        updateType = in.readInt();
        description = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        packageName = in.readString();
        flag = in.readInt();
        level = in.readInt();
        title = in.readString();
        subtitle = in.readString();
		note = in.readString();
		status = in.readInt();
		// Passing a null class loader uses the default loader, which is enough for the String keys
		// and values written by writeMap.
		in.readMap(extras, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeInt(versionCode);
        out.writeString(versionName);
        out.writeString(downloadUrl);
        out.writeString(md5);
        out.writeLong(fileSize);
        out.writeLong(updateTime);
        out.writeInt(updateType);
        out.writeString(description);
        out.writeLong(startTime);
        out.writeLong(endTime);
        out.writeString(packageName);
        out.writeInt(flag);
        out.writeInt(level);
        out.writeString(title);
        out.writeString(subtitle);
		out.writeString(note);
		out.writeInt(status);
		out.writeMap(extras);
    }

    @Override
    public String toString() {
        return super.toString() ;
    }
}
