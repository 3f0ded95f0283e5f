/*
 * After login, retries the bookmark upload that ReadViewHandler deferred.
 */
package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.ui.BuyRefreshCallback;

final class BookmarkUploadCallback implements BuyRefreshCallback {
   final ReadViewHandler owner;

   BookmarkUploadCallback(ReadViewHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void refresh() {
      ReadViewHandler.getOwner(this.owner).uploadBookmark();
   }
}
