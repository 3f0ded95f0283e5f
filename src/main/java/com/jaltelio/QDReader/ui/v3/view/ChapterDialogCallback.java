/*
 * Drives a confirm dialog. Either button dismisses it; confirming also triggers a praise action on
 * the owner if a current chapter exists.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.Dialog;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.reader.ChapterPageHost;
import com.jaltelio.QDReader.ui.dialog.PraiseActionCallback;

final class ChapterDialogCallback implements PraiseActionCallback {
   final ReadContainerView owner;
   private final Dialog dialog;

   ChapterDialogCallback(ReadContainerView owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onCancelClick() {
      // The dialog reference may be null, in which case the buttons only run their other effects.
      if(this.dialog != null) {
         this.dialog.dismiss();
      }

   }

   @Override
   public final void onOkClick() {
      if(this.dialog != null) {
         this.dialog.dismiss();
      }

      // This requires pageProvider to be a ChapterPageHost; the cast throws otherwise. A null
      // chapter skips the praise call.
      ChapterItem chapter = ((ChapterPageHost)this.owner.pageProvider).getCurrentChapter();
      if(chapter != null) {
         int chapterId = chapter.chapterId;
         ReadContainerView.praiseChapterFor(this.owner);
      }

   }
}
