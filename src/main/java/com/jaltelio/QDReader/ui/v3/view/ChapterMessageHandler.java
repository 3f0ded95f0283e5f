/*
 * Turns the worker messages of the chapter purchase view into UI updates on the handler's thread.
 * what 3 closes the progress dialog and either shows the error text for a negative result or
 * starts chapter downloads; what 4 hands a loaded chapter list to BuyChapterView; what 5 reports
 * an auto-buy request; what 6 closes the dialog and shows a text. Any other what value is ignored.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class ChapterMessageHandler extends Handler {
	final BuyChapterView host;

	ChapterMessageHandler(BuyChapterView host) {
		this.host = host;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			// A null payload means no response arrived; a non-zero Result shows the server
			// message, while zero shows nothing.
			if (msg.obj == null) {
				host.activity.showMessage("网络连接失败,请检查网络", false);
				return;
			}
			JSONObject requestAutoBuyInfo = (JSONObject) msg.obj;
			try {
				int result = requestAutoBuyInfo.getInt("Result");
				String message = requestAutoBuyInfo.getString("Message");
				if (result != 0) {
					host.activity.showMessage(message, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				host.activity.showMessage("设置自动订阅出错", false);
			}
			break;
		case 3:
			// This branch closes the dialog only while the activity is not finishing; the what-6
			// branch skips that check.
			if ((host.progressDialog != null)
					&& (this.host.progressDialog.isShowing())
					&& (!this.host.activity.isFinishing())) {
				this.host.progressDialog.dismiss();
			}
			// The list holds only the current chapter id and is used by result codes 0 and 1.
			final ArrayList<Integer> al = new ArrayList<Integer>();
			al.add(this.host.activity.chapterId);
			// Codes -5 to -1 only show msg.obj, with -4 passing true to showMessage and the rest
			// false; codes above 2 do nothing.
			switch (msg.arg1) {
			case -5:
				if (msg.obj != null)
					this.host.activity
							.showMessage(msg.obj.toString(), false);
				break;
			case -4:
				if (msg.obj != null)
					this.host.activity
							.showMessage(msg.obj.toString(), true);
				break;
			case -3:
				if (msg.obj != null)
					this.host.activity
							.showMessage(msg.obj.toString(), false);
				break;
			case -2:
				if (msg.obj != null)
					this.host.activity
							.showMessage(msg.obj.toString(), false);
				break;
			case -1:
				if (msg.obj != null)
					this.host.activity
							.showMessage(msg.obj.toString(), false);
				break;
			case 2:
				// arg2 is the purchase type set by ChapterLoadTask: type 2 expects an Integer in
				// obj and type 3 an ArrayList of chapter ids, matching what that task puts there.
				final int type = msg.arg2;
				if (type == 1) {
					this.host.activity.downloadChapters(type,
							0, null);
				} else if (type == 2) {
					final int tmp = ((Integer) msg.obj).intValue();
					this.host.activity.downloadChapters(
							type, tmp, null);
				} else if (type == 3) {
					this.host.activity.downloadChapters(type,
							0,
							(ArrayList) msg.obj);
				}

				break;
			case 1:
				this.host.activity.downloadChapters(0, 0, al);
				break;
			case 0:
				this.host.activity.downloadChapters(0, 0, al);
			}

			break;
		case 4:
			// The loading view is hidden before the null check, so it also disappears when the
			// request failed.
			host.activity.loadingView.setVisibility(View.GONE);
			if (msg.obj == null) {
				host.activity.showMessage("网络连接失败,请检查网络", false);
				return;
			}
			JSONObject chapterJson = (JSONObject) msg.obj;
			String logText = "vip章节列表:" + chapterJson;
			try {
				int result = chapterJson.getInt("Result");
				// Only Result 0 passes the JSON to onChaptersLoaded; any other value shows its
				// Message, or an empty string, through the host view.
				if (result == 0) {
					this.host.onChaptersLoaded(chapterJson);
				} else {
					String message = chapterJson
							.optString("Message");
					this.host.showMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				host.activity.showMessage("获取章节信息出错", false);
			}
			break;
		case 6:
			if ((this.host.progressDialog != null)
					&& (this.host.progressDialog.isShowing())) {
				this.host.progressDialog.dismiss();
			}
			if (msg.obj != null) {
				host.activity.showMessage(msg.obj.toString(), false);
			}
			break;
		}
	}
}
