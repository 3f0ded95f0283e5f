/*
 * List adapter that draws one row per GameMessage from the list owned by GameMessageViewManage. It
 * reads that shared list on every call, so filling or clearing it and then calling refresh is
 * enough to update the screen. Each row shows the title, the formatted time and an icon chosen by
 * message type.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.model.GameMessage;
import com.jaltelio.QDReader_C1000616.R;

final class GameMessageAdapter extends BaseAdapter
{
  final GameMessageViewManage manage;

  /**
   * Static accessor that gives code outside the adapter the view manager it draws from.
   */
  static GameMessageViewManage getManage(GameMessageAdapter paramGameMessageAdapter)
  {
    return paramGameMessageAdapter.manage;
  }

  GameMessageAdapter(GameMessageViewManage paramGameMessageViewManage)
  {
    this.manage = paramGameMessageViewManage;
  }

  @Override
  public final int getCount()
  {
    return GameMessageViewManage.getMessages(this.manage).size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return GameMessageViewManage.getMessages(this.manage).get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // The position is used as the id, so an item's id changes when the list changes.
    return paramInt;
  }

  public final void refresh()
  {
    notifyDataSetChanged();
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView;
    if (paramView == null)
    {
      localView = GameMessageViewManage.getInflater(this.manage).inflate(R.layout.game_messagelistview_item_layout, paramViewGroup, false);
      // The row view is stored as its own tag, so on reuse reading the tag returns the same
      // recycled view.
      localView.setTag(localView);
    }
    else
    {
      localView = (View)paramView.getTag();
    }
    GameMessage localGameMessage = (GameMessage)GameMessageViewManage.getMessages(this.manage).get(paramInt);
    ((TextView)localView.findViewById(R.id.msgTitleText)).setText(localGameMessage.getTitle());
    TextView localTextView2 = (TextView)localView.findViewById(R.id.timeText);
    GameMessageViewManage localGameMessageViewManage = this.manage;
    localTextView2.setText(GameMessageViewManage.formatDate(localGameMessage.getTime()));
    ImageView localImageView = (ImageView)localView.findViewById(R.id.messageImg);
    // Type "1" and type "2" each pick an icon. Any other type sets no background, so a reused row
    // keeps the one it showed before.
    if (((GameMessage)GameMessageViewManage.getMessages(this.manage).get(paramInt)).getType().equals("1"))
      localImageView.setBackgroundResource(R.drawable.platform_msg);
    else if (((GameMessage)GameMessageViewManage.getMessages(this.manage).get(paramInt)).getType().equals("2"))
      localImageView.setBackgroundResource(R.drawable.game_msg);
    // A new listener is made on each bind, so it holds this row's position and message.
    localView.setOnClickListener(new GameNewsClickListener(this, paramInt, localGameMessage));
    return localView;
  }
}
