/*
 * Adapts two JSON arrays held by ChannelView to a sectioned list. Each entry of rankData is one
 * section header. The array at the same index in channelBookData supplies that section's
 * categories, laid out two per row. Every count and lookup reads the view's fields on each call,
 * so the adapter reflects whatever the view holds at that moment. Sections still show no rows
 * until both arrays are present and non-empty.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONException;
import org.json.JSONObject;

final class ChannelListAdapter extends SectionedAdapter
{
	/**
	 * Owning view; rankData, channelBookData and inflater are read from it on each call, never
	 * copied.
	 */
	final ChannelView channelView;

	ChannelListAdapter(final ChannelView channelview) {
		this.channelView = channelview;
	}

	/**
	 * Static accessor so code holding only the adapter can reach the owning view.
	 */
	static ChannelView getChannelView(ChannelListAdapter adapter)
	{
		return adapter.channelView;
	}

	@Override
	public final int getSectionCount()
	{
		// A null rankData yields zero sections, so no header or row is requested.
		if (this.channelView.rankData == null)
			return 0;
		return this.channelView.rankData.length();
	}

	/**
	 * Returns the raw number of categories in a group, not the number of displayed rows. It
	 * returns 0 when either array is null or empty, or when the group index has no array (the
	 * JSONException is caught).
	 */
	private int getRowCount(int paramInt)
	{
		int i = 0;
		if ((this.channelView.channelBookData != null) && (this.channelView.rankData != null) && (this.channelView.channelBookData.length() != 0) && (this.channelView.rankData.length() != 0))
			try
			{
				i = this.channelView.channelBookData.getJSONArray(paramInt).length();
			}
			catch (JSONException localJSONException)
			{
				localJSONException.printStackTrace();
			}
		return i;

	}

	@Override
	public final int getSectionItemCount(int paramInt)
	{
		int i = 0;

		// Same guard as getRowCount: a section has no rows until both arrays are loaded and
		// non-empty.
		if ((this.channelView.channelBookData != null) && (this.channelView.rankData != null) && (this.channelView.channelBookData.length() != 0) && (this.channelView.rankData.length() != 0))
			try
			{
				// two items per row, rounded up
				int length = this.channelView.channelBookData.getJSONArray(paramInt).length();
				// Example: 5 categories give 5 / 2 + 1 = 3 rows, and the third row has only a left
				// cell.
				i = length % 2 == 0 ? length / 2 : length / 2 + 1;
			}
			catch (JSONException localJSONException)
			{
				localJSONException.printStackTrace();
			}
		return i;
	}

	/**
	 * Returns null, after printing the stack trace, when the group or item index is missing.
	 */
	private JSONObject getChannelObject(int rowItem, int group)
	{
		JSONObject localJSONObject;
		try
		{
			JSONObject c = this.channelView.channelBookData.getJSONArray(group).getJSONObject(rowItem);
			localJSONObject = c;
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
			localJSONObject = null;
		}
		return localJSONObject;
	}

	private JSONObject getItemObject(int paramInt)
	{
		try
		{
			// The header object for a section is the rankData entry at the same index.
			JSONObject localJSONObject1 = (JSONObject)this.channelView.rankData.get(paramInt);
			return localJSONObject1;
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
		}
		return null;
	}

	/**
	 * Argument order is row first, then group, matching getChannelObject.
	 */
	@Override
	public final Object getChildItem(int row, int group)
	{
		return getChannelObject(row, group);
	}

	@Override
	public final Object getHeaderItem(int paramInt)
	{
		return getItemObject(paramInt);
	}

	@Override
	public final View getItemView(int row, int group, View paramView)
	{
		ChannelItemHolder localChannelItemHolder;
		// A recycled row already carries its holder in its tag, so views are looked up only when a
		// new row is inflated.
		if (paramView == null)
		{
			paramView = this.channelView.inflater.inflate(R.layout.bookstore_channel_item, null);
			localChannelItemHolder = new ChannelItemHolder(this);
			localChannelItemHolder.categoryName = ((TextView)paramView.findViewById(R.id.bookstore_category_item_name));
			localChannelItemHolder.categoryCount = ((TextView)paramView.findViewById(R.id.bookstore_category_item_count));
			localChannelItemHolder.categoryName2 = ((TextView)paramView.findViewById(R.id.bookstore_category_item_name2));
			localChannelItemHolder.categoryCount2 = ((TextView)paramView.findViewById(R.id.bookstore_category_item_count2));
			localChannelItemHolder.leftPanel = ((RelativeLayout)paramView.findViewById(R.id.leftPanner));
			localChannelItemHolder.rightPanel = ((RelativeLayout)paramView.findViewById(R.id.rightPanner));
			paramView.setTag(localChannelItemHolder);
		}
		else
		{
			localChannelItemHolder = (ChannelItemHolder)paramView.getTag();
		}

		// The left cell is category row*2 and the right is row*2+1; for example, row 1 shows
		// categories 2 and 3.
		JSONObject localJSONObject = getChannelObject(row * 2, group);
		localChannelItemHolder.categoryName.setText(localJSONObject.optString("CategoryName"));
		localChannelItemHolder.categoryCount.setText(new StringBuilder(String.valueOf(localJSONObject.optString("CategoryDataCount"))).toString());
		localChannelItemHolder.leftPanel.setTag(localJSONObject);
		// The clicked category's JSON travels as the panel's tag; the listener only receives the
		// adapter.
		localChannelItemHolder.leftPanel.setOnClickListener(new TagClickListener(this));

		// The second index is checked against the raw category count. With 5 categories, row 2
		// tests 5 < 5, which is false, so the right cell is cleared.
		if (row * 2 + 1 < getRowCount(group))
		{
			JSONObject localJSONObject2 = getChannelObject(row * 2 + 1, group);
			localChannelItemHolder.categoryName2.setText(localJSONObject2.optString("CategoryName"));
			localChannelItemHolder.categoryCount2.setText(new StringBuilder(String.valueOf(localJSONObject2.optString("CategoryDataCount"))).toString());
			localChannelItemHolder.rightPanel.setTag(localJSONObject2);
			localChannelItemHolder.rightPanel.setOnClickListener(new RightTagClickListener(this));
		}
		else
		{
			// Clearing is needed because a recycled row may still show the previous row's right
			// category and keep its click listener.
			localChannelItemHolder.categoryName2.setText("");
			localChannelItemHolder.categoryCount2.setText("");
			localChannelItemHolder.rightPanel.setTag(null);
			localChannelItemHolder.rightPanel.setOnClickListener(null);
		}
		return paramView;
	}

	@Override
	public final View getHeaderView(Object paramObject, View paramView)
	{
		JSONObject localJSONObject = (JSONObject)paramObject;
		ChannelTitleHolder localChannelTitleHolder;
		if (paramView == null)
		{
			paramView = this.channelView.inflater.inflate(R.layout.channel_title_new, null);
			localChannelTitleHolder = new ChannelTitleHolder(this);
			localChannelTitleHolder.groupTitle = ((TextView)paramView.findViewById(R.id.group_title));
			paramView.setTag(localChannelTitleHolder);
		}
		else
		{
			localChannelTitleHolder = (ChannelTitleHolder)paramView.getTag();
		}
		// The header text is the GroupName of the section's rankData entry; it is empty if that
		// key is missing.
		localChannelTitleHolder.groupTitle.setText(localJSONObject.optString("GroupName"));

		return paramView;

	}
}
