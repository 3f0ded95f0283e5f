/*
 * Seven-column grid for the sign-in calendar. It fills the parent's width and shifts the leftover
 * pixels into left padding. It measures itself tall enough to show every row.
 */
package com.jaltelio.QDReader.sign;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

public final class CalendarGridView extends GridView
{
  private BaseActivity activity;

  public CalendarGridView(Context paramContext)
  {
    super(paramContext);
    this.activity = ((BaseActivity)paramContext);
    setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    setNumColumns(7);
    setGravity(16);
    setVerticalSpacing(1);
    setHorizontalSpacing(1);
    setBackgroundColor(getResources().getColor(R.color.calendar_background));
    Display localDisplay = this.activity.getWindowManager().getDefaultDisplay();
    // Each column gets width / 7, and half the remainder j becomes left padding. For example, a
    // width of 720 gives i = 102, j = 6 and a left padding of 3.
    int i = localDisplay.getWidth() / 7;
    int j = localDisplay.getWidth() - i * 7;
    setPadding(j / 2, 0, 0, 0);
  }

  public final void onMeasure(int paramInt1, int paramInt2)
  {
    // Measure at full height so the grid does not scroll inside its parent
    super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(536870911, -2147483648));
  }
}
