/*
 * Stand-in for the novel site's book-store API (BookStoreAPI / BookStoreAPIV2 on api.bookstore.example,
 * api.books.example, api4.bookapp.example and the other store hosts the app names): the store's home lists
 * (stack, channels, rankings, finished books, the find page), recommendation groups, book detail, author and
 * related books, search, filters and search labels, all computed from the data set. Part of SiteServer.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.SiteData.Book;
import standin.SiteData.Category;
import standin.SiteData.Chapter;
import standin.SiteData.Top;
import standin.SiteServer.Req;

final class StoreApi {

	static final int PAGE_SIZE = 20;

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
				"EnableBookUnitLease", 0);
	}

	/** A book with its description (galleries, recommendation lists). */
	static JSONObject described(Book b) throws Exception {
		return book(b).put("Description", b.description);
	}

	static JSONArray list(List<Book> books, boolean describe) throws Exception {
		JSONArray a = new JSONArray();
		for (Book b : books) {
			a.put(describe ? described(b) : book(b));
		}
		return a;
	}

	/** One page (from 1) of a list. */
	static <T> List<T> page(List<T> all, int page) {
		int from = Math.max(0, (page - 1) * PAGE_SIZE);
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
	}

	static JSONObject data(Object list) throws Exception {
		return BookApi.obj("Result", 0, "Message", "", "Data", list);
	}

	static List<Book> site(int site) {
		List<Book> list = new ArrayList<Book>();
		for (Book b : data().books) {
			if (b.category.site == site) {
				list.add(b);
			}
		}
		return list;
	}

	/** The site's recommendation groups: 1 主编力荐 (by recommendations), 2 新书推荐 (newest), 3 完本精选 (finished). */
	static List<Book> group(int groupId, int site) {
		List<Book> list = new ArrayList<Book>();
		if (groupId == 1) {
			list = data().ranked("recommend", site);
		} else if (groupId == 2) {
			list = data().ranked("created", site);
		} else if (groupId == 3) {
			for (Book b : data().ranked("click", site)) {
				if (b.finished()) {
					list.add(b);
				}
			}
		} else if (groupId == 129) {
			list = data().ranked("collect", site);
		}
		return list;
	}

	static final String[] GROUPS = { "", "主编力荐", "新书推荐", "完本精选" };

	static JSONArray recommendList(int site) throws Exception {
		JSONArray a = new JSONArray();
		for (int g = 1; g < GROUPS.length; g++) {
			int order = 1;
			for (Book b : group(g, site)) {
				a.put(described(b).put("GroupId", g).put("GroupName", GROUPS[g]).put("OrderIdEx", order).put("IsShowCover",
						order == 1 ? 1 : 0));
				order++;
			}
		}
		return a;
	}

	static JSONArray coverBooks(int site) throws Exception {
		List<Book> list = data().ranked("recommend", site);
		return list(list.subList(0, Math.min(3, list.size())), true);
	}

	static int site(Req r, String name) {
		int site = r.i(name, 0);
		return data().sites.containsKey(site) ? site : 0;
	}

	static void register() {
		SiteServer.route(StoreApi::stackData, "/BookStoreAPIV2/GetStackData.ashx");
		SiteServer.route(StoreApi::channelList, "/BookStoreAPIV2/GetChannelList.ashx");
		SiteServer.route(StoreApi::topBooksList, "/BookStoreAPIV2/GetTopBooksList.ashx");
		SiteServer.route(StoreApi::topBooks, "/BookStoreAPI/GetTopBooks.ashx");
		SiteServer.route(StoreApi::finishData, "/BookStoreAPI/GetFinishDataV3.ashx");
		SiteServer.route(r -> data(list(page(group(r.i("GroupId", 0), r.params.containsKey("ChannelId") ? -1
				: site(r, "sid")), r.i("PageIndex", 1)), false)), "/BookStoreAPI/GetRecommendDetail.ashx");
		SiteServer.route(StoreApi::newUpdates, "/BookStoreAPI/GetNewUpdateBooks.ashx");
		SiteServer.route(StoreApi::bookDetail, "/BookStoreAPI/GetBookDetail.ashx");
		SiteServer.route(StoreApi::authorBooks, "/BookStoreAPI/GetAuthorBooks.ashx");
		SiteServer.route(StoreApi::relatedBooks, "/BookStoreAPI/GetRelatedBooks.ashx");
		SiteServer.route(StoreApi::childChannel, "/BookStoreAPIV2/GetChildBookChannel.ashx");
		SiteServer.route(StoreApi::search, "/api/SearchBooksRmt.ashx");
		SiteServer.route(StoreApi::filter, "/BookStoreAPI/GetBookStore.ashx", "/BookStoreAPI/GetCdyBookStore.ashx");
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
		return data(BookApi.obj("CoverBookList", coverBooks(site), "RecommendList", recommendList(site), "CategoryList",
				categories, "SearchTops", tops));
	}

	static Object channelList(Req r) throws Exception {
		int site = site(r, "sId");
		JSONArray cats = new JSONArray();
		for (Category c : data().categories) {
			if (c.site == site) {
				int n = 0;
				for (Book b : data().books) {
					n += b.category == c ? 1 : 0;
				}
				cats.put(BookApi.obj("CategoryId", c.id, "CategoryName", c.name, "CategoryDataCount", n, "IsYuncheng", 0));
			}
		}
		JSONArray groups = new JSONArray().put(BookApi.obj("GroupName", data().sites.get(site), "CategoryList", cats));
		List<Book> hot = data().ranked("click", site);
		return data(BookApi.obj("CoverBookList", list(hot.subList(0, Math.min(3, hot.size())), true), "GroupList", groups));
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

	/** A ranking's books in its order, paged; ranking 27 is the find page (ImageData, PublickData, Data). */
	static Object topBooks(Req r) throws Exception {
		Top t = data().top(r.i("TopId", 0));
		if (t == null) {
			return BookApi.result(-1, "榜单不存在");
		}
		List<Book> ranked = data().ranked(t, -1);
		if (t.id == 27) {
			JSONArray notes = new JSONArray();
			for (Top other : data().tops) {
				if (other.id < 24) {
					notes.put(BookApi.obj("Text", other.name + "：" + data().ranked(other, -1).get(0).name, "Color", "#0057b9"));
				}
			}
			return BookApi.obj("Result", 0, "Message", "", "ImageData", list(ranked.subList(0, Math.min(3, ranked.size())), true),
					"PublickData", notes, "Data", list(ranked, true));
		}
		JSONArray a = new JSONArray();
		for (Book b : page(ranked, r.i("PageIndex", 1))) {
			a.put(book(b).put("ExtraName", t.name.replace("榜", "") + "：").put("ExtraValue", String.valueOf(b.stat(t.by))));
		}
		return data(a);
	}

	/** Finished books: tab 0 classics (by clicks), 1 newest finished, 2 the girls' site's finished books. */
	static Object finishData(Req r) throws Exception {
		int tab = r.i("siteId", 0);
		List<Book> list = new ArrayList<Book>();
		for (Book b : data().ranked(tab == 1 ? "created" : "click", tab == 2 ? 1 : tab == 0 ? 0 : -1)) {
			if (b.finished()) {
				list.add(b);
			}
		}
		JSONArray books = new JSONArray();
		int order = 1;
		for (Book b : list) {
			books.put(described(b).put("GroupId", 1).put("GroupName", "完本精选").put("OrderIdEx", order).put("IsShowCover",
					order == 1 ? 1 : 0));
			order++;
		}
		JSONArray nav = new JSONArray().put(BookApi.obj("Key", 0, "Value", "经典完本")).put(BookApi.obj("Key", 1, "Value", "最新完本"))
				.put(BookApi.obj("Key", 2, "Value", "女生完本"));
		JSONArray banners = new JSONArray();
		List<Book> all = data().ranked("recommend", -1);
		for (int i = 0; i < 4; i++) {
			Book b = all.get(i % all.size());
			banners.put(BookApi.obj("Id", b.id, "Name", b.name, "Description", b.description, "ImageUrl",
					"http://image.bk.example/books/" + b.id + "/" + b.id + ".jpg"));
		}
		return data(BookApi.obj("RecommendIndex", nav, "RecommendList", books, "CoverVouchSpeciaList", banners));
	}

	static Object newUpdates(Req r) throws Exception {
		List<Book> list = new ArrayList<Book>(data().books);
		Collections.sort(list, new Comparator<Book>() {
			public int compare(Book x, Book y) {
				return Long.compare(y.latest().time, x.latest().time);
			}
		});
		return data(list(page(list, r.i("PageIndex", 1)), false));
	}

	static Object bookDetail(Req r) throws Exception {
		Book b = data().book(r.i("BookId", 0));
		if (b == null) {
			return BookApi.result(-1, "书籍不存在");
		}
		JSONArray labels = new JSONArray();
		for (int i = 0; i < b.tags.length; i++) {
			labels.put(BookApi.obj("Name", b.tags[i], "Count", (b.tags.length - i) * 37));
		}
		JSONObject o = described(b);
		o.put("WordsCnt", b.words).put("ClickAll", b.click).put("ClickMonth", b.click / 12).put("ClickWeek", b.click / 52)
				.put("VoteAll", b.recommend).put("VoteMonth", b.recommend / 12).put("VoteWeek", b.recommend / 52)
				.put("SignStatus", b.sign).put("ImageStatus", 1).put("IsCanDaShang", 1).put("FreeType", b.free() ? 1 : 0)
				.put("From", "").put("UnitCount", "0").put("YinXiang", BookApi.obj("LabelList", labels, "DefaultLabel",
						new JSONArray()));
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
		return data(list(list, false));
	}

	/** Books of the same category, then of the same site. */
	static Object relatedBooks(Req r) throws Exception {
		Book b = data().book(r.i("BookId", 0));
		List<Book> list = new ArrayList<Book>();
		if (b != null) {
			for (Book o : data().ranked("click", b.category.site)) {
				if (o != b && o.category == b.category) {
					list.add(o);
				}
			}
			for (Book o : data().ranked("click", b.category.site)) {
				if (o != b && !list.contains(o)) {
					list.add(o);
				}
			}
		}
		return data(list(list, false));
	}

	/** A category's page: its books as one group by clicks and one by recommendations. */
	static Object childChannel(Req r) throws Exception {
		Category c = data().category(r.i("ccId", 0));
		if (c == null) {
			return BookApi.result(-1, "分类不存在");
		}
		JSONArray cover = new JSONArray();
		JSONArray recommend = new JSONArray();
		String[] by = { "click", "recommend" };
		for (int g = 0; g < by.length; g++) {
			int order = 1;
			for (Book b : data().ranked(by[g], c.site)) {
				if (b.category != c) {
					continue;
				}
				if (g == 0 && cover.length() < 3) {
					cover.put(described(b));
				}
				recommend.put(described(b).put("GroupId", g + 1).put("GroupName", g == 0 ? "热门" : "推荐").put("OrderIdEx", order)
						.put("IsShowCover", order == 1 ? 1 : 0));
				order++;
			}
		}
		return BookApi.obj("Result", 0, "Message", "", "CoverBookList", cover, "RecommendList", recommend);
	}

	static final String[] ORDERS = { "", "click", "recommend", "collect", "vote", "words", "update" };

	static List<Book> ordered(List<Book> list, String by) {
		List<Book> sorted = new ArrayList<Book>(list);
		final String key = by;
		Collections.sort(sorted, new Comparator<Book>() {
			public int compare(Book x, Book y) {
				return "update".equals(key) ? Long.compare(y.latest().time, x.latest().time) : Long.compare(y.stat(key), x.stat(key));
			}
		});
		return sorted;
	}

	/** Search by keyword (book name, author, category, tags), sorted by the ranker (0: as found), paged by p from 0. */
	static Object search(Req r) throws Exception {
		String key = r.s("key").trim();
		List<Book> found = new ArrayList<Book>();
		JSONObject author = BookApi.obj("AuthorId", 0);
		for (Book b : data().books) {
			boolean hit = key.length() > 0 && (b.name.contains(key) || b.author.equals(key) || b.category.name.equals(key));
			for (String t : b.tags) {
				hit |= t.equals(key);
			}
			if (hit) {
				found.add(b);
			}
			if (key.length() > 0 && b.author.equals(key)) {
				author = BookApi.obj("AuthorId", b.authorId, "AuthorName", b.author, "BookCount", 0);
			}
		}
		if (author.has("BookCount")) {
			author.put("BookCount", found.size());
		}
		int ranker = r.i("ranker", 0);
		if (ranker > 0 && ranker < ORDERS.length) {
			found = ordered(found, ORDERS[ranker]);
		}
		JSONArray filters = new JSONArray();
		for (Category c : data().categories) {
			int n = 0;
			for (Book b : found) {
				n += b.category == c ? 1 : 0;
			}
			if (n > 0) {
				filters.put(BookApi.obj("Key", c.name, "Value", String.valueOf(c.id), "Count", n));
			}
		}
		return data(BookApi.obj("ListSearchBooks", list(page(found, r.i("p", 0) + 1), false), "FilterInfo", filters, "MatchAld",
				author, "Count", found.size()));
	}

	/** The filter pages: channel/cateId, size, action/status, order/orderType, update, vipBoutiqueSignstatus; paged. */
	static Object filter(Req r) throws Exception {
		boolean cdy = r.path.toLowerCase().contains("cdy");
		int channel = r.i(cdy ? "cateId" : "channel", -1);
		int size = r.i("size", -1);
		int action = r.i(cdy ? "status" : "action", -1);
		int update = r.i("update", -1);
		String[] vip = r.s("vipBoutiqueSignstatus").split("a");
		long[] sizes = { 0, 0, 300000, 500000, 1000000, 2000000, Long.MAX_VALUE };
		long[] days = { 0, 3, 7, 15, 30 };
		long now = System.currentTimeMillis();
		List<Book> list = new ArrayList<Book>();
		for (Book b : data().books) {
			boolean ok = channel <= 0 || b.category.id == channel;
			ok &= size < 1 || size > 5 || b.words >= sizes[size] && b.words < sizes[size + 1];
			ok &= action < 0 || (action == 1) == b.finished();
			ok &= update < 1 || update > 4 || now - b.latest().time <= days[update] * 86400000L;
			ok &= vip.length < 1 || !"1".equals(vip[0]) || !b.free();
			ok &= vip.length < 1 || !"0".equals(vip[0]) || b.free();
			ok &= vip.length < 3 || !"1".equals(vip[2]) || "签约".equals(b.sign);
			if (ok) {
				list.add(b);
			}
		}
		int order = r.i(cdy ? "orderType" : "order", 6);
		list = ordered(list, ORDERS[order > 0 && order < ORDERS.length ? order : 6]);
		return data(list(page(list, r.i("PageIndex", 1)), false));
	}

	/** Search labels: book tags, category names and book names (all, or those containing the key). */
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
