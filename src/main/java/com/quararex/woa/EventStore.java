/*
 * Keeps message bodies in a SQLite table, msg_body_record, in a database file under the app's
 * files directory, so they can be read back, retried and removed. Each public method gets the path
 * from getDbPath, opens the database, runs one statement and closes the database in a finally
 * block, so no connection is held between calls. saveRecord and incrementTrySendTimes create the
 * table when a probe SELECT fails. deleteRecord instead returns quietly, and getAllRecords returns
 * an empty list. Every failure is logged through LoginCallback and never thrown to the caller.
 */
package com.quararex.woa;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import com.quararex.login.LoginCallback;
import com.quararex.login.StringUtils;

/**
 * 操作消息日志的工具类
 */
public final class EventStore {

	/**
	 * 获取数据库路径
	 */
	private static String getDbPath(final Context context) {
		// A null context leaves the path empty, and callers pass it on unchanged; whatever opening
		// it throws is caught and logged by them.
		String dbPath = "";
		if (context != null) {
			dbPath = context.getFilesDir().getPath() + "/snda_woa_dc.db";
		}
		LoginCallback.info("MessageBodyRecordUtil", "datacollection database path = " + dbPath);
		return dbPath;
	}

	/**
	 * 保存一条日志信息
	 * <ul>
	 * <li>如果没有 msg_body_record 表则创建之</li>
	 * <li>trySendTimes 一开始的值为 0,表示从未尝试发送过</li>
	 * </ul>
	 * 
	 * @param bodyContent 消息内容
	 */
	public static void saveRecord(final Context context, final String bodyContent) {
		LoginCallback.info("MessageBodyRecordUtil", "保存日志信息: " + bodyContent);

		String dbPath = getDbPath(context);
		SQLiteDatabase db = null;
		final String selectSql = "SELECT * FROM msg_body_record";
		// 创建表的 SQL
		final String createTableSql = " CREATE TABLE msg_body_record"
				+ " (id INTEGER PRIMARY KEY autoincrement, "
				+ "bodyContent TEXT, "
				+ "trySendTimes INTEGER) ";
		final String sql = "INSERT INTO msg_body_record"
				+ " (bodyContent, trySendTimes"
				+ ") VALUES" + "(?, 0)";
		// Null or empty bodies, as StringUtils.isEmpty judges them, are dropped without opening
		// the database.
		if (!StringUtils.isEmpty(bodyContent)) {
			try {
				db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
				// The SELECT only probes whether the table exists; an exception here is taken to
				// mean it is missing, so the table is created before the insert runs.
				try {
					db.rawQuery(selectSql, null);
				} catch (Exception ex) {
					try {
						db.execSQL(createTableSql);
					} catch (Exception e) {
						LoginCallback.error("MessageBodyRecordUtil", "创建表 msg_body_record 发生异常", ex);
						// Returning here still runs the finally block below, so the database is
						// closed.
						return;
					}
				}
				// Only bodyContent is bound; trySendTimes is fixed at 0 by the SQL, and id comes
				// from autoincrement, so the first row on a fresh table gets id 1.
				db.execSQL(sql, new Object[]{bodyContent});

				LoginCallback.info("MessageBodyRecordUtil", "保存日志信息: " + bodyContent + " 成功");
			} catch (Exception e) {
				LoginCallback.error("MessageBodyRecordUtil", "保存日志信息发生异常：", e);
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 删除一条日志信息
	 * 
	 * @param msgId 消息 id
	 */
	public static void deleteRecord(final Context context, final int msgId) {
		SQLiteDatabase db = null;
		String dbPath = getDbPath(context);
		LoginCallback.info("MessageBodyRecordUtil", "删除日志信息: " + msgId);
		final String sql = "DELETE FROM msg_body_record WHERE "
				+ "id=?";
		try {
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			// With no table there is nothing to delete, so the method returns without a log line;
			// finally still closes the database.
			try {
				db.rawQuery("SELECT * FROM msg_body_record", null);
			} catch (Exception ex) {
				return;
			}
			// An id that matches no row deletes nothing, yet success is still logged.
			db.execSQL(sql, new Object[]{msgId});

			LoginCallback.info("MessageBodyRecordUtil", "删除日志信息: " + msgId + " 成功");
		} catch (Exception e) {
			LoginCallback.error("MessageBodyRecordUtil", "删除日志信息发生异常：", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 获取所有的日志信息内容
	 */
	public static List getAllRecords(final Context context) {
		LoginCallback.info("MessageBodyRecordUtil", "获取所有日志信息");

		// The list starts empty, so a missing table or any other exception returns an empty list
		// rather than null.
		List<MessageBodyRecord> result = new ArrayList<MessageBodyRecord>(0);
		String dbPath = getDbPath(context);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			cursor = db.rawQuery("SELECT * FROM msg_body_record ORDER BY id", null);
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String bodyContent =
						cursor.getString(cursor.getColumnIndex("bodyContent"));
				int trySendTimes =
						cursor.getInt(cursor.getColumnIndex("trySendTimes"));

				MessageBodyRecord record = new MessageBodyRecord();
				record.setId(id);
				record.setBodyContent(bodyContent);
				record.setTrySendTimes(trySendTimes);

				result.add(record);
			}

			LoginCallback.info("MessageBodyRecordUtil", "获取所有日志信息成功, 列表: " + result);
		} catch (Exception e) {
			LoginCallback.error("MessageBodyRecordUtil", "获取所有日志信息发生异常：", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return result;
	}

	/**
	 * 记录一次尝试提交
	 */
	public static void incrementTrySendTimes(final Context context, final int id) {
		LoginCallback.info("MessageBodyRecordUtil", "修改日志信息: " + id + " 的尝试提交次数");

		String dbPath = getDbPath(context);
		SQLiteDatabase db = null;

		final String selectSql = "SELECT * FROM msg_body_record";
		// 创建表的 SQL
		final String createTableSql = " CREATE TABLE msg_body_record"
				+ " (id INTEGER PRIMARY KEY autoincrement, "
				+ "bodyContent TEXT, "
				+ "trySendTimes INTEGER) ";
		// id is an int, so concatenating it adds only digits; the count is raised inside SQL, for
		// example 2 becomes 3 without reading it first.
		final String sql = "UPDATE msg_body_record SET trySendTimes"
				+ "=trySendTimes" + "+1" + " where id=" + id;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			// Same probe and create step as saveRecord, so an update on a fresh database leaves an
			// empty table and changes no row.
			try {
				db.rawQuery(selectSql, null);
			} catch (Exception ex) {
				try {
					db.execSQL(createTableSql);
				} catch (Exception e) {
					LoginCallback.error("MessageBodyRecordUtil", "创建表 msg_body_record 发生异常", ex);
					return;
				}
			}
			// An unknown id updates no row, yet success is still logged.
			db.execSQL(sql);

			LoginCallback.info("MessageBodyRecordUtil", "修改日志信息: " + id + " 的尝试提交次数 成功");
		} catch (Exception e) {
			LoginCallback.error("MessageBodyRecordUtil", "修改日志信息: " + id + " 的尝试提交次数发生异常：", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

}
