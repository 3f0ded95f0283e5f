/*
 * Stand-in for the Snda login SDK's parser of the passport's answers ("Key=value" pairs joined by a
 * separator such as "^$^"): extract() reads one value; an instance holds the result of an automatic
 * login (code = RetValue, account = the session id).
 */
package com.quararex.login;

public final class QueryParser {
	public int code;
	public String account;

	public QueryParser(int code, String account) {
		this.code = code;
		this.account = account;
	}

	public static String extract(String resp, String key, String separator) {
		if (resp == null || key == null) {
			return null;
		}
		for (String pair : StringUtils.split(resp, separator)) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).trim().equals(key)) {
				return pair.substring(eq + 1);
			}
		}
		return null;
	}
}
