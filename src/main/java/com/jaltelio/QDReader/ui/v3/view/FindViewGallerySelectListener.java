/*
 * Responds to gallery selection changes by starting a worker thread that runs a
 * GalleryRefreshTask, which later redraws the page indicator for the selected position; the flag
 * keeps the very first selection event from starting that refresh.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.AdapterView;

final class FindViewGallerySelectListener
  implements AdapterView.OnItemSelectedListener
{
  final FindView findView;
  /**
   * Starts false, becomes true after the first onItemSelected call and is never reset.
   */
  private boolean firstSelectionDone;

  FindViewGallerySelectListener(FindView findView)
  {
    this.findView = findView;
    this.firstSelectionDone = false;
  }

  static FindView getFindView(FindViewGallerySelectListener listener)
  {
    return listener.findView;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // The first selection event is skipped
    if (this.firstSelectionDone)
    {
      new Thread(new GalleryRefreshTask(this, position)).start();
    }
    this.firstSelectionDone = true;
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent)
  {
  }
}
