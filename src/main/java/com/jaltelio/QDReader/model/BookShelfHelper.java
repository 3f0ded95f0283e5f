/*
 * Keeps the local bookshelf in step with book files on the device and with the remote book
 * service. Book rows go through ReaderDataStore, either by direct calls or as DataRequest lists
 * run together by executeBatch, while chapter, volume and unit rows go to a ChapterDatabase chosen
 * by book id and user id. Online books are saved from JSON or fetched through ChapterApi and then
 * merged into those stores, and syncBookShelf applies the server's insert, delete, chapter,
 * category and new-flag lists in that order. Deleting a book removes its files before its rows are
 * queued. Every method is static, and the only shared state is what BaseApplication.getInstance(),
 * its data access and its book cache hold.
 */
package com.jaltelio.QDReader.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.DataAccess.DataRequest;
import com.jaltelio.QDReader.DataAccess.ReaderDataStore;
import com.jaltelio.QDReader.DataAccess.WriteAction;
import com.jaltelio.QDReader.net.ChapterApi;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader.ui.HtmlReadActivity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader.util.ByteEncoder;
import com.jaltelio.QDReader.util.DbFileCopier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields. Every method reads and writes the data store, the per-book chapter databases and
 * the book cache directories, so calls from different threads meet only in those stores.
 */
public final class BookShelfHelper
{
  /**
   * Adds a shelf row for a device file unless a row with the same path already exists, then
   * returns the stored row found by path, so calling it twice for one file gives back the same
   * record. The extension test ignores case. For example "/sdcard/a/B.EPUB" selects code 4, gets
   * file type "epub" and is named "B.EPUB". paramInt becomes the category id.
   */
  public static BookRecord addLocalBook(String paramString, int paramInt, ReaderDataStore paramDataStore) {
      // Codes are 2 txt, 3 umd, 4 epub and 5 chm. The default of 2 means any unmatched extension,
      // such as ".pdf", is registered as a txt book.
      int i=2;
      if( paramString.toLowerCase().endsWith(".umd"))
          i=3;
      if( paramString.toLowerCase().endsWith(".epub"))
          i=4;
      if( paramString.toLowerCase().endsWith(".chm"))
          i = 5;
      if(i==2) {
          if( !paramDataStore.hasBookWithFilePath(paramString))
          {
              BookRecord localBookRecord = new BookRecord();
              // The name is the text after the last '/'. A path with no slash gives lastIndexOf
              // -1, so the whole string becomes the name.
              localBookRecord.bookName = paramString.substring(paramString.lastIndexOf("/") + 1);
              localBookRecord.cover = "";
              localBookRecord.filePath = paramString;
              // Only the txt branch records a real size. File.length returns 0 for a missing file,
              // and the other types always store 0L.
              localBookRecord.fileSize = new File(localBookRecord.filePath).length();
              localBookRecord.position = 0;
              localBookRecord.readPercent = 0;
              // Reading positions start at zero so that a new book opens at its beginning.
              localBookRecord.position3 = 0;
              localBookRecord.fileType = "txt";
              localBookRecord.categoryId = paramInt;
              localBookRecord.lastReadTime = System.currentTimeMillis();
              localBookRecord.author = "";
              paramDataStore.addBook(localBookRecord);
          }
      }else if (i == 3) {
          if( !paramDataStore.hasBookWithFilePath(paramString))
          {
              // Same defaults as the txt branch, but the type is "umd", the size is 0 and
              // position3 is left at the BookRecord default.
              BookRecord localBookRecord = new BookRecord();
              localBookRecord.bookName = paramString.substring(paramString.lastIndexOf("/") + 1);
              localBookRecord.cover = "";
              localBookRecord.filePath = paramString;
              localBookRecord.fileSize = 0L;
              localBookRecord.position = 0;
              localBookRecord.readPercent = 0;
              localBookRecord.categoryId = paramInt;
              localBookRecord.fileType = "umd";
              localBookRecord.author = "";
              localBookRecord.lastReadTime = System.currentTimeMillis();
              paramDataStore.addBook(localBookRecord);
          }
      } else if (i == 4) {
          if( !paramDataStore.hasBookWithFilePath(paramString))
          {
              // Same as the txt branch apart from type "epub" and a zero size.
              BookRecord localBookRecord = new BookRecord();
              localBookRecord.bookName = paramString.substring(paramString.lastIndexOf("/") + 1);
              localBookRecord.cover = "";
              localBookRecord.filePath = paramString;
              localBookRecord.fileSize = 0L;
              localBookRecord.position = 0;
              localBookRecord.readPercent = 0;
              localBookRecord.position3 = 0;
              localBookRecord.categoryId = paramInt;
              localBookRecord.fileType = "epub";
              localBookRecord.author = "";
              localBookRecord.lastReadTime = System.currentTimeMillis();
              paramDataStore.addBook(localBookRecord);
          }
      } else if (i == 5)
          if( !paramDataStore.hasBookWithFilePath(paramString))
          {
              // Same as the umd branch apart from type "chm". openBook sends this type to the HTML
              // reader.
              BookRecord localBookRecord = new BookRecord();
              localBookRecord.bookName = paramString.substring(paramString.lastIndexOf("/") + 1);
              localBookRecord.cover = "";
              localBookRecord.filePath = paramString;
              localBookRecord.fileSize = 0L;
              localBookRecord.position = 0;
              localBookRecord.readPercent = 0;
              localBookRecord.categoryId = paramInt;
              localBookRecord.fileType = "chm";
              localBookRecord.author = "";
              localBookRecord.lastReadTime = System.currentTimeMillis();
              paramDataStore.addBook(localBookRecord);
          }
      // The lookup by path returns the row as the store holds it, including its store-assigned
      // bookId, whether it was just added or was already there.
      return  paramDataStore.getBookByFilePath(paramString);
  }

  /**
   * Saves an online book with its volume list (first list) and chapter list (second list). It
   * passes true, so a book not yet stored for this user gets category -100 and is also added to
   * history.
   */
  public static int saveBook(BookRecord paramBookRecord, ArrayList paramArrayList1, ArrayList paramArrayList2, BaseApplication paramBaseApplication)
  {
    return saveBookInternal(paramBookRecord, paramArrayList1, paramArrayList2, paramBaseApplication, true);
  }

  /**
   * Looks the book up by qdBookId and the current user to choose between updateBook and addBook.
   * It then writes chapters and volumes into that book's ChapterDatabase. It always returns 0,
   * because failures in the chapter and volume writes are only printed. paramBoolean controls the
   * -100 category and the history row for new books.
   */
  private static int saveBookInternal(BookRecord paramBookRecord, ArrayList paramArrayList1, ArrayList paramArrayList2, BaseApplication paramBaseApplication, boolean paramBoolean) {
    boolean isExist=true;
    BookRecord localBookRecord = paramBaseApplication.getDataAccess().getBookByBookIdAndUser(paramBookRecord.qdBookId, paramBaseApplication.getQdUserId());
    if (localBookRecord == null) {
        // For a new book a logged-in user gets category 1. When paramBoolean is true, the -100
        // assignment below overrides this, so a new book saved through saveBook ends with -100
        // whether or not anyone is logged in.
        if (paramBaseApplication.isLoggedIn())
        {
            paramBookRecord.categoryId = 1;
        }
        isExist=false;
    }
    // The stored path always comes from qdBookId, which replaces any path the caller set. For
    // example, id 1234 gives qdDir + "1234.qd".
    paramBookRecord.filePath = (paramBaseApplication.getBookCache().getQdDir() + paramBookRecord.qdBookId + ".qd");
    paramBookRecord.fileType = "qd";
    paramBookRecord.lastReadTime = System.currentTimeMillis();
    if (!isExist && paramBoolean)
    {
        paramBookRecord.categoryId = -100;
    }
    // The record is bound to the current user and status 0, the status that openBook treats as a
    // readable book rather than a placeholder.
    paramBookRecord.qdUserId = paramBaseApplication.getQdUserId();
    paramBookRecord.status = 0;
    // The cover path is coverDir + id + ".jpg". The remote URL built next is never fetched here;
    // it only names the cache file to copy from.
    String str1 = paramBaseApplication.getBookCache().getCoverDir() + paramBookRecord.qdBookId + ".jpg";
    String str2;

    // Ids at or above 50000000 use the query-style cover URL and lower ids use the path-style one.
    // This matters because the encoded URL is the cache file name, so the wrong form would miss
    // the cached image.
    if (paramBookRecord.qdBookId >= 50000000)
        str2 = "http://cover.reader.example/GetBookCover.ashx?bookid=" + paramBookRecord.qdBookId;
    else
        str2 = "http://image.reader.example/books/" + paramBookRecord.qdBookId + "/" + paramBookRecord.qdBookId + ".jpg";
    // cached cover files are named after the encoded cover URL
    String encode=ByteEncoder.encode(str2.getBytes());
    // The root cache directory is created if it is missing. A failure here is only printed, and
    // the later exists check then finds nothing.
    String rootDir=paramBaseApplication.getBookCache().getRootDir();
    File f;
    try
    {
            f= new File(rootDir);
            if (!f.exists())
                f.mkdirs();
    }
            catch (Exception localException) {
          localException.printStackTrace();
    }
    f=new File(rootDir+encode);
    // When a cached image named by the encoded URL exists in the root directory, it is copied to
    // the per-book cover path.
    if (f.exists())
    {
      DbFileCopier.copyFile(f, new File(str1),false);
    }
    // The cover path is stored even when nothing was copied, so the record can point at a file
    // that does not exist yet.
    paramBookRecord.cover=str1;
    if (isExist)
         paramBaseApplication.getDataAccess().updateBook(paramBookRecord);
    else {
          paramBaseApplication.getDataAccess().addBook(paramBookRecord);
          // The history row is added only for a new book and only when paramBoolean is true.
          // Updates never touch history.
          if(paramBoolean)
              paramBaseApplication.getDataAccess().addHistoryBook(paramBookRecord);
    }

      ChapterDatabase chDb=ChapterDatabase.getDatabase(paramBaseApplication, paramBookRecord.qdBookId, paramBookRecord.qdUserId);
        try {
            // The chapter list is not null-checked. A null list throws inside this try, is
            // printed, and the volume step still runs.
            if (paramArrayList2.size() > 0)
                chDb.insertChapters(paramArrayList2);
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }
        try {
            // Volumes are written after chapters. An empty or null volume list is skipped, which
            // leaves the stored volumes unchanged.
            if ((paramArrayList1 != null) && (paramArrayList1.size() > 0))
            chDb.saveVolumes(paramArrayList1);
        } catch (Exception localException2) {
            localException2.printStackTrace();
      }
    return 0;
  }

  /**
   * Turns a book-info JSON object into a BookRecord and its chapter and volume lists, then saves
   * them through saveBookInternal. It returns -1 when the object is null and otherwise returns
   * saveBookInternal's 0. The existing row is looked up by paramInt, but qdBookId is then taken
   * from the JSON "BookId", and that value decides the final file path.
   */
  public static int updateBookFromJson(int paramInt, JSONObject paramJSONObject, BaseApplication paramBaseApplication, boolean paramBoolean)
  {
    int i = -1;
    if (paramJSONObject != null)
    {
      // Starting from the stored record keeps fields the JSON lacks, such as reading positions and
      // bookId, so the save becomes an update rather than a duplicate.
      BookRecord localDbHelper = paramBaseApplication.getDataAccess().getBookByBookIdAndUser(paramInt, paramBaseApplication.getQdUserId());
      if (localDbHelper == null)
      {
        localDbHelper = new BookRecord();
        if (paramBaseApplication.isLoggedIn())
          localDbHelper.categoryId = 1;
      }
      // Missing keys fall back to opt defaults, 0 or "", so a partial object can blank out stored
      // last-chapter fields.
      localDbHelper.qdBookId = paramJSONObject.optInt("BookId");
      localDbHelper.bookName = paramJSONObject.optString("BookName");
      // This path is built from paramInt, but saveBookInternal rebuilds it from qdBookId before
      // saving.
      localDbHelper.filePath = (paramBaseApplication.getBookCache().getQdDir() + paramInt + ".qd");
      localDbHelper.fileType = "qd";
      localDbHelper.status = 0;
      localDbHelper.lastReadTime = System.currentTimeMillis();
      localDbHelper.author = paramJSONObject.optString("AuthorName");
      localDbHelper.bookStatus = paramJSONObject.optString("BookStatus");
      localDbHelper.localLastChapterId = paramJSONObject.optInt("LastChapterId");
      localDbHelper.localLastChapterName = paramJSONObject.optString("LastChapterName");
      localDbHelper.localLastChapterTime = paramJSONObject.optLong("LastChapterTime");
      localDbHelper.localLastVipChapterId = paramJSONObject.optInt("LastVipChapterId");
      localDbHelper.localLastVipChapterName = paramJSONObject.optString("LastVipChapterName");
      localDbHelper.localLastVipChapterTime = paramJSONObject.optLong("LastVipChapterTime");
      localDbHelper.signStatus = paramJSONObject.optString("SignStatus");
      localDbHelper.canPraise = paramJSONObject.optInt("IscanPraise");
      localDbHelper.enableBookUnitLease = paramJSONObject.optInt("EnableBookUnitLease");
      localDbHelper.enableBookUnitBuy = paramJSONObject.optInt("EnableBookUnitBuy");
      // "From" and "RpId" are assigned only when present, so stored values survive a response that
      // omits them.
      if (paramJSONObject.has("From"))
        localDbHelper.fromSource = paramJSONObject.optString("From");
      if (paramJSONObject.has("RpId"))
        localDbHelper.rpId = paramJSONObject.optInt("RpId");
      ArrayList localArrayList1 = new ArrayList();
      try
      {
        // Each chapter uses short keys: c id, n name, v vip flag, p price, t update time, w word
        // count, vc volume code, ui unit id, pn page number. The same mapping appears in
        // refreshChapterList and updateChapters.
        JSONArray localJSONArray1 = paramJSONObject.optJSONArray("Chapters");
        if (localJSONArray1 != null)
          for (int j = 0; j < localJSONArray1.length(); j++)
          {
            // An element that is not an object makes the cast or the next read throw. The catch
            // then keeps the chapters parsed so far and drops the rest.
            JSONObject localJSONObject1 = (JSONObject)localJSONArray1.opt(j);
            ChapterItem localChapterItem = new ChapterItem();
            localChapterItem.chapterId = localJSONObject1.optInt("c");
            localChapterItem.chapterName = localJSONObject1.optString("n");
            localChapterItem.isVip = localJSONObject1.optInt("v");
            localChapterItem.price = localJSONObject1.optInt("p");
            localChapterItem.updateTime = localJSONObject1.optLong("t");
            localChapterItem.wordsCount = localJSONObject1.optInt("w");
            localChapterItem.volumeCode = localJSONObject1.optString("vc");
            localChapterItem.unitIdValue = localJSONObject1.optLong("ui");
            localChapterItem.pageNum = localJSONObject1.optInt("pn");
            localArrayList1.add(localChapterItem);
          }
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
      ArrayList localArrayList2 = new ArrayList();
      // Volumes are read only when the key exists. A missing key leaves an empty list, which
      // saveBookInternal skips.
      if (paramJSONObject.has("Volumes"))
      {
        try
        {
          JSONArray localJSONArray2 = paramJSONObject.optJSONArray("Volumes");
          if (localJSONArray2 != null)
            for (int k = 0; k < localJSONArray2.length(); k++)
            {
              JSONObject localJSONObject2 = (JSONObject)localJSONArray2.opt(k);
              NameValue localNameValue = new NameValue();
              // In NameValue, value holds the volume code and key holds the display name, the same
              // convention used elsewhere in this class.
              localNameValue.value = localJSONObject2.optString("VolumeCode");
              localNameValue.key = localJSONObject2.optString("VolumeName");
              localArrayList2.add(localNameValue);
            }
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
        }
      }
      // Note the argument order, volumes before chapters, which is what saveBookInternal expects.
      i = saveBookInternal(localDbHelper, localArrayList2, localArrayList1, paramBaseApplication, paramBoolean);
    }
    return i;
  }

  /**
   * Fetches the full book info and chapter list from the start, adds only chapters whose ids are
   * not yet stored, saves volumes and units, then refreshes cover and latest-chapter fields on the
   * book row. It returns 0 on success and -2 when the fetch fails, any parsed part is null or JSON
   * parsing throws. Work done before a failing step stays written.
   */
  public static int syncChapterList(int paramInt, BaseApplication paramBaseApplication, ReaderDataStore paramDataStore) {
      int i = -2;
      ChapterApi uri = new ChapterApi(paramBaseApplication, paramInt);
      long userId=paramBaseApplication.getQdUserId();
      BookRecord b=paramDataStore.getBookByBookIdAndUser(paramInt, userId);
      ChapterItem[] arrayOfChapterItem = null;
      HashMap paramBundle = new HashMap();
      ChapterDatabase db=ChapterDatabase.getDatabase(paramBaseApplication,paramInt,userId);
      HashMap chapterMap=db.getChapterMap();
      // A false return from getBookInfo means nothing was fetched, so none of the parse steps
      // below run.
      if (!uri.getBookInfo(0, 1))
      {
        i = -2;
      }
      else {
              try
              {
                BookRecord bookInfo=uri.parseBookRecord();
                bookInfo.qdUserId=userId;
                // A missing row is created from the server record first, so the re-read of b1
                // further down finds a row.
                if(b==null)
                    paramDataStore.addBook(bookInfo);
                arrayOfChapterItem = uri.parseChapters();
                if (arrayOfChapterItem == null) {
                    i = -2;
                }else {
                  if (arrayOfChapterItem != null)
                  {
                      ArrayList ar = new ArrayList();
                    for (ChapterItem a : arrayOfChapterItem)
                    {
                      // chapterMap is keyed by chapter id, so chapters already stored keep their
                      // local state. For example, with stored ids {1,2} and fetched {1,2,3}, only
                      // 3 is inserted.
                      if (!chapterMap.containsKey(a.chapterId))
                          ar.add(a);
                    }
                    if (ar.size() > 0)
                        db.insertChapters(ar);
                    ArrayList fetchVolumes = uri.parseVolumes();
                    // Chapters have already been inserted at this point, so a null volume or unit
                    // result returns -2 while the new chapters remain.
                    if (fetchVolumes == null) {
                        i = -2;
                    } else{
                        if (fetchVolumes.size() > 0)
                            db.saveVolumes(fetchVolumes);
                        ArrayList fetchUnits= uri.parseUnits();
                        if (fetchUnits == null) {
                            i = -2;
                        } else{
                            if (fetchUnits.size() > 0)
                                db.saveUnits(fetchUnits);
                            String coverDir= paramDataStore.app.getBookCache().getCoverDir() + paramInt + ".jpg";
                            File f=new File(coverDir);
                            BookRecord b1=paramDataStore.getBookByBookIdAndUser(paramInt, userId);
                            // An existing cover file is used without downloading. The || stops
                            // downloadCover from being called in that case, and the cover field
                            // stays unchanged when both fail.
                            if (f.exists()||uri.downloadCover())
                                b1.cover = coverDir;
                            b1.status = 0;
                            b1.lastReadTime = System.currentTimeMillis();
                            b1.bookStatus = bookInfo.bookStatus;
                            b1.localLastChapterId = bookInfo.localLastChapterId;
                            b1.localLastChapterName = bookInfo.localLastChapterName;
                            b1.localLastChapterTime = bookInfo.localLastChapterTime;
                            b1.localLastVipChapterId = bookInfo.localLastVipChapterId;
                            b1.localLastVipChapterName = bookInfo.localLastVipChapterName;
                            b1.localLastVipChapterTime = bookInfo.localLastVipChapterTime;
                            // This path resets lastChapterId to 0, whereas loadChapterList sets it
                            // to the newest chapter id.
                            b1.lastChapterId = 0;
                            b1.signStatus = bookInfo.signStatus;
                            b1.canPraise = bookInfo.canPraise;
                            b1.enableBookUnitLease = bookInfo.enableBookUnitLease;
                            b1.enableBookUnitBuy = bookInfo.enableBookUnitBuy;
                            // position3 takes the server value only while the local value is 0, so
                            // a position already stored is never overwritten.
                            if(b1.position3==0)
                                b1.position3=bookInfo.position3;
                            paramDataStore.updateBook(b1);

                            i = 0;
                        }
                     }
                  }
                }
              }catch (JSONException e) {
                  e.printStackTrace();
                  i = -2;
              }
      }
      return i;
  }

  /**
   * Loads a book's chapter list. With paramBoolean false it requests only chapters after the
   * stored lastChapterId and inserts new ids. With paramBoolean true and a stored row it requests
   * from 0 and rewrites every chapter while keeping each downloaded flag. Afterwards it updates
   * the book row and the list of bought chapters. It returns 0 on success, -3 when the stored row
   * belongs to another user, and -2 on any fetch, parse or lookup failure.
   */
  public static int loadChapterList(int paramInt, BaseApplication paramBaseApplication, ReaderDataStore paramDataStore, boolean paramBoolean) {
      int i = -2;
      ChapterApi uri = new ChapterApi(paramBaseApplication, paramInt);
      long userId=paramBaseApplication.getQdUserId();
      BookRecord b=paramDataStore.getBookByBookIdAndUser(paramInt, userId);
      ChapterItem[] arrayOfChapterItem = null;
      int lastchapterid=0;
      // With paramBoolean true and an existing row, this block is skipped, so lastchapterid stays
      // 0 and no ownership check is made.
      if(!paramBoolean||b==null){
              // A row with no owner (id 0 or less) is claimed by the current user before the
              // ownership test, so such a row can never produce -3.
              if(b!=null&&b.qdUserId<=0){
                b.qdUserId=userId;
                paramDataStore.updateBook(b);
              }
              if (b != null)
                  lastchapterid = b.lastChapterId;
              if (b != null && b.qdUserId != userId)
                  return -3;
              // A non-zero status means the chapter list was never completed, so the fetch
              // restarts from chapter 0.
              if (b != null && b.status != 0)
                  lastchapterid = 0;
      }
      ChapterDatabase db=ChapterDatabase.getDatabase(paramBaseApplication,paramInt,userId);
      HashMap paramBundle = new HashMap();
      HashMap chapterMap=db.getChapterMap();
      // An empty local chapter table also forces a fetch from 0, whatever lastChapterId says,
      // because an incremental fetch would leave the earlier chapters missing.
      if ((chapterMap == null || chapterMap.size() == 0))
          lastchapterid = 0;
      if (!uri.getBookInfo(lastchapterid, 0))
      {
        i = -2;
      }else{
        try
        {
              BookRecord bookInfo=uri.parseBookRecord();
              bookInfo.qdUserId=userId;
              if(b==null)
                  paramDataStore.addBook(bookInfo);
              arrayOfChapterItem = uri.parseChapters();
              if (arrayOfChapterItem == null) {
                  i = -2;
              }else {
                if (arrayOfChapterItem != null)
                {
                    ArrayList ar = new ArrayList();
                  for (ChapterItem a : arrayOfChapterItem)
                  {
                    // In full mode every fetched chapter is written and carries over isDownloaded
                    // from its stored copy, so a reload does not lose download state. In
                    // incremental mode only unseen ids are written.
                    if (paramBoolean) {
                      if(chapterMap.containsKey(a.chapterId))
                           a.isDownloaded=((ChapterItem)chapterMap.get(a.chapterId)).isDownloaded;
                      ar.add(a);
                    }else{
                        if (!chapterMap.containsKey(a.chapterId))
                              ar.add(a);
                    }
                  }
                  if (ar.size() > 0)
                      db.insertChapters(ar);

                  ArrayList fetchVolumes = uri.parseVolumes();
                  if (fetchVolumes == null) {
                      i = -2;
                  } else{
                      if (fetchVolumes.size() > 0)
                          db.saveVolumes(fetchVolumes);
                      ArrayList fetchUnits = uri.parseUnits();
                      if(fetchUnits==null)  {
                          i = -2;
                      } else{
                          if (fetchUnits.size() > 0)
                              db.saveUnits(fetchUnits);
                          String coverDir= paramDataStore.app.getBookCache().getCoverDir() + paramInt + ".jpg";
                          File f=new File(coverDir);
                          BookRecord b1=paramDataStore.getBookByBookIdAndUser(paramInt, userId);
                          // If the row is still missing after the add above, the method stops with
                          // -2 after chapters, volumes and units have already been saved.
                          if(b1==null)
                              return -2;
                          if (f.exists()||uri.downloadCover())
                              b1.cover = coverDir;
                          b1.status = 0;
                          b1.lastReadTime = System.currentTimeMillis();
                          b1.bookStatus = bookInfo.bookStatus;
                          b1.localLastChapterId = bookInfo.localLastChapterId;
                          b1.localLastChapterName = bookInfo.localLastChapterName;
                          b1.localLastChapterTime = bookInfo.localLastChapterTime;
                          b1.localLastVipChapterId = bookInfo.localLastVipChapterId;
                          b1.localLastVipChapterName = bookInfo.localLastVipChapterName;
                          b1.localLastVipChapterTime = bookInfo.localLastVipChapterTime;

                          // The newest chapter is whichever of the latest free and latest VIP ids
                          // is larger, and its time goes with it. For example, 120 against 118
                          // picks the free chapter 120, while a tie of 118 against 118 picks the
                          // VIP chapter.
                          if (bookInfo.localLastChapterId > bookInfo.localLastVipChapterId) {
                            b1.lastChapterId = bookInfo.localLastChapterId;
                            b1.lastChapterTime = bookInfo.localLastChapterTime;
                          } else {
                            b1.lastChapterId = bookInfo.localLastVipChapterId;
                            b1.lastChapterTime = bookInfo.localLastVipChapterTime;
                          }
                          b1.signStatus = bookInfo.signStatus;
                          b1.canPraise = bookInfo.canPraise;
                          b1.enableBookUnitBuy = bookInfo.enableBookUnitBuy;
                          b1.enableBookUnitLease = bookInfo.enableBookUnitLease;

                          if(b1.position3==0)
                              b1.position3=bookInfo.position3;
                          paramDataStore.updateBook(b1);
                          // Bought ids are joined with commas and the trailing comma is cut off.
                          // For example, [3,7] builds "3,7," and stores "3,7". A null or empty
                          // result stores "", which replaces any earlier list.
                          int[] arrayOfInt = uri.getBuyedChapterIds();
                          StringBuffer localStringBuffer = new StringBuffer();
                          String str = "";
                          if ((arrayOfInt != null) && (arrayOfInt.length > 0))
                          {
                            for (int i1 = 0; i1 < arrayOfInt.length; i1++)
                              localStringBuffer.append(arrayOfInt[i1] + ",");
                            str = localStringBuffer.toString().substring(0, -1 + localStringBuffer.length());
                          }
                          paramDataStore.saveBuyedChapter(paramInt, str, userId);
                          i = 0;
                     }
                  }
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
            i = -2;
        }
      }
      return i;
  }

  /**
   * Fetches chapters newer than the stored lastChapterId and time, then saves them and any new
   * volumes. It returns the number of chapters the server sent, which includes ids already stored,
   * and 0 when there are none. It returns -1 when the user has no row, -2 when there is no
   * response, -3 when "Result" is not 0 (a missing "Result" reads as -1) and -4 on any exception.
   */
  public static int refreshChapterList(int paramInt, long paramLong, BaseApplication paramBaseApplication) {
      ChapterApi uri = new ChapterApi(paramBaseApplication);
      BookRecord localDbHelper=paramBaseApplication.getDataAccess().getBookByBookIdAndUser(paramInt, paramLong);
      if (localDbHelper == null)
        return(-1);

      JSONObject localJSONObject = uri.updateBookChapter(paramInt, localDbHelper.lastChapterId, localDbHelper.lastChapterTime);
      int i =0 ;
      if (localJSONObject == null)
        return(-2);
      try {
      if (localJSONObject.optInt("Result", -1) != 0)
        return(-3);
      JSONArray localJSONArray = localJSONObject.optJSONArray("Data");
      if (localJSONArray != null&&localJSONArray.length()>0) {
        // The chapter database is opened for the row's owner, while updateLastChapter below uses
        // the app's current user id.
        ChapterDatabase db = ChapterDatabase.getDatabase(paramBaseApplication, paramInt, localDbHelper.qdUserId);
        ArrayList localArrayList = db.getVolumes();
        // Known volume codes are collected so that each code that first appears in the response
        // creates exactly one new volume entry. The set is updated as codes are added, which
        // prevents duplicates within one response.
        HashSet localHashSet = new HashSet();
        for (int j = 0; j < localArrayList.size(); j++)
          localHashSet.add(((NameValue)localArrayList.get(j)).value);
        ArrayList localArrayList1 = new ArrayList();
        ArrayList localArrayList2 = new ArrayList();
        int last_id = 0;
        long lasttime = 0L;
        String lastchapter_name = "";
        for (int k = 0; k < localJSONArray.length(); k++) {
          JSONObject localJSONObject2 = localJSONArray.optJSONObject(k);
          ChapterItem localChapterItem = new ChapterItem();
          localChapterItem.chapterId = localJSONObject2.optInt("c");
          localChapterItem.chapterName = localJSONObject2.optString("n");
          localChapterItem.isVip = localJSONObject2.optInt("v");
          localChapterItem.price = localJSONObject2.optInt("p");
          localChapterItem.updateTime = localJSONObject2.optLong("t");
          localChapterItem.wordsCount = localJSONObject2.optInt("w");
          localChapterItem.volumeCode = localJSONObject2.optString("vc");
          localChapterItem.unitIdValue = localJSONObject2.optLong("ui");
          localChapterItem.pageNum = localJSONObject2.optInt("pn");
          localArrayList1.add(localChapterItem);
          if (!localHashSet.contains(localChapterItem.volumeCode))
          {
            NameValue localNameValue = new NameValue();
            localNameValue.value = localJSONObject2.optString("vc");
            localNameValue.key = localJSONObject2.optString("vn");
            // A chapter with no volume name "vn" gets the fixed fallback name given here, and that
            // name is stored with its volume code.
            if ((localNameValue.key == null) || (localNameValue.key.length() == 0))
              localNameValue.key = "VIP卷";
            localArrayList2.add(localNameValue);
            localHashSet.add(localNameValue.value);
          }
          // This keeps the name and time of the highest chapter id, regardless of the order in the
          // response. For example, ids 10, 12, 11 leave 12.
          if(last_id<localChapterItem.chapterId){
            lastchapter_name=localChapterItem.chapterName;
            last_id=localChapterItem.chapterId;
            lasttime=localChapterItem.updateTime;
          }
        }

        if (localArrayList2.size() > 0)
          db.saveVolumes(localArrayList2);
        if (localArrayList1.size()>0){
            i = localArrayList1.size();
            db.insertChapters(localArrayList1);
            paramBaseApplication.getDataAccess().updateLastChapter(paramInt, last_id, lasttime, lastchapter_name,paramBaseApplication.getQdUserId());
        }
      }
      } catch (Exception localException) {
        localException.printStackTrace();
        return(-4);
      }
      return(i);
  }

  /**
   * Fetches the bought chapter ids for book paramInt and stores them as one comma-joined string
   * for user paramLong. For example, [5,6] is stored as "5,6", and a null or empty result stores
   * "".
   */
  public static void saveBoughtChapters(int paramInt, long paramLong, BaseApplication paramBaseApplication) {
        ChapterApi uri = new ChapterApi(paramBaseApplication, paramInt);
        int[] arrayOfInt = uri.getBuyedChapterIds();
        StringBuffer paramInt1 = new StringBuffer();
        String paramBaseApplication1 = "";
        if ((arrayOfInt != null) && (arrayOfInt.length > 0)) {
            for (int i = 0; i < arrayOfInt.length; i++)
                paramInt1.append(arrayOfInt[i] + ",");
            paramBaseApplication1 = paramInt1.toString().substring(0, -1 + paramInt1.length());
        }
        paramBaseApplication.getDataAccess().saveBuyedChapter(paramInt, paramBaseApplication1, paramLong);
  }

  /**
   * Deletes books by qdBookId: it drops each chapter database, removes the .qd file from the root
   * and the user subdirectory, the cover and the chapter directory, then runs one batch that
   * deletes bought lists and book rows and logs each deletion. It returns true for an empty list
   * and on success, and false if anything throws. Files removed before a failure stay removed.
   */
  private static boolean deleteBooks(ArrayList paramArrayList, ReaderDataStore paramDataStore, long paramLong) {
    boolean NeedRefresh=true;
      if ((paramArrayList == null) || (paramArrayList.size() == 0))
          return(NeedRefresh);
      try {
          BaseApplication localBaseApplicationrtart = BaseApplication.getInstance();
          ArrayList localArrayList = new ArrayList();
          Uri localUri1 = Uri.parse(BaseApplication.getInstance().getContentUri() + "buyedchapterlist");
          Uri b = Uri.parse(BaseApplication.getInstance().getContentUri() + "book");
          Uri localUri2 = Uri.parse(BaseApplication.getInstance().getContentUri() + "BookDeleteLog");
          // The list must hold Integer book ids. The cast is unchecked, so any other element type
          // fails in the loop and returns false.
          for (Integer localInteger : (ArrayList<Integer>) paramArrayList) {
              int i = localInteger.intValue();
              ChapterDatabase.removeDatabase(i,paramLong);
              String str = paramDataStore.app.getBookCache().getQdDir() + i + ".qd";
              File localFile = new File(str);
              if (localFile.exists())
                  localFile.delete();
              // Files are tried both directly under qdDir and under the paramLong user
              // subdirectory, because a book file can be in either place.
              str=paramDataStore.app.getBookCache().getQdDir() + paramLong+"/"+i+ ".qd";
              localFile=new File(str);
              if(localFile.exists())
                  localFile.delete();
              str = paramDataStore.app.getBookCache().getCoverDir() + i + ".jpg";
              localFile = new File(str);
              if (localFile.exists())
                  localFile.delete();

              String str1 = paramDataStore.app.getBookCache().getChapterDir(paramLong,i);
              localFile = new File(str1);
              if (localFile.exists())
                  DbFileCopier.deleteRecursive(localFile);
              // The database rows use the app's current user id, while the file paths above use
              // paramLong.
              localArrayList.add(new DataRequest(localUri1, WriteAction.Delete, null, "qdbookid = "+i+" and qduserId="+localBaseApplicationrtart.getQdUserId()));
              ContentValues localContentValues = new ContentValues();
              localContentValues.put("QDBookId", Integer.valueOf(i));
              localContentValues.put("QDUserId", Long.valueOf(localBaseApplicationrtart.getQdUserId()));
              localContentValues.put("LogTime", Long.valueOf(System.currentTimeMillis()));
              // The delete-log insert records the book and user with the current time, and
              // syncBookShelf later reads and clears these log entries.
              localArrayList.add(new DataRequest(localUri2, WriteAction.Insert, localContentValues, null));
              // The book row is deleted by QDBookId alone, with no user condition in the
              // selection.
              localArrayList.add(new DataRequest(b, WriteAction.Delete, null, "QDBookId=" + i));
          }
          // All rows for all books go in one batch after the file work. An exception in the loop
          // means no row for any book in the list is deleted.
          paramDataStore.executeBatch(localArrayList);
      }  catch (Exception localException) {
            localException.printStackTrace();
            NeedRefresh=false;
        }
        return(NeedRefresh);
  }

  /**
   * Deletes shelf entries described by BookRecords. Category -100 entries lose their hidden row
   * and history. qd books also lose their chapter database, files, bought list and get a
   * delete-log entry, and txt books lose their txtchapter rows. Every non-(-100) entry then has
   * its row deleted by bookId. The batch runs only after the whole list has been read, so an
   * exception discards every queued row change even though files may already be gone.
   */
  public static void removeBookEntries(ArrayList paramArrayList, ReaderDataStore paramDataStore) {
      try {
          ArrayList paramArrayList1 = new ArrayList();
          Uri localUri1 = Uri.parse(BaseApplication.getInstance().getContentUri() + "buyedchapterlist");
          Uri localUri2 = Uri.parse(BaseApplication.getInstance().getContentUri() + "txtchapter");
          Uri localUri3 = Uri.parse(BaseApplication.getInstance().getContentUri() + "book");
          Uri localUri4 = Uri.parse(BaseApplication.getInstance().getContentUri() + "history_book");
          Uri localUri5 = Uri.parse(BaseApplication.getInstance().getContentUri() + "BookDeleteLog");

          Iterator iterator = paramArrayList.iterator();
          // The batch is executed only when the iterator runs out. That is the single normal exit
          // from this loop.
          while (true) {
              if (!iterator.hasNext()) {
                  paramDataStore.executeBatch(paramArrayList1);
                  return;
              }
              BookRecord localBookRecord = (BookRecord) iterator.next();
              //如果是书架外的书籍
              if ((localBookRecord.qdBookId != 0) && (localBookRecord.categoryId == -100))
                  {
                      // The stored row is checked again because the book may have been moved onto
                      // the shelf since this record was read.
                      BookRecord book= paramDataStore.getBookByBookIdAndUser(localBookRecord.qdBookId, localBookRecord.qdUserId);
                      // If the stored row is missing or still -100, the hidden row and its history
                      // are removed and the file cleanup below still runs. If the book now has
                      // another category, only its history is removed and the loop moves to the
                      // next entry, so the shelf copy and its files stay.
                      if (book == null || book.categoryId==-100){
                          paramArrayList1.add(new DataRequest(localUri3, WriteAction.Delete, null, "categoryId=-100 and qdbookid =" + localBookRecord.qdBookId + " and QDUserId=" + localBookRecord.qdUserId));
                          paramArrayList1.add(new DataRequest(localUri4, WriteAction.Delete, null, "qdbookid =" + localBookRecord.qdBookId));
                      } else{
                          paramArrayList1.add(new DataRequest(localUri4, WriteAction.Delete, null, "qdbookid =" + localBookRecord.qdBookId));
                          continue;
                      }
              }
              // Only "qd" books get file and chapter database cleanup. umd, epub and chm entries
              // have only their row removed, and their files are left in place.
              if (localBookRecord.fileType.equals("qd")) {
                  ChapterDatabase.removeDatabase(localBookRecord.qdBookId, localBookRecord.qdUserId);
                  String str1 = paramDataStore.app.getBookCache().getQdDir() + localBookRecord.qdBookId + ".qd";
                  File localFile1 = new File(str1);
                  if (localFile1.exists())
                      localFile1.delete();
                  str1 = paramDataStore.app.getBookCache().getQdDir() + localBookRecord.qdUserId + "/" + localBookRecord.qdBookId + ".qd";
                  File localFile3 = new File(str1);
                  if (localFile3.exists())
                      localFile3.delete();
                  str1 = paramDataStore.app.getBookCache().getCoverDir() + localBookRecord.qdBookId + ".jpg";
                  File localFile2 = new File(str1);
                  if (localFile2.exists())
                      localFile2.delete();

                  paramArrayList1.add(new DataRequest(localUri1, WriteAction.Delete, null, "qdbookid = "+localBookRecord.qdBookId+" and qduserId="+localBookRecord.qdUserId));
                  ContentValues localContentValues = new ContentValues();
                  localContentValues.put("QDBookId", Integer.valueOf(localBookRecord.qdBookId));
                  localContentValues.put("QDUserId", Long.valueOf(localBookRecord.qdUserId));
                  localContentValues.put("LogTime", Long.valueOf(System.currentTimeMillis()));
                  paramArrayList1.add(new DataRequest(localUri5, WriteAction.Insert, localContentValues, null));
              } else {
                  boolean equalsIgnoreCase = localBookRecord.fileType.equalsIgnoreCase("txt");
                  if (equalsIgnoreCase) {
                      // txt chapter rows are keyed by the local bookId, not by qdBookId.
                      paramArrayList1.add(new DataRequest(localUri2, WriteAction.Delete, null, "BookId=" + localBookRecord.bookId));
                  }
              }
              // Rows with category -100 were already handled by the filtered delete above, so they
              // are skipped here.
              if( localBookRecord.categoryId!= -100)
                  paramArrayList1.add(new DataRequest(localUri3, WriteAction.Delete, null, "BookId="+localBookRecord.bookId));
          }
      } catch (Exception localException) {
      localException.printStackTrace();
      }
      return;
    }

    /**
     * Sends the recent shelf state and pending deletions to the server, then applies the server's
     * answer in a fixed order: inserts, deletions, new chapters, category names and new-flags. It
     * stores the server time only after all five steps succeed. It returns 0 on success, -1 when
     * the server reports -1, and -2 on no response or any failed step, in which case the old sync
     * time and delete log are kept for the next attempt.
     */
    public static int syncBookShelf() {
        BaseApplication BaseAplication = BaseApplication.getInstance();
        ReaderDataStore localDataStore=BaseAplication.getDataAccess();
        String deletedBookIds=localDataStore.getDeletedBookIds(BaseAplication.getQdUserId());

        // 2592000000 ms is 30 days, so only books read within the last 30 days are reported.
        long stime = System.currentTimeMillis() - 2592000000L;
        // At most 100 qd books of this user are reported, newest first. Placeholder rows with
        // status -1 and two specific BookStatus values are left out.
        ArrayList localList = localDataStore.queryBooks(" QDUserId=" + BaseAplication.getQdUserId() + " and Type = 'qd' and LastReadTime > " + stime + " and Status <> -1 and BookStatus <> '已经完本' and BookStatus <> '已完成' order by LastReadTime desc limit 0,100",-1);

        StringBuffer localStringBuffer1 = new StringBuffer();
        StringBuffer localStringBuffer2 = new StringBuffer();
        StringBuffer localStringBuffer3 = new StringBuffer();
        StringBuffer localStringBuffer4 = new StringBuffer();

        // The lists are built in parallel, so position i in each belongs to the same book. For
        // example, books 5 and 9 with last chapters 40 and 12 give "5,9" and "40,12".
        for (int i = 0; i < localList.size(); i++) {
            BookRecord bRecord = (BookRecord) localList.get(i);
            localStringBuffer1.append(bRecord.qdBookId);
            localStringBuffer2.append(bRecord.lastChapterId);
            localStringBuffer3.append(bRecord.lastChapterTime);
            localStringBuffer4.append(bRecord.bookName);
            if (i < localList.size() - 1){
                localStringBuffer1.append(",");
                localStringBuffer2.append(",");
                localStringBuffer3.append(",");
                localStringBuffer4.append(",");
            }
        }
        long lastsynctime = 0L;
        String lastSyncTime=localDataStore.getUserExtra(BaseAplication.getQdUserId(), "UserExtraLastSyncTime");
        // A missing or empty stored time sends 0, which asks for a sync from the beginning.
        if (lastSyncTime != null&&lastSyncTime.length()>0)
            lastsynctime = Long.parseLong(lastSyncTime);
        JSONObject localJSONObject = new ChapterApi(BaseAplication).refreshBookCase(lastsynctime,deletedBookIds , localStringBuffer1.toString(), localStringBuffer2.toString(),localStringBuffer3.toString());
        if (localJSONObject == null)
              return(-2);
        // Only -1 returns early. A missing "Result" reads as -2, which is not -1, so processing
        // continues.
        int result=localJSONObject.optInt("Result",-2);
        if(result==-1)
            return(-1);
        // The set of local book ids is taken once, before inserts, so deleteRemovedBooks checks
        // against the books that existed before this sync.
        HashSet localHashSet = BaseAplication.getDataAccess().getQdBookIdSet(BaseAplication.getQdUserId());
        JSONArray array=localJSONObject.optJSONArray("InsertList");
        // InsertList, DeleteList and UpdateChapters must be present: each helper calls length() on
        // its array, and a null array throws there and is caught as a failure. FavoriteCategory
        // and HasNewList may be absent.
        if(!updateBookList(array,localHashSet)) return(-2);
        array=localJSONObject.optJSONArray("DeleteList");
        if(!deleteRemovedBooks(array,localHashSet)) return(-2);
        array=localJSONObject.optJSONArray("UpdateChapters");
        if(!updateChapters(array)) return(-2);
        array=localJSONObject.optJSONArray("FavoriteCategory");
        if(!saveCaseNames(array)) return(-2);
        array=localJSONObject.optJSONArray("HasNewList");
        if(!saveFavoriteIds(array)) return(-2);
        long serverTime=localJSONObject.optLong("ServerTime",0L);
        // A missing "ServerTime" stores "0", and the next call then sends 0.
        BaseAplication.getDataAccess().saveUserExtra(BaseAplication.getQdUserId(), "UserExtraLastSyncTime", String.valueOf(serverTime));

        // The delete log is cleared only now, because its ids were sent in this request and the
        // server accepted them.
        BaseAplication.getDataAccess().deleteBookDeleteLog(BaseAplication.getQdUserId());
        return(0);
    }

    /**
     * For each book object, an id not yet on the shelf is inserted as a status -1 placeholder with
     * Position3 1 and category FavoriteGroup (1 if absent). An id already on the shelf only has
     * its CategoryId updated for this user. It returns false if anything throws; batches already
     * run stay applied.
     */
    private static boolean updateBookList(JSONArray jsonArray,HashSet localHashSet){
        BaseApplication BaseAplication=BaseApplication.getInstance();
        ArrayList localArrayList = new ArrayList();
        Uri localUri = Uri.parse(BaseAplication.getContentUri() + "book");
        ReaderDataStore localDataStore=BaseAplication.getDataAccess();
        try {
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject localJSONObject = jsonArray.optJSONObject(j);
                if (localJSONObject != null) {
                    if (!localHashSet.contains(localJSONObject.optInt("BookId"))) {
                        long l = BaseAplication.getQdUserId();
                        int i = localJSONObject.optInt("BookId");
                        String str2 = localJSONObject.optString("BookName");
                        String str3 = localJSONObject.optString("AuthorName");
                        int local_lastchapterid = localJSONObject.optInt("LastUpdateChapterID");
                        String local_lastchaptername = localJSONObject.optString("LastUpdateChapterName");
                        long local_lastchaptertime = localJSONObject.optLong("LastChapterUpdateTime");
                        int local_lastVipchapterid = localJSONObject.optInt("LastVipUpdateChapterId");
                        String local_lastVipchaptername = localJSONObject.optString("LastVipUpdateChapterName");
                        long local_lastVipchaptertime = localJSONObject.optLong("LastVipChapterUpdateTime");
                        int groupid = 1;
                        if (localJSONObject.has("FavoriteGroup"))
                            groupid = localJSONObject.optInt("FavoriteGroup");

                        ContentValues localContentValues = new ContentValues();
                        localContentValues.put("Author", str3);
                        localContentValues.put("BookName", str2);
                        localContentValues.put("QDUserId", Long.valueOf(l));
                        localContentValues.put("QDBookId", Integer.valueOf(i));
                        localContentValues.put("CategoryId", Integer.valueOf(groupid));
                        localContentValues.put("Type", "qd");
                        // Status -1 marks a row without downloaded content. openBook routes such
                        // rows to the book page instead of a reader, and syncBookShelf does not
                        // report them.
                        localContentValues.put("Status", Integer.valueOf(-1));
                        localContentValues.put("Position3", Integer.valueOf(1));
                        localContentValues.put("LocalLastChapterId", Integer.valueOf(local_lastchapterid));
                        localContentValues.put("LocalLastChapterName", local_lastchaptername);
                        localContentValues.put("LocalLastChapterTime", Long.valueOf(local_lastchaptertime));
                        localContentValues.put("LocalLastVipChapterId", Integer.valueOf(local_lastVipchapterid));
                        localContentValues.put("LocalLastVipChapterName", local_lastVipchaptername);
                        localContentValues.put("LocalLastVipChapterTime", Long.valueOf(local_lastVipchaptertime));
                        localContentValues.put("FilePath", BaseAplication.getBookCache().getQdDir() + i + ".qd");
                        if (localJSONObject.has("EnableBookUnitLease"))
                            localContentValues.put("EnableBookUnitLease", Integer.valueOf(localJSONObject.getInt("EnableBookUnitLease")));
                        if (localJSONObject.has("EnableBookUnitBuy"))
                            localContentValues.put("EnableBookUnitBuy", Integer.valueOf(localJSONObject.getInt("EnableBookUnitBuy")));
                        localArrayList.add(new DataRequest(localUri, WriteAction.Insert, localContentValues, null));
                    }else{
                        ContentValues localContentValues = new ContentValues();
                        // Here an absent FavoriteGroup reads as 0, unlike the insert path, which
                        // defaults to 1.
                        localContentValues.put("CategoryId", Integer.valueOf(localJSONObject.optInt("FavoriteGroup")));
                        localArrayList.add(new DataRequest(localUri, WriteAction.Update, localContentValues, "QDBookId=" + localJSONObject.optInt("BookId") + " and QDUserId=" + BaseAplication.getQdUserId()));
                    }
                 }
                // Requests are flushed every 1000 to keep each batch bounded. For example, 2500
                // valid objects run as batches of 1000, 1000 and 500.
                if( localArrayList.size()>=1000){
                    localDataStore.executeBatch(localArrayList);
                    localArrayList=new ArrayList();
                }
            }
            if(localArrayList.size()>0)
                localDataStore.executeBatch(localArrayList);
        } catch (Exception localException){
                localException.printStackTrace();
                return(false);
        }
      return(true);
    }

    /**
     * Keeps only DeleteList ids that exist locally and passes them to deleteBooks, returning its
     * result. A non-numeric entry reads as 0 and is dropped unless 0 is in the set. An empty
     * result deletes nothing and returns true.
     */
    private static boolean deleteRemovedBooks(JSONArray jsonArray, HashSet localHashSet){
        BaseApplication BaseAplication=BaseApplication.getInstance();
        ArrayList localArrayList = new ArrayList();
        try{
                for (int j = 0; j < jsonArray.length(); j++) {
                    int i = jsonArray.optInt(j);
                    if (localHashSet.contains(i)) {
                        localArrayList.add(i);
                    }
                }
                return(deleteBooks(localArrayList, BaseAplication.getDataAccess(), BaseAplication.getQdUserId()));
        } catch (Exception localException){
                localException.printStackTrace();
                return(false);
        }
    }

    /**
     * For each book entry with a non-empty "Chapters" array, saves new volumes and all listed
     * chapters into that book's database and records the highest chapter id as its last chapter,
     * using the same steps as refreshChapterList. A null entry throws, the remaining books are
     * skipped, and false is returned while earlier books stay updated.
     */
    private static boolean updateChapters(JSONArray updateChapters){
        BaseApplication BaseAplication=BaseApplication.getInstance();
        try{
            for (int k = 0; k < updateChapters.length(); k++) {
                JSONObject localJSONObject = updateChapters.optJSONObject(k);
                JSONArray localJSONArray3 =localJSONObject.optJSONArray("Chapters");
                if (localJSONArray3 != null&&localJSONArray3.length()!=0){
                    ChapterDatabase db = ChapterDatabase.getDatabase(BaseAplication, localJSONObject.optInt("BookId"), BaseAplication.getQdUserId());
                    ArrayList localArrayList = db.getVolumes();
                    HashSet localHashSet = new HashSet();
                    for (int j1 = 0; j1 < localArrayList.size(); j1++)
                        localHashSet.add(((NameValue)localArrayList.get(j1)).value);
                    ArrayList localArrayList1 = new ArrayList();
                    ArrayList localArrayList2 = new ArrayList();
                    int last_id = 0;
                    long lasttime = 0L;
                    String lastchapter_name = "";
                    for (int m = 0; m < localJSONArray3.length(); m++) {
                        JSONObject localJSONObject2 = localJSONArray3.optJSONObject(m);
                        ChapterItem localChapterItem = new ChapterItem();
                        localChapterItem.chapterId = localJSONObject2.optInt("c");
                        localChapterItem.chapterName = localJSONObject2.optString("n");
                        localChapterItem.isVip = localJSONObject2.optInt("v");
                        localChapterItem.price = localJSONObject2.optInt("p");
                        localChapterItem.updateTime = localJSONObject2.optLong("t");
                        localChapterItem.wordsCount = localJSONObject2.optInt("w");
                        localChapterItem.volumeCode = localJSONObject2.optString("vc");
                        localChapterItem.unitIdValue = localJSONObject2.optLong("ui");
                        localChapterItem.pageNum = localJSONObject2.optInt("pn");
                        localArrayList1.add(localChapterItem);
                        // Each unseen volume code produces one volume entry per book, named by
                        // "vn" or by the fixed fallback name.
                        if (!localHashSet.contains(localChapterItem.volumeCode))
                        {
                            NameValue localNameValue = new NameValue();
                            localNameValue.value = localJSONObject2.optString("vc");
                            localNameValue.key = localJSONObject2.optString("vn");
                            if ((localNameValue.key == null) || (localNameValue.key.length() == 0))
                                localNameValue.key = "VIP卷";
                            localArrayList2.add(localNameValue);
                            localHashSet.add(localNameValue.value);
                        }
                        // Tracks the highest chapter id with its name and time. For example, ids
                        // 30, 32, 31 keep 32.
                        if(last_id<localChapterItem.chapterId){
                            lastchapter_name=localChapterItem.chapterName;
                            last_id=localChapterItem.chapterId;
                            lasttime=localChapterItem.updateTime;
                        }
                    }
                    if (localArrayList2.size() > 0)
                        db.saveVolumes(localArrayList2);
                    if (localArrayList1.size()>0){
                        db.insertChapters(localArrayList1);
                        BaseAplication.getDataAccess().updateLastChapter(localJSONObject.optInt("BookId"), last_id, lasttime, lastchapter_name,BaseAplication.getQdUserId());
                    }
                }
            }
        }catch (Exception localException){
                localException.printStackTrace();
                return(false);
        }
        return(true);
    }

    /**
     * Joins every "CaseName" into one comma-separated string and stores it as this user's category
     * names. For example, "A" and "B" become "A,B". A null or empty array leaves the names
     * untouched and returns true, and a null element throws and returns false.
     */
    private static boolean saveCaseNames(JSONArray updateCaseName){
        boolean ret=true;
        BaseApplication BaseAplication=BaseApplication.getInstance();
        StringBuilder localStringBuild=new StringBuilder();
        try{
            if(updateCaseName!=null&&updateCaseName.length()>0){
                for(int i1=0;i1<updateCaseName.length();i1++){
                        JSONObject localJSONObject5 = updateCaseName.optJSONObject(i1);
                        if (i1 < updateCaseName.length() - 1)
                            localStringBuild.append(localJSONObject5.optString("CaseName") + ",");
                        else
                            localStringBuild.append(localJSONObject5.optString("CaseName"));
                 }
                String str = localStringBuild.toString();
                BaseAplication.getDataAccess().updateCategoryName(BaseAplication.getQdUserId(), str);
            }
         }catch (Exception localException){
                localException.printStackTrace();
                ret=false;
         }
        return(ret);
    }

    /**
     * Collects the positive ids from the array and marks those books as having new chapters. Each
     * id is prefixed with a comma and the leading comma is removed. For example, [4,0,9] builds
     * ",4,9" and passes "4,9". If no id is positive, markBooksHasNew is not called.
     */
    private static boolean saveFavoriteIds(JSONArray hasnewlist){
        boolean ret=true;
        BaseApplication BaseAplication=BaseApplication.getInstance();
        try{
            if(hasnewlist!=null&&hasnewlist.length()>0){
                StringBuffer localStringBuffer = new StringBuffer();
                    for (int i2 = 0; i2 < hasnewlist.length(); i2++) {
                        int i = hasnewlist.optInt(i2);
                        if (i > 0)
                              localStringBuffer.append("," + i);
                    }
                String ids = localStringBuffer.toString();
                    if ((ids != null) && (ids.length() > 0)) {
                          String str1;
                          if (ids.startsWith(","))
                              str1 = ids.substring(1);
                          else
                              str1 = ids;
                          BaseAplication.getDataAccess().markBooksHasNew(BaseAplication.getQdUserId(), str1);
                      }
            }
        }catch (Exception localException){
                localException.printStackTrace();
                ret=false;
        }
        return(ret);
    }

  /**
   * Checks the login state through ChapterApi first. A user id of 0 returns -1 and -1 returns -2,
   * and otherwise the result of addFavoriteBookMark with the three values passed through is
   * returned.
   */
  public static int syncBookStatus(BaseApplication paramBaseApplication, int paramInt1,int maxbookupdate_id ,int paramInt2) {
      int i = -1;
      ChapterApi uri=new ChapterApi(paramBaseApplication,0);
      long userId=uri.getLoginUserId();
      if (userId == 0)
          return i;
      if (userId == -1)
          return -2;
      return uri.addFavoriteBookMark(paramInt1,maxbookupdate_id,paramInt2);
  }

  /**
   * Uses the same login check and codes as syncBookStatus, then returns the result of getBookMark
   * for the given id.
   */
  public static int syncBookStatusById(BaseApplication paramBaseApplication, int bookId) {
      int i = -1;
      ChapterApi uri=new ChapterApi(paramBaseApplication,0);
      long userId=uri.getLoginUserId();
      if (userId == 0)
          return i;
      if (userId == -1)
          return -2;
      return uri.getBookMark(bookId);
  }

  /**
   * Imports books bundled under the "books" asset folder. Each name ending in "txt" gives a book
   * id from the text before its first '.', for example "1234.txt" gives 1234. That id is imported
   * and recorded in the local-books list unless it is already there. If the asset listing fails,
   * the array stays empty and nothing is imported.
   */
  public static void loadAssetBooks(Context paramContext, ReaderDataStore paramDataStore) {
      String s;
      List a = paramDataStore.getLocalBooks();
      String rel[] = { };
      try {
          rel = paramContext.getResources().getAssets().list("books");
      } catch (IOException e1) {
          e1.printStackTrace();
      }
      // With no recorded bundled books, every listed book is imported without the lookup below.
      if (a == null || a.size() == 0) {
          for (int i = 0; i < rel.length; i++) {
              s = (String) rel[i];
              // The test is endsWith("txt") without the dot, and the prefix before the first '.'
              // must parse as an integer.
              if (!s.toLowerCase().endsWith("txt"))
                  continue;
              int bookid = Integer.valueOf(s.substring(0, s.indexOf(".")));
              importAssetBook(bookid, paramContext, paramDataStore);
              CountHolder ch = new CountHolder();
              ch.count = bookid;
              paramDataStore.addLocalBook(ch);
          }
          return;
      }
      for (int i = 0; i < rel.length; i++){
          s=rel[i];
          if (!s.toLowerCase().endsWith("txt"))
              continue;
          int bookid = Integer.valueOf(s.substring(0, s.indexOf(".")));
          boolean found = false;
          // This is a linear search over the recorded ids, where each CountHolder.count holds a
          // previously imported book id.
          for (int j = 0; j < a.size(); j++) {
              int i1 = ((CountHolder)a.get(j)).count;
              if (i1 == bookid) {
                  found = true;
                  break;
              }
          }
          if (found)
              continue;
          importAssetBook(bookid, paramContext, paramDataStore);
          CountHolder ch = new CountHolder();
          ch.count = bookid;
          paramDataStore.addLocalBook(ch);
      }
      return;
  }

  /**
   * Copies the bundled .qd and .jpg for one id into the book cache, reads the matching .txt as
   * JSON metadata and adds a category-1 qd book owned by user 0. If "BookId" is missing, getInt
   * throws and no row is added, but the copied files stay. A launcher shortcut is added unless the
   * app reports bundled books.
   */
  private static void importAssetBook(int paramInt, Context paramContext, ReaderDataStore paramDataStore) {
      DbFileCopier.copyAsset(paramContext, "books/" + paramInt + ".qd", new File(paramDataStore.app.getBookCache().getQdDir() + paramInt + ".qd"));
      DbFileCopier.copyAsset(paramContext, "books/" + paramInt + ".jpg", new File(paramDataStore.app.getBookCache().getCoverDir() + paramInt + ".jpg"));
      // new String(byte[]) decodes with the platform default charset.
      String s = new String(DbFileCopier.readAsset(paramContext, "books/" + paramInt + ".txt"));
      try {
          JSONObject localJSONObject = new JSONObject(s);
          BookRecord localBookRecord = new BookRecord();
          localBookRecord.qdBookId = localJSONObject.getInt("BookId");
          localBookRecord.bookName = localJSONObject.optString("BookName");
          localBookRecord.categoryId = 1;
          localBookRecord.filePath = (paramDataStore.app.getBookCache().getQdDir() + localBookRecord.qdBookId + ".qd");
          localBookRecord.fileType = "qd";
          localBookRecord.lastReadTime = System.currentTimeMillis();
          localBookRecord.author = localJSONObject.optString("Author");
          localBookRecord.bookStatus = localJSONObject.optString("BookStatus");
          // Owner 0 marks the book as not yet tied to a user. migrateUserData later reassigns such
          // data to a real user.
          localBookRecord.qdUserId = 0L;
          String coverDir=paramDataStore.app.getBookCache().getCoverDir() + localBookRecord.qdBookId + ".jpg";
          File f=new File(coverDir);
          // The cover is set only if the copied image exists. The later status and time lines run
          // either way, whatever their indentation suggests.
          if (f.exists())
              localBookRecord.cover = coverDir;
              localBookRecord.status = 0;
              localBookRecord.lastReadTime = System.currentTimeMillis();
              paramDataStore.addBook(localBookRecord);
          if (!BaseApplication.getInstance().hasBundledBooks())
              addLauncherShortcut(paramContext, localBookRecord);
      } catch (Exception localException) {
          localException.printStackTrace();
      }
  }

  /**
   * Asks the launcher, through the INSTALL_SHORTCUT broadcast, for a shortcut named after the book
   * with its cover as the icon and with duplicates disabled. BitmapFactory.decodeFile returns null
   * for a missing or unreadable cover. Tapping the shortcut starts MainGroupActivity as a launcher
   * MAIN intent carrying the book's bookId as "ShortCutBookId".
   */
  public static void addLauncherShortcut(Context paramContext, BookRecord paramDbHelper) {
      Intent local = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
      local.putExtra("android.intent.extra.shortcut.NAME", paramDbHelper.bookName);
      local.putExtra("android.intent.extra.shortcut.ICON", BitmapFactory.decodeFile(paramDbHelper.cover));
      local.putExtra("duplicate", false);

      Intent local1 = new Intent(paramContext, MainGroupActivity.class);
      local1.putExtra("ShortCutBookId", paramDbHelper.bookId);
      local1.setAction("android.intent.action.MAIN");
      local1.addCategory("android.intent.category.LAUNCHER");
      local.putExtra("android.intent.extra.shortcut.INTENT", local1);
      paramContext.sendBroadcast(local);
  }

  /**
   * Assigns every qd book row to userId in one update batch keyed by bookid. Then, if there were
   * any, it moves the chapter files from the qdDir "0" subdirectory into the userId subdirectory.
   * Exceptions in the batch are only printed, and the file move still runs.
   */
  public static void migrateUserData(long userId, ReaderDataStore paramDataStore) {
      Uri localUri = Uri.parse(paramDataStore.app.getContentUri() + "book");
      ArrayList a=paramDataStore.queryBooks("Type='qd'",0);
      ArrayList localArrayList = new ArrayList();
      BookRecord b;
      try {
          Iterator local = a.iterator();
          while (local.hasNext()) {
                  b= (BookRecord) local.next();
                  b.qdUserId = userId;
                  ArrayList arrayList=localArrayList;
                  arrayList.add(new DataRequest(localUri, WriteAction.Update, b.toContentValues(), "bookid = " + b.bookId));
          }
          paramDataStore.executeBatch(localArrayList);
       }catch (Exception localException) {
           localException.printStackTrace();
       }

       if (a != null && a.size() > 0) {
              // All chapter databases are closed first so that none still has files open inside
              // the directory being copied and then deleted.
              ChapterDatabase.closeAll();
              File localDir = new File(paramDataStore.app.getBookCache().getQdDir() + "0" + "/");
              DbFileCopier.copyDir(paramDataStore.app.getBookCache().getQdDir() + "0" + "/", paramDataStore.app.getBookCache().getQdDir() + userId + "/");
              DbFileCopier.deleteRecursive(localDir);
       }
   }

  /**
   * Opens a book from the shelf. A null book does nothing. The read time and new-flag are changed
   * only on the passed object; nothing is saved here. Status -1 placeholders open the book page by
   * qdBookId and log an "OpenBook" event, and every other book opens a reader by local bookId.
   */
  public static void openBook(BaseActivity paramBaseActivity, BookRecord paramBook, boolean paramBoolean) {
    if (paramBook != null)
    {
      paramBook.lastReadTime = System.currentTimeMillis();
      paramBook.hasNew = 0;
      if (paramBook.status == -1)
      {
        int localInt = paramBook.qdBookId;
        Intent localIntent = new Intent();
        localIntent.putExtra("QDBookId", localInt);
        localIntent.setClass(paramBaseActivity, ShowBookActivity.class);
        paramBaseActivity.trackCmfu("OpenBook", "", "", "GetBook", String.valueOf(localInt),paramBaseActivity.application.deviceId);
        paramBaseActivity.startActivity(localIntent);
      }
      else
      {
        Intent localIntent = new Intent();
        localIntent.putExtra("BookId", paramBook.bookId);
        // The "OpenDir" extra is added only when true, so a reader that finds no extra gets its
        // own default.
        if (paramBoolean)
          localIntent.putExtra("OpenDir", paramBoolean);
        // Only "chm" opens the HTML reader, whatever the case; txt, umd, epub and qd all open the
        // text reader.
        if (paramBook.fileType.equalsIgnoreCase("chm"))
          localIntent.setClass(paramBaseActivity, HtmlReadActivity.class);
        else
          localIntent.setClass(paramBaseActivity, TextReadActivity.class);
        paramBaseActivity.startActivity(localIntent);

      }
    }
  }

  /**
   * Sets the owner to the current user and the category to 0, then updates the row through
   * saveBuyInfo.
   */
  public static void updateBookStatus(BookRecord paramBookRecord, BaseActivity paramBaseActivity) { saveBuyInfo(paramBookRecord, paramBaseActivity); }

  /**
   * This does not insert anything: like updateBookStatus it only updates an existing row through
   * saveBuyInfo.
   */
  public static void addBook(BookRecord paramBookRecord, BaseActivity paramBaseActivity) { saveBuyInfo(paramBookRecord, paramBaseActivity); }

  public static void addToDesktop(Context paramContext, BookRecord paramBookRecord) { addLauncherShortcut(paramContext, paramBookRecord); }

  /**
   * Same behaviour as openBook. paramBoolean asks the reader to open the chapter list.
   */
  public static void openChapterList(BaseActivity paramBaseActivity, BookRecord paramBook, boolean paramBoolean) { openBook(paramBaseActivity, paramBook, paramBoolean); }

  /**
   * Same as saveBook: volumes first, chapters second, and a new book gets category -100 and a
   * history row.
   */
  public static int saveDirectory(BookRecord paramBookRecord, ArrayList paramArrayList1, ArrayList paramArrayList2, BaseApplication paramBaseApplication) { return saveBook(paramBookRecord, paramArrayList1, paramArrayList2, paramBaseApplication); }

  /**
   * Binds the record to the current user and category 0, then writes it with updateBook, so the
   * row must already exist to be changed.
   */
  public static void saveBuyInfo(BookRecord paramBookRecord, BaseActivity paramBaseActivity) {
      paramBookRecord.qdUserId = paramBaseActivity.application.getQdUserId();
      paramBookRecord.categoryId = 0;
      paramBaseActivity.getDataStore().updateBook(paramBookRecord);
   }
}
