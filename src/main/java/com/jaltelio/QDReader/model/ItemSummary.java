/*
 * Plain holder for a titled entry with its content, update time, and two tokens with their expiry
 * times.
 */
package com.jaltelio.QDReader.model;

public final class ItemSummary {
	public long rowId;
	
	public String title;
	
	public String content;
	
	public long updatedAt;

	public String sinaToken;
	public String tencentToken;
	public long sinaOverdueTime;
	public long tencentOverdueTime;
	
}
