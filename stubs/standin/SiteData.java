/*
 * Stand-in for the novel site's database: the books, chapters, categories, rankings and the one user account
 * of the stand-in server (SiteServer), read from the data set /standin/data/books.json on the classpath, plus
 * what the server keeps while it runs (balance, tickets, shelf, bookmarks, bought chapters, auto-buy, logs).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

final class SiteData {

	static final class Category {
		int id;
		String name;
		int site;
	}

	static final class Special {
		int id;
		String name;
		String description;
		final List<Book> books = new ArrayList<Book>();
	}

	static final class Top {
		int id;
		String name;
		String by;
		String only;
	}

	static final class Chapter {
		int id;
		Book book;
		String name;
		String volume;
		boolean vip;
		long time;
		String[] paragraphs;

		int words() {
			int n = 0;
			for (String p : paragraphs) {
				n += p.length();
			}
			return n;
		}

		/** VIP price in points: 5 points a thousand characters, at least 1. */
		int price() {
			return vip ? Math.max(1, words() * 5 / 1000) : 0;
		}
	}

	static final class Book {
		int id;
		String name;
		String author;
		int authorId;
		Category category;
		String sub;
		String status;
		String sign;
		long words;
		long click;
		long recommend;
		long collect;
		long vote;
		long created;
		String[] tags;
		/** Impression labels (印象) with their counts: the tags, then what readers add. */
		final Map<String, Integer> labels = new LinkedHashMap<String, Integer>();
		String description;
		final Map<String, String> volumes = new LinkedHashMap<String, String>();
		final List<Chapter> chapters = new ArrayList<Chapter>();
		/** Units (分册): id, name, chapters (ids), buy and lease prices in points. */
		final List<JSONObject> units = new ArrayList<JSONObject>();

		boolean finished() {
			return status.contains("完");
		}

		boolean free() {
			return lastVip() == null;
		}

		Chapter last(boolean vip) {
			Chapter last = null;
			for (Chapter c : chapters) {
				if (c.vip == vip) {
					last = c;
				}
			}
			return last;
		}

		Chapter lastFree() {
			return last(false);
		}

		Chapter lastVip() {
			return last(true);
		}

		Chapter latest() {
			return chapters.get(chapters.size() - 1);
		}

		Chapter chapter(int id) {
			for (Chapter c : chapters) {
				if (c.id == id) {
					return c;
				}
			}
			return null;
		}

		long stat(String by) {
			if ("click".equals(by)) return click;
			if ("recommend".equals(by)) return recommend;
			if ("collect".equals(by)) return collect;
			if ("vote".equals(by)) return vote;
			if ("words".equals(by)) return words;
			if ("created".equals(by)) return created;
			if ("update".equals(by)) return latest().time;
			return 0;
		}
	}

	/** The site's user account and what the site keeps for it. */
	static final class Account {
		long id;
		String account;
		String password;
		String nickname;
		int vipLevel;
		long headImageId;
		int balance;
		final Set<Integer> shelf = new LinkedHashSet<Integer>();
		final Map<Integer, Long> removed = new HashMap<Integer, Long>();
		final Map<Integer, Integer> bookmarks = new HashMap<Integer, Integer>();
		final Set<Integer> bought = new HashSet<Integer>();
		final Set<Integer> autoBuy = new LinkedHashSet<Integer>();
		final Set<Integer> praised = new HashSet<Integer>();
		/** Units leased (ids) and the month bags bought: units still to lease (-1: never bought a bag). */
		final Set<Integer> leased = new HashSet<Integer>();
		int bags = -1;
		int bagSize;
		final Map<String, Integer> tickets = new HashMap<String, Integer>();
		/** Bound Weibo tokens by weiboType (1 Sina, 2 Tencent). */
		final Map<Integer, String> weibo = new HashMap<Integer, String>();
		/** Consume log (Name, Service, Price, LogTime, Area), newest last. */
		final List<JSONObject> consumed = new ArrayList<JSONObject>();

		/** The user token the client keeps (DownloadFileInfo.parse): id|name|email|time|vip|account|site|-|headImage|size|suffix. */
		String userInfo() {
			return id + "|" + nickname + "|" + account + "@reader.example|" + System.currentTimeMillis() / 1000 + "|" + vipLevel
					+ "|" + account + "|0|0|" + headImageId + "|" + SiteServer.cover().length
					+ "|.jpg";
		}
	}

	final List<Category> categories = new ArrayList<Category>();
	final Map<Integer, String> sites = new LinkedHashMap<Integer, String>();
	final List<Top> tops = new ArrayList<Top>();
	final List<Book> books = new ArrayList<Book>();
	final List<Special> specials = new ArrayList<Special>();
	final List<JSONObject> notices = new ArrayList<JSONObject>();
	/** Reviews as GetReview lists them (Id, BookId, UserName, Subject, Body, PostDate, VoteYes, VoteAgainst, ...) with Replies. */
	final List<JSONObject> reviews = new ArrayList<JSONObject>();
	/** Interaction log (Book, Action, Count, NickName, Time, Msg) that GetVoteLog lists. */
	final List<JSONObject> votes = new ArrayList<JSONObject>();
	/** Feedback posts (ReviewId, Title, PostTime, review, posts) of the forum's mobileapi.ashx. */
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	Account user;
	JSONObject userData;

	static SiteData load() {
		try {
			InputStream in = SiteData.class.getResourceAsStream("/standin/data/books.json");
			JSONObject root = new JSONObject(new String(readAll(in), "UTF-8"));
			SiteData d = new SiteData();
			JSONArray a = root.getJSONArray("sites");
			for (int i = 0; i < a.length(); i++) {
				d.sites.put(a.getJSONObject(i).getInt("id"), a.getJSONObject(i).getString("name"));
			}
			a = root.getJSONArray("categories");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				Category c = new Category();
				c.id = o.getInt("id");
				c.name = o.getString("name");
				c.site = o.getInt("site");
				d.categories.add(c);
			}
			a = root.getJSONArray("tops");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				Top t = new Top();
				t.id = o.getInt("id");
				t.name = o.getString("name");
				t.by = o.getString("by");
				t.only = o.optString("only", "");
				d.tops.add(t);
			}
			a = root.getJSONArray("books");
			for (int i = 0; i < a.length(); i++) {
				d.books.add(d.book(a.getJSONObject(i)));
			}
			a = root.getJSONArray("specials");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				Special sp = new Special();
				sp.id = o.getInt("id");
				sp.name = o.getString("name");
				sp.description = o.getString("description");
				for (int j = 0; j < o.getJSONArray("books").length(); j++) {
					sp.books.add(d.book(o.getJSONArray("books").getInt(j)));
				}
				d.specials.add(sp);
			}
			a = root.getJSONArray("notices");
			for (int i = 0; i < a.length(); i++) {
				d.notices.add(a.getJSONObject(i));
			}
			a = root.getJSONArray("reviews");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				JSONArray replies = new JSONArray();
				JSONArray ra = o.getJSONArray("replies");
				for (int j = 0; j < ra.length(); j++) {
					JSONObject x = ra.getJSONObject(j);
					replies.put(new JSONObject().put("PostId", x.getInt("id")).put("ReviewId", o.getInt("id"))
							.put("NickName", x.getString("nick")).put("PostContent", x.getString("content"))
							.put("CreateTime", time(x.getString("time"))).put("UserHeadIcon", HEAD));
				}
				d.reviews.add(review(o.getInt("id"), o.getInt("book"), 0, o.getString("nick"), o.getString("title"),
						o.getString("content"), time(o.getString("time"))).put("Replies", replies));
			}
			d.userData = root.getJSONObject("user");
			d.resetUser();
			return d;
		} catch (Exception e) {
			throw new IllegalStateException("stand-in data set /standin/data/books.json unreadable", e);
		}
	}

	static final String HEAD = "http://me.bookstore.example/Images/UserImages/100x100/1.jpg";

	static JSONObject review(long id, int book, long userId, String nick, String subject, String body, long time) throws Exception {
		return new JSONObject().put("Id", id).put("BookId", book).put("UserId", userId).put("UserName", nick)
				.put("Subject", subject).put("Body", body).put("PostDate", time).put("VoteYes", 0).put("VoteAgainst", 0)
				.put("From", "").put("Color", "").put("UserHeadIcon", HEAD);
	}

	void resetUser() throws Exception {
		JSONObject o = userData;
		Account u = new Account();
		u.id = o.getLong("id");
		u.account = o.getString("account");
		u.password = o.getString("password");
		u.nickname = o.getString("nickname");
		u.vipLevel = o.getInt("vipLevel");
		u.headImageId = o.getLong("headImageId");
		JSONArray shelf = o.getJSONArray("shelf");
		for (int i = 0; i < shelf.length(); i++) {
			u.shelf.add(shelf.getInt(i));
		}
		JSONObject tickets = o.getJSONObject("tickets");
		for (java.util.Iterator<String> k = tickets.keys(); k.hasNext();) {
			String action = k.next();
			u.tickets.put(action, tickets.getInt(action));
		}
		user = u;
	}

	private Book book(JSONObject o) throws Exception {
		Book b = new Book();
		b.id = o.getInt("id");
		b.name = o.getString("name");
		b.author = o.getString("author");
		b.authorId = o.getInt("authorId");
		b.category = category(o.getInt("category"));
		b.sub = o.getString("sub");
		b.status = o.getString("status");
		b.sign = o.getString("sign");
		b.words = o.getLong("words");
		b.click = o.getLong("click");
		b.recommend = o.getLong("recommend");
		b.collect = o.getLong("collect");
		b.vote = o.getLong("vote");
		b.created = time(o.getString("created"));
		b.description = o.getString("description");
		JSONArray t = o.getJSONArray("tags");
		b.tags = new String[t.length()];
		for (int i = 0; i < t.length(); i++) {
			b.tags[i] = t.getString(i);
			b.labels.put(b.tags[i], 1);
		}
		JSONArray v = o.getJSONArray("volumes");
		for (int i = 0; i < v.length(); i++) {
			b.volumes.put(v.getJSONObject(i).getString("code"), v.getJSONObject(i).getString("name"));
		}
		for (int i = 0; o.has("units") && i < o.getJSONArray("units").length(); i++) {
			b.units.add(o.getJSONArray("units").getJSONObject(i));
		}
		JSONArray cs = o.getJSONArray("chapters");
		for (int i = 0; i < cs.length(); i++) {
			JSONObject co = cs.getJSONObject(i);
			Chapter c = new Chapter();
			c.id = co.getInt("id");
			c.book = b;
			c.name = co.getString("name");
			c.volume = co.getString("vol");
			c.vip = co.optInt("vip", 0) == 1;
			c.time = time(co.getString("time"));
			JSONArray p = co.getJSONArray("text");
			c.paragraphs = new String[p.length()];
			for (int j = 0; j < p.length(); j++) {
				c.paragraphs[j] = p.getString(j);
			}
			b.chapters.add(c);
		}
		return b;
	}

	Category category(int id) {
		for (Category c : categories) {
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	Book book(int id) {
		for (Book b : books) {
			if (b.id == id) {
				return b;
			}
		}
		return null;
	}

	Top top(int id) {
		for (Top t : tops) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	/** Books of a site (-1: all), ranked by a statistic, highest first. */
	List<Book> ranked(final String by, int site) {
		List<Book> list = new ArrayList<Book>();
		for (Book b : books) {
			if (site < 0 || b.category.site == site) {
				list.add(b);
			}
		}
		Collections.sort(list, new Comparator<Book>() {
			public int compare(Book x, Book y) {
				return Long.compare(y.stat(by), x.stat(by));
			}
		});
		return list;
	}

	/** The books of a ranking, in its order. */
	List<Book> ranked(Top top, int site) {
		List<Book> list = new ArrayList<Book>();
		for (Book b : ranked(top.by, site)) {
			if ("finished".equals(top.only) && !b.finished() || "free".equals(top.only) && !b.free()) {
				continue;
			}
			list.add(b);
		}
		return list;
	}

	static long time(String text) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return f.parse(text).getTime();
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
