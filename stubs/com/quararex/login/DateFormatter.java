/*
 * Stand-in for the Snda login SDK's date stamp of generated ids: "yyyyMMdd".
 */
package com.quararex.login;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
	public static String format(Date date) {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
	}
}
