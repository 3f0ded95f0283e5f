/*
 * Opens a SQLite database with an app table of per-app download, install and upload state and a
 * log table of per-app show, click, download and install fields, through one lazily created
 * helper. getDatabase is synchronized so concurrent first calls share a single helper.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UnionDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "union.db";

	private static final int DATABASE_VERSION = 4;

	public static SQLiteDatabase database;

	public static UnionDatabaseHelper instance;

	private UnionDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized SQLiteDatabase getDatabase(Context context) {
		if (database != null) {
			return database;
		}
		if (instance == null) {
			instance = new UnionDatabaseHelper(context);
		}
		return instance.getWritableDatabase();
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE app ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT "
				+ ",appId INTEGER"
				+ ",appName TEXT"
				+ ",packageName TEXT"
				+ ",versionName TEXT"
				+ ",downloadStatus INTEGER"
				+ ",downloadTime TEXT"
				+ ",installStatus INTEGER"
				+ ",uploadStatus INTEGER"
				+ ",retryTimes INTEGER"
				+ ",installTime TEXT"
				+ ");");
		db.execSQL("CREATE TABLE log ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT "
				+ ",packageId INTEGER"
				+ ",appId INTEGER"
				+ ",packageName TEXT"
				+ ",uploadStatus INTEGER"
				+ ",show INTEGER"
				+ ",click INTEGER"
				+ ",download INTEGER"
				+ ",effectDown INTEGER"
				+ ",install INTEGER"
				+ ");");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade from a version other than 4 drops both tables and recreates them, so stored
		// rows are lost; e.g. moving from 3 to 4 starts with empty tables.
		if (oldVersion != 4) {
			db.execSQL("DROP TABLE IF EXISTS app");
			db.execSQL("DROP TABLE IF EXISTS log");
			onCreate(db);
		}
	}

}
