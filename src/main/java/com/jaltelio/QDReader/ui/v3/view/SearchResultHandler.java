/*
 * Handles responses to a hot-word request. A message with what 0 whose JSONObject has Result 0
 * fills the owner's hotWords and a fresh labelArray from Data and then redraws. Any other response
 * of that kind shows a long toast, and other what values are ignored.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchResultHandler extends Handler
{
  final SearchDependentView owner;

  SearchResultHandler(SearchDependentView paramSearchDependentView)
  {
    this.owner = paramSearchDependentView;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      JSONObject localJSONObject = (JSONObject)paramMessage.obj;
      if ((localJSONObject != null) && (localJSONObject.optInt("Result") == 0))
      {
        this.owner.labelArray = new JSONArray();
        JSONArray localData = localJSONObject.optJSONArray("Data");
        // A missing Data array becomes an empty one, so populateDependentItems still runs, with no
        // items.
        this.owner.hotWords = (localData != null) ? localData : new JSONArray();
        for (int i = 0; i < this.owner.hotWords.length(); i++)
        {
          JSONObject localJSONObject2 = this.owner.hotWords.optJSONObject(i);
          this.owner.labelArray.put(localJSONObject2);
        }
        this.owner.populateDependentItems();
      }
      else
      {
        Toast.makeText(this.owner.activity, "加载失败，请检查网络", 1).show();
      }
      break;
    default:
      break;
    }
  }
}
