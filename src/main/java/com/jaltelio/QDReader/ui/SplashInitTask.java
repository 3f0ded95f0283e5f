/*
 * Runnable that calls initLocalBook on the splash activity and calls scheduleLaunch only after
 * that returns.
 */
package com.jaltelio.QDReader.ui;

final class SplashInitTask implements Runnable
{
  final SplashActivity activity;

  SplashInitTask(SplashActivity paramSplashActivity)
  {
    this.activity = paramSplashActivity;
  }

  @Override
  public final void run()
  {
    SplashActivity.initLocalBook(this.activity);
    this.activity.scheduleLaunch();
  }
}
