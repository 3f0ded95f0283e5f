/*
 * Mutable record for one piece of parsed content: a type, text and optional link, the character
 * and element offsets where it starts and ends in its chapter, plus size, sample-size and
 * line-count fields.
 */
package com.jaltelio.QDReader.reader.epub;

public final class TextElement {
	public int type;
	public String text;
	public int startCharOffset = 0;
	public int endCharOffset;
	public String link;
	public int endElementIndex;
	public int sampleSize = 1;
	public int width;
	public int startElementIndex = 0;
	public int height;
	public int lineCount = 0;
	public int chapterIndex;

	/**
	 * The end offsets come before the start offsets here, unlike the field order, so callers must
	 * pass them in this order.
	 */
	public TextElement(int type, String text, String link, int endCharOffset,
			int endElementIndex, int startCharOffset, int startElementIndex, int chapterIndex) {
		this.type = type;
		this.text = text;
		this.link = link;
		this.endElementIndex = endElementIndex;
		this.endCharOffset = endCharOffset;
		this.startElementIndex = startElementIndex;
		this.startCharOffset = startCharOffset;
		this.chapterIndex = chapterIndex;
	}

	public TextElement() {
	}

	/**
	 * Sets type to 0 and leaves every offset at its default: start and end at 0, sampleSize at 1.
	 */
	public TextElement(String content2, String href2) {
		type = 0;
		text = content2;
		link = href2;
	}

	@Override
	public final String toString() {
		return ",Content=" + text + ",Href==" + link + ",begin=" + startCharOffset
				+ "," + startElementIndex + ",end=" + endCharOffset + "," + endElementIndex;
	}
}
