package com.jaltelio.QDReader.cpa;

final class DownloadRunnable implements Runnable
{
  final CPAService service;
  private final CpaApiClient task;

  DownloadRunnable(CPAService service, CpaApiClient task)
  {
    this.service = service;
    this.task = task;
  }

  @Override
  public final void run()
  {
    CPAService.downloadApk(this.service, this.task.url, this.task.packageName);
  }
}
