/*
 * Stand-in for the novel site's web servers (4.if.rd.example, api.reader.example, files.rd.example,
 * image.bk.example, api4.bookapp.example, api.bookstore.example, ... as written in the app's code), which
 * can't be had. A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that the app reaches as its
 * HTTP proxy (http.proxyHost / http.proxyPort): it gets proxy-form requests, dispatches on host + path
 * (path case ignored, as the site's ASP.NET does) and answers from the data set in SiteData, in the shapes
 * the app's parsing code reads. Unknown hosts and paths get 404. The proxy port also takes CONNECT for the
 * app's https URLs: it answers with a certificate made at start for the site's hosts (keytool), which this JVM
 * is set to trust, as a test phone would have the site's CA installed.
 * Test hooks (nothing in the app calls them): setBalance, signIn, setPassport, setUpdateVersion, setLeidian360, setSplashAd, addChapter, setVipLevel, reset.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public final class SiteServer {

	/** A request as the site sees it: host, path, the query and form parameters (names in any case), the user. */
	static final class Req {
		String method;
		String host;
		String path;
		final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		String token;
		String range;
		Matcher match;
		byte[] file;

		String s(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		int i(String name, int def) {
			try {
				return Integer.parseInt(s(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		long l(String name, long def) {
			try {
				return Long.parseLong(s(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** The signed-in user named by the request's cmfuToken cookie, or null. */
		SiteData.Account user() {
			return token == null ? null : sessions.get(token);
		}
	}

	/** An answer: status, content type, body and extra headers. */
	static final class Res {
		int status = 200;
		String type;
		byte[] body;
		final Map<String, String> headers = new HashMap<String, String>();

		Res(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	interface Route {
		Object answer(Req r) throws Exception;
	}

	static final Charset UTF8 = Charset.forName("UTF-8");
	static final Charset GB2312 = Charset.forName("GB2312");

	/** The hosts the app's code names for its site. */
	static final String[] HOSTS = { "4.if.rd.example", "files.rd.example", "image.bk.example", "api.reader.example",
			"files.reader.example", "image.reader.example", "cover.reader.example", "reader.example", "test.reader.example",
			"www.reader.example", "m.reader.example", "bbs.reader.example", "pay.reader.example", "4.if.reader.example",
			"3g.if.reader.example", "account.reader.example", "api4.bookapp.example", "api1.bookapp.example",
			"4.if.bookapp.example", "3g.if.bookapp.example", "stats.bookapp.example", "api.bookstore.example",
			"4.if.bookstore.example", "if.bookstore.example", "bookstore.example", "me.bookstore.example",
			"4.if.bookapi.example", "api.books.example", "books.example", "www.books.example", "3g.if.books.example",
			"account.books.example", "api.example", "4.if.example", "4.if.gamehub.example", "4.if.novelapp.example",
			"api.novelapp.example", "api.novel.example", "api.game.example", "api.gamearea.example", "games.example",
			"news.example", "checkin.example", "api.novels.example", "forum.novels.example", "m.novelsite.example",
			"mobile.example", "4.if.jaltelio.com", "4.if.novel-service.example", "www.rd.example", "www.bookapp.example",
			"c.bookapp.example", "charge.example", "report.example", "stat.example", "h5.cpa-offers.example" };

	static final Map<String, Route> routes = new HashMap<String, Route>();
	static final Map<Pattern, Route> patterns = new java.util.LinkedHashMap<Pattern, Route>();
	static final Map<String, SiteData.Account> sessions = Collections.synchronizedMap(new HashMap<String, SiteData.Account>());
	static final List<String> recorded = Collections.synchronizedList(new ArrayList<String>());
	static SiteData data = SiteData.load();
	static Function<String, String> passport;
	static int updateVersionCode;
	static String updateVersionName = "";
	static boolean leidian360;
	static String[] splashAd;
	private static byte[] cover;

	static {
		BookApi.register();
		StoreApi.register();
		MoreApi.register();
		UserApi.register();
		FeedbackApi.register();
		GameApi.register();
		CpaApi.register();
		UnionApi.register();
	}

	private final HttpServer server;
	private final ServerSocket front;

	private SiteServer(HttpServer server, ServerSocket front) {
		this.server = server;
		this.front = front;
	}

	/** Starts a stand-in server on 127.0.0.1 on a free port. */
	public static SiteServer start() {
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			s.createContext("/", new HttpHandler() {
				public void handle(HttpExchange ex) {
					serve(ex);
				}
			});
			ExecutorService pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "site-standin");
				t.setDaemon(true);
				return t;
			});
			s.setExecutor(pool);
			s.start();
			SSLContext tls = tls();
			ServerSocket front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			pool.execute(() -> {
				while (!front.isClosed()) {
					try {
						Socket c = front.accept();
						pool.execute(() -> tunnel(c, s.getAddress().getPort(), tls, pool));
					} catch (IOException e) {
						// closed
					}
				}
			});
			return new SiteServer(s, front);
		} catch (Exception e) {
			throw new IllegalStateException("stand-in site server did not start", e);
		}
	}

	public int port() {
		return front.getLocalPort();
	}

	public void stop() {
		server.stop(0);
		try {
			front.close();
		} catch (IOException e) {
			// closed
		}
	}

	/** A key and certificate for the site's hosts, made with keytool; the JVM's default TLS trusts it. */
	static SSLContext tls() throws Exception {
		File store = File.createTempFile("standin", ".p12");
		store.delete();
		StringBuilder san = new StringBuilder("SAN=dns:localhost");
		for (String h : HOSTS) {
			san.append(",dns:").append(h);
		}
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "site",
				"-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=stand-in site", "-ext", san.toString(),
				"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "standin", "-keypass", "standin")
				.redirectErrorStream(true).start();
		SiteData.readAll(p.getInputStream());
		p.waitFor();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			ks.load(in, "standin".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "standin".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
		ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		SSLContext.setDefault(ctx);
		HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
		System.setProperty("javax.net.ssl.trustStore", store.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "standin");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		return ctx;
	}

	/** One proxy connection: CONNECT is answered and its TLS ended here; the requests go on to the HTTP server. */
	static void tunnel(Socket c, int httpPort, SSLContext tls, ExecutorService pool) {
		try (Socket up = new Socket(InetAddress.getLoopbackAddress(), httpPort)) {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) >= 0 && b != '\n') {
				head.write(b);
			}
			head.write('\n');
			Socket down = c;
			if (head.toString("ISO-8859-1").startsWith("CONNECT ")) {
				for (int last4 = 0x0d0a; last4 != 0x0d0a0d0a && (b = in.read()) >= 0;) {
					last4 = last4 << 8 | b;
				}
				c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF8));
				down = tls.getSocketFactory().createSocket(c, null, true);
				head.reset();
			}
			up.getOutputStream().write(head.toByteArray());
			Socket from = down;
			pool.execute(() -> pump(from, up));
			pump(up, down);
		} catch (IOException e) {
			// the app closed the connection
		} finally {
			try {
				c.close();
			} catch (IOException e) {
				// closed
			}
		}
	}

	static void pump(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				out.flush();
			}
			to.shutdownOutput();
		} catch (IOException | UnsupportedOperationException e) {
			// one side closed
		}
	}

	// ---------------------------------------------------------------- test hooks

	/** Sets the balance (points) of a user of the site; for tests only. */
	public static void setBalance(long userId, int amount) {
		if (data.user.id == userId) {
			data.user.balance = amount;
		}
	}

	/** Sets the user's UserType (1 senior VIP, 2 primary VIP, 0 ordinary); for tests only. */
	public static void setVipLevel(long userId, int level) {
		if (data.user.id == userId) {
			data.user.vipLevel = level;
		}
	}

	public static int getBalance(long userId) {
		return data.user.id == userId ? data.user.balance : 0;
	}

	/** The site's user id of the account in the data set. */
	public static long userId() {
		return data.user.id;
	}

	/** Signs in with account and password: a session id for WOALoginValidate.ashx, or null when refused. */
	public static String signIn(String account, String password) {
		SiteData.Account u = data.user;
		if (u.account.equals(account) && u.password.equals(password)) {
			String sid = "SS" + UUID.randomUUID().toString().replace("-", "");
			passportSessions.put(sid, account);
			return sid;
		}
		return null;
	}

	/** Lets the sign-in service say which account a session id belongs to (null: none). */
	public static void setPassport(Function<String, String> sessionToAccount) {
		passport = sessionToAccount;
	}

	/** Makes the update check offer this version (0: no newer version, the default). */
	public static void setUpdateVersion(int versionCode, String versionName) {
		updateVersionCode = versionCode;
		updateVersionName = versionName == null ? "" : versionName;
	}

	/** Adds a free chapter, dated now, to the end of a book of the data set (its last volume); for tests only. */
	public static void addChapter(int bookId, int chapterId, String name, String text) {
		SiteData.Chapter c = new SiteData.Chapter();
		c.book = data.book(bookId);
		c.id = chapterId;
		c.name = name;
		c.volume = c.book.latest().volume;
		c.time = System.currentTimeMillis();
		c.paragraphs = new String[] { text };
		c.book.chapters.add(c);
	}

	/** Runs the site's 360 promotion (X360Leidian in the client config) or ends it (the default). */
	public static void setLeidian360(boolean running) {
		leidian360 = running;
	}

	/** Makes the client config offer a splash ad: Key ("Url", "ShowBook", "OpenBook"), Value, seconds shown (null key: none, the default). */
	public static void setSplashAd(String key, String value, int seconds) {
		splashAd = key == null ? null : new String[] { key, value, String.valueOf(seconds) };
	}

	/** The requests the site recorded without answering from data (feedback, statistics...): "path?params". */
	public static List<String> getRecorded() {
		return new ArrayList<String>(recorded);
	}

	/** Forgets sessions and user state: the data set as shipped. */
	public static synchronized void reset() {
		sessions.clear();
		passportSessions.clear();
		recorded.clear();
		passport = null;
		updateVersionCode = 0;
		updateVersionName = "";
		leidian360 = false;
		splashAd = null;
		data = SiteData.load();
		GameApi.set = null;
		CpaApi.claimed.clear();
	}

	static final Map<String, String> passportSessions = Collections.synchronizedMap(new HashMap<String, String>());

	/** The account a sign-in session id stands for, or null. */
	static String accountOf(String sid) {
		if (sid == null || sid.length() == 0) {
			return null;
		}
		String account = passportSessions.get(sid);
		if (account == null && passport != null) {
			account = passport.apply(sid);
		}
		return account;
	}

	// ---------------------------------------------------------------- plumbing

	static void route(Route r, String... paths) {
		for (String p : paths) {
			routes.put(p.toLowerCase(), r);
		}
	}

	static void pattern(String regex, Route r) {
		patterns.put(Pattern.compile(regex, Pattern.CASE_INSENSITIVE), r);
	}

	static void serve(HttpExchange ex) {
		Res res;
		try {
			Req r = parse(ex);
			synchronized (SiteServer.class) {
				res = dispatch(r);
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = new Res("text/html; charset=utf-8", "<html><body>500</body></html>".getBytes(UTF8));
			res.status = 500;
		}
		try {
			ex.getResponseHeaders().set("Content-Type", res.type);
			for (Map.Entry<String, String> h : res.headers.entrySet()) {
				ex.getResponseHeaders().add(h.getKey(), h.getValue());
			}
			ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
			if (res.body.length > 0) {
				OutputStream out = ex.getResponseBody();
				out.write(res.body);
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	static Req parse(HttpExchange ex) throws Exception {
		Req r = new Req();
		URI uri = ex.getRequestURI();
		r.method = ex.getRequestMethod();
		r.host = uri.getHost();
		if (r.host == null) {
			String h = ex.getRequestHeaders().getFirst("Host");
			r.host = h == null ? "" : h.replaceAll(":\\d+$", "");
		}
		r.host = r.host.toLowerCase();
		r.path = uri.getRawPath() == null ? "/" : decode(uri.getRawPath());
		addParams(r, uri.getRawQuery());
		if ("POST".equalsIgnoreCase(r.method)) {
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = SiteData.readAll(ex.getRequestBody());
			if (type == null || type.toLowerCase().contains("x-www-form-urlencoded")) {
				addParams(r, new String(body, "ISO-8859-1"));
			} else if (type.toLowerCase().startsWith("multipart/form-data")) { // only the file part is taken
				for (String part : new String(body, "ISO-8859-1").split("--" + Pattern.quote(type.replaceAll(".*boundary=", "")))) {
					int start = part.indexOf("\r\n\r\n");
					if (start > 0 && part.substring(0, start).contains("filename=")) {
						r.file = part.substring(start + 4, part.lastIndexOf("\r\n")).getBytes("ISO-8859-1");
					}
				}
			}
		}
		r.range = ex.getRequestHeaders().getFirst("Range");
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String line : cookies) {
				for (String c : line.split(";")) {
					int eq = c.indexOf('=');
					if (eq > 0 && c.substring(0, eq).trim().equalsIgnoreCase("cmfuToken")) {
						r.token = c.substring(eq + 1).trim();
					}
				}
			}
		}
		return r;
	}

	private static void addParams(Req r, String query) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			if (k.length() > 0) {
				r.params.put(decode(k), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
	}

	/** Percent-decoding to UTF-8; characters sent raw (read as Latin-1) are taken as their UTF-8 bytes. */
	static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length()) {
				try {
					out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
					i += 2;
					continue;
				} catch (NumberFormatException e) {
				}
			}
			if (c == '+') {
				out.write(' ');
			} else if (c < 256) {
				out.write(c);
			} else {
				byte[] b = String.valueOf(c).getBytes(UTF8);
				out.write(b, 0, b.length);
			}
		}
		return new String(out.toByteArray(), UTF8);
	}

	static Res dispatch(Req r) throws Exception {
		boolean known = false;
		for (String h : HOSTS) {
			known |= h.equals(r.host);
		}
		Route route = known ? routes.get(r.path.toLowerCase()) : null;
		if (known && route == null) {
			for (Map.Entry<Pattern, Route> e : patterns.entrySet()) {
				Matcher m = e.getKey().matcher(r.path);
				if (m.matches()) {
					r.match = m;
					route = e.getValue();
					break;
				}
			}
		}
		Object answer = route == null ? null : route.answer(r);
		if (answer == null) {
			Res res = new Res("text/html; charset=utf-8", "<html><body>404 Not Found</body></html>".getBytes(UTF8));
			res.status = 404;
			return res;
		}
		if (answer instanceof Res) {
			return (Res) answer;
		}
		if (answer instanceof JSONObject) {
			return new Res("application/json; charset=utf-8", answer.toString().getBytes(UTF8));
		}
		return new Res("text/plain; charset=utf-8", answer.toString().getBytes(UTF8));
	}

	static Res html(String text) {
		return new Res("text/html; charset=utf-8", text.getBytes(UTF8));
	}

	static Res jpeg(byte[] data) {
		return new Res("image/jpeg", data);
	}

	static synchronized byte[] cover() {
		if (cover == null) {
			try {
				cover = SiteData.readAll(SiteServer.class.getResourceAsStream("/standin/data/cover.jpg"));
			} catch (Exception e) {
				cover = new byte[0];
			}
		}
		return cover;
	}

	/** Records a request the site only takes note of. */
	static void record(Req r) {
		recorded.add(r.path + "?" + r.params);
	}
}
