/*
 * Confirms a full reset: clears saved settings, releases the page provider, shows a toast and
 * terminates the process.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;
import android.widget.Toast;

final class ResetConfirmListener implements DialogInterface.OnClickListener {
   final ReadContainerView owner;

   ResetConfirmListener(ReadContainerView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.owner.activity.getDataStore().resetSettings();
      // Release happens before System.exit, while the provider can still clean up; nothing after
      // exit runs.
      this.owner.pageProvider.release();
      Toast.makeText(this.owner.activity, "重置完毕", 0).show();
      System.exit(0);
   }
}
