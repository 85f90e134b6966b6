package utils;

/**
 * Decodes the Base64 audio parameter through the JDK's MIME decoder, so that line breaks may stand in it.
 */
public class Base64 {

	public static byte[] decodeToByteArray(String byteString) {
		// The MIME decoder skips every character outside the Base64 alphabet, not only line
		// breaks.
		return java.util.Base64.getMimeDecoder().decode(byteString);
	}
}
