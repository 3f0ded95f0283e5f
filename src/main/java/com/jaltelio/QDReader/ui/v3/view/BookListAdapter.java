/*
 * Turns the outer view's list of BookUpdate items into list rows, with consecutive items of equal
 * updateCount grouped under one header. getView first stores the current item in the outer view's
 * selectedBook. It then reuses the row's RecommendItemHolder from the view tag, or inflates a new
 * row and fills a new holder. Finally it sets the header, texts, cover image and click listeners.
 * Each clickable child gets the row position as its tag, so the outer view's shared listeners can
 * find the item.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookUpdate;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

final class BookListAdapter extends BaseAdapter {
    /**
     * Holds the name text of the row being bound, cut to eight characters plus an ellipsis; the
     * value stays after getView returns.
     */
    String bookNameText;
    String chapterText;
    /**
     * Read once when the adapter is built: true only when the "SettingHD" setting equals "1" (case
     * ignored), with "0" as the default.
     */
    boolean hdSetting;
    String groupTitleText;
    final RecommendView outer;

    public BookListAdapter(final RecommendView outer0) {
        this.outer = outer0;
        boolean hd = DataRequestHelper.getSettingOrDefault(outer0.activity.getDataStore(), "SettingHD", "0").equalsIgnoreCase("1");
        this.hdSetting = hd;
    }

    /**
     * A null list gives zero rows, so the list stays empty until the outer view fills
     * orderOneBooks.
     */
    public final int getCount() {
        int count = 0;
        if(this.outer.orderOneBooks != null) {
            count = this.outer.orderOneBooks.size();
        }

        return count;
    }

    /**
     * Returns the position itself, not the item; callers look items up in orderOneBooks by that
     * position.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int index) {
        return index;
    }

    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        System.currentTimeMillis();
        View itemView = null;
        // Writes the outer view's shared selectedBook field, which then points at the most
        // recently bound row, not the tapped one.
        this.outer.selectedBook = (BookUpdate) this.outer.orderOneBooks.get(position);
        // the group title is shown only where the group changes from the previous item
        int showGroupTitle = 1;
        if(position > 0) {
            if(((BookUpdate) this.outer.orderOneBooks.get(position - 1)).updateCount != this.outer.selectedBook.updateCount) {
            }
            else {
                showGroupTitle = 0;
            }
        }

        if(this.outer.selectedBook == null) {
            return itemView;
        }
		else
		{
			RecommendItemHolder holder;
        // A recycled row carries its holder in its tag; a view without a tag is treated as new and
        // a fresh row is inflated.
        if(convertView != null && convertView.getTag() != null) {
            itemView = convertView;
            holder = (RecommendItemHolder) convertView.getTag();
        }
        else {
            itemView = this.outer.inflater.inflate(R.layout.bookstore_sitetype_listview_item, null);
            holder = new RecommendItemHolder();
            holder.badgeImage = (ImageView) itemView.findViewById(R.id.bookstore_booklist_item_cover);
            holder.categoryView = (TextView) itemView.findViewById(R.id.bookstore_booklist_item_name);
            holder.ratingView = (TextView) itemView.findViewById(R.id.bookstore_booklist_item_author);
            holder.titleView = (TextView) itemView.findViewById(R.id.bookstore_booklist_item_chapter);
            holder.descriptionView = (TextView) itemView.findViewById(R.id.bookstore_booklist_item_extra);
            holder.tagView = (TextView) itemView.findViewById(R.id.bookstore_booklist_item_index);
            holder.subtitleView = (TextView) itemView.findViewById(R.id.bookstore_booklist_item_wordcount);
            holder.authorView = (TextView) itemView.findViewById(R.id.bookdirectory_qd_group);
            holder.detailLayout = (RelativeLayout) itemView.findViewById(R.id.bookstore_booklist_booklayout);
            holder.recommendTitleLayout = (RelativeLayout) itemView.findViewById(R.id.recommend_title);
            holder.countView = (TextView) itemView.findViewById(R.id.group_title);
            holder.addBookView = (ImageView) itemView.findViewById(R.id.add_book);
            holder.priceView = (TextView) itemView.findViewById(R.id.more);
            // 0 is View.VISIBLE, so the add view shows on every newly inflated row.
            holder.addBookView.setVisibility(0);
            itemView.setTag(holder);
        }

        // Any exception while binding, such as a null field in the item, is printed, and the row
        // is returned partly filled.
        try
        {

            // The header text is the latestChapterName of the first item in each group.
            this.groupTitleText = this.outer.selectedBook.latestChapterName;
            if(showGroupTitle != 0) {
                holder.recommendTitleLayout.setVisibility(0);
                holder.countView.setText(this.groupTitleText);
            }
            else {
                holder.recommendTitleLayout.setVisibility(8);
            }

            this.bookNameText = this.outer.selectedBook.updateTime;
            // For example, a ten-character value becomes its first eight characters followed by
            // "..."; values of eight characters or fewer are kept as they are.
            if(this.bookNameText.length() > 8) {
                this.bookNameText = this.outer.selectedBook.updateTime.substring(0, 8) + "...";
            }

            this.chapterText = this.outer.selectedBook.volumeName.toString().trim();
            this.chapterText = CookieUtil.formatText(this.chapterText);
            holder.titleView.setVisibility(0);
            holder.titleView.setText(this.chapterText);
            if(this.outer.selectedBook.coverUrl != null) {
                holder.ratingView.setText(this.outer.selectedBook.chapterTitle + " 著");
            }
            else {
                holder.ratingView.setText(this.outer.selectedBook.chapterTitle + " 著");
            }

            // When noImage is set, the default cover resource is used and no image load starts.
            if(this.outer.noImage) {
                holder.badgeImage.setImageResource(R.drawable.defaultcover);
            }
            else {
                RecommendView.getDataSource(this.outer).load(this.outer.selectedBook.isVip, holder.badgeImage);
            }



            // 8 is View.GONE, so these views take no space in the row.
            holder.descriptionView.setVisibility(8);
            holder.tagView.setVisibility(8);
            holder.subtitleView.setVisibility(8);
            // sortOrder picks the row style: 0 hides the cover and author line, 1 shows them. Any
            // other value leaves them as the recycled row had them.
            if(this.outer.selectedBook.sortOrder == 0) {
                holder.badgeImage.setVisibility(8);
                holder.ratingView.setVisibility(8);
                // A non-empty coverUrl is shown in square brackets ahead of the name.
                if(!this.outer.selectedBook.coverUrl.equals("") && this.outer.selectedBook.coverUrl.length() != 0) {
                    holder.categoryView.setText("[" + this.outer.selectedBook.coverUrl + "]" + this.bookNameText);
                }
                else {
                    holder.categoryView.setText(this.bookNameText);
                }

                holder.categoryView.setText("[" + this.outer.selectedBook.coverUrl + "]" + this.bookNameText);
            }
            else if(this.outer.selectedBook.sortOrder == 1) {
                holder.badgeImage.setVisibility(0);
                holder.ratingView.setVisibility(0);
                if(!this.outer.selectedBook.coverUrl.equals("") && this.outer.selectedBook.coverUrl.length() != 0) {
                    holder.categoryView.setText("[" + this.outer.selectedBook.coverUrl + "]" + this.bookNameText);
                }
                else {
                    holder.categoryView.setText(this.bookNameText);
                }
            }

            // The position tag lets the shared listener from the outer view map a tapped child
            // back to its item in orderOneBooks.
            holder.addBookView.setTag(Integer.valueOf(position));
            holder.addBookView.setOnClickListener(RecommendView.getMenuClickListener(this.outer));
            // 4 is View.INVISIBLE: when updateCount is zero or less, the more view keeps its space
            // but is hidden, and no listener is attached to it here.
            if(this.outer.selectedBook.updateCount <= 0) {
                holder.priceView.setVisibility(4);
            }
            else {
                holder.priceView.setVisibility(0);
                holder.priceView.setTag(Integer.valueOf(position));
                holder.priceView.setOnClickListener(RecommendView.getClickListener(this.outer));
                holder.recommendTitleLayout.setTag(Integer.valueOf(position));
                holder.recommendTitleLayout.setOnClickListener(RecommendView.getClickListener(this.outer));
            }

            // Tapping the body of the row goes to the outer view's footerClickListener, with the
            // position in the tag.
            holder.detailLayout.setTag(Integer.valueOf(position));
            holder.detailLayout.setOnClickListener(this.outer.footerClickListener);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
		}
        return itemView;
    }
}
