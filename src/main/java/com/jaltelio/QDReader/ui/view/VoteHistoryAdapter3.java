/*
 * Adapts the ticket view's voteLogs JSON array to list rows, each showing a nickname, a formatted
 * time and an optional message. Rows reuse inflated views through a VoteHistoryViewHolder kept in
 * the view's tag, so findViewById runs only when a new row is inflated. The adapter reads voteLogs
 * on every call, so replacing that array and calling notifyDataSetChanged is enough to refresh the
 * list.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class VoteHistoryAdapter3 extends BaseAdapter
{
  final RecommendTicketView ticketView;

  VoteHistoryAdapter3(RecommendTicketView paramRecommendTicketView)
  {
    ticketView = paramRecommendTicketView;
  }

  @Override
  public final int getCount()
  {
    // voteLogs may be null before the first load, and the list is then empty.
    if (ticketView.voteLogs == null)
      return 0;
    return ticketView.voteLogs.length();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return ticketView.voteLogs.optJSONObject(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // Ids are just positions, so they are not stable across data changes.
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    JSONObject localJSONObject = ticketView.voteLogs.optJSONObject(paramInt);
    // A position whose entry is not a JSON object yields a null view.
    if (localJSONObject == null)
      return null;
    View localView;
    VoteHistoryViewHolder localVoteHistoryViewHolder;
    if (paramView == null)
    {
      localVoteHistoryViewHolder = new VoteHistoryViewHolder();
      localView = ticketView.inflater.inflate(R.layout.interaction_vote_history_listview_item, null);
      localVoteHistoryViewHolder.usernameText = ((TextView)localView.findViewById(R.id.username_txt));
      localVoteHistoryViewHolder.timeText = ((TextView)localView.findViewById(R.id.vote_time_txt));
      localVoteHistoryViewHolder.descriptionText = ((TextView)localView.findViewById(R.id.description_txt));
      localView.setTag(localVoteHistoryViewHolder);
    }
    else
    {
      localVoteHistoryViewHolder = (VoteHistoryViewHolder)paramView.getTag();
      localView = paramView;
    }
    localVoteHistoryViewHolder.usernameText.setText(localJSONObject.optString("NickName"));
    localVoteHistoryViewHolder.timeText.setText(CookieUtil.formatTime(localJSONObject.optLong("Time")));
    // The message is shown only when the key is present, the text is non-empty and it is not the
    // literal text null.
    if ((localJSONObject.has("Msg")) && (localJSONObject.optString("Msg").length() > 0) && (!localJSONObject.optString("Msg").equals("null")))
    {
      localVoteHistoryViewHolder.descriptionText.setText(localJSONObject.optString("Msg"));
      localVoteHistoryViewHolder.descriptionText.setVisibility(0);
    }
    else
    {
      // Hiding it explicitly matters because a recycled row may still show the previous entry's
      // message.
      localVoteHistoryViewHolder.descriptionText.setVisibility(8);
    }
    return localView;
  }
}
