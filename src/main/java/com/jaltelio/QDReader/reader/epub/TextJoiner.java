package com.jaltelio.QDReader.reader.epub;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the XHTML of EPUB entries into lines, and the lines into the text
 * elements the EPUB page view lays out (0 text, 1 image, 2 link).
 */
public final class TextJoiner {

	/** Starts a line that stands for an image; the rest of the line is its path */
	static final char IMAGE_MARK = '\uE001';

	/** Starts a line that stands for a link: mark, path, mark, text */
	static final char LINK_MARK = '\uE002';

	private static final Pattern BODY = Pattern.compile("<body[^>]*>(.*)</body>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static final Pattern DROPPED = Pattern.compile("<(head|script|style)[^>]*>.*?</\\1\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static final Pattern IMAGE = Pattern.compile("<(?:img|image)\\b[^>]*?(?:src|xlink:href|href)\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

	private static final Pattern LINK = Pattern.compile("<a\\b[^>]*?href\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>(.*?)</a\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static final Pattern BLOCK_END = Pattern.compile("</(p|div|h[1-6]|li|tr|blockquote|section|title)\\s*>|<br\\s*/?>", Pattern.CASE_INSENSITIVE);

	private static final Pattern TAG = Pattern.compile("<[^>]*>");

	private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(x?)([0-9a-fA-F]+);");

	/**
	 * XHTML of one entry to lines of text; images and links get a line of their own.
	 */
	public static String processText(String html) {
		if (html == null) {
			return "";
		}
		Matcher body = BODY.matcher(html);
		String text = body.find() ? body.group(1) : html;
		text = DROPPED.matcher(text).replaceAll("");
		text = text.replaceAll("[\\r\\n\\t]+", " ");
		text = IMAGE.matcher(text).replaceAll("\n" + IMAGE_MARK + "$1\n");
		text = LINK.matcher(text).replaceAll("\n" + LINK_MARK + "$1" + LINK_MARK + "$2\n");
		text = BLOCK_END.matcher(text).replaceAll("\n");
		text = TAG.matcher(text).replaceAll("");
		text = decodeEntities(text);

		StringBuilder lines = new StringBuilder();
		for (String line : text.split("\n")) {
			line = line.trim();
			if (line.length() > 0) {
				lines.append(line).append('\n');
			}
		}
		return lines.toString();
	}

	private static String decodeEntities(String text) {
		Matcher m = NUMERIC_ENTITY.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int code;
			try {
				code = Integer.parseInt(m.group(2), m.group(1).length() > 0 ? 16 : 10);
			} catch (NumberFormatException e) {
				code = '?';
			}
			m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(code))));
		}
		m.appendTail(sb);
		return sb.toString().replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}

	/**
	 * Lines of the entries of a chapter to its text elements.
	 */
	public static ArrayList split(ArrayList contents) {
		ArrayList elements = new ArrayList();
		for (int i = 0; i < contents.size(); i++) {
			String content = (String) contents.get(i);
			if (content == null) {
				continue;
			}
			for (String line : content.split("\n")) {
				if (line.length() == 0) {
					continue;
				}
				if (line.charAt(0) == IMAGE_MARK) {
					elements.add(new TextElement(1, "", line.substring(1), 0, 0, 0, 0, 0));
				} else if (line.charAt(0) == LINK_MARK) {
					int end = line.indexOf(LINK_MARK, 1);
					String href = end > 0 ? line.substring(1, end) : line.substring(1);
					String text = end > 0 ? line.substring(end + 1).trim() : href;
					elements.add(new TextElement(2, text, href, 0, 0, 0, 0, 0));
				} else {
					elements.add(new TextElement(0, line, null, 0, 0, 0, 0, 0));
				}
			}
		}
		return elements;
	}
}
