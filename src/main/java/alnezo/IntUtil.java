/*
 * Masks positive ints to their low byte, so 300 becomes 44; zero and negatives are returned as
 * given.
 */
package alnezo;

public class IntUtil {
	public static int toUnsignedByte(int b) {
		if(b > 0) {
			return b & 0xFF;
		} else {
			return b;
		}
	}
}
