/*
 * Runnable that builds an alert dialog on the month-bag activity and shows it, unless the activity
 * is finishing. The message is always set, while the title and each button are added only when
 * their text is non-null, so either button can be left out. Both button listeners are created with
 * this runnable, and the static getActivity lets code holding only the runnable reach the
 * activity.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.AlertDialog;

final class MonthBagAlertRunnable
  implements Runnable
{
  final ExtendMonthBagActivity activity;
  private final String message;
  private final String title;
  private final String positiveText;
  private final String negativeText;

  MonthBagAlertRunnable(ExtendMonthBagActivity paramExtendMonthBagActivity, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    this.activity = paramExtendMonthBagActivity;
    this.message = paramString1;
    this.title = paramString2;
    this.positiveText = paramString3;
    this.negativeText = paramString4;
  }

  static ExtendMonthBagActivity getActivity(MonthBagAlertRunnable paramMonthBagAlertRunnable)
  {
    return paramMonthBagAlertRunnable.activity;
  }

  public final void run()
  {
    // The check skips the dialog when the activity is already finishing, so no dialog is opened on
    // a closing activity.
    if (!this.activity.isFinishing())
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
      localBuilder.setMessage(this.message);
      if (this.title != null)
        localBuilder.setTitle(this.title);
      if (this.positiveText != null)
        localBuilder.setPositiveButton(this.positiveText, new ConfirmDialogListener(this));
      if (this.negativeText != null)
        localBuilder.setNegativeButton(this.negativeText, new DismissDialogListener(this));
      localBuilder.show();
    }
  }
}
