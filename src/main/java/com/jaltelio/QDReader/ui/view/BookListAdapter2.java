/*
 * Binds each JSON object in the host's dataArray to one book row. The row layout is inflated once,
 * and its child views are cached in a BookItemHolder stored as the view's tag, so recycled rows
 * skip the lookups. The constructor reads the SettingHD flag once, and that flag fixes cover and
 * text sizes at inflate time. getView then sets every optional child's text and visibility from
 * whichever keys the object has, so a reused row keeps nothing from its earlier item. The row
 * count follows dataArray, and a null array gives zero rows.
 */
package com.jaltelio.QDReader.ui.view;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class BookListAdapter2 extends android.widget.BaseAdapter {
    final BookStore_BookList host;
    /**
     * True only when the stored SettingHD value equals "1" in any case. It is read once in the
     * constructor, so a changed setting reaches only a new adapter, and only rows inflated after
     * that.
     */
    boolean hdEnabled;

    public BookListAdapter2(BookStore_BookList h) {
        host = h;
        hdEnabled = com.jaltelio.QDReader.DataAccess.DataRequestHelper.getSettingOrDefault(h.displayHelper.getContext(), "SettingHD", "0").equalsIgnoreCase("1");
    }

    @Override
    public final int getCount() {
        return this.host.dataArray != null ? this.host.dataArray.length() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup viewGroup) {
        BookItemHolder holder;
        try {
            // getJSONObject throws for a missing or non-object entry. The catch below then logs it
            // and returns convertView as it stands.
            JSONObject obj = this.host.dataArray.getJSONObject(position);
            if (obj == null)
                return null;
            if (convertView == null) {
                convertView = this.host.inflater.inflate(R.layout.bookstore_booklist_item, null);
                holder = new BookItemHolder();
                holder.cover = ((ImageView) convertView.findViewById(R.id.bookstore_booklist_item_cover));
                holder.name = ((TextView) convertView.findViewById(R.id.bookstore_booklist_item_name));
                holder.author = ((TextView) convertView.findViewById(R.id.bookstore_booklist_item_author));
                holder.chapter = ((TextView) convertView.findViewById(R.id.bookstore_booklist_item_chapter));
                holder.time = ((TextView) convertView.findViewById(R.id.bookstore_booklist_item_time));
                holder.extra = ((TextView) convertView.findViewById(R.id.bookstore_booklist_item_extra));
                holder.index = ((TextView) convertView.findViewById(R.id.bookstore_booklist_item_index));
                holder.wordCount = ((TextView) convertView.findViewById(R.id.bookstore_booklist_item_wordcount));
                holder.unitCount = ((TextView) convertView.findViewById(R.id.bookstore_booklist_item_unitCount));
                holder.unitSaleCount = ((TextView) convertView.findViewById(R.id.bookstore_booklist_item_unitSaleCount));
                holder.addBook = (ImageView) convertView.findViewById(R.id.add_book);
                holder.lastLayout = (LinearLayout) convertView.findViewById(R.id.last_layout);
                holder.hui = (ImageView) convertView.findViewById(R.id.hui);
                int coverWidth;
                int coverHeight;
                // These sizes apply only when a row is first inflated. HD gives a 120x150 dp cover
                // and larger sp text sizes; otherwise the cover is 48x60 dp. Both covers keep a
                // 4:5 ratio.
                if (hdEnabled) {
                    coverWidth = host.displayHelper.dp2px(120);
                    coverHeight = host.displayHelper.dp2px(150);
                    holder.name.setTextSize(20);
                    holder.author.setTextSize(18);
                    holder.chapter.setTextSize(16);
                    holder.unitCount.setTextSize(16);
                    holder.unitSaleCount.setTextSize(16);
                } else {
                    coverWidth = host.displayHelper.dp2px(48);
                    coverHeight = host.displayHelper.dp2px(60);
                }
                // New RelativeLayout params replace whatever params the layout file gave the
                // cover, keeping only the width and height set here.
                holder.cover.setLayoutParams(new RelativeLayout.LayoutParams(coverWidth, coverHeight));
                convertView.setTag(holder);
            } else
                holder = (BookItemHolder) convertView.getTag();

            if (obj.has("AuthorName")) {
                holder.author.setVisibility(View.VISIBLE);
                holder.author.setText("作者: " + obj.getString("AuthorName"));
            } else
                holder.author.setVisibility(View.GONE);

            // Reset to visible on every bind, because the branches below may hide these views and
            // the row can be reused.
            holder.chapter.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            // A review count takes over the author line and hides chapter and time, even when
            // AuthorName was present.
            if (obj.has("ReviewPostCnt")) {
                holder.author.setText("评论数：" + obj.getString("ReviewPostCnt"));
                holder.chapter.setVisibility(View.GONE);
                holder.time.setVisibility(View.GONE);
            }

            // The name is only set when BookName exists. With showFullName and a category, it
            // reads "[" + category + "]" plus the book name passed through ellipsize with 8. With
            // neither key, the author line is hidden instead.
            if (obj.has("CategoryName") || obj.has("BookName")) {
                if (obj.has("CategoryName") && obj.has("BookName") && host.showFullName)
                    holder.name.setText("[" + obj.getString("CategoryName") + "]" + CookieUtil.ellipsize(obj.getString("BookName"), 8));
                else if (obj.has("BookName"))
                    holder.name.setText(CookieUtil.ellipsize(obj.getString("BookName"), 8));
            } else
                holder.author.setVisibility(View.GONE);

            // A missing LastUpdateChapterID counts as 0, and optInt also gives 0 for a missing VIP
            // id. A Description other than "null" is shown first. Otherwise the higher id picks
            // the chapter: for example, free 500 against VIP 480 shows the free chapter name and
            // time, and a tie goes to the VIP chapter.
            if (obj.has("LastUpdateChapterID") || obj.has("LastVipUpdateChapterId")) {
                int LastChapterId;
                if (obj.has("LastUpdateChapterID")) {
                    LastChapterId = obj.getInt("LastUpdateChapterID");
                } else {
                    LastChapterId = 0;
                }
                int LastVipChapterId = obj.optInt("LastVipUpdateChapterId");
                long time;
                if (obj.has("Description") && !obj.optString("Description").equals("null")) {
                    holder.chapter.setText(obj.getString("Description"));
                } else if (LastChapterId > LastVipChapterId) {
                    holder.chapter.setText("最新：" + obj.getString("LastUpdateChapterName"));
                    time = obj.getLong("LastChapterUpdateTime");
                    // An empty formatted time clears the text, so a reused row shows no stale
                    // date.
                    if (CookieUtil.formatTime(time).length() > 0)
                        holder.time.setText("  连载中  " + CookieUtil.formatTime(time) + "更新");
                    else
                        holder.time.setText("");
                } else {
                    holder.chapter.setText("最新：" + obj.getString("LastVipUpdateChapterName"));
                    time = obj.getLong("LastVipChapterUpdateTime");
                    if (CookieUtil.formatTime(time).length() > 0)
                        holder.time.setText("  连载中  " + CookieUtil.formatTime(time) + "更新");
                    else
                        holder.time.setText("");
                }
            } else {
                holder.chapter.setVisibility(View.GONE);
                holder.time.setVisibility(View.GONE);
            }
            // noCover shows the bundled default image instead of fetching a cover by BookId.
            if (host.noCover)
                holder.cover.setImageResource(R.drawable.defaultcover);
            else
                BookStore_BookList.getImageFetcher(host).loadCover(obj.getInt("BookId"), holder.cover);
            // The bottom strip shows when either extra info or a word count may fill it.
            if (obj.has("ExtraName") || obj.has("WordsCount")) {
                holder.lastLayout.setVisibility(View.VISIBLE);
            } else {
                holder.lastLayout.setVisibility(View.GONE);
            }
            if (obj.has("ExtraName")) {
                holder.extra.setVisibility(View.VISIBLE);
                holder.index.setVisibility(View.GONE);
                holder.index.setText(String.valueOf(position + 1));
                holder.extra.setText(obj.getString("ExtraName") + obj.getString("ExtraValue"));
            } else {
                holder.extra.setVisibility(View.GONE);
                holder.index.setVisibility(View.GONE);
            }
            // Zero or negative word counts are hidden, the same as missing ones.
            if (obj.has("WordsCount")) {
                int WordsCount = obj.getInt("WordsCount");
                if (WordsCount > 0) {
                    holder.wordCount.setVisibility(View.VISIBLE);
                    holder.wordCount.setText(CookieUtil.formatWordCount(WordsCount));
                } else {
                    holder.wordCount.setVisibility(View.GONE);
                }
            } else {
                holder.wordCount.setVisibility(View.GONE);
            }
            // Either unit flag equal to 1 replaces any chapter text set above with a red HTML
            // notice and shows hui. optInt treats missing keys as 0.
            if (obj.optInt("EnableBookUnitBuy") == 1 || obj.optInt("EnableBookUnitLease") == 1) {
                holder.chapter.setText(Html.fromHtml("<font color='#b53322'>可分册租赁、分册购买</font>"));
                holder.hui.setVisibility(View.VISIBLE);
            } else {
                holder.hui.setVisibility(View.GONE);
            }
            // A nonzero UnitBuyCount has priority; otherwise SubCategoryName fills the same view.
            if (obj.has("UnitBuyCount") && obj.getInt("UnitBuyCount") != 0) {
                holder.unitSaleCount.setVisibility(View.VISIBLE);
                holder.unitSaleCount.setText("已销售" + obj.getString("UnitBuyCount") + "本");
            } else if (obj.has("SubCategoryName")) {
                holder.unitSaleCount.setVisibility(View.VISIBLE);
                holder.unitSaleCount.setText(obj.getString("SubCategoryName"));
            } else {
                holder.unitSaleCount.setVisibility(View.GONE);
            }

            if (obj.has("UnitCount") && obj.getInt("UnitCount") != 0) {
                holder.unitCount.setVisibility(View.VISIBLE);
                holder.unitCount.setText("共" + obj.getString("UnitCount") + "册");
            } else {
                holder.unitCount.setVisibility(View.GONE);
            }
            // Padding is set after the background, since a background drawable's own padding can
            // replace it. The values are 10 dp left, 5 dp top and bottom, and none on the right.
            convertView.setBackgroundResource(R.drawable.listitembg);
            convertView.setPadding(host.displayHelper.dp2px(10), host.displayHelper.dp2px(5), 0, host.displayHelper.dp2px(5));
            // The button carries its row position as its tag, so the host's shared clickListener
            // can tell rows apart.
            holder.addBook.setTag(Integer.valueOf(position));
            holder.addBook.setOnClickListener(this.host.clickListener);
        } catch (Exception e) {
            // Any JSON, lookup or cast failure is logged, and the row is returned as far as it was
            // filled.
            e.printStackTrace();
        }
        return convertView;
    }
}
