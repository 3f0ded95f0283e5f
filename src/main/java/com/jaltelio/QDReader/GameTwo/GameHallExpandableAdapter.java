/*
 * Expandable list adapter for the game hall. Each group is a title from GameHallViewManage, and
 * each child is a GameInfo from the inner list at the same index, so group i pairs title i with
 * list i. All data is read live from the manager, so refresh must follow any change to it. Child
 * rows bind a game's texts and icon and attach click listeners to the download button, the icon
 * and the whole row. Group rows show the title and a link to the user's games, and expand
 * themselves.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader_C1000616.R;

import java.util.List;

public final class GameHallExpandableAdapter extends BaseExpandableListAdapter
{
	final GameHallViewManage viewManage;

	static GameHallViewManage getViewManage(GameHallExpandableAdapter adapter)
	{
		return adapter.viewManage;
	}

	public GameHallExpandableAdapter(GameHallViewManage mng)
	{
		viewManage = mng;
	}

	public final void refresh()
	{
		super.notifyDataSetChanged();
	}

	@Override
	public final Object getChild(int paramInt1, int paramInt2)
	{
		// Indexes the manager's child lists first by group and then by child. Both indexes must be
		// in range, or the list lookup throws.
		return ((List) GameHallViewManage.readChildItems(viewManage).get(paramInt1))
				.get(paramInt2);
	}

	@Override
	public final long getChildId(int paramInt1, int paramInt2)
	{
		// A child id is only its position within the group, so ids repeat across groups, and
		// hasStableIds reports false.
		return paramInt2;
	}

	@Override
	public final int getChildrenCount(int paramInt)
	{
		return ((List) GameHallViewManage.readChildItems(viewManage).get(paramInt)).size();
	}

	@Override
	public final View getChildView(int paramInt1, int paramInt2,
			boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
	{
		// A null convertView inflates the child layout. Otherwise the passed view is reused.
		if (paramView == null)
		{
			paramView = GameHallViewManage.readInflater(viewManage).inflate(
					R.layout.game_listview_item_layout, paramViewGroup, false);
			paramView.setTag(paramView);
		} else
		{
			paramView = (View) paramView.getTag();
		}
		GameInfo gameInfo = (GameInfo) ((List) GameHallViewManage.readChildItems(viewManage).get(
				paramInt1)).get(paramInt2);
		ImageView localImageView = (ImageView) paramView
				.findViewById(R.id.gameHotImg);
		// Rows under one fixed group title get the bottom-shaped background and never show the hot
		// badge. In every other group, the badge shows only when the game's hot flag equals "2".
		if (GameHallViewManage.readGroupTitles(viewManage).get(paramInt1)
				.equals("\u6700\u8fd1\u73a9\u8fc7"))
		{
			paramView.setBackgroundResource(R.drawable.shape_bottom);
			localImageView.setVisibility(View.GONE);
		} else
		{
			paramView.setBackgroundResource(R.drawable.listitembg);
			if (gameInfo.getHotFlag().equals("2"))
			{
				localImageView.setVisibility(View.VISIBLE);
			} else
			{
				localImageView.setVisibility(View.GONE);
			}
		}
		ImageView gameImg = (ImageView) paramView.findViewById(R.id.gameImg);
		TextView gameNameText = (TextView) paramView
				.findViewById(R.id.gameNameText);
		TextView markText = (TextView) paramView.findViewById(R.id.markText);
		TextView gameTypeText = (TextView) paramView
				.findViewById(R.id.gameTypeText);
		TextView gameSizeText = (TextView) paramView.findViewById(R.id.gameSize);
		Button downLoadBtn = (Button) paramView.findViewById(R.id.downLoadBtn);
		// The manager styles the button according to the group position. A new listener is then
		// attached on each bind, so a recycled button always acts on the current game.
		GameHallViewManage.styleButton(viewManage, paramInt1,
				downLoadBtn);
		downLoadBtn.setOnClickListener(new GameDownloadClickListener(this, gameInfo, downLoadBtn));

		gameNameText.setText(gameInfo.getName());
		markText.setText(gameInfo.getMark());
		gameTypeText.setText(gameInfo.getGameType());
		gameSizeText.setText(gameInfo.getSize());
		// Loads the icon from its URL into the image view, using the object the manager returns
		// from readPageStat.
		GameHallViewManage.readPageStat(viewManage).load(gameInfo.getIconUrl(),
				gameImg);
		gameImg.setOnClickListener(new GameHallItemClickListener(this,
				gameInfo));
		paramView.setOnClickListener(new GameItemOpenListener(this,
				gameInfo));
		return paramView;
	}

	@Override
	public final Object getGroup(int paramInt)
	{
		return GameHallViewManage.readGroupTitles(viewManage).get(paramInt);
	}

	@Override
	public final int getGroupCount()
	{
		return GameHallViewManage.readGroupTitles(viewManage).size();
	}

	@Override
	public final long getGroupId(int paramInt)
	{
		return paramInt;
	}

	@Override
	public final View getGroupView(int paramInt, boolean paramBoolean,
			View paramView, ViewGroup paramViewGroup)
	{
		if (paramView == null)
		{
			paramView = GameHallViewManage.readInflater(viewManage).inflate(
					R.layout.game_parent_layout, paramViewGroup, false);
			paramView.setTag(paramView);
		} else
		{
			paramView = (View) paramView.getTag();
		}
		TextView groupName = (TextView) paramView
				.findViewById(R.id.gameTypeName);
		groupName.setText((CharSequence) GameHallViewManage.readGroupTitles(viewManage).get(paramInt));
		TextView moreText = (TextView) paramView.findViewById(R.id.moreGameText);
		// The more link is hidden for one fixed title and shown for another. For any other title,
		// its visibility stays as the reused view left it.
		if (GameHallViewManage.readGroupTitles(viewManage).get(paramInt)
				.equals("\u672a\u4e0b\u8f7d"))
		{
			moreText.setVisibility(View.GONE);
		} else
		{
			if (GameHallViewManage.readGroupTitles(viewManage).get(paramInt)
					.equals("\u6700\u8fd1\u73a9\u8fc7"))
			{
				moreText.setVisibility(View.VISIBLE);
			}
		}
		moreText.setOnClickListener(new ShowMyGamesClickListener(this));

		// The group-click listener receives the expanded state as it was at bind time.
		paramView.setOnClickListener(new GroupExpandClickListener(this, paramBoolean, paramInt));
		// 分组默认保持展开
		if (!paramBoolean)
		{
			GameHallViewManage.readExpandableListView(viewManage).expandGroup(
					paramInt);
		}
		return paramView;
	}

	@Override
	public final boolean hasStableIds()
	{
		return false;
	}

	@Override
	public final boolean isChildSelectable(int paramInt1,
			int paramInt2)
	{
		return true;
	}

}
