/*
 * Dismisses the owner's praise popup on any click.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
   final ReadContainerView owner;

   ViewClickListener(ReadContainerView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.dismissPraisePopup();
   }
}
