/*
 * Switches the site-type screen to the tab behind the clicked label.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.widget.TextView;

final class SiteTypeTagClickListener implements View.OnClickListener {
	final BookStore_SiteType_Activity activity;

	 SiteTypeTagClickListener(BookStore_SiteType_Activity paramBookStore_SiteType_Activity)
		{
			this.activity = paramBookStore_SiteType_Activity;
		}

		public final void onClick(View paramView)
		{
			// The clicked view must be a TextView tagged with a SiteTypeTab.
			SiteTypeTab localTab = (SiteTypeTab)((TextView)paramView).getTag();
			// currentTabId is taken from the tab's count field before the page at its index is
			// selected.
			this.activity.currentTabId = localTab.count;
			int i = localTab.index;
			this.activity.selectPage(i);
		}
}
