/*
 * Downloads the activity's base URL, parses the body as JSON and posts the result to the
 * activity's handler as message 1 for handling there.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import com.jaltelio.QDReader.net.NetworkUtil;

import org.json.JSONObject;

final class ChargeFetchRunnable
    implements Runnable
{
    ChargeFetchRunnable(MessageChargeActivity messagechargeactivity)
    {
        activity = messagechargeactivity;
    }

    @Override
    public final void run()
    {
        String s = NetworkUtil.httpGet(activity, activity.baseUrl);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            Message message = new Message();
            // Success and failure both use what = 1, so the handler can tell them apart only by
            // obj being a JSONObject or null.
            message.what = 1;
            message.obj = jsonobject;
            activity.handler.sendMessage(message);
            return;
        }
        catch(Exception jsonexception)
        {
            jsonexception.printStackTrace();
            activity.handler.sendEmptyMessage(1);
        }
    }

    final MessageChargeActivity activity;
}
