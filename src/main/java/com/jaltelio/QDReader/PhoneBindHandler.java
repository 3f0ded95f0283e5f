/*
 * Turns a result message into user feedback on the looper of the thread that created it. Only what
 * == 1 is handled. For that message, the owner's progress dialog is closed, msg.obj is parsed as
 * JSON, and its Message field is shown as a toast.
 */
package com.jaltelio.QDReader;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class PhoneBindHandler extends Handler
{
    final PhoneBindDialog owner;
    
    PhoneBindHandler(PhoneBindDialog dialog)
    {
        super();
        owner = dialog;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        default:
        	break;
        
        case 1:
            owner.dismissProgress(owner);

            // A null or empty payload gets the generic network-failure toast without any attempt
            // to parse it.
            if (msg.obj == null || msg.obj.toString().length() == 0)
            {
                Toast.makeText(owner.baseActivity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                break;
            }
            try
            {
                JSONObject jo = new JSONObject(msg.obj.toString());
                // A Result of -997 shows the message briefly and then calls checkLogin, while any
                // other result shows it as a long toast.
                if (jo.has("Result") && jo.optInt("Result") == -997)
                {
                    Toast.makeText(owner.baseActivity, jo.getString("Message"), Toast.LENGTH_SHORT).show();
                    owner.baseActivity.checkLogin();
                }
                else
                {
                    Toast.makeText(owner.baseActivity, jo.getString("Message"), Toast.LENGTH_LONG).show();
                }                
            }
            catch(Exception e)
            {
                e.printStackTrace();
                Toast.makeText(owner.baseActivity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
