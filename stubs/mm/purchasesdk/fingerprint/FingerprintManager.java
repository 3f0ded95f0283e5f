/*
 * Stand-in for the China Mobile MM billing SDK's device fingerprint (a native library in the SDK):
 * when enabled, the fingerprint is the MD5 of the device's build fields and the SDK's device id.
 * Status 0 = ready.
 */
package mm.purchasesdk.fingerprint;

import android.os.Build;

import mm.purchasesdk.common.SdkContext;

public class FingerprintManager {
	public static boolean enabled = false;
	private static int status = -6;
	private static String fingerprint;

	public static synchronized String getFingerprint() {
		if (fingerprint == null) {
			String seed = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT + "|" + SdkContext.getDeviceId();
			fingerprint = IdentifyApp.md5Hex(seed.getBytes());
			status = fingerprint == null ? -1 : 0;
		}
		return fingerprint;
	}

	public static synchronized int getStatus() {
		return status;
	}
}
