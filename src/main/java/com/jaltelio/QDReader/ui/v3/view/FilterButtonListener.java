/*
 * Routes clicks from the three filter panel buttons to the owning CompleteFilterView. The ok and
 * cancel buttons both call confirmSelection on the inner filter view. The reset button calls the
 * owner's resetFilters instead.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class FilterButtonListener implements View.OnClickListener {
    final CompleteFilterView owner;
    
    FilterButtonListener(CompleteFilterView filterView) {
        this.owner = filterView;
    }
    
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.filterview_ok_btn) {
            owner.filterView.confirmSelection();
        } else if (v.getId() == R.id.filterview_reset_btn) {
            // A click from a view whose id matches none of the three buttons does nothing.
            owner.resetFilters();
        } else if (v.getId() == R.id.filterview_cancel_btn) {
            owner.filterView.confirmSelection();
        }
    }
}
