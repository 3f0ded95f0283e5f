/*
 * Handles the fetch result on the handler's thread. It shows the list, then toasts on a null
 * response or a nonzero Result. Otherwise it stores the groups and has buildGroups redraw.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class MainHandler extends Handler {
	final BookStorePaiHangView owner;

	MainHandler(BookStorePaiHangView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0: {

			// The loading panel is hidden first, so it also goes away on failure.
			owner.loadingView.setVisibility(View.GONE);
			owner.listView.setVisibility(View.VISIBLE);

			JSONObject jsonObject = (JSONObject) message.obj;
			if (jsonObject == null) {

				Toast.makeText(owner.activity, "加载失败,请检查网络", Toast.LENGTH_SHORT).show();
				return;
			}

			String errMessage = jsonObject.optString("Message");

			// A missing Result reads as 0 and counts as success; on failure the server's Message
			// is shown.
			if (jsonObject.optInt("Result") != 0) {
				Toast.makeText(owner.activity, errMessage, Toast.LENGTH_SHORT)
						.show();
				return;
			}

			owner.group1Data = jsonObject.optJSONArray("Group1");

			JSONArray groups = new JSONArray();
			JSONArray group2 = new JSONArray();
			owner.group2Data = new JSONArray();

			group2 = jsonObject.optJSONArray("Group2");

			// Null Group2 entries are skipped in both arrays together, so groups[i] stays the Data
			// of group2Data[i].
			for (int i = 0; group2 != null && i < group2.length(); i++) {
				JSONObject childGroup = group2.optJSONObject(i);
				if (childGroup == null) {
					continue;
				}
				groups.put(childGroup.optJSONArray("Data"));
				owner.group2Data.put(childGroup);
			}

			owner.groups = groups;

			BookStorePaiHangView.buildGroups(owner);
		}
		}
	}
}
