/*
 * Redraws the page indicator on ChannelView's point view. The owning ChannelView is reached
 * through the delayed post's listener. The bitmap comes from activity.createPageIndicator, using
 * 20dp converted to pixels, the gallery length as the page count, and the stored index as the
 * current page. Because it touches a view, it belongs on the UI thread.
 */
package com.jaltelio.QDReader.ui.view;

final class ImageBitmapSetter
  implements Runnable
{
  final DelayedUiPost delayedPost;
  private final int index;

  ImageBitmapSetter(DelayedUiPost paramDelayedUiPost, int paramInt)
  {
    this.delayedPost = paramDelayedUiPost;
    this.index = paramInt;
  }

  @Override
  public final void run()
  {
    ChannelView.getPointView(BookStoreSpinnerListener.getOwner(this.delayedPost.listener)).setImageBitmap(BookStoreSpinnerListener.getOwner(this.delayedPost.listener).activity.createPageIndicator(BookStoreSpinnerListener.getOwner(this.delayedPost.listener).activity.dpToPx(20.0F), BookStoreSpinnerListener.getOwner(this.delayedPost.listener).galleryData.length(), this.index));
  }
}
