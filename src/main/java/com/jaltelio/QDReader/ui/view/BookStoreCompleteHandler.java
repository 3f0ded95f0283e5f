/*
 * Handles results for the completed-books page. For code 1 it hides the loading view, shows the
 * container and, on Result 0, stores the nav, recommendation and banner arrays from "Data", then
 * refreshes the list and banners. The recommendation list goes into firstList, secondList or
 * thirdList, depending on which of the first three nav entries has a Key equal to siteId. Code 2,
 * a failed result and any parsing error show the network toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

final class BookStoreCompleteHandler extends Handler {

	final BookStoreCompleteView owner;

	BookStoreCompleteHandler(BookStoreCompleteView view) {
		owner = view;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			JSONObject json = (JSONObject) msg.obj;
			owner.loadingView.setVisibility(View.GONE);
			owner.completeContainer.setVisibility(View.VISIBLE);
			try {
				if (json != null && json.getInt("Result") == 0) {
					if(json.getJSONObject("Data").has("RecommendIndex")) {
						owner.navArray = json.getJSONObject("Data").getJSONArray("RecommendIndex");
					}
					owner.recommendList = json.getJSONObject("Data").getJSONArray("RecommendList");
					owner.bannerList = json.getJSONObject("Data").getJSONArray("CoverVouchSpeciaList");
					// navArray keeps its earlier value when Data has no RecommendIndex. A siteId
					// that matches none of the three keys stores no list, but the refresh and
					// banners still run.
					if(owner.siteId == owner.navArray.optJSONObject(0).optInt("Key")) {
						owner.firstList = owner.recommendList;
					}else if(owner.siteId == owner.navArray.optJSONObject(1).optInt("Key")) {
						owner.secondList = owner.recommendList;
					}else if(owner.siteId == owner.navArray.optJSONObject(2).optInt("Key")) {
						owner.thirdList = owner.recommendList;
					}
					BookStoreCompleteView.refreshList(owner);
					owner.showBanners();
				} else {
					Toast.makeText(owner.activity, "加载失败，请检查网络",Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(owner.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			Toast.makeText(owner.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
		default:
		}
	}
}
