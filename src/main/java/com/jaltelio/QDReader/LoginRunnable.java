package com.jaltelio.QDReader;

import com.jaltelio.QDReader.encoding.EncodingHelper;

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
    EncodingHelper.decode(host.reader);
  }
}
