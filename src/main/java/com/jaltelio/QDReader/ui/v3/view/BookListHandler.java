/*
 * Handles message code 1 on the handler's thread by resetting the owner's footer, storing the
 * reply JSON, appending its Data items to the owner's book array and refreshing the list, or by
 * showing a failure toast.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class BookListHandler extends Handler {

	BookListHandler(BookListView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (owner.footerView != null) {
				owner.footerView.getChildAt(0).setVisibility(8);
				owner.footerView.getChildAt(1).setVisibility(0);
			}
			if (owner.footerNameText != null)
				owner.footerNameText.setText("点击加载更多");
			owner.dataJson = (JSONObject) msg.obj;
			try {
				if (owner.bookArray == null)
					owner.bookArray = new JSONArray();
				// An arg1 of 1 restarts the list from empty, unless the owner is still flagged as
				// loading.
				if (msg.arg1 == 1 && !owner.isLoading)
					owner.bookArray = new JSONArray();
				if (owner.dataJson != null && owner.dataJson.getInt("Result") == 0) {
					JSONArray data = owner.dataJson.optJSONArray("Data");
					for (int i = 0; data != null && i < data.length(); i++)
						owner.bookArray.put(data.getJSONObject(i));
					owner.updateList();
				} else {
					Toast.makeText(owner.activity, "加载失败，请检查网络", 1).show();
					// After a failed reply the list is refreshed only on the first page.
					if (owner.pageIndex <= 1)
						owner.updateList();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(owner.activity, "加载失败，请检查网络", 1).show();
			}
			break;
		}
	}

	final BookListView owner;
}
