/*
 * Waits 100 ms off the UI thread after a gallery selection, then posts a GalleryImageTask for the
 * same position through runOnUiThread.
 */
package com.jaltelio.QDReader.ui.v3.view;

final class GalleryRefreshTask
  implements Runnable
{
  final FindViewGallerySelectListener owner;
  private final int position;

  GalleryRefreshTask(FindViewGallerySelectListener owner, int position)
  {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void run()
  {
    // Short delay before updating the indicator on the UI thread
    try
    {
      Thread.sleep(100L);
    }
    catch (InterruptedException e)
    {
      // An interrupt only cuts the wait short; the update is still posted.
      e.printStackTrace();
    }
    FindViewGallerySelectListener.getFindView(this.owner).activity.runOnUiThread(new GalleryImageTask(this, this.position));
  }
}
