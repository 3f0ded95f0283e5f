/*
 * Applies a tapped filter option to the shared filter state. The option's TagHolder, stored as the
 * view's tag, says which filter field to set through its type string. The owner then redraws the
 * options in that option's PredicateLayout.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

import com.jaltelio.QDReader.ui.widget.PredicateLayout;

final class FilterOptionClickListener implements View.OnClickListener {
    final CompleteFilterView owner;
    
    FilterOptionClickListener(CompleteFilterView filterView) {
        this.owner = filterView;
    }
    
    @Override
    public final void onClick(View view) {
        // This is set on every option click, before the type is checked.
        owner.isReset = true;
        // The view must carry a TagHolder as its tag, or the cast throws ClassCastException.
        TagHolder holder = (TagHolder) view.getTag();
        holder.icon.setVisibility(View.VISIBLE);
        
        // Type "1" sets unitType and typeText, "2" sets categoryId and extraParams, and "3" sets
        // wordRange and statusText. Type "0", or any other value, changes no filter field but
        // still updates selectedValue and the layout below.
        if (!holder.type.equals("0")) {
            if (holder.type.equals("1")) {
                owner.filterView.unitType = holder.id;
                owner.filterView.typeText = holder.name;
            } else if (holder.type.equals("2")) {
                owner.filterView.categoryId = holder.id;
                owner.filterView.extraParams = holder.name;
            } else if (holder.type.equals("3")) {
                owner.filterView.wordRange = holder.id;
                owner.filterView.statusText = holder.name;
            }
        }
        
        owner.selectedValue = holder.id;
        PredicateLayout layout = holder.layout;
        owner.refreshOptionStates(layout);
    }
}
