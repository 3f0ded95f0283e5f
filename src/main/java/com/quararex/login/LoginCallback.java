package com.quararex.login;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public final class LoginCallback {

	public static boolean debugEnabled = false;
	public static boolean errorEnabled = false;

	/**
	 * @see android.util.Log#w(String tag, String msg)
	 */
	public static int warn(String tag, String msg) {
		int returnValue = 0;
		if (debugEnabled) {
			Log.w("Total", tag + " -- " + msg);
			writeLog(tag + " -- " + msg);
			returnValue = Log.w(tag, msg);
		}
		return returnValue;
	}

	/**
	 * @see android.util.Log#i(String tag, String msg)
	 */
	public static int info(String tag, String msg) {
		int returnValue = 0;
		if (debugEnabled) {
			Log.i("Total", tag + " -- " + msg);
			writeLog(tag + " -- " + msg);
			returnValue = Log.i(tag, msg);
		}
		return returnValue;
	}

	/**
	 * @see android.util.Log#e(String tag, String msg)
	 */
	public static int error(String tag, String msg) {
		int returnValue = 0;
		if (debugEnabled || errorEnabled) {
			Log.e("Total", tag + " -- " + msg);
			writeLog(tag + " -- " + msg);
			returnValue = Log.e("" + tag, "" + msg);
		}
		return returnValue;
	}

	/**
	 * @see android.util.Log#d(String tag, String msg)
	 */
	public static int debug(String tag, String msg) {
		int returnValue = 0;
		if (debugEnabled) {
			Log.d("Total", tag + " -- " + msg);
			writeLog(tag + " -- " + msg);
			returnValue = Log.d(tag, msg);
		}
		return returnValue;
	}

	/**
	 * @see android.util.Log#e(String tag, String msg, Throwable e)
	 */
	public static int error(String tag, String msg, Throwable e) {
		int returnValue = 0;
		if (debugEnabled || errorEnabled) {
			Log.e("Total", tag + " -- " + msg, e);
			writeLog(tag + " -- " + msg + " " + e.getMessage());
			returnValue = Log.e(tag, msg, e);
		}
		return returnValue;
	}

	public static int verbose(String tag, String msg) {
		int returnValue = 0;
		if (debugEnabled) {
			Log.v("Total", tag + " -- " + msg);
			writeLog(tag + " -- " + msg);
			returnValue = Log.v(tag, msg);
		}
		return returnValue;
	}

	public static int info(String tag, String msg, Throwable e) {
		int returnValue = 0;
		if (debugEnabled) {
			Log.i("Total", tag + " -- " + msg, e);
			writeLog(tag + " -- " + msg + " " + e.getMessage());
			returnValue = Log.i(tag, msg, e);
		}
		return returnValue;
	}

	private static void writeLog(String logMsg) {
		if (Environment.getExternalStorageDirectory() != null) {
			String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator
					+ "snda" + File.separator + "log";
			File logDir = new File(filePath);
			if (!logDir.isDirectory()) {
				if (!logDir.mkdirs()) {
					logDir.mkdirs();
				}
			}
			try {
				FileWriter out = new FileWriter(filePath + File.separator + "woa.log", true);
				out.write(new Date() + "\n");
				out.write(logMsg + "\n");
				out.close();
			} catch (IOException e) {
				Log.e("crash handler", "load file failed...", e.getCause());
			}
		}
	}
}
