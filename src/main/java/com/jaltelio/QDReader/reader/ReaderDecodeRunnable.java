/*
 * When run, shows DialogUtil's network dialog on the reader held by the ReaderPageHost given at
 * construction.
 */
package com.jaltelio.QDReader.reader;

import com.jaltelio.QDReader.util.DialogUtil;

final class ReaderDecodeRunnable implements Runnable
{
  final ReaderPageHost host;
  
  ReaderDecodeRunnable(ReaderPageHost host)
  {
    this.host = host;
  }
  
  @Override
  public final void run()
  {
    DialogUtil.showNetworkDialog(host.reader);
  }
}
