/*
 * Handles message code 0, whose obj is a JSON reply for the owning RewardView. A reply with Result
 * 0 stores its Data array in the view and rebinds the list. Any other reply shows a long failure
 * toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class RewardMessageHandler
  extends Handler
{
  RewardMessageHandler(RewardView view)
  {
    this.owner = view;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 0:
      
        JSONObject localJSONObject = (JSONObject)message.obj;
		try {
			// A null reply or a nonzero Result shows the toast. A missing Result key throws and
			// reaches the catch, which shows the same toast.
			if ((localJSONObject != null) && (localJSONObject.getInt("Result") == 0))
			{
			  this.owner.rewardList = localJSONObject.optJSONArray("Data");
			  RewardView.callRefreshList(this.owner);
			}
			else{
			  Toast.makeText(this.owner.activity, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 1).show();
			  return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.owner.activity, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 1).show();
		}
      
     
    }
  }

  final RewardView owner;
}
