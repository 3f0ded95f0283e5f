package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;

final class DirectoryActivityHandler extends Handler {
	final DirectoryActivity activity;

	DirectoryActivityHandler(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			BaseActivity.dismissDialog(this.activity.progressDialog);
			DirectoryActivity.reloadDirectory(this.activity);
			break;
		case 2:
			if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
				this.activity.progressDialog.setMessage("正在智能断章,请稍候...(" + msg.arg1 + "%)\n" + msg.obj);
			}
			break;
		case 5:
			if (msg.arg1 == -1) {
				this.activity.checkLogin();
			} else if (msg.arg1 == -2) {
				this.activity.toastHelper.showToast(this.activity, "下载失败，请检查网络", 1);
			} else {
				DirectoryActivity.reloadChapters(this.activity);
			}
			break;
		case 3:
			this.activity.toastHelper.showToast(this.activity, "下载用户和当前用户不匹配，无法更新", 1);
			break;
		default:
			break;
		}
	}
}
