/*
 * Fills a list of book rows from the JSON array held by the owning BookListView, one row per array
 * element. The constructor reads the account's SettingHD flag once, so a later change to the
 * setting affects only adapters created afterwards. getView inflates a row and caches its views in
 * an ItemViewHolder2 tag the first time, then on every call shows, hides and fills each field
 * according to which keys the book object has. The owner supplies the no-image option, the
 * category prefix, the cover loader and the add-button listener.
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
import com.jaltelio.QDReader.util.StringUtil;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class BookListAdapter extends BaseAdapter
{
  final BookListView owner;
  /**
   * Only a stored value of 1 turns HD on; a missing setting falls back to "0", which leaves it
   * off.
   */
  boolean hdMode = false;

  public BookListAdapter(BookListView owner)
  {
    this.owner = owner;
    this.hdMode = DataRequestHelper.getSettingOrDefault(owner.host.getAccountKey(), "SettingHD", "0").equalsIgnoreCase("1");
  }

  @Override
  public final int getCount()
  {
    // A null array, such as before any data has arrived, gives an empty list.
    if (owner.booksObject != null)
      return owner.booksObject.length();
    return 0;
  }

  @Override
  public final Object getItem(int position)
  {
    // No item object or stable id is provided; rows are identified only by position, as the
    // add-button tag shows.
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    int lastChapterId = 0;
    JSONObject book;
    ItemViewHolder2 holder;
    // Inflation and holder lookup are guarded apart from binding: a failure here returns the
    // incoming convertView, which may be null, unbound.
    try
    {
      book = owner.booksObject.getJSONObject(position);
      if (book == null)
        return null;
      if (convertView == null)
      {
        // Views are looked up once per inflated row, and the HD size and text sizes are applied
        // only here, so a recycled row keeps the mode it was built with.
        convertView = owner.inflater.inflate(R.layout.bookstore_booklist_item, null);
        holder = new ItemViewHolder2();
        // Several holder field names differ from the layout ids they hold, so go by the id when
        // changing the layout.
        holder.iconImage = ((ImageView)convertView.findViewById(R.id.bookstore_booklist_item_cover));
        holder.timeText = ((TextView)convertView.findViewById(R.id.bookstore_booklist_item_name));
        holder.priceText = ((TextView)convertView.findViewById(R.id.bookstore_booklist_item_author));
        holder.titleText = ((TextView)convertView.findViewById(R.id.bookstore_booklist_item_chapter));
        holder.countText = ((TextView)convertView.findViewById(R.id.bookstore_booklist_item_time));
        holder.subtitleText = ((TextView)convertView.findViewById(R.id.bookstore_booklist_item_extra));
        holder.nameText = ((TextView)convertView.findViewById(R.id.bookstore_booklist_item_index));
        holder.descText = ((TextView)convertView.findViewById(R.id.bookstore_booklist_item_wordcount));
        holder.authorText = ((TextView)convertView.findViewById(R.id.bookstore_booklist_item_unitCount));
        holder.unitSaleText = ((TextView)convertView.findViewById(R.id.bookstore_booklist_item_unitSaleCount));
        holder.addButton = ((ImageView)convertView.findViewById(R.id.add_book));
        holder.itemContainer = ((LinearLayout)convertView.findViewById(R.id.last_layout));
        holder.coverImage = ((ImageView)convertView.findViewById(R.id.hui));
        int width;
        int height;
        // HD setting uses a larger cover and larger text
        if (this.hdMode)
        {
          width = owner.host.dp(120.0F);
          height = owner.host.dp(150.0F);
          holder.timeText.setTextSize(20.0F);
          holder.priceText.setTextSize(18.0F);
          holder.titleText.setTextSize(16.0F);
          holder.authorText.setTextSize(16.0F);
          holder.unitSaleText.setTextSize(16.0F);
        }
        else
        {
          width = owner.host.dp(48.0F);
          height = owner.host.dp(60.0F);
        }
        // New params replace any the XML gave the cover, so margins or rules set there are
        // dropped.
        holder.iconImage.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        convertView.setTag(holder);
      }
      else
      {
        holder = (ItemViewHolder2)convertView.getTag();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return convertView;
    }
    try
    {
      // Visibility is reset on every bind because a recycled row may still carry GONE from an
      // earlier book; 0 is View.VISIBLE and 8 is View.GONE.
      holder.priceText.setVisibility(0);
      holder.titleText.setVisibility(0);
      holder.countText.setVisibility(0);
      if (book.has("AuthorName"))
        holder.priceText.setText("作者: " + book.getString("AuthorName"));
      else
        holder.priceText.setVisibility(8);
      // A review count replaces the author text and hides the chapter and update lines; they stay
      // hidden, as no later step makes them visible again.
      if (book.has("ReviewPostCnt"))
      {
        holder.priceText.setText("评论数：" + book.getString("ReviewPostCnt"));
        holder.titleText.setVisibility(8);
        holder.countText.setVisibility(8);
      }
      if ((!book.has("CategoryName")) && (!book.has("BookName")))
      {
        holder.priceText.setVisibility(8);
      }
      else if ((book.has("CategoryName")) && (book.has("BookName")) && (owner.showCategory))
      {
        // The name is cut by StringUtil.truncate with a limit of 8, and the bracketed category
        // prefix appears only when the owner's showCategory is set.
        holder.timeText.setText("[" + book.getString("CategoryName") + "]" + StringUtil.truncate(book.getString("BookName"), 8));
      }
      else if (book.has("BookName"))
      {
        holder.timeText.setText(StringUtil.truncate(book.getString("BookName"), 8));
      }
      if ((!book.has("LastUpdateChapterID")) && (!book.has("LastVipUpdateChapterId")))
      {
        holder.titleText.setVisibility(8);
        holder.countText.setVisibility(8);
      }
      else
      {
        // A missing LastUpdateChapterID stays 0 and optInt gives 0 for a missing VIP id, so with
        // only a VIP id the VIP branch is taken; e.g. 120 vs 118 shows the regular chapter, while
        // 118 vs 120 or equal ids show the VIP one.
        if (book.has("LastUpdateChapterID"))
          lastChapterId = book.getInt("LastUpdateChapterID");
        int lastVipChapterId = book.optInt("LastVipUpdateChapterId");
        // A description takes priority over chapter info; the literal text "null", which a JSON
        // null becomes through optString, counts as absent.
        if ((book.has("Description")) && (!book.optString("Description").equals("null")))
        {
          holder.titleText.setText(book.getString("Description"));
        }
        else if (lastChapterId > lastVipChapterId)
        {
          holder.titleText.setText("最新：" + book.getString("LastUpdateChapterName"));
          long updateTime = book.getLong("LastChapterUpdateTime");
          // An empty formatted time clears the update line rather than leaving a recycled row's
          // old text.
          if (StringUtil.format(updateTime).length() > 0)
            holder.countText.setText("  连载中  " + StringUtil.format(updateTime) + "更新");
          else
            holder.countText.setText("");
        }
        else
        {
          holder.titleText.setText("最新：" + book.getString("LastVipUpdateChapterName"));
          long updateTime = book.getLong("LastVipChapterUpdateTime");
          if (StringUtil.format(updateTime).length() > 0)
            holder.countText.setText("  连载中  " + StringUtil.format(updateTime) + "更新");
          else
            holder.countText.setText("");
        }
      }
      // With noImage set, the default cover is shown and BookId is not read.
      if (owner.noImage)
        holder.iconImage.setImageResource(R.drawable.defaultcover);
      else
        BookListView.getImageLoader(owner).loadBookCover(book.getInt("BookId"), holder.iconImage);
      if ((!book.has("ExtraName")) && (!book.has("WordsCount")))
        holder.itemContainer.setVisibility(8);
      else
        holder.itemContainer.setVisibility(0);
      if (book.has("ExtraName"))
      {
        holder.subtitleText.setVisibility(0);
        holder.nameText.setVisibility(8);
        holder.nameText.setText(String.valueOf(position + 1));
        // ExtraValue must be present whenever ExtraName is; without it getString throws and the
        // rest of the row stays unbound.
        holder.subtitleText.setText(book.getString("ExtraName") + book.getString("ExtraValue"));
      }
      else
      {
        holder.subtitleText.setVisibility(8);
        holder.nameText.setVisibility(8);
      }
      int wordCount;
      // A zero or negative count hides the word count just as a missing key does.
      if ((book.has("WordsCount")) && ((wordCount = book.getInt("WordsCount")) > 0))
      {
        holder.descText.setVisibility(0);
        holder.descText.setText(StringUtil.formatWordCount(wordCount));
      }
      else
      {
        holder.descText.setVisibility(8);
      }
      // optInt treats missing flags as 0; either flag equal to 1 shows the badge image and
      // overwrites the description or chapter text set above with a fixed colored notice.
      if ((book.optInt("EnableBookUnitBuy") != 1) && (book.optInt("EnableBookUnitLease") != 1))
      {
        holder.coverImage.setVisibility(8);
      }
      else
      {
        holder.titleText.setText(Html.fromHtml("<font color='#b53322'>可分册租赁、分册购买</font>"));
        holder.coverImage.setVisibility(0);
      }
      // A nonzero UnitBuyCount takes priority over SubCategoryName for the same text view.
      if ((book.has("UnitBuyCount")) && (book.getInt("UnitBuyCount") != 0))
      {
        holder.unitSaleText.setVisibility(0);
        holder.unitSaleText.setText("已销售" + book.getString("UnitBuyCount") + "本");
      }
      else if (book.has("SubCategoryName"))
      {
        holder.unitSaleText.setVisibility(0);
        holder.unitSaleText.setText(book.getString("SubCategoryName"));
      }
      else
      {
        holder.unitSaleText.setVisibility(8);
      }
      if ((book.has("UnitCount")) && (book.getInt("UnitCount") != 0))
      {
        holder.authorText.setVisibility(0);
        holder.authorText.setText("共" + book.getString("UnitCount") + "册");
      }
      else
      {
        holder.authorText.setVisibility(8);
      }
      convertView.setBackgroundResource(R.drawable.listitembg);
      convertView.setPadding(owner.host.dp(10.0F), owner.host.dp(5.0F), 0, owner.host.dp(5.0F));
      // The tag is reset on each bind because recycled rows change position; the shared owner
      // listener reads it to tell which row's button was pressed.
      holder.addButton.setTag(Integer.valueOf(position));
      holder.addButton.setOnClickListener(owner.itemClickListener);
      return convertView;
    }
    catch (Exception e)
    {
      // A JSON error mid-binding leaves the row partly updated but still returns it.
      e.printStackTrace();
    }
    return convertView;
  }
}
