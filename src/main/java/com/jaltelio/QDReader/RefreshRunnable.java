package com.jaltelio.QDReader;

import com.jaltelio.QDReader.encoding.EncodingHelper;

final class RefreshRunnable implements Runnable
{
  final VerifyCancelListener listener;
  
  RefreshRunnable(VerifyCancelListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    EncodingHelper.decode(listener.reader);
  }
}
