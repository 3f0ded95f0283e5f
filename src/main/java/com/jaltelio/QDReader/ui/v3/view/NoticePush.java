/*
 * A LinearLayout that requires a BaseActivity as its context and hides itself as soon as it is
 * constructed.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.ui.BaseActivity;

public class NoticePush extends LinearLayout {

	BaseActivity activity;
	
	public NoticePush(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity=(BaseActivity) context;
		
		setVisibility(View.GONE);
	}
	
}
