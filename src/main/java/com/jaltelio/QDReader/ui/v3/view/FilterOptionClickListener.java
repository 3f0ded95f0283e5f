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
        owner.isReset = true;
        TagHolder holder = (TagHolder) view.getTag();
        holder.icon.setVisibility(View.VISIBLE);
        
        if (!holder.type.equals("0")) {
            if (holder.type.equals("1")) {
                owner.filterState.rentId = holder.id;
                owner.filterState.rentName = holder.name;
            } else if (holder.type.equals("2")) {
                owner.filterState.unitId = holder.id;
                owner.filterState.unitName = holder.name;
            } else if (holder.type.equals("3")) {
                owner.filterState.buyId = holder.id;
                owner.filterState.buyName = holder.name;
            }
        }
        
        owner.selectedId = holder.id;
        PredicateLayout layout = holder.layout;
        owner.refreshOptionStates(layout);
    }
}
