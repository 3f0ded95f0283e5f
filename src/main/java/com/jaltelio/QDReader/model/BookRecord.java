/*
 * Mutable record of one book on the user's shelf: identity, local file, reading progress,
 * latest-chapter and VIP-chapter bookkeeping, purchase and lease flags, and notification state.
 * Callers fill the public fields directly, then call toContentValues to get a row for an Android
 * database insert or update. Only part of the fields reach that row; remark, lastReadText,
 * bookType, tags, bookTypeId and authorId are kept in memory only and are never written there.
 */
package com.jaltelio.QDReader.model;

import android.content.ContentValues;

public final class BookRecord
{
	public String author;
	public String bookName;
	public String cover;
	public String filePath;
	public String fromSource;
	public String lastReadChapter;
	public String remark;
	public String signStatus;
	public String lastReadText;
	public String bookStatus;
	public String localLastChapterName;
	public String localLastVipChapterName;
	public float readPercent;
	public int bookId;
	public int qdBookId;
	public int categoryId;
	public int status;
	public int isGeneratedChapter;
	public int lastChapterId;
	public int localLastChapterId;
	public int localLastVipChapterId;
	public int updateNotify;
	public int unReadChapter;
	public int canPraise;
	public int enableBookUnitLease;
	public int enableBookUnitBuy;
	public int unBuyUnit;
	public int position;
	public int position2;
	public int position3;
	public int rpId;
	public int categoryType;
	public int hasNew;
	public long lastReadTime;
	public long fileSize;
	public long qdUserId;
	public long lastRentExpiredTime;
	public long localLastChapterTime;
	public long localLastVipChapterTime;
	public long lastChapterTime;
	public String bookType;
	public String fileType;
	public String tags;
	public int bookTypeId;
	public long authorId;
	/**
	 * Status value that marks the record as updated; it is zero, the same as the default of the
	 * status field.
	 */
	public static final int STATUS_VALUE_UPDATED = 0;

	public BookRecord()
	{
		// Position3 starts at 1 rather than 0, so a new record written before any reading still
		// stores 1 in the Position3 column.
		position3 = 1;
	}

	/**
	 * Copies the persisted fields into a fresh ContentValues keyed by column name; ints, longs and
	 * the float are boxed, and a null string field is stored as a null value for its column. Every
	 * call builds a new object, so later changes to the record do not affect a map already
	 * returned.
	 */
	public final ContentValues toContentValues()
	{
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("BookId", Integer.valueOf(bookId));
		contentvalues.put("QDBookId", Integer.valueOf(qdBookId));
		contentvalues.put("BookName", bookName);
		contentvalues.put("FilePath", filePath);
		contentvalues.put("Cover", cover);
		// The field fileType is written under the column key "Type", not "FileType".
		contentvalues.put("Type", fileType);
		contentvalues.put("Position", Integer.valueOf(position));
		contentvalues.put("Position2", Integer.valueOf(position2));
		contentvalues.put("Position3", Integer.valueOf(position3));
		contentvalues.put("LastReadTime", Long.valueOf(lastReadTime));
		contentvalues.put("LastReadChapter", lastReadChapter);
		contentvalues.put("ReadPercent", Float.valueOf(readPercent));
		contentvalues.put("FileSize", Long.valueOf(fileSize));
		contentvalues.put("CategoryId", Integer.valueOf(categoryId));
		contentvalues.put("Author", author);
		contentvalues.put("QDUserId", Long.valueOf(qdUserId));
		contentvalues.put("Status", Integer.valueOf(status));
		contentvalues.put("BookStatus", bookStatus);
		contentvalues.put("IsGeneratedChapter", Integer.valueOf(isGeneratedChapter));
		contentvalues.put("LastChapterId", Integer.valueOf(lastChapterId));
		contentvalues.put("LocalLastChapterId", Integer.valueOf(localLastChapterId));
		contentvalues.put("LocalLastChapterName", localLastChapterName);
		contentvalues.put("LocalLastChapterTime", Long.valueOf(localLastChapterTime));
		contentvalues.put("LocalLastVipChapterId", Integer.valueOf(localLastVipChapterId));
		contentvalues.put("LocalLastVipChapterName", localLastVipChapterName);
		contentvalues.put("LocalLastVipChapterTime", Long.valueOf(localLastVipChapterTime));
		contentvalues.put("UpdateNotify", Integer.valueOf(updateNotify));
		contentvalues.put("UnReadChapter", Integer.valueOf(unReadChapter));
		contentvalues.put("SignStatus", signStatus);
		// The field canPraise maps to the column key "IscanPraise"; the key must match the table
		// schema exactly, casing included.
		contentvalues.put("IscanPraise", Integer.valueOf(canPraise));
		contentvalues.put("EnableBookUnitLease", Integer.valueOf(enableBookUnitLease));
		contentvalues.put("EnableBookUnitBuy", Integer.valueOf(enableBookUnitBuy));
		contentvalues.put("LastRentExpiredTime", Long.valueOf(lastRentExpiredTime));
		contentvalues.put("UnBuyUnit", Integer.valueOf(unBuyUnit));
		contentvalues.put("RpId", Integer.valueOf(rpId));
		contentvalues.put("FromSource", fromSource);
		contentvalues.put("LastChapterTime", Long.valueOf(lastChapterTime));
		contentvalues.put("HasNew", Integer.valueOf(hasNew));
		contentvalues.put("CategoryType", Integer.valueOf(categoryType));
		return contentvalues;
	}
}
