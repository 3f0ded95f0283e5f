/*
 * Runs an automatic login on whatever thread executes it: it validates the stored token through
 * ChapterApi, reports the outcome to LoginFacade when the network is up, and stores the returned
 * user and cmfu tokens. It then broadcasts a login-complete intent and tracks how long the login
 * took. In every case it ends by posting a what=3 message to the owner activity's handler, with
 * arg1 1 when the response was non-empty and 0 otherwise.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.os.Message;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.CookieHelper;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.net.ChapterApi;
import com.jaltelio.QDReader.net.DeviceInfoReporter;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.quararex.openapi.login.LoginFacade;

import org.json.JSONObject;

final class AutoLoginTask
	implements Runnable
{

	public final void run()
	{
		// A null or empty JSON object takes the failure branch below, so no tokens are saved and
		// arg1 becomes 0.
		JSONObject jsonobj = new ChapterApi(owner.activity.application, 0).validateLogin(token, "");
		// The result code stays -1 when woaResultCode is absent or cannot be read as an int.
		int i = -1;
		if (jsonobj != null && jsonobj.length() > 0)
		{
			String s;
			String s1;
			if (jsonobj.has("woaToken"))
				try
				{
					s = jsonobj.getString("woaToken");
				}
				catch (Exception exception4)
				{
					exception4.printStackTrace();
					s = null;
				}
			else
				s = null;
			if (jsonobj.has("woaResultCode"))
				try
				{
					i = jsonobj.getInt("woaResultCode");
				}
				catch (Exception exception3)
				{
					exception3.printStackTrace();
				}
			// Success here depends only on woaToken being non-empty, not on the result code;
			// without a network no feedback is sent at all.
			if (NetworkUtil.isNetworkAvailable(owner.activity))
				if (s != null && s.length() > 0)
					LoginFacade.loginFeedBack(owner.activity, true, i,
							s);
				else
					LoginFacade.loginFeedBack(owner.activity, false, i, s);
			new DeviceInfoReporter(owner.activity.application).report();
			// If UserInfo is missing, the exception leaves both strings empty; if only cmfuToken
			// is missing, s1 is kept and s2 stays empty.
			s1 = "";
			String s2 = "";
			try
			{
				s1 = jsonobj.getString("UserInfo");
				s2 = jsonobj.getString("cmfuToken");
			}
			catch (Exception exception2)
			{
				exception2.printStackTrace();
			}
			DownloadFileInfo downloadfileinfo = DownloadFileInfo.parse(s1);
			// Tokens are saved, downloaded and migrated only when UserInfo parses into a non-null
			// DownloadFileInfo; the broadcast and handler message still follow either way.
			if (downloadfileinfo != null)
			{
				DataRequestHelper.putSetting(owner.activity.getDataStore(),
						"SettingUserToken", downloadfileinfo.rawData);
				DataRequestHelper.putSetting(owner.activity.getDataStore(),
						"SettingCmfuToken", s2);
				downloadfileinfo.download(owner.activity.application);
				owner.activity.application.loadUserToken();
				BookShelfHelper.migrateUserData(downloadfileinfo.bookId,
						owner.activity.getDataStore());
				owner.activity.getDataStore().saveUserTokens(
						downloadfileinfo.bookId, downloadfileinfo.rawData,
						s2);
			}
			Intent intent = new Intent("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE");
			intent.setPackage(owner.activity.getPackageName());
			// The extra carries CookieHelper's current token rather than s2 directly.
			intent.putExtra("CmfuToken", CookieHelper.getCmfuToken());
			owner.activity.sendBroadcast(intent);
			// Elapsed milliseconds since the activity's recorded login start, e.g. 1500 when 1.5 s
			// have passed; it is sent as the tracked value.
			long l1 = System.currentTimeMillis()
					- owner.activity.lastLoginTime;
			owner.activity.trackCmfu("autologin", "autologin", "autologin",
					String.valueOf(l1), "autologin",
					owner.activity.application.cmfuPageName);
			Message message1 = new Message();
			message1.what = 3;
			message1.arg1 = 1;
			owner.activity.handler.sendMessage(message1);
		} else
		{
			if (NetworkUtil.isNetworkAvailable(owner.activity))
				LoginFacade.loginFeedBack(owner.activity, false, -1, null);
			Message message = new Message();
			message.what = 3;
			message.arg1 = 0;
			owner.activity.handler.sendMessage(message);
		}
	}

	AutoLoginTask(LoginResultCallback loginresultcallback, String s)
	{
		owner = loginresultcallback;
		token = s;
	}

	final LoginResultCallback owner;
	private final String token;
}
