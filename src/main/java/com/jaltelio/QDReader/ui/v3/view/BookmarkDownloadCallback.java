/*
 * After login, retries the bookmark download that ReadViewHandler deferred, passing true to
 * downloadBookmarks.
 */
package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.ui.BuyRefreshCallback;

final class BookmarkDownloadCallback implements BuyRefreshCallback {
   final ReadViewHandler owner;

   BookmarkDownloadCallback(ReadViewHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void refresh() {
      ReadViewHandler.getOwner(this.owner).downloadBookmarks(true);
   }
}
