/*
 * Lists the shelf's GroupEntity items. Each row shows the group name, its sortIndex as a count, a
 * notice badge for group id -100 once the shelf has loaded, and a title line only for a visible
 * group 0 while logged out.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader_C1000616.R;

final class ShelfCategoryAdapter extends BaseAdapter
{
	final BookShelfView bookShelfView;

	ShelfCategoryAdapter(final BookShelfView paramBookShelfView) {
		this.bookShelfView = paramBookShelfView;
	}

	@Override
	public final int getCount()
	{
		// A null items list shows an empty list instead of failing.
		if (this.bookShelfView.items != null)
			return this.bookShelfView.items.size();
		return 0;
	}

	@Override
	public final Object getItem(int paramInt) {
		return getShelfItem(paramInt);
	}

	/**
	 * The argument is a list position, not a group id.
	 */
	private GroupEntity getShelfItem(int groupId) {
		if (this.bookShelfView.items != null) {
			return (GroupEntity) this.bookShelfView.items.get(groupId);
		}
		return null;
	}

	@Override
	public final long getItemId(int paramInt)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		GroupEntity localGroupEntity;
		CompleteViewHolder localCompleteViewHolder;
		if (paramView == null)
		{
			paramView = this.bookShelfView.inflater.inflate(R.layout.book_shelf_category_item, null);
			localCompleteViewHolder = new CompleteViewHolder();
			// Mapping: thirdText is the name, secondText the count, and firstText the title line.
			localCompleteViewHolder.thirdText = ((TextView)paramView.findViewById(R.id.shelf_category_name));
			localCompleteViewHolder.secondText = ((TextView)paramView.findViewById(R.id.shelf_category_count));
			localCompleteViewHolder.firstText = ((TextView)paramView.findViewById(R.id.shelf_title));
			paramView.setTag(localCompleteViewHolder);
		}
		else
		{
			localCompleteViewHolder = (CompleteViewHolder)paramView.getTag();
		}
		localGroupEntity = getShelfItem(paramInt);
		localCompleteViewHolder.thirdText.setText(localGroupEntity.name);
		localCompleteViewHolder.secondText.setText(new StringBuilder(String.valueOf(localGroupEntity.sortIndex)).toString());
		// Group -100 gets white text (-1 is opaque 0xFFFFFFFF) on the notice background, but only
		// after loaded is set.
		if ((localGroupEntity.id == -100) && (this.bookShelfView.loaded))
		{
			localCompleteViewHolder.secondText.setTextColor(-1);
			localCompleteViewHolder.secondText.setBackgroundResource(R.drawable.icon_notice_bg);
		}
		else
		{
			// Other rows get opaque black (0xFF000000) and no background, which also undoes a
			// badge left on a recycled row.
			localCompleteViewHolder.secondText.setTextColor(-16777216);
			localCompleteViewHolder.secondText.setBackgroundDrawable(null);
		}
		// 8 is View.GONE and 0 is View.VISIBLE. The title is hidden first so a recycled row does
		// not keep it.
		localCompleteViewHolder.firstText.setVisibility(8);
		if ((!this.bookShelfView.activity.config.isLoggedIn()) && (localGroupEntity.visible == 1) && (localGroupEntity.id == 0))
			localCompleteViewHolder.firstText.setVisibility(0);
		return paramView;
	}
}
