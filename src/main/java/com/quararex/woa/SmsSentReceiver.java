/*
 * Handles the broadcast for one SMS send: it unregisters itself on first delivery, marks the
 * helper as sent, then turns the broadcast result code into the helper's send result.
 */
package com.quararex.woa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quararex.login.LoginCallback;

final class SmsSentReceiver extends BroadcastReceiver
{

	final SmsSenderHelper smsSenderHelper;

	public SmsSentReceiver(SmsSenderHelper smssenderhelper)
	{
		super();
		smsSenderHelper = smssenderhelper;
	}

	public final void onReceive(Context context, Intent intent)
	{
		try
		{
			// Unregistering first makes the receiver one-shot; if it is already unregistered, the
			// IllegalArgumentException is printed and handling goes on.
			context.unregisterReceiver(this);
		}
		catch (IllegalArgumentException illegalargumentexception)
		{

			illegalargumentexception.printStackTrace();
		}
		SmsSenderHelper.markSent(smsSenderHelper);
		int i = getResultCode();
		LoginCallback.error("SmsSender", (new StringBuilder())
					.append("result code : ").append(i).toString());
		switch (i)
		{
		// -1 is Activity.RESULT_OK, the platform's success code for a sent-SMS broadcast, and is
		// stored as result 0.
		case -1: 
			LoginCallback.info("SmsSender", "send sms is success!");
			SmsSenderHelper.setSendResult(smsSenderHelper, 0);
			break;

		default:
			// Any other code stores -10801016, except when the retry count is exactly 100, which
			// leaves the send result unchanged.
			if (SmsSenderHelper.getRetryCount(smsSenderHelper) != 100)
			{
				SmsSenderHelper.setSendResult(smsSenderHelper, -10801016);
			}
			break;
		}
	}
}
