package com.qihoo360.mobilesafe.api;

import alnezo.CityLookup;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Static entry points over a CityLookup held in sImpl. sImpl must be assigned before any call, or
 * each method throws NullPointerException.
 */
public final class NativeCitySDK {
	public static CityLookup sImpl;

	/**
	 * Returns null when the lookup finds nothing or encoding fails. Otherwise it returns four
	 * writeUTF strings in the order number, province, city, carrier, so a reader must use readUTF
	 * four times in that order.
	 */
	public static final byte[] query(String number, String timestamp) {
		CityLookup.CityResult cr = sImpl.queryCity(timestamp, number);
		byte[] result = null;

		if (null != cr) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF(cr.number);
				dos.writeUTF(cr.province);
				dos.writeUTF(cr.city);
				dos.writeUTF(cr.carrier);
				// A field whose modified UTF-8 form exceeds 65535 bytes throws
				// UTFDataFormatException, an IOException, so the method returns null rather than
				// partial bytes.
				result = baos.toByteArray();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

		return result;
	}

	public static final String ypageLookup(String first, String second) {
		return sImpl.queryYpage(first, second);
	}
}
