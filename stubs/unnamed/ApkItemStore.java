/*
 * Stand-in for the 360 Union SDK's app store (obfuscated class of the SDK, not shipped in this repo):
 * keeps the recommended apps and their download / install state in table "app" of union.db
 * (UnionDatabaseHelper). Download states as AppStatusNotifier sends them: 0 done, 1 downloading,
 * 2 not started, 3 cancelled, 4 failed.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class ApkItemStore {
	private static final int MAX_RETRIES = 3;

	public static synchronized void loadStore(Context context) {
		UnionDatabaseHelper.getDatabase(context);
	}

	public static synchronized boolean isStored(Context context, int appId) {
		return count(context, "appId=?", new String[] { String.valueOf(appId) }) > 0;
	}

	public static synchronized void save(Context context, ApkRecord record) {
		ContentValues values = new ContentValues();
		values.put("appId", record.getAppId());
		values.put("appName", record.getAppName());
		values.put("packageName", record.getPkgName());
		values.put("versionName", record.getVersion());
		values.put("downloadStatus", record.getKind());
		values.put("uploadStatus", record.getState());
		values.put("installStatus", 0);
		values.put("retryTimes", 0);
		UnionDatabaseHelper.getDatabase(context).insert("app", null, values);
	}

	public static synchronized void setStatus(Context context, int appId, int status) {
		ContentValues values = new ContentValues();
		values.put("downloadStatus", status);
		if (status == 0) {
			values.put("downloadTime", String.valueOf(System.currentTimeMillis()));
		}
		UnionDatabaseHelper.getDatabase(context).update("app", values, "appId=?",
				new String[] { String.valueOf(appId) });
	}

	public static synchronized void setStatus(Context context, String pkgName) {
		ContentValues values = new ContentValues();
		values.put("installStatus", 1);
		values.put("installTime", String.valueOf(System.currentTimeMillis()));
		UnionDatabaseHelper.getDatabase(context).update("app", values, "packageName=?",
				new String[] { pkgName });
	}

	public static synchronized boolean isAvailable(Context context) {
		return count(context, "downloadStatus=?", new String[] { "1" }) > 0;
	}

	public static synchronized boolean isPending(Context context) {
		return count(context, "downloadStatus=? and installStatus=?", new String[] { "0", "0" }) > 0;
	}

	public static synchronized boolean hasRunningTasks(Context context) {
		return count(context, "downloadStatus=?", new String[] { "1" }) > 0;
	}

	public static synchronized List loadAll(Context context) {
		List result = new ArrayList();
		Cursor cursor = UnionDatabaseHelper.getDatabase(context).query("app", null, null, null, null,
				null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ApkRecord record = new ApkRecord();
				record.setAppId(cursor.getInt(cursor.getColumnIndex("appId")));
				record.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
				record.setPkgName(cursor.getString(cursor.getColumnIndex("packageName")));
				record.setVersion(cursor.getString(cursor.getColumnIndex("versionName")));
				record.setKind(cursor.getInt(cursor.getColumnIndex("downloadStatus")));
				record.setState(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
				result.add(record);
			}
			cursor.close();
		}
		return result;
	}

	public static synchronized void removeByPackage(Context context, String pkgName) {
		UnionDatabaseHelper.getDatabase(context).delete("app", "packageName=?", new String[] { pkgName });
	}

	public static synchronized boolean isDownloadable(Context context, int appId) {
		SQLiteDatabase db = UnionDatabaseHelper.getDatabase(context);
		String[] args = { String.valueOf(appId) };
		Cursor cursor = db.query("app", new String[] { "retryTimes" }, "appId=?", args, null, null, null);
		int retries = MAX_RETRIES;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				retries = cursor.getInt(0);
			}
			cursor.close();
		}
		if (retries >= MAX_RETRIES) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("retryTimes", retries + 1);
		db.update("app", values, "appId=?", args);
		return true;
	}

	private static int count(Context context, String where, String[] args) {
		Cursor cursor = UnionDatabaseHelper.getDatabase(context).query("app", new String[] { "_id" }, where,
				args, null, null, null);
		if (cursor == null) {
			return 0;
		}
		int n = cursor.getCount();
		cursor.close();
		return n;
	}
}
