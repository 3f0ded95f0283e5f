package com.quararex.login;

import java.util.List;
import java.util.Set;

/**
 * List 或者 Set 中的对象以特定的分隔符连接在一起
 */
public final class ListJoiner {
	/**
	 * List 中的对象以特定的分隔符连接在一起，对象的字符串内容为null或者为空白时忽略。
	 */
	public static String join(List s1, String separator) {
		int i = 0;
		StringBuffer s2 = new StringBuffer("");

		if (s1 != null) {
			for (Object aS1 : s1) {
				if (aS1.toString() == null || "".equals(aS1.toString().trim())) {
					continue;
				} else {
					if (i > 0)
						s2.append(separator);
					s2.append(aS1.toString());
					i++;
				}
			}
			return s2.toString();
		} else {
			return s2.toString();
		}
	}

	/**
	 * Set 中的对象以特定的分隔符连接在一起，对象的字符串内容为null或者为空白时忽略。
	 */
	public static String join(Set s1, String separator) {
		int i = 0;
		StringBuffer s2 = new StringBuffer("");

		if (s1 != null) {
			for (Object aS1 : s1) {
				if (aS1.toString() == null || "".equals(aS1.toString().trim())) {
					continue;
				} else {
					if (i > 0)
						s2.append(separator);
					s2.append(aS1.toString());
					i++;
				}
			}
			return s2.toString();
		} else {
			return s2.toString();
		}
	}
}
