/*
 * Closes the charge-log activity when its back control is clicked; clicks on any other view id are
 * ignored, so attaching it elsewhere does nothing.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class BackClickListener
  implements View.OnClickListener
{
  final BookStore_UserCenter_ChargeLogActivity activity;

  BackClickListener(BookStore_UserCenter_ChargeLogActivity paramBookStore_UserCenter_ChargeLogActivity)
  {
    this.activity = paramBookStore_UserCenter_ChargeLogActivity;
  }

  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.bookstore_back)
      this.activity.finish();
  }
}
