/*
 * Fetches the book's saved bookmark position and hands it to the UI handler as a download result,
 * optionally only when it lies ahead of the current chapter position.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import com.jaltelio.QDReader.model.BookShelfHelper;

final class BookmarkDownloadRunnable implements Runnable {
   final ReadContainerView owner;
   private final boolean forceCheck;

   BookmarkDownloadRunnable(ReadContainerView owner, boolean forceCheck) {
      this.owner = owner;
      this.forceCheck = forceCheck;
   }

   @Override
   public final void run() {
      int position = BookShelfHelper.syncBookStatusById(this.owner.activity.application, this.owner.activity.bookInfo.qdBookId);
      String logText = "下载下来的书签是：" + position;
      Message msg = new Message();
      msg.what = 8;
      // arg1 1 marks a download result. In ReadViewHandler, arg2 0 means no bookmark, -1 and -2
      // are errors, and other values are jumped to.
      msg.arg1 = 1;
      msg.arg2 = position;
      if(!this.forceCheck) {
         this.owner.uiHandler.sendMessage(msg);
      } else {
         // Under forceCheck nothing is sent unless the position is past bounds[0]. For example,
         // with bounds[0] = 500, a position of 480 is dropped and 520 is delivered. Null bounds
         // also drop the result.
         int[] bounds = this.owner.pageProvider.getChapterPosition();
         if(bounds != null && position > bounds[0]) {
            this.owner.uiHandler.sendMessage(msg);
         }
      }

   }
}
