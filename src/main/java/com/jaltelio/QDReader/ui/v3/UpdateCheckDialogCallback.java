/*
 * Callback for an update check started from the settings screen's click listener. It reports the
 * outcome as toast text through the activity's handler and dismisses the given progress dialog, if
 * any, on result, cancel and finish. Result -1 reports a connection failure and 0 reports that the
 * app is up to date. Other results post nothing here.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.ProgressDialog;
import android.os.Message;

import com.jaltelio.QDReader.net.LoadCallback;
import com.jaltelio.QDReader.util.DialogUtil;

final class UpdateCheckDialogCallback implements LoadCallback {
	private final ProgressDialog dialog;

    final MoreClickListener host;

	UpdateCheckDialogCallback(MoreClickListener host, ProgressDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public final void onResult(int result) {
		if (result == -1) {
			Message messages = new Message();
			messages.what = 1;
			messages.obj = "无法连接到服务器，请检查网络";
			MoreActivity.getHandler(MoreClickListener.getActivity(host)).sendMessage(messages);
		} else if (result == 0) {
			Message messages = new Message();
			messages.what = 1;
			messages.obj = "您已经是最新版本";
			MoreActivity.getHandler(MoreClickListener.getActivity(host)).sendMessage(messages);
		}

		// Dismissal runs after any message, for every result. A null dialog is skipped.
		if(dialog != null){
			DialogUtil.dismissDialog(dialog);		
		}	
	}

	@Override
	public final void onCancel() {
		if(dialog != null){
			DialogUtil.dismissDialog(dialog);		
		}	
	}

	@Override
	public final void onFinish() {
		if(dialog != null){
			DialogUtil.dismissDialog(dialog);		
		}	
	}
}
