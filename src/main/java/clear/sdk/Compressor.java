/*
 * Thin wrapper over NativeBridge that returns null, instead of calling the native compress or
 * decompress, when NativeBridge.isAvailable() is false.
 */
package clear.sdk;

public class Compressor {

	public static byte[] compress(byte[] input, int offset, int length, boolean flimit){
		if (!NativeBridge.isAvailable()) {
			return null;
		}
		return NativeBridge.compress(input, offset, length, flimit);
	}
	
	public static byte[] decompress(byte[] input, int inputOffset, int inputLength, int outputLength, boolean flimit){
		if (!NativeBridge.isAvailable()) {
			return null;
		}
		
		return NativeBridge.decompress(input, inputOffset, inputLength, outputLength, flimit);
	}
}
