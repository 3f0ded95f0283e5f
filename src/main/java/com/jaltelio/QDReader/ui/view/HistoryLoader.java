/*
 * Fetches a JSON object from the owner's url, decoded as UTF-8, and hands it to the owner's
 * handler as a message with what set to 0.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class HistoryLoader implements Runnable
{
	final RewardTicketView owner;

	HistoryLoader(RewardTicketView paramView)
	{
		this.owner = paramView;
	}

	@Override
	public final void run()
	{
		JSONObject jSONObject = this.owner.voteLogLoader.requestJson(this.owner.url, "UTF-8");
		Message msg = new Message();
		msg.what = 0;
		msg.obj = jSONObject;
		this.owner.handler.sendMessage(msg);
	}
}
