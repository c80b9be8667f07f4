/*
 * Wraps a request payload into an encrypted packet with a 12-byte header, sends it through
 * RegistrationClient, and turns a successful reply back into plaintext. send stores the payload
 * and key id, calls wrap to build packet, and picks postData or sendQuery. It runs unwrap only
 * when the client reported success with errorCode -1. unwrap reverses wrap: it checks the header,
 * decrypts and decodes the body, and compares a checksum of the result with the int held in header
 * bytes 6 to 9. Failures in unwrap surface as ErrorCodeException codes, which send copies into the
 * reply's errorCode.
 */
package com.qihoo360.b.netclient;

import com.qihoo360.b.netclient.QueryService.ErrorCodeException;
import com.qihoo360.cloud.net.client.codec.BytesCodec;
import com.qihoo360.cloud.net.client.codec.Checksum;
import com.qihoo360.cloud.net.client.codec.IntBytes;
import com.qihoo360.cloud.net.client.codec.PacketCipher;

public class EncryptedQuery {

	private byte[] payload, packet;
	/**
	 * Default key id written at header byte 10; send overwrites it before each wrap.
	 */
	private byte keyId = 10;
	private int responseType = 0;
	private final byte[] key, token;
	
	public EncryptedQuery(byte[] key, byte[] tokenBytes) {
		this.key = key;
		this.token = tokenBytes;
	}
	
	private byte[] unwrap(byte[] data) {
		if (data == null) throw new ErrorCodeException(1101);
		// Twelve bytes is the smallest reply that can hold the header, so shorter input is
		// rejected before any header index is read.
		if (data.length < 12) throw new ErrorCodeException(1109);
		int index, headlen, bodylen = 0;
		byte[] body = null;
		
		// data[0] is a signed byte, so bodylen is only meaningful once the check below confirms
		// 12; e.g. a 40-byte reply gives a 28-byte body.
		headlen = data[0];
		bodylen = data.length - headlen;
		
		if (headlen != 12) throw new ErrorCodeException(1102);
		if (data[1] != 11) throw new ErrorCodeException(1103);
		if (data[2] != 2) throw new ErrorCodeException(1104);
		
		int errCode = data[3];
		responseType = data[2] >> 4;
		body = new byte[bodylen];
		index = 0;
		for (int i = headlen; i < data.length; i++) {
			body[index++] = data[i];
		}
		
		// Bytes 6 to 9 carry the checksum that wrap stored; it is compared with the checksum of
		// the decoded plaintext, not of the ciphertext.
		byte[] keyIdBytes = new byte[4];
		for (int i = 0; i < 4; i++) {
			keyIdBytes[i] = data[6 + i];
		}
		
		byte[] de = PacketCipher.decrypt(this.key, body);
		if (de == null) throw new ErrorCodeException(1105, errCode);
		byte[] dun = BytesCodec.decode(de);
		if (dun == null) throw new ErrorCodeException(1106, data[2]);

		if (Checksum.compute(dun) != IntBytes.toInt(keyIdBytes, true))
			throw new ErrorCodeException(1107);
		return dun;
	}
	
	private void wrap() {
		try {
			// Order is encode then encrypt, so unwrap must decrypt then decode. Any exception
			// here, including a token shorter than two bytes, is swallowed and leaves packet
			// unchanged.
			byte[] zip = BytesCodec.encode(this.payload);
			byte[] en = PacketCipher.encrypt(this.key, zip);
			
			if (en != null) {
				this.packet = new byte[en.length + 12];
				this.packet[0] = (byte)12;
				this.packet[1] = (byte)11;
				this.packet[2] = (byte)2;
				this.packet[3] = (byte)3;
				this.packet[4] = this.token[0];
				this.packet[5] = this.token[1];
				
				// Checksum is taken over the raw payload before encoding, matching what unwrap
				// checks after decoding.
				int offset = Checksum.compute(this.payload);
				byte[] osb = IntBytes.toBytes(offset, true);
				
				for (int i = 0; i < osb.length; i++) {
					this.packet[6 + i] = osb[i];
				}
				
				this.packet[10] = keyId;
				this.packet[11] = 0;
				for (int i = 0; i < en.length; i++)
					this.packet[12 + i] = en[i];
			}
		} catch (Exception e) {};
	}
	
	public int getResponseType() {
		return this.responseType;
	}
	
	public RegistrationClient.SendResult send(
			byte[] data, boolean isPost, String url, 
			String dnsName, int dnsTimeout, int timeout, byte keyId, boolean standby) {
		// send writes instance fields that wrap and unwrap read, so one instance should not run
		// sends concurrently.
		this.payload = data;
		this.keyId = keyId;
		this.wrap();
		RegistrationClient client = new RegistrationClient(url, dnsName, dnsTimeout, timeout);
		RegistrationClient.SendResult sr = null;
		if (standby) {
			sr = client.postData(packet);
		} else {
			sr = client.sendQuery(packet, isPost);
		}
		sr.primary.transport = 11;	//请求类型为Cloud
		// On an unwrap failure errorCode is replaced while data keeps the undecrypted reply bytes.
		if (sr.primary.errorCode == -1) {
			try {
				sr.primary.data = this.unwrap(sr.primary.data);
			} catch (ErrorCodeException e) {
				sr.primary.errorCode = e.getCode();
			} catch (Throwable t) {
				sr.primary.errorCode = 1199;
				sr.primary.errorMessage = t.toString();
			}
		}
		return sr;
	}
	
}
