/*
 * Handles the check-in calendar response on the handler's thread as message 1 carrying a JSON
 * object. It hides the loading view and then takes one of three paths. A -2 result goes to the
 * not-logged-in path, and any result other than 0 or -2 is shown as a toast. A 0 result stores the
 * check-in info and detail list on the activity, binds rewards, shows the message and redraws the
 * calendar.
 */
package com.jaltelio.QDReader.sign;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

final class CalendarHandler extends Handler {
	
	final CalendarActivity activity;
	
	CalendarHandler(final CalendarActivity calendarActivity) {
		this.activity = calendarActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			
			// A null object means the request failed, so only the network toast is shown.
			JSONObject mRoot = (JSONObject) msg.obj;
			try {
				if (mRoot == null) {
					Toast.makeText(activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
					return;
				}

				// A missing Result defaults to 0, so the response is treated as a success.
				int result = mRoot.optInt("Result", 0);
				String messageString = mRoot.optString("Message");
				if(result == -2) {
					CalendarActivity.handleNotLoggedIn(activity);
					return;
				}else if (result == 0){
					
					// The stored data and texts are replaced only when both keys are present.
					// Otherwise the calendar is redrawn from what the activity already holds.
					if (mRoot.has("CheckInInfo") && mRoot.has("DetailList")) {
						activity.checkInInfo = mRoot.optJSONObject("CheckInInfo");
						activity.rewardArray = mRoot.optJSONArray("DetailList");
						
						
						CalendarActivity.bindRewards(activity, mRoot.optJSONArray("RewardList"));
						
						CalendarActivity.showMessage(activity, mRoot.getString("Message"));
						
						activity.tipView.setText(CalendarActivity.buildTipText(activity));
						activity.dateView.setText(CalendarActivity.buildDateText());
					}
					
					CalendarActivity.renderCalendar(activity);

				}else if(result != 0 && result != -2) {
					Toast.makeText(activity, messageString, Toast.LENGTH_LONG).show();
					return;
				}
			} catch (Exception e) {
				// Any exception, such as getString on a missing Message, is only logged, and the
				// calendar redraw is skipped.
				e.printStackTrace();
			}
			
			break;
		default:
			break;
		}
	}
}
