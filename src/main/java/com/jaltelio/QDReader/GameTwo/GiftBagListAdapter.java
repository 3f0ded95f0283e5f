/*
 * Feeds a ListView with a game's gift bags, reading every row from the manager's code-item list
 * instead of keeping a copy. refresh() only calls notifyDataSetChanged, so it shows whatever that
 * list holds at that moment. Each row shows the gift description, an icon and an action button
 * whose label, colour and enabled state depend on the gift's status and availability. The claimed
 * code is also shown when the gift has been claimed. Clicks are wired two ways: the manager
 * attaches listeners through bindClickListener, and the whole row gets a GameGiftBagClickListener.
 * The host context must be a GameDetailActivity and a GameBaseActivity.
 */
package com.jaltelio.QDReader.GameTwo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.GameDetailActivity;
import com.jaltelio.QDReader.Game.model.GameGiftInfo;
import com.jaltelio.QDReader_C1000616.R;

public final class GiftBagListAdapter extends BaseAdapter {
    final GameGiftBagViewManage manager;

    static GameGiftBagViewManage getManager(GiftBagListAdapter adapter) {
        return adapter.manager;
    }

    public GiftBagListAdapter(GameGiftBagViewManage manager) {
        this.manager = manager;
    }
    public final int getCount() {
        return GameGiftBagViewManage.getCodeItems(manager).size();
    }
    public final Object getItem(int position) {
        return GameGiftBagViewManage.getCodeItems(manager).get(position);
    }
    public final long getItemId(int position) {
        return position;
    }
    public final void refresh() {
        notifyDataSetChanged();
    }
    /**
     * A new row view is inflated and its holder filled only when no old view is passed in.
     * Otherwise the holder kept in the tag is reused, and every field below is set again.
     */
    public final View getView(final int position, View view, ViewGroup parent) {
        GiftBagViewHolder holder;
        if (view == null) {
            view = GameGiftBagViewManage.getInflater(manager).inflate(R.layout.gift_bag_list_itemlayout, parent, false);
            holder = new GiftBagViewHolder(manager);
            holder.descText = (TextView)view.findViewById(R.id.giftInfoText);
            holder.actionButton = (Button)view.findViewById(R.id.actionBtn);
            holder.timeText = (TextView)view.findViewById(R.id.giftCode);
            holder.titleText = (TextView)view.findViewById(R.id.giftCodeValue);
            holder.iconImage = (ImageView)view.findViewById(R.id.giftBagImg);
            view.setTag(holder);
        }
        holder = (GiftBagViewHolder)view.getTag();
        GameGiftInfo item = (GameGiftInfo) GameGiftBagViewManage.getCodeItems(manager).get(position);
        holder.descText.setText(item.getGiftInfo());
        manager.bindClickListener(holder, item, position);
        // There are three states. Status "1" with the gift available shows the code and a "复制"
        // button. An unavailable gift disables the button and shows "激活码已领完". An available gift
        // with any other status gets an enabled "领取" button in white with both texts hidden. A
        // null status makes equals throw.
        if (((GameGiftInfo) GameGiftBagViewManage.getCodeItems(manager).get(position)).getStatus().equals("1")
                && ((GameGiftInfo) GameGiftBagViewManage.getCodeItems(manager).get(position)).isAvailable()) {
            holder.actionButton.setBackgroundResource(R.drawable.v3_bookstore_showbook_read);
            holder.actionButton.setText("复制");
            holder.actionButton.setTextColor(((GameDetailActivity)GameGiftBagViewManage.getHostContext(manager)).unselectedColor);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(item.getCode());
            holder.actionButton.setEnabled(true);
        } else if (!((GameGiftInfo) GameGiftBagViewManage.getCodeItems(manager).get(position)).isAvailable()) {
            holder.actionButton.setBackgroundResource(R.drawable.v3_bookstore_showbook_read);
            holder.actionButton.setText("领取");
            holder.actionButton.setTextColor(((GameDetailActivity)GameGiftBagViewManage.getHostContext(manager)).unselectedColor);
            holder.actionButton.setEnabled(false);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText("激活码已领完");
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.actionButton.setBackgroundResource(R.drawable.v3_bookstore_showbook_unit_rent);
            holder.actionButton.setText("领取");
            holder.actionButton.setTextColor(Color.WHITE);
            holder.timeText.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);
            holder.actionButton.setEnabled(true);
        }
        // A null game id becomes "" so the fallback check below can call equals safely.
        String gameId = ((GameDetailActivity)GameGiftBagViewManage.getHostContext(manager)).getGameId();
        if (gameId == null)
            gameId = "";
        // The gift's own icon URL is preferred, and the game id is passed to loadImage only when
        // that URL is empty. With both empty, nothing is loaded, and a recycled ImageView keeps
        // the image from its last row.
        if (!item.getIconUrl().equals(""))
            ((GameBaseActivity)GameGiftBagViewManage.getHostContext(manager)).gameStatHelper.loadImage(item.getIconUrl(), holder.iconImage);
        else if (!gameId.equals(""))
            ((GameBaseActivity)GameGiftBagViewManage.getHostContext(manager)).gameStatHelper.loadImage(gameId, holder.iconImage);
        // A fresh listener is set on every bind, replacing the one from the row's previous use.
        view.setOnClickListener(new GameGiftBagClickListener(this, item));
        return view;
    }
}
