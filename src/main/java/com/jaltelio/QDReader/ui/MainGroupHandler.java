/*
 * Handles the activity's two message codes: 15 shows or hides the btn4 notice according to
 * UpdateChecker.hasNewLocalVersion(), and 14 runs handleServerConfig; any other code is ignored.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaltelio.QDReader.net.UpdateChecker;

final class MainGroupHandler extends Handler
{
	final MainGroupActivity activity;

	MainGroupHandler(MainGroupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;
		case 15:
			if (UpdateChecker.hasNewLocalVersion())
			{
				activity.btn4Notice.setVisibility(View.VISIBLE);
				return;
			}
			activity.btn4Notice.setVisibility(View.GONE);
			return;
		case 14:
			// Code 14 is sent by PreloadTask once preloading has returned.
			MainGroupActivity.handleServerConfig(activity);
		}
	}
}
