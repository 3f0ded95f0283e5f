/*
 * List adapter that shows the comments held by a GameDetailViewManage, one row per entry with its
 * nickname and comment text. It keeps no list of its own. The count and each row's contents are
 * read from the manager's comment list on every call, so refresh must be called after that list
 * changes.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.model.GameComment;
import com.jaltelio.QDReader_C1000616.R;

final class GameDetailCommentAdapter extends BaseAdapter
{

	final GameDetailViewManage viewManage;

	private GameDetailCommentAdapter(GameDetailViewManage mng)
	{
		viewManage = mng;
	}

	GameDetailCommentAdapter(GameDetailViewManage mng, byte b)
	{
		this(mng);
	}

	@Override
	public final int getCount()
	{
		return GameDetailViewManage.getCommentList(viewManage).size();
	}

	@Override
	public final Object getItem(int paramInt)
	{
		// Returns the row position boxed as an Integer, not the GameComment at that position.
		return Integer.valueOf(paramInt);
	}

	@Override
	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	public final void refresh()
	{
		super.notifyDataSetChanged();
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup)
	{
		View view = paramView;
		// Only a null convertView inflates a new row from the comment item layout. Any other view
		// passed in is reused.
		if (paramView == null)
		{
			view = viewManage.inflater.inflate(R.layout.game_commentdetail_listitem, paramViewGroup, false);
			view.setTag(view);
		} else
		{
			view = (View)view.getTag();
		}
		TextView nickName = (TextView)view.findViewById(R.id.nickName);
		nickName.setText(((GameComment) GameDetailViewManage.getCommentList(viewManage).get(paramInt)).getNickName());

		TextView commentText = (TextView)view.findViewById(R.id.commentText);
		commentText.setText(((GameComment) GameDetailViewManage.getCommentList(viewManage).get(paramInt)).getComment());

		return view;
	}
}
