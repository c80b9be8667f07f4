/*
 * Carries the result of a cloud URL check: the URL, risk score, query status, category, verdict,
 * extras and a message. It is passed between components as a Parcelable. status and verdict hold
 * ordinals of the nested UrlVerdict enum, and their defaults are set from it. The public
 * two-argument constructor only delegates to the private Parcel constructor, which reads the
 * fields back in write order.
 */
package com.qihoo360.mobilesafe.cloudcheck.service;

import android.os.Parcel;
import android.os.Parcelable;

import alnezo.UrlCheckInfoCreator;

import java.util.HashMap;

public class IUrlCheckInfo implements Parcelable {
	/**
	 * Only ordinals of these constants are stored and parcelled, so reordering or inserting
	 * constants changes the meaning of existing status and verdict values.
	 */
	public enum UrlVerdict {
		Url_White, Url_Black, Url_Gray, Url_UnKnow, 
        Url_Download,  Url_WhiteDownload,Url_BlackDwonload,
        Url_NotSupport
	};

	// 网址
	public String url = "";
	
	// 风险等级
	public int score = -1;
	
	// 云端查询结果状态
	public int status = UrlVerdict.Url_UnKnow.ordinal();
	
	// 分类结果
	public int category; 
	
	public HashMap<String, String> extras = new HashMap<String, String>();

    public String message = new String();

    public int verdict = UrlVerdict.Url_Gray.ordinal();

	public IUrlCheckInfo() {

	}

	private IUrlCheckInfo(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * The creator argument is not used; this constructor only forwards to the private Parcel
	 * constructor.
	 */
	public IUrlCheckInfo(Parcel parcel, UrlCheckInfoCreator urlCheckInfoCreator) {
		this(parcel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(url);
		parcel.writeInt(score);
		parcel.writeInt(status);
		parcel.writeInt(category);
		parcel.writeInt(verdict);
		parcel.writeMap(extras);
		parcel.writeString(message);
	}

	/**
	 * Reads in the exact write order: url, score, status, category, verdict, extras, message.
	 * Verdict comes before extras on both sides.
	 */
	private void readFromParcel(Parcel in) {
		url = in.readString();
		score = in.readInt();
		status = in.readInt();
		category = in.readInt();
		verdict = in.readInt();
		in.readMap(extras, null);
		message = in.readString();
	}

    @Override
	public String toString() {
		return "";
	}

}
