/*
 * Exposes one local SQLite database to the rest of the app as a content provider, treating the URI
 * path as a table name. onCreate picks a storage directory only to decide whether the shelf starts
 * with defaults, then opens the database. openDatabase either opens the existing local file,
 * copies a backup from the book cache directory, or builds the full schema, and then applies
 * stepwise migrations up to version 95. Each data method reopens the database when it is null or
 * closed. delete, insert, update, the command channel and opening all take one static lock; query
 * does not. delete also works as a command channel: a path such as execsql or beginTransaction
 * runs that action instead of deleting rows.
 */
package com.jaltelio.QDReader.DataAccess;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import com.jaltelio.QDReader.util.DbFileCopier;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.io.File;
import java.io.IOException;

public class DBContentProvider extends ContentProvider{
	/**
	 * Single handle shared by every provider call; it is opened lazily by openDatabase and may be
	 * closed by the closedb command, after which the next call reopens it.
	 */
	private SQLiteDatabase database;
	/**
	 * Static, so one monitor serializes opening, writes and commands across all instances of this
	 * class in the process.
	 */
	private static Object dbLock = new Object();

	@Override
	public boolean onCreate() {
		//通过判断是否存在sdcard的根目录判断有没有sdcard
		BaseApplication baseApp = (BaseApplication)getContext().getApplicationContext();

		// Later checks overwrite earlier ones, so the last writable match wins: /sdcard, then
		// /mnt/sdcard, then, if external storage is mounted, /mnt/flash or the external storage
		// directory. If both /sdcard and /mnt/flash are writable, the result is
		// /mnt/flash/QDReader/.
		String sdcardPath = null;
		File file=new File("/sdcard");    
		if(file.exists() && file.canWrite()){    
		    sdcardPath = "/sdcard/QDReader/";
		}     
		file=new File("/mnt/sdcard");    
		if(file.exists() && file.canWrite()) {
			sdcardPath = "/mnt/sdcard/QDReader/";  
		}
		//相对不同的sdcard路径
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {   
		    // has SDCard  
			File flashFile = new File("/mnt/flash");
		    // Consulted only when /mnt/flash is missing or not writable.
		    File externalBook = Environment.getExternalStorageDirectory();
		    if (flashFile.exists() && flashFile.canWrite()) { 
		        sdcardPath = "/mnt/flash/QDReader/";
		    } else if (externalBook.exists() && externalBook.canWrite()) {  
		    	sdcardPath = externalBook.getAbsolutePath() + "/QDReader/"; 
		    }  
		}
		
		//即没有sdcard，又没有目录型的sdcard
		boolean isFirst = true;
		// Reached when no candidate was writable; the app's internal files directory stands in,
		// and any file already there marks a returning user.
		if (sdcardPath == null || sdcardPath.length() == 0)
		{
		    sdcardPath = baseApp.getFilesDir().getAbsolutePath() + "/";
		    File dir = new File(sdcardPath); 
		    File[] files = dir.listFiles();
		    // A directory holding even one file sets isFirst to false.
		    if(files.length > 0){
		    	isFirst = false;
		    }
		}
		else
		{
			// With external storage, an existing QDReader directory means the app has run before.
			File sdcardDir = new File(sdcardPath); 
			if(sdcardDir.exists())
			{
				isFirst = false;
			}
		}
		// true means neither check found earlier data, so the application treats the shelf as new.
		baseApp.newShelfDefault = isFirst;
		
		// Opens eagerly so the first query does not pay for schema creation or copying; onCreate
		// reports success even if opening failed.
		openDatabase();
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) 
	{
		// Guards against a handle closed by the closedb command or never opened.
		if(database == null || !database.isOpen()) 
		{
			openDatabase();
		}
		
		// Every slash is stripped, so "/book" gives "book" and "/a/b" gives "ab"; only
		// single-segment paths map cleanly to a table.
		String tableName = uri.getPath().replaceAll("/", "");
		
		// The table name is tested as a command and the selection is used as its argument. For
		// example, path "/execsql" with selection "DELETE FROM searchkey" runs that SQL and
		// reports 0 rows deleted.
		if (executeCommand(tableName, selection))
			return 0;
		
		long startTime = System.currentTimeMillis();
		int delCnt = 0;
		synchronized (dbLock)
		{
			// Returns the number of rows removed; the lock keeps it from interleaving with other
			// writes or commands.
			delCnt = database.delete(tableName, selection ,selectionArgs);
		}
		long endTime = System.currentTimeMillis()-startTime;
		String log = "耗时:"+endTime+"ms，删除了:"+uri+",selection:"+selection;

		return delCnt;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME types are declared; every URI maps to null.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) 
	{
		if(database == null || !database.isOpen())
		{
			openDatabase();
		}
		// Same slash-stripping as delete, but insert has no command handling, so "/execsql" here
		// is treated as a table name.
		String tableName = uri.getPath().replaceAll("/", "");
		long startTime = System.currentTimeMillis();
		long id = 0;
		synchronized (dbLock)
		{
			// SQLiteDatabase.insert returns -1 on failure rather than throwing.
			id = database.insert(tableName, null, values);
		}
		long endTime = System.currentTimeMillis()-startTime;
		String log = "耗时:"+endTime+"ms，插入了:"+uri+",value:"+values.toString();

		// Only a positive row id produces a URI; failure (-1) and 0 both return null.
		if (id > 0) 
		{
			BaseApplication baseApp = (BaseApplication)getContext().getApplicationContext();
			// The app's content URI string is joined directly to the table name, then the id is
			// appended as a final path segment, so id 7 in book yields that prefix followed by
			// "book/7".
			Uri insertUri = ContentUris.withAppendedId(Uri.parse(baseApp.getContentUri()+tableName), id);
			return insertUri;
			
		}
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, 
			String selection, String[] selectionArgs, 
			String sortOrder) 
	{
		if(database == null || !database.isOpen()) 
		{
			openDatabase();
		}
		long startTime = System.currentTimeMillis();
		// Runs without dbLock and with no grouping or having clause; the caller owns the returned
		// cursor and must close it.
		Cursor cursor = database.query(
				uri.getPath().replaceAll("/", ""), projection, selection, 
				selectionArgs, null, null, sortOrder);
		long endTime = System.currentTimeMillis()-startTime;
		// getCount makes the cursor fill its window, so the query is actually run here before the
		// cursor is returned.
		String log = "耗时:"+endTime+"ms，查询了:"+uri+",cnt:"+cursor.getCount()+",selection:"+selection;

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, 
			String selection, String[] selectionArgs) 
	{
		if(database == null || !database.isOpen())
		{
			openDatabase();
		}
		String tableName = uri.getPath().replaceAll("/", "");
		
		long startTime = System.currentTimeMillis();
		int updateCnt = 0;
		synchronized (dbLock)
		{
			// Returns the number of rows changed.
			updateCnt = database.update(tableName, values, selection, selectionArgs);
		}
		long endTime = System.currentTimeMillis()-startTime;
		String log = "耗时:"+endTime+"ms,更新了:" + uri + ",selection:"
				+ selection + ",value:" + values.toString();

		return updateCnt;
	}
	

	/**
	 * command is the slash-stripped table name and sql is the delete selection; names are matched
	 * case-insensitively. It returns true when the name is recognized, so delete skips the real
	 * deletion, and false otherwise. A transaction takes three separate delete calls,
	 * beginTransaction, setTransactionSuccessful, then endTransaction, all on the same thread,
	 * because SQLiteDatabase binds a transaction to the thread that began it.
	 */
	private boolean executeCommand(String command,String sql)
	{
		long startTime = System.currentTimeMillis();
		if (command.equalsIgnoreCase("execsql"))
		{
			synchronized (dbLock)
			{
				// The selection string is executed as a full statement; execSQL returns no row
				// count, so delete reports 0.
				database.execSQL(sql);
			}
			long endTime = System.currentTimeMillis()-startTime;
			String log = "耗时:"+endTime+"ms,sql:"+sql;
			return true;
		
		}
		else if (command.equalsIgnoreCase("beginTransaction"))
		{
			synchronized (dbLock)
			{
				// Opens a transaction that stays open until an endTransaction command arrives from
				// this thread.
				database.beginTransaction();
			}
			long endTime = System.currentTimeMillis()-startTime;
			String log = "耗时:"+endTime+"ms,beginTransaction";
			return true;
		}
		else if (command.equalsIgnoreCase("setTransactionSuccessful"))
		{
			synchronized (dbLock)
			{
				// Marks the open transaction to commit at endTransaction; without this call,
				// endTransaction rolls back.
				database.setTransactionSuccessful();
			}
			long endTime = System.currentTimeMillis()-startTime;
			String log = "耗时:"+endTime+"ms,setTransactionSuccessful";
			return true;
		}
		else if (command.equalsIgnoreCase("endTransaction"))
		{
			synchronized (dbLock)
			{
				try {
					// Errors are printed and swallowed, such as the IllegalStateException thrown
					// when no transaction is open.
					database.endTransaction();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			long endTime = System.currentTimeMillis()-startTime;
			String log = "耗时:"+endTime+"ms,endTransaction";
			return true;
		}
		else if (command.equalsIgnoreCase("closedb"))
		{
			// Closing is skipped when the handle is absent or already closed; the next data call
			// reopens it through openDatabase.
			if (database != null && database.isOpen())
			{
				try {
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			long endTime = System.currentTimeMillis()-startTime;
			String log = "耗时:"+endTime+"ms,关闭数据库";
			
			startTime = System.currentTimeMillis();
			BaseApplication baseApp = (BaseApplication)getContext().getApplicationContext();
			// After a close, the database file is complete on disk, so it can be copied. It is
			// written to the same book cache path that openDatabase reads from when the local file
			// is missing, but only when there are no bundled books.
			if(!baseApp.hasBundledBooks()){
				// "QDReader" is appended to the directory path with no separator added.
				File dir = new File(baseApp.getBookCache().getDirectoryPath() + "QDReader");
				DbFileCopier.copyFile(getContext().getDatabasePath("QDReader"), dir, true);
				endTime = System.currentTimeMillis()-startTime;
				log = "耗时:"+endTime+"ms,数据库文件copy到sdcard";
			}
			return true;
		}
		return false;
	}
	
	private void openDatabase() {
		// The whole open runs under the lock and rechecks the handle inside it, so callers racing
		// after a close open the database only once.
		synchronized (dbLock)
		{
			long startTime = System.currentTimeMillis();

			if (database == null || !database.isOpen())
			{
				BaseApplication baseApp = (BaseApplication) getContext().getApplicationContext();
				try {
					// Backup location, the same path the closedb command copies to.
					File sourceFile = new File(baseApp.getBookCache().getDirectoryPath() + "QDReader");
					File dbFile = getContext().getDatabasePath("QDReader");
					String path = dbFile.getParent();
					File dir = new File(path);
					// The parent directory must exist before the copy or createNewFile below can
					// write the file.
					if (!dir.exists()) 
					{
						dir.mkdirs();
					}

					//判断是否需要进行copy数据库
					if (dbFile.exists()) 
					{
						//本地目录已存在数据库，直接打开
						database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
					}
					else if(sourceFile.exists() && sourceFile.length() > 10*1024 && !baseApp.hasBundledBooks())
					{
						//sd有数据库文件，拷贝到本地并打开
						DbFileCopier.copyFile(sourceFile, dbFile, true); 
						
						// Reached only when there is no local file, the backup is larger than
						// 10*1024 = 10240 bytes and there are no bundled books; a backup of 10240
						// bytes or less falls through to a fresh schema.
						database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
					} 
					else
					{
						// Creates an empty file, which openOrCreateDatabase then treats as a new
						// database.
						if(!dbFile.exists()){
							try {
								dbFile.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						
						try 
						{
							database = SQLiteDatabase.openOrCreateDatabase(dbFile,null);
							// The fresh book table already includes every column the migrations
							// below add, so the migration steps are skipped for new installs.
							String tableBook = "create table book (BookId  integer primary key autoincrement,QDBookId integer, BookName text, Cover text, "
									+ "FilePath text, Position integer,Position2 integer, Type text,FileSize integer,LastReadTime integer,LastReadChapter text,"
									+ "ReadPercent float,CategoryId integer,Author text,QDUserId integer,BookStatus text,Status integer,LastChapterId integer,"
									+ "LocalLastChapterId integer,LocalLastChapterName text,LocalLastChapterTime integer,LocalLastVipChapterId integer,LocalLastVipChapterName text,LocalLastVipChapterTime integer,"
									+ "UpdateNotify integer,BookNamePinyin text,AuthorPinyin text,Position3 integer,IsGeneratedChapter integer,UnReadChapter integer,IscanPraise integer,EnableBookUnitLease integer,EnableBookUnitBuy integer,"
									+ "LastRentExpiredTime integer,UnBuyUnit integer,SignStatus text,RpId integer,FromSource text,LastChapterTime integer,HasNew integer,CategoryType integer);";
							database.execSQL(tableBook);
							
							// Same columns as book; "if not exists" makes it a no-op when the
							// table is already present.
							String tableHisBook = "create table if not exists history_book  (BookId  integer primary key autoincrement,QDBookId integer, BookName text, Cover text, "
									+ "FilePath text, Position integer,Position2 integer, Type text,FileSize integer,LastReadTime integer,LastReadChapter text,"
									+ "ReadPercent float,CategoryId integer,Author text,QDUserId integer,BookStatus text,Status integer,LastChapterId integer,"
									+ "LocalLastChapterId integer,LocalLastChapterName text,LocalLastChapterTime integer,LocalLastVipChapterId integer,LocalLastVipChapterName text,LocalLastVipChapterTime integer,"
									+ "UpdateNotify integer,BookNamePinyin text,AuthorPinyin text,Position3 integer,IsGeneratedChapter integer,UnReadChapter integer,IscanPraise integer,EnableBookUnitLease integer,EnableBookUnitBuy integer,"
									+ "LastRentExpiredTime integer,UnBuyUnit integer,SignStatus text,RpId integer,FromSource text,LastChapterTime integer,HasNew integer,CategoryType integer);";
							database.execSQL(tableHisBook);

							String tableSetting = "create table setting (Key text primary key ,Value text);";
							database.execSQL(tableSetting);

							String tableBookMark = "create table bookmark (Id integer primary key autoincrement,BookId integer,Description text,Position integer,Position2 integer,CreateTime integer,ReadPercent float);";
							database.execSQL(tableBookMark);

							String tableCategory = "create table category (Id integer primary key autoincrement,Name text,Expand integer,CreateTime integer,ShowOrder integer);";
							database.execSQL(tableCategory);

							String tableDownload = "create table download (Id integer primary key autoincrement,Url text,CreateTime integer,ContentLength integer,Position integer,Name text,Status integer,FilePath text)";
							database.execSQL(tableDownload);

							String tableTxtChapter = "create table txtchapter (ChapterId integer primary key autoincrement,BookId integer,Position integer,ChapterName text)";
							database.execSQL(tableTxtChapter);

							String tableMessage = "create table message (NotifyId integer primary key ,Message text,Key text,Value text,Type integer,CreateTime integer)";
							database.execSQL(tableMessage);

							database.execSQL("create table searchkey (keyword text primary key)");

							database.execSQL("create table networktraffic (TrafficId integer primary key autoincrement,CreateDate text,Send integer,Recv integer,SendWifi integer,RecvWifi integer)");

							database.execSQL("create table autobuy (qdbookid integer primary key,isautobuy integer)");

							database.execSQL("create table buyedchapterlist (id integer primary key,qdbookid integer,content text,time integer,QDUserId integer)");

							database.execSQL("create table user (QDUserId integer primary key,UserToken text,CmfuToken text,SinaToken text,TencentToken text,SinaOverdueTime integer,TencentOverdueTime integer,CategoryName text)");

							database.execSQL("create table mm_iap(Id integer primary key autoincrement,OrderId text,Paycode text,OrderTime text,MobileCharge integer,Status integer,LeftTime text,TradeId text);");

							database.execSQL("create table scan_record(QdBookId integer primary key autoincrement,BookName text,Author text,CategoryName text,SubCategoryName text,IsVIP integer,ScanTime integer);");
							
							database.execSQL("create table praise(Id integer primary key autoincrement,QDBookId integer,QDUserId integer,ChapterId integer,Status integer,CreateTime integer);");
							// Index on praise lookups by book and status; it must follow the table
							// creation.
							database.execSQL("CREATE INDEX praise_idx ON praise(QDBookId ASC,Status ASC);");
							
							database.execSQL("create table shake_record(QdBookId integer primary key autoincrement,BookName text,AuthorName text,CategoryName text,RecommendReason text,BookStatus text,AuthorId integer,ImageStatus integer,LastUpdateChapterID integer,LastUpdateChapterName text,LastChapterUpdateTime integer,IsVip integer,LastVipUpdateChapterId integer,LastVipUpdateChapterName text,LastVipChapterUpdateTime integer,ScanTime integer);");
							
							database.execSQL("create table CPAItem(packagename text primary key ,status integer);");
							
							database.execSQL("create table BookDeleteLog(QDUserId integer , QDBookId integer , LogTime integer);");
							database.execSQL("create table userextra(QDUserId integer , Key text ,Value text);");
							
							// Composite index on book by user then book id, created only after the
							// book table exists.
							database.execSQL("CREATE INDEX book_qduserid_idx ON book(QDUserId ASC,QDBookId ASC);");
							
							database.execSQL("create table localbooks(qdbookid integer primary key autoincrement );");

							database.execSQL("create table offline_click(qdbookid integer primary key autoincrement)");
							
							// Setting 95 here makes every migration block below skip. If any
							// statement above throws first, the version stays 0 and all migration
							// blocks run, and each ALTER on an existing column throws and is
							// caught.
							database.setVersion(95); //所有表建立完成，把版本号设置为当前版本
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
										
					try {
						// With synchronous off, SQLite stops waiting for writes to reach the disk,
						// trading durability on power loss for speed. This runs on every open,
						// whatever path produced the file.
						database.execSQL("PRAGMA synchronous = OFF;");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					//版本迁移
					int version = database.getVersion();
					// Blocks are cumulative: each runs when the stored version is at or below its
					// threshold. A copied database at version 63 therefore skips the autobuy block
					// (≤59) but runs UnReadChapter (≤63) and every later block. Each block has its
					// own try, so one failure does not stop the rest.
					if(version <= 37)
					{
						try {
							database.execSQL("ALTER TABLE category ADD COLUMN Expand integer");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 40)
					{
						try {
							String tableTxtChapter = "create table txtchapter (ChapterId integer primary key autoincrement,BookId integer,Position integer,ChapterName text)";
							database.execSQL(tableTxtChapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 42)
					{
						try {
							database.execSQL("ALTER TABLE book ADD COLUMN LastChapterId integer");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 43)
					{
						try {
							database.execSQL("ALTER TABLE book ADD COLUMN LocalLastChapterId integer");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 44)
					{
						try {
							String tableMessage = "create table message (NotifyId integer primary key ,Message text,Key text,Value text,Type integer,CreateTime integer)";
							database.execSQL(tableMessage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if(version <= 46)
					{
						try {
							database.execSQL("ALTER TABLE book ADD COLUMN UpdateNotify integer");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 47)
					{
						try {
							// Both ALTERs share one try; if the first throws, the second is
							// skipped.
							database.execSQL("ALTER TABLE book ADD COLUMN LocalLastChapterName text");
							database.execSQL("ALTER TABLE book ADD COLUMN LocalLastChapterTime integer");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 48)
					{
						try {
							database.execSQL("create table searchkey (keyword text primary key)");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 49)
					{
						try {
							database.execSQL("ALTER TABLE book ADD COLUMN BookNamePinyin text");
							database.execSQL("ALTER TABLE book ADD COLUMN AuthorPinyin text");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 51)
					{
						try {
							database.execSQL("create table networktraffic (TrafficId integer primary key autoincrement,CreateDate text,Send integer,Recv integer,SendWifi integer,RecvWifi integer)");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 52)
					{
						try {
							database.execSQL("ALTER TABLE book ADD COLUMN Position3 integer");
							database.execSQL("ALTER TABLE book ADD COLUMN IsGeneratedChapter integer");
							// The update reads ExtInt1 and ExtInt2, which the fresh book schema
							// does not define; where they are absent the statement throws and is
							// caught. Because it shares the try, it also runs only after both
							// ALTERs succeed.
							database.execSQL("update book set Position3=ExtInt1,IsGeneratedChapter=ExtInt2");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 57)
					{
						try {
							database.execSQL("ALTER TABLE book ADD COLUMN LocalLastVipChapterId integer");
							database.execSQL("ALTER TABLE book ADD COLUMN LocalLastVipChapterName text");
							database.execSQL("ALTER TABLE book ADD COLUMN LocalLastVipChapterTime integer");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 59)
					{
						try {
							database.execSQL("create table autobuy (qdbookid integer primary key,isautobuy integer)");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 63)
					{
						try {
							database.execSQL("ALTER TABLE book ADD COLUMN UnReadChapter integer");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 64)
					{
						try {
							database.execSQL("ALTER TABLE book ADD COLUMN BookStatus text");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 65)
					{
						try {
							database.execSQL("create table user (QDUserId integer primary key,UserToken text,CmfuToken text,SinaToken text,TencentToken text,SinaOverdueTime integer,TencentOverdueTime integer,CategoryName text)");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 66)
					{
						try {
							database.execSQL("create table buyedchapterlist (id integer primary key,qdbookid integer,content text,time integer,QDUserId integer)");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 70)
					{
						try {
							database.execSQL("create table mm_iap(Id integer primary key autoincrement,OrderId text,Paycode text,OrderTime text,MobileCharge integer,Status integer,LeftTime text,TradeId text);");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 73)
					{
						// Each column has its own try, so an existing SinaToken does not prevent
						// the other three columns from being added.
						try {
							database.execSQL("ALTER TABLE user ADD COLUMN SinaToken text");
						} catch (Exception e) {
							e.printStackTrace();
						}	
						try {
							database.execSQL("ALTER TABLE user ADD COLUMN TencentToken text");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							database.execSQL("ALTER TABLE user ADD COLUMN SinaOverdueTime integer");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							database.execSQL("ALTER TABLE user ADD COLUMN TencentOverdueTime integer");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 74)
					{
						try {
							database.execSQL("ALTER TABLE category ADD COLUMN ShowOrder integer");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 75)
					{
						try {
							database.execSQL("create table scan_record(QdBookId integer primary key autoincrement,BookName text,Author text,CategoryName text,SubCategoryName text,IsVIP integer,ScanTime integer);");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 76)
					{
						try {
							database.execSQL("create table praise(Id integer primary key autoincrement,QDBookId integer,QDUserId integer,ChapterId integer,Status integer,CreateTime integer);");
							// The index shares the try with its table, so if the create fails, the
							// index is not attempted.
							database.execSQL("CREATE INDEX praise_idx ON praise(QDBookId ASC,Status ASC);");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 77)
					{
						try {
							database.execSQL("ALTER TABLE user ADD COLUMN CategoryName text");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <=79)
					{
						try {
							database.execSQL("ALTER TABLE book ADD COLUMN SignStatus text");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <=80)
					{
						try {
							database.execSQL("create table shake_record(QdBookId integer primary key autoincrement,BookName text,AuthorName text,CategoryName text,RecommendReason text,BookStatus text,AuthorId integer,ImageStatus integer,LastUpdateChapterID integer,LastUpdateChapterName text,LastChapterUpdateTime integer,IsVip integer,LastVipUpdateChapterId integer,LastVipUpdateChapterName text,LastVipChapterUpdateTime integer,ScanTime integer);");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <=84)
					{
						try {
							database.execSQL("ALTER TABLE book ADD COLUMN IscanPraise integer");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 85) {
						try {
							// Four ALTERs in one try; the first that throws skips all later ones.
							database.execSQL("ALTER TABLE book ADD COLUMN EnableBookUnitLease integer");
							database.execSQL("ALTER TABLE book ADD COLUMN EnableBookUnitBuy integer");
							database.execSQL("ALTER TABLE book ADD COLUMN LastRentExpiredTime integer");
							database.execSQL("ALTER TABLE book ADD COLUMN UnBuyUnit integer");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
                    if(version <= 86) {
                        try {
                            database.execSQL("create table CPAItem(packagename text primary key ,status integer);");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(version <= 87){
                        try {
                            database.execSQL("ALTER TABLE book ADD COLUMN RpId integer");
                            database.execSQL("ALTER TABLE book ADD COLUMN FromSource text");
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(version <= 88){
                        try {
                            // Statement order matters here: if BookDeleteLog already exists,
                            // userextra and both book columns are skipped too.
                            database.execSQL("create table BookDeleteLog(QDUserId integer , QDBookId integer , LogTime integer);");
                            database.execSQL("create table userextra(QDUserId integer , Key text ,Value text);");
                            database.execSQL("ALTER TABLE book ADD COLUMN LastChapterTime integer");
                            database.execSQL("ALTER TABLE book ADD COLUMN HasNew integer");
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
					if(version <= 89){
						try {
							database.execSQL("CREATE INDEX book_qduserid_idx ON book(QDUserId ASC,QDBookId ASC);");
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 90){
						try {
							database.execSQL("ALTER TABLE book ADD COLUMN CategoryType integer");
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					//历史书架处理
					if(version <= 92){
						// "if not exists" lets this run whether or not the fresh-schema path
						// already created history_book.
						String tableHisBook = "create table if not exists history_book  (BookId  integer primary key autoincrement,QDBookId integer, BookName text, Cover text, "
								+ "FilePath text, Position integer,Position2 integer, Type text,FileSize integer,LastReadTime integer,LastReadChapter text,"
								+ "ReadPercent float,CategoryId integer,Author text,QDUserId integer,BookStatus text,Status integer,LastChapterId integer,"
								+ "LocalLastChapterId integer,LocalLastChapterName text,LocalLastChapterTime integer,LocalLastVipChapterId integer,LocalLastVipChapterName text,LocalLastVipChapterTime integer,"
								+ "UpdateNotify integer,BookNamePinyin text,AuthorPinyin text,Position3 integer,IsGeneratedChapter integer,UnReadChapter integer,IscanPraise integer,EnableBookUnitLease integer,EnableBookUnitBuy integer,"
								+ "LastRentExpiredTime integer,UnBuyUnit integer,SignStatus text,RpId integer,FromSource text,LastChapterTime integer,HasNew integer,CategoryType integer);";
						database.execSQL(tableHisBook);
					}
					if(version <= 93){
						try {
							database.execSQL("create table localbooks(qdbookid integer primary key autoincrement );");
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(version <= 94){
						try {
							database.execSQL("create table offline_click(qdbookid integer primary key autoincrement)");
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The version is forced to 95 after migrating even if some steps failed, so
					// failed steps are not retried on later opens.
					if(version != 95)
					{
						try
						{
							database.setVersion(95);
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					// Any failure in copying, creating or opening is printed and swallowed,
					// leaving the handle as it was; a later call will try to open again.
					e.printStackTrace();
				}
			}
			// Elapsed milliseconds for the whole open, including any copy, schema build and
			// migrations.
			long endTime = System.currentTimeMillis()-startTime;
			String log = "耗时:"+endTime+"ms," + "打开数据库";
		}
	}
}
