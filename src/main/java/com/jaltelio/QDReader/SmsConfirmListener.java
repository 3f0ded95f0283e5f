package com.jaltelio.QDReader;

import com.jaltelio.QDReader.encoding.EncodingHelper;

final class SmsConfirmListener implements Runnable
{
  final VerifyCancelListener listener;
  
  SmsConfirmListener(VerifyCancelListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    EncodingHelper.decode(listener.reader);
  }
}
