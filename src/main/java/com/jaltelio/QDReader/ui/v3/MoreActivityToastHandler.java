/*
 * Main-thread handler for the settings screen that shows message 1's object as a short toast.
 * Messages with a null object are ignored.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MoreActivityToastHandler extends Handler {
    final MoreActivity activity;

MoreActivityToastHandler(MoreActivity activity) {
this.activity = activity;
}

public final void handleMessage(Message msg) {
	switch (msg.what) {
	case 1:
		if (msg.obj != null) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
		break;
	}
}
}
