/*
 * Runs on the UI thread after the gallery selection delay. It replaces the page indicator image
 * with one built by createPageIndicator for the current imageData length and the selected
 * position, reaching the FindView through both owner links.
 */
package com.jaltelio.QDReader.ui.v3.view;

final class GalleryImageTask
  implements Runnable
{
  final GalleryRefreshTask owner;
  private final int position;

  GalleryImageTask(GalleryRefreshTask owner, int position)
  {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void run()
  {
    FindView.getPointView(FindViewGallerySelectListener.getFindView(this.owner.owner)).setImageBitmap(FindViewGallerySelectListener.getFindView(this.owner.owner).activity.createPageIndicator(25, FindViewGallerySelectListener.getFindView(this.owner.owner).imageData.length(), this.position));
  }
}
