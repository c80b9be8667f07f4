package ixnetra;

@Deprecated
public class TextCodec {
	
	
	/**
	 * Reverses the characters, then swaps each pair, such as "abcd" finally becomes "cdab"
	 * 
	 * @param chars
	 *            to be handled characters
	 */
	public static String reversePairs(String chars) {
		StringBuffer sb = new StringBuffer(chars).reverse();
		int count = sb.length();
		// Stops before the last character when the length is odd, so "abc" reverses to "cba" and
		// becomes "bca".
		for (int i = 0; i < count - 1; i += 2) {
			char t = sb.charAt(i);
			sb.setCharAt(i, sb.charAt(i + 1));
			sb.setCharAt(i + 1, t);
		}
		return sb.toString();
	}
	
	// XOR key bytes (placeholder)
	private static final byte[] xorKey = { (byte) 0, (byte) 0, (byte) 0, (byte) 0 };

	/**
	 * XOR by four byte
	 */
	public static byte[] xorWithKey(byte[] arr) {
		if (arr == null)
			return null;
		int c = arr.length;
		for (int i = 0; i < c; i++) {
			// Modifies the passed array in place and returns that same array.
			arr[i] ^= xorKey[i % 4];
		}
		return arr;
	}

	
	
	
}
