/*
 * Syncs the given chapter as the book's bookmark and reports the numeric result to the owner's UI
 * handler.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.ChapterItem;

final class BookmarkAddRunnable implements Runnable {
   final ReadContainerView owner;
   private final ChapterItem chapter;

   BookmarkAddRunnable(ReadContainerView owner, ChapterItem chapter) {
      this.owner = owner;
      this.chapter = chapter;
   }

   @Override
   public final void run() {
      int result = BookShelfHelper.syncBookStatus(this.owner.activity.application, this.owner.activity.bookInfo.qdBookId, this.chapter.chapterId, this.chapter.isVip);
      Message msg = new Message();
      // what 8 with arg1 0 is read by ReadViewHandler as an upload result: arg2 -1 asks for login,
      // -2 reports a network failure, and any other value counts as success.
      msg.what = 8;
      msg.arg1 = 0;
      msg.arg2 = result;
      this.owner.uiHandler.sendMessage(msg);
   }
}
