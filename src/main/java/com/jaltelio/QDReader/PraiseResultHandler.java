/*
 * Handles replies from the praise network tasks on the handler's thread. Code 1 carries the batch
 * reply: a Result of -1 triggers checkLogin, and otherwise each chapter-id list in Data is applied
 * to the local store. Code 2 carries a single praise reply, with the chapter id in arg1. A null
 * reply shows a network-failure toast, and JSON errors are printed and dropped.
 */
package com.jaltelio.QDReader;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaltelio.QDReader.model.ProgressStats;
import com.jaltelio.QDReader.util.DialogUtil;

import org.json.JSONObject;

final class PraiseResultHandler extends Handler {
	final PraiseManager manager;

	PraiseResultHandler(final PraiseManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {		
		case 1: {
			JSONObject result = (JSONObject) msg.obj;
			try {				
				if (result == null) {
					Toast.makeText(this.manager.activity, "加载失败，请检查网络",
							Toast.LENGTH_SHORT).show();
				} else {
					if (result.getInt("Result") == -1)
						this.manager.activity.checkLogin();
					else {
						JSONObject data = result.getJSONObject("Data");	
						String dtl = "data===" + data;						
						// All five keys must be present, or no local record is changed.
						if (data != null && data.has("SuccessCids") && data.has("HadPraiseCids") && data.has("NoBalaceCids") && data.has("ErroCids") && data.has("OtherErroCids")) {
							String successStr = data.getString("SuccessCids");
							String hadPraiseStr = data.getString("HadPraiseCids");
							String noBalaceStr = data.getString("NoBalaceCids");
							String erroCidsStr = data.getString("ErroCids");
							String otherErroStr = data.getString("OtherErroCids");
							// The already-praised, successful and both error lists are all marked
							// synced. Each is a comma list such as "11,12", split into chapter
							// ids.
							if (hadPraiseStr != null && hadPraiseStr.length() > 0)
								this.manager.activity.getDataStore().setPraisesSynced(
										this.manager.activity.bookInfo.qdBookId, hadPraiseStr.split(","), this.manager.activity.application.getQdUserId());
							if (successStr != null && successStr.length() > 0)
								this.manager.activity.getDataStore().setPraisesSynced(
										this.manager.activity.bookInfo.qdBookId, successStr.split(","), this.manager.activity.application.getQdUserId());
							if (erroCidsStr != null && erroCidsStr.length() > 0)
								this.manager.activity.getDataStore().setPraisesSynced(
										this.manager.activity.bookInfo.qdBookId, erroCidsStr.split(","), this.manager.activity.application.getQdUserId());
							if (otherErroStr != null && otherErroStr.length() > 0)
								this.manager.activity.getDataStore().setPraisesSynced(
										this.manager.activity.bookInfo.qdBookId, otherErroStr.split(","), this.manager.activity.application.getQdUserId());
							// Chapters rejected for lack of balance are deleted from the store
							// rather than marked synced.
							if (noBalaceStr != null && noBalaceStr.length() > 0)
								this.manager.activity.getDataStore().deletePraises(
										this.manager.activity.bookInfo.qdBookId, noBalaceStr.split(","), this.manager.activity.application.getQdUserId());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
		case 2:
			// 赞一下
			JSONObject result = (JSONObject) msg.obj;
			try {					
				if (result == null) {
					Toast.makeText(this.manager.activity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();					
				} else {
					// Result 0 records the praise locally, keyed by the chapter id from arg1, with
					// the book and user ids, the current time and total 1.
					if (result.getInt("Result") == 0) {
						// 点赞成功
						ProgressStats ps = new ProgressStats();
						ps.startTime = (Integer.valueOf(msg.arg1));
						ps.endTime = (this.manager.activity.bookInfo.qdBookId);
						ps.total = (1);
						ps.remaining = (System.currentTimeMillis());
						ps.elapsed = (this.manager.activity.application.getQdUserId());
						this.manager.activity.getDataStore().addUserPraise(ps);
					} else if (result.getInt("Result") == -2) {
						// Result -2 offers a recharge dialog whose confirm button runs
						// ChargeClickListener; the cancel button has no listener.
						DialogUtil.showDialog(
								this.manager.activity, "提示", "余额不足,是否充值?",
								"确定充值", "取消充值", new ChargeClickListener(this.manager), null);
					} else if (result.getInt("Result") == -1) {
						// 未登录
						this.manager.activity.checkLogin();
					} else {
						// Any other Result shows the server's Message text as a toast.
						Toast.makeText(this.manager.activity, result.getString("Message"), Toast.LENGTH_SHORT).show();						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		// Case 2 has no break and falls into default, which only breaks.
		default:
			break;
		}
	}
}
