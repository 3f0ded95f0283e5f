/*
 * Timer task that sends message 3 to the owner's UI handler. The handler then decides on the UI
 * thread whether an idle refresh is due.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import java.util.TimerTask;

final class PeriodicCheckTask extends TimerTask {
   final ReadContainerView owner;

   PeriodicCheckTask(ReadContainerView owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      // obtainMessage already targets uiHandler; sendMessage queues it, so run does no view work
      // on the timer thread.
      Message msg = this.owner.uiHandler.obtainMessage(3);
      this.owner.uiHandler.sendMessage(msg);
   }
}
