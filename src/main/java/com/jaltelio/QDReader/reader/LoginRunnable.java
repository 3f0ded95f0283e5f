package com.jaltelio.QDReader.reader;

import com.jaltelio.QDReader.util.DialogUtil;

final class LoginRunnable implements Runnable
{
  final ReaderPageHost host;
  
  LoginRunnable(ReaderPageHost host)
  {
    this.host = host;
  }
  
  @Override
  public final void run()
  {
    DialogUtil.showNetworkDialog(host.reader);
  }
}
