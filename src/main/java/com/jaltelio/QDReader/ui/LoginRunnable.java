/*
 * Builds a bottom-aligned menu panel: a four-column grid whose adapter is a MenuAdapter made from
 * this view and the reading activity. Tapping a cell toggles the activity's options display, then
 * runs the activity action for that cell's position. The menu key also toggles that display.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.ui.HtmlReadActivity;
import com.jaltelio.QDReader_C1000616.R;

public final class LoginRunnable extends LinearLayout implements AdapterView.OnItemClickListener {
    HtmlReadActivity activity;
    public GridView gridView;
    public MenuAdapter adapter;

    public LoginRunnable(Context context) {
        super(context);
        // The context must be an HtmlReadActivity; any other context throws ClassCastException
        // here.
        this.activity = (HtmlReadActivity) context;
        setFocusableInTouchMode(true);
        // 80 is Gravity.BOTTOM, so the grid sits at the bottom of this layout.
        setGravity(80);
        this.gridView = new GridView(context);
        this.gridView.setNumColumns(4);
        this.gridView.setBackgroundResource(R.drawable.box2);
        this.gridView.getBackground().setAlpha(240);
        this.adapter = new MenuAdapter(this, this.activity);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setHorizontalScrollBarEnabled(false);
        this.gridView.setVerticalScrollBarEnabled(false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, as tall as its rows.
        LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(5, 5, 5, 5);
        addView(this.gridView, layoutParams);
        this.gridView.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Runs for every position, even those past 7, which then do nothing else.
        this.activity.optionsHelper.toggleOptions();
        switch (arg2) {
            case 0:
                this.activity.addBookmarkScript();
                return;
            case 1:
                this.activity.parseCatalog();
                return;
            case 2:
                this.activity.goBack();
                return;
            case 3:
                this.activity.gotoNextChapter();
                return;
            case 4:
                this.activity.reloadPage();
                return;
            case 5:
                this.activity.toggleOrientation();
                return;
            case 6:
                this.activity.openMore();
                return;
            case 7:
                this.activity.goToMainGroup();
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // 82 is KEYCODE_MENU; any other key returns false without reaching super or the children.
        if (event.getKeyCode() != 82) {
            return false;
        }
        // Action 1 is ACTION_UP; it is consumed but ignored, so one press toggles only once.
        if (event.getAction() == 1) {
            return true;
        }
        this.activity.optionsHelper.toggleOptions();
        return true;
    }
}
