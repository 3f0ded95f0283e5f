package com.quararex.login;

import java.util.Arrays;
import java.util.Vector;

public final class StringUtils {

	public static boolean isNotBlank(String loginname) {
		return !isBlank(loginname);
	}

	public static boolean isBlank(String userAcount) {
		return userAcount == null || "".equals(userAcount.trim());
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 日志中使用的帐号编码（URL 编码，空时为 ""）
	 */
	public static String encode(String account) {
		if (isEmpty(account)) {
			return "";
		}
		try {
			return java.net.URLEncoder.encode(account, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return account;
		}
	}

	public static String shorten(String message) {
		if (StringUtils.isBlank(message)) {
			return "";
		} else if (message.length() > 100) {
			try {
				message = message.substring(0, 50) + message.substring(message.length() - 50);
			} catch (Exception e) {
				LoginCallback.error("E", "e", e);
			}
		}
		return message;
	}

	public static String arrayToString(String[] keys) {
		String returnValue;
		try {
			returnValue = Arrays.toString(keys);
		} catch (Exception e) {
			returnValue = "null";
			LoginCallback.error("E", "e", e);
		}
		return returnValue;
	}

	public static String[] split(String source, String spit) {
		Vector<String> nodes = new Vector<String>();

		// 偏移量
		int offset = 0;
		int pos = source.indexOf(spit);

		while (pos < source.length() && pos != -1) {
			// 子串
			String childStr = source.substring(offset, pos);
			// 加入集合。
			nodes.addElement(childStr);
			offset = pos + spit.length();
			pos = source.indexOf(spit, offset);
		}
		// Pick up last node
		String childStr = source.substring(offset);
		nodes.addElement(childStr);

		// 生成数组
		String splitStr[] = new String[nodes.size()];
		for (int i = 0; i < nodes.size(); i++)
			splitStr[i] = nodes.elementAt(i);

		return splitStr;
	}
}
