/*
 * Plain holder for a book's id, name, author and chapter count.
 */
package com.jaltelio.QDReader.model;

public final class BookInfo {
	public String bookId;
	public String bookName;
	public String author;
	public int chapterCount;
}
