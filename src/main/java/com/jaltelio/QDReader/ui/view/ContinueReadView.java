/*
 * Shows a white, initially hidden bar that offers to resume the book returned by
 * activity.getLastReadBook. buildLayout must run once before postUpdate has any effect. It creates
 * the icon, label and arrow and attaches one shared click listener to the label, the arrow and the
 * bar itself. Afterwards postUpdate refreshes only the label text, and hideContinuRead toggles
 * visibility.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

public class ContinueReadView extends RelativeLayout {
	BaseActivity activity;
	ImageView iconView;
	TextView labelView;
	ImageView arrowView;
	BookRecord progress;
	private OnClickListener clickListener = new ContinueReadClickListener(
			this);

	public ContinueReadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = ((BaseActivity) context);
		this.setBackgroundColor(Color.WHITE);
		this.setVisibility(GONE);
	}

	public final void postUpdate() {
		progress = activity.getLastReadBook();
		// labelView stays null until buildLayout runs, so calls made before that change nothing.
		if (progress != null && labelView != null) {
			labelView.setText("继续阅读:  " + progress.bookName);
		}
	}

	public final void hideContinuRead(boolean hide) {
		setVisibility(hide ? GONE : VISIBLE);
	}

	public final void buildLayout() {
		progress = activity.getLastReadBook();
		LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		iconView = new ImageView(activity);
		iconView.setImageResource(R.drawable.continue_read_icon);
		// 0xffffffff is -1, the value RelativeLayout treats as TRUE for boolean rules such as
		// CENTER_VERTICAL.
		llp.addRule(RelativeLayout.CENTER_VERTICAL, 0xffffffff);
		llp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0xffffffff);
		iconView.setPadding(10, 10, 10, 10);
		iconView.setBackgroundColor(0x11E6E6E6);
		// The explicit id lets the label's RIGHT_OF rule below refer to the icon; without it,
		// getId would return NO_ID.
		iconView.setId(999);
		this.addView(iconView, llp);
		labelView = new TextView(activity);
		llp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		llp.addRule(RelativeLayout.CENTER_VERTICAL, 0xffffffff);
		labelView.setBackgroundColor(0x11E6E6E6);
		// buildLayout requires a last-read book, because progress is dereferenced here directly,
		// unlike in postUpdate.
		labelView.setText("继续阅读:  " + progress.bookName);
		labelView.setOnClickListener(clickListener);
		addView(labelView, llp);
		arrowView = new ImageView(activity);
		arrowView.setId(1000);
		arrowView.setImageResource(R.drawable.v4_right_arrow);
		llp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llp.addRule(RelativeLayout.CENTER_VERTICAL, 0xffffffff);
		llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0xffffffff);
		arrowView.setPadding(10, 10, 10, 10);
		arrowView.setBackgroundColor(0x11E6E6E6);
		this.addView(arrowView, llp);
		arrowView.setOnClickListener(clickListener);
		this.setOnClickListener(clickListener);
	}

}
