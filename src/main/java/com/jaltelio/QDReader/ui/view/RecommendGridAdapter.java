/*
 * Feeds a fixed-size category grid. It has 10 cells when the site type id is 0 and 8 otherwise,
 * whatever the length of categoryList. Each cell shows the Key of the categoryList entry at the
 * same position.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

final class RecommendGridAdapter extends BaseAdapter
{
  final RecommendView recommendView;

  RecommendGridAdapter(RecommendView paramRecommendView)
  {
    this.recommendView = paramRecommendView;
  }

  @Override
  public final int getCount()
  {
    if (this.recommendView.activity.application.siteTypeId == 0)
      return 10;
    return 8;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    // Items are just their boxed positions; cell text comes from categoryList in getView.
    return Integer.valueOf(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LayoutTextHolder localLayoutTextHolder;
    // A new cell is inflated only when there is no recycled view; a recycled one keeps its holder
    // in its tag.
    if (paramView == null)
    {
      paramView = this.recommendView.inflater.inflate(R.layout.bookstore_recomend_grid_item, null);
      localLayoutTextHolder = new LayoutTextHolder();
      localLayoutTextHolder.textView = ((TextView)paramView.findViewById(R.id.sortNameText));
      localLayoutTextHolder.layout = ((LinearLayout)paramView.findViewById(R.id.layout));
      paramView.setTag(localLayoutTextHolder);
    }
    else
    {
      localLayoutTextHolder = (LayoutTextHolder)paramView.getTag();
    }
    // With a null list the cell keeps whatever text it had, including a recycled cell's old text.
    if (this.recommendView.categoryList != null)
    {
      try
      {
        // If the list is shorter than getCount, optJSONObject returns null and optString throws,
        // which the catch absorbs. For example, with site type 0 and 8 entries, cells 8 and 9 stay
        // unchanged.
        localLayoutTextHolder.textView.setText(this.recommendView.categoryList.optJSONObject(paramInt).optString("Key"));
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return paramView;
  }
}
