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
		return sImpl.simHash(text);
	}

	public static final String queryPrivate(String number, String timestamp) {
		return sImpl.queryPrivate(number, timestamp);
	}

	/**
	 * Returns null when the lookup gives no result or encoding fails. Otherwise the layout is two
	 * writeUTF strings (firstText, secondText) and then three big-endian 4-byte ints (firstCount,
	 * secondCount, thirdCount). Readers depend on this order.
	 */
	public static final byte[] query(String number, String timestamp) {
		SpamLookup.SpamResult sr = sImpl.query(number, timestamp);
		byte[] result = null;

		if (null != sr) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF(sr.firstText);
				dos.writeUTF(sr.secondText);
				dos.writeInt(sr.firstCount);
				dos.writeInt(sr.secondCount);
				dos.writeInt(sr.thirdCount);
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
		return sImpl.smsIsSpam(number, body);
	}

    public static byte[] keywordLookup(String keyword, String udid, String factory, String model) {
        return sImpl.keywordLookup(keyword, udid, factory, model);
    }
}
