/*
 * Adapts the owner's listData JSON array to list rows showing a nickname, a formatted time and a
 * message. getCount follows the array length, and getView inflates a row only when no recycled
 * view is given, caching its three text views in a VoteHistoryHolder set as the row's tag.
 * Recycled rows reuse that holder and only have their texts replaced.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class VoteHistoryAdapter2 extends BaseAdapter
{
	final RewardTicketView owner;

	public VoteHistoryAdapter2(RewardTicketView paramView)
	{
		this.owner = paramView;
	}

	@Override
	public final int getCount()
	{
		// A null listData gives zero rows, so getView is not asked for any position.
		if (this.owner.listData != null)
			return this.owner.listData.length();
		return 0;
	}

	@Override
	public final Object getItem(int paramInt)
	{
		// Items are identified by position alone; the JSON entry itself is read inside getView.
		return Integer.valueOf(paramInt);
	}

	@Override
	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View oldView, ViewGroup paramViewGroup)
	{
		VoteHistoryHolder holder = null;
		JSONObject jSONObject = null;
		try
		{
			jSONObject = this.owner.listData.getJSONObject(paramInt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (jSONObject == null)
			return null;
		if (oldView == null)
		{
			oldView = this.owner.inflater.inflate(R.layout.interaction_vote_history_listview_item, null);
			holder = new VoteHistoryHolder(owner, (byte) 0);
			holder.nameView = (TextView) oldView.findViewById(R.id.username_txt);
			holder.timeView = (TextView) oldView.findViewById(R.id.vote_time_txt);
			holder.descriptionView = (TextView) oldView.findViewById(R.id.description_txt);
			oldView.setTag(holder);
		}else {
			// A recycled view was built by the branch above, so its tag is always a
			// VoteHistoryHolder.
			holder = (VoteHistoryHolder)oldView.getTag();
		}
		holder.nameView.setText(jSONObject.optString("NickName"));
		// Time is read as a string and parsed to a long before CookieUtil formats it.
		holder.timeView.setText(CookieUtil.formatTime(Long.valueOf(jSONObject.optString("Time")).longValue()));
		holder.descriptionView.setText(jSONObject.optString("Msg"));
		return oldView;
	}
}
