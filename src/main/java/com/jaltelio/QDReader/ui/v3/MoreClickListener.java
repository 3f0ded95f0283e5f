/*
 * Dispatches clicks on the "more" settings screen by view id. Most branches build an explicit
 * Intent and open another screen. The intro, about and back branches also finish MoreActivity.
 * Reset opens a confirmation dialog whose positive button runs ResetConfirmListener. The version
 * check shows a progress dialog and runs an UpdateChecker on a new thread, handing the dialog to
 * its callback. Ids that match no branch do nothing.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.net.UpdateChecker;
import com.jaltelio.QDReader.tts.TtsManager;
import com.jaltelio.QDReader.ui.AboutActivity;
import com.jaltelio.QDReader.ui.AutoBuyActivity;
import com.jaltelio.QDReader.ui.IntroActivity;
import com.jaltelio.QDReader.ui.MessageActivity;
import com.jaltelio.QDReader.ui.SubmitFeedBackActivity;
import com.jaltelio.QDReader.ui.UpdateNotifyActivity;
import com.jaltelio.QDReader_C1000616.R;

final class MoreClickListener implements View.OnClickListener {
	final MoreActivity activity;
	
	MoreClickListener(MoreActivity paramMoreActivity)
	{
		this.activity = paramMoreActivity;
	}

	/**
	 * Static accessor that ResetConfirmListener uses to reach the activity behind this listener.
	 */
	static MoreActivity getActivity(MoreClickListener paramMoreClickListener)
	{
		return paramMoreClickListener.activity;
	}

	public final void onClick(View paramView)
	{
		Intent localIntent;
		if (paramView.getId() == R.id.normal_login)
		{
			localIntent = new Intent();
			localIntent.setClass(this.activity, UserActivity.class);
			this.activity.startActivity(localIntent);
		}
		else if (paramView.getId() == R.id.normal_autobuy)
		{
			localIntent = new Intent();
			localIntent.setClass(this.activity, AutoBuyActivity.class);
			this.activity.startActivity(localIntent);
		}
		else if (paramView.getId() == R.id.normal_updatenotify)
		{
			localIntent = new Intent();
			localIntent.setClass(this.activity, UpdateNotifyActivity.class);
			this.activity.startActivity(localIntent);
		}
		else if (paramView.getId() == R.id.normal_message)
		{
			localIntent = new Intent();
			localIntent.setClass(this.activity, MessageActivity.class);
			this.activity.startActivity(localIntent);
		}
		else if (paramView.getId() == R.id.other_reset)
		{
			ResetConfirmListener localResetConfirmListener = new ResetConfirmListener(this);
			// The dialog is only shown while the activity is not finishing, because showing a
			// dialog on a finishing activity can fail with a window error.
			if (!this.activity.isFinishing())
				new AlertDialog.Builder(this.activity).setTitle(this.activity.getResources().getString(R.string.tishi)).setIcon(android.R.drawable.ic_dialog_info).setMessage("重置所有设置，重启软件生效，确定要重置吗?").setPositiveButton("确认", localResetConfirmListener).setNegativeButton("取消", null).show();
		}
		else if (paramView.getId() == R.id.other_intro)
		{
			localIntent = new Intent();
			localIntent.setClass(this.activity, IntroActivity.class);
			this.activity.startActivity(localIntent);
			// The intro and about screens replace this screen instead of stacking on top of it.
			this.activity.finish();
		}
		else if (paramView.getId() == R.id.other_updateversion)
		{
			// The dialog is indeterminate and cancelable, and it stays up until the callback that
			// receives it closes it.
			ProgressDialog localProgressDialog = ProgressDialog.show(this.activity, null, "正在检查版本...", true, true);
			UpdateChecker localHelper = new UpdateChecker(this.activity);
			localHelper.setCallback(new UpdateCheckDialogCallback(this, localProgressDialog));
			// The check runs off the UI thread, so the click returns at once and the result
			// arrives through UpdateCheckDialogCallback.
			new Thread(new ParamRunnable(this, localHelper)).start();
		}
		else if (paramView.getId() == R.id.other_feedback)
		{
			// Opening feedback clears the red-dot badge on this screen.
			this.activity.redPointIcon.setVisibility(8);
			localIntent = new Intent();
			localIntent.setClass(this.activity, SubmitFeedBackActivity.class);
			this.activity.startActivity(localIntent);
		}
		else if (paramView.getId() == R.id.other_about)
		{
			localIntent = new Intent();
			localIntent.setClass(this.activity, AboutActivity.class);
			this.activity.startActivity(localIntent);
			this.activity.finish();
		}
		else if (paramView.getId() == R.id.read_style)
		{
			localIntent = new Intent();
			localIntent.setClass(this.activity, ReadStyleActivity.class);
			this.activity.startActivity(localIntent);
		}
		else if (paramView.getId() == R.id.screen_show)
		{
			localIntent = new Intent();
			localIntent.setClass(this.activity, ScreenDisplayActivity.class);
			this.activity.startActivity(localIntent);
		}
		else if (paramView.getId() == R.id.read_tts)
		{
			// The TTS settings open only when checkTtsPlugin returns true; otherwise the click
			// does nothing.
			if (new TtsManager(this.activity, null).checkTtsPlugin())
			{
				localIntent = new Intent();
				// Targets an activity in another package by class name.
				localIntent.setClassName("com.quararex.tts.service", "com.quararex.tts.config.TtsConfig");
				this.activity.startActivity(localIntent);
			}
		}
		else if (paramView.getId() == R.id.btnBack)
		{
			this.activity.finish();
		}
		else
		{
			paramView.getId();
		}
	}
}
