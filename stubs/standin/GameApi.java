/*
 * Stand-in for the site's games centre (GameArea): the hall's banners and game list with the newest notice,
 * the game lists by rank, a game's detail with its comments (posting, endorsing), news, gift-code batches
 * (claiming hands out the batch's next code), the message list after the last id the client keeps, the
 * games' apk files (from a Range's start), and a game's coin exchange (its "recharge": the user's points into
 * the game's coins at its rate, in one of its areas; refused while the balance is short). Read from the data
 * set /standin/data/games.json. Part of SiteServer.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.SiteServer.Req;

final class GameApi {

	static JSONObject set;

	private GameApi() {
	}

	static synchronized JSONObject set() throws Exception {
		if (set == null) {
			set = new JSONObject(new String(SiteData.readAll(GameApi.class.getResourceAsStream("/standin/data/games.json")), "UTF-8"));
		}
		return set;
	}

	static List<JSONObject> games() throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray a = set().getJSONArray("games");
		for (int i = 0; i < a.length(); i++) {
			l.add(a.getJSONObject(i));
		}
		return l;
	}

	static JSONObject game(String id) throws Exception {
		for (JSONObject g : games()) {
			if (String.valueOf(g.getInt("id")).equals(id.trim())) {
				return g;
			}
		}
		return null;
	}

	static String apk(JSONObject g) throws Exception {
		return "http://files.rd.example/game/" + g.getString("pkg") + ".apk";
	}

	/** A game as the lists carry it. */
	static JSONObject listed(JSONObject g) throws Exception {
		return BookApi.obj("GameId", String.valueOf(g.getInt("id")), "GameName", g.getString("name"), "ImageUrl",
				"http://image.bk.example/game/" + g.getInt("id") + ".jpg", "EndOrseNum", String.valueOf(g.getInt("endorse")), "GameAppUrl",
				apk(g), "VerSion", g.getString("version"), "Rank", g.getString("rank"), "PackageName", g.getString("pkg"), "Gametype",
				g.getString("type"), "GameSize", g.getString("size"), "ClassName", g.getString("cls"), "Type", g.getString("hot"));
	}

	static JSONArray page(List<JSONObject> all, Req r) {
		int size = Math.max(1, r.i("pageSize", 20)), from = (Math.max(1, r.i("pageIndex", 1)) - 1) * size;
		JSONArray a = new JSONArray();
		for (int i = from; i < Math.min(all.size(), from + size); i++) {
			a.put(all.get(i));
		}
		return a;
	}

	static JSONObject data(Object d) throws Exception {
		return BookApi.obj("Result", 0, "Data", d);
	}

	/** The notices, newest first: a notice naming a game is that game's message (type 2, its first news). */
	static List<JSONObject> messages(long after) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray n = set().getJSONArray("notices");
		for (int i = n.length() - 1; i >= 0 && i + 1 > after; i--) {
			String title = n.getString(i), news = "";
			for (JSONObject g : games()) {
				if (title.startsWith(g.getString("name")) && g.getJSONArray("news").length() > 0) {
					news = g.getInt("id") + "01";
				}
			}
			l.add(BookApi.obj("MsgId", String.valueOf(i + 1), "MsgTitle", title, "MsgType", news.length() > 0 ? "2" : "1", "RelNewsId", news,
					"JsonCreateTime", String.valueOf(1350000000000L + i * 86400000L)));
		}
		return l;
	}

	static List<JSONObject> comments(JSONObject g) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray c = g.getJSONArray("comments");
		for (int i = c.length() - 1; i >= 0; i--) {
			JSONArray x = c.getJSONArray(i);
			l.add(BookApi.obj("Id", String.valueOf(g.getInt("id") * 1000 + i), "GameId", String.valueOf(g.getInt("id")), "UserId", "0",
					"NickName", x.getString(0), "Comments", x.getString(1), "CeateTime", "/Date(" + (1354000000000L + i * 60000L) + ")/"));
		}
		return l;
	}

	static void register() {
		SiteServer.route(r -> {
			JSONArray vouch = new JSONArray(), list = new JSONArray();
			JSONArray b = set().getJSONArray("banners");
			for (int i = 0; i < b.length(); i++) {
				vouch.put(BookApi.obj("Content", String.valueOf(b.getJSONArray(i).getInt(0)), "Name", b.getJSONArray(i).getString(1),
						"ImageUrl", "http://image.bk.example/game/banner" + i + ".jpg", "Type", "1"));
			}
			for (JSONObject g : games()) {
				list.put(listed(g));
			}
			List<JSONObject> msgs = messages(0);
			Object last = msgs.isEmpty() ? JSONObject.NULL : msgs.get(0);
			return data(BookApi.obj("GetFirstVouch", vouch, "GetGameList", list, "GetNewGameList", list, "GetHotGameList", list,
					"NewGameMsgInfo", last));
		}, "/GameArea/GetGameFnewpageList.ashx", "/GameArea/GetGameFpageList.ashx");
		SiteServer.route(r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject g : games()) {
				if (r.s("rank").length() == 0 || r.s("rank").equals(g.getString("rank"))) {
					l.add(listed(g));
				}
			}
			return data(page(l, r));
		}, "/GameArea/GetGameList.ashx");
		SiteServer.route(r -> {
			JSONObject g = game(r.s("gid"));
			if (g == null) {
				return BookApi.obj("Result", -1, "Data", JSONObject.NULL);
			}
			JSONObject info = listed(g).put("UpDateTime", "/Date(" + g.getLong("updated") + ")/").put("Description", g.getString("description"));
			for (int i = 1; i <= 4; i++) {
				info.put("ImageUrl" + i, "http://image.bk.example/game/" + g.getInt("id") + "_" + i + ".jpg");
			}
			List<JSONObject> c = comments(g);
			return data(BookApi.obj("GameInfo", info, "GetGameCommentList", new JSONArray(c.subList(0, Math.min(20, c.size())))));
		}, "/GameArea/GetNewGameInfo.ashx", "/GameArea/GetGameInfo.ashx");
		SiteServer.route(r -> {
			JSONObject g = game(r.s("gid"));
			return g == null ? null : data(page(comments(g), r));
		}, "/GameArea/GetGameCommentList.ashx");
		SiteServer.route(r -> {
			JSONObject g = game(r.s("gid"));
			if (g == null || r.s("content").trim().length() == 0) {
				return BookApi.obj("Result", "-1", "msg", "评论失败");
			}
			SiteData.Account u = r.user();
			g.getJSONArray("comments").put(new JSONArray().put(u == null ? "书友" : u.nickname).put(r.s("content")));
			return BookApi.obj("Result", "0", "msg", "评论成功");
		}, "/GameArea/AddComments.ashx");
		SiteServer.route(r -> {
			JSONObject g = game(r.s("gid"));
			if (g == null) {
				return BookApi.obj("Result", "-1", "msg", "评分失败");
			}
			g.put("endorse", g.getInt("endorse") + 1);
			return BookApi.obj("Result", "0", "msg", "评分成功");
		}, "/GameArea/AddGameEndorse.ashx");
		SiteServer.route(r -> {
			JSONObject g = game(r.s("gid"));
			if (g == null) {
				return null;
			}
			List<JSONObject> l = new ArrayList<JSONObject>();
			JSONArray n = g.getJSONArray("news");
			for (int i = n.length() - 1; i >= 0; i--) {
				JSONArray x = n.getJSONArray(i);
				l.add(BookApi.obj("NewsId", g.getInt("id") + "0" + (i + 1), "NewsTitle", x.getString(0), "NewsType", "1", "NewsContent",
						x.getString(1), "JsonCreateTime", String.valueOf(x.getLong(2)), "JsonPublishTime", String.valueOf(x.getLong(2)),
						"JsonExpireTime", String.valueOf(x.getLong(2) + 30 * 86400000L)));
			}
			return data(page(l, r)).put("Dtimer", String.valueOf(System.currentTimeMillis()));
		}, "/GameArea/GetGameNewsList.ashx");
		SiteServer.route(r -> {
			JSONObject g = game(r.s("gid"));
			if (g == null) {
				return null;
			}
			List<JSONObject> l = new ArrayList<JSONObject>();
			JSONArray b = g.getJSONArray("gifts");
			for (int i = 0; i < b.length(); i++) {
				JSONObject x = b.getJSONObject(i);
				l.add(BookApi.obj("BatchId", String.valueOf(x.getInt("bid")), "GameServerName", x.getString("server"), "IsActived",
						x.has("given") ? "1" : "0", "ActiveCode", x.optString("given"), "GameUrl", apk(g)));
			}
			return data(page(l, r));
		}, "/GameArea/GetGameActiveCodeList.ashx");
		SiteServer.route(r -> {
			for (JSONObject g : games()) {
				JSONArray b = g.getJSONArray("gifts");
				for (int i = 0; i < b.length(); i++) {
					JSONObject x = b.getJSONObject(i);
					if (String.valueOf(x.getInt("bid")).equals(r.s("bid"))) {
						if (x.has("given")) {
							return BookApi.obj("Result", "0", "msg", "已领取", "data", x.getString("given"));
						}
						if (x.getJSONArray("codes").length() == 0) {
							return BookApi.obj("Result", "-1", "msg", "激活码已领完", "data", "");
						}
						x.put("given", x.getJSONArray("codes").remove(0));
						return BookApi.obj("Result", "0", "msg", "领取成功", "data", x.getString("given"));
					}
				}
			}
			return BookApi.obj("Result", "-1", "msg", "礼包不存在", "data", "");
		}, "/GameArea/AddActiveCode.ashx");
		SiteServer.route(r -> {
			JSONObject g = game(r.s("appId")), c = g == null ? null : g.optJSONObject("recharge");
			SiteData.Account u = r.user();
			String area = c == null ? null : c.getJSONArray("areas").optString(r.i("areaid", 0) - 1, null);
			if (area == null || u == null) {
				return BookApi.obj("Result", -1, "Data", JSONObject.NULL);
			}
			JSONArray money = new JSONArray(), a = c.getJSONArray("amounts");
			for (int i = 0; i < a.length(); i++) {
				money.put(BookApi.obj("Price", a.getInt(i) * c.getInt("rate") + c.getString("coin"), "ReChageValue", a.getInt(i) + "起点币"));
			}
			return data(BookApi.obj("gameName", g.getString("name"), "gameAreaName", area, "userName", u.account, "userBlance",
					String.valueOf(u.balance), "PriceRateDesc", "1起点币=" + c.getInt("rate") + c.getString("coin"), "Money", money));
		}, "/GameArea/GetGameReChageInfo.ashx");
		SiteServer.route(r -> {
			JSONObject g = game(r.s("gid")), c = g == null ? null : g.optJSONObject("recharge");
			SiteData.Account u = r.user();
			String area = c == null ? null : c.getJSONArray("areas").optString(r.i("aid", 0) - 1, null);
			int price = r.i("price", 0);
			if (area == null || u == null || price <= 0) {
				return BookApi.obj("Result", "-1", "Message", "充值失败");
			}
			if (u.balance < price) {
				return BookApi.obj("Result", "-4", "Message", "余额不足，请充值");
			}
			BookApi.spend(u, g.getString("name") + " " + area + " " + price * c.getInt("rate") + c.getString("coin"), price);
			return BookApi.obj("Result", "0", "Message", "兑换成功");
		}, "/api/AddGameRecharg.ashx");
		SiteServer.route(r -> data(page(messages(r.l("mid", 0)), r)), "/GameArea/GetMsgList.ashx");
		SiteServer.route(r -> {
			SiteServer.record(r);
			return BookApi.obj("Result", "0");
		}, "/gamearea/ADDgameVoteLog.ashx");
		SiteServer.pattern("/game/([\\w.]+)\\.apk", r -> {
			for (JSONObject g : games()) {
				if (g.getString("pkg").equals(r.match.group(1))) {
					byte[] apk = new byte[(int) (Double.parseDouble(g.getString("size").replace("M", "")) * 4096)];
					for (int i = 0; i < apk.length; i++) {
						apk[i] = (byte) (i * 31 + g.getInt("id"));
					}
					int from = r.range == null ? 0 : Math.min(apk.length, Integer.parseInt(r.range.replaceAll("bytes=(\\d+)-.*", "$1")));
					SiteServer.Res res = new SiteServer.Res("application/vnd.android.package-archive", java.util.Arrays.copyOfRange(apk, from, apk.length));
					res.status = r.range == null ? 200 : 206;
					return res;
				}
			}
			return null;
		});
	}
}
