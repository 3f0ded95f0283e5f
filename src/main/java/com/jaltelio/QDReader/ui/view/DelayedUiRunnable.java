/*
 * Waits 100 ms on whatever thread runs it, then posts an ImageLoadRunnable for the stored index to
 * the UI thread of the activity reached through the owning BookListSpinnerListener.
 */
package com.jaltelio.QDReader.ui.view;

final class DelayedUiRunnable
  implements Runnable
{
  final BookListSpinnerListener owner;
  private final int index;

  DelayedUiRunnable(BookListSpinnerListener paramBookListSpinnerListener, int paramInt)
  {
    this.owner = paramBookListSpinnerListener;
    this.index = paramInt;
  }

  @Override
  public final void run()
  {
    try
    {
      Thread.sleep(100L);
    }
    catch (InterruptedException localInterruptedException)
    {
      // An interrupt ends the wait early and only prints its trace; the UI work is still posted.
      localInterruptedException.printStackTrace();
    }
    BookListSpinnerListener.getOwner(this.owner).activity.runOnUiThread(new ImageLoadRunnable(this, this.index));
  }
}
