/*
 * Timer task that on every run logs the StatusManager's two broadcast values and, when
 * isSendBroadcast is true, sends a broadcast with action "woa_app_status" through the manager's
 * context.
 */
package com.quararex.woa;

import android.content.Intent;

import java.util.TimerTask;

import com.quararex.login.LoginCallback;

final class StatusReportTask extends TimerTask
{

	final StatusManager statusManager;

	StatusReportTask(StatusManager statusmanager)
	{
		super();
		statusManager = statusmanager;
	}

	public final void run()
	{
		LoginCallback.error("woa_app_status", (new StringBuilder())
					.append("isSendBroadcast : ")
					.append(StatusManager.isSendBroadcast(statusManager))
					.append(" sendBroadcast : ")
					.append(StatusManager.getSendBroadcast(statusManager)).toString());
		// When the flag is false a run does nothing but log.
		if (StatusManager.isSendBroadcast(statusManager))
		{
			// The intent carries only the action and no extras; the command is logged but not
			// sent.
			Intent intent = new Intent();
			intent.setAction("woa_app_status");
			StatusManager.getContext(statusManager).sendBroadcast(intent);
			LoginCallback.error("woa_app_status", (new StringBuilder())
						.append("command : ")
						.append(StatusManager.getCommand(statusManager))
						.append(" sendBroadcast : ")
						.append(StatusManager.getSendBroadcast(statusManager)).toString());
		}
	}
}
