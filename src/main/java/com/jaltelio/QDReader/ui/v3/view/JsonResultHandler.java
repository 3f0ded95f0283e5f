/*
 * Applies load results to a RecommendView's shared JSON fields on the thread whose Looper the
 * handler was built on. A what of 0 carries the response: Result 0 replaces the cover and
 * recommend arrays, then rebinds the list and gallery; a null response or any other Result shows a
 * failure toast. What 3, or an exception reading the response, also shows the toast, and other
 * codes are ignored.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class JsonResultHandler extends Handler
{
  final RecommendView owner;

  JsonResultHandler(RecommendView owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      this.owner.recommendJson = ((JSONObject)message.obj);
      Log.e("json", "" + this.owner.recommendJson);
      try
      {
        if ((this.owner.recommendJson != null) && (this.owner.recommendJson.getInt("Result") == 0))
        {
          if ((this.owner.recommendArray != null) && (this.owner.recommendArray.length() > 0))
            this.owner.recommendArray = new JSONArray();
          this.owner.recommendArray = this.owner.recommendJson.getJSONArray("CoverBookList");
          if ((this.owner.dataArray != null) && (this.owner.dataArray.length() > 0))
            this.owner.dataArray = new JSONArray();
          this.owner.dataArray = this.owner.recommendJson.getJSONArray("RecommendList");
          RecommendView.bindListData(this.owner);
          RecommendView.bindGalleryData(this.owner);
          return;
        }
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.owner.activity, "加载失败，请检查网络", 1).show();
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // Leaving the switch reaches the shared failure toast below.
        break;
      }
    case 3:
      break;
    default:
      return;
    }
    Toast.makeText(this.owner.activity, "加载失败，请检查网络", 1).show();
  }
}
