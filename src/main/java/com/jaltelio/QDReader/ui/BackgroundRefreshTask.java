/*
 * Runnable that asks the activity's updateChecker to run its update check when executed.
 */
package com.jaltelio.QDReader.ui;

final class BackgroundRefreshTask
  implements Runnable
{
  final MainGroupActivity activity;

  BackgroundRefreshTask(MainGroupActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.updateChecker.checkUpdate();
  }
}
