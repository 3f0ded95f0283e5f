package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class LoginAutoCompleteTextView extends AutoCompleteTextView {
	public LoginAutoCompleteTextView(Context context) {
		super(context);
	}

	public LoginAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean enoughToFilter() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused && getAdapter() != null && getWindowVisibility() == VISIBLE) {
			performFiltering(getText(), 0);
			showDropDown();
		}
	}
}
