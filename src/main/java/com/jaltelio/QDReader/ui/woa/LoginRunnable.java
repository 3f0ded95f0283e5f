/*
 * Runs a password login for LoginActivity off the calling path. It sends the given user name and
 * the password field's text to ChapterApi.login. When the network is up, it reports the returned
 * WOA token and result code through LoginFacade. It then stores the user info and cmfu token,
 * broadcasts a login-complete intent and records timing. The outcome reaches the activity as a
 * Message with what 1 on loginHandler. arg1 is 0 for success, and -1 for an empty response or a
 * missing UserInfo or cmfuToken key.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.net.ChapterApi;
import com.jaltelio.QDReader.net.DeviceInfoReporter;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.util.CookieHelper;
import com.quararex.openapi.login.LoginFacade;

import org.json.JSONObject;

final class LoginRunnable implements Runnable {
	final LoginActivity activity;
	private final String username;

	LoginRunnable(LoginActivity loginActivity, String usrname) {
		super();
		activity = loginActivity;
		username = usrname;
	}

    @Override
    public final void run() {
        // This is the time from loginStartTime to the start of this run, and it is sent later as
        // the first timing value.
        long elapsed = System.currentTimeMillis() - activity.loginStartTime;
        ChapterApi api = new ChapterApi(activity.application, 0);
        String pwd = activity.passwordInput.getText().toString();
        JSONObject json = api.login(username, pwd);
        // A null or empty response skips all storage and only sends negative feedback, and only
        // when online.
        if (json != null && json.length() > 0) {
            String woaToken = null;
            // The defaults of a null token and code -1 stay in place when a key is absent or fails
            // to parse.
            int resultCode = -1;
            if (json.has("woaToken")) {
                try {
                    woaToken = json.getString("woaToken");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (json.has("woaResultCode")) {
                try {
                    resultCode = json.getInt("woaResultCode");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (NetworkUtil.isNetworkAvailable(activity)) {
                // Feedback success is judged only by a non-empty woaToken, not by the result code.
                if (woaToken != null && woaToken.length() > 0) {
                    LoginFacade.loginFeedBack(activity, true, resultCode, woaToken);
                } else {
                    LoginFacade.loginFeedBack(activity, false, resultCode, woaToken);
                }
            }
            // Code -10256701 reports the login state and then logs out the SDK session; processing
            // still continues afterwards.
            if (resultCode == -10256701) {
                LoginFacade.reportLoginState(activity);
                LoginFacade.logout(activity);
            }
            new DeviceInfoReporter(activity.application).report();
            String userInfo = null;
            String cmfuToken = null;
            // Both keys must be present. If either is missing, the run logs the raw JSON, sends
            // arg1 -1 and returns, after the feedback and device report but before anything is
            // saved or broadcast.
            try {
                userInfo = json.getString("UserInfo");
                cmfuToken = json.getString("cmfuToken");
            } catch (Exception ex) {
                ex.printStackTrace();
                if (json != null) {
                    json.length();
                }
                Log.d("QDReader", "登录的json===" + json);
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = -1;
                activity.loginHandler.sendMessage(msg);
                return;
            }
            DownloadFileInfo downloadFileInfo = DownloadFileInfo.parse(userInfo);
            // When parse returns null nothing is stored, yet the broadcast and success message
            // below still go out.
            if (downloadFileInfo != null) {
                DataRequestHelper.putSetting(activity.getDataStore(), "SettingUserToken", downloadFileInfo.rawData);
                DataRequestHelper.putSetting(activity.getDataStore(), "SettingCmfuToken", cmfuToken);
                downloadFileInfo.download(activity.application);
                // The bookId from the parsed info keys both the saved tokens and the shelf data
                // migration.
                activity.getDataStore().saveUserTokens(downloadFileInfo.bookId, downloadFileInfo.rawData, cmfuToken);
                activity.application.loadUserToken();
                BookShelfHelper.migrateUserData(downloadFileInfo.bookId, activity.getDataStore());
            }
            Intent intent = new Intent("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE");
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(activity.getPackageName());
            intent.putExtra("CmfuToken", CookieHelper.getCmfuToken());
            activity.sendBroadcast(intent);
            // Example: a start at 1000 ms, a run beginning at 1400 and a current time of 3000 give
            // elapsed 400 and loginElapsed 2000.
            long loginElapsed = System.currentTimeMillis() - activity.loginStartTime;
            // loginReady picks the label, pwdlogin when true and fastlogin when false, for both
            // the tracked event and the stored login type.
            if (activity.loginReady) {
                activity.trackCmfu("login", "pwdlogin", "",
                        String.valueOf(elapsed), String.valueOf(loginElapsed),
                        activity.application.username);
            } else {
                activity.trackCmfu("login", "fastlogin", "",
                        String.valueOf(elapsed), String.valueOf(loginElapsed),
                        activity.application.username);
            }
            if (activity.loginReady) {
                DataRequestHelper.putSetting(activity.getDataStore(), "SettingLoginType", "pwdlogin");
            } else {
                DataRequestHelper.putSetting(activity.getDataStore(), "SettingLoginType", "fastlogin");
            }
        } else if (NetworkUtil.isNetworkAvailable(activity)) {
            LoginFacade.loginFeedBack(activity, false, -1, null);
        }
        boolean success = (json != null && json.length() > 0);
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = success ? 0 : -1;
        activity.loginHandler.sendMessage(msg);
    }
}
