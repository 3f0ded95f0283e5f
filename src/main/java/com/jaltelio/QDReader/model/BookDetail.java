/*
 * Plain mutable holder for a book file's size, cover URL, modification time, path, name, checksum
 * and extra text.
 */
package com.jaltelio.QDReader.model;

public final class BookDetail {

	public long size;

	public String coverUrl;

	public long modifiedTime;

	public String filePath;

	public String fileName;

	public String md5;

	public String extra;
}
