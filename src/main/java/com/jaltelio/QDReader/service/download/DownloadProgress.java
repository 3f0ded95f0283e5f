/*
 * Plain holder of one book's download progress fields; chapters starts empty, not null.
 */
package com.jaltelio.QDReader.service.download;

import java.util.ArrayList;

public final class DownloadProgress {

	public DownloadProgress() {
		this.chapters = new ArrayList();
		return;
	}

	public int bookId;
	public int chapterId;
	public int downloadedCount;
	public int totalCount;
	public String title;
	public ArrayList chapters;
	public int status;
}
