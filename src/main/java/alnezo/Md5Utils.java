/*
 * Hashes a string's bytes, as converted by CommonUtil.stringToBytes, with MD5. It returns 32
 * lowercase hex characters, or "" if the MD5 algorithm is unavailable.
 */
package alnezo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5(String in) {
        String ret = "";
        MessageDigest m;
        try {
            m = MessageDigest.getInstance("MD5");
            m.update(CommonUtil.stringToBytes(in));
            byte[] bytes = m.digest();
            StringBuffer logbuf = new StringBuffer(4*16);
            for(int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255. Values below 16 get a
                // leading zero so that every byte takes two digits, e.g. 10 becomes "0a".
                int val = (bytes[i] & 0xFF);
                if(val < 16)
                    logbuf.append("0");
                logbuf.append(Integer.toHexString(val));
            }
            ret = logbuf.toString();
        } catch (NoSuchAlgorithmException e) {
            CommonUtil.log("MD5Utility", "getMD5 error");
            if(StatAgent.isDebugEnabled())
                e.printStackTrace();
        }
        return ret;
    }
}
