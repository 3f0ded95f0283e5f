/*
 * Receives load results and applies them to a FindView. Message 1 carries the response object: it
 * hides the loading layout, resets the arrays, and on a Result of 0 copies ImageData and redraws
 * the gallery before the list; other outcomes show a fixed failure toast. Message 2 shows only the
 * toast.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FindViewHandler extends Handler
{

    final FindView findView;

    FindViewHandler(FindView findview)
    {
        // The no-argument super() binds the handler to the Looper of the thread that constructs
        // it.
        super();
        findView = findview;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
            // 8 is View.GONE; the loading layout is hidden before parsing, whether or not the data
            // turns out valid.
            findView.loadingLayout.setVisibility(8);
            try
            {
                findView.dataJson = (JSONObject)message.obj;
                findView.imageData = new JSONArray();
                findView.rotatingItems = new JSONArray();
                findView.publicItems = new JSONArray();
                // optInt returns 0 for a missing "Result", so a response without it counts as
                // success; a null object goes to the toast branch.
                if (findView.dataJson != null && findView.dataJson.optInt("Result") == 0)
                {
                    // getJSONArray throws JSONException when "ImageData" is absent, which leads to
                    // the catch below.
                    for (int i = 0; i < findView.dataJson.getJSONArray("ImageData").length(); i++)
                        findView.imageData.put(findView.dataJson.optJSONArray("ImageData").optJSONObject(i));

                    findView.updateGallery();
                    findView.refreshContent();
                    break;
                } else
                {
                    // 1 is Toast.LENGTH_LONG.
                    Toast.makeText(findView.activity, "\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 1).show();
                    break;
                }
            }
            catch (JSONException jsonexception)
            {
                jsonexception.printStackTrace();
                Toast.makeText(findView.activity, "\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 1).show();
                // Redraws the list from the stored response even though the gallery was not
                // updated.
                findView.refreshContent();
                break;
            }

        case 2:
            // Unlike message 1, this leaves the loading layout visible.
            Toast.makeText(findView.activity, "\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 1).show();
            break;

        default:
            break;
        }
    }
}
