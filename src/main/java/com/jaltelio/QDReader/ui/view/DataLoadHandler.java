/*
 * Runs on the handler's thread when channel data arrives as message 0. A JSON reply with Result 0
 * is split into the host's gallery, rank and per-group category arrays, and then the host views
 * are refreshed. Any other reply, or a parse error, shows a long toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class DataLoadHandler extends Handler {

	final ChannelView host;
	
	DataLoadHandler(ChannelView channelView){
		super();
		this.host = channelView;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch(message.what){
			default:
				break;
			case 0:
				JSONObject jsonobject = (JSONObject)message.obj;
				try {
					if(jsonobject != null && jsonobject.getInt("Result") == 0) {
						jsonobject = jsonobject.getJSONObject("Data");
						new JSONArray();
						// galleryData and rankData are replaced before parsing finishes, so an
						// exception partway through leaves them partly filled while
						// channelBookData keeps its old value.
						host.galleryData = new JSONArray();
						JSONArray jsonarray = jsonobject.getJSONArray("CoverBookList");
						for(int i = 0; i < jsonarray.length(); i++) {
							JSONObject jsonobject2 = jsonarray.getJSONObject(i);
							host.galleryData.put(jsonobject2);
						}
						JSONArray jsonarray1 = new JSONArray();
						host.rankData = new JSONArray();
						JSONArray jsonarray2 = jsonobject.getJSONArray("GroupList");
						for(int j = 0; j < jsonarray2.length(); j++) {
							JSONObject jsonobject3 = jsonarray2.getJSONObject(j);
							// Index j of channelBookData holds the CategoryList of the group at
							// index j of rankData.
							jsonarray1.put(jsonobject3.getJSONArray("CategoryList"));
							host.rankData.put(jsonobject3);
						}

						host.channelBookData = jsonarray1;
						ChannelView.refreshViews(host);
					} else {
						Toast.makeText(host.activity, "\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 1).show();
					}
				} catch(Exception exception) {
					exception.printStackTrace();
					Toast.makeText(host.activity, "\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 1).show();
				}
				break;
		}
	}
}
