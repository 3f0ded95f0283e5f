package com.jaltelio.QDReader.ui.v3.view;

  /**
   * Waits 100 ms on the calling thread, then posts BitmapLoadTask for the index to the UI thread.
   */
  final class DelayedUiTask
    implements Runnable
  {
    final ItemSelectedListener owner;
    private final int index;
    
    DelayedUiTask(ItemSelectedListener listener, int index)
    {
      this.owner = listener;
      this.index = index;
    }
    
    @Override
    public final void run()
    {
      try
      {
        Thread.sleep(100L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      // The UI update runs after the short delay even if the sleep was interrupted
      ItemSelectedListener.getOwner(this.owner).activity.runOnUiThread(new BitmapLoadTask(this, this.index));
    }
  }
