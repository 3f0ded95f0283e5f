/*
 * Base adapter for a list split into sections. Subclasses map positions to sections and back and
 * build item views, while getView asks updateGroupHeader to show a header only when a position
 * opens its section. As scroll listener it passes the first visible position to a GroupListView
 * for its sticky header, and keeps isScrolling for subclasses to read.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class GroupedBaseAdapter extends BaseAdapter
  implements AbsListView.OnScrollListener
{
  public boolean hasHeader;
  public boolean isScrolling;

  public GroupedBaseAdapter()
  {
    this.hasHeader = false;
    this.isScrolling = false;
  }

  public abstract void bindGroupView(View paramView, int paramInt1, int paramInt2);

  public abstract View getGroupView(int paramInt, View paramView);

  public abstract int getPositionForSection(int paramInt);

  // 0: no item or header, 2: last item of its section, 1: any other item
  public final int getPositionType(int paramInt)
  {
    if ((paramInt < 0) || (getCount() == 0) || ((this.hasHeader) && (paramInt == 0)))
      return 0;
    // With a header row at 0 the index is shifted down one to match the subclass's section
    // positions.
    if (this.hasHeader)
      paramInt -= 1;
    // A position is last in its section when it sits just before the next section's start: with
    // sections starting at 0 and 5, position 4 gives j = 5 and returns 2, while a j of -1 returns
    // 1.
    int i = 1 + getSectionForPosition(paramInt);
    int j = getPositionForSection(i);
    if ((j != -1) && (paramInt == j - 1))
      return 2;
    return 1;
  }

  public abstract int getSectionForPosition(int paramInt);

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = getGroupView(paramInt, paramView);
    // True only for the first position of its section.
    boolean bool = getPositionForSection(getSectionForPosition(paramInt)) == paramInt;
    updateGroupHeader(localView, paramInt, bool);
    return localView;
  }

  @Override
  public void onScroll(AbsListView paramAbsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if (paramAbsListView instanceof GroupListView)
      ((GroupListView)paramAbsListView).updateStickyHeader(firstVisibleItem);
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // State 0 (SCROLL_STATE_IDLE) clears the flag; touch scrolling and flinging set it.
    if ((paramInt != 1) && (paramInt == 0))
      this.isScrolling = false;
    else
      this.isScrolling = true;
    int firstVisiblePosition = paramAbsListView.getFirstVisiblePosition();
    int childCount = paramAbsListView.getChildCount();
    // at the top or bottom of the list the list is not treated as scrolling
    if ((firstVisiblePosition == 0) || (firstVisiblePosition + childCount > getCount()))
      this.isScrolling = false;
  }

  protected abstract void updateGroupHeader(View paramView, int paramInt, boolean paramBoolean);
}
