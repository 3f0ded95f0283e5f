/*
 * Dispatches taps on the directory's buttons and book header, by view id, to the owning
 * ChapterDirectoryView. Sorting flips and saves the order, then redraws at the same
 * selectedPosition; editing toggles the mode; redownload passes the edit-mode selection to the
 * gesture handler; refresh starts refreshDirectory; the header opens the book page.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader_C1000616.R;

final class DirectoryClickListener implements View.OnClickListener {
	final ChapterDirectoryView owner;

	DirectoryClickListener(ChapterDirectoryView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.v3_directory_qd_reserve) {
			// "排序"按钮
			if (owner.adapter.isScrolling) {
				return;
			}
			owner.descending = !owner.descending;
			if (owner.descending) {
				owner.sortButton.setText("正序");
			} else {
				owner.sortButton.setText("倒序");
			}
			// Stored as "1" or "0", the same encoding the view's constructor reads back.
			owner.activity.getDataStore().saveSetting("IsDirectoryDesc",
					owner.descending ? "1" : "0");
			owner.updateDirectory(owner.selectedPosition);
		} else if (v.getId() == R.id.v3_directory_qd_edit) {
			// "编辑"按钮
			if (owner.editMode) {
				owner.exitEditMode();
			} else {
				owner.enterEditMode();
			}
		} else if (v.getId() == R.id.v3_directory_qd_redownload) {
			// "重新下载"按钮
			if (owner.activity.bookInfo.categoryId == -100) {
				owner.activity.toastHelper.show(owner.activity,
						"请加入书架后重试", Toast.LENGTH_SHORT);
				return;
			}
			owner.activity.gestureHandler.downloadChapters(
					owner.activity.bookInfo.qdBookId, owner.chapterItems);
			owner.activity.hideMenus();
		} else if (v.getId() == R.id.v3_directory_qd_rechapterlist) {
			// "刷新目录"按钮
			owner.refreshDirectory();
		} else if (v.getId() == R.id.book_brief) {
			// 点击书简介
			if (owner.activity.bookInfo != null) {
				owner.openBook(owner.activity.bookInfo.qdBookId);
			}
		}
	}
}
