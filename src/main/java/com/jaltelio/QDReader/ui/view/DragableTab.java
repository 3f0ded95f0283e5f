/*
 * Layout container that pairs a DragableSpace pager with a DragableTabHeader and creates listener
 * objects bound to this tab. Its measure pass splits the header's inner width evenly among the
 * header's children.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class DragableTab extends LinearLayout {
	DragableSpace space;
	DragableTabHeader header;
	TabChangeListener pageListener = new DragableTabListener(this);
	OnClickListener tabClickListener = new DragableTabClickListener(this);
	Context context;
	LayoutInflater inflater;
	TabSelectionCallback adapter;

	public DragableTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		LinearLayout.LayoutParams lp = new LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		this.setLayoutParams(lp);
		LayoutInflater.from(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.header.getChildCount() > 0) {
			int headerWidth = this.getMeasuredWidth()
					- this.header.getPaddingLeft()
					- this.header.getPaddingRight();
			// This uses integer division: for example, 480 px minus 20 px of padding over 3
			// children gives an itemWidth of 153. header must be assigned before the first
			// measure.
			this.header.itemWidth = headerWidth / this.header.getChildCount();
		}
	}

}
