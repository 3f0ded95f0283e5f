package com.jaltelio.QDReader.model;

public final class BookUpdate
{
	public int bookStatus;
	public int chapterCount;
	public int chapterIndex;
	public int isVip;
	public int sortOrder;
	public int updateCount;
	public String chapterTitle;
	public String coverUrl;
	public String latestChapterName;
	public String updateTime;
	public String volumeName;
}
