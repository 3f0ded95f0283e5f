/*
 * Click handler that reopens the book held in a ContinueReadView's progress through
 * BookShelfHelper, then finishes the hosting activity so the reader replaces that screen.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader.model.BookShelfHelper;

final class ContinueReadClickListener
  implements View.OnClickListener
{
  final ContinueReadView view;

  ContinueReadClickListener(ContinueReadView paramContinueReadView)
  {
    this.view = paramContinueReadView;
  }

  @Override
  public final void onClick(View paramView)
  {
    BookShelfHelper.openBook(this.view.activity, this.view.progress, false);
    // finish() runs after openBook, so the current activity closes only once the book screen has
    // been requested.
    this.view.activity.finish();
  }
}
