/*
 * Receives the stack-data reply for RecommendView on this handler's looper. Message 0 carries the
 * parsed JSON, message 3 means failure, and other codes are ignored. On success it stores the four
 * Data arrays and rebuilds the list before the gallery.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class RecommendViewHandler extends Handler {
    final RecommendView recommendView;
    
    RecommendViewHandler(RecommendView paramRecommendView)
    {
      recommendView = paramRecommendView;
    }
    
    @Override
    public final void handleMessage(Message paramMessage)
    {
      switch (paramMessage.what)
      {
      default:
        return;
      case 0:
        JSONObject localJSONObject = (JSONObject)paramMessage.obj;
        try
        {
          // A null object or a Result other than 0 shows the long failure toast and leaves every
          // field unchanged.
          if ((localJSONObject == null) || (localJSONObject.getInt("Result") != 0))
          {
            Toast.makeText(recommendView.activity, "加载失败，请检查网络", 1).show();
            return;
          }
          // getJSONObject and getJSONArray throw when a key is missing. The catch then falls
          // through into case 3, so malformed data also shows the toast. Any arrays assigned
          // before the missing key stay set.
          recommendView.coverBookList = localJSONObject.getJSONObject("Data").getJSONArray("CoverBookList");
          recommendView.recommendList = localJSONObject.getJSONObject("Data").getJSONArray("RecommendList");
          recommendView.categoryList = localJSONObject.getJSONObject("Data").getJSONArray("CategoryList");
          recommendView.labels = localJSONObject.getJSONObject("Data").getJSONArray("SearchTops");
          RecommendView.showStackData(recommendView);
          RecommendView.showGallery(recommendView);
          
          return;
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      case 3:  
        Toast.makeText(recommendView.activity, "加载失败，请检查网络", 1).show();
        return;
      }
    }
    
  };
