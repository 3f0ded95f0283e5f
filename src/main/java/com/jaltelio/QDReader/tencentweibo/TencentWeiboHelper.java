package com.jaltelio.QDReader.tencentweibo;

import android.content.Context;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.model.ItemSummary;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.tencent.weibo.oauthv2.OAuthV2;

/**
 * The signed-in user's Tencent Weibo account: the OAuthV2 session handed to the authorisation page,
 * the token stored for the user, and the binding of that token on the site's server.
 */
public final class TencentWeiboHelper {
	public static final String APP_KEY = "YOUR_TENCENT_APP_KEY";
	public static final String REDIRECT_URI = "http://c.example";

	BaseActivity activity;
	public DownloadFileInfo fileInfo;
	public OAuthV2 oauth;
	public String accessToken;
	public long expiresTime;

	public TencentWeiboHelper(Context context) {
		activity = (BaseActivity) context;
		loadAccount();
		reset();
	}

	public final void loadAccount() {
		String userToken = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingUserToken", "");
		fileInfo = userToken != null && userToken.length() > 0 ? DownloadFileInfo.parse(userToken) : null;
		accessToken = null;
		expiresTime = 0L;
		if (fileInfo != null && fileInfo.bookId > 0L) {
			ItemSummary summary = activity.getDataStore().getUserTokens(fileInfo.bookId);
			accessToken = summary.tencentToken;
			expiresTime = summary.tencentOverdueTime;
		}
	}

	public final void saveToken() {
		if (oauth == null || oauth.getStatus() != 0) {
			return;
		}
		accessToken = oauth.getAccessToken();
		long expiresIn = 0L;
		try {
			expiresIn = Long.parseLong(oauth.getExpiresIn());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		expiresTime = System.currentTimeMillis() + expiresIn * 1000L;
		if (fileInfo != null && fileInfo.bookId > 0L) {
			activity.getDataStore().updateTencentToken(fileInfo.bookId, accessToken, expiresTime);
		}
	}

	public final void reset() {
		oauth = new OAuthV2(APP_KEY, REDIRECT_URI);
	}

	public static boolean bindAccount(Context context, String token) {
		if (token == null || token.length() == 0) {
			return false;
		}
		String result = NetworkUtil.httpGet(context, "http://api.books.example/api/Weibo.ashx?tencentToken=" + token + "&weiboType=2");
		return "0".equals(result);
	}

	public final void saveAuth() {
		saveToken();
	}

	public final void onAuthDone() {
		loadAccount();
	}

	public final void loadProfile() {
		loadAccount();
	}

	public final void refreshUser() {
		reset();
	}

	public final void refresh() {
		reset();
	}
}
