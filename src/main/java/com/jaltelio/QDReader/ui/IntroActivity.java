/*
 * Builds a two-page swipeable intro in code: a DragableSpace holding two inflated layouts, with a
 * DragableCircle indicator laid over it in a RelativeLayout. Page changes go to
 * IntroProgressListener, and taps on the second page or its button go to their own listeners. The
 * skip setting is saved as soon as the screen opens, so the intro counts as seen even if left
 * early.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.view.DragableSpace;
import com.jaltelio.QDReader.ui.widget.DragableCircle;
import com.jaltelio.QDReader_C1000616.R;

public class IntroActivity extends BaseActivity {

	DragableSpace pager;
    
    DragableCircle indicator;
    
    RelativeLayout rootLayout;
    
    View page1;
    
    View page2;
    
    
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        pager=new DragableSpace(this);
        IntroProgressListener introProgress=new IntroProgressListener(this);
	    
	    pager.setPageChangeListener(introProgress);
	    LayoutInflater fater=LayoutInflater.from(this);
	    page1=fater.inflate(R.layout.v4_intro1, null);
	    page2=fater.inflate(R.layout.v4_intro2, null);
	    pager.addView(page1);
	    pager.addView(page2);
	    rootLayout=new RelativeLayout(this);
	    rootLayout.addView(pager);
	    
	    indicator=new DragableCircle(this);
	    RelativeLayout.LayoutParams lps=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
	    // The 10-pixel bottom margin lifts the indicator off the screen's lower edge.
	    lps.setMargins(0, 0, 0, 10);
	    rootLayout.addView(indicator, lps);
	    // Must follow both addView calls so the count is 2, matching the pages.
	    indicator.setPageCount(pager.getChildCount());
	    setContentView(rootLayout);
	    page2.setOnClickListener(new IntroEnterMainListener(this));
	    // Saved on every open, before the user reaches the last page.
	    getDataStore().saveSetting("SettingSkipIntro3_1_0", "1");
	    ((TextView)page2.findViewById(R.id.intro_btn)).setOnClickListener(new IntroSkipListener(this));

	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
			// Back opens the main screen and finishes the intro; other keys return false.
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				Intent intent = new Intent(this, MainGroupActivity.class);
				startActivity(intent);
				finish();
				return true;
			}
			return false;
	}

}
