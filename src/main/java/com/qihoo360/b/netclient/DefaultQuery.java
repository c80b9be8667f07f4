/*
 * Sends a registry payload through a new RegistrationClient on each call, and offers findKey to
 * check a key and token pair before use.
 */
package com.qihoo360.b.netclient;

/**
 * The registry query without a key: the payload goes out as it is and the reply comes back as
 * it is.
 */
public class DefaultQuery {

    /** A cipher key with its token (at least two bytes, sent in the packet header). */
    public static class KeyInfo {
        public final byte[] key;
        public final byte[] token;

        public KeyInfo(byte[] key, byte[] token) {
            this.key = key;
            this.token = token;
        }
    }

    /**
     * keys holds a key and its token, in that order; null when there is no usable pair.
     */
    public static KeyInfo findKey(byte[][] keys) {
        // Only the first two entries are read; for example, three arrays still give a pair made
        // from the first two.
        if (keys == null || keys.length < 2 || keys[0] == null || keys[1] == null) {
            return null;
        }
        int len = keys[0].length;
        // Accepted key lengths are the AES sizes PacketCipher takes: 16, 24 or 32 bytes.
        if ((len != 16 && len != 24 && len != 32) || keys[1].length < 2) {
            return null;
        }
        return new KeyInfo(keys[0], keys[1]);
    }

    public RegistrationClient.SendResult send(byte[] data, boolean userUDP, String url, String dnsName,
            int dnsTimeout, int timeout, byte[][] keys, byte version, boolean standby) {
        RegistrationClient client = new RegistrationClient(url, dnsName, dnsTimeout, timeout);
        // A standby send uses postData and does not consult userUDP; otherwise sendQuery receives
        // userUDP.
        return standby ? client.postData(data) : client.sendQuery(data, userUDP);
    }
}
