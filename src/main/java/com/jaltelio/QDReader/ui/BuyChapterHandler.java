/*
 * Handles the messages for the buy-chapter screen on msg.what: 1 is buy info, 2 closes with a
 * result intent, 3 is a purchase outcome, 4 is chapter list data and 5 is the reply to an auto-buy
 * setting. For 1, 4 and 5 a null msg.obj means no response and shows a network error. Otherwise
 * obj is a JSONObject whose Result and Message drive what is shown.
 */
package com.jaltelio.QDReader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class BuyChapterHandler extends Handler {

	BuyChapterHandler(BuyChapterActivity act) {
		activity = act;
	}

	final BuyChapterActivity activity;

	/**
	 * Static accessor that lets BuyChapterCallback reach the activity.
	 */
	static BuyChapterActivity getActivity(BuyChapterHandler handler) {
		return handler.activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj == null) {
				BuyChapterActivity.showMessage(activity, "网络连接失败,请检查网络");
			} else {
				int Result = -1;
				String Message = null;
				int Price;
				int Balance;
				JSONObject json = (JSONObject) msg.obj;
				// Result and Message are both required; if either is missing a generic error is
				// shown and break leaves the outer switch.
				try {
					Result = json.getInt("Result");
					Message = json.getString("Message");
				} catch (JSONException e) {
					e.printStackTrace();
					BuyChapterActivity.showMessage(activity, "获取章节信息出错");
					break;
				}

				if (Result == 0) {
					activity.loadingLayout.setVisibility(View.GONE);
					activity.contentLayout.setVisibility(View.VISIBLE);
					try {
						Price = json.getInt("Price");
						Balance = json.getInt("Balance");
						// The value is discarded, but a missing AddPrice throws, which skips the
						// balance checks below while applyBuyInfo still runs.
						json.getInt("AddPrice");
					
						// The charge notice shows only when the new balance is above the stored
						// one and chargeArrived is set. Clearing the flag stops it from showing
						// again.
						if(Balance>
						activity.application.balance &&  activity.application.chargeArrived)
						{
							activity.showNotification("您的充值已到账","您的充值已经到账，详情关注充值记录");
							activity.application.chargeArrived = false;
						}
						
						activity.application.balance = json.getInt("Balance");
						
					
						activity.application.balance = json.getInt("Balance");
						activity.downLoadView.updateDownloadState("BuyChapter");
						// Logged-in users may pay from mobile charge too. For example, Price 50,
						// Balance 30 and MobileCharge 40 prompt to charge, but MobileCharge 60
						// does not.
						if (activity.app.isLoggedIn()) {
							activity.mobileCharge = json
									.getInt("MobileCharge");
							if (Price > Balance
									&& Price > activity.mobileCharge) {
								BuyChapterActivity.showMessage(activity, "余额不足，是否充值？");
								// This flag is what lets BuyChapterDialogListener open the charge
								// screen.
								activity.finishedFlag = true;
							}
						} else {
							if (Price > Balance) {
								BuyChapterActivity.showMessage(activity, "余额不足，是否充值？");
								activity.finishedFlag = true;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// This runs even when the price fields failed to parse.
					BuyChapterActivity.applyBuyInfo(activity, json);
				} else {
					if (Result == -1) {
						BuyChapterActivity.showMessage(activity, Message);
					} else if (Result == -2) {
						activity.toastHelper.show(activity, "登录已失效，请重新登录", Toast.LENGTH_SHORT);
						// The retry callback, whose refresh reloads the buy info, is stored before
						// checkLogin is called.
						activity.pendingLoginAction = 
								new BuyChapterCallback(this);
						activity.checkLogin();
					} else if (Result == -3) {
						BuyChapterActivity.showMessage(activity, Message);
					} else if (Result == 1)
					{
						// Result 1 closes the screen at once, with the current chapter as the only
						// list entry.
						ArrayList<Integer> chapterList = new ArrayList<Integer>();
						chapterList.add(activity.chapterId);
						activity.finishWithResult(0, 0, chapterList);
					} else {
						BuyChapterActivity.showMessage(activity, "获取章节信息出错");
					}
				}
			}
			break;
		case 2:
			activity.getIntent();
			Intent i = activity.getIntent();
			// An arg1 of -1 sets result code 0, which is RESULT_CANCELED, with no extras; any
			// other value returns the book, chapter and chapter-list extras as RESULT_OK.
			if (msg.arg1 == -1) {
				activity.setResult(0, i);
			} else {
				i.putExtra("QDBookId", activity.bookId);
				i.putExtra("ChapterId", activity.chapterId);
				i.putExtra("ChapterIndex", activity.chapterIndex);
				// The sender must put an ArrayList<Integer> in msg.obj here.
				i.putIntegerArrayListExtra("ChapterIdList", (ArrayList<Integer>) msg.obj);
				activity.setResult(Activity.RESULT_OK, i);
			}
			activity.finish();
			break;
		case 3:
			ArrayList<Integer> chapterList = new ArrayList<Integer>();
			chapterList.add(activity.chapterId);
			// Codes -5 to -1 restore the content view and show msg.obj as text when present. Codes
			// 0 and 1 finish with the current chapter, and 2 hands off to arg2. Any other arg1
			// does nothing.
			switch (msg.arg1) {
			case -5:
				activity.loadingLayout.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				if (msg.obj != null)
					BuyChapterActivity.showMessage(activity, msg.obj.toString());
				break;
			case -4:
				activity.loadingLayout.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				if (msg.obj != null)
					BuyChapterActivity.showMessage(activity, msg.obj.toString());
				break;
			case -3:
				activity.loadingLayout.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				if (msg.obj != null)
					BuyChapterActivity.showMessage(activity, msg.obj.toString());
				break;
			case -2:
				activity.loadingLayout.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				if (msg.obj != null)
					BuyChapterActivity.showMessage(activity, msg.obj.toString());
				break;
			case -1:
				activity.loadingLayout.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				if (msg.obj != null)
					BuyChapterActivity.showMessage(activity, msg.obj.toString());
				break;
			case 0:
				activity.finishWithResult(0, 0, chapterList);
				break;
			case 1:
				activity.finishWithResult(0, 0, chapterList);
				break;
			case 2:
				// For arg2, 1 needs no obj, 2 needs an Integer and 3 needs an ArrayList<Integer>
				// in msg.obj. Other values leave the screen open.
				int resultCode = msg.arg2;
				if(resultCode == 1)
					activity.finishWithResult(resultCode, 0, null);
				else if(resultCode == 2)
				{
					activity.finishWithResult(
							resultCode,
							((Integer)msg.obj).intValue(),
							null
							);
				}
				else if(resultCode == 3)
					activity.finishWithResult(resultCode, 0, (ArrayList<Integer>)msg.obj);
				break;
			}
			break;
		case 4:
			if (msg.obj == null) {
				BuyChapterActivity.showMessage(activity, "网络连接失败,请检查网络");
			} else {

				int Result = -1;
				String Message = null;
				JSONObject json = (JSONObject) msg.obj;
				try {
					Result = json.getInt("Result");
					Message = json.getString("Message");
				} catch (JSONException e) {
					e.printStackTrace();
					BuyChapterActivity.showMessage(activity, "获取章节信息出错");
					break;
				}

				if (Result == 0) {
					activity.loadingLayout.setVisibility(View.GONE);
					activity.contentLayout.setVisibility(View.VISIBLE);
					BuyChapterActivity.onChapterListLoaded(activity, json);
				} else {
					// On failure only the chapter list area is restored; the outer loading layout
					// is left as it was.
					activity.chapterProgress.setVisibility(View.GONE);
					activity.chapterListView.setVisibility(View.VISIBLE);
					BuyChapterActivity.showMessage(activity, Message);
				}
			}
			break;
		
		case 5:
		{
			// The content is shown before the null check, so the loading view clears even on a
			// network failure.
			activity.loadingLayout.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			if (msg.obj == null) {
				BuyChapterActivity.showMessage(activity, "网络连接失败,请检查网络");
			} else {

				int Result = -1;
				String Message = null;
				JSONObject json = (JSONObject) msg.obj;
				try {
					Result = json.getInt("Result");
					Message = json.getString("Message");
				} catch (JSONException e) {
					e.printStackTrace();
					BuyChapterActivity.showMessage(activity, "设置自动订阅出错");
					break;
				}
				// A Result of 0 is silent; only failures show the server message.
				if(Result != 0)
				{
					BuyChapterActivity.showMessage(activity, Message);
				}
				
			}
		}
		break;
		default:
			break;
		}
	}
}
