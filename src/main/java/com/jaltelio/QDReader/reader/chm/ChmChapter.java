package com.jaltelio.QDReader.reader.chm;

import java.util.LinkedList;

public final class ChmChapter {
	public String title;
	public String url;
	public LinkedList children = new LinkedList();

	public ChmChapter(String title, String url) {
		this.title = title;
		this.url = url;
	}
}
