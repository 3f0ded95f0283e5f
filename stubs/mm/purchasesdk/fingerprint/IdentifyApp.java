/*
 * Stand-in for the China Mobile MM billing SDK's native identity library (mm.purchasesdk.fingerprint
 * .IdentifyApp): response signature check (MD5 of content + app secret, in hex) and transaction ids.
 */
package mm.purchasesdk.fingerprint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IdentifyApp {
	public static int checkResponse(byte[] content, byte[] md5, byte[] secret) {
		byte[] data = new byte[content.length + secret.length];
		System.arraycopy(content, 0, data, 0, content.length);
		System.arraycopy(secret, 0, data, content.length, secret.length);
		String expected = md5Hex(data);
		return expected != null && expected.equalsIgnoreCase(new String(md5).trim()) ? 0 : -1;
	}

	public static String generateTransactionID(String appId, String deviceId, String partnerId, String imsi) {
		String seed = appId + "|" + deviceId + "|" + partnerId + "|" + imsi + "|" + System.nanoTime();
		String hex = md5Hex(seed.getBytes());
		return hex == null ? null : hex.toUpperCase();
	}

	static String md5Hex(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
