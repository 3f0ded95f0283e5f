/*
 * Holds display strings for the calendar module: header, date, tip, reward, expand and collapse
 * text. They are exposed through simple accessors, and each object keeps a reference to the
 * calendar activity passed at construction.
 */
package com.jaltelio.QDReader.sign;

/**
 * 
 * @function Data class used in calendar module
 *
 */
final class CalendarTexts {
	
	/**
	 * Every text field stays null until its setter runs.
	 */
	private String headerText;
	
	private String dateText;
	
	private String tipText;
	
	private String rewardText;
	
	private String expandText;

	private String collapseText;
	
	
	
	final CalendarActivity activity;
	CalendarTexts(final CalendarActivity calendarActivity) {
		this.activity = calendarActivity;
	}

	/**
	 * The byte argument is ignored. This delegates to the one-argument constructor, so both
	 * constructors produce the same state.
	 */
	CalendarTexts(final CalendarActivity calendarActivity, byte unused) {
		this(calendarActivity);
	}


	public final String getRewardText() {
		return rewardText;
	}


	public final void setRewardText(String rewardText) {
		this.rewardText = rewardText;
	}


	public final String getTipText() {
		return tipText;
	}


	public final void setTipText(String tipText) {
		this.tipText = tipText;
	}


	public final String getHeaderText() {
		return headerText;
	}


	public final void setHeaderText(String headerText) {
		this.headerText = headerText;
	}


	public final String getDateText() {
		return dateText;
	}


	public final void setDateText(String dateText) {
		this.dateText = dateText;
	}


	public final void setExpandText(String expandText) {
		this.expandText = expandText;
	}


	public final String getCollapseText() {
		return collapseText;
	}


	public final void setCollapseText(String collapseText) {
		this.collapseText = collapseText;
	}

	
}
