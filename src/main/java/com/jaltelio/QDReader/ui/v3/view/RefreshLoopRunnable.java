/*
 * Auto-scroll clock that posts message 4 to the UI handler every autoScrollSpeed milliseconds
 * while the owner's isAutoScrolling flag stays set.
 */
package com.jaltelio.QDReader.ui.v3.view;

final class RefreshLoopRunnable implements Runnable {
   final ReadContainerView owner;

   RefreshLoopRunnable(ReadContainerView owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // The flag is tested before each sleep. If it is cleared mid-sleep, one more step is still
      // posted. At 20 ms this gives about 50 steps a second.
      while(this.owner.isAutoScrolling) {
         try {
            Thread.sleep(this.owner.autoScrollSpeed);
         } catch (InterruptedException e) {
            // An interrupt does not end the loop; the step is still sent and the flag alone
            // decides exit.
            e.printStackTrace();
         }

         this.owner.uiHandler.sendEmptyMessage(4);
      }

   }
}
