/*
 * Stores and reads downloaded chapters. VIP chapters live in a .qd file and free ones in a .cpt
 * file under the current user's book directory, and the chapter database is used when no file
 * exists. A .qd file holds a 4-byte little-endian length, an encrypted value block, then a second
 * length and the content. The value block decrypts to comma-separated text whose last field is a
 * long, which cacheChapter records as the chapter's expiry.
 */
package com.jaltelio.QDReader.service.download;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.util.ByteEncoder;
import com.jaltelio.QDReader.util.CipherHelper;
import com.jaltelio.QDReader.util.DbFileCopier;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ChapterCache {
	/**
	 * Decrypts the block, decodes it as UTF-8 and returns the last comma-separated field, so
	 * decrypted text "5,900" gives 900. Null or empty input, empty decrypted text and any failure
	 * all give 0.
	 */
	private static long parseBytes(byte[] data) {
		long result = 0;
		if (data != null) {
			if (data.length != 0) {
				try {
					byte[] decrypted = CipherHelper.decrypt(data, "CIPHER_KEY_PLACEHOLDER");
					String text = new String(decrypted, "UTF-8");
					if (text.length() != 0) {
						String[] valueArray = text.split(",");
						result = Long
								.parseLong(valueArray[valueArray.length - 1]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Same parse as parseBytes, for a string that ByteEncoder turns into bytes first. Empty
	 * decrypted text fails parseLong and so also yields 0.
	 */
	public static long parseValue(String value) {
		long result = 0;
		if (value != null) {
			if (value.length() != 0) {
				try {
					byte[] decrypted = CipherHelper.decrypt(ByteEncoder.toBytes(value), "CIPHER_KEY_PLACEHOLDER");
					String text = new String(decrypted, "UTF-8");
					String[] valueArray = text.split(",");
					result = Long.parseLong(valueArray[valueArray.length - 1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}	
	
	public static long parseTime(String value) {
		long result = 0;
		if (value != null) {
			if (value.length() != 0) {
				try {
					byte[] decrypted = CipherHelper.decrypt(ByteEncoder.toBytes(value), "CIPHER_KEY_PLACEHOLDER");
					String text = new String(decrypted, "UTF-8");
					String[] valueArray = text.split(",");
					result = Long.parseLong(valueArray[valueArray.length - 1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}	
	
	/**
	 * Joins unitId and expireTime with a comma before encrypting, so the expiry is the last field
	 * the parse methods read back. If encryption fails it returns an empty string, which parseTime
	 * maps to 0.
	 */
	public static String formatTime(String unitId, long expireTime) {
		String value;
		try {
			value = CipherHelper.encrypt(unitId + "," + expireTime, "CIPHER_KEY_PLACEHOLDER");
		} catch (Exception e) {
			e.printStackTrace();
			value = "";
		}
		return value;
	}

	/**
	 * Reads the .qd value block, or the current user's expired-data blob from the database when
	 * the file is missing, and parses it. A result of 0 means nothing usable was found.
	 */
	public static long readStoredValue(int bookId, int chapterId) {
		byte[] data;
		String cacheFile = chapterQdPath(bookId, chapterId);
		File file = new File(cacheFile);
		if (file.exists()) {
			data = null;
			try {
				FileInputStream stream = new FileInputStream(file);
				if (stream.available() > 0) {
					int length = readHeaderInt(stream);
					// A length above the file size or above 500000 bytes marks the file as
					// corrupt. For example, a 1200-byte file whose header says 5000 is deleted and
					// 0 is returned.
					if (length > Math.min(file.length(), 500000L)) {
						file.delete();
						return 0;
					}
					data = new byte[length];
					stream.read(data, 0, length);
				}
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			BaseApplication app = BaseApplication.getInstance();
			data = ChapterDatabase.getDatabase(app, bookId, app.getQdUserId())
					.getVipChapterExpiredData(chapterId);
		}
		
		if (data != null && data.length > 0) {
			return parseBytes(data);
		}
		return 0;
	}

	public static void deleteStored(int bookId, int chapterId) {
		String cacheFile = chapterQdPath(bookId, chapterId);
		File file = new File(cacheFile);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Returns the .qd content section, or the database VIP content when no file exists. It returns
	 * null for an empty file, a rejected header or a read error.
	 */
	public static byte[] readBytes(int bookId, int chapterId) {
		byte[] data = null;
		String cacheFile = chapterQdPath(bookId, chapterId);
		File file = new File(cacheFile);
		if (file.exists()) {
			try {
				FileInputStream stream = new FileInputStream(cacheFile);
				if (stream.available() > 0) {
					int length = readHeaderInt(stream);
					if (length > Math.min(file.length(), 500000L)) {
						file.delete();
						return data;
					}
					// skip the stored value block that precedes the content
					stream.read(new byte[length], 0, length);
					length = readHeaderInt(stream);
					data = new byte[length];
					stream.read(data, 0, length);
				}
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			BaseApplication app = BaseApplication.getInstance();
			data = ChapterDatabase.getDatabase(app, bookId, app.getQdUserId()).getVipChapterContent(chapterId);
		}
		return data;
	}

	/**
	 * Reads a .cpt file as GB2312 and strips page markup, or takes plain content from the database
	 * when there is no file. After an exception it returns whatever text was read so far, which
	 * may be null.
	 */
	public static String readText(int bookId, int chapterId) {
		String text = null;
		try {
			String cacheFile = chapterCptPath(bookId, chapterId);
			File file = new File(cacheFile);
			if (file.exists()) {
				text = DbFileCopier.readFile(file, "GB2312");
				StringBuffer buffer = new StringBuffer(text);
				int indexOf = buffer.indexOf("document.write(");
				if (indexOf >= 0) {
					// Drops the first 16 characters (the 15-character prefix plus one) and the two
					// characters just before the last one.
					StringBuffer trimmed = buffer.delete(0, "document.write(".length()+1);
					buffer = trimmed.delete(trimmed.length() - 3, trimmed.length() - 1);
				}
				String searchStr = "<a href=http://www.reader.example>";
				indexOf = buffer.indexOf(searchStr);
				// Each marker is removed at most once, and only when it does not open the text,
				// because the test is indexOf > 0.
				if (indexOf > 0) {
					buffer = buffer.delete(indexOf, indexOf + searchStr.length());
				}
				searchStr = "</a>";
				indexOf = buffer.indexOf(searchStr);
				if (indexOf > 0) {
					buffer = buffer.delete(indexOf, indexOf + searchStr.length());
				}
				searchStr = "<div style=\"display:none\">www.novels.example发布</div>";
				indexOf = buffer.indexOf(searchStr);
				if (indexOf > 0) {
					buffer = buffer.delete(indexOf, indexOf + searchStr.length());
				}
				text = buffer.toString();
				text = text.replaceAll("<p>", "\n").replaceAll("<a>", "").replaceAll("</a>", "");
			} else {
				BaseApplication app = BaseApplication.getInstance();
				text = ChapterDatabase.getDatabase(app, bookId, app.getQdUserId()).getChapterContent(chapterId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Free chapters become isDownloaded 1 with no expiry. VIP chapters become 2, with the stored
	 * value as expiredTime, when that value is positive; otherwise they become 1 and 0. The update
	 * is queued for the given userId, while the database fallback in readStoredValue uses the
	 * current user.
	 */
	public static void cacheChapter(int bookId, long userId, ChapterItem chapter) {
		if (chapter.isVip == 0) {
			chapter.isDownloaded = 1;
			chapter.expiredTime = 0;
		} else {
			long ct = readStoredValue(bookId, chapter.chapterId);
			if (ct > 0) {
				chapter.isDownloaded = 2;
				chapter.expiredTime = ct;
			} else {
				chapter.isDownloaded = 1;
				chapter.expiredTime = 0;
			}
		}
		ChapterDatabase db = ChapterDatabase.getDatabase(BaseApplication.getInstance(), bookId, userId);
		db.queueChapterUpdate(chapter.chapterId, chapter.isDownloaded, chapter.expiredTime);
	}

	/**
	 * Builds <chapter dir>/<chapterId>.qd and creates the directory first, so callers can write
	 * the file straight away.
	 */
	public static String chapterQdPath(int bookId, int chapterId) {
		BaseApplication app = BaseApplication.getInstance();
		BookRecord record = app.getDataAccess().getBookById(bookId);
		File file;
		long qdUserId = app.getQdUserId();
		if (record == null) {
			String bookDir = app.getBookCache().getChapterDir(qdUserId, bookId);
			file = new File(bookDir);
		} else {
			String bookDir = app.getBookCache().getChapterDir(qdUserId, bookId);
			file = new File(bookDir);
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath() + "/" + chapterId + ".qd";
	}

	/**
	 * Works like chapterQdPath, but with the .cpt extension used for free chapters.
	 */
	public static String chapterCptPath(int bookId, int chapterId) {
		BaseApplication app = BaseApplication.getInstance();
		BookRecord record = app.getDataAccess().getBookById(bookId);
		File file;
		long qdUserId = app.getQdUserId();
		if (record == null) {
			app.getDataAccess().getBookByBookIdAndUser(bookId, app.getQdUserId());
			String bookDir = app.getBookCache().getChapterDir(qdUserId, bookId);
			file = new File(bookDir);
		} else {
			String bookDir = app.getBookCache().getChapterDir(qdUserId, bookId);
			file = new File(bookDir);
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath() + "/" + chapterId + ".cpt";
	}
	
	public static String chapterUrl(int bookId, int chapterId) {
		String url;
		// Books above 50000000 use the content API. Other books use a file host path segment
		// numbered bookId % 8 + 1, so book 1234567 maps to segment 8.
		if (bookId > 50000000) {
			url = "http://api.reader.example/Yuncheng/GetContent.ashx?bookId=" + bookId + "&chapterId=" + chapterId;
		} else {
			url = "http://files.reader.example/Author" + (bookId % 8 + 1) + "/" + bookId + "/" + chapterId + ".txt";
		}
		return url;
	}
	
	public static String vipChapterUrl(int bookId, int chapterId) {
		return "http://api.reader.example/api/IGetVipContent.ashx?b=" + bookId
				+ "&c=" + chapterId + "&i="
				+ BaseApplication.getInstance().deviceId;
	}
	
	/**
	 * These are aliases of the two path builders and have the same directory-creating side effect.
	 */
	public static String getEncryptedChapterPath(int bookId, int chapterId) { return chapterQdPath(bookId, chapterId); }
	public static String getChapterPath(int bookId, int chapterId) { return chapterCptPath(bookId, chapterId); }

	/**
	 * Reads four bytes as a little-endian int, so 0x10 0x00 0x00 0x00 gives 16.
	 */
	private static int readHeaderInt(InputStream inputStream) throws IOException {
		byte[] header = new byte[4];
		inputStream.read(header);
		ByteBuffer buffer = ByteBuffer.wrap(header);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return buffer.getInt();
	}
}
