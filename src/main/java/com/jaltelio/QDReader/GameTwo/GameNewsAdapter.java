/*
 * Feeds the news list held by GameNewsViewManage into a list view, one row per NewsItem showing
 * title, content, formatted time and a type icon. The adapter reads the list through the manager
 * on every call rather than keeping a copy. After that list changes, refresh calls
 * notifyDataSetChanged so the rows are rebuilt. Each row gets a GameNewsItemClickListener bound to
 * its position and item.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.model.NewsItem;
import com.jaltelio.QDReader_C1000616.R;

final class GameNewsAdapter extends BaseAdapter {
    final GameNewsViewManage manage;

    static GameNewsViewManage getManage(GameNewsAdapter adapter) {
        return adapter.manage;
    }

    private GameNewsAdapter(GameNewsViewManage manage) {
        super();
        this.manage = manage;
    }

    GameNewsAdapter(GameNewsViewManage manage, byte b) {
        this(manage);
    }

    @Override
    public final int getCount() {
        return GameNewsViewManage.getNewsList(manage).size();
    }

    @Override
    public final Object getItem(int i) {
        return GameNewsViewManage.getNewsList(manage).get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Row ids are simply the row positions.
        return (long) i;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        View view2;
        // A row is inflated only when no view is recycled. The row is stored as its own tag, so a
        // recycled view's tag yields that same view.
        if (view == null) {
            view2 = GameNewsViewManage.getInflater(manage)
                    .inflate(R.layout.game_messagelistview_item_layout, viewGroup, false);
            view2.setTag(view2);
            inflate = view2;
        } else {
            inflate = (View) view.getTag();
        }
        NewsItem newsItem = (NewsItem) GameNewsViewManage.getNewsList(manage)
                .get(i);
        ((TextView) inflate.findViewById(R.id.msgTitleText))
                .setText(newsItem.getTitle());
        TextView textView = (TextView) inflate.findViewById(R.id.timeText);
        TextView contentText = (TextView) inflate.findViewById(R.id.msgContentText);
        // The content text is made visible on every bind, whatever state the recycled row had.
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(newsItem.getContent());
        textView.setText(GameNewsViewManage.formatDate(newsItem.getTime()));
        ImageView imageView = (ImageView) inflate.findViewById(R.id.messageImg);
        // A type "1" row gets the platform news icon and a type "2" row the game news icon. Each
        // switches to its outdated variant when isOutdated returns true. Any other type leaves the
        // icon background as it was.
        if (((NewsItem) GameNewsViewManage.getNewsList(manage)
                .get(i)).getType().equals("1")) {
            if (!GameNewsViewManage.isOutdated(newsItem)) {
                imageView.setBackgroundResource(R.drawable.platform_news);
            } else {
                imageView.setBackgroundResource(R.drawable.platform_news_outdate);
            }
        } else if (((NewsItem) GameNewsViewManage.getNewsList(manage)
                .get(i)).getType().equals("2")) {
            if (!GameNewsViewManage.isOutdated((NewsItem) GameNewsViewManage.getNewsList(manage)
                    .get(i))) {
                imageView.setBackgroundResource(R.drawable.game_news);
            } else {
                imageView.setBackgroundResource(R.drawable.game_news_outdate);
            }
        }
        // A new listener is attached on each bind, so a recycled row always clicks through to its
        // current position and item.
        inflate.setOnClickListener(new GameNewsItemClickListener(this, i, newsItem));
        return inflate;
    }
}
