/*
 * Turns battery broadcasts into a percentage, stores it on the owner and on its page provider,
 * then asks the owner to redraw.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
   final ReadContainerView owner;

   BatteryReceiver(ReadContainerView owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      if("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
         int level = intent.getIntExtra("level", 0);
         // Scale defaults to 100 when the extra is absent, so a bare level is then read as a
         // percentage already.
         int scale = intent.getIntExtra("scale", 100);
         // Integer percentage: level 45 with scale 50 gives 45*100/50 = 90; with scale 200 it
         // gives 22, rounded down.
         this.owner.isHorizontalDrag = level * 100 / scale;
         // With no page provider yet, the value is kept on the owner only and no redraw is posted.
         if(this.owner.pageProvider != null) {
            this.owner.pageProvider.batteryLevel = this.owner.isHorizontalDrag;
            ReadContainerView.postRefreshFor(this.owner);
            return;
         }
      }

   }
}
