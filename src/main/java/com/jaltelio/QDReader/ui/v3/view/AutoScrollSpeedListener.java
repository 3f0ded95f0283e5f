/*
 * Handles the auto-scroll speed dialog. It maps the chosen option to a delay, stores that delay on
 * the owner, saves it as a setting and then restarts auto-scrolling.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.util.DialogUtil;

final class AutoScrollSpeedListener implements DialogInterface.OnClickListener {
   final ReadContainerView owner;

   AutoScrollSpeedListener(ReadContainerView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      DialogUtil.dismissDialog(dialog);
      // option 0 = 20, option 2 = 100, anything else = 50
      byte speed = 100;
      switch(which) {
      case 0:
         speed = 20;
         break;
      default:
         speed = 50;
         break;
      case 2:
      }

      this.owner.autoScrollSpeed = speed;
      // The delay is saved as a string, for example "50", before the restart, so the saved setting
      // and the running speed match.
      this.owner.activity.getDataStore().saveSetting("SettingAutoScroll", Integer.toString(this.owner.autoScrollSpeed));
      this.owner.startAutoScroll();
   }
}
