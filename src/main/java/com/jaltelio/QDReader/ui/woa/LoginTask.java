/*
 * Performs the network login for one account, then stores the returned tokens, notifies other
 * components and reports the outcome. The account and the nickname field's text go through
 * ChapterApi, and the result is reported to LoginFacade. The user info and token are saved to the
 * activity's data store, a login-complete intent is broadcast, and elapsed times are tracked. A
 * normal run ends by posting a message with what 1 to handler30: arg1 is 0 on success and -1 on an
 * empty response or missing fields.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.net.ChapterApi;
import com.jaltelio.QDReader.net.DeviceInfoReporter;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.ui.v3.SubjectActivity;
import com.jaltelio.QDReader.util.CookieHelper;
import com.quararex.openapi.login.LoginFacade;

import org.json.JSONObject;

final class LoginTask implements Runnable {
	final LoginPopupwindowActivity activity;
	private final String account;

	LoginTask(LoginPopupwindowActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public final void run() {
		int result;
		// Milliseconds since the activity's loginStartTime, taken before the request. startTime2
		// is taken after the request and storage, so it includes that time.
		long startTime = System.currentTimeMillis() - activity.loginStartTime;
		ChapterApi chapterApi = new ChapterApi(activity.application, 0);
		JSONObject json = chapterApi.login(account, activity.nicknameEdit.getText().toString());
		String loginInfo = "\u767b\u5f55\u4ee5\u540e\u7528\u6237\u7684\u4fe1\u606f:" + json;
		// A null or empty response counts as failure. Feedback is sent only when the network is
		// available, and the method then falls through to post arg1 -1.
		if (json == null || json.length() <= 0) {
			if (NetworkUtil.isNetworkAvailable(this.activity)) {
				LoginFacade.loginFeedBack(this.activity, false, -1, null);
			}
		} else {
			String woaToken = null;
			// The code stays -1 when the field is absent or unreadable. The login is reported as
			// successful only when a non-empty token was read.
			int iRet = -1;
			if (json.has("woaToken")) {
				try {
					woaToken = json.getString("woaToken");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (json.has("woaResultCode")) {
				try {
					iRet = json.getInt("woaResultCode");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (NetworkUtil.isNetworkAvailable(this.activity)) {
				if (woaToken != null && woaToken.length() > 0) {
					LoginFacade.loginFeedBack(this.activity, true, iRet, woaToken);
				} else {
					LoginFacade.loginFeedBack(this.activity, false, iRet, woaToken);
				}
			}
			// This result code triggers a state report and a logout, but processing still
			// continues below.
			if (iRet == -10256701) {
				LoginFacade.reportLoginState(this.activity);
				LoginFacade.logout(this.activity);
			}
			DeviceInfoReporter deviceInfoReporter = new DeviceInfoReporter(this.activity.application);
			deviceInfoReporter.report();
			String UserInfoStr;
			String cmfuToken;
			// Both fields are required. If either is missing or unreadable, a message with arg1 -1
			// is posted and the method returns without storing tokens, broadcasting or tracking.
			try {
				UserInfoStr = json.getString("UserInfo");
				cmfuToken = json.getString("cmfuToken");
			} catch (Exception ex) {
				ex.printStackTrace();
				if (json != null) {
					json.length();
				}
				Log.d("QDReader", "\u767b\u5f55\u7684json length===" + json.length());
				Message message = new Message();
				message.what = 1;
				message.arg1 = -1;
				this.activity.handler30.sendMessage(message);
				return;
			}
			DownloadFileInfo downloadFileInfo = DownloadFileInfo.parse(UserInfoStr);
			// Tokens are saved, the user token reloaded and shelf data migrated only when the user
			// info parses. The broadcast and tracking below run even when it does not.
			if (downloadFileInfo != null) {
				DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingUserToken", downloadFileInfo.rawData);
				DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingCmfuToken", cmfuToken);
				downloadFileInfo.download(this.activity.application);
				this.activity.getDataStore().saveUserTokens(downloadFileInfo.bookId, downloadFileInfo.rawData, cmfuToken);
				this.activity.application.loadUserToken();
				BookShelfHelper.migrateUserData(downloadFileInfo.bookId, this.activity.getDataStore());
			}
			Intent intent = new Intent("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE");
			intent.putExtra("CmfuToken", CookieHelper.getCmfuToken());
			// Setting the package limits delivery of the broadcast to receivers inside this app.
			intent.setPackage(this.activity.getPackageName());
			this.activity.sendBroadcast(intent);
			long startTime2 = System.currentTimeMillis() - this.activity.loginStartTime;
			// normalLogin picks the same label for both the tracking event and the stored
			// SettingLoginType value.
			if (this.activity.normalLogin) {
				this.activity.trackCmfu("login", "pwdlogin", "", String.valueOf(startTime), String.valueOf(startTime2), this.activity.application.channelId);
			} else {
				this.activity.trackCmfu("login", "fastlogin", "", String.valueOf(startTime), String.valueOf(startTime2), this.activity.application.channelId);
			}
			if (this.activity.normalLogin) {
				DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingLoginType", "pwdlogin");
			} else {
				DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingLoginType", "fastlogin");
			}
			try {
				// An IsGetQDB value of 1 posts a notification that opens SubjectActivity. A
				// missing value defaults to 0, and any exception here is only printed.
				if (json != null && json.optInt("IsGetQDB", 0) == 1) {
					Intent intent0 = new Intent();
					intent0.setClass(this.activity, SubjectActivity.class);
					intent0.putExtra("Url", "http://mobile.example/Subject/GetQDB.txt");
					intent0.putExtra("Subject", "GetQDB");
					intent0.putExtra("LastPage", "find");
					this.activity.showNotificationWithIntent("\u606d\u559c\u60a8\u6210\u529f\u83b7\u5f97200\u4e66\u5e01", "\u606d\u559c\u60a8\u6210\u529f\u83b7\u5f97200\u4e66\u5e01\uff0c\u70b9\u51fb\u9886\u53d6", intent0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Reaching here with a non-empty response maps result 1 to arg1 0, while an empty response
		// maps result 0 to arg1 -1.
		if (json != null && json.length() > 0) {
			result = 1;
		} else {
			result = 0;
		}
		Message message = new Message();
		message.what = 1;
		message.arg1 = (result == 0) ? -1 : 0;
		this.activity.handler30.sendMessage(message);
	}
}
