/*
 * Routes each click on the book detail screen, by view id, to an action on the owning
 * BookDetailView or its activity. The actions are opening the reader, adding the book to the shelf
 * or downloading it, expanding or collapsing the description, opening the category channel,
 * switching tabs, opening the web page, sharing, purchase calls, and toggling the review-kind
 * panel. All state lives on the owner. The read path uses the owner's isLoading flag to block
 * repeat taps, and a ClickResetTask posted on the owner's handler clears it.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.ui.v3.NewChannelActivity;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader.ui.v3.WanBenDescriptionActivity;
import com.jaltelio.QDReader_C1000616.R;

final class BookDetailClickListener implements View.OnClickListener {
	final BookDetailView	owner;

	BookDetailClickListener(BookDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.bookstore_showbook_read || v.getId() == R.id.bookstore_showbook_img) {
			// isLoading is set here and only cleared by the ClickResetTask posted below, so taps
			// within that second are ignored.
			if (!owner.isLoading) {
				owner.isLoading = true;

				if (owner.bookId > 0) {
					BookRecord record = owner.activity.getDataStore().getBookByBookIdAndUser(owner.bookId, owner.activity.userInfo.getQdUserId());
					// A record already stored for this user with status 0 opens directly.
					// Otherwise the book is first written from the loaded JSON, and a non-zero
					// result shows the failure toast instead of opening the reader.
					int ret = (record != null && record.status == 0) ? 0 : BookShelfHelper
							.updateBookFromJson(owner.bookId, owner.bookInfo, owner.activity.application, true);
					if (ret == 0) {
						Intent intent = new Intent();
						intent.putExtra("QDBookId", owner.bookId);
						intent.setClass(owner.activity, TextReadActivity.class);
						owner.activity.startActivity(intent);
					} else {
						owner.activity.toastHelper.showToast(owner.activity, "打开阅读失败，请检查网络", Toast.LENGTH_SHORT);
					}
				}
				// The reset is posted even when bookId is not positive, so the flag always clears
				// after 1000 ms.
				owner.handler.postDelayed(new ClickResetTask(this), 1000);

				owner.activity
						.trackCmfu("GetBook", String.valueOf(owner.bookId), "", "GoToChapter", "",
								owner.activity.userInfo.name);
			}
		} else if (v.getId() == R.id.bookstore_showbook_addbookcase) {
			// A book on the activity with status -1 goes to downloadBook. Otherwise the book is
			// added to the bookcase, but only when bookId is positive.
			if (owner.activity.book != null && owner.activity.book.status == -1) {
				BookDetailView.downloadBook(owner, owner.activity.book.qdBookId);
			} else if (owner.bookId > 0) {
				owner.addToBookcase();
			}
		} else if (v.getId() == R.id.bookstore_showbook_desc_layout) {
			try {
				// isInitialized is the collapse toggle, and true means currently collapsed. This
				// branch expands to unlimited lines with the up arrow, and the else branch
				// collapses to 3 lines with the down arrow.
				if (owner.isInitialized) {
					owner.isInitialized = false;
					// HTML line breaks become CRLF and non-breaking spaces become plain spaces. A
					// missing Description key or null bookInfo throws into the catch below, after
					// the flag has already been switched.
					String text = owner.bookInfo.getString("Description").replaceAll("<br>", "\r\n")
							.replaceAll("&nbsp;", " ");
					// A literal "null" string counts as empty and shows the placeholder.
					if (text == null || text.length() == 0 || text.equals("null")) {
						owner.descriptionText.setText("暂无");
					} else {
						owner.descriptionText.setMaxLines(Integer.MAX_VALUE);
						owner.descriptionText.setText(text);
					}
					owner.descExtendIcon.setBackgroundDrawable(owner.getResources().getDrawable(
							R.drawable.v3_book_review_up_arrow));
				} else {
					owner.isInitialized = true;
					String text = owner.bookInfo.getString("Description").replaceAll("<br>", "\r\n")
							.replaceAll("&nbsp;", " ");
					if (text == null || text.length() == 0 || text.equals("null")) {
						owner.descriptionText.setText("暂无");
					} else {
						owner.descriptionText.setMaxLines(3);
						owner.descriptionText.setText(text);
					}

					owner.descExtendIcon.setBackgroundDrawable(owner.getResources().getDrawable(
							R.drawable.v3_book_review_down_arrow));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.bookstore_showbook_category) {
			// Book ids above 50000000 get a toast instead of the category page.
			if (owner.bookId > 50000000) {
				owner.activity.toastHelper.showToast(owner.activity, "本书暂不支持此功能", 0);
			} else {
				try {
					Intent intent = new Intent(owner.activity, NewChannelActivity.class);
					// CategoryId arrives as a string and is parsed. A non-numeric value throws
					// NumberFormatException, which is caught below, so nothing opens.
					intent.putExtra("channelId", Integer.valueOf(owner.bookInfo.getString("CategoryId")));
					intent.putExtra("channelName", owner.bookInfo.getString("CategoryName"));
					owner.activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (v.getId() == R.id.bookstore_showbook_other) {

		} else if (v.getId() == R.id.bookstore_showbook_more) {
			// Tabs 0, 1 and 2 correspond to the more, author's-books and similar buttons.
			owner.switchTab(0);
		} else if (v.getId() == R.id.bookstore_author_writed_books) {
			owner.switchTab(1);
		} else if (v.getId() == R.id.bookstore_showbook_similar) {
			owner.switchTab(2);
		} else if (v.getId() == R.id.bookstore_showbook_web_txt) {
			String url = "http://m.novelsite.example/book/showbook.aspx?c=QDReader&bookid=" + owner.bookId;
			owner.activity.openBrowser(url);
		} else if (v.getId() == R.id.bookstore_showbook_share_txt) {
			owner.shareBook();
		} else if (v.getId() == R.id.bookstore_showbook_look_unit_btn) {
			// The first argument is 0 for the rent buttons and 1 for the buy buttons and this one.
			// The loaded book JSON is passed along.
			owner.activity.handlePurchase(1, owner.bookInfo);
		} else if (v.getId() == R.id.btn_rent_by_unit) {
			owner.activity.handlePurchase(0, owner.bookInfo);
		} else if (v.getId() == R.id.btn_purchase_by_unit) {
			owner.activity.handlePurchase(1, owner.bookInfo);
		} else if (v.getId() == R.id.v3_book_review_kind_layout) {
			// The panel's own visibility holds the toggle state. The arrow points up while the
			// panel is shown.
			if (owner.reviewKindContainer.getVisibility() == View.GONE) {
				owner.reviewKindContainer.setVisibility(View.VISIBLE);
				owner.reviewKindExtendIcon.setBackgroundDrawable(owner.getResources().getDrawable(
						R.drawable.v3_book_review_up_arrow));
			} else {
				owner.reviewKindContainer.setVisibility(View.GONE);
				owner.reviewKindExtendIcon.setBackgroundDrawable(owner.getResources().getDrawable(
						R.drawable.v3_book_review_down_arrow));
			}
		} else if (v.getId() == R.id.wangben_des_txt) {
			Intent intent = new Intent(owner.activity, WanBenDescriptionActivity.class);
			owner.activity.startActivity(intent);
		} else if (v.getId() == R.id.rent_btn) {
			owner.activity.handlePurchase(0, owner.bookInfo);
		} else if (v.getId() == R.id.buy_btn) {
			owner.activity.handlePurchase(1, owner.bookInfo);
		}
	}
}
