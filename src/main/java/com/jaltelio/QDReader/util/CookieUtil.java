package com.jaltelio.QDReader.util;

import android.icu.text.Transliterator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CookieUtil {

	private static Transliterator pinyin;

	public static String formatTime(long millis) {
		if (millis <= 0) {
			return "";
		}
		long diff = System.currentTimeMillis() - millis;
		if (diff < 60 * 1000L) {
			return "刚刚";
		} else if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		} else if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		} else if (diff < 30 * 24 * 60 * 60 * 1000L) {
			return diff / (24 * 60 * 60 * 1000L) + "天前";
		}
		return formatDate(millis);
	}

	public static String formatUpdateTime(long millis) {
		return formatTime(millis);
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	public static String formatDate(long millis) {
		return formatDate(new Date(millis));
	}

	public static String truncate(String text, int length) {
		if (text == null || text.length() <= length) {
			return text;
		}
		return text.substring(0, length) + "...";
	}

	public static String ellipsize(String text, int length) {
		return truncate(text, length);
	}

	public static String formatWordCount(long count) {
		if (count < 10000) {
			return count + "字";
		}
		return (count / 1000) / 10.0 + "万字";
	}

	public static String formatText(String text) {
		if (text == null) {
			return "";
		}
		return text.replaceAll("[\\s\u3000]+", " ").trim();
	}

	public static String processText(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("\r", "");
	}

	public static int countOccurrences(String text, String word) {
		int count = 0;
		if (text == null || word == null || word.length() == 0) {
			return count;
		}
		int index = text.indexOf(word);
		while (index >= 0) {
			count++;
			index = text.indexOf(word, index + word.length());
		}
		return count;
	}

	public static int countCookie(String text, String word) {
		return countOccurrences(text, word);
	}

	public static boolean hasChinese(String text) {
		for (int i = 0; text != null && i < text.length(); i++) {
			if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
				return true;
			}
		}
		return false;
	}

	public static synchronized String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		if (pinyin == null) {
			pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return pinyin.transliterate(text).replace(" ", "");
	}

	/** The first letters of the pinyin syllables ("雪夜" → "xy"): the shelf search by initials. */
	public static synchronized String toPinyinInitials(String text) {
		StringBuilder sb = new StringBuilder();
		for (String word : toPinyin("").concat(pinyin.transliterate(text == null ? "" : text)).split(" +")) {
			if (word.length() > 0) {
				sb.append(word.charAt(0));
			}
		}
		return sb.toString();
	}
}
