/*
 * Fetches one page of the buy-chapter list for the activity's book and chapter, and hands the JSON
 * result to BuyChapterView's handler as a message with what = 4.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

  final class RecommendLoadTask implements Runnable
  {
    final BuyChapterView owner;
    
    RecommendLoadTask(BuyChapterView owner)
    {
      this.owner = owner;
    }
    
    @Override
    public final void run()
    {
      // pageIndex and unusedCount are read from the owner when the task runs, not when it is
      // built.
      JSONObject result = new ChapterApi(this.owner.activity.application, this.owner.activity.bookId).getBuyChapterList(this.owner.pageIndex, this.owner.activity.chapterId, this.owner.unusedCount);
      Message message = new Message();
      message.what = 4;
      message.obj = result;
      BuyChapterView.getHandler(this.owner).sendMessage(message);
    }
  }
