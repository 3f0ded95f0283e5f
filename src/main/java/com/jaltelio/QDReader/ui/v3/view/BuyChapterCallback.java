/*
 * Opens the purchase screen for one chapter of the current book. It passes the book id, chapter id
 * and current page index, and expects a result.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Intent;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.ui.BuyActivity;
import com.jaltelio.QDReader.ui.BuyRefreshCallback;

final class BuyChapterCallback implements BuyRefreshCallback {
   final ReadContainerView owner;
   private final ChapterItem chapter;

   BuyChapterCallback(ReadContainerView owner, ChapterItem chapter) {
      this.owner = owner;
      this.chapter = chapter;
   }

   @Override
   public final void refresh() {
      Intent intent = new Intent();
      intent.putExtra("QDBookId", this.owner.activity.bookInfo.qdBookId);
      intent.putExtra("ChapterId", this.chapter.chapterId);
      // The index comes from pageProvider when refresh runs, not when the callback is created.
      intent.putExtra("ChapterIndex", this.owner.pageProvider.getCurrentIndex());
      intent.setClass(this.owner.activity, BuyActivity.class);
      // The result returns to the activity under request code 2.
      this.owner.activity.startActivityForResult(intent, 2);
   }
}
