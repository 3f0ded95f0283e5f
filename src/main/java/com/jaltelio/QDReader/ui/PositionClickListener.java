/*
 * Click listener bound at construction to one fixed position; each click forwards that position to
 * the owner's onItemClick, whichever view was clicked.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class PositionClickListener implements View.OnClickListener
{
  final SortItemCallback owner;
  private final int position;

  PositionClickListener(SortItemCallback paramSortItemCallback, int paramInt)
  {
    this.owner = paramSortItemCallback;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.onItemClick(this.position);
  }
}
