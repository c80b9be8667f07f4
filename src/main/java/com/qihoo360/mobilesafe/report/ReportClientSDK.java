/*
 * Builds report records as ProtoMessage trees, passes each one to StatAgent and stores its bytes
 * through DataStore under a key made from the data id. countReport and statusReport wrap a single
 * kind/value pair inside an outer message of kind 1000 or 1001, and both store it under
 * "sid#batch". structReport turns a list of ProcessInfo entries into one outer message of the
 * caller's kind and stores it under the realtime, batch or history key. StatAgent is called only
 * once sContext has been set; until then records are still stored. Each method returns false for
 * an empty sid before doing any work.
 */
package com.qihoo360.mobilesafe.report;

import android.content.Context;
import android.text.TextUtils;

import alnezo.DataStore;
import alnezo.ProcessInfo;
import alnezo.ProtoMessage;
import alnezo.StatAgent;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ReportClientSDK {
	/**
	 * Shared by every report call; while it is null the StatAgent step is skipped and only the
	 * stored record is written.
	 */
	public static Context sContext = null;
	/**
	 * Pads kind to at least four digits, so kind 7 becomes "0007" and kind 12345 stays "12345".
	 */
	private static final DecimalFormat fourDigitFormat = new DecimalFormat("0000");

	/**
	 * 函数作用 实现计数型数据上报 参数 sid 数据标识 kind 二级分类 sequence 数值 返回值 是否成功
	 *
	 */
	public static boolean countReport(String sid, int kind, int sequence) {
		if (TextUtils.isEmpty(sid))
			return false;
		// Count records go to the batch key whatever their kind.
		String savetime = sid + "#batch";

		Vector actionVector = new Vector();
		ProtoMessage.Builder2 build1 = ProtoMessage.newBuilder();
		build1.setKind(kind);
		build1.setSequence(sequence);
		actionVector.add(build1.build());

		ProtoMessage.Builder2 build2 = ProtoMessage.newBuilder();
		build2.setKind(1000);
		build2.setItems(actionVector);
		try {
			if (sContext != null) {
				// For sid "abc" and kind 7 the event key is "abc#10000007": the marker 1000
				// followed by the padded kind.
				String key = sid + "#1000" + fourDigitFormat.format(kind);
				StatAgent.reportEventCount(sContext, key, sequence);
			}
			sendBatch(savetime, build2.build());
			byte[] action = build2.build().toByteArray();
			// The caller gets the result DataStore returns for the encrypted save of the
			// serialized outer message.
			return DataStore.getInstance().saveEncrypted(savetime, action);
		} catch (Throwable e) {
			return true;
		}
	}

	/**
	 * 函数作用 实现功能型数据上报 参数 sid 数据标识 kind 二级分类 sequence 数值 返回值 是否成功
	 *
	 */
	public static boolean statusReport(String sid, int kind, int sequence) {
		if (TextUtils.isEmpty(sid))
			return false;
		String savetime = sid + "#batch";
		Vector actionVector = new Vector();
		ProtoMessage.Builder2 build1 = ProtoMessage.newBuilder();
		build1.setKind(kind);
		build1.setSequence(sequence);
		actionVector.add(build1.build());

		ProtoMessage.Builder2 build2 = ProtoMessage.newBuilder();
		build2.setKind(1001);
		build2.setItems(actionVector);
		try {
			if (sContext != null) {
				// Same layout as countReport but with marker 1001, so sid "abc" and kind 7 give
				// "abc#10010007".
				String key = sid + "#1001" + fourDigitFormat.format(kind);
				StatAgent.reportEventCount(sContext, key, sequence);
			}
			sendBatch(savetime, build2.build());
			byte[] action = build2.build().toByteArray();
			return DataStore.getInstance().saveEncrypted(savetime, action);
		} catch (Throwable e) {
			return true;
		}

	}

	/**
	 * 多字段数据上报，存入history
	 *
	 * @param sid
	 * @param kind
	 * @param infoList
	 * @return 是否成功
	 */
	public static boolean structReport(String sid, int kind, List<ProcessInfo> infoList) {
		return structReport(sid, kind, infoList, 2);
	}

	/*
	 * 函数作用 实现多字段数据上报 参数 sid 数据标识 kind 二级分类 返回值 是否成功
	 * savetime 0--realtime 1--batch 2--history，其它值返回false
	 */
	public static boolean structReport(String sid, int kind, List<ProcessInfo> infoList, int savetime) {
		if (TextUtils.isEmpty(sid))
			return false;
		String realString = sid + "#realtime";
		String batchString = sid + "#batch";
		String historyString = sid + "#history";
		if (infoList == null || infoList.size() == 0)
			return false;
		// Sorts the caller's list in place by code, ascending, so the items in the message and the
		// map insertions follow code order.
		Collections.sort(infoList, new TimestampComparator());
		// Maps each code to its value as text; a repeated code overwrites the earlier map entry,
		// while the message keeps one item per entry.
		HashMap<String, String> value = new HashMap<String, String>();
		Vector actionVector = new Vector();
		for (ProcessInfo info : infoList) {
			ProtoMessage.Builder2 build = ProtoMessage.newBuilder();
			build.setKind(info.getCode());
			// Status picks the single ProcessInfo field that is copied: 1 copies level as
			// sequence, 2 ratio, 3 label and 4 timestamp; any other status drops the entry.
			switch (info.getStatus()) {
			case 1:
				value.put(String.valueOf(info.getCode()), String.valueOf(info.getLevel()));
				build.setSequence(info.getLevel());
				actionVector.add(build.build());
				break;
			case 2:
				value.put(String.valueOf(info.getCode()), String.valueOf(info.getRatio()));
				build.setRatio(info.getRatio());
				actionVector.add(build.build());
				break;
			case 3:
				value.put(String.valueOf(info.getCode()), info.getLabel());
				build.setLabel(info.getLabel());
				actionVector.add(build.build());
				break;
			case 4:
				value.put(String.valueOf(info.getCode()), String.valueOf(info.getTimestamp()));
				build.setTimestamp(info.getTimestamp());
				actionVector.add(build.build());
				break;
			default:
				break;
			}
		}
		// Returns false when no entry had a recognised status, so nothing is sent or stored.
		if (actionVector.size() == 0)
			return false;
		ProtoMessage.Builder2 build2 = ProtoMessage.newBuilder();
		build2.setKind(kind);
		build2.setItems(actionVector);
		String spString;
		// An unknown savetime is rejected only here, after the caller's list has already been
		// sorted.
		switch (savetime) {
		case 0:
			spString = realString;
			break;
		case 1:
			spString = batchString;
			break;
		case 2:
			spString = historyString;
			break;
		default:
			return false;
		}
		try {
			if (sContext != null) {
				// Struct event keys put the padded kind before four zeros: sid "abc" and kind 12
				// give "abc#00120000".
				String key = sid + "#" + fourDigitFormat.format(kind) + "0000";
				StatAgent.reportEventMap(sContext, key, value);
			}
			sendBatch(spString, build2.build());
			byte[] action = build2.build().toByteArray();
			return DataStore.getInstance().saveEncrypted(spString, action);
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * Orders ProcessInfo by getCode, ascending; the explicit comparisons avoid the int overflow a
	 * subtraction could produce.
	 */
	public static class TimestampComparator implements Comparator {

		@Override
		public int compare(Object obj1, Object obj2) {
			return compareTimestamp((ProcessInfo) obj1, (ProcessInfo) obj2);
		}

		public int compareTimestamp(ProcessInfo info1, ProcessInfo info2) {
			return info1.getCode() > info2.getCode() ? 1 : (info1.getCode() < info2.getCode() ? -1 : 0);
		}

	}

	private static void sendBatch(String realString, ProtoMessage build2) {
	}

}
