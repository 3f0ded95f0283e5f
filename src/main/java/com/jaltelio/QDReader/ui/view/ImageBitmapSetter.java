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
    ChannelView.getPointView(BookStoreSpinnerListener.getOwner(this.delayedPost.owner)).setImageBitmap(BookStoreSpinnerListener.getOwner(this.delayedPost.owner).bitmap.roundedCorners(BookStoreSpinnerListener.getOwner(this.delayedPost.owner).bitmap.radius(20.0F), BookStoreSpinnerListener.getOwner(this.delayedPost.owner).mEndText.length(), this.index));
  }
}
