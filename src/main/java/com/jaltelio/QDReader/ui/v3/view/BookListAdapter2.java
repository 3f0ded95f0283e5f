/*
 * Binds each JSON object in the host's book array to a bookstore list row, and keeps a view holder
 * in the row's tag so recycled rows skip the findViewById lookups. Which keys exist in the JSON
 * decides which text views are shown or hidden. Each bind therefore sets visibility for the
 * optional views instead of trusting what a recycled row last held. The row count follows the
 * array length, and the add-book button carries its row position in its tag for the host's shared
 * menu listener.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class BookListAdapter2 extends BaseAdapter {
    final BookListView host;
    /**
     * Set from the SettingHD value when the adapter is built ("1", in any case, turns it on);
     * getView reads this field, not the setting, when it sizes new rows.
     */
    boolean largeTextMode; //大字号模式

    public BookListAdapter2(BookListView host) {
        super();
        this.host = host;
        largeTextMode = DataRequestHelper.getSettingOrDefault(host.activity.getDataStore(), "SettingHD", "0").equalsIgnoreCase("1");
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Throws for a position with no object, which the catch below turns into returning the
            // passed-in convertView.
            JSONObject itemData = host.bookArray.getJSONObject(position);
            if (itemData == null) {
                return null;
            }
            View result = convertView;
            ItemViewHolder holderView;

            // Only a freshly inflated row gets its holder, cover size and large-mode text sizes; a
            // recycled row keeps the ones it was built with.
            if (result == null) {
                result = convertView = host.inflater.inflate(R.layout.bookstore_booklist_item, null);
                holderView = new ItemViewHolder();
                holderView.iconImage = (ImageView) result.findViewById(R.id.bookstore_booklist_item_cover);//封面
                holderView.timeText = (TextView) result.findViewById(R.id.bookstore_booklist_item_name);//名称
                holderView.priceText = (TextView) result.findViewById(R.id.bookstore_booklist_item_author);//作者、评论数
                holderView.titleText = (TextView) result.findViewById(R.id.bookstore_booklist_item_chapter);//章节
                holderView.countText = (TextView) result.findViewById(R.id.bookstore_booklist_item_time);
                holderView.subtitleText = (TextView) result.findViewById(R.id.bookstore_booklist_item_extra);
                holderView.nameText = (TextView) result.findViewById(R.id.bookstore_booklist_item_index);
                holderView.descText = (TextView) result.findViewById(R.id.bookstore_booklist_item_wordcount);//字数
                holderView.authorText = (TextView) result.findViewById(R.id.bookstore_booklist_item_unitCount);
                holderView.unitSaleText = (TextView) result.findViewById(R.id.bookstore_booklist_item_unitSaleCount);//销售量、子分类
                holderView.addBookButton = (ImageView) result.findViewById(R.id.add_book);
                holderView.itemContainer = (LinearLayout) result.findViewById(R.id.last_layout);
                holderView.coverImage = (ImageView) result.findViewById(R.id.hui);
                int imgWidth;//非大字号默认是48
                int imgHeight;//非大字号默认是60
                if (largeTextMode) {
                    imgWidth = host.activity.dpToPx(120);
                    imgHeight = host.activity.dpToPx(150);
                    holderView.timeText.setTextSize(20);
                    holderView.priceText.setTextSize(18);
                    holderView.titleText.setTextSize(16);
                    holderView.authorText.setTextSize(16);
                    holderView.unitSaleText.setTextSize(16);
                } else {
                    imgWidth = host.activity.dpToPx(48);
                    imgHeight = host.activity.dpToPx(60);
                }
                // Large mode gives a 120x150 dp cover instead of 48x60 dp, converted to pixels by
                // the activity.
                holderView.iconImage.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
                convertView = result;
                convertView.setTag(holderView);
            } else {
                holderView = (ItemViewHolder) result.getTag();
                convertView = result;
            }
            // These are made visible again because the branches below may have hidden them during
            // the row's previous use.
            holderView.priceText.setVisibility(View.VISIBLE);
            holderView.titleText.setVisibility(View.VISIBLE);
            holderView.countText.setVisibility(View.VISIBLE);
            if (itemData.has("AuthorName")) {
                holderView.priceText.setText("作者: " + itemData.getString("AuthorName"));
            } else {
                holderView.priceText.setVisibility(View.GONE);
            }
            // A review count overwrites the author text in the same view and hides the chapter and
            // time lines, so with both keys present only the review count shows.
            if (itemData.has("ReviewPostCnt")) {
                holderView.priceText.setText("评论数：" + itemData.getString("ReviewPostCnt"));
                holderView.titleText.setVisibility(View.GONE);
                holderView.countText.setVisibility(View.GONE);
            }
            // With neither CategoryName nor BookName the author line is hidden and the name view
            // keeps its old text. The bracketed category prefix appears only when the host's
            // largeTextMode is set, and names are ellipsized with a limit of 8.
            if (!itemData.has("CategoryName") && !itemData.has("BookName")) {
                holderView.priceText.setVisibility(View.GONE);
            } else if (itemData.has("CategoryName") && itemData.has("BookName") && host.largeTextMode) {
                //抹掉长书名
                holderView.timeText.setText("[" + itemData.getString("CategoryName") + "]" + CookieUtil.ellipsize(itemData.getString("BookName"), 8));
            } else if (itemData.has("BookName")) {
                holderView.timeText.setText(CookieUtil.ellipsize(itemData.getString("BookName"), 8));
            }
            // Description wins when it is present and not the literal string "null". Otherwise the
            // higher chapter id picks the line: LastUpdateChapterID 120 against
            // LastVipUpdateChapterId 118 shows the free chapter, while a tie or a missing free id
            // (0) falls to the VIP fields.
            if (itemData.has("LastUpdateChapterID") || itemData.has("LastVipUpdateChapterId")) {
                int LastUpdateChapterID = 0;
                if (itemData.has("LastUpdateChapterID")) {
                    LastUpdateChapterID = itemData.getInt("LastUpdateChapterID");
                }
                int LastVipUpdateChapterId = itemData.optInt("LastVipUpdateChapterId");
                if (itemData.has("Description") && !itemData.optString("Description").equals("null")) {
                    holderView.titleText.setText(itemData.getString("Description"));//描述
                } else if (LastUpdateChapterID > LastVipUpdateChapterId) {
                    holderView.titleText.setText("最新：" + itemData.getString("LastUpdateChapterName"));
                    long updateTime1 = itemData.getLong("LastChapterUpdateTime");
                    // An empty formatted time clears the line rather than leave the previous row's
                    // text.
                    if (CookieUtil.formatUpdateTime(updateTime1).length() > 0) {
                        holderView.countText.setText("  连载中  " + CookieUtil.formatUpdateTime(updateTime1) + "更新");
                    } else {
                        holderView.countText.setText("");
                    }
                } else {
                    holderView.titleText.setText("最新：" + itemData.getString("LastVipUpdateChapterName"));
                    long updateTime2 = itemData.getLong("LastVipChapterUpdateTime");
                    if (CookieUtil.formatUpdateTime(updateTime2).length() > 0) {
                        holderView.countText.setText("  连载中  " + CookieUtil.formatUpdateTime(updateTime2) + "更新");
                    } else {
                        holderView.countText.setText("");
                    }
                }
            } else {
                holderView.titleText.setVisibility(View.GONE);
                holderView.countText.setVisibility(View.GONE);
            }

            // In no-image mode the default cover is set and loadCover is not called; otherwise a
            // missing BookId throws and ends binding through the catch.
            if (host.noImageMode) {//无图模式显示默认封面
                holderView.iconImage.setImageResource(R.drawable.defaultcover);
            } else {
                host.getDataProvider().loadCover(itemData.getInt("BookId"), holderView.iconImage);
            }

            // The container shows if either key exists, even when a zero word count hides the
            // count view inside it.
            if (itemData.has("ExtraName") || itemData.has("WordsCount")) {
                holderView.itemContainer.setVisibility(View.VISIBLE);
            } else {
                holderView.itemContainer.setVisibility(View.GONE);
            }
            // The 1-based rank is written into the index view, but that view stays hidden in both
            // branches.
            if (itemData.has("ExtraName")) {
                holderView.subtitleText.setVisibility(View.VISIBLE);
                holderView.nameText.setVisibility(View.GONE);
                holderView.nameText.setText(String.valueOf(position + 1));
                holderView.subtitleText.setText(itemData.getString("ExtraName") + itemData.getString("ExtraValue"));
            } else {
                holderView.subtitleText.setVisibility(View.GONE);
                holderView.nameText.setVisibility(View.GONE);
            }

            // A zero or negative count is hidden the same way as a missing one.
            if (itemData.has("WordsCount")) {//字数
                int WordsCount = itemData.getInt("WordsCount");
                if (WordsCount > 0) {
                    holderView.descText.setVisibility(View.VISIBLE);
                    holderView.descText.setText(CookieUtil.formatWordCount(WordsCount));
                } else {
                    holderView.descText.setVisibility(View.GONE);
                }
            } else {
                holderView.descText.setVisibility(View.GONE);
            }

            // This runs after the chapter logic, so unit buy or lease replaces any description or
            // latest-chapter text, but it does not make that line visible again if it was hidden.
            if (itemData.optInt("EnableBookUnitBuy") == 1 || itemData.optInt("EnableBookUnitLease") == 1) {
                holderView.titleText.setText(Html.fromHtml("<font color='#b53322'>可分册租赁、分册购买</font>"));
                holderView.coverImage.setVisibility(View.VISIBLE);
            } else {
                holderView.coverImage.setVisibility(View.GONE);
            }

            //已售量
            if (itemData.has("UnitBuyCount") && itemData.getInt("UnitBuyCount") != 0) {
                holderView.unitSaleText.setVisibility(View.VISIBLE);
                holderView.unitSaleText.setText("已销售" + itemData.getString("UnitBuyCount") + "本");
            } else if (itemData.has("SubCategoryName")) {
                holderView.unitSaleText.setVisibility(View.VISIBLE);
                holderView.unitSaleText.setText(itemData.getString("SubCategoryName"));
            } else {
                holderView.unitSaleText.setVisibility(View.GONE);
            }
            //册数
            if (itemData.has("UnitCount") && itemData.getInt("UnitCount") != 0) {
                holderView.authorText.setVisibility(View.VISIBLE);
                holderView.authorText.setText("共" + itemData.getString("UnitCount") + "册");
            } else {
                holderView.authorText.setVisibility(View.GONE);
            }

            // Background and padding (10 dp left, 5 dp top and bottom) are applied again on every
            // bind.
            convertView.setBackgroundResource(R.drawable.listitembg);
            convertView.setPadding(host.activity.dpToPx(10), host.activity.dpToPx(5), 0, host.activity.dpToPx(5));
            holderView.addBookButton.setTag(position);
            holderView.addBookButton.setOnClickListener(host.itemMenuListener);
            return convertView;
        } catch (Exception ex) {
            ex.printStackTrace();
            return convertView;
        }
    }

    @Override
    public final Object getItem(int arg0) {
        // Rows are read straight from the host's array, so no item object or stable id is offered.
        return null;
    }

    @Override
    public final long getItemId(int arg0) {
        return 0;
    }

    @Override
    public final int getCount() {
        // A null array counts as empty.
        return host.bookArray != null ? host.bookArray.length() : 0;
    }
}
