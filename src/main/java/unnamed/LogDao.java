/*
 * Stores per-app statistics counters (show, click, download, effectDown, install) in the "log"
 * table, along with an uploadStatus flag. recordAppAction sets the flag to 1, updateByPackage and
 * resetByPackage set it back to 0, and loadPending returns only rows where it is non-zero.
 * countAppAction adds to counters, and deleteFinished prunes rows. Rows are read through
 * fromCursor and written back through toValues. Every public method is static synchronized on
 * LogDao, so their query-then-update sequences don't interleave with each other.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.LinkedList;
import java.util.List;

public final class LogDao implements BaseColumns {

	private static Integer flag = Integer.valueOf(0);

	private static String DB_NAME= "LogDB";

	/**
	 * _id is never written, so an insert gets a new id from SQLite and an update keeps the
	 * existing one.
	 */
	private static ContentValues toValues(final ViewConfig uploadLog) { // 统计数据类转ContentValues
		final ContentValues contentValues = new ContentValues();
		contentValues.put("appId", Integer.valueOf(uploadLog.getAlphaValue()));
		contentValues.put("packageId", Integer.valueOf(uploadLog.getCount()));
		contentValues.put("packageName", uploadLog.getAlpha());
		contentValues.put("show", uploadLog.getStartX());
		contentValues.put("click", uploadLog.getStartY());
		contentValues.put("download", uploadLog.getEndX());
		contentValues.put("effectDown", uploadLog.getEndY());
		contentValues.put("install", uploadLog.getOffset());
		contentValues.put("uploadStatus", uploadLog.getScale());
		return contentValues;
	}

	/**
	 * Columns are looked up by name, so the query must select every column, as the null projection
	 * in each caller here does.
	 */
	private static ViewConfig fromCursor(final Cursor cursor) {
		final ViewConfig uploadLog = new ViewConfig();
		uploadLog.setDuration(cursor.getInt(cursor.getColumnIndex("_id")));
		uploadLog.setTitle(cursor.getInt(cursor.getColumnIndex("appId")));
		uploadLog.setCount(cursor.getInt(cursor.getColumnIndex("packageId")));
		uploadLog.setTitle(cursor.getString(cursor.getColumnIndex("packageName")));
		uploadLog.setStartX(cursor.getInt(cursor.getColumnIndex("show")));
		uploadLog.setStartY(cursor.getInt(cursor.getColumnIndex("click")));
		uploadLog.setEndX(cursor.getInt(cursor.getColumnIndex("download")));
		uploadLog.setEndY(cursor.getInt(cursor.getColumnIndex("effectDown")));
		uploadLog.setAlpha(cursor.getInt(cursor.getColumnIndex("install")));
		uploadLog.setScale(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
		return uploadLog;
	}

	public static synchronized List loadPending(final Context context) {
		final List result = new LinkedList();
		// Rows qualify when effectDown or download is non-zero. A null cursor yields an empty
		// list, never null.
		final Cursor query = UnionDatabaseHelper.getDatabase(context).query("log", null,
				"effectDown<>? or download<>?", new String[] { String.valueOf(0),
						String.valueOf(0) }, null, null, null);
		if (query != null) {
			while (query.moveToNext()) {
				final ViewConfig fromCursor = fromCursor(query);
				// Of those rows, only ones still flagged for upload are returned.
				if (fromCursor.getScale() != 0) {
					result.add(fromCursor);
				}
			}
			query.close();
			return result;
		}
		return result;
	}

	/**
	 * Removes every row with both effectDown and install at 0, whatever its upload flag.
	 */
	public static synchronized void deleteFinished(final Context context) { // 删除无有效下载且未安装的统计
		UnionDatabaseHelper.getDatabase(context).delete("log",
				"effectDown=? and install=?", new String[]{ String.valueOf(0),
						String.valueOf(0) });
	}

	/**
	 * Same rule as the overload above, limited to one package name.
	 */
	public static synchronized void deleteFinished(final Context context, final String packageName) {
		UnionDatabaseHelper.getDatabase(context).delete("log",
				"packageName=? and effectDown=? and install=?", new String[]{ packageName,
						String.valueOf(0), String.valueOf(0) });
	}

	public static synchronized ViewConfig findByPackage(final Context context, final String packageName) { // 根据包名在数据库查找统计数据
		final Cursor query = UnionDatabaseHelper.getDatabase(context).query("log", null,
				"packageName=?", new String[] { packageName }, null, null, null);
		if (query != null) {
			ViewConfig fromCursor = null;
			// When several rows share the package name the loop leaves the last one. The method
			// returns null when none match or the cursor is null.
			while (query.moveToNext()) {
				fromCursor = fromCursor(query);
			}
			query.close();
			return fromCursor;
		}
		return null;
	}

	/**
	 * Same lookup as findByPackage but keyed by appId, returning the last matching row or null.
	 */
	public static synchronized ViewConfig findByAppId(final Context context, final int appId) {
		final Cursor query = UnionDatabaseHelper.getDatabase(context).query("log", null,
				"appId=?", new String[] { String.valueOf(appId) }, null, null, null);
		if (query != null) {
			ViewConfig fromCursor = null;
			while (query.moveToNext()) {
				fromCursor = fromCursor(query);
			}
			query.close();
			return fromCursor;
		}
		return null;
	}

	/**
	 * scale picks the change to the counter named by alpha: 0 resets it, a value above 1 sets it
	 * to scale, and 1 or any negative value adds one. Example with show at 5: scale 0 gives 0,
	 * scale 3 gives 3, and scale 1 gives 6. An alpha that matches no counter changes none, but the
	 * row is still rewritten.
	 */
	public static synchronized void updateByPackage(final Context context,
	                                                final String packageName, final int scale, final String alpha) { // 更新一个统计值
		final SQLiteDatabase database = UnionDatabaseHelper.getDatabase(context);
		final String[] selectionArgs = { packageName };
		final Cursor query = database.query("log", null, "packageName=?",
				selectionArgs, null, null, null);
		if (query != null) {
			while (query.moveToNext()) {
				final ViewConfig fromCursor = fromCursor(query);
				if (alpha.equals("show")) {
					if (scale == 0) {
						fromCursor.setStartX(0);
					} else if (scale > 1) {
						fromCursor.setStartX(scale + 0);
					} else {
						fromCursor.setStartX(1 + fromCursor.getStartX());
					}
				} else if (alpha.equals("click")) {
					if (scale == 0) {
						fromCursor.setStartY(0);
					} else if (scale > 1) {
						fromCursor.setStartY(scale + 0);
					} else {
						fromCursor.setStartY(1 + fromCursor.getStartY());
					}
				} else if (alpha.equals("download")) {
					if (scale == 0) {
						fromCursor.setEndX(0);
					} else if (scale > 1) {
						fromCursor.setEndX(scale + 0);
					} else {
						fromCursor.setEndX(1 + fromCursor.getEndX());
					}
				} else if (alpha.equals("effectDown")) {
					if (scale == 0) {
						fromCursor.setEndY(0);
					} else if (scale > 1) {
						fromCursor.setEndY(scale + 0);
					} else {
						fromCursor.setEndY(1 + fromCursor.getEndY());
					}
				} else if (alpha.equals("install")) {
					if (scale == 0) {
						fromCursor.setAlpha(0);
					} else if (scale > 1) {
						fromCursor.setAlpha(scale + 0);
					} else {
						fromCursor.setAlpha(1 + fromCursor.getOffset());
					}
				}
				// Every rewrite clears uploadStatus. The update matches all rows with this package
				// name, so with duplicates the values built from the last row end up in all of
				// them.
				fromCursor.setScale(0);
				database.update("log", toValues(fromCursor), "packageName=?", selectionArgs);
			}
			query.close();
		}
	}

	/**
	 * Zeroes show, click, download and uploadStatus but leaves effectDown and install untouched,
	 * so deleteFinished removes the row only if those two are already 0.
	 */
	public static synchronized void resetByPackage(final Context context, final String packageName) { // 重置一个应用的多项统计数值
		final SQLiteDatabase database = UnionDatabaseHelper.getDatabase(context);
		final String[] selectionArgs = { packageName };
		final Cursor query = database.query("log", null, "packageName=?",
				selectionArgs, null, null, null);
		if (query != null) {
			while (query.moveToNext()) {
				final ViewConfig fromCursor = fromCursor(query);
				fromCursor.setStartX(0);
				fromCursor.setStartY(0);
				fromCursor.setEndX(0);
				fromCursor.setScale(0);
				database.update("log", toValues(fromCursor), "packageName=?", selectionArgs);
			}
			query.close();
		}
	}

	/**
	 * actionValue is the appId used to find rows. In an existing row, the counter named by alpha
	 * is replaced by initialValue when that is positive and kept otherwise. For example, click at
	 * 2 becomes 7 for initialValue 7 but stays 2 for 0. Either way the row is flagged for upload.
	 */
	public static synchronized void recordAppAction(final Context context,
	                                                final int actionValue, final int initialValue,
	                                                final int packageId, final String packageName, final String alpha) { // 记录统计
		final String[] where = { String.valueOf(actionValue) };
		final SQLiteDatabase database = UnionDatabaseHelper.getDatabase(context);
		final Cursor query = database.query("log", null, "appId=?", where, null, null,
				null);
		if (query != null) {
			if (query.getCount() > 0) {
				while (query.moveToNext()) {
					final ViewConfig fromCursor = fromCursor(query);
					// The stored package name is filled in only when it is missing.
					if (fromCursor.getAlpha() == null) {
						fromCursor.setTitle(packageName);
					}
					// A packageId of -1 means unknown: a stored -1 is replaced only by a real id,
					// and a stored real id is never overwritten.
					if (packageId != -1 && fromCursor.getCount() == -1) {
						fromCursor.setCount(packageId);
					}
					if (alpha.equals("show")) {
						fromCursor.setStartX(initialValue > 0 ? 0 + initialValue : fromCursor.getStartX());
					} else if (alpha.equals("click")) {
						fromCursor.setStartY(initialValue > 0 ? 0 + initialValue : fromCursor.getStartY());
					} else if (alpha.equals("download")) {
						fromCursor.setEndX(initialValue > 0 ? 0 + initialValue : fromCursor.getEndX());
					} else if (alpha.equals("effectDown")) {
						fromCursor.setEndY(initialValue > 0 ? 0 + initialValue : fromCursor.getEndY());
					} else if (alpha.equals("install")) {
						fromCursor.setAlpha(initialValue > 0 ? 0 + initialValue : fromCursor.getOffset());
					}
					fromCursor.setScale(1);
					// The update matches every row with this appId, so duplicates all receive the
					// values built from the current row.
					database.update("log", toValues(fromCursor), "appId=?", where);
					continue;
				}
			} else {
				// When no row exists for this appId, a new one is inserted with initialValue
				// copied as-is, even 0 or negative, into the named counter, and with uploadStatus
				// 1.
				final ViewConfig viewConfig = new ViewConfig();
				if (alpha.equals("show")) {
					viewConfig.setStartX(initialValue);
				} else if (alpha.equals("click")) {
					viewConfig.setStartY(initialValue);
				} else if (alpha.equals("download")) {
					viewConfig.setEndX(initialValue);
				} else if (alpha.equals("effectDown")) {
					viewConfig.setEndY(initialValue);
				} else if (alpha.equals("install")) {
					viewConfig.setAlpha(initialValue);
				}
				if (viewConfig.getAlpha() == null) {
					viewConfig.setTitle(packageName);
				}
				if (packageId != -1 && viewConfig.getCount() == -1) {
					viewConfig.setCount(packageId);
				}
				viewConfig.setTitle(actionValue);
				viewConfig.setScale(1);
				database.insert("log", null, toValues(viewConfig));
			}
			query.close();
		}
	}

	/**
	 * Adds one to the counter named by alpha in the row for this appId, or inserts a row whose
	 * counter starts at 1 when none exists. Unlike recordAppAction, it leaves uploadStatus on
	 * existing rows as it was.
	 */
	public static synchronized void countAppAction(final Context context, final int packageId,
	                                               final int appId, String packageName, String alpha) { // 累加一次统计
		final SQLiteDatabase database = UnionDatabaseHelper.getDatabase(context);
		final String[] selectionArgs = { String.valueOf(appId) };
		final Cursor query = database.query("log", null, "appId=?", selectionArgs, null, null,
				null);
		if (query != null) {
			if (query.getCount() > 0) {
				while (query.moveToNext()) {
					final ViewConfig fromCursor = fromCursor(query);
					if (alpha.equals("show")) {
						fromCursor.setStartX(1 + fromCursor.getStartX());
					} else if (alpha.equals("click")) {
						fromCursor.setStartY(1 + fromCursor.getStartY());
					} else if (alpha.equals("download")) {
						fromCursor.setEndX(1 + fromCursor.getEndX());
					} else if (alpha.equals("effectDown")) {
						fromCursor.setEndY(1 + fromCursor.getEndY());
					} else if (alpha.equals("install")) {
						fromCursor.setAlpha(1 + fromCursor.getOffset());
					}
					database.update("log", toValues(fromCursor), "appId=?", selectionArgs);
					continue;
				}
			} else {
				final ViewConfig viewConfig = new ViewConfig();
				viewConfig.setTitle(appId);
				viewConfig.setCount(packageId);
				viewConfig.setTitle(packageName);
				if (alpha.equals("show")) {
					viewConfig.setStartX(1);
				} else if (alpha.equals("click")) {
					viewConfig.setStartY(1);
				} else if (alpha.equals("download")) {
					viewConfig.setEndX(1);
				} else if (alpha.equals("effectDown")) {
					viewConfig.setEndY(1);
				} else if (alpha.equals("install")) {
					viewConfig.setAlpha(1);
				}
				// An alpha that matches no counter still inserts a row, with every counter left at
				// its default.
				database.insert("log", null, toValues(viewConfig));
			}
			query.close();
		}
	}
}
