package _360protocolsdk;

/**
 * Stand-in for the protocol SDK's first request: sends the query with a handshake, and on success
 * fills the session the server opened (its token and lifetime) for later SessionRequests.
 */
public class HandshakeRequest {

    public static class Session {
        public byte[] sessionKey;
        public String sessionToken;
        public long expireTime;
    }

    private final ProtocolConfig config;
    private final byte timeout;

    public HandshakeRequest(ProtocolConfig config, byte[][] key, byte timeout) {
        this.config = config;
        this.timeout = timeout;
    }

    public byte[] query(byte[] data, Session session) {
        Transport t = new Transport();
        byte[] answer = t.post(config, "/handshake", data, null, timeout);
        if (answer != null && t.sessionToken != null) {
            session.sessionToken = t.sessionToken;
            session.sessionKey = t.sessionToken.getBytes();
            session.expireTime = System.currentTimeMillis() + 10 * 60 * 1000L;
        }
        return answer;
    }
}
