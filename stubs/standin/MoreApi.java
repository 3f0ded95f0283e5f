/*
 * Stand-in for the rest of the novel site's services the app calls: reviews with their replies and votes,
 * interaction (recommendation / month / pink tickets, rewards, ratings, urging, impressions: tickets from the
 * user's stock, points from the balance, refused as unpaid while it is short) and its vote log, the last-page
 * info, user info, consume and charge logs, activation codes, VIP upgrade (refused), the shelf-share image, daily reading, book
 * clicks, the client config (with the 360 promotion while it runs, and the girls' channel suggested to a user whose
 * shelf is half from it), device, crash and statistics reports (recorded), the binding of a Weibo token to the user
 * (recorded), the splash ad a test set (its images the first book's cover); a review asked to go to Weibo is posted
 * with the bound tokens to the Weibo stand-ins. Part of SiteServer.
 */
package standin;

import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.StatusesAPI;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.SiteData.Account;
import standin.SiteData.Book;
import standin.SiteServer.Req;

final class MoreApi {

	static final int REVIEW_PAGE = 30;
	/** Interaction actions: the action name, what one unit of it is called in the vote log. */
	static final String[][] ACTIONS = { { "tj", "张推荐票" }, { "yp", "张月票" }, { "fhp", "张粉红票" }, { "ds", "起点币打赏" },
			{ "pj", "星评价" }, { "cg", "张催更票" }, { "yx", "" } };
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
		return o.put("PostCount", review.getJSONArray("Replies").length());
	}

	static String head(Account u) {
		return "http://image.bk.example/head/" + u.headImageId + ".jpg";
	}

	static JSONObject splash() throws Exception {
		String[] ad = SiteServer.splashAd;
		String img = StoreApi.cover(data().books.get(0));
		return ad == null ? BookApi.obj("Enable", 0) : BookApi.obj("Enable", 1, "Key", ad[0], "OpenType", 0, "Value", ad[1], "ADImage", img,
				"Background", img, "SkipButton", img, "Time", Integer.parseInt(ad[2]));
	}

	static void register() {
		SiteServer.route(MoreApi::reviews, "/api/GetReview.ashx");
		SiteServer.route(MoreApi::replies, "/api/GetReviewReply.ashx");
		SiteServer.route(MoreApi::addReview, "/api/AddReview.ashx");
		SiteServer.route(MoreApi::addReply, "/api/AddReviewReply.ashx");
		SiteServer.route(MoreApi::vote, "/api/VoteReview.ashx");
		SiteServer.route(MoreApi::interaction, "/ClientInterface/IGetInteraction.aspx");
		SiteServer.route(MoreApi::setInteraction, "/ClientInterface/ISetInteraction.aspx");
		SiteServer.route(MoreApi::voteLog, "/BookStoreAPI/GetVoteLog.ashx");
		SiteServer.route(MoreApi::lastPageInfo, "/BookStoreAPI/GetLastPageInfo.ashx");
		SiteServer.route(MoreApi::userInfo, "/BookStoreAPI/GetUserInfo.ashx");
		SiteServer.route(r -> {
			Account u = r.user();
			if (u == null) {
				return BookApi.notLoggedIn();
			}
			JSONArray a = new JSONArray();
			for (int i = u.consumed.size() - 1; i >= 0; i--) {
				a.put(u.consumed.get(i));
			}
			JSONArray page = new JSONArray();
			int from = (Math.max(1, r.i("PageIndex", 1)) - 1) * StoreApi.PAGE_SIZE;
			for (int i = from; i < Math.min(a.length(), from + StoreApi.PAGE_SIZE); i++) {
				page.put(a.get(i));
			}
			return StoreApi.data(page);
		}, "/BookStoreAPI/GetUserConsumeLog.ashx");
		// recharging answers unpaid, so no charge ever arrives
		SiteServer.route(r -> r.user() == null ? BookApi.notLoggedIn() : StoreApi.data(new JSONArray()),
				"/BookStoreAPI/GetChargeLog.ashx");
		SiteServer.route(r -> BookApi.obj("Result", 0, "Message", "", "Data", new JSONArray()
				.put(BookApi.obj("GroupName", "快捷支付", "Modes", new JSONArray()
						.put(mode("g_4_alipay_shortcut", "支付宝快捷支付", "http://pay.reader.example/alipay"))
						.put(mode("g_4_mmmarket_shortcut", "移动MM支付", "http://pay.reader.example/mm"))))
				.put(BookApi.obj("GroupName", "短信支付", "Modes", new JSONArray()
						.put(mode("g_3_umpaypay_mobilesms", "移动话费充值", "http://pay.reader.example/sms"))
						.put(mode("g_3_huajianpay_sms9165", "电信短信充值", "http://pay.reader.example/cdma"))))
				.put(BookApi.obj("GroupName", "网银支付", "Modes", new JSONArray()
						.put(mode("g_1_alipay_debitcard", "支付宝储蓄卡", "http://pay.reader.example/debit"))
						.put(mode("g_2_web", "网页充值", "http://pay.reader.example/charge"))))), "/Recharge/RechargeModeList.ashx");
		// Umpay SMS pay: a=g the goods, a=c an order's trade parameters (the Huafubao stand-in refuses to pay)
		SiteServer.route(r -> "c".equals(r.s("a")) ? BookApi.obj("Result", 0, "Message", "", "Data", "goodsId=" + r.s("goodsId")
				+ "&mobileid=" + r.s("mobileid")) : BookApi.obj("Result", 0, "Message", "", "Tips", "话费充值，1元=100起点币", "Data",
				new JSONArray().put(BookApi.obj("GoodsId", "G5", "Amount", 500, "Display", "5元"))
						.put(BookApi.obj("GoodsId", "G10", "Amount", 1000, "Display", "10元"))), "/Umpay/Trade.ashx");
		// HuaJian SMS pay (CDMA 9165 / WCDMA 5556): a=g the goods, a=c the SMS to send for one (no payment arrives)
		SiteServer.route(r -> "c".equals(r.s("a")) ? BookApi.obj("Result", 0, "Message", "", "Description", "将发送短信到10669165，资费5元",
				"To", "10669165", "Content", "QD" + r.s("serviceId")) : BookApi.obj("Result", 0, "Message", "", "Tips", "短信充值",
				"Data", new JSONArray().put(BookApi.obj("ServiceId", "S5", "Amount", 500, "Display", "5元"))), "/HuaJianPay/Trade.ashx");
		SiteServer.route(r -> r.user() == null ? BookApi.notLoggedIn() : BookApi.result(-1, "激活码无效"),
				"/api/ActiveCodeMgrBase.ashx");
		// VIP upgrade: a=g may the user upgrade (UserType 1, senior VIP, is the top), a=u the upgrade itself (always refused)
		SiteServer.route(r -> r.user() == null ? BookApi.notLoggedIn() : r.user().vipLevel == 1 ? BookApi.result(-8, "您已是高级VIP")
				: "u".equals(r.s("a")) ? BookApi.result(-1, "消费不足，暂不能升级") : BookApi.result(0, "升级为高级VIP"), "/api/VipUpgrade.ashx");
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
			List<JSONObject> n = data().notices;
			JSONObject o = BookApi.obj("Result", 0, "Message", "", "AD", ads(), "Balance", u == null ? 0 : u.balance,
					"FeedBackLastPostId", "0", "SplashBackground", "", "Splash", splash(), "DayRecommend",
					BookApi.obj("Text", n.isEmpty() ? "" : n.get(n.size() - 1).getString("message")), "EnableCPA",
					CpaApi.OFFERS.length > 0 ? "1" : "0", "EnableCPABalanceValue", "100", "EnableCPAStartTimes", "3");
			if (SiteServer.leidian360) { // the 360 promotion: signing in (Type 1) earns its gift, which a signed-in user has (Type 2)
				o.put("X360Leidian", BookApi.obj("Type", u == null ? 1 : 2, "Title", "360雷电礼包", "Msg", u == null
						? "登录或注册账号，即可领取360雷电礼包" : u.nickname + "，你的360雷电礼包已放入账户"));
			}
			int girls = 0;
			for (int id : u == null ? new java.util.HashSet<Integer>() : u.shelf) {
				girls += data().book(id) != null && data().book(id).category.site == 1 ? 1 : 0;
			}
			if (girls > 0 && girls * 2 >= u.shelf.size()) { // half the shelf from the girls' channel: suggest switching to it
				o.put("NoticeSiteType", BookApi.obj("ChangeSiteType", 0, "ChangeSiteTypePopWindowInBookShelf", 1, "Title",
						data().sites.get(1), "Msg", "你书架上有" + girls + "本" + data().sites.get(1) + "的书，要切换到" + data().sites.get(1) + "吗？"));
			}
			return o;
		}, "/api/GetConfig.ashx");
		SiteServer.route(r -> {
			SiteServer.record(r);
			return BookApi.result(0, "");
		}, "/api/AddDeviceInfo.ashx");
		SiteServer.route(MoreApi::crashReport, "/api/R6.ashx");
		SiteServer.route(MoreApi::stat, "/statajax.aspx");
		SiteServer.route(MoreApi::bindWeibo, "/api/Weibo.ashx");
	}

	/** A crash report (its fields in URL-safe Base64): recorded decoded; "0" when it holds a report, else "-1". */
	static Object crashReport(Req r) throws Exception {
		for (String k : new String[] { "content", "imei", "phonemodel", "sdk", "network", "version" }) {
			r.params.put(k, new String(java.util.Base64.getUrlDecoder().decode(r.s(k)), SiteServer.UTF8));
		}
		if (r.s("content").length() == 0) {
			return "-1";
		}
		SiteServer.record(r);
		return "0";
	}

	/** Binds a Sina (weiboType 1, sinaToken) or Tencent (2, tencentToken) Weibo token to the signed-in user: "0", else "-1". */
	static Object bindWeibo(Req r) throws Exception {
		Account u = r.user();
		String token = r.s(r.i("weiboType", 0) == 2 ? "tencentToken" : "sinaToken");
		if (u == null || token.length() == 0) {
			return "-1";
		}
		SiteServer.record(r);
		u.weibo.put(r.i("weiboType", 0), token);
		return "0";
	}

	/** The ads: each special as a text ad on the store home's header (bookstore1) that opens its topic (SubjectActivity). */
	static JSONArray ads() throws Exception {
		JSONArray a = new JSONArray();
		for (SiteData.Special sp : data().specials) {
			a.put(BookApi.obj("PositionMark", "bookstore1", "ADText", sp.name, "Action", "GoTo", "ClassName",
					"com.jaltelio.QDReader.ui.v3.SubjectActivity", "Extra", BookApi.obj("Url", "http://api.books.example/BookStoreAPI/"
							+ "GetVouchSpeciaContent.ashx?sid=" + sp.id, "PageParams", "PageIndex", "Subject", String.valueOf(sp.id))));
		}
		return a;
	}

	/** A recharge channel of RechargeModeList: its key, name and page. */
	static JSONObject mode(String key, String name, String uri) throws Exception {
		return BookApi.obj("Key", key, "Name", name, "Uri", uri, "Icon", "");
	}

	/** A book's reviews, newest first, 30 a page. */
	static Object reviews(Req r) throws Exception {
		JSONArray all = new JSONArray();
		List<JSONObject> list = data().reviews;
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).getInt("BookId") == r.i("BookId", 0)) {
				all.put(listed(list.get(i)));
			}
		}
		JSONArray page = new JSONArray();
		int from = (Math.max(1, r.i("PageIndex", 1)) - 1) * REVIEW_PAGE;
		for (int i = from; i < Math.min(all.length(), from + REVIEW_PAGE); i++) {
			page.put(all.get(i));
		}
		return BookApi.obj("Result", 0, "Message", "", "Data", page, "Count", all.length());
	}

	/** The review itself as post 0, then its replies after LastPostId (0: from the start), 30 posts a page. */
	static Object replies(Req r) throws Exception {
		JSONObject review = review(r.l("ReviewId", 0));
		if (review == null) {
			return BookApi.result(-1, "书评不存在");
		}
		JSONArray page = new JSONArray().put(listed(review).put("PostId", 0).put("ReviewId", review.getLong("Id"))
				.put("NickName", review.getString("UserName")).put("PostContent", review.getString("Body"))
				.put("CreateTime", review.getLong("PostDate")));
		JSONArray all = review.getJSONArray("Replies");
		for (int i = 0; i < all.length() && page.length() < REVIEW_PAGE; i++) {
			if (all.getJSONObject(i).getLong("PostId") > r.l("LastPostId", 0)) {
				page.put(all.getJSONObject(i));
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
		data().reviews.add(SiteData.review(id, b.id, u.id, u.nickname, r.s("title"), content, System.currentTimeMillis())
				.put("UserHeadIcon", head(u)).put("Replies", new JSONArray()));
		share(u, r, b.name + "：" + content + " http://www.bookapp.example/Book/" + b.id + ".aspx", StoreApi.cover(b));
		return BookApi.result(0, "发表成功").put("ReviewId", id);
	}

	/** Posts a review's text and the book's link to the user's bound Weibo accounts it asks for (IsSendSina, IsSendTx). */
	static void share(Account u, Req r, String text, String picture) throws Exception {
		if (r.i("IsSendSina", 0) == 1 && u.weibo.containsKey(1)) {
			new StatusesAPI(new Oauth2AccessToken(u.weibo.get(1), "")).uploadUrlText(text, picture, "0.0", "0.0", null);
		}
		if (r.i("IsSendTx", 0) == 1 && u.weibo.containsKey(2)) {
			OAuthV2 oauth = new OAuthV2();
			oauth.setAccessToken(u.weibo.get(2));
			new TAPI().add(oauth, "json", text, "127.0.0.1");
		}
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
		review.getJSONArray("Replies").put(BookApi.obj("PostId", id, "ReviewId", review.getLong("Id"), "NickName", u.nickname,
				"PostContent", content, "CreateTime", System.currentTimeMillis(), "UserHeadIcon", head(u)));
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

	/** The vote log's sum for a book and action over the last days (0: ever), of one user (0: all). */
	static long logged(Book b, String action, int days, long userId) throws Exception {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.add(Calendar.DAY_OF_YEAR, 1 - days);
		long n = 0;
		for (JSONObject v : data().votes) {
			if (v.getInt("Book") == b.id && v.getString("Action").equals(action) && (days == 0 || v.getLong("Time") >= c.getTimeInMillis())
					&& (userId == 0 || v.getLong("UserId") == userId)) {
				n += v.getLong("Count");
			}
		}
		return n;
	}

	static int tickets(Account u, String action) {
		Integer n = u.tickets.get(action);
		return n == null ? 0 : n;
	}

	/** What the user may do for a book (Result -1: not signed in), as the interaction panels read it. */
	static Object interaction(Req r) throws Exception {
		Account u = r.user();
		Book b = data().book(r.i("BookId", 0));
		if (u == null || b == null) {
			return BookApi.result(u == null ? -1 : -2, u == null ? "请登录" : "书籍不存在");
		}
		List<Book> byVote = data().ranked("vote", -1);
		int rank = byVote.indexOf(b);
		JSONObject o = BookApi.obj("Result", 0, "Message", "", "BookId", b.id, "BookName", b.name, "AuthorName", b.author,
				"BookStatus", b.status, "NickName", u.nickname, "UserType", u.vipLevel, "Balance", u.balance);
		o.put("TuiJian", BookApi.obj("Enable", 1, "VoteMonth", b.recommend / 12, "VoteWeek", b.recommend / 52, "ticketAvailableMain",
				tickets(u, "tj"), "ticketAvallableMM", 0, "ticketAvallableWX", 0));
		for (String a : new String[] { "yp", "fhp" }) {
			o.put(a.equals("yp") ? "YuePiao" : "FenHongPiao", BookApi.obj("Enable", b.free() ? 0 : 1, "MonthCount", b.vote,
					"TodayCount", logged(b, a, 1, 0), "Rank", rank + 1, "Differ", rank > 0 ? byVote.get(rank - 1).vote - b.vote + 1 : 0,
					"hadVoteCount", logged(b, a, 0, u.id), "ticketAvailable", tickets(u, a)));
		}
		o.put("DaShang", BookApi.obj("Enable", 1, "balance", u.balance));
		o.put("PingJia", BookApi.obj("Enable", 1, "balance", u.balance, "ticketAvailable", tickets(u, "pj")));
		o.put("CuiGeng", BookApi.obj("Enable", b.finished() ? 0 : 1, "balance", u.balance, "ticketAvailable", tickets(u, "cg")));
		return o.put("YinXiang", BookApi.obj("Enable", 1, "LabelList", StoreApi.labels(b), "DefaultLabel",
				new JSONArray().put(b.category.name).put(b.sub)));
	}

	/**
	 * An interaction (action, count, description, moneyType, star, label): a reward (ds: the amount in description
	 * or moneyType) or a paid rating (pj with star points) costs points, refused as unpaid while the balance is
	 * short; tickets come from the user's stock; an impression (yx) adds its label. Logged for GetVoteLog.
	 */
	static Object setInteraction(Req r) throws Exception {
		Account u = r.user();
		Book b = data().book(r.i("BookId", 0));
		if (u == null || b == null) {
			return BookApi.result(u == null ? -1 : -2, u == null ? "请登录" : "书籍不存在");
		}
		String a = r.s("action").toLowerCase();
		String unit = null;
		for (String[] x : ACTIONS) {
			unit = x[0].equals(a) ? x[1] : unit;
		}
		int count = a.equals("pj") ? 1 : Math.max(1, r.i("count", 1));
		int points = a.equals("ds") ? Math.max(0, BookApi.parse(r.s("description")) > 0 ? BookApi.parse(r.s("description"))
				: r.i("moneyType", 0)) : a.equals("pj") ? r.i("star", 0) : 0;
		String label = r.s("label").trim();
		if (unit == null || a.equals("ds") && points == 0 || a.equals("yx") && label.length() == 0) {
			return BookApi.result(-3, "提交的内容有误");
		}
		if (points > 0) {
			if (u.balance < points) {
				return BookApi.result(-4, "余额不足，请充值").put("Balance", u.balance);
			}
			BookApi.spend(u, b.name + " " + (a.equals("ds") ? "打赏" : "评价"), points);
		} else if (a.equals("yx")) {
			b.labels.put(label, (b.labels.containsKey(label) ? b.labels.get(label) : 0) + 1);
		} else if (tickets(u, a) < count) {
			return BookApi.result(-3, "您的" + unit.replace("张", "") + "不足");
		} else {
			u.tickets.put(a, tickets(u, a) - count);
			b.recommend += a.equals("tj") ? count : 0;
			b.vote += a.equals("yp") || a.equals("fhp") ? count : 0;
		}
		String text = r.s("description").trim();
		data().votes.add(BookApi.obj("Book", b.id, "Action", a, "Count", points > 0 ? points : count, "UserId", u.id, "NickName",
				u.nickname, "Time", System.currentTimeMillis(), "Msg", a.equals("yx") ? label
						: text.length() > 0 && !a.equals("ds") ? text : (points > 0 ? points : r.i("count", 1)) + unit));
		return BookApi.result(0, "提交成功").put("Balance", u.balance);
	}

	/** A book's interaction log for one action, newest first. */
	static Object voteLog(Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (int i = data().votes.size() - 1; i >= 0; i--) {
			JSONObject v = data().votes.get(i);
			if (v.getInt("Book") == r.i("bookId", 0) && v.getString("Action").equalsIgnoreCase(r.s("action"))) {
				a.put(BookApi.obj("NickName", v.getString("NickName"), "Time", v.getLong("Time"), "Msg", v.getString("Msg")));
			}
		}
		return StoreApi.data(a);
	}

	/** The book's last page: its info with this week's and today's rewards and month tickets. */
	static Object lastPageInfo(Req r) throws Exception {
		Book b = data().book(r.i("bookid", 0));
		if (b == null) {
			return BookApi.result(-1, "书籍不存在");
		}
		return StoreApi.book(b).put("Result", 0).put("Message", "").put("ChannelName", data().sites.get(b.category.site))
				.put("ImageStatus", 1).put("HasDaShang", true).put("HasMonthTicket", !b.free()).put("DaShangWeek", logged(b, "ds", 7, 0))
				.put("DaShangToday", logged(b, "ds", 1, 0)).put("MonthTicketTotal", b.vote).put("MonthTicketToday", logged(b, "yp", 1, 0));
	}

	static Object userInfo(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return BookApi.result(-1, "未登录"); // UserCenterHandler's "not signed in"
		}
		return StoreApi.data(BookApi.obj("UserId", u.id, "UserName", u.account, "NickName", u.nickname, "Balance", u.balance,
				"VipLevel", u.vipLevel, "UserType", u.vipLevel, "ShelfCount", u.shelf.size(), "HeadImage", head(u), "CheckInInfo", UserApi.checkInInfo(u),
				"IsFirstModifyNickName", UserApi.renamed.containsKey(u) ? "-1" : "1"));
	}

	/** Today's reading: the books in an order turned by the day of the year. */
	static Object dailyReading(Req r) throws Exception {
		List<Book> books = data().books;
		int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		JSONArray a = new JSONArray();
		for (int i = 0; i < books.size(); i++) {
			a.put(StoreApi.book(books.get((day + i) % books.size())));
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
