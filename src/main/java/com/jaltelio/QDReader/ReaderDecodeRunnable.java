package com.jaltelio.QDReader;

import com.jaltelio.QDReader.encoding.EncodingHelper;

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
    EncodingHelper.decode(host.reader);
  }
}
