/*
 * Deletes the bookshelf category stored as the tag of the clicked view, using the manager that
 * belongs to the adapter.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader.model.GroupEntity;

final class ModelTagClickListener implements View.OnClickListener {
	final BookShelfCategoryAdapter adapter;

	 ModelTagClickListener(BookShelfCategoryAdapter paramBookShelfCategoryAdapter)
		{
			this.adapter = paramBookShelfCategoryAdapter;
		}

		public final void onClick(View paramView)
		{
			// The view's tag must be a GroupEntity, or the cast throws.
			GroupEntity localGroupEntity = (GroupEntity)paramView.getTag();
			BookShelfCategoryAdapter.getManager(this.adapter).deleteCategory(localGroupEntity);
		}
}
