/*
 * Handles the three buttons at the bottom of the FilterView2 popup. OK and cancel both just
 * dismiss the popup through its FilterView. Reset clears the filters of whichever mode the
 * activity's isYuncheng flag selects.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class FilterButtonListener implements android.view.View.OnClickListener {
    final FilterView2 outer;

    FilterButtonListener(FilterView2 owner) {
        super();
        outer = owner;
    }

    @Override
    public final void onClick(View view) {
        if(view.getId() == R.id.filterview_ok_btn){
        	outer.filterView.dismissPopup();
        }    
        else if(view.getId() == R.id.filterview_reset_btn){	
        	if(outer.activity.isYuncheng == 0) {
            	FilterView2.clearSearchFilters(outer);
            } 
            else {
            	outer.clearYunchengFilters();
            }
        }
        else if(view.getId() == R.id.filterview_cancel_btn){
        	outer.filterView.dismissPopup();
        }
         
    }
}
