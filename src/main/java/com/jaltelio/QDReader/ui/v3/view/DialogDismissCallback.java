/*
 * Closes its dialog when confirmed and does nothing else.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.Dialog;

import com.jaltelio.QDReader.ui.dialog.DialogDismissListener;

final class DialogDismissCallback implements DialogDismissListener {
   final ReadContainerView owner;
   private final Dialog dialog;

   DialogDismissCallback(ReadContainerView owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onConfirm() {
      // Null is tolerated, so the listener can be built before a dialog exists.
      if(this.dialog != null) {
         this.dialog.dismiss();
      }

   }
}
