/*
 * Sends HTTP requests for the app and reports network state. Static methods build Apache
 * HttpClient requests that carry the stored cookie, an optional gzip request and an encrypted
 * QDInfo header, run them, unwrap gzip bodies, decode text and copy any cmfuToken from Set-Cookie
 * into the WebView cookie store. Instance methods use HttpURLConnection with a proxy that
 * setupProxy fills in and 30-second timeouts, so a NetworkUtil must be built with a Context first.
 * Multipart uploads write form fields and then one file part into a memory buffer, sharing a
 * boundary fixed once per process.
 */
package com.jaltelio.QDReader.net;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jaltelio.QDReader.alipay.AlipayDialogs;
import com.jaltelio.QDReader.util.CipherHelper;
import com.jaltelio.QDReader.util.CookieHelper;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * HTTP 操作及帮助工具类
 */

public final class NetworkUtil {
	/**
	 * Created once in the static block and shared by every multipart body; writeFormFields writes
	 * boundaryPrefix before each part, and only writeFilePart writes boundaryEnd.
	 */
	private static final String boundary;
	private static final String boundaryPrefix;
	private static final String boundaryEnd;
	/**
	 * Milliseconds, used only by the HttpURLConnection methods; the HttpClient path sets its own
	 * 30-second limits in createHttpClient.
	 */
	private int connectTimeout = 30000;
	private int readTimeout = 30000;
	Context appContext;
	/**
	 * Null means a direct connection; setupProxy sets it but never clears it, so once set it stays
	 * for later calls on the same instance.
	 */
	Proxy proxy = null;
	static {
		// Builds 11 characters, because i runs from 1 to 11, from the current time plus i.
		int n = 12;
		StringBuffer sb = new StringBuffer();
		for (int i = 1; i < n; i++) {
			long code = System.currentTimeMillis() + i;
			// Consecutive codes cycle through the three cases, for example code 30 gives digit '3'
			// (30 % 9), 31 gives 'F' (31 % 26 = 5) and 32 gives 'g' (32 % 26 = 6).
			if (code % 3 == 0) {
				sb.append((char) ('0' + code % 9));
			} else if (code % 3 == 1) {
				sb.append((char) (code % 26 + 'A'));
			} else
				sb.append((char) (code % 26 + 'a'));
		}
		boundary = sb.toString();
		boundaryPrefix = "--" + boundary;
		boundaryEnd = "--" + boundary + "--";
	}

	/**
	 * 判断是否有网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// False when there is no active network, when it is reported unavailable, or when the
		// lookup throws.
		boolean result = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable()) {
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * 判断是否是Wifi
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifi(Context context) {
		boolean result = false;
		// Repeats the connectivity lookup after the availability check, and is true only when the
		// active network's type is TYPE_WIFI.
		if (isNetworkAvailable(context)) {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable()) {
				int netType = netInfo.getType();
				if (netType == ConnectivityManager.TYPE_WIFI) {
					result = true;
				}
			}
		}

		return result;
	}

	public static String getNetworkDescription(Context context) {
		String result = "";
		if (isNetworkAvailable(context)) {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable()) {
				String name = netInfo.getTypeName();
				String extName = netInfo.getExtraInfo();
				// Type name and extra info joined by a hyphen; a null extra info is appended as
				// the text "null", and with no network the result is an empty string.
				result = name + "-" + extName;
			}
		}

		return result;
	}

	/**
	 * 设置手机代理
	 * 
	 * @param context
	 * @return
	 */
	private static HttpHost getApnProxy(Context context) {
		// Chooses a proxy only for a MOBILE network, from the APN name in the network's extra
		// info, and otherwise falls back to the system default proxy host and port, returning null
		// if neither gives one.
		HttpHost proxy = null;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = connectivity.getActiveNetworkInfo();
			if (ni != null && ni.isAvailable()) {
				String netType = ni.getTypeName();
				String apn = ni.getExtraInfo();

				if (netType.equalsIgnoreCase("MOBILE")) {// mobile
					if (apn != null) {
						// The APN prefixes are compared in lower case; any of the three maps to
						// the same fixed host on port 80.
						if (apn.toLowerCase().startsWith("cmwap") || apn.toLowerCase().startsWith("uniwap") || apn.toLowerCase().startsWith("3gwap")) {
							proxy = new HttpHost("10.0.0.172", 80);
						} else if (apn.startsWith("#777")) {
							// For an APN starting "#777", the choice rests on the "user" column of
							// the preferred APN row, and only "ctwap" or a case-insensitive "wap"
							// prefix gives a proxy.
							Uri uri = Uri.parse("content://telephony/carriers/preferapn");
							Cursor mCursor = context.getContentResolver().query(uri, null, null, null, null);
							if (mCursor.getCount() > 0) {
								mCursor.moveToFirst();
								String user = mCursor.getString(mCursor.getColumnIndex("user"));
								if (user == null || user.equals("")) {
								} else if (user.startsWith("ctwap")) {
									proxy = new HttpHost("10.0.0.200", 80);
								} else if (user.toLowerCase().startsWith("wap")) {
									proxy = new HttpHost("10.0.0.200", 80);
								} else if (user.startsWith("ctnet")) {// 电信新的接入点
								} else if (user.toLowerCase().startsWith("card")) {
								}
							}
						}
					}
				} else if (netType.equalsIgnoreCase("WIFI") || netType.equalsIgnoreCase("WI FI")) {
					// WIFI
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached even after an exception above, so a failed APN lookup still falls back to the
		// system proxy.
		if (proxy == null && android.net.Proxy.getDefaultHost() != null) {
			proxy = new HttpHost(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort());
		}

		return proxy;
	}

	/**
	 * 获取一个HttpClient对象
	 * 
	 * @param context
	 * @return HttpClient
	 */
	public static DefaultHttpClient createHttpClient(Context context) {
		// Both the connect and socket timeouts are 30 seconds; the user agent is set only when the
		// application object is a BaseApplication.
		DefaultHttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
		try {
			BaseApplication app = (BaseApplication) context.getApplicationContext();
			HttpProtocolParams.setUserAgent(client.getParams(), app.userAgent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Applied as the default route proxy, so every request made with this client goes through
		// it.
		HttpHost proxy = getApnProxy(context);
		if (proxy != null) {
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		return client;
	}

	/**
	 * 利用传入的URL字符串,构造一个HttpGet对象
	 * 
	 * @param url
	 * @param context
	 * @param useGzip
	 * @return HttpGet
	 */
	public static HttpGet createGet(String url, Context context, boolean useGzip) {
		// Cookie is added first, outside the try, so it is still sent if the application cast
		// below fails; in that case neither gzip nor QDInfo is added.
		HttpGet httpget = new HttpGet(url);
		String cookie = CookieHelper.getCookie();
		if (cookie != null && cookie.length() > 0) {
			httpget.addHeader("Cookie", cookie);
		}
		try {
			// gzip is requested only when the caller asks for it and the app has it enabled.
			BaseApplication app = (BaseApplication) context.getApplicationContext();
			if (useGzip && app.isGzipEnabled())
				httpget.addHeader("Accept-Encoding", "gzip");
			int isbnFlag = 1;
			if (app.hasBundledBooks()) {
				isbnFlag = 42;
			}

			// Pipe-separated device and app fields in a fixed order ending in the literal 3;
			// isbnFlag is 1, or 42 when the app has bundled books.
			String token = app.deviceId + "|" + app.versionName + '|' + app.storedFlag + "|" + app.runtimeFlag + "|" + app.source + "|" + app.osVersion + "|"
					+ isbnFlag + "|" + app.model + "|" + app.versionCode+"|" + app.channel + "|3";
			String encryptedToken = "";
			try {
				encryptedToken = CipherHelper.encrypt(token, "PLACEHOLDER_KEY_");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If encryption throws, the header is still sent with an empty value.
			httpget.addHeader("QDInfo", encryptedToken);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpget;
	}

	/**
	 * 利用传入的URL字符串,构造一个HttpPost对象
	 * 
	 * @param url
	 * @param context
	 * @return HttpPost
	 */
	private static HttpPost createPost(String url, Context context) {
		// Builds the same Cookie, Accept-Encoding and QDInfo headers as createGet, with gzip
		// depending only on the app setting.
		HttpPost httppost = new HttpPost(url);
		try {
			String cookie = CookieHelper.getCookie();
			if (cookie != null && cookie.length() > 0) {
				httppost.addHeader("Cookie", cookie);
			}

			BaseApplication app = (BaseApplication) context.getApplicationContext();
			if (app.isGzipEnabled())
				httppost.addHeader("Accept-Encoding", "gzip");
			int isbnFlag = 1;
			if (app.hasBundledBooks()) {
				isbnFlag = 42;
			}

			String token = app.deviceId + "|" + app.versionName + '|' + app.storedFlag + "|" + app.runtimeFlag + "|" + app.source + "|" + app.osVersion + "|"
					+ isbnFlag + "|" + app.model + "|" + app.versionCode+"|" + app.channel + "|3";
			String encryptedToken = "";
			try {
				encryptedToken = CipherHelper.encrypt(token, "PLACEHOLDER_KEY_");
			} catch (Exception e) {
				e.printStackTrace();
			}
			httppost.addHeader("QDInfo", encryptedToken);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Added here whatever the gzip setting and whether or not the block above failed.
		httppost.addHeader("Accept-Encoding", "gzip");
		return httppost;
	}

	public static String httpGet(Context context, String url) {
		return httpGetWithCharset(context, url, "UTF-8");
	}

	/**
	 * Form fields are URL-encoded as UTF-8; the result is "" when encoding fails, otherwise
	 * whatever executePost returns.
	 */
	public static String httpPost(Context context, String url, List<? extends NameValuePair> params) {
		String result = "";

		HttpEntity postData;
		try {
			postData = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			HttpPost httpPost = createPost(url, context);
			httpPost.setEntity(postData);
			result = executePost(context, url, httpPost);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String httpPostMultipart(Context context, String url, ArrayList<NameValuePair> params, String file) {
		String result = "";
		// With no file, or with a null or empty params list, the request is sent as a plain form
		// post, so a file given with no params is not uploaded.
		if (TextUtils.isEmpty(file) || params == null || params.size() <= 0) {
			result = httpPost(context, url, params);
		} else {
			ByteArrayOutputStream dos = new ByteArrayOutputStream();
			HttpPost httpPost = createPost(url, context);

			try {
				// Fields must be written before the file part, because only writeFilePart closes
				// the body with boundaryEnd; the whole body is held in memory before sending.
				writeFormFields(dos, params);

				String contentType = "multipart/form-data; boundary=" + boundary;
				httpPost.setHeader("Content-Type", contentType);

				writeFilePart(dos, file);
				HttpEntity postData = new ByteArrayEntity(dos.toByteArray());
				httpPost.setEntity(postData);

				result = executePost(context, url, httpPost);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	private static String executePost(Context context, String url, HttpPost httpPost) {
		HttpClient httpClient = createHttpClient(context);
		String result = "";
		try {
			// Turns off the Expect: 100-continue handshake so the body is sent together with the
			// headers.
			httpPost.getParams().setBooleanParameter("http.protocol.expect-continue", false);
			HttpResponse response = httpClient.execute(httpPost);
			int responseCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 returns null, while an exception returns "", so callers
			// see two different failure values.
			if (responseCode != HttpStatus.SC_OK) {
				return null;
			}
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			try {
				if (entity.getContentEncoding() != null && entity.getContentEncoding().getValue().contains("gzip")) {
					BufferedInputStream bis = new BufferedInputStream(is);
					// Marks the buffered stream so the two magic bytes can be read and then pushed
					// back before decompressing.
					bis.mark(2);
					// 取前两个字节
					byte[] header = new byte[2];
					int result1 = bis.read(header);
					// reset输入流到开始位置
					bis.reset();
					// 判断是否是GZIP格式
					int headerData = readShort(header);
					// A body that starts with bytes 0x1f 0x8b gives 0x1f00 | 0x8b = 0x1f8b and is
					// unzipped; a body labelled gzip without those bytes is read as it is.
					if (result1 != -1 && headerData == 0x1f8b) {
						is = new GZIPInputStream(bis);
					} else {
						is = bis;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Cookies are saved only after a 200 status, never for a failed response.
			saveCookies(response);
			StringBuilder builder = new StringBuilder();

			String charSet = getCharset(entity);

			Charset charset = Charset.forName(charSet);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));

			// Line breaks are dropped, so a body of "a\nb" comes back as "ab".
			String line = reader.readLine();
			while (line != null) {
				builder.append(line);
				line = reader.readLine();
			}
			is.close();
			result = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Takes the charset parameter of the first Content-Type element, so "text/html; charset=GBK"
	 * gives "GBK"; with no such parameter, a null entity or any error it gives "UTF-8".
	 */
	private static String getCharset(HttpEntity entity) {
		String charset = "UTF-8";
		try {
			if (entity == null) {
				throw new IllegalArgumentException("HTTP entity may not be null");
			}

			if (entity.getContentType() != null) {
				HeaderElement values[] = entity.getContentType().getElements();
				if (values.length > 0) {
					NameValuePair param = values[0].getParameterByName("charset");
					if (param != null) {
						charset = param.getValue();
					}
				}
			}
		} catch (Exception ex) {
			charset = "UTF-8";
			ex.printStackTrace();
		}

		return charset;
	}

	/**
	 * 通过GET方式下载数据到文件
	 * 
	 * @param appContext
	 * @param url
	 * @param filePath
	 * @return true : 下载成功 false : 下载失败
	 */
	public static boolean downloadFile(Context appContext, String url, String filePath) {
		// Treats the download as a book, so HTML responses are saved too.
		return downloadFile(appContext, url, filePath, true);
	}

	/**
	 * 通过GET方式下载数据到文件
	 * 
	 * @param appContext
	 * @param url
	 * @param filePath
	 * @param isBook是否是图书文件
	 * @return true : 下载成功 false : 下载失败
	 */
	public static boolean downloadFile(Context appContext, String url, String filePath, boolean isBook) {
		boolean result = false;
		HttpClient httpClient = createHttpClient(appContext);
		HttpGet httpGet = createGet(url, appContext, true);

		try {
			HttpResponse response = httpClient.execute(httpGet);
			// Only a 200 response can write the file; any other status returns false with nothing
			// written.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// isBook为false时判断ContentType类型，不保存网页内容
				if (!isBook && response.containsHeader(HTTP.CONTENT_TYPE) && response.getHeaders(HTTP.CONTENT_TYPE) != null
						&& response.getHeaders(HTTP.CONTENT_TYPE).length > 0) {
					// For non-book downloads, any content type containing "htm" is refused, so an
					// HTML page is not saved in place of the file.
					String contentType = response.getHeaders(HTTP.CONTENT_TYPE)[0].getValue();
					if (contentType.contains("htm"))
						return false;
				}
				saveCookies(response);
				HttpEntity httpEntity = response.getEntity();
				if (httpEntity != null) {
					InputStream input = httpEntity.getContent();
					// A length of 0 is refused, but an unknown length (-1) still goes on to the
					// copy.
					if (input == null || httpEntity.getContentLength() == 0)
						return false;
					try {
						if (httpEntity.getContentEncoding() != null && httpEntity.getContentEncoding().getValue().contains("gzip")) {
							BufferedInputStream bis = new BufferedInputStream(input);
							bis.mark(2);
							// 取前两个字节
							byte[] header = new byte[2];
							int resultInt = bis.read(header);
							// reset输入流到开始位置
							bis.reset();
							// 判断是否是GZIP格式
							int headerData = readShort(header);
							if (resultInt != -1 && headerData == 0x1f8b) {
								input = new GZIPInputStream(bis);
							} else {
								input = bis;
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						return false;
					}
					// The file is created or overwritten only after the checks above pass.
					File targetFile = new File(filePath);
					FileOutputStream output = new FileOutputStream(targetFile);
					byte[] buffer = new byte[1024];
					int numTotalRead = 0;
					while ((numTotalRead = input.read(buffer)) > 0) {
						output.write(buffer, 0, numTotalRead);
					}
					output.close();
					input.close();
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null on a non-200 status or on any exception; a null or empty charSet means UTF-8,
	 * and cookies are saved before the body is read.
	 */
	public static String httpGetWithCharset(Context context, String url, String charSet) {
		String result = null;
		HttpClient httpClient = createHttpClient(context);
		HttpGet httpGet = createGet(url, context, true);

		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			int responseCode = httpResponse.getStatusLine().getStatusCode();
			if (responseCode == HttpStatus.SC_OK) {
				saveCookies(httpResponse);

				HttpEntity entity = httpResponse.getEntity();
				InputStream is = entity.getContent();
				try {
					if (entity.getContentEncoding() != null && entity.getContentEncoding().getValue().contains("gzip")) {
						BufferedInputStream bis = new BufferedInputStream(is);
						bis.mark(2);
						// 取前两个字节
						byte[] header = new byte[2];
						int resultInt = bis.read(header);
						// reset输入流到开始位置
						bis.reset();
						// 判断是否是GZIP格式
						int headerData = readShort(header);
						if (resultInt != -1 && headerData == 0x1f8b) {
							is = new GZIPInputStream(bis);
						} else {
							is = bis;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				StringBuilder sb = new StringBuilder();

				// The caller's charset wins over any Content-Type charset here, unlike
				// executePost.
				Charset charset = null;
				if (charSet == null || charSet.length() == 0)
					charset = Charset.forName("UTF-8");
				else {
					charset = Charset.forName(charSet);
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
				String line = reader.readLine();
				while (line != null) {
					sb.append(line);
					line = reader.readLine();
				}
				is.close();
				result = sb.toString();
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Joins two bytes big-endian; the mask on b[1] keeps a negative byte such as 0x8b from
	 * spreading sign bits into the high part.
	 */
	private static int readShort(byte b[]) {
		return ((b[0] << 8) | (b[1] & 0xff));
	}

	public NetworkUtil(Context appContext) {
		this.appContext = appContext;
	}

	/**
	 * Uses the system default proxy, and only when the active network is mobile; on Wi-Fi, or with
	 * no default host, the field keeps its previous value.
	 */
	private void setupProxy() {
		ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();

		if (info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String proxyHost = android.net.Proxy.getDefaultHost();
			int proxyPort = android.net.Proxy.getDefaultPort();
			if (proxyHost != null) {
				SocketAddress addr = new InetSocketAddress(proxyHost, proxyPort);
				proxy = new Proxy(Proxy.Type.HTTP, addr);
			}
		}
	}

	/**
	 * Sends one UTF-8 form field named requestData and returns the response body, or null on an
	 * IOException; the connection is always disconnected.
	 */
	public String postForm(String requestData, String requestUrl) {
		setupProxy();

		List<NameValuePair> props = new ArrayList<NameValuePair>();
		props.add(new BasicNameValuePair("requestData", requestData));
		URL url;
		HttpURLConnection conn = null;
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(props, "utf-8");
			url = new URL(requestUrl);

			if (proxy != null) {
				conn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}

			conn.setConnectTimeout(this.connectTimeout);
			conn.setReadTimeout(this.readTimeout);
			conn.setDoOutput(true);
			conn.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
			conn.connect();

			OutputStream os = conn.getOutputStream();
			entity.writeTo(os);
			os.flush();
			// The body is read before the finally block disconnects the connection.
			return AlipayDialogs.readStream(conn.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return null;
	}

	/**
	 * 下载文件到指定的路径
	 */
	public boolean downloadToFile(String remoteUrl, String savePath) {
		// Copies the response to savePath through the proxy set up here; it returns false on an
		// IOException and true once the copy finishes.
		setupProxy();

		try {
			URL url = new URL(remoteUrl);

			HttpURLConnection conn;
			if (proxy != null)
				conn = (HttpURLConnection) url.openConnection(proxy);
			else
				conn = (HttpURLConnection) url.openConnection();

			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setDoInput(true);
			conn.connect();

			InputStream is = conn.getInputStream();
			File saveFile = new File(savePath);
			saveFile.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
			byte[] b = new byte[1024];
			int j = 0;
			while ((j = is.read(b)) > 0) {
				fileOutputStream.write(b, 0, j);
			}

			fileOutputStream.close();
			is.close();

			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Each Set-Cookie header is split on ';' and each piece on '='; only a piece whose name is
	 * cmfuToken, in any case, is copied into the WebView CookieManager.
	 */
	public static void saveCookies(HttpResponse httpResponse) {
		try {
			Header[] headers = httpResponse.getHeaders("Set-Cookie");
			if (headers != null) {
				int len = headers.length;
				for (int i = 0; i < len; i++) {
					String cookieTempStr = headers[i].getValue();
					// Attributes such as path and expires are split out too, but are ignored
					// because their names are not cmfuToken.
					String[] tempStrArray = cookieTempStr.split(";");
					int tempStrArrayLen = tempStrArray.length;
					for (int j = 0; j < tempStrArrayLen; j++) {
						String cookieTemp = tempStrArray[j];
						String[] cookieStr = cookieTemp.split("=");
						if (cookieStr != null) {
							String key = cookieStr[0].trim();
							String value = "";
							if (cookieStr.length > 1)
								value = cookieStr[1].trim();
							if (key.equalsIgnoreCase("cmfuToken")) {
								CookieManager cookieManager = CookieManager.getInstance();
								cookieManager.setAcceptCookie(true);
								try {
									// 先判断里面是否有重复的cmfuToken，如果有的话，先删除所有的cookie
									String cookieSetTemp = cookieManager.getCookie("reader.example");
									// If the stored cookies already hold cmfuToken two or more
									// times, every WebView cookie is removed before the new one is
									// set, so only one copy remains.
									int oc = CookieUtil.countOccurrences(cookieSetTemp, "cmfuToken");
									if (oc >= 2)
										cookieManager.removeAllCookie();
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Rebuilt as "cmfuToken=<value>; domain=" plus the dotted site
								// domain, so the cookie also covers subdomains; sync then flushes
								// it.
								value = "cmfuToken=" + value;
								value += "; domain=.reader.example";
								cookieManager.setCookie("reader.example", value);
								CookieSyncManager.getInstance().sync();
							}
						}
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 生成上传参数
	 * 
	 * @param dos
	 * @param params
	 * @throws IOException
	 */
	private static void writeFormFields(OutputStream dos, ArrayList<NameValuePair> params) throws IOException {
		// Writes each pair as its own part: boundary line, content-disposition with the name, a
		// blank line, then the value and CRLF; no closing boundary is written here.
		StringBuilder sb = new StringBuilder(10);
		for (int i = 0; i < params.size(); i++) {
			NameValuePair param = params.get(i);
			String key = param.getName();
			sb.setLength(0);
			sb.append(boundaryPrefix).append("\r\n");
			sb.append("content-disposition: form-data; name=\"").append(key).append("\"\r\n\r\n");
			sb.append(param.getValue()).append("\r\n");

			// Encoded with the platform default charset.
			byte[] block = sb.toString().getBytes();
			dos.write(block);
		}
	}

	/**
	 * 文件上传
	 * 
	 * @param out
	 * @param filename
	 * @throws IOException
	 */
	private static void writeFilePart(OutputStream out, String filename) throws IOException {
		// A null filename writes nothing, leaving the body without a closing boundary.
		FileInputStream fin = null;
		if (filename == null)
			return;
		String enterMark = "\r\n";
		StringBuilder sb = new StringBuilder();
		sb.append(boundaryPrefix).append(enterMark);
		// Always uses the part name "pic" and type image/jpg, and puts the full path given as the
		// filename.
		sb.append("Content-Disposition: form-data; name=\"pic\"; ").append("filename=\"").append(filename).append("\"").append(enterMark);
		sb.append("Content-Type: ").append("image/jpg").append(enterMark).append(enterMark);

		byte[] data = sb.toString().getBytes();
		out.write(data);
		try {
			fin = new FileInputStream(filename);
			byte[] buff = new byte[50 * 1024];
			int byteRead = 0;
			while ((byteRead = fin.read(buff)) != -1) {
				out.write(buff, 0, byteRead);
			}
			// The CRLF after the file bytes, then another CRLF and boundaryEnd, end the multipart
			// body.
			out.write(enterMark.getBytes());
			String endData = enterMark + boundaryEnd;
			out.write(endData.getBytes());
		} catch (IOException ex) {
			throw ex;
		} finally {
			try {
				if (fin != null) {
					fin.close();
				}
			} catch (IOException io) {
				throw io;
			}
		}
	}


}
