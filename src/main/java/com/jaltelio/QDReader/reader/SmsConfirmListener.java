package com.jaltelio.QDReader.reader;

import com.jaltelio.QDReader.util.DialogUtil;

final class SmsConfirmListener implements Runnable
{
  final ChapterPageHost listener;
  
  SmsConfirmListener(ChapterPageHost listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    DialogUtil.showNetworkDialog(listener.reader);
  }
}
