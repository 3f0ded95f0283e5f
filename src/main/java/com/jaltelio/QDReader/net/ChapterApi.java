/*
 * Wraps the book service's HTTP endpoints for purchases, login, bookmarks, shelf sync, chapter
 * lists, chapter text and file downloads. Most methods first check NetworkUtil.isNetworkAvailable,
 * build a query string or form pairs, call NetworkUtil.httpGet or httpPost, and return parsed JSON
 * or a fallback (null, false, -1 or 0) when offline or on any exception. getBookInfo and
 * updateBookChapter store their response in the shared json field, which parseBookRecord,
 * parseChapters, parseVolumes and parseUnits then read, so one of those fetches must succeed
 * before any parse call. validateLogin also writes the returned token into the WebView
 * CookieManager, and the download methods stream response bodies into the app's book cache.
 */
package com.jaltelio.QDReader.net;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader.util.DbFileCopier;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.NameValue;
import com.jaltelio.QDReader.model.NamedProgress;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one book through bookId, which most book-level requests send; methods
 * that take their own bookId argument use that argument instead.
 */
public final class ChapterApi {

	public BaseApplication app;
	public int bookId;
	/**
	 * Holds the last response from getBookInfo or updateBookChapter; it is null until one of them
	 * parses a body, so the parse methods throw NullPointerException before that.
	 */
	JSONObject json = null;

	// ----------------------------------------------------------------------
	//
	// 界面api
	//
	// ----------------------------------------------------------------------

	public ChapterApi(BaseApplication app) {
		this.app = app;
	}

	/**
	 * The single-argument constructor leaves bookId at 0, so use this one for any book-level
	 * request.
	 */
	public ChapterApi(BaseApplication app, int bookId) {
		this.bookId = bookId;
		this.app = app;
	}

	/**
	 * Returns null when offline, when the body is null, or when parsing or the request throws.
	 */
	public final JSONObject getAutoBuy() {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			String url = "http://4.if.rd.example/api/GetAutoBuy.ashx";
			try {
				String jsonString = NetworkUtil.httpGet(app, url);
				if (jsonString != null)
					jsonObject = new JSONObject(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * Sends the bookId argument, not the field, with type in the query string.
	 */
	public final JSONObject setAutoBuy(int bookId, int type) {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			String url = "http://4.if.rd.example/api/SetAutoBuy.ashx?BookId="
					+ bookId + "&Type=" + type;
			try {
				String jsonString = NetworkUtil.httpGet(app, url);
				if (jsonString != null)
					jsonObject = new JSONObject(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	// 添加意见反馈
	public final boolean addFeedback(String cnt) {

		// True only when the server's JSON has "data" equal to 0; a failed request, a body that is
		// not JSON, or a missing "data" key is caught and leaves false.
		boolean feedbackresult = false;
		if (NetworkUtil.isNetworkAvailable(app)) {
			try {
				// HTTP Post
				ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("cnt", cnt));
				String url = "http://4.if.rd.example/api/AddFeedback.ashx";
				String jsonString = NetworkUtil.httpPost(app, url, nvps);
				JSONObject jsonObject = new JSONObject(jsonString);
				int data = jsonObject.getInt("data");
				if (data == 0) {
					feedbackresult = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return feedbackresult;
	}

	/**
	 * Posts the purchase as form fields; lastchapterid is sent under the name "forward" and
	 * lastchapter_list as "ChapterList". Returns the parsed response, or null when offline or on
	 * any failure.
	 */
	public final JSONObject buyVipChapter(int chapterid, int buytype,
			int lastchapterid, String lastchapter_list) {

		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			// HTTP Post
			try {
				ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("bookId", String.valueOf(
						this.bookId)));
				nvps.add(new BasicNameValuePair("chapterid", String
						.valueOf(chapterid)));
				nvps.add(new BasicNameValuePair("type", String
						.valueOf(buytype)));
				nvps.add(new BasicNameValuePair("forward", String
						.valueOf(lastchapterid)));
				nvps.add(new BasicNameValuePair("ChapterList",
						lastchapter_list));
				String url = "http://4.if.rd.example/api/BuyVipChapter.ashx";
				String jsonString = NetworkUtil.httpPost(app, url, nvps);
				jsonObject = new JSONObject(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * Always asks for an amount of 1. A null unitids becomes the text "null" through
	 * String.valueOf, not an omitted field.
	 */
	public final JSONObject buyUnit(String unitids, int buytype,
			int consumetype) {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			try {
				// HTTP Post
				ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("bookId", String.valueOf(
						this.bookId)));
				nvps.add(new BasicNameValuePair("unitids", String
						.valueOf(unitids)));
				nvps.add(new BasicNameValuePair("buytype", String
						.valueOf(buytype)));
				nvps.add(new BasicNameValuePair("consumetype", String
						.valueOf(consumetype)));
				nvps.add(new BasicNameValuePair("amount", String.valueOf(1)));
				String url = "http://4.if.rd.example/BookUnit/BuyUnit.ashx";
				String jsonString = NetworkUtil.httpPost(app, url, nvps);
				jsonObject = new JSONObject(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * consumeType goes out as actionType. The body is parsed without a null check, so a null body
	 * lands in the catch and gives null.
	 */
	public final JSONObject buyUnitBag(int consumeType, int buyType) {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			String url = "http://4.if.rd.example/BookUnit/BuyUnitBag.ashx?actionType="
					+ consumeType + "&buytype=" + buyType;
			try {
				String jsonString = NetworkUtil.httpGet(app, url);
				jsonObject = new JSONObject(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	// ----------------------------------------------------------------------
	//
	// 阅读器api
	//
	// ----------------------------------------------------------------------

	public final JSONObject getChapterPrice(String chapterStr) {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			try {
				// HTTP Post
				ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("bookId", String
						.valueOf(this.bookId)));
				nvps.add(new BasicNameValuePair("ChapterList", chapterStr));
				String url = "http://4.if.rd.example/api/GetChapterPrice.ashx";

				String jsonString = NetworkUtil.httpPost(app, url, nvps);
				jsonObject = new JSONObject(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * Queries by the bookId field and the given chapter; null when offline, on a null body, or on
	 * failure.
	 */
	public final JSONObject getBuyUnit(int chapterId) {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			String url = "http://4.if.rd.example/BookUnit/GetBuyUnit.ashx?BookId="
					+ bookId + "&ChapterId=" + chapterId;
			try {
				String jsonString = NetworkUtil.httpGet(app, url);
				if (jsonString != null) {
					jsonObject = new JSONObject(jsonString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * previousOrNextType is sent as PageIndex and number as BackSize, so the server reads them
	 * under those names.
	 */
	public final JSONObject getBuyChapterList(int previousOrNextType,
			int currentChapterId, int number) {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			String url = "http://4.if.rd.example/api/GetBuyChapterList.ashx?BookId="
					+ bookId
					+ "&PageIndex="
					+ previousOrNextType
					+ "&ChapterId="
					+ currentChapterId + "&BackSize=" + number;
			try {
				String jsonString = NetworkUtil.httpGet(app, url);
				if (jsonString != null) {
					jsonObject = new JSONObject(jsonString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return jsonObject;
	}

	public final JSONObject getUnitList() {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			String url = "http://4.if.rd.example/BookUnit/GetUnitList.ashx?BookId="
					+ bookId;
			try {
				String jsonString = NetworkUtil.httpGet(app, url);
				if (jsonString != null) {
					jsonObject = new JSONObject(jsonString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return jsonObject;
	}

	/**
	 * The bookId parameter shadows the field here, so the instance's book is not used.
	 */
	public final JSONObject getUnitChapterList(int bookId, long unitId) {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			String url = "http://4.if.rd.example/BookUnit/GetUnitChapterList.ashx?BookId="
					+ bookId + "&UnitId=" + unitId;
			try {
				String jsonString = NetworkUtil.httpGet(app, url);
				if (jsonString != null) {
					jsonObject = new JSONObject(jsonString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return jsonObject;
	}

	/**
	 * Returns the raw response body unparsed, or null when offline or on failure.
	 */
	public final String getHeadImage(long imageid) {
		String rt = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			String url = "http://4.if.rd.example/api/GetHeadImage.ashx?imageid="
					+ imageid;
			try {
				rt = NetworkUtil.httpGet(app, url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rt;
	}

	// 下载文件
	public final Boolean downloadFile(String httpUrl, long fileName) {
		boolean success = false;
		if (!NetworkUtil.isNetworkAvailable(app))
			return success;
		try {
			String temp = httpUrl.substring(httpUrl.lastIndexOf("."));
			HttpClient xhttp1 = (HttpClient) NetworkUtil.createHttpClient(app);
			HttpUriRequest post1 = NetworkUtil.createGet(httpUrl, app, false);
			// 执行请求
			HttpResponse resp1 = xhttp1.execute(post1);
			int statusCode = resp1.getStatusLine().getStatusCode(); // 获取http响应码
			// A non-200 status returns false before cookies are saved or anything is written.
			if (statusCode != 200) {
				return success;
			}
			// 对http头的各个参数进行处理
			NetworkUtil.saveCookies(resp1);
			// 接收http返回包中的实体
			HttpEntity entity1 = resp1.getEntity();
			// A response without an entity still counts as success even though no file is written.
			if (entity1 != null) {
				InputStream inputStream = entity1.getContent();
				File file = new File(app.getBookCache().getPath()
						+ fileName + temp);
				FileOutputStream out = new FileOutputStream(file);
				int length = 0;
				// Copies in 64 KiB chunks and stops when read returns 0 or -1.
				byte[] bytes = new byte[1024 * 64];
				while ((length = inputStream.read(bytes)) > 0) {
					out.write(bytes, 0, length);
				}
				out.close();
				inputStream.close();
			}
			success = true;

		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

	// ----------------------------------------------------------------------
	//
	// 框架api
	//
	// ----------------------------------------------------------------------

	public final JSONObject validateLogin(String sessionID, String ptid) {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			// URLEncoder.encode throws on null, so a missing session is sent as an empty value.
			if (sessionID == null) {
				sessionID = "";
			}
			String url = "http://4.if.rd.example/api/WOALoginValidate.ashx?version=230&sessionid="
					+ URLEncoder.encode(sessionID) + "&ptid=" + ptid;
			try {
				String sign = NetworkUtil.httpGet(app, url);
				if (sign != null && sign.length() != 0) {
					CookieManager cookieManager;
					cookieManager = CookieManager.getInstance();
					cookieManager.setAcceptCookie(true);
					JSONObject temJson = new JSONObject(sign);
					// Only a response that has cmfuToken changes cookies; otherwise the JSON is
					// returned untouched.
					if (temJson.has("cmfuToken")) {
						// 如果cookie中已有两个cmfutoken，删除所有cookie
						try {
							String oldCookie = cookieManager
									.getCookie("rd.example");
							int count = CookieUtil.countCookie(oldCookie,
									"cmfuToken");
							// With two or more cmfuToken cookies already present, all cookies are
							// cleared so the new one is the only token; a failure while counting
							// is caught and the new cookie is still set.
							if (count >= 2) {
								cookieManager.removeAllCookie();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The domain attribute scopes the cookie to the parent domain and its
						// subdomains.
						String cookieString = "cmfuToken="
								+ temJson.getString("cmfuToken")
								+ "; domain=.rd.example";
						cookieManager.setCookie("rd.example", cookieString);
						// Syncing pushes the new cookie to persistent storage so later WebView
						// requests can see it.
						CookieSyncManager.getInstance().sync();
					}
					jsonObject = temJson;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * Same request as autoLogin; both only forward to validateLogin.
	 */
	public final JSONObject login(String sessionID, String ptid) {
		return validateLogin(sessionID, ptid);
	}

	public final JSONObject autoLogin(String sessionID, String ptid) {
		return validateLogin(sessionID, ptid);
	}

	public final int getUserId() {
		return getLoginUserId();
	}

	/**
	 * Reads "userId" as a string inside "value" and parses it; -1 when offline, on a null body, a
	 * missing key, or a non-numeric id.
	 */
	public final int getLoginUserId() {
		int rt = -1;
		if (NetworkUtil.isNetworkAvailable(app)) {
			String url = "http://4.if.rd.example/api/CheckLoginWithInfo.ashx";
			try {
				String sign = NetworkUtil.httpGet(app, url);
				if (sign != null) {
					JSONObject jsonobj = new JSONObject(sign);
					JSONObject t = jsonobj.getJSONObject("value");
					rt = Integer.valueOf(t.getString("userId"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rt;
	}

	// ----------------------------------------------------------------------
	//
	// 下载章节列表
	//
	// ----------------------------------------------------------------------
	// 获取书籍的详细信息，保存到json中 ,返回详细信息是否成功
	public final boolean getBookInfo(int chapterId, int getLastChapterInfo) {
		if (!NetworkUtil.isNetworkAvailable(app)) {
			return false;
		}

		String url;
		if (getLastChapterInfo == 1) {
			url = "http://4.if.rd.example/Client/IGetBookInfo.aspx?version=2&BookId="
					+ this.bookId + "&preview=" + getLastChapterInfo;
		} else {
			url = "http://4.if.rd.example/Client/IGetBookInfo.aspx?version=2&BookId="
					+ this.bookId + "&ChapterId=" + chapterId;
		}

		// The time parameter makes each URL unique when a positive chapter is asked for.
		if (chapterId > 0) {
			url += "&t=" + System.currentTimeMillis();
		}
		boolean success = false;

		String urlMessage = "下载章节列表的URL:" + url;

		try {
			String sign = NetworkUtil.httpGet(app, url);
			// json is replaced before ret is checked, so even a non-zero ret leaves this response
			// in the field.
			json = new JSONObject(sign);

			String resultMessage = "下载章节列表返回的数据:" + json;

			// The cast throws ClassCastException if ret is not an integer, which is caught and
			// returns false.
			int ret = (Integer) json.get("ret");
			success = (ret == 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Also overwrites the shared json field, so later parse calls read this response instead of
	 * the book info.
	 */
	public final JSONObject updateBookChapter(int bookId, int chapterId,
			long bookTime) {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			String url = "http://4.if.rd.example/api/UpdateBookChapter.ashx?BookId="
					+ bookId + "&ChapterId=" + chapterId + "&ChapterTime=" + bookTime;
			try {
				String jsonString = NetworkUtil.httpGet(app, url);
				json = new JSONObject(jsonString);
				jsonObject = json;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * Needs json to hold a book-info response; each getX call throws JSONException when its key is
	 * missing, aborting the whole record. filePath uses the instance bookId, not the BookId read
	 * from the JSON.
	 */
	public final BookRecord parseBookRecord() throws JSONException {
		BookRecord book = new BookRecord();
		book.qdBookId = json.getInt("BookId");
		book.bookName = json.getString("BookName");
		// The category is always set to 1 regardless of the response.
		book.categoryId = 1;
		book.filePath = app.getBookCache().getBookDir() + this.bookId + ".qd";
		book.fileType = "qd";
		book.lastReadTime = System.currentTimeMillis();
		book.author = json.getString("Author");
		book.bookStatus = json.getString("BookStatus");
		book.localLastChapterId = json.getInt("LastChapterId");
		book.localLastChapterName = json.getString("LastChapterName");
		book.localLastChapterTime = json.getLong("LastChapterTime");
		book.localLastVipChapterId = json.getInt("LastVipChapterId");
		book.localLastVipChapterName = json.getString("LastVipChapterName");
		book.localLastVipChapterTime = json.getLong("LastVipChapterTime");
		book.signStatus = json.getString("SignStatus");
		book.canPraise = json.getInt("IscanPraise");
		book.enableBookUnitLease = json.getInt("EnableBookUnitLease");
		book.enableBookUnitBuy = json.getInt("EnableBookUnitBuy");

		// From and RpId are optional and are only set when present, so absent keys keep the
		// record's defaults.
		if (json.has("From"))
			book.fromSource = json.optString("From");

		if (json.has("RpId"))
			book.rpId = json.optInt("RpId");
		return book;
	}

	// 获取购买过和订阅的章节列表
	public final int[] getBuyedChapterIds() {
		int[] rt = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			try {
				String url = "http://4.if.rd.example/Client/IGetBuyedChapterList.aspx?BookId="
						+ bookId;
				String cids = NetworkUtil.httpGet(app, url);
				if (cids != null && cids.length() != 0) {
					rt = null;
					if ((cids != null) && (cids.length() > 0)) {
						final String[] temp = cids.split(",");
						int[] ids = new int[temp.length];
						for (int i = 0; i < temp.length; i++) {
							ids[i] = Integer.parseInt(temp[i]);
						}
						rt = ids;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rt;
	}

	/**
	 * Ids at or above 50000000 use the cover endpoint with a query; others use a static image path
	 * built from the id twice. The file is saved as bookId + ".jpg" in the cover directory.
	 */
	public final Boolean downloadCover() {
		boolean success = false;
		if (!NetworkUtil.isNetworkAvailable(app))
			return success;
		String httpUrl;
		try {
			if (bookId >= 50000000) {
				httpUrl = "http://4.if.rd.example/Yuncheng/GetBookCover.ashx?bookid="
						+ bookId;
			} else {
				httpUrl = "http://image.bk.example/books/" + bookId + "/"
						+ bookId + ".jpg";
			}

			HttpClient xhttp1 = (HttpClient) NetworkUtil.createHttpClient(app);
			HttpUriRequest post1 = NetworkUtil.createGet(httpUrl, app, false);
			// 执行请求
			HttpResponse resp1 = xhttp1.execute(post1);
			int statusCode = resp1.getStatusLine().getStatusCode(); // 获取http响应码
			// As in downloadFile, a non-200 status returns false before cookies are saved, and a
			// missing entity still returns true.
			if (statusCode != 200) {
				return success;
			}
			// 对http头的各个参数进行处理
			NetworkUtil.saveCookies(resp1);
			// 接收http返回包中的实体
			HttpEntity entity1 = resp1.getEntity();
			if (entity1 != null) {
				InputStream inputStream = entity1.getContent();
				File file = new File(app.getBookCache().getCoverDir() + bookId
						+ ".jpg");
				FileOutputStream out = new FileOutputStream(file);
				int length = 0;
				byte[] bytes = new byte[1024 * 64];
				while ((length = inputStream.read(bytes)) > 0) {
					out.write(bytes, 0, length);
				}
				out.close();
				inputStream.close();
			}
			success = true;

		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

	// 解析章节列表
	public final ChapterItem[] parseChapters() throws JSONException {

		JSONArray chapterJArray = json.getJSONArray("Chapters");
		final ChapterItem[] chapters = new ChapterItem[chapterJArray.length()];
		for (int i = 0; i < chapterJArray.length(); i++) {
			JSONObject temp = (JSONObject) chapterJArray.opt(i);
			ChapterItem itemObj = new ChapterItem();
			// Short keys map as: c chapterId, n name, v vip flag, p price, t update time, w word
			// count, vc volume code, ui unit id, pn page number.
			itemObj.chapterId = temp.getInt("c");
			itemObj.chapterName = temp.getString("n");
			itemObj.isVip = temp.getInt("v");
			itemObj.price = temp.getInt("p");
			itemObj.updateTime = temp.getLong("t");
			itemObj.wordsCount = temp.getInt("w");
			itemObj.volumeCode = temp.getString("vc");
			itemObj.unitIdValue = temp.getLong("ui");
			itemObj.pageNum = temp.getInt("pn");
			chapters[i] = itemObj;
		}
		return chapters;

	}

	// 解析卷列表
	@SuppressWarnings("unchecked")
	public final ArrayList parseVolumes() throws JSONException {
		ArrayList volumes;
		if (json.has("Volumes")) {
			JSONArray volArray = json.getJSONArray("Volumes");
			volumes = new ArrayList();

			for (int i = 0; i < volArray.length(); i++) {
				JSONObject temp = (JSONObject) volArray.opt(i);
				NameValue nvobj = new NameValue();
				nvobj.value = temp.getString("VolumeCode");
				nvobj.key = temp.getString("VolumeName");
				volumes.add(nvobj);
			}
		} else {
			volumes = new ArrayList();
		}
		return volumes;
	}

	// 解析UNIT列表
	@SuppressWarnings("unchecked")
	public final ArrayList parseUnits() throws JSONException {
		ArrayList unites;
		if ((json.has("Units")) && (json.optJSONArray("Units") != null)) {
			JSONArray unitArray = json.getJSONArray("Units");
			unites = new ArrayList();
			for (int i = 0; i < unitArray.length(); i++) {
				JSONObject temp = (JSONObject) unitArray.opt(i);
				NamedProgress nvobj = new NamedProgress();
				// NamedProgress holds the unit: its id goes in timestamp, its name in taskName and
				// its word count in progress.
				nvobj.timestamp = temp.getLong("UnitId");
				nvobj.taskName = temp.getString("UnitName");
				nvobj.progress = temp.getInt("WordsCount");
				unites.add(nvobj);
			}
		} else {
			unites = new ArrayList();
		}
		return unites;
	}

	// 得到文字
	public final String getChapterText(int id) {
		String text = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			try {
				String url = "http://files.rd.example/Author"
						+ (this.bookId % 8 + 1) + "/" + bookId + "/" + id
						+ ".txt";
				text = NetworkUtil.httpGetWithCharset(app, url, "GB2312");
				if (text != null) {
					// 广告去除(从开始减去前16位)，内容替换
					StringBuffer sb = new StringBuffer(text);
					// When the wrapper is present, the first 16 characters are dropped, then
					// delete(L-3, L-1) removes the two characters before the last one, so a
					// length-20 text loses indexes 17 and 18 and keeps its final character.
					if (sb.indexOf("document.write(") >= 0) {
					sb = sb.delete(0, 16);
					sb = sb.delete(sb.length() - 3, sb.length() - 1);
					}
					// Only the first match is removed, 30 characters from where it starts; a match
					// at index 0 is left alone because the test is > 0.
					int ads = sb.indexOf("<a href=http://www.rd.example>");
					if (ads > 0) {
						sb = sb.delete(ads, ads + 30);
					}
					// Removes the first closing tag found after the earlier deletion, 4 characters
					// long.
					ads = sb.indexOf("</a>");
					if (ads > 0) {
						sb = sb.delete(ads, ads + 4);
					}
					// 内容替换
					ads = sb.indexOf("<div style=\"display:none\">www.bk.example发布</div>");
					if (ads > 0) {
						sb = sb.delete(ads, ads + 46);
					}
					text = sb.toString();
					// replaceAll treats "<p>" as a regular expression, which here matches the
					// literal tag, so every paragraph tag becomes a newline.
					text = text.replaceAll("<p>", "\n");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return text;
	}

	/**
	 * The argument is sent as BookId. The body must be a bare integer; 0 is returned when offline,
	 * on a null or empty body, or when parsing fails.
	 */
	public final int getBookMark(int categoryId) {
		int bookMarkId = 0;
		if (NetworkUtil.isNetworkAvailable(app)) {
			String url = "http://4.if.rd.example/api/GetBookMark.ashx?BookId="
					+ categoryId;
			try {
				String chapId = NetworkUtil.httpGet(app, url);
				// 返回为0时，有可能出错。
				if (chapId != null && chapId.length() != 0) {
					bookMarkId = Integer.valueOf(chapId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bookMarkId;
	}

	// 添加书签
	public final int addFavoriteBookMark(int categoryId, int chapId,
			int isVip) {
		int returnCode = 0;
		if (NetworkUtil.isNetworkAvailable(app)) {
			String url = "http://4.if.rd.example/api/AddFavoriteBookMark.ashx?BookId="
					+ categoryId
					+ "&ChapterId="
					+ chapId
					+ "&isvipbook="
					+ isVip;
			try {
				String msg = NetworkUtil.httpGet(app, url);
				// 返回为0时，有可能出错。
				if (msg != null && msg.length() != 0) {
					try {
						JSONObject jStr = new JSONObject(msg);
						returnCode = jStr.getInt("data");
					} catch (Exception e) {
						returnCode = 0;
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				returnCode = 0;
				e.printStackTrace();
			}
		}
		return returnCode;
	}

	/**
	 * A null bname is sent as the encoded text "null" because String.valueOf is applied first.
	 * Returns null when offline, on an empty body, or on a parse failure.
	 */
	public final JSONObject addFavoriteBook(int bid, String bname,
			int isSendSina, int isSendTx) {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			String url = "http://4.if.rd.example/api/AddFavoriteBook.ashx?bid="
					+ bid
					+ "&bname="
					+ URLEncoder.encode(String.valueOf(bname))
					+ "&isSendSina="
					+ isSendSina
					+ "&isSendTx=" + isSendTx;
			try {
				String msg = NetworkUtil.httpGet(app, url);
				if (msg != null && msg.length() != 0) {
					try {
						jsonObject = new JSONObject(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	// 刷新同步书架数据
	public final JSONObject refreshBookCase(long lastSyncTime,
			String deleteBooks, String checkBookIds, String checkChapterIds,
			String checkChapterTimes) {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(app)) {
			try {
				ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("LastSyncTime", String
						.valueOf(lastSyncTime)));
				nvps.add(new BasicNameValuePair("DeleteBooks", deleteBooks));
				nvps.add(new BasicNameValuePair("CheckBookIds", checkBookIds));
				nvps.add(new BasicNameValuePair("CheckChapterIds",
						checkChapterIds));
				nvps.add(new BasicNameValuePair("CheckChapterTimes",
						checkChapterTimes));
				String url = "http://4.if.rd.example/api/RefreshBookCase.ashx";
				// The URL is passed through DbFileCopier.resolveUrl, and its result is the address
				// actually posted to.
				url = DbFileCopier.resolveUrl(url);
				String jsonString = NetworkUtil.httpPost(app, url, nvps);
				jsonObject = new JSONObject(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
}
