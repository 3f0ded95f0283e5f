/*
 * Handles clicks on the consume-log screen: the back button closes it, and every other view it is
 * attached to requests the next page.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class ConsumeLogClickListener implements View.OnClickListener {
	final BookStore_UserCenter_ConsumeLogActivity activity;

	 ConsumeLogClickListener(BookStore_UserCenter_ConsumeLogActivity paramBookStore_UserCenter_ConsumeLogActivity)
		{
			this.activity = paramBookStore_UserCenter_ConsumeLogActivity;
		}

		public final void onClick(View paramView)
		{
			if (paramView.getId() == R.id.bookstore_back)
			{
				this.activity.finish();
				return;
			}
			// any other view loads the next page
			this.activity.loadMoreText.setText("加载中...");
			// The page number is raised before loadData so that the request fetches the following
			// page.
			this.activity.pageNumber++;
			this.activity.loadData();
		}
}
