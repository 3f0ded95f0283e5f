/*
 * Supplies the rows of a game list from a filtered copy of the GameInfo list given to setList, and
 * passes most view state and click handling to the MyGameViewManage it was built with. setList
 * rebuilds the items, updates the manager's empty-state and count views, passes the items to the
 * manager, and then notifies the list. getView reuses row views through a MyGameViewHolder stored
 * as the view tag, fills in the text and icon, attaches listeners for each row, and opens the
 * extra menu only for the manager's selectedPosition.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;

final class MyGameListAdapter extends BaseAdapter {
    private List<GameInfo> items = new ArrayList<GameInfo>();
    final MyGameViewManage manage;

    /**
     * Returns the adapter's manage field, the same object that instance code reads directly.
     */
    static MyGameViewManage getManage(MyGameListAdapter adapter) {
        return adapter.manage;
    }
    

    MyGameListAdapter(MyGameViewManage manage) {
        this.manage = manage;
    }
    public final int getCount() {
        return items.size();
    }
    public final Object getItem(int position) {
        return items.get(position);
    }
    /**
     * The id is just the position, so ids do not stay stable across setList calls.
     */
    public final long getItemId(int position) {
        return position;
    }
    /**
     * Only notifies the list and leaves items unchanged.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }
    /**
     * The list must be non-null, and every entry after the first must have a non-null group id,
     * because equals is called on it. For example, group ids A, A, B, A give items A, B, A, since
     * only adjacent repeats are dropped.
     */
    public final void setList(List<GameInfo> list) {
        items.clear();
        // keep only the first of consecutive entries sharing a group id
        for (int i = 0; i < list.size(); i++) {
            // The first entry has no predecessor, so it is always kept. An empty list skips the
            // loop and leaves items empty.
            if (i == 0) {
                items.add(list.get(i));
            } else if (!(list.get(i)).getGroupId().equals((list.get(i - 1)).getGroupId())) {
                items.add(list.get(i));
            }
        }
        if (items.size() == 0)
            MyGameViewManage.access$1(manage).setVisibility(View.VISIBLE);
        else
            MyGameViewManage.access$1(manage).setVisibility(View.GONE);
        MyGameViewManage.access$8(manage, items);
        MyGameViewManage.access$9(manage, items);
        // The shown count comes from access$10, not from items. A size of 3 sets the text to
        // "(3)". A size of zero hides the access$2 view and leaves the old text in place.
        if (MyGameViewManage.access$10(manage).size() == 0) {
            MyGameViewManage.access$2(manage).setVisibility(View.GONE);
        } else {
            MyGameViewManage.access$2(manage).setVisibility(View.VISIBLE);
            MyGameViewManage.access$3(manage).setText("(" + MyGameViewManage.access$10(manage).size() + ")");
        }
        // Runs last, so the list redraws only after the manager has been updated.
        notifyDataSetChanged();
    }
    public final View getView(int position, View view, ViewGroup parent) {
        MyGameViewHolder holder;
        GameInfo game = items.get(position);
        // Only a newly inflated row looks up its child views. A reused row gets its holder back
        // from the tag below.
        if (view == null) {
           view = MyGameViewManage.access$4(manage).inflate(R.layout.mygame_listview_item_layout, parent, false);
            holder = new MyGameViewHolder(manage);
            holder.iconImg = ((ImageView)view.findViewById(R.id.gameImg));
            holder.typeText = ((TextView)view.findViewById(R.id.gameNameText));
            holder.statusText = ((TextView)view.findViewById(R.id.detailText));
            holder.uninstallView = ((TextView)view.findViewById(R.id.unInstallText));
            holder.updateButton = ((TextView)view.findViewById(R.id.updateText));
            holder.deleteFileView = ((TextView)view.findViewById(R.id.deleteFileText));
            holder.moreLayout = ((LinearLayout)view.findViewById(R.id.moreLayout));
            holder.contentLayout = ((RelativeLayout)view.findViewById(R.id.itemLayout));
            holder.triangleLayout = ((RelativeLayout)view.findViewById(R.id.triangleLayout));
            holder.actionButton = (Button)view.findViewById(R.id.actionBtn);
            holder.markText = (TextView)view.findViewById(R.id.markText);
            holder.arrowImg = ((ImageView)view.findViewById(R.id.updateImg));
            holder.titleText = ((TextView)view.findViewById(R.id.gameTypeText));
            holder.timeText = ((TextView)view.findViewById(R.id.gameSize));
            view.setTag(holder);
        }
        holder = (MyGameViewHolder)view.getTag();
        // Reused rows keep their old visibility, so both branches set it every time.
        if (manage.selectedPosition == position)
            holder.moreLayout.setVisibility(View.VISIBLE);
        else
            holder.moreLayout.setVisibility(View.GONE);
        if (game.hasUpdate())
            holder.arrowImg.setVisibility(View.VISIBLE);
        else
            holder.arrowImg.setVisibility(View.GONE);
        holder.markText.setText(game.getMarkText());
        // Maps the holder to the position it now shows, replacing the entry when the holder is
        // reused for another row.
        MyGameViewManage.access$12(manage).put(holder, position);
        MyGameViewManage.access$13(manage).loadImage(game.getIconUrl(), holder.iconImg);
        holder.typeText.setText(game.getGameTitle());
        holder.titleText.setText(game.getGameType());
        holder.timeText.setText(game.getGameSize());
        // New listeners are attached on every bind and capture this row's game, so a reused view
        // never acts on an earlier game.
        holder.statusText.setOnClickListener(new GameDetailClickListener(this, game));
        holder.uninstallView.setOnClickListener(new GameItemClickListener(this, game));
        holder.updateButton.setOnClickListener(new DownloadButtonClickListener(this, game));
        holder.deleteFileView.setOnClickListener(new GameHostClickListener(this, game));
        // The action button is set up before the menu opens for the selected row.
        MyGameViewManage.updateActionButton(manage, game, holder.actionButton, holder);
        if (manage.selectedPosition == position)
            MyGameViewManage.openMoreMenu(manage, holder, game);
        holder.actionButton.setOnClickListener(new MyGameClickListener(this, game));
        MyGameViewManage.setItemClickListeners(manage, holder, position, game);
        MyGameViewManage.setViewClickListener(manage, holder, view, position, game);
        return view;
    }
}
