/*
 * Handles load-result message 1 for the bookstore list. It first returns the footer to its
 * load-more state. On Result 0 it appends every "Data" entry to owner.dataArray and rebinds. An
 * arg1 of 1 starts a fresh array unless the list is scrolling, so a reload replaces the data
 * instead of appending to it. A failed result shows a network toast and rebinds only when
 * loadMoreEnabled is false.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class BookListHandler extends Handler {
	final BookStore_BookList owner;

	BookListHandler(BookStore_BookList owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.owner.footerLayout.getChildAt(0).setVisibility(View.GONE);
			this.owner.footerLayout.getChildAt(1).setVisibility(View.VISIBLE);
			if(this.owner.loadMoreText!=null)
				this.owner.loadMoreText.setText("点击加载更多");
			this.owner.response = (JSONObject) msg.obj;
			try
			{
				if (owner.dataArray == null)
					owner.dataArray = new JSONArray();
				if (msg.arg1 == 1) {
					if (owner.scrolling == false)
						owner.dataArray = new JSONArray();
				}

				if (owner.response != null
						&& owner.response.getInt("Result") == 0) {

					if (owner.response.has("Data")) {

					for (int i = 0; i < owner.response.getJSONArray("Data").length(); i++) {

						owner.dataArray.put(owner.response.getJSONArray(
								"Data").getJSONObject(i));
					}
					
					}
					owner.bindResult();
				} else
				{
					Toast.makeText(this.owner.context, "加载失败，请检查网络",
							1).show();
					if (owner.loadMoreEnabled == false) {
						owner.bindResult();
					} 
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this.owner.context, "加载失败，请检查网络", 1).show();
			}
			break;
		}
	}
}
