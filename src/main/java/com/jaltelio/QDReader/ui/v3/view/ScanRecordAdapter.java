package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class ScanRecordAdapter extends BaseAdapter
{
  boolean hdMode;
  final ScanRecordView owner;

  public ScanRecordAdapter(ScanRecordView paramScanRecordView)
  {
    owner = paramScanRecordView;
    String str = DataRequestHelper.getSettingOrDefault(paramScanRecordView.activity.getDataStore(), "SettingHD", "0");
    this.hdMode = str.equalsIgnoreCase("1");
  }

  public final int getCount()
  {
    if (owner.loadState == 0)
    {
      if (owner.favorBooks != null)
        return owner.favorBooks.length();
    }
    else if ((owner.loadState == 1) && (owner.records != null))
      return owner.records.size();

    return 0;
  }

  public final Object getItem(int paramInt)
  {
    return null;
  }

  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
    {
      paramView = owner.inflater.inflate(R.layout.bookstore_booklist_item, null);
      BookItemHolder localBookItemHolder1 = new BookItemHolder();
      localBookItemHolder1.coverView = ((ImageView)paramView.findViewById(R.id.bookstore_booklist_item_cover));
      localBookItemHolder1.nameView = ((TextView)paramView.findViewById(R.id.bookstore_booklist_item_name));
      localBookItemHolder1.authorView = ((TextView)paramView.findViewById(R.id.bookstore_booklist_item_author));
      localBookItemHolder1.chapterView = ((TextView)paramView.findViewById(R.id.bookstore_booklist_item_chapter));
      localBookItemHolder1.timeView = ((TextView)paramView.findViewById(R.id.bookstore_booklist_item_time));
      localBookItemHolder1.extraView = ((TextView)paramView.findViewById(R.id.bookstore_booklist_item_extra));
      localBookItemHolder1.indexView = ((TextView)paramView.findViewById(R.id.bookstore_booklist_item_index));
      localBookItemHolder1.wordCountView = ((TextView)paramView.findViewById(R.id.bookstore_booklist_item_wordcount));
      localBookItemHolder1.addButton = ((ImageView)paramView.findViewById(R.id.add_book));

      int i;
      int j;
      // HD mode uses a larger cover and larger text
      if (this.hdMode)
      {
        i = owner.activity.dpToPx(120.0F);
        j = owner.activity.dpToPx(150.0F);
        localBookItemHolder1.nameView.setTextSize(20.0F);
        localBookItemHolder1.authorView.setTextSize(18.0F);
        localBookItemHolder1.chapterView.setTextSize(15.0F);
      }
      else
      {
        i = owner.activity.dpToPx(48.0F);
        j = owner.activity.dpToPx(60.0F);
        localBookItemHolder1.nameView.setTextSize(17.0F);
        localBookItemHolder1.authorView.setTextSize(14.0F);
        localBookItemHolder1.chapterView.setTextSize(10.0F);
      }
      localBookItemHolder1.coverView.setLayoutParams(new RelativeLayout.LayoutParams(i, j));
      paramView.setBackgroundResource(R.drawable.listitembg);
      paramView.setTag(localBookItemHolder1);
    }
    if (owner.loadState == 1)
    {
      BookRecord localBookRecord;
      try
      {
        localBookRecord = (BookRecord)owner.records.get(paramInt);
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
        localBookRecord = null;
      }
      if (localBookRecord == null)
      {
        paramView = null;
      }
      else
      {
        BookItemHolder localBookItemHolder2 = (BookItemHolder)paramView.getTag();
        try
        {
          localBookItemHolder2.authorView.setText("作者: " + localBookRecord.author);
          localBookItemHolder2.nameView.setText(localBookRecord.bookName);
          localBookItemHolder2.chapterView.setVisibility(8);
          ScanRecordView.getImageLoader(owner).loadCover(localBookRecord.qdBookId, localBookItemHolder2.coverView);
          long l2 = localBookRecord.lastReadTime;
          localBookItemHolder2.timeView.setText(CookieUtil.formatTime(l2) + "看过");
          localBookItemHolder2.addButton.setTag(Integer.valueOf(paramInt));
          localBookItemHolder2.addButton.setOnClickListener(owner.itemClickListener);
          paramView.setPadding(owner.activity.dpToPx(10.0F), owner.activity.dpToPx(5.0F), 0, owner.activity.dpToPx(5.0F));
        }
        catch (Exception localException3)
        {
          localException3.printStackTrace();
        }
      }
    }
    else
    {
      JSONObject localJSONObject;
      try
      {
        localJSONObject = owner.favorBooks.getJSONObject(paramInt);
      }
      catch (Exception localException4)
      {
        localException4.printStackTrace();
        localJSONObject = null;
      }
      if (localJSONObject == null)
      {
        paramView = null;
      }
      else
      {
        BookItemHolder localBookItemHolder3 = (BookItemHolder)paramView.getTag();
        try
        {
          localBookItemHolder3.authorView.setText("作者: " + localJSONObject.getString("AuthorName"));
          localBookItemHolder3.nameView.setText("[" + localJSONObject.getString("CategoryName") + "]" + CookieUtil.truncate(localJSONObject.getString("BookName"), 8));
          if ((!localJSONObject.has("LastUpdateChapterID")) && (!localJSONObject.has("LastVipUpdateChapterId")))
          {
            localBookItemHolder3.chapterView.setVisibility(8);
            localBookItemHolder3.timeView.setVisibility(8);
          }
          else
          {
            int i = 0;
            if (localJSONObject.has("LastUpdateChapterID"))
              i = localJSONObject.getInt("LastUpdateChapterID");
            int j = localJSONObject.optInt("LastVipUpdateChapterId", 0);
            if (i > j)
            {
              long l1 = localJSONObject.getLong("LastChapterUpdateTime");
              localBookItemHolder3.timeView.setText(CookieUtil.formatTime(l1));
            }
            else
            {
              long l4 = localJSONObject.getLong("LastVipChapterUpdateTime");
              localBookItemHolder3.timeView.setText(CookieUtil.formatTime(l4));
            }
          }
          if (owner.noImage)
            localBookItemHolder3.coverView.setImageResource(R.drawable.defaultcover);
          else
            ScanRecordView.getImageLoader(owner).loadCover(localJSONObject.getInt("BookId"), localBookItemHolder3.coverView);
          if (localJSONObject.has("RecommendReason"))
          {
            localBookItemHolder3.chapterView.setVisibility(0);
            localBookItemHolder3.chapterView.setText(localJSONObject.getString("RecommendReason"));
            localBookItemHolder3.chapterView.setTextColor(owner.activity.getResources().getColor(R.color.deep_orange));
          }
          localBookItemHolder3.addButton.setTag(Integer.valueOf(paramInt));
          localBookItemHolder3.addButton.setOnClickListener(owner.itemClickListener);
          paramView.setPadding(owner.activity.dpToPx(10.0F), owner.activity.dpToPx(5.0F), 0, owner.activity.dpToPx(5.0F));
        }
        catch (Exception localException5)
        {
          localException5.printStackTrace();
        }
      }
    }
    return paramView;
  }
}
