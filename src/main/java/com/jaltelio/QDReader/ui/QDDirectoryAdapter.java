package com.jaltelio.QDReader.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.NameValue;
import com.jaltelio.QDReader.ui.view.GroupedBaseAdapter;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;
import java.util.Date;

final class QDDirectoryAdapter extends GroupedBaseAdapter {
		  final LayoutInflater inflater;
		  final QDDirectoryActivity activity;  
		  Drawable verifiedIcon;
		  SimpleDateFormat dateFormat;
	  
		  @Override
		  public Object getItem(int position) { 
		    return getChapter(position);
		  }
	  
		  public QDDirectoryAdapter(QDDirectoryActivity activity) {
		    this.activity = activity;
		    this.dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		    this.inflater = LayoutInflater.from(activity);
		    verifiedIcon = activity.getResources().getDrawable(R.drawable.icon_v);
		  }
	  
		  @Override
		  public final int getCount() {
		    return activity.chapterItems.size();
		  }
	  
		  private final ChapterItem getChapter(int position) {
		    return activity.chapterItems.get(position);
		  }
	  
		  @Override
		  public long getItemId(int position) {
		    return position;
		  }
	  

 
		  @Override
		  protected final void updateGroupHeader(View view, int position, boolean visible) {
		    if (visible) {
		      view.findViewById(R.id.bookdirectory_qd_group).setVisibility(View.VISIBLE);
		      TextView headerTV = (TextView) view.findViewById(R.id.bookdirectory_qd_group);
		      headerTV.setText(getGroupNames()[getSectionForPosition(position)]);
		    } else {
		      view.findViewById(R.id.bookdirectory_qd_group).setVisibility(View.GONE);
		    }
		  }
	  
		  @Override
		  public final View getGroupView(int position, View convertView) {
			ChapterViewHolder2 holder=null;
		    if (convertView == null) {
		      convertView = inflater.inflate(R.layout.bookdirectory_qd_item, null);
		      
		      holder = new ChapterViewHolder2();
		      holder.chapterName = ((TextView) convertView.findViewById(R.id.txtChapterName));
		      holder.downloadState = ((TextView) convertView.findViewById(R.id.txtIsDownload));
		      holder.updateTime = ((TextView) convertView.findViewById(R.id.txtUpdateTime));
		      holder.groupHeader = ((TextView) convertView.findViewById(R.id.bookdirectory_qd_group));
		      holder.itemLayout = ((LinearLayout) convertView.findViewById(R.id.bookdirectory_qd_item));
		      convertView.setTag(holder);
		    } else {
		      holder = (ChapterViewHolder2) convertView.getTag();
		    }

		  
		    ChapterItem item = getChapter(position);
		    

		    holder.chapterName.setText(item.chapterName);
		    if (item.isVip == 1)
		    {
		    	holder.chapterName.setCompoundDrawablesWithIntrinsicBounds(verifiedIcon, null, null, null);
		    	holder.chapterName.setCompoundDrawablePadding(6);
		    }
		    else
		    {
		    	holder.chapterName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		    }
		    if (item.isDownloaded == 1){
		    	holder.downloadState .setText("已下载");
		    }else{
		    	holder.downloadState .setText("未下载");
		    }
		    if (item.updateTime == 0) {
		       holder.updateTime.setText("");
		    } else {
		      Date date = new Date(item.updateTime);
		      holder.updateTime.setText("更新时间:" + this.dateFormat.format(date));
		    }
		    if (position == activity.currentIndex){
		    	holder.itemLayout.setEnabled(false);
		    }else{
		    	holder.itemLayout.setEnabled(true);
		    }
		    return convertView;
		  }
	  
		  @Override
		  public final void bindGroupView(View view, int position, int alpha) {
		    ((TextView) view).setText(getGroupNames()[getSectionForPosition(position)]);

		    view.getBackground().setAlpha(alpha);
		    ((TextView) view).setTextColor(alpha << 24);
		  }
	  
		  @Override
		  public final int getPositionForSection(int section) {
		    if (section < 0) {
		      section = 0;
		    }
		    if (section >= activity.chapters.size()) {
		      section = activity.chapters.size() - 1;
		    }

		    NameValue nv = activity.chapters.get(section);
		    for ( int i = 0; i < activity.chapterItems.size(); ++i )
		    {
					if(nv.value.equalsIgnoreCase(activity.chapterItems.get(i).volumeCode) )
					{
		          return i;
		       }
		    }
		    return 0;
		  }
	  
		  @Override
		  public final int getSectionForPosition(int position) {
		    ChapterItem item = activity.chapterItems.get(position);
		    for (int i = 0; i < activity.chapters.size(); ++i) {
		      if (((NameValue) activity.chapters.get(i)).value.equalsIgnoreCase(item.volumeCode)) {
		        return i;
		      }
		    }
		    return 0;
		  }
	  
	  
		  private String[] getGroupNames()
		  {
		    String[] names = new String[activity.chapters.size()];
		    for (int i = 0; i < activity.chapters.size(); ++i) {
		      names[i] = ((NameValue)activity.chapters.get(i)).key;
		    }
		    return names;
		  }
}
