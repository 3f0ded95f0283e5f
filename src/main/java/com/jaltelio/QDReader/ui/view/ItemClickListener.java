/*
 * Shows the owning RecommendView's book menu for the clicked view, using the view's tag parsed as
 * an int; tag "2" opens the menu for item 2.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

final class ItemClickListener
  implements View.OnClickListener
{
  final RecommendView owner;

  ItemClickListener(RecommendView paramRecommendView)
  {
    this.owner = paramRecommendView;
  }

  @Override
  public final void onClick(View paramView)
  {
    int i = Integer.valueOf(paramView.getTag().toString()).intValue();
    this.owner.showBookMenu(paramView, i);
  }
}
