package com.qihoo360.mobilesafe.api;

import alnezo.SpamLookup;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Static entry points over a SpamLookup held in sImpl, which must be assigned before any call.
 */
public final class NativeSpamSDK {
	public static SpamLookup sImpl;

	public static final String simHash(String text) {
		return sImpl.computeSimHash(text);
	}

	public static final String queryPrivate(String number, String timestamp) {
		return sImpl.lookupLocation(timestamp, number);
	}

	/**
	 * Returns null when the lookup gives no result or encoding fails. Otherwise the layout is two
	 * writeUTF strings (name, label) and then three big-endian 4-byte ints (type,
	 * flag, subType). Readers depend on this order.
	 */
	public static final byte[] query(String number, String timestamp) {
		SpamLookup.SpamResult sr = sImpl.querySpam(timestamp, number);
		byte[] result = null;

		if (null != sr) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF(sr.name);
				dos.writeUTF(sr.label);
				dos.writeInt(sr.type);
				dos.writeInt(sr.flag);
				dos.writeInt(sr.subType);
				// An oversized text field raises UTFDataFormatException, so the method returns
				// null and never a truncated buffer.
				result = baos.toByteArray();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

		return result;
	}

	public static byte[] smsIsSpam(String number, String body) {
		return sImpl.checkSpam(number, body);
	}

    public static byte[] keywordLookup(String keyword, String udid, String factory, String model) {
        return sImpl.keywordLookup(keyword, udid, factory, model);
    }
}
