/*
 * Stand-in for the novel site's book-store API (BookStoreAPI / BookStoreAPIV2 on api.bookstore.example,
 * api.books.example, api4.bookapp.example and the other store hosts the app names): the store's home lists
 * (stack, channels, site pages, rankings, finished books, specials, the find page), recommendation groups, book
 * detail, author and related books, search with its filters, the filter pages, the finished-unit list, the
 * "guess you like" list and search labels, all computed from the data set. Part of SiteServer.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.SiteData.Book;
import standin.SiteData.Category;
import standin.SiteData.Chapter;
import standin.SiteData.Special;
import standin.SiteData.Top;
import standin.SiteServer.Req;

final class StoreApi {

	static final int PAGE_SIZE = 20;
	/** Scopes of a list: SITE + site id is a site, a positive id below it a category, else everything. */
	static final int SITE = 900;
	/** Recommendation groups (GroupId g, or g * 1000 + scope; 129 is 4 within a category): name and ranking. */
	static final String[] GROUPS = { "", "主编力荐", "新书推荐", "完本精选", "同类作品" };
	static final String[] GROUP_BY = { "", "recommend", "created", "click", "collect" };
	/** Search rankers (big_search_sort_value) and filter orders (bookstore_search_order_value). */
	static final String[] RANKERS = { "", "click", "recommend", "collect", "update", "words" };
	static final String[] ORDERS = { "", "click", "recommend", "collect", "vote", "words", "update" };
	/** GetUnitBookList orders: 2 hot, 4 finish time, 5 / 6 words up / down. */
	static final String[] UNIT_ORDERS = { "", "update", "click", "recommend", "update", "words", "words" };
	/** Word-count bounds of the size / wordRange filter values 1..5. */
	static final long[] SIZES = { 0, 0, 300000, 500000, 1000000, 2000000, Long.MAX_VALUE };
	/** Search filters (FilterInfo): title and parameter; values from facet(). */
	static final String[][] FACETS = { { "分类", "categoryid" }, { "状态", "action" }, { "属性", "vip" } };

	private StoreApi() {
	}

	static SiteData data() {
		return SiteServer.data;
	}

	/** A book as the store's lists carry it (the list adapters' and shelf sync's field names). */
	static JSONObject book(Book b) throws Exception {
		Chapter free = b.lastFree();
		Chapter vip = b.lastVip();
		return BookApi.obj("BookId", b.id, "BookName", b.name, "AuthorName", b.author, "AuthorId", b.authorId,
				"CategoryId", b.category.id, "CategoryName", b.category.name, "SubCategoryName", b.sub, "BookStatus", b.status,
				"WordsCount", b.words, "LastUpdateChapterID", free == null ? 0 : free.id, "LastUpdateChapterName",
				free == null ? "" : free.name, "LastChapterUpdateTime", free == null ? 0 : free.time,
				"LastVipUpdateChapterId", vip == null ? 0 : vip.id, "LastVipUpdateChapterName", vip == null ? "" : vip.name,
				"LastVipChapterUpdateTime", vip == null ? 0 : vip.time, "IsVip", b.free() ? 0 : 1, "EnableBookUnitBuy", 0,
				"EnableBookUnitLease", 0, "Description", b.description);
	}

	static JSONArray list(List<Book> books) throws Exception {
		JSONArray a = new JSONArray();
		for (Book b : books) {
			a.put(book(b));
		}
		return a;
	}

	/** One page (from 1) of a list. */
	static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
	}

	static JSONObject data(Object list) throws Exception {
		return BookApi.obj("Result", 0, "Message", "", "Data", list);
	}

	/** The page PageIndex of a list, as the paged book lists read it. */
	static JSONObject paged(List<Book> books, Req r) throws Exception {
		return data(list(page(books, r.i("PageIndex", 1), PAGE_SIZE)));
	}

	/** Books of a scope, highest first by a statistic. */
	static List<Book> books(int scope, String by) {
		List<Book> list = new ArrayList<Book>();
		for (Book b : data().ranked(by, scope >= SITE ? scope - SITE : -1)) {
			if (scope >= SITE || scope <= 0 || b.category.id == scope) {
				list.add(b);
			}
		}
		return list;
	}

	static List<Book> sorted(List<Book> list, final String by, final boolean ascending) {
		List<Book> sorted = new ArrayList<Book>(list);
		Collections.sort(sorted, new Comparator<Book>() {
			public int compare(Book x, Book y) {
				return ascending ? Long.compare(x.stat(by), y.stat(by)) : Long.compare(y.stat(by), x.stat(by));
			}
		});
		return sorted;
	}

	static List<Book> group(int g, int scope) {
		List<Book> list = new ArrayList<Book>();
		for (Book b : books(scope, GROUP_BY[g])) {
			if (g != 3 || b.finished()) {
				list.add(b);
			}
		}
		return list;
	}

	/** Groups 1-3 of a scope as the home pages list them; their GroupId names the scope for GetRecommendDetail. */
	static JSONArray groups(int scope) throws Exception {
		JSONArray a = new JSONArray();
		for (int g = 1; g <= 3; g++) {
			int order = 1;
			for (Book b : group(g, scope)) {
				a.put(book(b).put("GroupId", g * 1000 + scope).put("GroupName", GROUPS[g]).put("OrderIdEx", order)
						.put("IsShowCover", order++ == 1 ? 1 : 0));
			}
		}
		return a;
	}

	static JSONArray top3(List<Book> list) throws Exception {
		return list(list.subList(0, Math.min(3, list.size())));
	}

	static int site(Req r, String name) {
		int site = r.i(name, 0);
		return data().sites.containsKey(site) ? site : 0;
	}

	static String cover(Book b) {
		return "http://image.bk.example/books/" + b.id + "/" + b.id + ".jpg";
	}

	static void register() {
		SiteServer.route(StoreApi::stackData, "/BookStoreAPIV2/GetStackData.ashx");
		SiteServer.route(StoreApi::channelList, "/BookStoreAPIV2/GetChannelList.ashx");
		SiteServer.route(StoreApi::childChannel, "/BookStoreAPIV2/GetChildBookChannel.ashx");
		SiteServer.route(StoreApi::channelBooks, "/BookStoreAPIV2/GetChannelBooks.ashx");
		SiteServer.route(StoreApi::topBooksList, "/BookStoreAPIV2/GetTopBooksList.ashx");
		SiteServer.route(StoreApi::topBooks, "/BookStoreAPI/GetTopBooks.ashx");
		SiteServer.route(StoreApi::finishData, "/BookStoreAPI/GetFinishDataV3.ashx");
		SiteServer.route(r -> {
			int id = r.i("GroupId", 0);
			int g = id == 129 ? 4 : id >= 1000 ? id / 1000 : id;
			int scope = id == 129 ? r.i("ChannelId", 0) : id >= 1000 ? id % 1000 : r.params.containsKey("sid") ? SITE + site(r, "sid") : 0;
			return g < 1 || g >= GROUPS.length ? BookApi.result(-1, "推荐不存在") : paged(group(g, scope), r);
		}, "/BookStoreAPI/GetRecommendDetail.ashx");
		SiteServer.route(r -> {
			for (Special sp : data().specials) {
				if (sp.id == r.i("sid", 0)) {
					return paged(sp.books, r);
				}
			}
			return BookApi.result(-1, "专题不存在");
		}, "/BookStoreAPI/GetVouchSpeciaContent.ashx");
		SiteServer.route(r -> paged(books(0, "update"), r), "/BookStoreAPI/GetNewUpdateBooks.ashx");
		SiteServer.route(r -> paged(books(0, "recommend"), r), "/BookStoreAPI/GetRecommend.ashx");
		SiteServer.route(StoreApi::bookDetail, "/BookStoreAPI/GetBookDetail.ashx");
		SiteServer.route(r -> { // a book opened from a list without the shelf (UnlockBookTask): its info and chapters
			Book b = data().book(r.i("BookId", 0));
			Chapter free = b == null ? null : b.lastFree();
			Chapter vip = b == null ? null : b.lastVip();
			return b == null ? BookApi.result(-1, "书籍不存在") : data(BookApi.obj("BookId", b.id, "BookName", b.name, "AuthorName", b.author,
					"BookStatus", b.status, "SignStatus", b.sign, "From", "", "LastChapterId", free == null ? 0 : free.id, "LastChapterName",
					free == null ? "" : free.name, "LastChapterTime", free == null ? 0 : free.time, "LastVipChapterId", vip == null ? 0 : vip.id,
					"LastVipChapterName", vip == null ? "" : vip.name, "LastVipChapterTime", vip == null ? 0 : vip.time, "EnableBookUnitBuy", 0,
					"EnableBookUnitLease", 0, "Chapters", BookApi.chaptersAfter(b, 0)));
		}, "/api/UnlockBook.ashx");
		SiteServer.route(StoreApi::authorBooks, "/BookStoreAPI/GetAuthorBooks.ashx");
		SiteServer.route(StoreApi::relatedBooks, "/BookStoreAPI/GetRelatedBooks.ashx");
		SiteServer.route(StoreApi::favor, "/BookStoreAPI/GetUserFavorNew.ashx");
		SiteServer.route(StoreApi::search, "/api/SearchBooksRmt.ashx");
		SiteServer.route(StoreApi::filter, "/BookStoreAPI/GetBookStore.ashx", "/BookStoreAPI/GetCdyBookStore.ashx");
		SiteServer.route(StoreApi::unitBooks, "/BookUnit/GetUnitBookList.ashx");
		SiteServer.route(r -> data(labels("")), "/BookStoreAPI/GetSearchTops.ashx");
		SiteServer.route(r -> {
			JSONArray a = labels(r.s("key"));
			return a.length() == 0 ? BookApi.result(-1, "") : data(a);
		}, "/BookStoreAPI/GetSearchCorrelation.ashx");
	}

	static Object stackData(Req r) throws Exception {
		int site = site(r, "sid");
		JSONArray categories = new JSONArray();
		for (Category c : data().categories) {
			if (c.site == site) {
				categories.put(BookApi.obj("Key", c.name, "Value", String.valueOf(c.id)));
			}
		}
		JSONArray tops = new JSONArray();
		for (int i = 0; i < labels("").length(); i++) {
			tops.put(BookApi.obj("Label", labels("").getJSONObject(i).getString("LabelName")));
		}
		return data(BookApi.obj("CoverBookList", top3(group(1, SITE + site)), "RecommendList", groups(SITE + site),
				"CategoryList", categories, "SearchTops", tops));
	}

	static Object channelList(Req r) throws Exception {
		int site = site(r, "sId");
		JSONArray cats = new JSONArray();
		for (Category c : data().categories) {
			if (c.site == site) {
				cats.put(BookApi.obj("CategoryId", c.id, "CategoryName", c.name, "CategoryDataCount", books(c.id, "click").size(),
						"IsYuncheng", 0));
			}
		}
		JSONArray groups = new JSONArray().put(BookApi.obj("GroupName", data().sites.get(site), "CategoryList", cats));
		return data(BookApi.obj("CoverBookList", top3(books(SITE + site, "click")), "GroupList", groups));
	}

	/** A site's page (男生 0 / 女生 1 / 出版 2): tab 0 the whole site, the other tabs its categories. */
	static Object childChannel(Req r) throws Exception {
		int site = r.i("ccId", 0);
		if (!data().sites.containsKey(site)) {
			return BookApi.result(-1, "频道不存在");
		}
		JSONArray tabs = new JSONArray().put(BookApi.obj("TabId", 0, "Name", "推荐"));
		for (Category c : data().categories) {
			if (c.site == site) {
				tabs.put(BookApi.obj("TabId", c.id, "Name", c.name));
			}
		}
		int tab = r.i("tId", 0);
		int scope = tab > 0 && data().category(tab) != null ? tab : SITE + site;
		return BookApi.obj("Result", 0, "Message", "", "Tabs", tabs, "CoverBookList", top3(group(1, scope)), "RecommendList",
				groups(scope));
	}

	/** A category's page (NewChannelActivity, cId): tab 0 all its books, tab channelChild its sub-category of that place; paged. */
	static Object channelBooks(Req r) throws Exception {
		List<Book> all = books(Math.max(1, r.i("cId", 0)), "click");
		List<String> subs = new ArrayList<String>();
		JSONArray tabs = new JSONArray().put(BookApi.obj("TabId", 0, "Name", "全部"));
		for (Book b : all) {
			if (!subs.contains(b.sub)) {
				subs.add(b.sub);
				tabs.put(BookApi.obj("TabId", subs.size(), "Name", b.sub));
			}
		}
		int child = r.i("channelChild", 0);
		List<Book> list = new ArrayList<Book>();
		for (Book b : all) {
			if (child < 1 || child > subs.size() || b.sub.equals(subs.get(child - 1))) {
				list.add(b);
			}
		}
		return paged(list, r).put("Tabs", tabs);
	}

	/** The rankings page: the first four rankings with their top books, then every ranking by name. */
	static Object topBooksList(Req r) throws Exception {
		int site = site(r, "sId");
		JSONArray group1 = new JSONArray();
		JSONArray more = new JSONArray();
		for (Top t : data().tops) {
			if (t.id >= 24) {
				continue;
			}
			if (group1.length() < 4) {
				JSONArray books = new JSONArray();
				List<Book> ranked = data().ranked(t, site);
				for (Book b : ranked.subList(0, Math.min(2, ranked.size()))) {
					books.put(BookApi.obj("BookId", b.id, "BookName", b.name, "Value", b.stat(t.by)));
				}
				group1.put(BookApi.obj("TopId", t.id, "Name", t.name, "Data", books));
			}
			more.put(BookApi.obj("TopId", t.id, "Name", t.name));
		}
		JSONArray group2 = new JSONArray().put(BookApi.obj("Name", "全部榜单", "Data", more));
		return BookApi.obj("Result", 0, "Message", "", "Group1", group1, "Group2", group2);
	}

	/**
	 * A ranking's books in its order, paged, with itself, then the other main rankings, as PeerTops; ranking 27 is the find
	 * page (ImageData, PublickData: each main ranking's leader, Data).
	 */
	static Object topBooks(Req r) throws Exception {
		Top t = data().top(r.i("TopId", 0));
		if (t == null) {
			return BookApi.result(-1, "榜单不存在");
		}
		List<Book> ranked = data().ranked(t, -1);
		JSONArray peers = new JSONArray().put(BookApi.obj("TopId", t.id, "Name", t.name));
		JSONArray notes = new JSONArray();
		for (Top other : data().tops) {
			if (other.id < 24) {
				if (other != t) {
					peers.put(BookApi.obj("TopId", other.id, "Name", other.name));
				}
				Book first = data().ranked(other, -1).get(0);
				notes.put(BookApi.obj("Text", other.name + "：" + first.name, "Color", "#0057b9", "BookId", first.id));
			}
		}
		if (t.id == 27) {
			return BookApi.obj("Result", 0, "Message", "", "ImageData", top3(ranked), "PublickData", notes, "Data", list(ranked));
		}
		JSONArray a = new JSONArray();
		for (Book b : page(ranked, r.i("PageIndex", 1), PAGE_SIZE)) {
			a.put(book(b).put("ExtraName", t.name.replace("榜", "") + "：").put("ExtraValue", t.by.equals("created") || t.by.equals("update")
					? UserApi.day(b.stat(t.by)) : String.valueOf(b.stat(t.by))));
		}
		return BookApi.obj("Result", 0, "Message", "", "Data", a, "PeerTops", t.id < 24 ? peers : new JSONArray());
	}

	/** Finished books: tab 0 classics (by clicks), 1 newest finished, 2 the girls' site's; the specials as banners. */
	static Object finishData(Req r) throws Exception {
		int tab = r.i("siteId", 0);
		JSONArray books = new JSONArray();
		int order = 1;
		for (Book b : books(tab == 2 ? SITE + 1 : 0, tab == 1 ? "update" : "click")) {
			if (b.finished()) {
				books.put(book(b).put("GroupId", 3000 + tab).put("GroupName", "完本精选").put("OrderIdEx", order)
						.put("IsShowCover", order++ == 1 ? 1 : 0));
			}
		}
		JSONArray nav = new JSONArray().put(BookApi.obj("Key", 0, "Value", "经典完本")).put(BookApi.obj("Key", 1, "Value", "最新完本"))
				.put(BookApi.obj("Key", 2, "Value", "女生完本"));
		JSONArray banners = new JSONArray();
		for (Special sp : data().specials) {
			banners.put(BookApi.obj("Id", sp.id, "Name", sp.name, "Description", sp.description, "ImageUrl", cover(sp.books.get(0))));
		}
		return data(BookApi.obj("RecommendIndex", nav, "RecommendList", books, "CoverVouchSpeciaList", banners));
	}

	/** Impression labels (印象) of a book with their counts. */
	static JSONArray labels(Book b) throws Exception {
		JSONArray labels = new JSONArray();
		for (String name : b.labels.keySet()) {
			labels.put(BookApi.obj("Name", name, "Count", b.labels.get(name)));
		}
		return labels;
	}

	static Object bookDetail(Req r) throws Exception {
		Book b = data().book(r.i("BookId", 0));
		if (b == null) {
			return BookApi.result(-1, "书籍不存在");
		}
		JSONObject o = book(b);
		o.put("WordsCnt", b.words).put("ClickAll", b.click).put("ClickMonth", b.click / 12).put("ClickWeek", b.click / 52)
				.put("VoteAll", b.recommend).put("VoteMonth", b.recommend / 12).put("VoteWeek", b.recommend / 52)
				.put("SignStatus", b.sign).put("IscanPraise", 1).put("ImageStatus", 1).put("IsCanDaShang", 1).put("FreeType", b.category.site == 1 ? 0 : 1)
				.put("From", "").put("UnitCount", "0").put("YinXiang", BookApi.obj("LabelList", labels(b), "DefaultLabel",
						new JSONArray().put(b.category.name).put(b.sub)));
		if (r.i("preview", 0) == 1) { // the chapter list the book page saves for reading (BookDetailClickListener)
			o.put("Chapters", BookApi.chaptersAfter(b, 0));
		}
		return data(o);
	}

	static Object authorBooks(Req r) throws Exception {
		Book b = data().book(r.i("BookId", 0));
		List<Book> list = new ArrayList<Book>();
		for (Book o : data().books) {
			if (b != null && o.authorId == b.authorId && o != b) {
				list.add(o);
			}
		}
		return data(list(list));
	}

	/** Books of the same category, then of the same site. */
	static Object relatedBooks(Req r) throws Exception {
		Book b = data().book(r.i("BookId", 0));
		List<Book> list = new ArrayList<Book>();
		if (b != null) {
			list.addAll(books(b.category.id, "click"));
			list.addAll(books(SITE + b.category.site, "click"));
			list = new ArrayList<Book>(new LinkedHashSet<Book>(list));
			list.remove(b);
		}
		return data(list(list));
	}

	/** Books the user may like (not on the shelf; the shelf's categories first), pageSize a page, pages wrap round. */
	static Object favor(Req r) throws Exception {
		SiteData.Account u = r.user();
		List<Book> liked = new ArrayList<Book>();
		List<Book> other = new ArrayList<Book>();
		for (Book b : books(0, "click")) {
			boolean near = false;
			for (int id : u == null ? Collections.<Integer>emptySet() : u.shelf) {
				near |= data().book(id).category == b.category;
			}
			if (u == null || !u.shelf.contains(b.id)) {
				(near ? liked : other).add(b);
			}
		}
		int size = Math.max(1, r.i("pageSize", PAGE_SIZE));
		int near = liked.size();
		liked.addAll(other);
		JSONArray a = new JSONArray();
		for (int i = 0; i < Math.min(size, liked.size()); i++) {
			int at = ((Math.max(1, r.i("pageIndex", 1)) - 1) * size + i) % liked.size();
			Book b = liked.get(at);
			a.put(book(b).put("RecommendReason", (at < near ? "与你书架上的书同属" : "书友热读的") + b.category.name));
		}
		return a.length() == 0 ? BookApi.result(-1, "暂无推荐") : data(a);
	}

	static String[] facet(int f, Book b) {
		return f == 0 ? new String[] { String.valueOf(b.category.id), b.category.name }
				: f == 1 ? new String[] { b.finished() ? "1" : "0", b.finished() ? "已完本" : "连载中" }
						: new String[] { b.free() ? "0" : "1", b.free() ? "免费" : "VIP" };
	}

	/**
	 * Search by keyword (book name, author, category, tags; isTag=1: tags only), narrowed by the FilterInfo
	 * parameters it offers, sorted by the ranker (0: as found), paged by p from 0; MatchAld names a matched author.
	 */
	static Object search(Req r) throws Exception {
		String key = r.s("key").trim();
		List<Book> found = new ArrayList<Book>();
		JSONObject author = BookApi.obj("AuthorId", 0);
		for (Book b : data().books) {
			boolean hit = Arrays.asList(b.tags).contains(key)
					|| r.i("isTag", 0) != 1 && (b.name.contains(key) || b.author.equals(key) || b.category.name.equals(key));
			for (int f = 0; f < FACETS.length; f++) {
				hit &= !r.params.containsKey(FACETS[f][1]) || r.s(FACETS[f][1]).equals("-1") || r.s(FACETS[f][1]).equals(facet(f, b)[0]);
			}
			if (key.length() > 0 && hit) {
				found.add(b);
			}
			if (key.length() > 0 && b.author.equals(key)) {
				if (!author.has("ListBookInfo")) {
					author = BookApi.obj("AuthorId", b.authorId, "AuthorName", b.author, "AuthorFansCount", 0, "ListBookInfo",
							new JSONArray());
				}
				author.put("AuthorFansCount", author.getLong("AuthorFansCount") + b.collect).getJSONArray("ListBookInfo").put(book(b));
			}
		}
		JSONArray filters = new JSONArray();
		for (int f = 0; f < FACETS.length; f++) {
			JSONArray values = new JSONArray();
			List<String> seen = new ArrayList<String>();
			for (Book b : found) {
				if (!seen.contains(facet(f, b)[0])) {
					seen.add(facet(f, b)[0]);
					int n = 0;
					for (Book o : found) {
						n += facet(f, o)[0].equals(facet(f, b)[0]) ? 1 : 0;
					}
					values.put(BookApi.obj("SearchName", facet(f, b)[1], "ParaValue", facet(f, b)[0], "ResultCount", n));
				}
			}
			filters.put(BookApi.obj("Title", FACETS[f][0], "ParaName", FACETS[f][1], "SearchFilterResult", values));
		}
		int ranker = r.i("ranker", 0);
		if (ranker > 0 && ranker < RANKERS.length) {
			found = sorted(found, RANKERS[ranker], false);
		}
		return data(BookApi.obj("ListSearchBooks", list(page(found, r.i("p", 0) + 1, PAGE_SIZE)), "FilterInfo", filters,
				"MatchAld", author, "Count", found.size()));
	}

	static boolean sized(Book b, int size) {
		return size < 1 || size > 5 || b.words >= SIZES[size] && b.words < SIZES[size + 1];
	}

	/** The filter pages: channel/cateId, size, action (stage, 5 finished)/status, order/orderType, update, vipBoutiqueSignstatus; paged. */
	static Object filter(Req r) throws Exception {
		boolean cdy = r.path.toLowerCase().contains("cdy");
		int channel = r.i(cdy ? "cateId" : "channel", -1);
		int action = r.i(cdy ? "status" : "action", -1);
		int update = r.i("update", -1);
		String[] vip = r.s("vipBoutiqueSignstatus").split("a");
		long[] days = { 0, 3, 7, 15, 30 };
		long now = System.currentTimeMillis();
		List<Book> list = new ArrayList<Book>();
		for (Book b : data().books) {
			boolean ok = (channel <= 0 || b.category.id == channel) && sized(b, r.i("size", -1));
			ok &= action < 0 || (action == (cdy ? 1 : 5)) == b.finished(); // action: writing stage 1-4, 5 finished
			ok &= update < 1 || update > 4 || now - b.latest().time <= days[update] * 86400000L;
			ok &= vip.length < 1 || !"1".equals(vip[0]) || !b.free();
			ok &= vip.length < 1 || !"0".equals(vip[0]) || b.free();
			ok &= vip.length < 3 || !"1".equals(vip[2]) || "签约".equals(b.sign);
			if (ok) {
				list.add(b);
			}
		}
		int order = r.i(cdy ? "orderType" : "order", 6);
		return paged(sorted(list, ORDERS[order > 0 && order < ORDERS.length ? order : 6], false), r);
	}

	/** Finished-book list (全部完本): finishType 1 finished only, categoryId (ids, -1 all), wordRange, order; paged. */
	static Object unitBooks(Req r) throws Exception {
		List<String> cats = Arrays.asList(r.s("categoryId").split(","));
		List<Book> list = new ArrayList<Book>();
		for (Book b : data().books) {
			if ((r.i("finishType", 2) != 1 || b.finished()) && sized(b, r.i("wordRange", -1))
					&& (cats.contains("-1") || cats.contains("") || cats.contains(String.valueOf(b.category.id)))) {
				list.add(b);
			}
		}
		int order = r.i("order", 2);
		order = order > 0 && order < UNIT_ORDERS.length ? order : 2;
		return paged(sorted(list, UNIT_ORDERS[order], order == 5), r);
	}

	/** Search labels: book tags and book names (all, or those containing the key). */
	static JSONArray labels(String key) throws Exception {
		List<String> words = new ArrayList<String>();
		for (Book b : data().ranked("click", -1)) {
			for (String t : b.tags) {
				if (!words.contains(t)) {
					words.add(t);
				}
			}
			if (!words.contains(b.name)) {
				words.add(b.name);
			}
		}
		JSONArray a = new JSONArray();
		for (String w : words) {
			if (key.length() == 0 || w.contains(key) && !w.equals(key)) {
				a.put(BookApi.obj("LabelName", w));
			}
		}
		return a;
	}
}
