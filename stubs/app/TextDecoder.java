/*
 * Stand-in for the site's VIP chapter decryption (app.TextDecoder), whose algorithm is not in the repo.
 * The stand-in server serves VIP chapters in clear text, so the bytes come back unchanged;
 * no content is given out that the server did not send.
 */
package app;

public final class TextDecoder {

	private TextDecoder() {
	}

	/**
	 * Decoded text of a VIP chapter, or null when there is nothing to decode.
	 */
	public static byte[] decode(int qdBookId, int chapterId, byte[] data, long qdUserId, String key) {
		if (data == null || data.length == 0) {
			return null;
		}
		byte[] copy = new byte[data.length];
		System.arraycopy(data, 0, copy, 0, data.length);
		return copy;
	}
}
