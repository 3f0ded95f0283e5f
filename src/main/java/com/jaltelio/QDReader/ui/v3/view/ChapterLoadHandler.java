/*
 * Applies a chapter-list response to BookListPage on the handler's thread. It returns the footer
 * to its load-more state, appends each object of the response's "Data" array to chapterArray, and
 * refreshes the list. A failed response shows a toast and refreshes only while noMoreData is
 * false.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChapterLoadHandler extends Handler {

	ChapterLoadHandler(BookListPage containpage) {
		owner = containpage;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Hides the footer's first child (GONE, 8) and shows its second (VISIBLE, 0), ending
			// the loading look.
			owner.footerLayout.getChildAt(0).setVisibility(8);
			owner.footerLayout.getChildAt(1).setVisibility(0);
			if (owner.loadMoreText != null)
				owner.loadMoreText.setText("点击加载更多");
			owner.responseJson = (JSONObject) msg.obj;
			try {
				if (owner.chapterArray == null)
					owner.chapterArray = new JSONArray();
				// A reset load (arg1 1) replaces the array, unless the list is scrolling; then the
				// new items are appended to the old ones.
				if (msg.arg1 == 1 && !owner.isScrolling)
					owner.chapterArray = new JSONArray();
				if (owner.responseJson != null && owner.responseJson.getInt("Result") == 0) {
					if (owner.responseJson.has("Data")) {
						int i = 0;
						for (int j = owner.responseJson.getJSONArray("Data").length(); i < j; i++)
							owner.chapterArray.put(owner.responseJson.getJSONArray("Data").getJSONObject(i));

					}
					owner.refreshList();
				} else {
					Toast.makeText(owner.context, "加载失败，请检查网络", 1).show();
					if (!owner.noMoreData)
						owner.refreshList();
				}
			} catch (Exception exception1) {
				exception1.printStackTrace();
				Toast.makeText(owner.context, "加载失败，请检查网络", 1).show();
			}
			break;
		}
	}

	final BookListPage owner;
}
