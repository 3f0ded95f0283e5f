/*
 * A two-part screen container that lays out a top content area above a sliding bottom panel; the
 * panel holds a navigation bar and a table of plugin tiles built from PluginUpdateHelper's list.
 * onMeasure gives the top area the full height minus the navigation bar, and onLayout pins the
 * panel to the bottom edge, where it overlaps the top area. The panel slides by scrolling its own
 * content rather than by moving the view: the first measure pass scrolls it so only the navigation
 * bar shows. toggle starts a 500 ms Scroller run, and computeScroll applies each step to the panel
 * until the run ends. While expanded, a touch-down above the plugin table is intercepted and
 * collapses the panel.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaltelio.QDReader.model.PluginUpdateHelper;
import com.jaltelio.QDReader.model.BookDetail2;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public class MainView extends ViewGroup {
  BaseActivity activity;

  LayoutInflater inflater;

  private Scroller scroller;

  RelativeLayout topLayout;

  LinearLayout bottomLayout;

  LinearLayout bottomNav;

  TableLayout bottomLine;

  ImageView btnPlugin;

  TextView btn1;

  TextView btn2;

  TextView btn3;

  TextView btn4;

  TextView btn5;

  View maskView;

  private float dragOffset;

  /**
   * Mirrors the bottom panel's current vertical scroll; toggle starts each animation from it and
   * computeScroll rewrites it on every frame, with 0 meaning the panel content is fully in view.
   */
  private int scrollY = 0;

  static int getDefaultOffset() {
    return 0;
  }

  /**
   * These static accessors let other classes in the package read and write the private drag,
   * scroll and scroller state and call toggle.
   */
  static float getDragOffset(MainView view) {
    return view.dragOffset;
  }

  static void setDragOffset(MainView view, float offset) {
    view.dragOffset = offset;
  }

  static void setScrollY(MainView view, int y) {
    view.scrollY = y;
  }

  static Scroller getScroller(MainView view) {
    return view.scroller;
  }

  static void requestToggle(MainView view) {
    view.toggle();
  }

  /**
   * Re-enables all five navigation buttons at once.
   */
  static void enableButtons(MainView view) {
    view.btn1.setEnabled(true);
    view.btn2.setEnabled(true);
    view.btn3.setEnabled(true);
    view.btn4.setEnabled(true);
    view.btn5.setEnabled(true);
  }

  public MainView(Context context, AttributeSet attributeset) {
    super(context, attributeset);

    // The context must be a BaseActivity or this cast throws; initViews later reads
    // activity.application from it.
    activity = (BaseActivity) context;

    initViews();
  }

  private void initViews() {
    scroller = new Scroller(activity);
    inflater = LayoutInflater.from(activity);

    topLayout = (RelativeLayout) inflater.inflate(R.layout.main_top, null);

    bottomLayout = (LinearLayout) inflater.inflate(R.layout.main_bottom, null);

    maskView = new View(activity);
    maskView.setVisibility(View.GONE);
    maskView.setBackgroundColor(Color.TRANSPARENT);

    btn1 = (TextView) bottomLayout.findViewById(R.id.main_btn1);
    btn2 = (TextView) bottomLayout.findViewById(R.id.main_btn2);
    btn3 = (TextView) bottomLayout.findViewById(R.id.main_btn3);
    btn4 = (TextView) bottomLayout.findViewById(R.id.main_btn4);
    btn5 = (TextView) bottomLayout.findViewById(R.id.main_btn5);

    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.FILL_PARENT);

    LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    // Children draw in the order they are added, so the bottom panel is drawn over the mask and
    // the top content where they overlap.
    addView(topLayout, lp);
    addView(maskView, lp);
    addView(bottomLayout, lp2);

    bottomNav = (LinearLayout) bottomLayout.findViewById(R.id.main_bottom_nav);
    bottomLine = (TableLayout) bottomLayout.findViewById(R.id.main_bottom_line);
    btnPlugin = (ImageView) bottomLayout.findViewById(R.id.main_btn_plugin);
    btnPlugin.setOnTouchListener(new PluginButtonTouchListener(this));
    topLayout.setOnTouchListener(new TopLayoutTouchListener(this));

    // A null or empty list hides the plugin button and leaves pluginViews null, which
    // refreshPlugins treats as nothing to refresh.
    pluginList = PluginUpdateHelper.parsePluginList(activity.application);
    if (pluginList == null || pluginList.size() == 0) {
      btnPlugin.setVisibility(View.GONE);
    } else {
      btnPlugin.setVisibility(View.VISIBLE);
      pluginViews = new ArrayList();
      for (int i = 0; i < pluginList.size(); i++) {
        PluginView view = new PluginView(activity);
        view.setPluginInfo((BookDetail2) pluginList.get(i));
        view.refresh();
        pluginViews.add(view);
        // four plugins per table row
        int row = i / 4;
        // Rows are created on demand: for i = 5, row is 1, so a second row is added while only one
        // exists; because rows only grow one at a time, the last row is always the current one.
        if (bottomLine.getChildCount() <= row) {
          TableRow tr = new TableRow(activity);
          bottomLine.addView(tr);
        }
        TableRow.LayoutParams lp3 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
            TableRow.LayoutParams.WRAP_CONTENT);
        // A weight of 1 on each tile shares the row's width evenly among its icons.
        lp3.weight = 1.0F;
        ((TableRow) bottomLine.getChildAt(bottomLine.getChildCount() - 1)).addView(view, lp3);
      }
    }
  }

  public final void refreshPlugins() {
    if (pluginViews != null) {
      for (int i = 0; i < pluginViews.size(); i++) {
        ((PluginView) pluginViews.get(i)).refresh();
      }
    }
  }

  ArrayList pluginList;
  ArrayList pluginViews;

  /**
   * The scroll target is navigation height minus panel height when collapsing, or 0 when
   * expanding; for example, expanded at scrollY 0 with a 60 px bar and a 300 px panel gives dy =
   * 60 - 300 - 0 = -240.
   */
  private void toggle() {
    int startY = 0, dy = 0;
    if (expanded) {
      startY = scrollY;
      dy = bottomNav.getHeight() - bottomLayout.getHeight() - scrollY;
    } else {
      startY = scrollY;
      dy = -scrollY;
    }

    // The Scroller only computes positions over 500 ms; nothing moves until computeScroll reads
    // them during drawing.
    scroller.startScroll(0, startY, 0, dy, 500);
    expanded = !expanded;
    // Flipping the flag before the animation finishes means a second call reverses direction from
    // the current scrollY.
    postInvalidate();
  }

  boolean expanded = false;

  @Override
  public void computeScroll() {
    // computeScrollOffset returns false once the run has finished, which ends the postInvalidate
    // loop below.
    if (scroller.computeScrollOffset()) {
      scrollY = scroller.getCurrY();
      bottomLayout.scrollTo(0, scrollY);

      String s = "scrollTo mScrollY:" + scrollY;

      postInvalidate();
    }
  }
  
  boolean initialScrollDone=false;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    final int action = ev.getAction();
    // Only a fresh press while the panel is expanded is checked; every other event follows the
    // normal dispatch.
    if (action == MotionEvent.ACTION_DOWN && expanded) {
      Rect r = new Rect();
      bottomLine.getGlobalVisibleRect(r);

      String s = "main_bottom_line1:" + r.toShortString();

      // a touch above the plugin table collapses the panel
      if (ev.getRawY() < r.top) {
        toggle();
        // Returning true takes the gesture from the children, so the touch that collapses the
        // panel does not also reach the top content.
        return true;
      }
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override
  protected void onLayout(boolean paramBoolean, int left, int top, int right, int bottom) {
    int bottomHeight = bottomNav.getMeasuredHeight();
    // The top area ends where the navigation bar begins; for a 800 px tall view and a 60 px bar it
    // spans 0 to 740.
    int btop = bottom - top - bottomHeight;
    
    topLayout.layout(0, 0, topLayout.getMeasuredWidth(), btop);
    // The panel always gets its full measured height at the bottom edge; only its scroll offset
    // decides how much of it shows.
    bottomLayout.layout(0, bottom - top - bottomLayout.getMeasuredHeight(), right, bottom - top);
        
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

    if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
      throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
    }

    // The navigation bar is measured first because its height decides how tall the top area may
    // be.
    measureChild(bottomNav, widthMeasureSpec, heightMeasureSpec);
    int height = heightSpecSize - bottomNav.getMeasuredHeight();

    topLayout.measure(MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY), MeasureSpec
        .makeMeasureSpec(height, MeasureSpec.EXACTLY));

    // AT_MOST lets the panel be as tall as its content but never taller than the whole view.
    bottomLayout.measure(MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY),

    MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.AT_MOST));

    setMeasuredDimension(widthSpecSize, heightSpecSize);
    
    // start collapsed, with only the navigation bar of the bottom panel visible
    if(!initialScrollDone) {
      // With a 60 px bar and a 300 px panel this scrolls to -240, shifting the content down so
      // only its first 60 px stay visible; the flag keeps later measure passes from undoing a
      // toggle.
      int top =bottomNav.getMeasuredHeight()  - bottomLayout.getMeasuredHeight();
      bottomLayout.scrollTo(0, top);
      initialScrollDone=true;
    }
  }

}
