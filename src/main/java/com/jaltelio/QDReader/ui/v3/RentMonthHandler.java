/*
 * Receives the rent flow's results on the activity's Handler and updates the activity's counts and
 * messages. A successful package purchase (what 1) chains into the rent request (what 2). The rent
 * result lists the chapters to download and reports how many volumes could not be rented.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class RentMonthHandler extends Handler
{
  final RentMonthActivity activity;

  RentMonthHandler(RentMonthActivity paramRentMonthActivity)
  {
    this.activity = paramRentMonthActivity;
  }
  
  // what 1: package request finished, go on with the rent request; what 2: rent request finished
  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default: 
      return;
    case 1: 
      // A negative arg1 means failure, and obj then holds the text to show.
      if (paramMessage.arg1 < 0)
      {
        if (paramMessage.obj != null) {
          this.activity.showMessage(paramMessage.obj.toString(), 0);
        }
      }
      else
      {
        // The bought package's volume count, taken from Amount when the package was picked, is
        // credited before the rent parameters are built.
        this.activity.availableBag += this.activity.selectedAmount;
        StringBuffer localStringBuffer = RentMonthActivity.getRentParams(this.activity);
        if (localStringBuffer != null) {
          RentMonthActivity.sendRequest(this.activity, 2, localStringBuffer.toString());
        }
      }
      return;
    case 2: 
      // The dialog is closed on both outcomes, before any message appears.
      if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
        this.activity.progressDialog.dismiss();
      }
      if (paramMessage.arg1 < 0)
      {
        if (paramMessage.obj != null) {
          this.activity.showMessage(paramMessage.obj.toString(), 0);
        }
        return;
      }
      ArrayList localArrayList = (ArrayList)paramMessage.obj;
      this.activity.downloadChapters(localArrayList);
      // With unpurchasedCount 0 a plain success text is shown; with 2 left over, the text names
      // both the rented and the unrented counts.
      if (this.activity.unpurchasedCount <= 0)
      {
        this.activity.showMessage("分册租赁成功,请在有效期内阅读", this.activity.unpurchasedCount);
        return;
      }
      this.activity.showMessage("成功租赁" + this.activity.purchasedCount + "册,另有" + this.activity.unpurchasedCount + "册因没有足够的月租包未租赁成功,请先购买月租包", this.activity.unpurchasedCount);
      return;
    }
  }
}
