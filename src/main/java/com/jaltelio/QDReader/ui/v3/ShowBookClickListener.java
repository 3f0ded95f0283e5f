/*
 * Dispatches clicks on ShowBookActivity's controls by view id. The controls are back, three tab
 * buttons that move the drag space to pages 0 to 2, the share and open-in-browser entries of the
 * more popup, the more menu button, and four review actions. Each review action first requires
 * login, then answers a book whose id is above 50000000 with a short toast, and only otherwise
 * calls into the description view.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader_C1000616.R;

final class ShowBookClickListener implements View.OnClickListener {
	final ShowBookActivity activity;

	ShowBookClickListener(ShowBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.bookstore_back) {
			// The forum view is released before finishing, and this step is skipped when the forum
			// view was never created.
			if (activity.forumView != null) {
				activity.forumView.release();
			}
			activity.finish();
		} else if (view.getId() == R.id.showbook_description) {
			activity.dragSpace.setCurrentItem(0);
		} else if (view.getId() == R.id.showbook_directory) {
			activity.dragSpace.setCurrentItem(1);
		} else if (view.getId() == R.id.showbook_forum) {
			activity.dragSpace.setCurrentItem(2);
		} else if (view.getId() == R.id.bookstore_showbook_share_txt) {
			// Both popup entries dismiss the more popup before acting.
			DialogUtil.dismissPopup(activity.morePopup);
			activity.descriptionView.share();
		} else if (view.getId() == R.id.bookstore_showbook_web_txt) {
			DialogUtil.dismissPopup(activity.morePopup);
			// The web address is built from the current bookId, and the jump is tracked with the
			// GoToWeb label.
			String webUrl = "http://m.reader.example/book/showbook.aspx?c=QDReader&bookid=" + activity.bookId;
			activity.openBrowser(webUrl);
			activity.trackCmfu("ShowBook", "", "", "", "GoToWeb", activity.application.cmfuPageId);
		} else if (view.getId() == R.id.v3_book_review_more) {
			activity.showMoreMenu();
		} else if (view.getId() == R.id.v3_book_review_gengxintixing) {
			// This is the same three-step gate as the other review buttons: a user who is not
			// logged in goes to checkLogin, an id above 50000000 gets the toast, and otherwise the
			// action runs. For example, bookId 50000001 gets the toast and 50000000 proceeds.
			if (!ShowBookActivity.isLoggedIn()) {
				activity.checkLogin();
			} else if (activity.bookId > 50000000) {
				activity.toastHelper.show(activity, "本书暂不支持此功能", Toast.LENGTH_SHORT);
			} else {
				activity.descriptionView.showUpdateReminder();
			}
		} else if (view.getId() == R.id.v3_book_review_pinglun) {
			if (!ShowBookActivity.isLoggedIn()) {
				activity.checkLogin();
			} else if (activity.bookId > 50000000) {
				activity.toastHelper.show(activity, "本书暂不支持此功能", Toast.LENGTH_SHORT);
			} else {
				// The review buttons differ only in the string passed to openReview.
				activity.descriptionView.openReview("pj");
			}
		} else if (view.getId() == R.id.v3_book_review_dashang) {
			if (!ShowBookActivity.isLoggedIn()) {
				activity.checkLogin();
			} else if (activity.bookId > 50000000) {
				activity.toastHelper.show(activity, "本书暂不支持此功能", Toast.LENGTH_SHORT);
			} else {
				activity.descriptionView.openReview("ds");
			}
		} else if (view.getId() == R.id.v3_book_review_toupiao) {
			if (!ShowBookActivity.isLoggedIn()) {
				activity.checkLogin();
			} else if (activity.bookId > 50000000) {
				activity.toastHelper.show(activity, "本书暂不支持此功能", Toast.LENGTH_SHORT);
			} else {
				activity.descriptionView.openReview("yp");
			}
		}
	}
}
