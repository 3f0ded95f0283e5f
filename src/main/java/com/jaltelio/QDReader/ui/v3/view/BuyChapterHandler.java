/*
 * Applies network results for UnitBuyView on the handler's thread. Message 1 holds the unit list,
 * stored as chapterIdArray on the activity. Message 2 holds one unit's chapters, stored in
 * tabStates under its UnitId. Message 3 reports a purchase, and success starts the chapter
 * download and opens the reader.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONObject;

final class BuyChapterHandler extends Handler {

	BuyChapterHandler(UnitBuyView unitbuyview) {
		owner = unitbuyview;
	}

	@Override
	public final void handleMessage(Message msg) {
		JSONObject responseJson;
		switch (msg.what) {
		case 1:
			// A null obj means the request gave no JSON and is shown as a network failure.
			if (msg == null || msg.obj == null) {
				owner.activity.showMessage("网络连接失败,请检查网络", false);
			} else {
				responseJson = (JSONObject) msg.obj;
				// optInt defaults to -1, so a response without Result counts as a failure.
				if (responseJson != null && responseJson.optInt("Result", -1) == 0) {
					owner.activity.chapterIdArray = responseJson.optJSONArray("Data");
					if (owner.activity.chapterIdArray.length() == 0) {
						owner.activity.showMessage("没有可以供您购买的章节", false);
					} else {
						owner.showList();
					}
				} else {
					owner.activity.showMessage("获取分册列表失败,请稍后重试", false);
				}
			}
			break;
		case 2:
			// Messages 2 and 3 arrive after a request that shows the progress dialog, so it is
			// closed first.
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
			}
			if (msg == null || msg.obj == null) {
				owner.activity.showMessage("网络连接失败,请检查网络", false);
			} else {
				responseJson = (JSONObject) msg.obj;
				if (responseJson != null && responseJson.optInt("Result", -1) == 0) {
					// A response without UnitId is filed under key 0.
					owner.activity.tabStates.put(responseJson.optLong("UnitId", 0L),
							responseJson.optJSONArray("Data"));
					owner.showList();
				}
			}
			break;
		case 3:
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
			}
			// An arg1 of 0 or more means success with obj holding the chapter id list; a negative
			// arg1 may carry error text in obj.
			if (msg.arg1 >= 0) {
				ArrayList chapIdList = (ArrayList) msg.obj;
				owner.activity.downloadChapters(3, 0, chapIdList);
				owner.activity.openReader();
			} else if (msg.obj != null) {
				owner.activity.showMessage(msg.obj.toString(), false);
			}
			break;
		}
	}

	final UnitBuyView owner;
}
