/*
 * Callback for a clicked child view; DragableTabCenter passes it the selected tab view.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

public abstract interface OnViewClickListener
{
  public abstract void onViewClick(View paramView);
}
