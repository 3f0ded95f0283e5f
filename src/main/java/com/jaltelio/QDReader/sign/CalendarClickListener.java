/*
 * Handles taps on the calendar screen. The back button closes the activity. The expand button
 * flips its own label, redraws the calendar in compact or full form, and then refreshes the tip
 * and date text.
 */
package com.jaltelio.QDReader.sign;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class CalendarClickListener implements View.OnClickListener {
	final CalendarActivity activity;
	CalendarClickListener(final CalendarActivity calendarActivity) {
		activity = calendarActivity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId()==R.id.btnBack) {
			activity.finish();
		}else if(v.getId()==R.id.extend_btn){

			// The current label chooses the mode. A label matching neither string leaves the
			// calendar as it is, but the tip and date text are still rebuilt.
			if (activity.expandButton.getText().toString().equals("收起")) {
				
				activity.expandButton.setText("展开");
				CalendarActivity.renderCalendar(activity);
				
			} else if (activity.expandButton.getText().toString().equals("展开")) {
				
				activity.expandButton.setText("收起");
				CalendarActivity.showFullCalendar(activity);
				
			}
			
			activity.tipView.setText(CalendarActivity.buildTipText(activity));
			activity.dateView.setText(CalendarActivity.buildDateText());
		}
	}
}
