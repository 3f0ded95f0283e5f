/*
 * Guards a method by requiring that some package under the current Binder caller's uid is signed
 * to match an expected hash, and throws SecurityException otherwise; an app running under one
 * fixed package name skips the check. For each caller package, the MD5 hex of its first usable
 * certificate plus the package name is DES-encrypted with a fixed key, the MD5 hex of that result
 * is compared with pluginHashInApps, and the first match returns.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.text.TextUtils;

public final class SignatureChecker {

	public static void enforceCallerSignature(Context context, String name,
			String pluginHashInApps) {
		boolean sign = false;
		if (context.getPackageName().equals("com.example.qihoo360.union")) {
			return;
		}
		PackageManager pm = context.getPackageManager();
		// Binder.getCallingUid reports the process making the current IPC call, or this process's
		// own uid outside a binder call.
		String[] pkgs = pm.getPackagesForUid(Binder.getCallingUid());
		if ((pkgs != null) && (pkgs.length > 0)) {
			for (String pkg : pkgs) {
				String appHashInPhone = getSignatureHash(pm, pkg);
				// An empty expected hash skips every package, so the call always ends in the
				// exception.
				if (TextUtils.isEmpty(appHashInPhone)
						|| TextUtils.isEmpty(pluginHashInApps)) {
					continue;
				}
				sign = pluginHashInApps.equals(appHashInPhone == null ? ""
						: HexUtil.toHex(CryptoUtil.md5(appHashInPhone
								.getBytes())));
				if (sign) {
					return;
				}
			}
		}
		throw new SecurityException("Permission denied: invoke this method of the " + name
						+ ".");
	}

	private static String getSignatureHash(PackageManager pm, String packageName) {
		try {
			PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signs = info.signatures;
			if ((signs == null) || (signs.length <= 0)) {
				return null;
			}
			for (Signature s : signs) {
				byte[] signByte = s.toByteArray();
				String hash = (signByte == null) ? "" : HexUtil.toHex(CryptoUtil.md5(signByte));
				if (!TextUtils.isEmpty(hash)) {
					return CryptoUtil.encryptDes(new StringBuilder(hash).append(
									packageName).toString(),
									"<SIGNATURE_KEY>").toString();
				}
			}
		} catch (Exception ignored) {
		}
		return null;
	}
}
