/*
 * Processes vote-log results for a RecommendTicketView on the handler's thread. Only message 0 is
 * handled, and it expects a JSONObject in obj. A null object shows a network-failure toast. A
 * Result of 0 stores the Data array and rebinds the list; any other Result toasts the server's
 * Message.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class VoteLogHandler extends Handler
{
	final RecommendTicketView owner;
	
	VoteLogHandler(RecommendTicketView view)
	{
		super();
		owner = view;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		JSONObject json = null;
		switch (message.what)
		{
		case 0:
			json = (JSONObject) message.obj;
			try
			{
				if (json == null)
				{
					Toast.makeText(owner.activity2, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
					return;
				}

				int result = json.optInt("Result");
				String returnMessage = json.optString("Message");
				// A response without a Result key reads as 0 through optInt and is treated as
				// success.
				if (result == 0)
				{
					owner.voteLogs = json.optJSONArray("Data");
					RecommendTicketView.refreshRecordAdapter(owner);
				}
				else
				{
					Toast.makeText(owner.activity2, returnMessage, Toast.LENGTH_LONG).show();
				}

			}
			catch (Exception e)
			{
				// Any exception while processing is printed and dropped, so the list keeps its
				// previous logs.
				e.printStackTrace();
			}
			break;
		}
	}
}
