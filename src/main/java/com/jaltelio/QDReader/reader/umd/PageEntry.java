/*
 * Holds the position and byte length of one compressed page block within the mapped UMD file.
 */
package com.jaltelio.QDReader.reader.umd;

public final class PageEntry {
	private long offset;
	private long length;

	public PageEntry(long offset, long length) {
		this.offset = offset;
		this.length = length;
	}

	public final long getOffset() {
		return this.offset;
	}

	public final long getLength() {
		return this.length;
	}
}
