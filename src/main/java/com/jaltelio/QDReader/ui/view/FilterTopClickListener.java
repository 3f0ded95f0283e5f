/*
 * Toggles the selected-filters summary in FilterView between one line and full height when the top
 * bar is clicked, flipping FilterView.collapsed and swapping the arrow icon to match. Clicks from
 * any view other than bookstore_category_top fall through the switch without effect.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class FilterTopClickListener implements android.view.View.OnClickListener {
	final FilterView filterView;
	FilterTopClickListener(FilterView filterview) {
		super();
		filterView = filterview;
	}
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.bookstore_category_top:
			if(filterView.collapsed) {
				filterView.collapsed = false;
				// 0x7fffffff is Integer.MAX_VALUE, so the summary may grow to as many lines as its
				// text needs.
				filterView.selectedText.setMaxLines(0x7fffffff);
				filterView.selectedText.setPadding(filterView.activity.dpToPx(10F), filterView.activity.dpToPx(10F), filterView.activity.dpToPx(10F), filterView.activity.dpToPx(10F));
				filterView.extendIcon.setBackgroundDrawable(filterView.getResources().getDrawable(R.drawable.v3_book_review_up_arrow));
			} else {
				filterView.collapsed = true;
				// Padding is reapplied with the same 10dp on every side in both branches, so only
				// the line limit and icon differ between states.
				filterView.selectedText.setMaxLines(1);
				filterView.selectedText.setPadding(filterView.activity.dpToPx(10F), filterView.activity.dpToPx(10F), filterView.activity.dpToPx(10F), filterView.activity.dpToPx(10F));
				filterView.extendIcon.setBackgroundDrawable(filterView.getResources().getDrawable(R.drawable.v3_book_review_down_arrow));
			}
			break;
		}
	}
}
