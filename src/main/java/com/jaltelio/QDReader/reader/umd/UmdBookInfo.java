/*
 * Holds the header values parsed by ChapterContent.load, plus the raw cover image bytes from a
 * type-130 data block.
 */
package com.jaltelio.QDReader.reader.umd;

public final class UmdBookInfo {
	public byte flag;
	public short version;
	public String bookName;
	public String author;
	public String coverName;
	public String summary;
	public String publisher;
	public String category;
	public String keywords;
	public String description;
	public int chapterCount;

	public byte[] coverData;
}
