/*
 * Feeds the vote history list from the owner's rewardList JSON array, one row per element, showing
 * each entry's NickName, formatted Time and Msg. Rows are recycled through a PanelHolder stored in
 * the view's tag.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class VoteHistoryAdapter extends BaseAdapter {
	final RewardView owner;

	public VoteHistoryAdapter(RewardView rewardView) {
		this.owner = rewardView;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty.
		return owner.rewardList != null ? owner.rewardList.length() : 0;
	}

	@Override
	public final Object getItem(final int position) {
		// The item is just its position; getView reads each row's data straight from rewardList.
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		JSONObject data = null;
		PanelHolder holder = null;
		try {
			data = owner.rewardList.getJSONObject(position);
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		// An index that cannot be read as a JSON object yields no row view.
		if (data == null) {
			return null;
		}
		// A new row has its three text views looked up once and cached in its tag, and a recycled
		// row reuses them.
		if (convertView == null) {
			convertView = owner.inflater.inflate(R.layout.interaction_vote_history_listview_item,
					null);
			holder = new PanelHolder(owner, (byte) 0);
			holder.hintView = (TextView) convertView.findViewById(R.id.username_txt);
			holder.coinLabelView = (TextView) convertView.findViewById(R.id.vote_time_txt);
			holder.coinCountView = (TextView) convertView.findViewById(R.id.description_txt);
			convertView.setTag(holder);
		} else {
			holder = (PanelHolder) convertView.getTag();
		}
		holder.hintView.setText(data.optString("NickName"));
		// Time must parse as a long. optString gives an empty string when the key is absent, and
		// Long.valueOf throws NumberFormatException on it.
		holder.coinLabelView.setText(CookieUtil.formatTime(Long.valueOf(data.optString("Time"))));
		holder.coinCountView.setText(data.optString("Msg"));
		return convertView;
	}
}
