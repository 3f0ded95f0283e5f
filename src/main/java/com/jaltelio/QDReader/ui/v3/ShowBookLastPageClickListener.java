/*
 * Routes clicks in ShowBookLastPageActivity. Back releases any forum view and finishes, and four
 * tab buttons move the drag space to pages 0 through 3.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class ShowBookLastPageClickListener implements View.OnClickListener {
	final ShowBookLastPageActivity activity;

	ShowBookLastPageClickListener(ShowBookLastPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.bookstore_back) {
			// The release runs only when a forum view exists, and it always runs before finish.
			if (activity.forumView != null) {
				activity.forumView.release();
			}
			activity.finish();
		} else if (view.getId() == R.id.showbook_lastpage) {
			activity.dragSpace.setCurrentItem(0);
		} else if (view.getId() == R.id.showbook_forum) {
			activity.dragSpace.setCurrentItem(1);
		} else if (view.getId() == R.id.showbook_recommend) {
			activity.dragSpace.setCurrentItem(2);
		} else if (view.getId() == R.id.showbook_evaluate) {
			activity.dragSpace.setCurrentItem(3);
		}
	}
}
