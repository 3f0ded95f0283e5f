/*
 * Runs on the owner's UI thread and dispatches numbered messages from timers, worker runnables and
 * the scroll loop. Message 1 finishes opening a book, 3 performs an idle refresh, 4 advances
 * auto-scroll one step, 5 reports a missing book and 8 handles bookmark sync results.
 * Login-dependent failures store a retry callback on the activity before asking it to check login.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.reader.ChapterPageHost;
import com.quararex.openapi.login.LoginFacade;

final class ReadViewHandler extends Handler {
   final ReadContainerView owner;

   ReadViewHandler(ReadContainerView owner) {
      super();
      this.owner = owner;
   }

   /**
    * Static accessor so the retry callbacks, which hold only this handler, can reach the view.
    */
   static ReadContainerView getOwner(ReadViewHandler handler) {
      return handler.owner;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         // book opened: set up screen state, redraw and report the open event
         ReadContainerView.dismissDialogFor(this.owner, this.owner.loadingDialog);
         this.owner.showReadHelp();
         // Brightness and screen-on handling are applied only when systemBrightness is 0;
         // otherwise the reader's brightness is left alone.
         if(this.owner.systemBrightness == 0) {
            this.owner.readerState.applyBrightness(this.owner.activity, this.owner.brightness);
            this.owner.readerState.keepScreenOn(this.owner.activity.getWindow());
         }

         if(this.owner.wakeLockMode == 1) {
            this.owner.activity.getWindow().setFlags(128, 128);
         } else {
            this.owner.activity.getWindow().clearFlags(128);
         }

         this.owner.pageView.postInvalidate();
         if(this.owner.pageProvider != null && this.owner.pageProvider instanceof ChapterPageHost && this.owner.pageProvider != null) {
            int[] bounds = this.owner.pageProvider.getChapterPosition();
            // The chapter list opens automatically only when both chapter-position values are 0
            // and no alert dialog is showing, so it never stacks over another dialog.
            if(bounds != null && bounds[0] == 0 && bounds[1] == 0 && (this.owner.alertDialog == null || !this.owner.alertDialog.isShowing())) {
               this.owner.showChapterList();
            }
         }

         this.owner.activity.trackCmfu("OpenBook", String.valueOf(this.owner.activity.bookInfo.bookId), "", "OpenBook", String.valueOf(this.owner.activity.bookInfo.bookName), this.owner.activity.application.trackerId);
         // Bookmark download starts only after the open has been tracked; LoginFacade is
         // initialised last.
         this.owner.autoDownloadBookmarks();
         LoginFacade.init(this.owner.activity);
         break;
      case 3:
         // periodic check: refresh the view when idle for more than two seconds
         if(this.owner.pageView != null && this.owner.currentBitmap != null && !this.owner.pageView.isAnimating() && !this.owner.currentBitmap.isRecycled() && System.currentTimeMillis() - this.owner.lastTouchTime > 2000L) {
            // Resetting to 0 keeps the idle test true on every later tick (now - 0 > 2000), so
            // refreshes repeat until a touch sets lastTouchTime again.
            this.owner.lastTouchTime = 0L;
            ReadContainerView.postRefreshFor(this.owner);
            return;
         }
         break;
      case 4:
         ReadContainerView.scrollStep(this.owner);
         break;
      case 5:
         this.owner.activity.toastHelper.show(this.owner.activity, "电子书不存在", 0);
         return;
      case 8:
         // bookmark sync result: arg1 0 = upload, 1 = download; arg2 -1 = not logged in, -2 = network error
         if(msg.arg1 == 0) {
            if(msg.arg2 == -1) {
               // The stored callback calls uploadBookmark again; it must be set before checkLogin
               // is called.
               this.owner.activity.pendingLoginAction = new BookmarkUploadCallback(this);
               this.owner.activity.checkLogin();
               return;
            }

            if(msg.arg2 == -2) {
               this.owner.activity.toastHelper.show(this.owner.activity, "上传失败，请检查网络", 0);
               return;
            }

            this.owner.showMessage("上传书签完成");
            this.owner.activity.toastHelper.show(this.owner.activity, "上传书签完成", 0);
            return;
         }

         if(msg.arg1 == 1) {
            if(msg.arg2 == -1) {
               // The stored callback reruns downloadBookmarks(true).
               this.owner.activity.pendingLoginAction = new BookmarkDownloadCallback(this);
               this.owner.activity.checkLogin();
               return;
            }

            if(msg.arg2 == -2) {
               this.owner.activity.toastHelper.show(this.owner.activity, "下载失败，请检查网络", 0);
               return;
            }

            if(msg.arg2 == 0) {
               this.owner.activity.toastHelper.show(this.owner.activity, "本书没有书签", 0);
               return;
            }

            // Any other arg2 is treated as a position and jumped to, for example 520 goes to
            // position 520.
            this.owner.goToPosition(msg.arg2, 0, 1);
            this.owner.activity.toastHelper.show(this.owner.activity, "下载书签完成", 0);
            return;
         }
      // An arg1 other than 0 or 1 falls through to here and is ignored.
      default:
         return;
      }

   }
}
