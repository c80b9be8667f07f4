package _360protocolsdk;

/**
 * Stand-in for the cloud protocol SDK's request settings: the product id and key, whether to log,
 * and the server, taken from the system property "_360protocolsdk.server" (a placeholder host
 * otherwise).
 */
public class ProtocolConfig {
    public final String id;
    public final String key;
    public final boolean log;
    public final String serverUrl;

    public ProtocolConfig(String id, String key, boolean log) {
        this.id = id;
        this.key = key;
        this.log = log;
        this.serverUrl = System.getProperty("_360protocolsdk.server", "http://cloud.vendor.example/protocol");
    }
}
