/*
 * Confirms the deletion of one bookshelf category from a dialog.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.util.DialogUtil;

final class ShelfDeleteListener implements DialogInterface.OnClickListener {
	final BookShelfManager manager;
	private final GroupEntity group;

	 ShelfDeleteListener(BookShelfManager paramBookShelfManager, GroupEntity paramGroupEntity)
		{
			this.manager = paramBookShelfManager;
			this.group = paramGroupEntity;
		}

		public final void onClick(DialogInterface paramDialogInterface, int paramInt)
		{
			// The category is removed from storage by id and from the in-memory list before
			// loadCategories runs, so the reload no longer shows it.
			this.manager.getDataStore().deleteCategory(this.group.id);
			this.manager.categories.remove(this.group);
			this.manager.loadCategories();
			// The dialog is dismissed and the toast shown only after the data has changed.
			DialogUtil.dismiss(paramDialogInterface);
			this.manager.toastHelper.show(this.manager.self, "已删除", 0);
		}
}
