/*
 * Keeps one SQLite file per fileId and bookId pair, holding a book's chapter list, volume and unit
 * tables, and chapter text. getDatabase caches instances in the application-wide databases map
 * under the key "fileId_bookId", creating the book folder and moving a file from the root folder
 * into it first; closeAll and removeDatabase close instances and drop them from that map. The
 * constructor builds the full schema at version 7 for a new or near-empty file, and ensureOpen
 * upgrades older files step by step when it first opens them. Writes run under the static lock,
 * most of them in one transaction each, while reads take the lock only to reopen the handle.
 * Status changes from queueChapterUpdate stay in memory until flushPending runs them, which close
 * also does.
 */
package com.jaltelio.QDReader.DataAccess;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltelio.QDReader.model.NameValue;
import com.jaltelio.QDReader.model.NamedProgress;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ChapterDatabase
{
  /**
   * SQLite conflict keywords by index, with index 0 meaning a plain INSERT; insertChapters uses
   * index 4, " OR IGNORE ", so a row whose ChapterId already exists is skipped rather than
   * overwritten.
   */
  private static final String[] conflictClauses = { "", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE " };
  /**
   * One static monitor for every instance, so the cache map and the writes to all book databases
   * are serialized against each other.
   */
  private static Object lock = new Object();
  private long bookId;
  private File dbFile;
  private int fileId;
  private SQLiteDatabase mDb;
  /**
   * Raw UPDATE strings queued by queueChapterUpdate, in call order; flushPending runs them and
   * then empties the list.
   */
  private ArrayList pendingStatements = new ArrayList();

  /**
   * Returns the cached instance for the pair or builds one. For fileId 3 and bookId 1001 the key
   * is "3_1001", the folder is root+"1001" and the file is root+"1001/3.qd". The paths are built
   * by plain concatenation, so getRootPath must end with a separator.
   */
  public static ChapterDatabase getDatabase(BaseApplication paramBaseApplication, int paramInt, long paramLong)
  {
    ChapterDatabase database;
    synchronized (lock)
    {
      Map localMap = BaseApplication.getInstance().databases;
      // The check and the put happen under the same lock, so two callers can never build two
      // instances for one key.
      if (!localMap.containsKey(paramInt + "_" + paramLong)) {
        File file = new File(paramBaseApplication.getBookCache().getRootPath() + paramLong);
        if (!file.exists()) {
          file.mkdirs();
        }
        String str = paramBaseApplication.getBookCache().getRootPath() + paramLong + "/" + paramInt + ".qd";
        File workingFile = new File(str);
        // A file at root+"3.qd" is moved only when the book folder has no file yet. The result of
        // renameTo is not checked; if the move fails, the constructor finds no file and builds an
        // empty schema at the new path.
        if (!workingFile.exists()) {
           // move a database file from the old flat location into the book folder
           File legacyFile = new File(paramBaseApplication.getBookCache().getRootPath() + paramInt + ".qd");
           if (legacyFile.exists()) {
             legacyFile.renameTo(workingFile);
           }
        }
        // The constructor uses only the path; fileId and bookId are filled in afterwards.
        ChapterDatabase workingDatabase = new ChapterDatabase(str);
        workingDatabase.fileId = paramInt;
        workingDatabase.bookId = paramLong;
        localMap.put(paramInt + "_" + paramLong, workingDatabase);
      }
      database = (ChapterDatabase)localMap.get(paramInt + "_" + paramLong);
    }
    return database;
  }

  /**
   * Each close flushes that instance's queued updates before closing. Clearing the map afterwards
   * makes later getDatabase calls build fresh instances.
   */
  public static void closeAll()
  {
    synchronized (lock)
    {
      Map localMap = BaseApplication.getInstance().databases;
      Iterator localIterator = localMap.keySet().iterator();
      while (localIterator.hasNext())
        ((ChapterDatabase)localMap.get((String)localIterator.next())).close();
      localMap.clear();
    }
  }

  /**
   * Closes and forgets one cached instance; a key that is not cached changes nothing.
   */
  public static void removeDatabase(int paramInt, long paramLong)
  {
    synchronized (lock)
    {
      Map localMap = BaseApplication.getInstance().databases;
      if (localMap.containsKey(paramInt + "_" + paramLong))
      {
        ((ChapterDatabase)localMap.get(paramInt + "_" + paramLong)).close();
        localMap.remove(paramInt + "_" + paramLong);
        String str2 = "RemoveDBInstance找到了key:" + paramInt + "_" + paramLong;
      }
      else
      {
        String str1 = "RemoveDBInstance没找到key:" + paramInt + "_" + paramLong;
      }
    }
  }

  /**
   * A missing file, or one of at most 10 bytes, is treated as new: it is created, opened and given
   * all five tables with the full column set. For an existing 8-byte file createNewFile is skipped
   * and only the schema steps run.
   */
  private ChapterDatabase(String filePath)
  {
    synchronized (lock)
    {
      dbFile = new File(filePath);
      if (!dbFile.exists() || dbFile.length() <= 10L)
      {
        if (!dbFile.exists())
          try
          {
            dbFile.createNewFile();
          }
          catch (IOException localIOException)
          {
            localIOException.printStackTrace();
          }
          try
          {
            mDb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            // ExtInt1, ExtInt2, ExtString1, ExtString2 and ExtFloat1 appear only here; no upgrade
            // step adds them, so only files created by this branch have them.
            mDb.execSQL("create table chapter (ChapterId integer primary key, ChapterName text, IsVip integer,IsDownloaded integer,Price integer,UpdateTime integer,WordsCount integer,VolumeCode text,UnitId integer,ExpiredTime integer,PraiseCount integer,ExtInt1 integer,ExtInt2 integer,ExtString1 text,ExtString2 text,ExtFloat1 float);");
            mDb.execSQL("create table chaptercontent (ChapterId integer primary key, Content text);");
            mDb.execSQL("create table vipchaptercontent (ChapterId integer primary key, Content BLOB,UserId integer,ExpiredTime BLOB);");
            mDb.execSQL("create table volume (VolumeCode text primary key, VolumeName text);");
            mDb.execSQL("create table unit (UnitId integer primary key, WordsCount integer,UnitName text);");
            // Stamping version 7 makes ensureOpen skip every upgrade step for this file.
            mDb.setVersion(7);
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
          }
      }
      // If the schema steps opened mDb, this returns at once. If openOrCreateDatabase threw, mDb
      // is still null, so ensureOpen opens the file and runs the upgrade steps from its stored
      // version.
      ensureOpen();
    }
  }
  
  /**
   * Handles three cases: a null handle is opened and upgraded, a closed handle is only reopened
   * without checking the version, and an open handle is left alone. Callers in this class reach it
   * while holding lock, except the constructor, which already holds it.
   */
  private void ensureOpen()
  {
    if (mDb == null)
    {
      mDb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
      int ver = mDb.getVersion();
      // Each block runs for every stored version at or below its threshold, so version 0 runs all
      // six blocks in order. For example, version 4 adds UnitId, the vipchaptercontent ExpiredTime
      // column, the unit table, chapter ExpiredTime and PraiseCount.
      if (ver != 7)
      {
        // Each block catches its own exception, so a failure, such as a column that already
        // exists, does not stop the later blocks. Inside one block, however, the statements after
        // the failing one are skipped.
        if (ver <= 0)
          try
          {
            mDb.execSQL("ALTER TABLE chapter ADD COLUMN Price integer");
            mDb.execSQL("ALTER TABLE chapter ADD COLUMN UpdateTime integer");
            mDb.execSQL("ALTER TABLE chapter ADD COLUMN WordsCount integer");
          }
          catch (Exception paramException1)
          {
            paramException1.printStackTrace();
          }
        if (ver <= 1)
          try
          {
            mDb.execSQL("ALTER TABLE chapter ADD COLUMN VolumeCode text");
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
          }
        if (ver <= 3)
          try
          {
            mDb.execSQL("create table volume (VolumeCode text primary key, VolumeName text);");
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
          }
        if (ver <= 4)
          try
          {
            mDb.execSQL("ALTER TABLE chapter ADD COLUMN UnitId integer");
            mDb.execSQL("ALTER TABLE vipchaptercontent ADD COLUMN ExpiredTime BLOB");
            mDb.execSQL("create table unit (UnitId integer primary key, WordsCount integer,UnitName text);");
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
          }
        if (ver <= 5)
          try
          {
            mDb.execSQL("ALTER TABLE chapter ADD COLUMN ExpiredTime integer");
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
          }
        if (ver <= 6)
          try
          {
            mDb.execSQL("ALTER TABLE chapter ADD COLUMN PraiseCount integer");
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
          }
        // The version becomes 7 whether or not the blocks above succeeded, so failed steps are not
        // retried on a later open.
        if (ver != 7)
          try
          {
            mDb.setVersion(7);
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
          }
      }
    }
    else if (!mDb.isOpen())
    {
      mDb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
    }
  }

  /**
   * Opens a transaction only if none is active, so a second call does not nest. These three
   * wrappers use mDb directly without ensureOpen, so it must already be non-null.
   */
  public final void beginTransaction()
  {
    if (!mDb.inTransaction())
      mDb.beginTransaction();
  }

  public final void setTransactionSuccessful()
  {
    if (mDb.inTransaction())
      mDb.setTransactionSuccessful();
  }

  /**
   * Any exception from endTransaction is printed and swallowed, so a finally block that calls this
   * never throws.
   */
  public final void endTransaction()
  {
    try
    {
      mDb.endTransaction();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Queued updates are flushed first, since flushPending would otherwise lose them; flushPending
   * reopens the handle itself if needed. A later call on this instance can reopen the file through
   * ensureOpen.
   */
  public final void close()
  {
    flushPending();
    if (mDb != null)
      mDb.close();
  }

  /**
   * Each NameValue is stored with value as VolumeCode and key as VolumeName, the same mapping
   * getVolumes reads back. replace overwrites a volume whose code already exists. All rows share
   * one transaction, so an exception on any element rolls them all back, because
   * setTransactionSuccessful is not reached.
   */
  public final void saveVolumes(ArrayList paramArrayList)
  {
    synchronized (lock)
    {
      if ((mDb == null) || (!mDb.isOpen()))
        ensureOpen();
      try
      {
        mDb.beginTransaction();
        for (int i=0;i< paramArrayList.size();i++)
        {
            NameValue localNameValue = (NameValue)paramArrayList.get(i);
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("VolumeCode", localNameValue.value);
            localContentValues.put("VolumeName", localNameValue.key);
            mDb.replace("volume", null, localContentValues);
        }
        mDb.setTransactionSuccessful();
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        try
        {
          mDb.endTransaction();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }
  }

  /**
   * Checks only isOpen, so mDb must already be non-null, which the constructor's ensureOpen
   * normally ensures. A failed query returns the rows read so far, or an empty list.
   */
  public final ArrayList getVolumes()
  {
    if (!mDb.isOpen())
      synchronized (lock)
      {
        ensureOpen();
      }
    ArrayList localArrayList = new ArrayList();
    Cursor localCursor = null;
    try
    {
      localCursor = mDb.query("volume", null, null, null, null, null, null);
      while (localCursor.moveToNext())
      {
        NameValue localNameValue = new NameValue();
        localNameValue.value = localCursor.getString(localCursor.getColumnIndex("VolumeCode"));
        localNameValue.key = localCursor.getString(localCursor.getColumnIndex("VolumeName"));
        localArrayList.add(localNameValue);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return localArrayList;
  }

  /**
   * Each NamedProgress is stored with timestamp as UnitId, progress as WordsCount and taskName as
   * UnitName, replacing any row with the same UnitId. All rows share one transaction, as in
   * saveVolumes.
   */
  public final void saveUnits(ArrayList paramArrayList)
  {
    synchronized (lock)
    {
      if ((mDb == null) || (!mDb.isOpen()))
        ensureOpen();
      try
      {
        mDb.beginTransaction();
        for (int i=0;i< paramArrayList.size();i++)
        {
            NamedProgress localNameValueItem = (NamedProgress)paramArrayList.get(i);
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("UnitId", Long.valueOf(localNameValueItem.timestamp));
            localContentValues.put("WordsCount", Integer.valueOf(localNameValueItem.progress));
            localContentValues.put("UnitName", localNameValueItem.taskName);
            mDb.replace("unit", null, localContentValues);
          }
        mDb.setTransactionSuccessful();
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        try
        {
          mDb.endTransaction();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }
  }

  /**
   * Reads every unit row back into NamedProgress objects with the same field mapping saveUnits
   * writes.
   */
  public final ArrayList getUnits()
  {
    if (!mDb.isOpen())
      synchronized (lock)
      {
        ensureOpen();
      }
    ArrayList localArrayList = new ArrayList();
    Cursor localCursor = null;
    try
    {
      localCursor = mDb.query("unit", null, null, null, null, null, null);
      while (localCursor.moveToNext())
      {
        NamedProgress localNamedProgress = new NamedProgress();
        localNamedProgress.timestamp = localCursor.getLong(localCursor.getColumnIndex("UnitId"));
        localNamedProgress.taskName = localCursor.getString(localCursor.getColumnIndex("UnitName"));
        localNamedProgress.progress = localCursor.getInt(localCursor.getColumnIndex("WordsCount"));
        localArrayList.add(localNamedProgress);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return localArrayList;
  }

  /**
   * Returns null when no row matches or the query fails. UnitId is the primary key, so the loop
   * sees at most one row.
   */
  public final NamedProgress getUnit(long paramLong)
  {
    if (!mDb.isOpen())
      synchronized (lock)
      {
        ensureOpen();
      }
    NamedProgress localNamedProgress = null;
    Cursor localCursor = null;
    try
    {
      localCursor = mDb.query("unit", null, "UnitId=" + paramLong, null, null, null, null);
      while (localCursor.moveToNext())
      {
        localNamedProgress = new NamedProgress();
        localNamedProgress.timestamp = localCursor.getLong(localCursor.getColumnIndex("UnitId"));
        localNamedProgress.taskName = localCursor.getString(localCursor.getColumnIndex("UnitName"));
        localNamedProgress.progress = localCursor.getInt(localCursor.getColumnIndex("WordsCount"));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return localNamedProgress;
  }

  /**
   * Builds an INSERT OR IGNORE for each chapter by hand so existing rows, including their
   * IsDownloaded and ExpiredTime, stay unchanged. All chapters share one transaction, so one
   * failing row rolls back the whole batch.
   */
  public final void insertChapters(ArrayList paramArrayList)
  {
    synchronized (lock)
    {
      if ((mDb == null) || (!mDb.isOpen()))
        ensureOpen();
      try
      {
        mDb.beginTransaction();
        for (int i=0; i< paramArrayList.size(); i++)
        {
            ContentValues localContentValues = ((ChapterItem)paramArrayList.get(i)).toContentValues();
            // INSERT OR IGNORE with the values passed as bind arguments
            StringBuilder sql = new StringBuilder();
            sql.append("INSERT");
            sql.append(conflictClauses[4]);
            sql.append(" INTO ");
            sql.append("chapter");
            sql.append('(');
            int size;
            if (localContentValues != null && localContentValues.size() > 0)
              size = localContentValues.size();
            else
              size = 0;
            Object[] bindArgs;
            if (size > 0)
            {
              bindArgs = new Object[size];
              // Column names and bindArgs are filled in the same loop, so each placeholder matches
              // its value. For {ChapterId=5, ChapterName="A"} the statement is "INSERT OR IGNORE
              // INTO chapter(ChapterId,ChapterName) VALUES (?,?)" with the arguments [5, "A"].
              Iterator<Map.Entry<String, Object>> entries = localContentValues.valueSet().iterator();
              int column = 0;
              while (entries.hasNext())
              {
                String key = entries.next().getKey();
                sql.append(column > 0 ? "," : "");
                sql.append(key);
                bindArgs[column] = localContentValues.get(key);
                column++;
              }
              sql.append(')');
              sql.append(" VALUES (");
              for (int j = 0; j < size; j++)
                sql.append(j > 0 ? ",?" : "?");
            }
            else
            {
              sql.append(new StringBuilder(String.valueOf((Object) null)).append(") VALUES (NULL").toString());
              bindArgs = null;
            }
            sql.append(')');
            mDb.execSQL(sql.toString(), bindArgs);
        }
        mDb.setTransactionSuccessful();
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        try
        {
          mDb.endTransaction();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }
  }

  /**
   * Unlike insertChapters, replace overwrites every column of an existing row. It runs outside any
   * transaction.
   */
  public final void saveChapter(ChapterItem paramChapterItem)
  {
    synchronized (lock)
    {
      if ((mDb == null) || (!mDb.isOpen()))
        ensureOpen();
      mDb.replace("chapter", null, paramChapterItem.toContentValues());
      return;
    }
  }

  /**
   * paramInt1 is the ChapterId, paramInt2 the IsDownloaded value and paramLong the ExpiredTime.
   * For example, (12, 1, 5000) queues "Update chapter set IsDownloaded=1,ExpiredTime=5000 where
   * ChapterId=12". Nothing reaches the file until flushPending or close.
   */
  public final void queueChapterUpdate(int paramInt1, int paramInt2, long paramLong)
  {
    synchronized (lock)
    {
      this.pendingStatements.add("Update chapter set IsDownloaded=" + paramInt2 + ",ExpiredTime=" + paramLong + " where ChapterId=" + paramInt1);
      return;
    }
  }

  /**
   * Runs every queued statement in one transaction through the wrapper methods. If one statement
   * throws, the transaction ends without being marked successful, so all of them roll back. The
   * queue is cleared in both cases.
   */
  public final void flushPending()
  {
    synchronized (lock)
    {
      if ((this.pendingStatements != null) && (this.pendingStatements.size() > 0))
      {
        if ((this.mDb == null) || (!this.mDb.isOpen()))
          ensureOpen();

        String str1 = "开始刷入数据库:" + this.pendingStatements.size();

        try
        {
          beginTransaction();
          Iterator localIterator = this.pendingStatements.iterator();
          while (localIterator.hasNext())
          {
            String str2 = (String)localIterator.next();
            this.mDb.execSQL(str2);
          }
          setTransactionSuccessful();
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        finally
        {
          endTransaction();
        }
        this.pendingStatements.clear();
        String str5 = "刷入数据库完成:" + this.pendingStatements.size();
      }
    }
  }

  /**
   * Writes at once rather than queueing. It sets ExpiredTime to 0, which getNextExpiredTime never
   * selects because it looks only for values above the current time.
   */
  public final void updateChapterDownloaded(int paramInt1, int paramInt2)
  {
    String str;
    synchronized (lock)
    {
      if ((this.mDb == null) || (!this.mDb.isOpen()))
        ensureOpen();
      str = "Update chapter set IsDownloaded=" + paramInt2 + ",ExpiredTime=0" + " where ChapterId=" + paramInt1;
      this.mDb.execSQL(str);
    }
    return;
  }

  /**
   * Stores the text in chaptercontent keyed by ChapterId, replacing any earlier text for that
   * chapter.
   */
  public final void saveChapterContent(int paramInt, String paramString)
  {
    synchronized (lock)
    {
      if ((mDb == null) || (!mDb.isOpen()))
        ensureOpen();

      ContentValues localContentValues = new ContentValues();
      localContentValues.put("ChapterId", Integer.valueOf(paramInt));
      localContentValues.put("Content", paramString);
      mDb.replace("chaptercontent", null, localContentValues);
    }
  }

  /**
   * Finds the smallest ExpiredTime that is strictly later than the current time in milliseconds.
   * The result starts at 0, and 0 is returned when the query fails.
   */
  public final long getNextExpiredTime()
  {
    if ((mDb == null) || (!mDb.isOpen()))
      synchronized (lock)
      {
        ensureOpen();
      }
    long l1 = 0L;
    Cursor localCursor = null;
    try
    {
      long l4 = System.currentTimeMillis();
      String str = "select min(ExpiredTime) from chapter where ExpiredTime > " + l4;
      localCursor = mDb.rawQuery(str, null);
      while (localCursor.moveToNext())
      {
        l1 = localCursor.getLong(0);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return l1;
  }

  /**
   * Rows come back sorted by IsVip, then VolumeCode, then ChapterId, all ascending. For example, a
   * row with IsVip 0, VolumeCode "1" and id 9 comes before one with IsVip 1, VolumeCode "0" and id
   * 2. The Ext columns are not read.
   */
  public final ArrayList getChapters()
  {
    if ((mDb == null) || (!mDb.isOpen()))
      synchronized (lock)
      {
        ensureOpen();
      }
    ArrayList localArrayList = new ArrayList();
    Cursor localCursor = null;
    try
    {
      localCursor = mDb.query("chapter", null, null, null, null, null, "IsVip,VolumeCode,ChapterId");
      while (localCursor.moveToNext())
      {
        ChapterItem localChapterItem = new ChapterItem();
        localChapterItem.chapterId = localCursor.getInt(localCursor.getColumnIndex("ChapterId"));
        localChapterItem.chapterName = localCursor.getString(localCursor.getColumnIndex("ChapterName"));
        localChapterItem.isDownloaded = localCursor.getInt(localCursor.getColumnIndex("IsDownloaded"));
        localChapterItem.isVip = localCursor.getInt(localCursor.getColumnIndex("IsVip"));
        localChapterItem.price = localCursor.getInt(localCursor.getColumnIndex("Price"));
        localChapterItem.updateTime = localCursor.getLong(localCursor.getColumnIndex("UpdateTime"));
        localChapterItem.wordsCount = localCursor.getInt(localCursor.getColumnIndex("WordsCount"));
        localChapterItem.volumeCode = localCursor.getString(localCursor.getColumnIndex("VolumeCode"));
        localChapterItem.unitIdValue = localCursor.getLong(localCursor.getColumnIndex("UnitId"));
        localChapterItem.expiredTime = localCursor.getLong(localCursor.getColumnIndex("ExpiredTime"));
        localChapterItem.praiseCount = localCursor.getInt(localCursor.getColumnIndex("PraiseCount"));
        localArrayList.add(localChapterItem);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return localArrayList;
  }

  /**
   * Returns the first chapter with a larger id in the IsVip, VolumeCode, ChapterId order, which
   * need not be the next id by number. With chapters 11 (IsVip 1) and 20 (IsVip 0) after chapter
   * 10, it returns 20. It returns 0 when no chapter matches or the query fails.
   */
  public final int getNextChapterId(int paramInt)
  {
    if ((mDb == null) || (!mDb.isOpen()))
      synchronized (lock)
      {
        ensureOpen();
      }
    Cursor localCursor = null;
    try
    {
      localCursor = mDb.query("chapter", null, "ChapterId > " + paramInt, null, null, null, "IsVip,VolumeCode,ChapterId");
      if (localCursor.moveToNext())
      {
        // The ChapterItem is built only to carry the id out of the cursor.
        ChapterItem localChapterItem = new ChapterItem();
        localChapterItem.chapterId = localCursor.getInt(localCursor.getColumnIndex("ChapterId"));
        int i = localChapterItem.chapterId;
        return i;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return 0;
    }
    finally
    {
      if (localCursor != null)
      {
        localCursor.close();
      }
    }
    return 0;
  }

  /**
   * Returns the first VIP chapter with IsDownloaded = 0 in the same ordering, or 0 when none
   * matches or the query fails. Rows whose IsDownloaded is NULL do not match.
   */
  public final int getNextUndownloadedVipChapterId()
  {
    if ((mDb == null) || (!mDb.isOpen()))
      synchronized (lock)
      {
        ensureOpen();
      }
    Cursor localCursor = null;
    try
    {
      localCursor = mDb.query("chapter", null, "IsVip = 1 and IsDownloaded = 0", null, null, null, "IsVip,VolumeCode,ChapterId");
      if (localCursor.moveToNext())
      {
        ChapterItem localChapterItem = new ChapterItem();
        localChapterItem.chapterId = localCursor.getInt(localCursor.getColumnIndex("ChapterId"));
        int i = localChapterItem.chapterId;
        return i;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return 0;
    }
    finally
    {
      if (localCursor != null)
      {
        localCursor.close();
      }
    }
    return 0;
  }

  /**
   * Reads the same columns as getChapters but keys each item by chapterId in a HashMap, so the
   * sort order does not carry over.
   */
  public final HashMap getChapterMap()
  {
    if ((mDb == null) || (!mDb.isOpen()))
      synchronized (lock)
      {
        ensureOpen();
      }
    HashMap localHashMap = new HashMap();
    Cursor localCursor = null;
    try
    {
      localCursor = mDb.query("chapter", null, null, null, null, null, "IsVip,VolumeCode,ChapterId");
      while (localCursor.moveToNext())
      {
        ChapterItem localChapterItem = new ChapterItem();
        localChapterItem.chapterId = localCursor.getInt(localCursor.getColumnIndex("ChapterId"));
        localChapterItem.chapterName = localCursor.getString(localCursor.getColumnIndex("ChapterName"));
        localChapterItem.isDownloaded = localCursor.getInt(localCursor.getColumnIndex("IsDownloaded"));
        localChapterItem.isVip = localCursor.getInt(localCursor.getColumnIndex("IsVip"));
        localChapterItem.price = localCursor.getInt(localCursor.getColumnIndex("Price"));
        localChapterItem.updateTime = localCursor.getLong(localCursor.getColumnIndex("UpdateTime"));
        localChapterItem.wordsCount = localCursor.getInt(localCursor.getColumnIndex("WordsCount"));
        localChapterItem.volumeCode = localCursor.getString(localCursor.getColumnIndex("VolumeCode"));
        localChapterItem.unitIdValue = localCursor.getLong(localCursor.getColumnIndex("UnitId"));
        localChapterItem.expiredTime = localCursor.getLong(localCursor.getColumnIndex("ExpiredTime"));
        localChapterItem.praiseCount = localCursor.getInt(localCursor.getColumnIndex("PraiseCount"));
        localHashMap.put(Integer.valueOf(localChapterItem.chapterId), localChapterItem);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return localHashMap;
  }

  /**
   * Returns null when the chapter is missing or the query fails. The lowercase "chapterid" still
   * matches, because SQLite treats column names without regard to case.
   */
  public final ChapterItem getChapter(int paramInt)
  {
    if ((mDb == null) || (!mDb.isOpen()))
      synchronized (lock)
      {
        ensureOpen();
      }
    ChapterItem localChapterItem = null;
    Cursor localCursor = null;
    try
    {
      localCursor = mDb.query("chapter", null, "chapterid=" + paramInt, null, null, null, null);
      if (localCursor.moveToNext())
      {
        localChapterItem = new ChapterItem();
        localChapterItem.chapterId = localCursor.getInt(localCursor.getColumnIndex("ChapterId"));
        localChapterItem.chapterName = localCursor.getString(localCursor.getColumnIndex("ChapterName"));
        localChapterItem.isDownloaded = localCursor.getInt(localCursor.getColumnIndex("IsDownloaded"));
        localChapterItem.isVip = localCursor.getInt(localCursor.getColumnIndex("IsVip"));
        localChapterItem.price = localCursor.getInt(localCursor.getColumnIndex("Price"));
        localChapterItem.updateTime = localCursor.getLong(localCursor.getColumnIndex("UpdateTime"));
        localChapterItem.wordsCount = localCursor.getInt(localCursor.getColumnIndex("WordsCount"));
        localChapterItem.volumeCode = localCursor.getString(localCursor.getColumnIndex("VolumeCode"));
        localChapterItem.unitIdValue = localCursor.getLong(localCursor.getColumnIndex("UnitId"));
        localChapterItem.expiredTime = localCursor.getLong(localCursor.getColumnIndex("ExpiredTime"));
        localChapterItem.praiseCount = localCursor.getInt(localCursor.getColumnIndex("PraiseCount"));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localChapterItem = null;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return localChapterItem;
  }

  /**
   * Returns null when no text has been stored for the chapter or the query fails.
   */
  public final String getChapterContent(int paramInt)
  {
    if ((mDb == null) || (!mDb.isOpen()))
      synchronized (lock)
      {
        ensureOpen();
      }
    String str = null;
    Cursor localCursor = null;
    try
    {
      localCursor = mDb.query("chaptercontent", new String[] { "Content" }, "ChapterId=" + paramInt, null, null, null, null);
      while (localCursor.moveToNext())
      {
        str = localCursor.getString(localCursor.getColumnIndex("Content"));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return str;
  }

  /**
   * Returns the raw ExpiredTime bytes from vipchaptercontent without interpreting them, or null
   * when no row exists.
   */
  public final byte[] getVipChapterExpiredData(int paramInt)
  {
    if ((mDb == null) || (!mDb.isOpen()))
      synchronized (lock)
      {
        ensureOpen();
      }
    byte[] arrayOfByte = null;
    Cursor localCursor = null;
    try
    {
      localCursor = mDb.query("vipchaptercontent", new String[] { "ExpiredTime" }, "ChapterId=" + paramInt, null, null, null, null);
      while (localCursor.moveToNext())
      {
        arrayOfByte = localCursor.getBlob(localCursor.getColumnIndex("ExpiredTime"));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return arrayOfByte;
  }

  /**
   * Returns the raw Content bytes for the chapter, or null when no row exists or the query fails.
   */
  public final byte[] getVipChapterContent(int paramInt)
  {
    if ((mDb == null) || (!mDb.isOpen()))
      synchronized (lock)
      {
        ensureOpen();
      }
    byte[] arrayOfByte = null;
    Cursor localCursor = null;
    try
    {
      localCursor = mDb.query("vipchaptercontent", new String[] { "Content" }, "ChapterId=" + paramInt, null, null, null, null);
      while (localCursor.moveToNext())
      {
        arrayOfByte = localCursor.getBlob(localCursor.getColumnIndex("Content"));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return arrayOfByte;
  }

  /**
   * Both are aliases of getChapters and return the same ordered list.
   */
  public final ArrayList getChapterItems() { return getChapters(); }
  public final ArrayList getChapterList() { return getChapters(); }
  /**
   * An alias of getUnits, returning unit rows as NamedProgress objects.
   */
  public final ArrayList getFreeVolumes() { return getUnits(); }

  /**
   * Closes a handle that is still open when the instance is collected. Unlike close, it does not
   * run the queued updates. Instances held in the cache map stay reachable, so this runs only for
   * instances that were dropped from it.
   */
  @Override
  protected final void finalize()
    throws Throwable
  {
    if ((this.mDb != null) && (this.mDb.isOpen()))
      this.mDb.close();
    super.finalize();
  }
}
