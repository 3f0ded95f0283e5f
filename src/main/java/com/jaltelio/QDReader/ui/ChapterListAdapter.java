/*
 * Adapts BuyChapterActivity's chapterArray, a JSON array, into purchasable chapter rows with name,
 * price, an optional pricing label and a checkbox. Each bind reads straight from the activity's
 * array and selection. Child views are cached in a ChapterItemHolder kept as the view tag.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

final class ChapterListAdapter extends BaseAdapter
{
  final BuyChapterActivity activity;

  public ChapterListAdapter(BuyChapterActivity paramBuyChapterActivity)
  {
    this.activity = paramBuyChapterActivity;
  }

  @Override
  public final int getCount()
  {
    return this.activity.chapterArray.length();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return Integer.valueOf(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int i, View convertView, ViewGroup viewgroup)
  {
    String s = "";
    String s1 = "";
    // If any JSON read below throws, the fields read before it keep their values, the rest stay at
    // these defaults, and the pricing flag is forced to 0.
    int j = 0;
    int k;
    ChapterItemHolder chapteritemholder;
    try
    {
      s = activity.chapterArray.getJSONObject(i).getString("ChapterName");
      // Price is appended with a fixed suffix character, so a Price of 5 shows as "5" followed by
      // that character.
      s1 = new StringBuilder(String.valueOf(activity.chapterArray.getJSONObject(i).getString("Price"))).append("\u70B9").toString();
      j = activity.chapterArray.getJSONObject(i).getInt("ChapterId");
      k = activity.chapterArray.getJSONObject(i).getInt("AddPrice");
    }
    catch(Exception e)
    {
      e.printStackTrace();
      k = 0;
    }
    if(convertView == null)
    {
      convertView = activity.inflater.inflate(R.layout.buychapter_item, null);
      chapteritemholder = new ChapterItemHolder();
      chapteritemholder.chapterName = ((TextView)convertView.findViewById(R.id.txtChapterName));
      chapteritemholder.checkBox = ((CheckBox)convertView.findViewById(R.id.cbxBatchSelect));
      chapteritemholder.priceText = ((TextView)convertView.findViewById(R.id.txtChapterPrice));
      chapteritemholder.priceType = ((TextView)convertView.findViewById(R.id.price_type));
      convertView.setTag(chapteritemholder);
    }
    chapteritemholder = (ChapterItemHolder)convertView.getTag();
    chapteritemholder.chapterName.setText(s);
    chapteritemholder.priceText.setText(s1);

    // Only an AddPrice of 1 shows the fixed pricing label; any other value, or a failed read,
    // hides it with GONE.
    if (k == 1)
    {
      chapteritemholder.priceType.setText("作者自主定价");
      chapteritemholder.priceType.setVisibility(0);
    }else
    {
      chapteritemholder.priceType.setVisibility(8);
    }

    // The row whose ChapterId equals the activity's chapterId is always shown checked, whatever
    // selectedIndexes holds; other rows follow the selection by position. If the ChapterId read
    // failed, j stays 0 and matches a chapterId of 0.
    if (j == activity.chapterId)
      chapteritemholder.checkBox.setChecked(true);
    else
    {
      chapteritemholder.checkBox.setChecked(activity.selectedIndexes.contains( i));
    }

    return convertView;
  }
}
