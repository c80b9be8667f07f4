package _360protocolsdk;

/**
 * Stand-in for the protocol SDK's request within an open session. Error code 2: the server no
 * longer knows the session; 1: any other failure.
 */
public class SessionRequest {
    private final ProtocolConfig config;
    private final String token;
    private final byte timeout;
    private int errorCode;

    public SessionRequest(ProtocolConfig config, byte[] sessionKey, String sessionToken, byte timeout) {
        this.config = config;
        this.token = sessionToken;
        this.timeout = timeout;
    }

    public byte[] query(byte[] data) {
        Transport t = new Transport();
        byte[] answer = t.post(config, "/session", data, token, timeout);
        errorCode = answer != null ? 0 : (t.status == 401 ? 2 : 1);
        return answer;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
