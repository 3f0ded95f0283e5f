/*
 * Holds a log tag and level and passes both to android.util.Log, so callers can test isLoggable
 * before building and printing a message.
 */
package unnamed;

import android.util.Log;

final class LogWrapper {
	static boolean isLoggable(LogWrapper wrapper) {
		return Log.isLoggable(wrapper.tag, wrapper.level);
	}

	static void println(LogWrapper wrapper, String msg) {
		Log.println(wrapper.level, wrapper.tag, msg);
	}

	private String tag;

	private int level;

}
