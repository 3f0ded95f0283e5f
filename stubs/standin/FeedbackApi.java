/*
 * Stand-in for the site forum's feedback API (bbs.reader.example / forum.novels.example /ajax/mobileapi.ashx,
 * by ajaxmethod): a signed-in user's feedback posts (addfeedback, getfeedbacklist; "success" 0 when not signed
 * in), one post with its replies (getreviewandpostlist) and a reply to it (addpost). Part of SiteServer.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.SiteData.Account;
import standin.SiteServer.Req;

final class FeedbackApi {

	private FeedbackApi() {
	}

	static void register() {
		SiteServer.route(FeedbackApi::mobileApi, "/ajax/mobileapi.ashx");
	}

	static JSONObject post(long rid) throws Exception {
		for (JSONObject o : SiteServer.data.feedback) {
			if (o.getLong("ReviewId") == rid) {
				return o;
			}
		}
		return null;
	}

	static Object mobileApi(Req r) throws Exception {
		String method = r.s("ajaxmethod").toLowerCase();
		Account u = r.user();
		if (method.equals("getreviewandpostlist")) {
			JSONObject p = post(r.l("rid", 0));
			return p == null ? null : BookApi.obj("result", BookApi.obj("review", p.getJSONObject("review"), "posts", p.getJSONArray("posts")));
		}
		if (u == null) {
			return BookApi.obj("success", 0, "result", "请登录");
		}
		long now = System.currentTimeMillis();
		if (method.equals("addfeedback") || method.equals("addpost")) {
			String content = r.s("content").trim();
			JSONObject p = method.equals("addpost") ? post(r.l("reviewID", 0)) : null;
			if (content.length() == 0 || method.equals("addpost") && p == null) {
				return BookApi.obj("success", -1, "result", content.length() == 0 ? "内容不能为空" : "帖子不存在");
			}
			JSONObject entry = BookApi.obj("id", MoreApi.nextId(), "content", content, "createtime", now, "creatorname", u.nickname);
			if (p == null) {
				SiteServer.data.feedback.add(p = BookApi.obj("ReviewId", entry.getLong("id"), "Title", r.s("title"), "PostTime",
						new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(now)), "review", entry, "posts", new JSONArray()));
			} else {
				p.getJSONArray("posts").put(entry);
			}
			return BookApi.obj("success", 1, "result", "提交成功");
		}
		if (method.equals("getfeedbacklist")) {
			JSONArray a = new JSONArray();
			for (int i = SiteServer.data.feedback.size() - 1; i >= 0; i--) {
				JSONObject p = SiteServer.data.feedback.get(i);
				if (p.getJSONObject("review").getString("creatorname").equals(u.nickname)) {
					a.put(BookApi.obj("ReviewId", p.getLong("ReviewId"), "Title", p.getString("Title"), "PostTime", p.getString("PostTime"),
							"ReplyCount", p.getJSONArray("posts").length()));
				}
			}
			return BookApi.obj("success", 1, "data", a, "count", a.length());
		}
		return null;
	}
}
