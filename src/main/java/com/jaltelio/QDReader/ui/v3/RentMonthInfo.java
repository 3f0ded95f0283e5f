/*
 * Plain holder for a monthly rent package's limit, remaining days, name and status, tied to one
 * rent activity.
 */
package com.jaltelio.QDReader.ui.v3;

public final class RentMonthInfo {
	final RentMonthActivity rentActivity;

	public RentMonthInfo(RentMonthActivity activity) {
		rentActivity = activity;
	}

	public int packageLimit;
	public int remainingDays;
	public String packageName;
	public int status;
}
