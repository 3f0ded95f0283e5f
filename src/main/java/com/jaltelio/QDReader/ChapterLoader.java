/*
 * Finds chapter headings in a plain-text book file and stores them as the book's chapter table.
 * search detects the encoding once and reads the file in 2048-byte blocks. It splits each block
 * into lines with findNewline and tests each short line against a pattern of 第, a number, and one
 * of 章节卷回篇话. Each match becomes a TextRange holding its byte offset, and the list replaces the
 * book's chapters in the data store. close only drops the buffer reference.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.DataAccess.ReaderDataStore;
import com.jaltelio.QDReader.util.DbFileCopier;
import com.jaltelio.QDReader.model.TextRange;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 在文本文件中加载章节信息的类. 可以搜索任意第x章/回节样式的模式
 * 
 */
public final class ChapterLoader {

	// 结果数组
	ArrayList results = new ArrayList();
	// 文件名和编码

	private File file = null;

	/**
	 * Detected from the file on the first search and reused after that; findNewline depends on it.
	 */
	private String encoding = null;

	// 文件对应的缓冲
	private MappedByteBuffer buffer = null;

	// buffer和文件的偏移量
	private int offset = 0;

	private int bookId = 0;

	ReaderDataStore dataStore = null;

	/**
	 * May be null, in which case no progress is reported.
	 */
	ChapterProgressListener listener = null;

	public ChapterLoader(String fName, int bookId, ReaderDataStore ds,
			ChapterProgressListener l) {
		file = new File(fName);
		this.bookId = bookId;
		dataStore = ds;
		listener = l;
	}

	public final void close() {
		buffer = null;
	}

	/**
	 * 搜索文件中的章节, 章节标志为 第x章/节/卷/回/篇/话 x可以为阿拉伯或者中文数字
	 */
	@SuppressWarnings("unchecked")
	public final void search() {

		// 检测编码
		if (encoding == null) {
			encoding = DbFileCopier.detectEncoding(file);
		}

		// 搜索模式
		Pattern pattern = Pattern
				.compile("[第][\\s]?[\\d〇零一二三四五六七八九十百千万０１２３４５６７８９]{1,10}[\\s]?[章节卷回篇话]");
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] block = new byte[2048];
			int iProgress = 0;
			int iTotalSize = in.available();
			int len;
			while ((len = in.read(block)) != -1) {
				byte[] bytes = java.util.Arrays.copyOf(block, len);

				int i = 0;

				while (i < bytes.length) {
					int pos = findNewline(bytes, i);

					// This applies only to a full block when the line does not start the block. A
					// block-sized line with no newline falls through and is scanned as it is.
					if (pos < 0 && len == block.length && i > 0) {
						// a line cut by the block's end is read again with the next block
						in.getChannel().position(iProgress + i);
						// This offsets the 2048 added after the break, so iProgress ends at the
						// cut line's file offset. For example, 0 + (1500 - 2048) + 2048 = 1500.
						iProgress += i - 2048;
						break;
					}
					if (pos < 0)
						pos = bytes.length;

					// Lines longer than 100 bytes are skipped as too long to be headings.
					if (pos < 0 || pos - i > 100) {

						i = pos;
						continue;
					}

					byte[] bytesBuffer = new byte[pos - i];
					System.arraycopy(bytes, i, bytesBuffer, 0, pos - i);

					try {
						String sBuffer = new String(bytesBuffer, encoding);

						if (pattern.matcher(sBuffer).find()) {

							TextRange range = new TextRange();
							range.endPos = bookId;
							range.label = sBuffer.trim();
							// This is the line's byte offset in the file, which keeps chapters in
							// file order.
							range.sortOrder = i + iProgress; // 排序

							results.add(range);

							// 每找到3个章节刷新一次进度
							if (listener != null
									&& results.size() % 3 == 0) {
								int iSortOrder = range.sortOrder;
								// For example, offset 5000 in a 20000-byte file gives 25. The size
								// comes from available() when the file is opened.
								int iPercent = iSortOrder * 100 / iTotalSize;
								listener.onProgress(sBuffer, iPercent);
							}

						}

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// The UTF-16 newline is two bytes, so both are stepped over.
					if (encoding.equals("UTF-16LE") || encoding.equals("UTF-16BE")) {
						i = pos + 2;
					} else {
						i = pos + 1;
					}
					
				}
				iProgress += 2048;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 替换章节表
		dataStore.replaceTxtChapters(results, bookId);
	}

	/**
	 * Returns the index of the newline's first byte at or after start, or -1 if there is none. A
	 * newline must lie before the array's last byte to be found.
	 */
	private int findNewline(byte[] bytes, int start) {
		if (encoding.equals("UTF-16LE")) {
			int i = start;
			while (i < bytes.length) {
				if (i < bytes.length - 1) {

					byte t1 = bytes[i];
					byte t2 = bytes[i + 1];

					if (t1 == 0x0a && t2 == 0x00) {
						return i;
					}
				}
				i++;
			}
		} else if (encoding.equals("UTF-16BE")) {
			int i = start;
			while (i < bytes.length) {
				if (i < bytes.length - 1) {

					byte t1 = bytes[i];
					byte t2 = bytes[i + 1];

					if (t1 == 0x00 && t2 == 0x0a) {
						return i;
					}
				}
				i++;
			}
		} else {
			int i = start;
			while (i < bytes.length) {
				if (i < bytes.length - 1 && bytes[i] == 0x0a) {
					return i;
				}
				i++;
			}
		}
		return -1;
	}

}
