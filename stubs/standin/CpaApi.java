/*
 * Stand-in for the CPA offers server (h5.cpa-offers.example/reader/): the offers page (calls window.SDK.download),
 * the offered apps' apk files, the reward claim for an installed offer (credits the signed-in user once per app),
 * the balance, and the client's report of installed offers ("package|version,..."). Offers: OFFERS below.
 */
package standin;

import java.util.HashSet;
import java.util.Set;

import standin.SiteServer.Req;

final class CpaApi {

	/** package, name, reward (points). */
	static final String[][] OFFERS = { { "com.example.weather", "晴雨天气", "30" }, { "com.example.notes", "随手便签", "20" } };

	static final Set<String> claimed = new HashSet<String>();

	private CpaApi() {
	}

	static String[] offer(String pkg) {
		for (String[] o : OFFERS) {
			if (o[0].equals(pkg)) {
				return o;
			}
		}
		return null;
	}

	static void register() {
		SiteServer.route(r -> {
			StringBuilder h = new StringBuilder("<html><body>");
			for (String[] o : OFFERS) {
				h.append("<a onclick=\"SDK.download('http://h5.cpa-offers.example/reader/apk/").append(o[0]).append(".apk','").append(o[0])
						.append("','").append(o[1]).append("','','").append(o[2]).append("','http://h5.cpa-offers.example/reader/claim.ashx?pkg=")
						.append(o[0]).append("')\">").append(o[1]).append(" ").append(o[2]).append("阅读币</a>");
			}
			return SiteServer.html(h.append("</body></html>").toString());
		}, "/reader/newIndex.html");
		SiteServer.route(r -> {
			String[] o = offer(r.s("pkg"));
			SiteData.Account u = r.user();
			if (u == null || o == null) {
				return BookApi.obj("Result", -1, "Message", u == null ? "请先登录" : "没有这个应用");
			}
			if (!claimed.add(u.id + "/" + o[0])) {
				return BookApi.obj("Result", 1, "Message", "已经领取过" + o[1] + "的阅读币");
			}
			u.balance += Integer.parseInt(o[2]);
			return BookApi.obj("Result", 0, "Message", "安装" + o[1] + "获得" + o[2] + "阅读币");
		}, "/reader/claim.ashx");
		SiteServer.route(r -> {
			SiteData.Account u = r.user();
			return u == null ? BookApi.obj("Result", -1) : BookApi.obj("Result", 0, "Data", BookApi.obj("Balance", String.valueOf(u.balance)));
		}, "/reader/balance.ashx");
		SiteServer.route(r -> {
			SiteServer.record(r);
			boolean ok = r.s("apps").length() > 0;
			for (String a : r.s("apps").split(",")) {
				ok &= a.matches("[\\w.]+\\|\\d+");
			}
			return BookApi.obj("Result", ok ? 0 : -1);
		}, "/reader/applist.ashx");
		SiteServer.pattern("/reader/apk/([\\w.]+)\\.apk", r -> {
			String[] o = offer(r.match.group(1));
			if (o == null) {
				return null;
			}
			byte[] apk = new byte[Integer.parseInt(o[2]) * 1024];
			for (int i = 0; i < apk.length; i++) {
				apk[i] = (byte) (i * 7 + o[0].length());
			}
			return new SiteServer.Res("application/vnd.android.package-archive", apk);
		});
	}
}
