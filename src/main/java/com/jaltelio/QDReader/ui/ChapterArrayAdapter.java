/*
 * Binds an array of read records to list rows, one row per record in array order. Each row shows
 * the record's label, its ratio as a percentage with two decimals, and its totalTime as a date and
 * time. A row view is inflated from the directory item layout only when the list offers none to
 * reuse, and a view holder kept in the view's tag saves repeated lookups.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.model.ReadRecord;
import com.jaltelio.QDReader_C1000616.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ChapterArrayAdapter extends ArrayAdapter<ReadRecord> {
   
    Context context;
    public ReadRecord[] chapters;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final LayoutInflater inflater;
	final DirectoryActivity activity;

    public ChapterArrayAdapter(DirectoryActivity activity,Context context, ReadRecord[] chapters) {
        super(context, android.R.layout.simple_list_item_1,
                chapters);
        this.activity=activity;
        this.context = context;
        this.chapters = chapters;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		
		ChapterViewHolder viewHolder;
		// No recycled row is offered, so inflate one and cache its three TextViews in a holder
		// that later reuse reads back from the tag.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.bookdirectoryitem, null);
			viewHolder = new ChapterViewHolder();
			viewHolder.chapterNameView = (TextView) rowView
					.findViewById(R.id.txtChapterName);
			viewHolder.downloadStatusView = (TextView) rowView
					.findViewById(R.id.txtIsDownload);
			viewHolder.updateTimeView = (TextView) rowView
					.findViewById(R.id.txtUpdateTime);
			rowView.setTag(viewHolder);
		} else {

			viewHolder = (ChapterViewHolder) rowView.getTag();
		}

		ReadRecord chapter=chapters[position];
		viewHolder.chapterNameView.setText(chapter.label);
		DecimalFormat decimalFormat1 = new DecimalFormat("0.00");
		  String temp;
		  // The ratio is scaled by 100 before formatting, e.g. 0.4567 gives "45.67" and then
		  // "45.67%".
		  temp = decimalFormat1.format(chapter.ratio*100f);
		  String ratio=temp + "%";
		  // totalTime is read as milliseconds since the epoch, which is what Date expects.
		  Date date=new Date(chapter.totalTime);
	        viewHolder.downloadStatusView.setText(""+ratio);
	       	        
	        viewHolder.updateTimeView.setText(""+dateFormat.format(date)); 

		return rowView;
	}

}
