/*
 * Handles a tap on one filter option: it reads the ItemTag on the tapped view, shows its selection
 * mark, and copies the tag's value and extraValue into the pair of owner.filterView fields that
 * the tag's type picks. When owner.activity.isYuncheng is 0, types "0" to "5" go to the channel,
 * size, action, order, update and VIP-sign fields; otherwise types "0" to "3" go to the cdy
 * fields. It then marks the owner dirty, records selectedValue and asks the owner to update the
 * items of the tag's PredicateLayout.
 */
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
    // The tapped view must carry an ItemTag as its tag, or this cast throws ClassCastException.
    ItemTag localItemTag = (ItemTag)paramView.getTag();
    // 0 is View.VISIBLE, so the tapped item's mark is shown before the owner updates the group.
    localItemTag.selectedMark.setVisibility(0);
    if (this.owner.activity.isYuncheng == 0)
    {
      // A type outside the codes handled in the active mode matches no branch, so no filterView
      // field changes, but dirty, selectedValue and the group update below still happen.
      if (localItemTag.type.equals("0"))
      {
        this.owner.filterView.channelId = localItemTag.value;
        this.owner.filterView.channelDisplayName = localItemTag.extraValue;
      }
      else if (localItemTag.type.equals("1"))
      {
        this.owner.filterView.sizeId = localItemTag.value;
        this.owner.filterView.sizeDisplayName = localItemTag.extraValue;
      }
      else if (localItemTag.type.equals("2"))
      {
        this.owner.filterView.actionFilter = localItemTag.value;
        this.owner.filterView.actionDisplayName = localItemTag.extraValue;
      }
      else if (localItemTag.type.equals("3"))
      {
        this.owner.filterView.orderFilter = localItemTag.value;
        this.owner.filterView.orderDisplayName = localItemTag.extraValue;
      }
      else if (localItemTag.type.equals("4"))
      {
        this.owner.filterView.updateFilter = localItemTag.value;
        this.owner.filterView.updateDisplayName = localItemTag.extraValue;
      }
      else if (localItemTag.type.equals("5"))
      {
        this.owner.filterView.vipSignFilter = localItemTag.value;
        this.owner.filterView.vipSignDisplayName = localItemTag.extraValue;
      }
    }
    else if (localItemTag.type.equals("0"))
    {
      this.owner.filterView.cdyStatus = localItemTag.value;
      this.owner.filterView.cdyFilterName = localItemTag.extraValue;
    }
    else if (localItemTag.type.equals("1"))
    {
      this.owner.filterView.cdyFtype = localItemTag.value;
      this.owner.filterView.cdyExtraName = localItemTag.extraValue;
    }
    else if (localItemTag.type.equals("2"))
    {
      this.owner.filterView.cdyRange = localItemTag.value;
      this.owner.filterView.cdyPlaceholder = localItemTag.extraValue;
    }
    else if (localItemTag.type.equals("3"))
    {
      this.owner.filterView.cdyOrderType = localItemTag.value;
      this.owner.filterView.cdyItemName = localItemTag.extraValue;
    }
    // For example, a type "3" tag with value "x" in mode 0 sets both orderFilter and selectedValue
    // to "x".
    this.owner.selectedValue = localItemTag.value;
    PredicateLayout localPredicateLayout = localItemTag.predicateLayout;
    this.owner.updateItemStates(localPredicateLayout);
  }
}
