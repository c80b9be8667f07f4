/*
 * Contract for number and message spam lookups; results come back either as a SpamResult holder or
 * as raw byte arrays for the caller to decode.
 */
package alnezo;

/**
 * Spam and mark lookups of the native library (NativeSpamLookup), also served to plugins through
 * NativeSpamSDK.
 */
public interface SpamLookup {

    class SpamResult {
        public String name;
        public String label;
        public int type;
        public int flag;
        public int subType;
    }

    String computeSimHash(String number);

    String lookupLocation(String type, String number);

    SpamResult querySpam(String simhashResult, String number);

    byte[] checkSpam(String addr, String body);

    byte[] keywordLookup(String lk1, String rk1, String rk2, String rk3);
}
