/*
 * Plain data holder for a book's brief listing details (title, author, category, cover, status
 * text and word and chapter counts), with no behaviour of its own.
 */
package com.jaltelio.QDReader.model;

public final class BookBrief
{
	public String author;
	public String categoryName;
	public String cover;
	public String status;
	public String title;
	public int bookId;
	public int chapterCount;
	public int wordCount;
	public int id;
}
