/*
 * Fetches the chapter list of the unit picked in GroupClickListener for the activity's current
 * book. The JSON result goes to UnitBuyView's handler as a message with what = 2, distinct from
 * the what = 3 used by ChapterIdsLoadTask.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

  final class UnitSubmitTask implements Runnable
  {
    final GroupClickListener listener;
    private final long unitId;
    
    UnitSubmitTask(GroupClickListener listener, long unitId)
    {
      this.listener = listener;
      this.unitId = unitId;
    }
    
    @Override
    public final void run()
    {
      JSONObject result = new ChapterApi(GroupClickListener.getOwner(this.listener).activity.application, GroupClickListener.getOwner(this.listener).activity.bookId).getUnitChapterList(GroupClickListener.getOwner(this.listener).activity.bookId, this.unitId);
      Message message = new Message();
      message.what = 2;
      message.obj = result;
      UnitBuyView.getHandler(GroupClickListener.getOwner(this.listener)).sendMessage(message);
    }
  }
