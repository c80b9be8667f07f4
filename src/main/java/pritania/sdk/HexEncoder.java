/*
 * Converts bytes to a lowercase hex string, two characters per byte, high nibble first.
 */
package pritania.sdk;

public class HexEncoder {
	  public static String toHex(byte[] data) {
	        if (data == null) return null;
	        StringBuilder sb = new StringBuilder(data.length * 2);
	        for (int i = 0; i < data.length; i++) {
	            // Masking with 0x0F drops sign-extended bits, so byte -1 gives "ff".
	            sb.append(HEX_DIGITS.charAt((data[i] >> 4) & 0x0F));
	            sb.append(HEX_DIGITS.charAt(data[i] & 0x0F));
	        }
	        return sb.toString();
	    }
	  
	  private final static String HEX_DIGITS = "0123456789abcdef";
}
