/*
 * Holds one comment ("tucao") attached to a cloud call-lookup result, moved across processes as a
 * Parcelable. The Parcel constructor reads content, type and extras in exactly the order
 * writeToParcel writes them.
 */
package com.qihoo360.mobilesafe.block.call.result;

import android.os.Parcel;
import android.os.Parcelable;

import alnezo.TucaoCreator;

import java.util.HashMap;

/**
 * 
 * ClassName: Tucao 
 * @Description: 云端呼叫号码查询结果中包含的吐槽信息 
 */
public class Tucao implements Parcelable{

	public String content = null;//吐槽文字内容
	public int  type = 0;
	public HashMap<String, String> extras = null;
	
	public static final Creator<Tucao> CREATOR = new TucaoCreator();
	
	public Tucao() {
	}
	
	/**
	 * Reads in the same order writeToParcel writes (string, int, map); changing either side alone
	 * shifts every later field.
	 */
	public Tucao(Parcel pc) {
    	content = pc.readString();
    	type = pc.readInt();
    	extras = (HashMap<String, String>)pc.readHashMap(HashMap.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	   	dest.writeString(content);
    	dest.writeInt(type);
    	dest.writeMap(extras);
	}

}
