/*
 * Titled index range with a version number; both constructors set the version to 1.
 */
package com.jaltelio.QDReader.model;

public final class ItemInfo {
	public int version;
	public String title;
	public int startIndex;  
	public int endIndex;

	public ItemInfo(){
		version = 1;
	}

	public ItemInfo(String s, int i, int j) {
		this();
		
		title = s;
		startIndex = i;
		endIndex = j;
	}
}
