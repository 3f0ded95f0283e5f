package com.jaltelio.QDReader.reader.chm;

import com.jaltelio.QDReader.ui.BaseApplication;

import org.apache.tika.parser.microsoft.chm.DirectoryListingEntry;
import org.apache.tika.parser.microsoft.chm.ChmExtractor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A CHM book read through Apache Tika's CHM extractor: its entries by path and its table of contents (the .hhc sitemap).
 */
public final class ChmReader {
	private static final Pattern OBJECT_PATTERN = Pattern.compile("(?is)<object[^>]*>(.*?)</object>|<ul[^>]*>|</ul>");
	private static final Pattern PARAM_PATTERN = Pattern.compile("(?is)<param\\s+name\\s*=\\s*\"([^\"]*)\"\\s+value\\s*=\\s*\"([^\"]*)\"");

	private final ChmExtractor extractor;
	private final HashMap entries = new HashMap();
	private final ChmChapter rootChapter = new ChmChapter("", "");
	private final ArrayList chapters = new ArrayList();
	final BaseApplication application;
	public String currentUrl;

	public ChmReader(String path, BaseApplication application) throws IOException {
		this.application = application;
		InputStream in = new FileInputStream(path);
		try {
			this.extractor = new ChmExtractor(in);
		} catch (Exception e) {
			throw new IOException("not a chm file: " + path, e);
		} finally {
			in.close();
		}
		String tocName = null;
		String firstPage = null;
		for (Object o : this.extractor.getChmDirList().getDirectoryListingEntryList()) {
			DirectoryListingEntry entry = (DirectoryListingEntry) o;
			String name = entry.getName();
			this.entries.put(name.toLowerCase(), entry);
			String lower = name.toLowerCase();
			if (lower.endsWith(".hhc") && tocName == null) {
				tocName = name;
			}
			if ((lower.endsWith(".htm") || lower.endsWith(".html")) && firstPage == null) {
				firstPage = name;
			}
		}
		if (tocName != null) {
			byte[] toc = getEntry(tocName);
			if (toc != null) {
				parseToc(new String(toc, "GBK"));
			}
		}
		flatten(this.rootChapter.children);
		if (this.chapters.size() > 0) {
			this.currentUrl = ((ChmChapter) this.chapters.get(0)).url;
		} else {
			this.currentUrl = firstPage == null ? "/" : firstPage;
		}
	}

	private void parseToc(String html) {
		LinkedList stack = new LinkedList();
		ChmChapter parent = this.rootChapter;
		ChmChapter last = null;
		Matcher m = OBJECT_PATTERN.matcher(html);
		while (m.find()) {
			String tag = m.group().toLowerCase();
			if (tag.startsWith("<ul")) {
				if (last != null) {
					stack.addLast(parent);
					parent = last;
				}
			} else if (tag.startsWith("</ul")) {
				if (!stack.isEmpty()) {
					parent = (ChmChapter) stack.removeLast();
				}
			} else if (m.group(1) != null) {
				String title = null;
				String local = null;
				Matcher p = PARAM_PATTERN.matcher(m.group(1));
				while (p.find()) {
					if ("name".equalsIgnoreCase(p.group(1)) && title == null) {
						title = p.group(2);
					} else if ("local".equalsIgnoreCase(p.group(1)) && local == null) {
						local = p.group(2);
					}
				}
				if (title != null || local != null) {
					last = new ChmChapter(title == null ? "" : title, local == null ? null : toPath(local));
					parent.children.add(last);
				}
			}
		}
	}

	private static String toPath(String local) {
		String path = local.replace('\\', '/');
		int hash = path.indexOf('#');
		if (hash >= 0) {
			path = path.substring(0, hash);
		}
		return path.startsWith("/") ? path : "/" + path;
	}

	private void flatten(LinkedList list) {
		for (Object o : list) {
			ChmChapter chapter = (ChmChapter) o;
			if (chapter.url != null) {
				this.chapters.add(chapter);
			}
			flatten(chapter.children);
		}
	}

	public final ChmChapter getRootChapter() {
		return this.rootChapter;
	}

	public final String getChapterUrl(int index) {
		if (index >= 0 && index < this.chapters.size()) {
			return ((ChmChapter) this.chapters.get(index)).url;
		}
		return this.currentUrl;
	}

	public final int indexOfUrl(String url) {
		for (int i = 0; i < this.chapters.size(); i++) {
			if (((ChmChapter) this.chapters.get(i)).url.equalsIgnoreCase(url)) {
				return i;
			}
		}
		return 0;
	}

	public final synchronized byte[] getEntry(String path) {
		DirectoryListingEntry entry = (DirectoryListingEntry) this.entries.get(path.toLowerCase());
		if (entry == null) {
			return null;
		}
		try {
			return this.extractor.extractChmEntry(entry);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
