/*
 * Stand-in for the novel site's reading API (4.if.rd.example /api, /Client, /BookUnit, /Yuncheng; the chapter
 * files on files.rd.example / files.reader.example; api.reader.example's content, VIP content and update
 * services; the cover and head-image hosts): book info and chapter lists, chapter text (GB2312, in the
 * document.write('...') wrapper), VIP content only for chapters the user bought, buying (refused as unpaid
 * while the balance is short), auto-buy, shelf sync, bookmarks, sign-in validation, update check and the offered package.
 * Part of SiteServer.
 */
package standin;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.SiteData.Account;
import standin.SiteData.Book;
import standin.SiteData.Chapter;
import standin.SiteServer.Req;
import standin.SiteServer.Res;

final class BookApi {

	/** Price of one month bag (包月) in points. */
	static final int BAG_PRICE = 500;

	private BookApi() {
	}

	static SiteData data() {
		return SiteServer.data;
	}

	static JSONObject obj(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static JSONObject result(int result, String message) throws Exception {
		return obj("Result", result, "Message", message);
	}

	static JSONObject notLoggedIn() throws Exception {
		return result(-2, "登录已失效，请重新登录");
	}

	/** A chapter as the chapter lists carry it (c, n, v, p, t, w, vc, vn, ui, pn). */
	static JSONObject chapter(Chapter c) throws Exception {
		return obj("c", c.id, "n", c.name, "v", c.vip ? 1 : 0, "p", c.price(), "t", c.time, "w", c.words(), "vc", c.volume, "vn",
				c.book.volumes.get(c.volume), "ui", 0, "pn", 0);
	}

	/** Chapters of a book after a chapter id (0: all). */
	static JSONArray chaptersAfter(Book b, int chapterId) throws Exception {
		JSONArray a = new JSONArray();
		boolean after = chapterId <= 0 || b.chapter(chapterId) == null;
		for (Chapter c : b.chapters) {
			if (after) {
				a.put(chapter(c));
			}
			after |= c.id == chapterId;
		}
		return a;
	}

	static boolean owns(Account u, Chapter c) {
		return !c.vip || u != null && u.bought.contains(c.id);
	}

	/** Buys chapters with the user's balance: the price charged, or -1 when the balance is short. */
	static int buy(Account u, List<Chapter> chapters) throws Exception {
		int total = 0;
		for (Chapter c : chapters) {
			total += owns(u, c) ? 0 : c.price();
		}
		if (total > u.balance) {
			return -1;
		}
		for (Chapter c : chapters) {
			if (!owns(u, c)) {
				spend(u, c.book.name + " " + c.name, c.price());
			}
			u.bought.add(c.id);
		}
		return total;
	}

	/** Takes points from the balance and writes the consume log (GetUserConsumeLog). */
	static void spend(Account u, String name, int price) throws Exception {
		u.balance -= price;
		u.consumed.add(obj("Name", name, "Service", "起点币", "Price", price, "LogTime", System.currentTimeMillis(), "Area", "客户端"));
	}

	static Book book(Req r, String... names) {
		for (String n : names) {
			if (r.params.containsKey(n)) {
				return data().book(r.i(n, 0));
			}
		}
		return null;
	}

	static void register() {
		SiteServer.route(BookApi::bookInfo, "/Client/IGetBookInfo.aspx");
		SiteServer.route(BookApi::updateBookChapter, "/api/UpdateBookChapter.ashx");
		SiteServer.route(BookApi::boughtChapters, "/Client/IGetBuyedChapterList.aspx");
		SiteServer.route(BookApi::cover, "/Yuncheng/GetBookCover.ashx", "/GetBookCover.ashx");
		SiteServer.pattern("/books/(\\d+)/(\\d+)\\.jpg", r -> {
			Book b = data().book(Integer.parseInt(r.match.group(1)));
			return b == null || b.id != Integer.parseInt(r.match.group(2)) ? null : SiteServer.jpeg(SiteServer.cover());
		});
		SiteServer.pattern("/head/(\\d+)\\.jpg", r -> Long.parseLong(r.match.group(1)) == data().user.headImageId
				? SiteServer.jpeg(UserApi.heads.getOrDefault(data().user, SiteServer.cover())) : null);
		SiteServer.route(r -> SiteServer.jpeg(SiteServer.cover()), "/Images/UserImages/100x100/1.jpg");
		SiteServer.route(r -> r.l("imageid", 0) == data().user.headImageId
				? "http://image.bk.example/head/" + data().user.headImageId + ".jpg" : "", "/api/GetHeadImage.ashx");
		SiteServer.pattern("/Author(\\d)/(\\d+)/(\\d+)\\.txt", r -> {
			int bookId = Integer.parseInt(r.match.group(2));
			return bookId % 8 + 1 != Integer.parseInt(r.match.group(1)) ? null
					: freeText(data().book(bookId), Integer.parseInt(r.match.group(3)));
		});
		SiteServer.route(r -> freeText(book(r, "bookId"), r.i("chapterId", 0)), "/Yuncheng/GetContent.ashx");
		SiteServer.route(BookApi::vipContent, "/api/IGetVipContent.ashx");
		SiteServer.route(BookApi::buyVipChapter, "/api/BuyVipChapter.ashx");
		SiteServer.route(BookApi::chapterPrice, "/api/GetChapterPrice.ashx");
		SiteServer.route(BookApi::buyUnit, "/BookUnit/GetBuyUnit.ashx");
		SiteServer.route(BookApi::buyChapterList, "/api/GetBuyChapterList.ashx");
		SiteServer.route(BookApi::unitList, "/BookUnit/GetUnitList.ashx");
		SiteServer.route(BookApi::unitChapters, "/BookUnit/GetUnitChapterList.ashx");
		SiteServer.route(BookApi::buyUnits, "/BookUnit/BuyUnit.ashx");
		SiteServer.route(BookApi::buyUnitBag, "/BookUnit/BuyUnitBag.ashx");
		SiteServer.route(BookApi::unitBagInfo, "/BookUnit/GetUnitBagInfo.ashx");
		SiteServer.route(BookApi::getAutoBuy, "/api/GetAutoBuy.ashx");
		SiteServer.route(BookApi::addPraise, "/api/AddPraiseToBook.ashx");
		SiteServer.route(BookApi::praiseInfo, "/BookStoreAPI/GetPraiseChapterInfo.ashx");
		SiteServer.route(BookApi::setAutoBuy, "/api/SetAutoBuy.ashx");
		SiteServer.route(BookApi::validateLogin, "/api/WOALoginValidate.ashx");
		SiteServer.route(BookApi::checkLogin, "/api/CheckLoginWithInfo.ashx");
		SiteServer.route(BookApi::getBookMark, "/api/GetBookMark.ashx");
		SiteServer.route(BookApi::addBookMark, "/api/AddFavoriteBookMark.ashx");
		SiteServer.route(BookApi::addFavoriteBook, "/api/AddFavoriteBook.ashx");
		SiteServer.route(BookApi::refreshBookCase, "/api/RefreshBookCase.ashx");
		SiteServer.route(r -> {
			SiteServer.record(r);
			return obj("data", r.s("cnt").trim().length() > 0 ? 0 : -1);
		}, "/api/AddFeedback.ashx");
		SiteServer.route(BookApi::bookUpdate, "/api/GetBookUpdate.ashx");
		SiteServer.route(BookApi::updateInfo, "/QDReaderAndroidUpdate.aspx");
		SiteServer.pattern("/apk/QDReader_(\\d+)\\.apk", BookApi::apk);
	}

	// ---------------------------------------------------------------- book info and chapters

	static Object bookInfo(Req r) throws Exception {
		Book b = book(r, "BookId");
		if (b == null) {
			return obj("ret", -1, "msg", "书籍不存在");
		}
		Chapter free = b.lastFree();
		Chapter vip = b.lastVip();
		JSONArray volumes = new JSONArray();
		for (String code : b.volumes.keySet()) {
			volumes.put(obj("VolumeCode", code, "VolumeName", b.volumes.get(code)));
		}
		return obj("ret", 0, "BookId", b.id, "BookName", b.name, "Author", b.author, "BookStatus", b.status,
				"LastChapterId", free == null ? 0 : free.id, "LastChapterName", free == null ? "" : free.name,
				"LastChapterTime", free == null ? 0 : free.time, "LastVipChapterId", vip == null ? 0 : vip.id,
				"LastVipChapterName", vip == null ? "" : vip.name, "LastVipChapterTime", vip == null ? 0 : vip.time,
				"SignStatus", b.sign, "IscanPraise", 1, "EnableBookUnitLease", 0, "EnableBookUnitBuy", 0, "From", "",
				"RpId", 0, "Chapters", chaptersAfter(b, r.i("ChapterId", 0)), "Volumes", volumes, "Units", new JSONArray());
	}

	static Object updateBookChapter(Req r) throws Exception {
		Book b = book(r, "BookId");
		return b == null ? result(-1, "书籍不存在") : obj("Result", 0, "Message", "", "Data", chaptersAfter(b, r.i("ChapterId", 0)));
	}

	static Object boughtChapters(Req r) throws Exception {
		Book b = book(r, "BookId");
		Account u = r.user();
		StringBuilder sb = new StringBuilder();
		if (b != null && u != null) {
			for (Chapter c : b.chapters) {
				if (c.vip && u.bought.contains(c.id)) {
					sb.append(sb.length() > 0 ? "," : "").append(c.id);
				}
			}
		}
		return sb.toString();
	}

	static Object cover(Req r) {
		return book(r, "bookid") == null ? null : SiteServer.jpeg(SiteServer.cover());
	}

	/** A free chapter's text file: GB2312, in the site's document.write('...') line, paragraphs split by <p>. */
	static Object freeText(Book b, int chapterId) {
		Chapter c = b == null ? null : b.chapter(chapterId);
		if (c == null || c.vip) {
			return null;
		}
		StringBuilder sb = new StringBuilder("document.write('");
		for (int i = 0; i < c.paragraphs.length; i++) {
			sb.append(i > 0 ? "<p>" : "").append("　　").append(c.paragraphs[i].replace("'", "\\'"));
		}
		sb.append("') "); // ChapterApi.getChapterText and ChapterCache.readText cut the two characters before the last
		return new Res("application/x-javascript; charset=gb2312", sb.toString().getBytes(SiteServer.GB2312));
	}

	/**
	 * A VIP chapter for the signed-in user who bought it (bought now when auto-buy is on and the balance
	 * allows): the .qd layout the client stores, a little-endian length and the lease block (empty: bought,
	 * no expiry), then a length and the UTF-8 text. Anything else gets the site's HTML notice.
	 */
	static Object vipContent(Req r) throws Exception {
		Book b = book(r, "b");
		Chapter c = b == null ? null : b.chapter(r.i("c", 0));
		Account u = r.user();
		if (c == null) {
			return SiteServer.html("<html><body>章节不存在</body></html>");
		}
		if (u == null) {
			return SiteServer.html("<html><body>请登录后阅读VIP章节</body></html>");
		}
		if (!owns(u, c) && u.autoBuy.contains(b.id)) {
			List<Chapter> one = new ArrayList<Chapter>();
			one.add(c);
			buy(u, one);
		}
		if (!owns(u, c)) {
			return SiteServer.html("<html><body>您尚未订阅本章节，余额不足，请充值</body></html>");
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < c.paragraphs.length; i++) {
			sb.append(i > 0 ? "\r\n" : "").append("　　").append(c.paragraphs[i]);
		}
		byte[] text = sb.toString().getBytes(SiteServer.UTF8);
		ByteBuffer buf = ByteBuffer.allocate(8 + text.length).order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(0).putInt(text.length).put(text);
		return new Res("application/octet-stream", buf.array());
	}

	// ---------------------------------------------------------------- buying

	static Object buyVipChapter(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		Book b = book(r, "bookId");
		Chapter first = b == null ? null : b.chapter(r.i("chapterid", 0));
		if (first == null) {
			return result(-1, "章节不存在");
		}
		int type = r.i("type", 0);
		List<Chapter> list = new ArrayList<Chapter>();
		list.add(first);
		if (type == 2) {
			int n = r.i("forward", 0);
			for (Chapter c : b.chapters) {
				if (c.vip && c.id != first.id && b.chapters.indexOf(c) > b.chapters.indexOf(first) && n-- > 0) {
					list.add(c);
				}
			}
		} else if (type == 3) {
			for (String id : r.s("ChapterList").split(",")) {
				Chapter c = b.chapter(parse(id));
				if (c != null && !list.contains(c)) {
					list.add(c);
				}
			}
		}
		int charged = buy(u, list);
		if (charged < 0) {
			JSONObject o = result(-4, "余额不足，请充值");
			o.put("Balance", u.balance);
			return o;
		}
		JSONObject o = result(type == 2 || type == 3 ? 2 : 1, "订阅成功");
		o.put("Balance", u.balance);
		o.put("Price", charged);
		return o;
	}

	static Object chapterPrice(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		Book b = book(r, "bookId");
		if (b == null) {
			return result(-1, "书籍不存在");
		}
		JSONArray list = new JSONArray();
		int total = 0;
		for (String id : r.s("ChapterList").split(",")) {
			Chapter c = b.chapter(parse(id));
			if (c != null && !owns(u, c)) {
				list.put(obj("ChapterId", c.id, "ChapterName", c.name, "Price", c.price()));
				total += c.price();
			}
		}
		if (list.length() == 0) {
			return result(0, "");
		}
		return obj("Result", 1, "Message", "", "Chapter", list, "Price", total, "Balance", u.balance, "MobileCharge", 0,
				"ReadingNote", 0);
	}

	static Object buyUnit(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		Book b = book(r, "BookId");
		Chapter c = b == null ? null : b.chapter(r.i("ChapterId", 0));
		if (c == null) {
			return result(-1, "章节不存在");
		}
		JSONObject n = unitOf(b, c.id);
		int units = b.units.isEmpty() ? 0 : 1;
		JSONObject o = obj("Message", "", "BookName", b.name, "ChapterName", c.name, "Price", c.price(), "Balance", u.balance,
				"AddPrice", 0, "MobileCharge", 0, "IsAutoBuy", u.autoBuy.contains(b.id) ? 1 : 0, "UnitId", n == null ? 0 : n.getInt("id"),
				"EnableBookUnitBuy", units, "EnableBookUnitLease", units, "BookUnitLeaseExpiredTime", 0);
		o.put("Result", owns(u, c) ? 1 : 0);
		o.put("ChapterIds", n == null ? new JSONArray().put(c.id) : n.getJSONArray("chapters"));
		if (units == 1) {
			o.put("UserUnitBag", u.bags < 0 ? null : obj("AvailableBag", u.bags, "CurrBagCnt", u.bagSize, "ExpiredCnt", 0,
					"ExpiredTime", System.currentTimeMillis() + 30 * 86400000L, "CreateTime", 0, "LastUpdateTime", 0));
			o.put("UserUnitBagBuyTypeList", bagTypes(false)).put("UserUnitBagUpgradeTypeList", bagTypes(true));
		}
		return o;
	}

	static JSONObject unitOf(Book b, int chapterId) throws Exception {
		for (JSONObject n : b.units) {
			if (n.getJSONArray("chapters").toString().matches(".*\\b" + chapterId + "\\b.*")) {
				return n;
			}
		}
		return null;
	}

	/** A unit as GetUnitList lists it: BuyType 1 leased, 2 bought (all its chapters), 0 neither. */
	static JSONObject unit(Account u, Book b, JSONObject n) throws Exception {
		JSONArray ids = n.getJSONArray("chapters");
		boolean bought = u != null;
		long words = 0;
		for (int i = 0; i < ids.length(); i++) {
			words += b.chapter(ids.getInt(i)).words();
			bought &= u != null && u.bought.contains(ids.getInt(i));
		}
		return obj("UnitId", n.getInt("id"), "UnitName", n.getString("name"), "ChapterCount", ids.length(), "WordsCount", words,
				"PriceBuy", n.getInt("buy"), "PriceLease", n.getInt("lease"),
				"BuyType", u != null && u.leased.contains(n.getInt("id")) ? 1 : bought ? 2 : 0);
	}

	static Object unitList(Req r) throws Exception {
		Book b = book(r, "BookId");
		if (b == null) {
			return result(-1, "书籍不存在");
		}
		JSONArray list = new JSONArray();
		for (JSONObject n : b.units) {
			list.put(unit(r.user(), b, n));
		}
		return obj("Result", 0, "Message", "", "Data", list);
	}

	static Object unitChapters(Req r) throws Exception {
		Book b = book(r, "BookId");
		JSONArray list = new JSONArray();
		for (JSONObject n : b == null ? new ArrayList<JSONObject>() : b.units) {
			for (int i = 0; n.getLong("id") == r.l("UnitId", 0) && i < n.getJSONArray("chapters").length(); i++) {
				Chapter c = b.chapter(n.getJSONArray("chapters").getInt(i));
				list.put(obj("ChapterId", c.id, "ChapterName", c.name));
			}
		}
		return b == null ? result(-1, "书籍不存在") : obj("Result", 0, "Message", "", "UnitId", r.l("UnitId", 0), "Data", list);
	}

	/**
	 * Buys (buytype 2, PriceBuy each) or leases (buytype 1: consumetype 2 from the month bags, else a day's rent of
	 * 200 points each) the units unitids; refused while the balance or the bags are short.
	 */
	static Object buyUnits(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		Book b = book(r, "bookId");
		List<JSONObject> units = new ArrayList<JSONObject>();
		for (JSONObject n : b == null ? new ArrayList<JSONObject>() : b.units) {
			if (("," + r.s("unitids") + ",").contains("," + n.getInt("id") + ",")) {
				units.add(n);
			}
		}
		if (units.isEmpty()) {
			return result(-1, "请选择分册");
		}
		boolean lease = r.i("buytype", 2) == 1;
		boolean bag = lease && r.i("consumetype", 1) == 2;
		int price = 0;
		for (JSONObject n : units) {
			price += lease ? 200 : n.getInt("buy");
		}
		if (bag ? u.bags < units.size() : u.balance < price) {
			return result(-4, bag ? "月租包不足，请先购买月租包" : "余额不足，请充值").put("Balance", u.balance);
		}
		JSONArray data = new JSONArray();
		for (JSONObject n : units) {
			if (bag) {
				u.bags--;
			} else {
				spend(u, b.name + " " + n.getString("name") + (lease ? " 日租" : ""), lease ? 200 : n.getInt("buy"));
			}
			for (int i = 0; i < n.getJSONArray("chapters").length(); i++) {
				u.bought.add(n.getJSONArray("chapters").getInt(i));
			}
			if (lease) {
				u.leased.add(n.getInt("id"));
			}
			data.put(obj("UnitId", n.getInt("id"), "ChapterIds", n.getJSONArray("chapters"), "ExpiredTime",
					lease ? System.currentTimeMillis() + (bag ? 30 : 1) * 86400000L : 0));
		}
		return obj("Result", 0, "Message", lease ? "租赁成功" : "购买成功", "Balance", u.balance, "Data", data);
	}

	static Object buyChapterList(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		Book b = book(r, "BookId");
		Chapter from = b == null ? null : b.chapter(r.i("ChapterId", 0));
		if (from == null) {
			return result(-1, "章节不存在");
		}
		List<Chapter> open = new ArrayList<Chapter>();
		int total = 0;
		for (Chapter c : b.chapters.subList(b.chapters.indexOf(from), b.chapters.size())) {
			if (!owns(u, c)) {
				open.add(c);
				total += c.price();
			}
		}
		int size = 20;
		int page = Math.max(1, r.i("PageIndex", 1));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(open.size(), page * size); i++) {
			Chapter c = open.get(i);
			list.put(obj("ChapterId", c.id, "ChapterName", c.name, "Price", c.price(), "NormalPrice", c.price(), "AddPrice", 0));
		}
		return obj("Result", 0, "Message", "", "Chapter", list, "TotalPrice", total);
	}

	static Object buyUnitBag(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		int months = Math.max(1, r.i("buytype", 1));
		if (u.balance < BAG_PRICE * months) {
			JSONObject o = result(-4, "余额不足，请充值");
			o.put("Balance", u.balance);
			return o;
		}
		spend(u, "包月" + months + "个月", BAG_PRICE * months);
		int add = r.i("actionType", 1) == 2 ? Math.max(0, 5 * months - u.bagSize) : 5 * months;
		u.bags = Math.max(0, u.bags) + add;
		u.bagSize += add;
		JSONObject o = result(0, "购买成功");
		o.put("Balance", u.balance);
		return o;
	}

	/** The month bags on offer (actionType 1: buy, 2: upgrade), TypeId n = n months at BAG_PRICE, with the balance. */
	static Object unitBagInfo(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return result(-1, "请登录");
		}
		JSONObject data = obj("Balance", u.balance);
		data.put(r.i("actionType", 1) == 2 ? "UserUnitBagUpgradeTypeList" : "UserUnitBagBuyTypeList", bagTypes(r.i("actionType", 1) == 2));
		return obj("Result", 0, "Message", "", "Data", data);
	}

	static JSONArray bagTypes(boolean upgrade) throws Exception {
		JSONArray types = new JSONArray();
		for (int n = 1; n <= 2; n++) {
			types.put(upgrade ? obj("TypeId", n, "Amount", 5 * n, "AddAmount", 5 * n, "Price", BAG_PRICE * n)
					: obj("TypeId", n, "Amount", 5 * n, "Price", BAG_PRICE * n));
		}
		return types;
	}

	/** Praises (赞) chapters of a book, each once per user: one chapter, or the batch saved while offline. */
	static Object addPraise(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return result(-1, "请登录");
		}
		Book b = book(r, "bookId");
		StringBuilder done = new StringBuilder(), had = new StringBuilder(), wrong = new StringBuilder();
		for (String id : r.s("chapterIds").split(",")) {
			Chapter c = b == null ? null : b.chapter(Integer.parseInt("0" + id.trim()));
			StringBuilder to = c == null ? wrong : u.praised.add(c.id) ? done : had;
			to.append(to.length() > 0 ? "," : "").append(id.trim());
		}
		return obj("Result", done.length() > 0 ? 0 : had.length() > 0 ? 1 : -3, "Message", done.length() > 0 ? ""
				: had.length() > 0 ? "此章节已赞过" : "章节不存在", "Data", obj("SuccessCids", done, "HadPraiseCids", had,
				"NoBalaceCids", "", "ErroCids", wrong, "OtherErroCids", ""));
	}

	/** The chapter's praise heroes: the account if it praised the chapter, with its praises in the book. */
	static Object praiseInfo(Req r) throws Exception {
		Account u = data().user;
		Book b = book(r, "bid");
		JSONArray heroes = new JSONArray();
		if (b != null && b.chapter(r.i("cid", 0)) != null && u.praised.contains(r.i("cid", 0))) {
			int n = 0;
			for (Chapter c : b.chapters) {
				n += u.praised.contains(c.id) ? 1 : 0;
			}
			heroes.put(obj("NickName", u.nickname, "PraiseCount", n));
		}
		return obj("Result", 0, "Data", obj("UserGreatInfos", heroes));
	}

	static Object getAutoBuy(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return result(-1, "请登录").put("IsAutoBuy", 0);
		}
		if (r.params.containsKey("bookid")) {
			return obj("Result", 0, "Message", "", "IsAutoBuy", u.autoBuy.contains(r.i("bookid", 0)) ? 1 : 0);
		}
		JSONArray list = new JSONArray();
		for (int id : u.autoBuy) {
			Book b = data().book(id);
			Chapter vip = b.lastVip();
			list.put(obj("BookId", b.id, "BookName", b.name, "AuthorName", b.author, "LastVipUpdateChapterName",
					vip == null ? "" : vip.name, "LastVipChapterUpdateTime", vip == null ? b.latest().time : vip.time));
		}
		return obj("Result", 0, "Message", "", "Data", list);
	}

	static Object setAutoBuy(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		Book b = book(r, "BookId");
		if (b == null) {
			return result(-1, "书籍不存在");
		}
		if (r.i("Type", 0) == 1) {
			u.autoBuy.add(b.id);
		} else {
			u.autoBuy.remove(b.id);
		}
		return result(0, "设置成功");
	}

	// ---------------------------------------------------------------- sign-in

	/**
	 * Sign-in: sessionid is the account with ptid its password (LoginRunnable/LoginTask), or a session id given
	 * earlier (woaToken, auto-login). The data set's account gets a cmfuToken (cookie and body) and its user token.
	 */
	static Object validateLogin(Req r) throws Exception {
		String sid = r.s("sessionid");
		Account u = data().user;
		if (u.account.equals(sid)) {
			sid = SiteServer.signIn(sid, r.s("ptid"));
		}
		if (!u.account.equals(SiteServer.accountOf(sid))) {
			return obj("Result", -1, "Message", "登录验证失败，请重新登录", "woaResultCode", -1);
		}
		String token = "CT" + UUID.randomUUID().toString().replace("-", "");
		SiteServer.sessions.put(token, u);
		Res res = new Res("application/json; charset=utf-8", obj("Result", 0, "Message", "验证成功", "cmfuToken", token, "UserInfo",
				u.userInfo(), "woaToken", sid, "woaResultCode", 0).toString().getBytes(SiteServer.UTF8));
		String[] labels = r.host.split("\\.");
		String domain = labels.length < 2 ? r.host : labels[labels.length - 2] + "." + labels[labels.length - 1];
		res.headers.put("Set-Cookie", "cmfuToken=" + token + "; domain=." + domain + "; path=/");
		return res;
	}

	static Object checkLogin(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return obj("Result", -1, "Message", "未登录", "value", obj("userId", "0"));
		}
		return obj("Result", 0, "Message", "", "value", obj("userId", String.valueOf(u.id), "userName", u.account,
				"nickName", u.nickname, "balance", u.balance));
	}

	// ---------------------------------------------------------------- shelf and bookmarks

	static Object getBookMark(Req r) {
		Account u = r.user();
		Integer id = u == null ? null : u.bookmarks.get(r.i("BookId", 0));
		return String.valueOf(id == null ? 0 : id);
	}

	static Object addBookMark(Req r) throws Exception {
		Account u = r.user();
		Book b = book(r, "BookId");
		if (u == null) {
			return obj("data", -1);
		}
		if (b == null || b.chapter(r.i("ChapterId", 0)) == null) {
			return obj("data", -2);
		}
		u.bookmarks.put(b.id, r.i("ChapterId", 0));
		return obj("data", 1);
	}

	static Object addFavoriteBook(Req r) throws Exception {
		Account u = r.user();
		Book b = book(r, "bid");
		if (u == null) {
			return obj("data", -997, "msg", "请登录后再操作");
		}
		if (b == null) {
			return obj("data", -1, "msg", "书籍不存在");
		}
		if (!u.shelf.add(b.id)) {
			return obj("data", -3, "msg", "已在书架中");
		}
		u.removed.remove(b.id);
		if (r.i("isSendSina", 0) == 1 || r.i("isSendTx", 0) == 1) {
			SiteServer.record(r);
		}
		return obj("data", 0, "msg", "加入书架成功");
	}

	/** Shelf sync: the user's shelf, the books removed since the last sync, new chapters of the client's books. */
	static Object refreshBookCase(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return result(-1, "请登录");
		}
		long now = System.currentTimeMillis();
		for (String id : r.s("DeleteBooks").split(",")) {
			if (u.shelf.remove(parse(id))) {
				u.removed.put(parse(id), now);
			}
		}
		long since = r.l("LastSyncTime", 0);
		JSONArray insert = new JSONArray();
		for (int id : u.shelf) {
			insert.put(StoreApi.book(data().book(id)).put("FavoriteGroup", 1));
		}
		JSONArray delete = new JSONArray();
		for (Integer id : u.removed.keySet()) {
			if (u.removed.get(id) > since) {
				delete.put(id.intValue());
			}
		}
		JSONArray update = new JSONArray();
		JSONArray hasNew = new JSONArray();
		String[] ids = r.s("CheckBookIds").split(",");
		String[] last = r.s("CheckChapterIds").split(",");
		for (int i = 0; i < ids.length; i++) {
			Book b = data().book(parse(ids[i]));
			if (b == null) {
				continue;
			}
			JSONArray chapters = chaptersAfter(b, i < last.length ? parse(last[i]) : 0);
			if (i < last.length && b.chapter(parse(last[i])) == null) {
				chapters = new JSONArray();
			}
			if (chapters.length() > 0) {
				update.put(obj("BookId", b.id, "Chapters", chapters));
				hasNew.put(b.id);
			}
		}
		return obj("Result", 0, "Message", "", "InsertList", insert, "DeleteList", delete, "UpdateChapters", update,
				"FavoriteCategory", new JSONArray(), "HasNewList", hasNew, "ServerTime", now);
	}

	// ---------------------------------------------------------------- notices and updates

	/** Notices after the client's last one, and the latest chapter of each book asked about. */
	static Object bookUpdate(Req r) throws Exception {
		JSONArray notices = new JSONArray();
		for (JSONObject n : data().notices) {
			if (n.getInt("id") > r.i("id", 0)) {
				notices.put(obj("NotifyId", n.getInt("id"), "Message", n.getString("message"), "Key", n.getString("key"),
						"Value", n.getString("value"), "Type", n.getInt("type")));
			}
		}
		JSONArray books = new JSONArray();
		for (String id : r.s("b").split(",")) {
			Book b = data().book(parse(id));
			if (b != null) {
				books.put(obj("BookId", b.id, "ChapterId", b.latest().id, "ChapterName", b.latest().name, "ChapterTime",
						b.latest().time));
			}
		}
		return obj("Result", 0, "Message", "", "NotifyList", notices, "BookList", books);
	}

	/** The plugins the site offers: pluginId, package, class to start, name, versionCode, versionName, description. */
	static final String[][] PLUGINS = { { "1", "com.quararex.tts.service", "com.quararex.tts.config.TtsConfig", "语音朗读", "3", "1.2",
			"安装后可让手机为你朗读书籍" } };

	/** The update description: the version a test set, else version 0 (nothing newer); the plugins. */
	static Object updateInfo(Req r) {
		StringBuilder plugins = new StringBuilder();
		for (String[] p : PLUGINS) {
			plugins.append("<plugin pluginId=\"" + p[0] + "\" package=\"" + p[1] + "\" apk=\"http://files.rd.example/apk/plugin_" + p[0]
					+ "_" + p[4] + ".apk\" className=\"" + p[2] + "\" name=\"" + p[3] + "\" flag=\"0\" versionCode=\"" + p[4]
					+ "\" versionName=\"" + p[5] + "\" title=\"" + p[3] + "\" description=\"" + p[6] + "\" updateDescription=\"" + p[3]
					+ " " + p[5] + "\" minVersionCode=\"1\"/>\n");
		}
		int code = SiteServer.updateVersionCode;
		String name = code > 0 ? SiteServer.updateVersionName : "0";
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n<versionCode>" + code + "</versionCode>\n<versionName>"
				+ name + "</versionName>\n<TipVersionCode>" + code + "</TipVersionCode>\n<apk>http://files.rd.example/apk/QDReader_"
				+ code + ".apk</apk>\n<description>" + (code > 0 ? "起点读书 " + name + " 版本更新" : "当前已是最新版本")
				+ "</description>\n<plugins>\n" + plugins + "</plugins>\n</update>\n";
		return new Res("text/xml; charset=utf-8", xml.getBytes(SiteServer.UTF8));
	}

	/** The offered version's package: a zip holding its version, for the version the update description offers only. */
	static Object apk(Req r) throws Exception {
		if (SiteServer.updateVersionCode == 0 || parse(r.match.group(1)) != SiteServer.updateVersionCode) {
			return null;
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out);
		zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
		zip.write((SiteServer.updateVersionCode + " " + SiteServer.updateVersionName).getBytes(SiteServer.UTF8));
		zip.close();
		return new Res("application/vnd.android.package-archive", out.toByteArray());
	}

	static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
