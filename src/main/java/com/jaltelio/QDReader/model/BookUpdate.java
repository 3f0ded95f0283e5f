/*
 * Public-field container for a book's update listing: the latest chapter and volume, update time
 * and count, cover and grouping data, and the flags for VIP, unit buy and lease.
 */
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
	public int bookId;
	public String bookName;
	public String authorName;
	public String categoryName;
	public String description;
	public int groupId;
	public String groupName;
	public int orderIdEx;
	public int isShowCover;
	public int enableUnitBuy;
	public int enableUnitLease;
	public int status;
	public int kind;
	public String code;
}
