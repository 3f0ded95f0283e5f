/*
 * Buys or extends a monthly bag for the activity's book and posts a what 1 message to its handler.
 * arg1 carries the status and obj carries the text for the user.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

final class MonthBagBuyRequest implements Runnable {
	final BugMonthBagActivity activity;
	private final int type;
	private final int count;

	 MonthBagBuyRequest(BugMonthBagActivity paramBugMonthBagActivity, int paramInt1, int paramInt2)
	{
		this.activity = paramBugMonthBagActivity;
		this.type = paramInt1;
		this.count = paramInt2;
	}

	public final void run()
	{
		JSONObject localObject = new ChapterApi(this.activity.application, this.activity.bookId).buyUnitBag(this.type, this.count);
		Message localMessage = new Message();
		localMessage.what = 1;
		// A null response is treated as a network failure, with arg1 set to -1.
		if (localObject == null)
		{
			localMessage.arg1 = -1;
			localMessage.obj = "访问网络失败,请检查网络";
		}
		else
		{
			try
			{
				localMessage.arg1 = localObject.getInt("Result");
				// A non-negative Result counts as success; a type other than 1 or 2 leaves obj
				// null.
				if (localMessage.arg1 >= 0)
				{
					// 1 = buy, 2 = extend
					if (this.type == 1)
					{
						localMessage.obj = "购买月租包成功";
					}
					else if (this.type == 2)
					{
						localMessage.obj = "扩展月租包成功";
					}
				}
				else
				{
					// For a negative Result, the server's own "Message" text is passed on for
					// display.
					localMessage.obj = localObject.getString("Message");
				}
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
				// A parse failure is reported the same way as a null response.
				localMessage.arg1 = -1;
				localMessage.obj = "访问网络失败,请检查网络";
			}
		}
		BugMonthBagActivity.getHandler(this.activity).sendMessage(localMessage);
	}
}
