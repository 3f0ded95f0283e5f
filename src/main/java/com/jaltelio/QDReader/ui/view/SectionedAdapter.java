/*
 * Flattens sections into one list for a ListView, with each section taking a header row followed
 * by its item rows. Subclasses supply the section counts, items and views. getItem and getView
 * walk the sections, subtracting each section's rows until the position falls inside one.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedAdapter extends BaseAdapter
{
  @Override
  public int getCount()
  {
    // Each section adds one header plus its items, so item counts 2 and 0 give 3 + 1 = 4 rows.
    int i = 0;
    for (int j = -1 + getSectionCount(); j >= 0; j--)
      i = i + 1 + getSectionItemCount(j);
    return i;
  }

  @Override
  public Object getItem(int paramInt)
  {
    int j = getSectionCount();
    Object localObject = null;
    // every section takes one header row followed by its item rows
    for (int i = 0; i < j; i++)
    {
      if (paramInt == 0)
      {
        localObject = getHeaderItem(i);
        break;
      }
      // Skipping the header makes m the offset into this section's items. With item counts 2 and 3
      // and position 4, section 0 gives m 3, which is not below 2 and leaves 1. Section 1 then
      // gives m 0, which is item 0 of section 1.
      int m = -1 + paramInt;
      int n = getSectionItemCount(i);
      if (m < n)
      {
        localObject = getChildItem(m, i);
        break;
      }
      paramInt = m - n;
    }
    // A position past the last row leaves this null.
    return localObject;
  }

  @Override
  public long getItemId(int paramInt)
  {
    // Every row reports id 0.
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = null;
    int j = getSectionCount();
    for (int i = 0; i < j; i++)
    {
      if (paramInt == 0)
      {
        // only reuse a view that was built for a header row
        View localView2 = (paramView != null) && (paramView.getTag() != null) && (((SectionType)paramView.getTag()).getType() != 1) ? null : paramView;
        localView = getHeaderView(getHeaderItem(i), localView2);
        break;
      }
      int m = paramInt - 1;
      int n = getSectionItemCount(i);
      if (m < n)
      {
        // only reuse a view that was built for an item row
        View localView1 = (paramView != null) && (paramView.getTag() != null) && (((SectionType)paramView.getTag()).getType() != 2) ? null : paramView;
        getChildItem(m, i);
        localView = getItemView(m, i, localView1);
        break;
      }
      paramInt = m - n;
    }
    return localView;
  }

  public abstract Object getChildItem(int paramInt1, int paramInt2);

  public abstract View getHeaderView(Object paramObject, View paramView);

  public abstract Object getHeaderItem(int paramInt);

  public abstract View getItemView(int paramInt1, int paramInt2, View paramView);

  public abstract int getSectionCount();

  public abstract int getSectionItemCount(int paramInt);
}
