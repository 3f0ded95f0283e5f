/*
 * Parses a pipe-separated download descriptor into a DownloadFileInfo, then finds or fetches the
 * related file through the application's book cache directory. parse is the only way to build an
 * instance; the object then keeps the original text in rawData. download first checks getLocalPath
 * and asks ChapterApi for a URL and a download only when fileId is positive and no cached file
 * matches.
 */
package com.jaltelio.QDReader.model;

import com.jaltelio.QDReader.net.ChapterApi;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.io.File;

public final class DownloadFileInfo
{
	public long bookId;
	public long fileId;
	public long fileSize;
	public long timestamp;
	public String filePath;
	public String fileSuffix;
	public String hash;
	public String name;
	public String rawData;
	public int type;

	/**
	 * Private; instances come only from parse, which sets fileId, fileSize and fileSuffix
	 * afterwards when present.
	 */
	private DownloadFileInfo(long l, String s, String s1, long l1, int i, String s2)
	{
		bookId = l;
		name = s;
		filePath = s1;
		timestamp = l1;
		type = i;
		hash = s2;
	}

	/**
	 * Returns null for null, empty or fewer than seven fields. Fields 0 to 5 are bookId, name,
	 * filePath, timestamp, type and hash, and fields 6 and 7 are skipped. With at least eleven
	 * fields, fields 8 to 10 give fileId, fileSize and fileSuffix. A non-numeric number field
	 * makes this throw NumberFormatException. For example, "5|a|p|100|1|h|x" gives bookId 5,
	 * timestamp 100, type 1 and fileId 0.
	 */
	public static DownloadFileInfo parse(String s)
	{
		DownloadFileInfo downloadfileinfo = null;
		if (s != null)
		{
			if (s.length() <= 0)
				return null;
			// The pipe is escaped because split takes a regex. Trailing empty fields are dropped,
			// so "5|a|p|100|1|h||" counts as six fields and returns null.
			String as[] = s.split("\\|");
			downloadfileinfo = null;
			if (as != null)
			{
				boolean flag = as.length < 7;
				downloadfileinfo = null;
				if (!flag)
				{
					// Field 0 is parsed as an int, then widened to the long bookId, so it must fit
					// in an int range.
					DownloadFileInfo downloadfileinfo1 = new DownloadFileInfo(Integer.valueOf(as[0]).intValue(), as[1], as[2], Long.valueOf(as[3]).longValue(), Integer.valueOf(as[4]).intValue(), as[5]);
					if (as.length >= 11)
					{
						downloadfileinfo1.fileId = Long.valueOf(as[8]).longValue();
						downloadfileinfo1.fileSize = Long.valueOf(as[9]).longValue();
						downloadfileinfo1.fileSuffix = as[10];
					}
					downloadfileinfo1.rawData = s;
					return downloadfileinfo1;
				}
			}
		}
		return downloadfileinfo;
	}

	/**
	 * Does nothing unless fileId is positive and no matching cached file exists. It then asks
	 * ChapterApi for a URL for this fileId and downloads only if a non-empty URL comes back.
	 */
	public final void download(BaseApplication baseapplication)
	{
		if (fileId > 0L && getLocalPath(baseapplication) == null)
		{
			ChapterApi downloadhelper = new ChapterApi(baseapplication, 0);
			String s = downloadhelper.getHeadImage(fileId);
			if (s != null && s.length() > 0)
				downloadhelper.downloadFile(s, fileId);
		}
	}

	/**
	 * Scans the cache directory for the first entry whose name starts with the decimal fileId;
	 * with fileId 42, an entry "42.epub" gives the cache path plus "42.epub". Returns null when
	 * fileId is not positive, the directory is absent, or nothing matches.
	 */
	public final String getLocalPath(BaseApplication baseapplication)
	{
		if (fileId > 0L)
		{
			File file = new File(baseapplication.getBookCache().getPath());
			if (file.exists())
			{
				String as[] = file.list();
				int i = as.length;
				for (int j = 0; j < i; j++)
				{
					String s = as[j];
					// list() returns bare names, so lastIndexOf("/") is -1 and substring(0) keeps
					// the whole name.
					if (s.substring(1 + s.lastIndexOf("/")).startsWith(String.valueOf(fileId)))
					{
						// The name is appended with no separator, so this relies on getPath ending
						// in a separator.
						return baseapplication.getBookCache().getPath() + s;
					}
				}
			}
		}
		return null;
	}
}
