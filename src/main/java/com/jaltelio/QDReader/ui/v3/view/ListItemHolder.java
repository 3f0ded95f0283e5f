/*
 * View holder for a note list row; NoteListAdapter caches the row's text view here as the view
 * tag.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.TextView;

final class ListItemHolder
{
  public TextView inforView;
  final FindView findView;

  private ListItemHolder(FindView findView)
  {
    this.findView = findView;
  }

  ListItemHolder(FindView findView, byte dummy)
  {
    this(findView);
  }
}
