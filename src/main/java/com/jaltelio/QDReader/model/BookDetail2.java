/*
 * Public-field container for a book's fuller details, such as summary, tags, file location,
 * reading position and last chapter id; it does no checking or conversion.
 */
package com.jaltelio.QDReader.model;

public final class BookDetail2
{
	public int categoryId;
	public int status;
	public int position;
	public int lastChapterId;
	public String summary;
	public String tags;
	public String author;
	public String title;
	public String bookName;
	public String type;
	public String filePath;
	public String cover;
	public String url;
	public String description;
	public String updateDescription;
}
