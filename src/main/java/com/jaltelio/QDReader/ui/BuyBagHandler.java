/*
 * Handles two kinds of message for BuyBagActivity on its Looper thread: what=1 carries a JSON load
 * response in obj, and what=2 carries a purchase outcome in arg1 with error text in obj. A load
 * response with Result -1 makes the activity check the login, and Result 0 stores Data and calls
 * onDataLoaded. Any other Result shows the server's Message. Other what values are ignored.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class BuyBagHandler extends Handler
{

	BuyBagHandler(BuyBagActivity buybagactivity)
	{
		activity = buybagactivity;
	}

	public final void handleMessage(Message msg)
	{
		if(msg != null)
        {
            switch(msg.what)
            {
            default:
                break;

            case 1:
            {
	                // The cast runs before the try block, so an obj that is not a JSONObject is
	                // not caught here.
	                JSONObject jsonobj = (JSONObject)msg.obj;
	                try
	                {
	                    if(jsonobj == null)
	                    {
	                        Toast.makeText(activity, "\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 1).show();
	                    } else
	                    {
	                        // A missing Result field throws a JSONException, which the catch below
	                        // only prints, so the user sees nothing.
	                        if(jsonobj.getInt("Result") == -1)
	                        {
	                        	activity.checkLogin();
	                            return;
	                        }
	                        if(jsonobj.getInt("Result") == 0)
	                        {
	                            // Without Data, responseJson keeps its previous value, but
	                            // onDataLoaded is still called.
	                            if(jsonobj.has("Data"))
	                            {
	                            	activity.responseJson = jsonobj.getJSONObject("Data");
	                            }
	                            BuyBagActivity.onDataLoaded(activity);
	                            return;
	                        }
	                        // optString gives an empty string when Message is absent, so the toast
	                        // may be blank.
	                        Toast.makeText(activity, jsonobj.optString("Message"), 1).show();
	                    }
	                }
	                catch(Exception exception)
	                {
	                    exception.printStackTrace();
	                }
	                return;
            }

            case 2:
            {
	                // The progress dialog is dismissed for both success and failure.
	                if(activity.progressDialog != null)
	                	activity.progressDialog.dismiss();
	                // Any non-negative arg1 counts as success, including 0; a negative value shows
	                // obj's text, or an empty toast when obj is null.
	                if(msg.arg1 >= 0)
	                {
	                    Toast.makeText(activity, "\u8D2D\u4e70\u6210\u529F", 0).show();
	                	activity.finish();
	                } else
	                {
	                    String s1 = (new StringBuilder()).append("msg.obj====").append(msg.obj).toString();
	                    String s = "";
	                    if(msg != null && msg.obj != null)
	                        s = msg.obj.toString();
	                    Toast.makeText(activity, s, 0).show();
	                    return;
	                }
	                break;
            }
            }
        }
	}
	
final BuyBagActivity activity;	

}
