/*
 * Stand-in for the 360 Union SDK's servers (api.example/getAdInfo, stat.example/union/*.htm): the recommended
 * apps (APPS below) with their apk files (md5 of the bytes served), and the statistics the SDK sends (recorded).
 */
package standin;

import java.security.MessageDigest;

import org.json.JSONArray;

final class UnionApi {

	/** app id, package, name, description, downloads. */
	static final String[][] APPS = { { "501", "com.example.clock", "好用闹钟", "准时叫你起床", "52000" },
			{ "502", "com.example.compass", "指南针", "出门不迷路", "8000" } };

	private UnionApi() {
	}

	static byte[] apk(String[] a) {
		byte[] b = new byte[Integer.parseInt(a[0]) * 20];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (i * 13 + a[1].length());
		}
		return b;
	}

	static String md5(byte[] b) throws Exception {
		StringBuilder s = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
			s.append(String.format("%02x", x & 0xff));
		}
		return s.toString();
	}

	static void register() {
		SiteServer.route(r -> {
			SiteServer.record(r);
			JSONArray data = new JSONArray();
			for (String[] a : APPS) {
				data.put(BookApi.obj("appId", a[0], "pkgName", a[1], "appName", a[2], "appDesp", a[3], "downloadCount", a[4], "md5",
						md5(apk(a)), "appType", "1", "apkUrl", "http://api.example/union/apk/" + a[1] + ".apk", "pkg_icon_url",
						"http://image.bk.example/union/" + a[0] + ".png", "apkSize", String.valueOf(apk(a).length), "appVersion", "1.0"));
			}
			return BookApi.obj("errno", 0, "errmsg", "", "timestamp", String.valueOf(System.currentTimeMillis()), "packageId", "7",
					"data", data);
		}, "/getAdInfo");
		SiteServer.route(r -> {
			SiteServer.record(r);
			return "ok";
		}, "/union/other.htm", "/union/down.htm", "/union/install.htm");
		SiteServer.pattern("/union/apk/([\\w.]+)\\.apk", r -> {
			for (String[] a : APPS) {
				if (a[1].equals(r.match.group(1))) {
					return new SiteServer.Res("application/vnd.android.package-archive", apk(a));
				}
			}
			return null;
		});
	}
}
