/*
 * Stand-in for the rest of the novel site's services the app calls: reviews and their replies and votes,
 * interaction (recommendation / monthly votes / rewards; rewards cost points and are refused as unpaid while
 * the balance is short), user info, activation codes, the shelf-share image, daily reading, book clicks,
 * the client config, device and statistics reports (recorded). Part of SiteServer.
 */
package standin;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.SiteData.Account;
import standin.SiteData.Book;
import standin.SiteServer.Req;

final class MoreApi {

	static final int REPLY_PAGE = 30;
	static final int REWARD_PRICE = 100;
	private static long nextId = 10000;

	private MoreApi() {
	}

	static SiteData data() {
		return SiteServer.data;
	}

	static synchronized long nextId() {
		return ++nextId;
	}

	static JSONObject review(long id) throws Exception {
		for (JSONObject o : data().reviews) {
			if (o.getLong("Id") == id) {
				return o;
			}
		}
		return null;
	}

	/** A review as the lists carry it: its fields without the replies, with the reply count. */
	static JSONObject listed(JSONObject review) throws Exception {
		JSONObject o = new JSONObject(review.toString());
		o.remove("Replies");
		return o.put("ReviewId", review.getLong("Id")).put("PostCount", review.getJSONArray("Replies").length()).put("From", "")
				.put("UserHeadIcon", "");
	}

	static void register() {
		SiteServer.route(MoreApi::reviews, "/api/GetReview.ashx");
		SiteServer.route(MoreApi::replies, "/api/GetReviewReply.ashx");
		SiteServer.route(MoreApi::addReview, "/api/AddReview.ashx");
		SiteServer.route(MoreApi::addReply, "/api/AddReviewReply.ashx");
		SiteServer.route(MoreApi::vote, "/api/VoteReview.ashx");
		SiteServer.route(MoreApi::interaction, "/ClientInterface/IGetInteraction.aspx");
		SiteServer.route(MoreApi::setInteraction, "/ClientInterface/ISetInteraction.aspx");
		SiteServer.route(MoreApi::userInfo, "/BookStoreAPI/GetUserInfo.ashx");
		SiteServer.route(r -> r.user() == null ? BookApi.notLoggedIn() : BookApi.result(-1, "激活码无效"),
				"/api/ActiveCodeMgrBase.ashx");
		SiteServer.route(r -> {
			for (String id : r.s("bookIds").split(",")) {
				if (data().book(BookApi.parse(id)) == null) {
					return null;
				}
			}
			return SiteServer.jpeg(SiteServer.cover());
		}, "/api/GetBookShareImg.ashx");
		SiteServer.route(MoreApi::dailyReading, "/api/GetDailyReading.ashx");
		SiteServer.route(MoreApi::bookClick, "/api/AddBookClick.ashx");
		SiteServer.route(r -> {
			Account u = r.user();
			return BookApi.obj("Balance", u == null ? 0 : u.balance, "PendingData", "", "SplashBackground", "");
		}, "/api/GetConfig.ashx");
		SiteServer.route(r -> {
			SiteServer.record(r);
			return BookApi.result(0, "");
		}, "/api/AddDeviceInfo.ashx", "/api/R6.ashx");
		SiteServer.route(MoreApi::stat, "/statajax.aspx");
	}

	/** A book's reviews, newest first, 20 a page. */
	static Object reviews(Req r) throws Exception {
		int bookId = r.i("BookId", 0);
		JSONArray all = new JSONArray();
		List<JSONObject> list = data().reviews;
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).getInt("BookId") == bookId) {
				all.put(listed(list.get(i)));
			}
		}
		JSONArray page = new JSONArray();
		int from = (Math.max(1, r.i("PageIndex", 1)) - 1) * StoreApi.PAGE_SIZE;
		for (int i = from; i < Math.min(all.length(), from + StoreApi.PAGE_SIZE); i++) {
			page.put(all.get(i));
		}
		return BookApi.obj("Result", 0, "Message", "", "Data", page, "Count", all.length());
	}

	/** A review's replies after LastPostId (0: from the start), 30 a page. */
	static Object replies(Req r) throws Exception {
		JSONObject review = review(r.l("ReviewId", 0));
		if (review == null) {
			return BookApi.result(-1, "书评不存在");
		}
		long after = r.l("LastPostId", 0);
		JSONArray page = new JSONArray();
		JSONArray all = review.getJSONArray("Replies");
		for (int i = 0; i < all.length() && page.length() < REPLY_PAGE; i++) {
			if (all.getJSONObject(i).getLong("PostId") > after) {
				page.put(new JSONObject(all.getJSONObject(i).toString()).put("UserHeadIcon", "").put("From", ""));
			}
		}
		return BookApi.obj("Result", 0, "Message", "", "Data", page);
	}

	/** Posts a review; with a=d (addreview.ashx?a=d&ReviewId=) deletes one of the user's own reviews. */
	static Object addReview(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return BookApi.notLoggedIn();
		}
		if ("d".equalsIgnoreCase(r.s("a"))) {
			JSONObject review = review(r.l("ReviewId", 0));
			if (review == null || review.optLong("UserId") != u.id) {
				return BookApi.result(-1, "只能删除自己的书评");
			}
			data().reviews.remove(review);
			return BookApi.result(0, "删除成功");
		}
		Book b = data().book(r.i("BookId", 0));
		String content = r.s("content").trim();
		if (b == null || content.length() == 0) {
			return BookApi.result(-1, b == null ? "书籍不存在" : "内容不能为空");
		}
		long id = nextId();
		data().reviews.add(new JSONObject().put("Id", id).put("BookId", b.id).put("NickName", u.nickname)
				.put("Title", r.s("title")).put("PostContent", content).put("CreateTime", System.currentTimeMillis())
				.put("VoteYes", 0).put("VoteAgainst", 0).put("Replies", new JSONArray()).put("UserId", u.id));
		JSONObject o = BookApi.result(0, "发表成功");
		return o.put("ReviewId", id);
	}

	static Object addReply(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return BookApi.notLoggedIn();
		}
		JSONObject review = review(r.l("ReviewId", 0));
		String content = r.s("content").trim();
		if (review == null || content.length() == 0) {
			return BookApi.result(-1, review == null ? "书评不存在" : "内容不能为空");
		}
		long id = nextId();
		review.getJSONArray("Replies").put(new JSONObject().put("PostId", id).put("ReviewId", review.getLong("Id"))
				.put("NickName", u.nickname).put("PostContent", content).put("CreateTime", System.currentTimeMillis()));
		return BookApi.result(0, "回复成功").put("PostId", id);
	}

	/** Votes for (Type 0) or against (Type 1) a review. */
	static Object vote(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return BookApi.notLoggedIn();
		}
		JSONObject review = review(r.l("ReviewId", 0));
		if (review == null) {
			return BookApi.result(-1, "书评不存在");
		}
		String key = r.i("Type", 0) == 0 ? "VoteYes" : "VoteAgainst";
		review.put(key, review.getInt(key) + 1);
		return BookApi.result(0, "投票成功");
	}

	static Object interaction(Req r) throws Exception {
		Book b = data().book(r.i("BookId", 0));
		if (b == null) {
			return BookApi.result(-1, "书籍不存在");
		}
		Account u = r.user();
		return BookApi.obj("Result", 0, "Message", "", "Data", BookApi.obj("BookId", b.id, "BookName", b.name, "AuthorName", b.author,
				"BookStatus", b.status, "Recommend", b.recommend, "VoteMonth", b.vote, "Balance", u == null ? 0 : u.balance,
				"NickName", u == null ? "" : u.nickname));
	}

	/** Recommendation and monthly votes count up; a reward (打赏, moneyType > 0) costs points, refused while unpaid. */
	static Object setInteraction(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return BookApi.notLoggedIn();
		}
		Book b = data().book(r.i("BookId", 0));
		if (b == null) {
			return BookApi.result(-1, "书籍不存在");
		}
		int count = Math.max(1, r.i("count", 1));
		String action = r.s("action").toLowerCase();
		if (r.i("moneyType", 0) > 0 || action.equals("ds")) {
			if (u.balance < count * REWARD_PRICE) {
				return BookApi.result(-4, "余额不足，请充值").put("Balance", u.balance);
			}
			u.balance -= count * REWARD_PRICE;
		} else if (action.equals("yp")) {
			b.vote += count;
		} else {
			b.recommend += count;
		}
		return BookApi.result(0, "操作成功").put("Balance", u.balance);
	}

	static Object userInfo(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return BookApi.notLoggedIn();
		}
		return BookApi.obj("Result", 0, "Message", "", "Data", BookApi.obj("UserId", u.id, "UserName", u.account, "NickName",
				u.nickname, "Balance", u.balance, "VipLevel", u.vipLevel, "ShelfCount", u.shelf.size(), "HeadImage",
				"http://image.bk.example/head/" + u.headImageId + ".jpg"));
	}

	/** Today's reading: the books in an order turned by the day of the year. */
	static Object dailyReading(Req r) throws Exception {
		List<Book> books = data().books;
		int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		JSONArray a = new JSONArray();
		for (int i = 0; i < books.size(); i++) {
			a.put(StoreApi.described(books.get((day + i) % books.size())));
		}
		return StoreApi.data(a);
	}

	static Object bookClick(Req r) throws Exception {
		for (String id : r.s("bookIds").split(",")) {
			Book b = data().book(BookApi.parse(id));
			if (b != null) {
				b.click++;
			}
		}
		return BookApi.result(0, "");
	}

	/** Visit statistics: recorded; AddGlobalUser answers "0|globalId|sessionId", the others "0|sessionId". */
	static Object stat(Req r) throws Exception {
		SiteServer.record(r);
		long session = nextId();
		return BookApi.obj("value", "AddGlobalUser".equalsIgnoreCase(r.s("opName")) ? "0|" + nextId() + "|" + session : "0|" + session);
	}
}
