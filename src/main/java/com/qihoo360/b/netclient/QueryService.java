/*
 * Chooses between a plain DefaultQuery and an EncryptedQuery for one request, depending on whether
 * DefaultQuery.findKey yields key information for the keys array. With a key, the encrypted reply
 * is returned unless its data is null and the query reports response type 2, in which case the
 * same request is resent through DefaultQuery. Null or empty data returns null without sending
 * anything.
 */
package com.qihoo360.b.netclient;

public class QueryService {

	private byte[][] keys = null;
	private int version = 10;
	
	public RegistrationClient.SendResult query(
		byte[] data, boolean userUDP, String url, 
			String dnsName, int dnsTimeout, int timeout, boolean standby) {
		if (data == null || data.length == 0)
			return null;
		
		RegistrationClient.SendResult sr = null;
		DefaultQuery.KeyInfo fs = DefaultQuery.findKey(keys);
		if (fs == null) {
			DefaultQuery de = new DefaultQuery();
			return de.send(data, userUDP, url, dnsName, dnsTimeout, timeout, 
					keys, (byte)version, standby);
		} else {
			// userUDP reaches RegistrationClient.sendQuery as isPost, where true lets small
			// packets try UDP first.
			byte[] key = fs.key, p = fs.token;
			EncryptedQuery ecr = new EncryptedQuery(key, p);
			sr = ecr.send(data, userUDP, url, dnsName, dnsTimeout, timeout, (byte)version, standby);	
			if (sr.primary.data == null) {
				int type = ecr.getResponseType();
				if (type == 2) {
					DefaultQuery de = new DefaultQuery();
					sr = de.send(data, userUDP, url, dnsName, dnsTimeout, timeout, 
							keys, (byte)version, standby);
				}
			}
		}
		return sr;
	}
	
	public RegistrationClient.SendResult query(
			byte[] data, boolean userUDP, String url, String dnsName, boolean standby) {
		// Defaults: 2000 ms for the UDP wait and 20000 ms for the HTTP timeout.
		return this.query(data, userUDP, url, dnsName, 2000, 20000, standby);
	}
	
	/**
	 * Unchecked, so unwrap can throw it without declaring it; send reads only code through
	 * getCode.
	 */
	public static class ErrorCodeException extends RuntimeException {
		private int code = 0;
		private int detail = 0;
		public ErrorCodeException(int code) {
			this.code = code;
		}
		
		public ErrorCodeException(int code, int detail) {
			this.code = code;
			this.detail = detail;
		}

		public int getCode() {
			return code;
		}
	}
	
}
