/*
 * When run, shows DialogUtil's network dialog on the reader held by the ChapterPageHost given at
 * construction.
 */
package com.jaltelio.QDReader.reader;

import com.jaltelio.QDReader.util.DialogUtil;

final class RefreshRunnable implements Runnable
{
  final ChapterPageHost listener;
  
  RefreshRunnable(ChapterPageHost listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    DialogUtil.showNetworkDialog(listener.reader);
  }
}
