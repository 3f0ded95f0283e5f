/*
 * Receives the favor JSON posted by FavorFetchTask on the handler's thread, stores its Data array
 * on ScanRecordView and refreshes the adapter; a null result or a parse error shows a failure
 * toast.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class ScanRecordHandler extends Handler {
	ScanRecordHandler(ScanRecordView view) {
		this.scanView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			JSONObject json = (JSONObject) msg.obj;
			try {
				if (json == null)
					Toast.makeText(scanView.activity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
				else {
					// A non-zero Result or a missing Data keeps the previous favorBooks but still
					// refreshes, and a missing Result key throws into the catch.
					if (json.getInt("Result") == 0 && json.has("Data"))
						this.scanView.favorBooks = json.getJSONArray("Data");
					
					this.scanView.refreshAdapter();
				}
			} catch (Exception ex) {
				ex.printStackTrace();

				Toast.makeText(scanView.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
	
	private ScanRecordView scanView;
}
