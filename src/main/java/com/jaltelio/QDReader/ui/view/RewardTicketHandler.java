/*
 * Handles message 0: a JSON reply whose Result is 0 stores its Data array in the owning view and
 * refreshes the list. A null reply, a nonzero Result or a JSON error shows a network failure toast
 * instead.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class RewardTicketHandler extends Handler {
	final RewardTicketView owner;
	RewardTicketHandler(RewardTicketView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
	switch(msg.what){
		case 0:
			JSONObject obj = (JSONObject)(JSONObject)msg.obj;
			try{
				if (obj == null || obj.getInt("Result") != 0) {
					Toast.makeText(owner.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
				} else { 
					owner.listData = obj.optJSONArray("Data");
					owner.updateAdapter();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(owner.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
			}
			break;
	  }
	}
}
