/*
 * Dialog click handler that records an ExitApp tracking event with the application's trackSource
 * and then finishes the activity, whichever button was pressed.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class ExitDialogListener
  implements DialogInterface.OnClickListener
{
  final MainGroupActivity activity;

  ExitDialogListener(MainGroupActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    activity.trackCmfu("ExitApp", "", "", "ExitApp", "", this.activity.application.trackSource);
    this.activity.finish();
  }
}
