/*
 * Calls the book-store HTTP endpoints for book details, reviews, interactions, activation codes,
 * unit bags and user settings, and returns their JSON replies. Most methods build a GET URL and go
 * through getJson, which checks the network, fetches with the given charset and parses the body.
 * setInteraction, addReview, activateCode and uploadSettings instead POST form pairs through
 * NetworkUtil.httpPost. The only state is the activity, which supplies network access, the data
 * store and the cache folder. JSON methods return null on failure, except voteComment, which
 * returns an object with Result -1.
 */
package com.jaltelio.QDReader.net;

import android.net.Uri;
import android.util.Log;

import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.util.DbFileCopier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 书籍、书评与互动数据加载器
 */
public final class VoteLogLoader {
	BaseActivity activity;

	public VoteLogLoader(BaseActivity activity){
		this.activity = activity;
	}

	/**
	 * Returns null when there is no network, when the response is null or empty, or when the
	 * request or JSON parsing throws; otherwise returns the parsed body.
	 */
	public final JSONObject getJson(String metaUrl, String charset){
		JSONObject json = null;
		if (NetworkUtil.isNetworkAvailable(activity)){
			try{
				String response = NetworkUtil.httpGetWithCharset(activity, metaUrl, charset);
				if (response != null){
					if (response.length() != 0)
						json = new JSONObject(response);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * This method and fetchJson below both delegate straight to getJson, so they share its
	 * null-on-failure behaviour.
	 */
	public final JSONObject requestJson(String metaUrl, String charset) {
		return getJson(metaUrl, charset);
	}

	public final JSONObject fetchJson(String metaUrl, String charset) {
		return getJson(metaUrl, charset);
	}

	/**
	 * 获得书详细内容
	 * @param bookId
	 * @return
	 */
	public final JSONObject getBookDetail(int bookId){
		String url = "http://api4.bookapp.example/BookStoreAPI/GetBookDetail.ashx" + "?BookId=" + bookId + "&preview=1";
		
		String msg = "书介绍页请求URL===" + url;
		
		return getJson(url, "UTF-8");
	}
	
	/**
	 * 获得用户信息
	 * @return
	 */
	public final JSONObject getUserInfo(){
		return getJson("http://api4.bookapp.example/BookStoreAPI/GetUserInfo.ashx", "UTF-8");
	}

	/**
	 * 获得书评
	 * @param bookId
	 * @param pageIndex
	 * @return
	 */
	public final JSONObject getReviews(int bookId, int pageIndex){
		// Putting the current time in t makes every request URL differ; the whole URL then passes
		// through DbFileCopier.encode before it is fetched.
		String url = "http://api4.bookapp.example/api/GetReview.ashx" + "?BookId=" + bookId + "&PageIndex=" + pageIndex + "&t=" + System.currentTimeMillis() ;
		return getJson(DbFileCopier.encode(url), "UTF-8");
	}
	
	/**
	 * 加载指定书评的回复
	 * @param reviewId 书评的Id
	 * @param pageIndex 
	 * @param lastPostId 最后一个回复记录Id
	 * @return
	 */
	public final JSONObject getReviewReplies(long reviewId, int pageIndex, long lastPostId) {
		String url = "http://api4.bookapp.example/api/GetReviewReply.ashx" + "?ReviewId=" + reviewId + "&PageIndex=" + pageIndex + "&LastPostId=" + lastPostId;
		return getJson(url, "UTF-8");
	}

	/**
	 * 删除书评
	 * @param reviewId
	 * @param type
	 * @param bookId
	 * @return
	 */
	public final JSONObject deleteReview(long reviewId, int type, long bookId){
		String url = "http://api4.bookapp.example/api/addreview.ashx" + "?a=d&ReviewId=" + reviewId + "&type=" + type + "&BookId=" + bookId;
		return getJson(url, "UTF-8");
	}

	/**
	 * 回复书评
	 * @param reviewId
	 * @param content
	 * @return
	 */
	public final JSONObject addReviewReply(long reviewId, String content){
		// Only content goes through Uri.encode, because it is free text that may contain spaces,
		// '&' or non-ASCII characters; the id is a plain number.
		String url = "http://api4.bookapp.example/api/AddReviewReply.ashx" + "?&ReviewId=" + reviewId + "&content=" + Uri.encode(content);
		return getJson(url, "UTF-8");
	}

	/**
	 * Never returns null: when getJson fails, the result is an object whose Result is -1, so
	 * callers can read Result without a null check.
	 */
	public final JSONObject voteComment(long reviewId, int voteType, long bookId){
		String url = "http://api4.bookapp.example/api/VoteReview.ashx" + "?ReviewId=" + reviewId + "&Type=" + voteType + "&BookId=" + bookId;
		JSONObject json = getJson(url, "UTF-8");
		if (json == null) {
			json = new JSONObject();
			try { json.put("Result", -1); } catch (org.json.JSONException e) { }
		}
		return json;
	}

	/**
	 * 	 查询互动消息
	 * @param qdBookId 书籍Id
	 * @return
	 */
	public final JSONObject getInteraction(int qdBookId){
		String url = "http://api1.bookapp.example/ClientInterface/IGetInteraction.aspx" + "?BookId=" + qdBookId ;
		Log.e("...",  url  );
		return getJson(url, "UTF-8");
	}
	
	/**
	 * 	 设置互动消息
	 * 	 【参数】
	 *   BookId：书籍Id
	 *   action：互动动作
	 *   areaId：区Id，固定为30
	 *   count：动作产生的次数
	 *   description：交互内容
	 *   moneyType：消耗货币类型
	 *   star：星星数量
	 *   type：类型
	 *   label：标签
	 *   isSendSina：是否发表到新浪微博
	 *   isSendTx：是否发表到腾讯微博
	 * @return
	 */
	public final JSONObject setInteraction(int bookId, String action,int count, String description, int moneyType, int star, int type, String label,int isSendSina,int isSendTx){
		// Returns null without sending anything when offline; any exception, including new
		// JSONObject rejecting a null or non-JSON reply, also ends in null.
		if (!NetworkUtil.isNetworkAvailable(activity)) return null;
		try{
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			//书籍Id
			nameValuePairs.add(new BasicNameValuePair("BookId", String.valueOf(bookId)));
			//动作行为
			nameValuePairs.add(new BasicNameValuePair("action", String.valueOf(action)));
			//区ID
			nameValuePairs.add(new BasicNameValuePair("areaId", "30"));
			//产生次数
			nameValuePairs.add(new BasicNameValuePair("count", String.valueOf(count)));
			//交互内容
			nameValuePairs.add(new BasicNameValuePair("description", String.valueOf(description)));
			//消耗货币类型
			nameValuePairs.add(new BasicNameValuePair("moneyType", String.valueOf(moneyType)));
			// String.valueOf turns a null String into the text null, so a null action, description
			// or label reaches the server as that word.
			nameValuePairs.add(new BasicNameValuePair("star", String.valueOf(star)));
			nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(type)));
			nameValuePairs.add(new BasicNameValuePair("label", String.valueOf(label)));
			nameValuePairs.add(new BasicNameValuePair("isSendSina", String.valueOf(isSendSina)));
			nameValuePairs.add(new BasicNameValuePair("isSendTx", String.valueOf(isSendTx)));

			String s = NetworkUtil.httpPost(activity, "http://api1.bookapp.example/ClientInterface/ISetInteraction.aspx", nameValuePairs);
			JSONObject j = new JSONObject(s);
			return j;
		}catch (Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 	发表书评
	 * @param bookId 书籍Id
	 * @param title 书评标题
	 * @param content 书评内容
	 * @param isSendSina 是否发表到新浪微博
	 * @param isSendTx 是否发表到腾讯微博
	 * @param chapterId 章节Id，为0时不发送
	 * @return
	 */
	public final JSONObject addReview(int bookId, String title,String content,int isSendSina,int isSendTx,int chapterId){
		// Same failure rules as setInteraction: null when offline, and null when the POST or the
		// parsing of its reply throws.
		if (!NetworkUtil.isNetworkAvailable(activity)) return null;
		try {
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			//书籍Id
			nameValuePairs.add(new BasicNameValuePair("BookId", String.valueOf(bookId)));
			nameValuePairs.add(new BasicNameValuePair("title", String.valueOf(title)));
			nameValuePairs.add(new BasicNameValuePair("content", String.valueOf(content)));
			nameValuePairs.add(new BasicNameValuePair("IsSendSina", String.valueOf(isSendSina)));
			nameValuePairs.add(new BasicNameValuePair("IsSendTx", String.valueOf(isSendTx)));
			// A chapterId of 0 leaves the parameter out of the request entirely.
			if(chapterId!=0)
				nameValuePairs.add(new BasicNameValuePair("chapterId", String.valueOf(chapterId)));

			String s = NetworkUtil.httpPost(activity, "http://api4.bookapp.example/api/AddReview.ashx", nameValuePairs);

			JSONObject j = new JSONObject(s);
			return j;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 下载分享书架图片
	 * @param boodids 图书id
	 * @return 是否成功
	 */
	public final boolean downloadBookShareImage(String boodids) {
		String url = "http://api4.bookapp.example/api/GetBookShareImg.ashx?bookIds="+boodids;

		String msg = "分享书架url--->>" + url;

		String path = activity.application.getBookCache().getPath() + "sharebookstore.png";
		File filepath = new File(path);
		// Any older image at this path is deleted before the download; the result is whatever
		// NetworkUtil.downloadFile reports, and this method makes no network check of its own.
		if(filepath.exists()){
			filepath.delete();
			filepath = new File(path);
		}

		return NetworkUtil.downloadFile(activity, url, path);
	}

	/**
	 * 激活令牌
	 * @param activecode
	 * @param actionid
	 * @return
	 */
	public final JSONObject activateCode(String activecode,String actionid){
		// Returns null when offline or when the POST or the parsing of its reply throws; the two
		// codes are sent exactly as given.
		if (!NetworkUtil.isNetworkAvailable(activity)) return null;
		try {
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			//激活令牌
			nameValuePairs.add(new BasicNameValuePair("activecode", activecode));
			nameValuePairs.add(new BasicNameValuePair("actionid", actionid));

			String s = NetworkUtil.httpPost(activity, "http://api4.bookapp.example/api/ActiveCodeMgrBase.ashx", nameValuePairs);

			JSONObject j = new JSONObject(s);
			return j;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/** 月租包购买选项 (UserUnitBag, UserUnitBagBuyTypeList, Balance) */
	public final JSONObject fetchBags() {
		// fetchBags and fetchBagInfo call the same endpoint and differ only in actionType, 1 here
		// and 2 below.
		return getJson("http://4.if.rd.example/BookUnit/GetUnitBagInfo.ashx?actionType=1", "UTF-8");
	}

	/** 月租包扩容选项 (UserUnitBag, UserUnitBagUpgradeTypeList, Balance) */
	public final JSONObject fetchBagInfo() {
		return getJson("http://4.if.rd.example/BookUnit/GetUnitBagInfo.ashx?actionType=2", "UTF-8");
	}

	/** 解锁书籍 (Data: 书籍信息) */
	public final JSONObject unlockBook(int bookId) {
		return getJson("http://4.if.rd.example/api/UnlockBook.ashx?BookId=" + bookId, "UTF-8");
	}

	/** 上传用户设置 */
	public final boolean uploadSettings() {
		// Returns false when offline, before any settings are read.
		if (!NetworkUtil.isNetworkAvailable(activity)) return false;
		JSONObject settings = new JSONObject();
		try {
			// Each stored setting is cast to TitleDescription and added with its descriptionText
			// as key and titleText as value; a repeated key keeps the later value, and a failed
			// cast ends in false.
			for (Object o : activity.getDataStore().getSettings()) {
				TitleDescription setting = (TitleDescription) o;
				settings.put(setting.descriptionText, setting.titleText);
			}
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("settings", settings.toString()));
			String s = NetworkUtil.httpPost(activity, "http://4.if.rd.example/api/UploadUserSetting.ashx", nameValuePairs);
			// Success needs a non-null reply whose Result is 0; a missing Result reads as -1 and
			// counts as failure.
			return s != null && new JSONObject(s).optInt("Result", -1) == 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
}
