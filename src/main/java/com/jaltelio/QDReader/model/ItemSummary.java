package com.jaltelio.QDReader.model;

public final class ItemSummary {
	public long rowId;
	
	public String title;
	
	public String content;
	
	public long updatedAt;
	
}
