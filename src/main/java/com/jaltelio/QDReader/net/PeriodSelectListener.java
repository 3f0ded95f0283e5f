package com.jaltelio.QDReader.net;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BaseApplication;

final class PeriodSelectListener implements AdapterView.OnItemSelectedListener {
	private static final long[] PERIODS = { 0L, 60 * 60 * 1000L, 4 * 60 * 60 * 1000L, 24 * 60 * 60 * 1000L };
	final UpdateChecker checker;
	private final BaseApplication app;

	PeriodSelectListener(UpdateChecker checker, BaseApplication app) {
		this.checker = checker;
		this.app = app;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		long time = position <= 0 ? 0L : System.currentTimeMillis() + PERIODS[position];
		DataRequestHelper.putSetting(app.getDataAccess(), "SettingUpdateVersionNotifyTime", String.valueOf(time));
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
