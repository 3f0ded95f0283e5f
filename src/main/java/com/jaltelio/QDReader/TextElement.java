package com.jaltelio.QDReader;

public final class TextElement {
	public int id;
	public String content;
	public int begin = 0;
	public int end;
	public String href;
	public int pageIndex;
	public int level = 1;
	public int group;
	public int lineIndex = 0;
	public int spacing;
	public int padding = 0;
	public int size;

	public TextElement(int id, String content, String href, int end,
			int pageIndex, int begin, int lineIndex, int size) {
		this.id = id;
		this.content = content;
		this.href = href;
		this.pageIndex = pageIndex;
		this.end = end;
		this.lineIndex = lineIndex;
		this.begin = begin;
		this.size = size;
	}

	public TextElement() {
	}

	public TextElement(String content2, String href2) {
		id = 0;
		content = content2;
		href = href2;
	}

	@Override
	public final String toString() {
		return ",Content=" + content + ",Href==" + href + ",begin=" + begin
				+ "," + lineIndex + ",end=" + end + "," + pageIndex;
	}
}
