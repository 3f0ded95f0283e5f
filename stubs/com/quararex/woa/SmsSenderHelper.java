/*
 * Stand-in for the Snda login SDK's SMS sender: sends one text with SmsManager and keeps its result
 * (0 sent, -10801016 failed) from SmsSentReceiver.
 */
package com.quararex.woa;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

public final class SmsSenderHelper {
	private static final String ACTION_SENT = "com.quararex.woa.SMS_SENT";
	private final Context context;
	private boolean sent;
	private int sendResult = -10801016;
	private int retryCount;

	public SmsSenderHelper(Context context) {
		this.context = context;
	}

	public void send(String number, String text) {
		sent = false;
		retryCount++;
		context.registerReceiver(new SmsSentReceiver(this), new IntentFilter(ACTION_SENT), Context.RECEIVER_NOT_EXPORTED);
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_SENT)
				.setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		SmsManager.getDefault().sendTextMessage(number, null, text, sentIntent, null);
	}

	public boolean isSent() {
		return sent;
	}

	public int getSendResult() {
		return sendResult;
	}

	static void markSent(SmsSenderHelper helper) {
		helper.sent = true;
	}

	static void setSendResult(SmsSenderHelper helper, int result) {
		helper.sendResult = result;
	}

	static int getRetryCount(SmsSenderHelper helper) {
		return helper.retryCount;
	}
}
