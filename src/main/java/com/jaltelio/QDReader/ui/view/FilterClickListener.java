package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader.ui.widget.PredicateLayout;

final class FilterClickListener
  implements View.OnClickListener
{
  final FilterView2 owner;

  FilterClickListener(FilterView2 paramFilterView2)
  {
    this.owner = paramFilterView2;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.dirty = true;
    ItemTag localItemTag = (ItemTag)paramView.getTag();
    localItemTag.selectedMark.setVisibility(0);
    if (this.owner.filterState.resetButton == 0)
    {
      if (localItemTag.type.equals("0"))
      {
        this.owner.params.sign = localItemTag.value;
        this.owner.params.signExtra = localItemTag.extraValue;
      }
      else if (localItemTag.type.equals("1"))
      {
        this.owner.params.status = localItemTag.value;
        this.owner.params.statusExtra = localItemTag.extraValue;
      }
      else if (localItemTag.type.equals("2"))
      {
        this.owner.params.ftype = localItemTag.value;
        this.owner.params.ftypeExtra = localItemTag.extraValue;
      }
      else if (localItemTag.type.equals("3"))
      {
        this.owner.params.range = localItemTag.value;
        this.owner.params.rangeExtra = localItemTag.extraValue;
      }
      else if (localItemTag.type.equals("4"))
      {
        this.owner.params.order = localItemTag.value;
        this.owner.params.orderExtra = localItemTag.extraValue;
      }
      else if (localItemTag.type.equals("5"))
      {
        this.owner.params.action = localItemTag.value;
        this.owner.params.actionExtra = localItemTag.extraValue;
      }
    }
    else if (localItemTag.type.equals("0"))
    {
      this.owner.params.sign2 = localItemTag.value;
      this.owner.params.sign2Extra = localItemTag.extraValue;
    }
    else if (localItemTag.type.equals("1"))
    {
      this.owner.params.status2 = localItemTag.value;
      this.owner.params.status2Extra = localItemTag.extraValue;
    }
    else if (localItemTag.type.equals("2"))
    {
      this.owner.params.ftype2 = localItemTag.value;
      this.owner.params.ftype2Extra = localItemTag.extraValue;
    }
    else if (localItemTag.type.equals("3"))
    {
      this.owner.params.range2 = localItemTag.value;
      this.owner.params.range2Extra = localItemTag.extraValue;
    }
    this.owner.selectedValue = localItemTag.value;
    PredicateLayout localPredicateLayout = localItemTag.predicateLayout;
    this.owner.updateItemStates(localPredicateLayout);
  }
}
