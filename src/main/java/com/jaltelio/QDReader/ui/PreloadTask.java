/*
 * Runs ActivityHelper's preload and then sends message 14, so MainGroupHandler applies the server
 * config only after preloading has returned.
 */
package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.util.ActivityHelper;

final class PreloadTask
  implements Runnable
{
  final MainGroupActivity activity;

  PreloadTask(MainGroupActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    new ActivityHelper(activity).preload();
    MainGroupActivity.getHandler(this.activity).sendEmptyMessage(14);
  }
}
