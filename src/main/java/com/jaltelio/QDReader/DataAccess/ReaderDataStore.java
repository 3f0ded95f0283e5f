/*
 * Reads and writes the reader's local data through one ContentResolver, addressing each table by
 * appending its name to the application's content URI. Query methods build a SQL selection string,
 * copy each row into a model object by column name, and close the cursor in finally. On an
 * exception they print it and return what they have: a partly filled list, null, or a default.
 * Multi-row writes are queued as DataRequest objects and run by executeBatch between begin,
 * success and end signals. Some statements are sent as complete SQL text, as the selection of a
 * delete call on the execsql path.
 */
package com.jaltelio.QDReader.DataAccess;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader.util.BuyedChapter;
import com.jaltelio.QDReader.cpa.CpaApiClient;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.CountHolder;
import com.jaltelio.QDReader.model.TextRange;
import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.model.ItemSummary;
import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader.model.BookDetail;
import com.jaltelio.QDReader.model.ReadRecord;
import com.jaltelio.QDReader.model.ProgressStats;
import com.jaltelio.QDReader.model.BookBrief;
import com.jaltelio.QDReader.model.UserBook;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class ReaderDataStore
{
    /**
     * Assigned once in the constructor. The resolver and the application object both come from it.
     */
    private Context context;
    /**
     * Package-private and shared by every method. All queries, inserts, updates and deletes go
     * through this one resolver.
     */
    ContentResolver resolver;
    /**
     * Supplies the base content URI that every method extends with a table or command name.
     * countBooksInCategory also uses it for the login state and the current user id.
     */
    public BaseApplication app;

    public ReaderDataStore(Context appContext)
    {
    	// On a new instance the field is still null, so this check always passes and the given
    	// context is kept.
    	if (context == null)
    		context = appContext;    	
    	resolver = context.getContentResolver();
    	// The cast requires the application object to be a BaseApplication. Any other application
    	// class throws ClassCastException here, so no instance is created.
    	app = (BaseApplication)context.getApplicationContext();
    }

    //转义SQL字符串常量中的单引号
    private static String escapeSql(String value)
    {
        // Each single quote is doubled so the value stays inside one SQL string literal, e.g.
        // O'Neil becomes O''Neil. Null passes through unchanged. A StringBuilder that appends that
        // null writes the four letters null into the statement.
        return value == null ? null : value.replace("'", "''");
    }

    //将值转换为SQL常量：整数原样输出，其余作为字符串常量
    private static String sqlLiteral(String value)
    {
        if (value == null)
            return "NULL";
        // The value is trimmed first, so " 42 " is emitted as the bare number 42.
        String v = value.trim();
        // Only an optional minus sign followed by digits counts as an integer. Values such as 3.5,
        // 12a or an empty string fall through and become quoted, escaped strings, e.g. '12a' or
        // ''.
        if (v.matches("-?\\d+"))
            return v;
        return "'" + escapeSql(v) + "'";
    }

    //将逗号分隔的值列表转换为SQL常量列表
    private static String sqlLiteralList(String values)
    {
        StringBuilder sb = new StringBuilder();
        // A null list gives an empty string. markBooksHasNew would then build an IN () clause with
        // nothing inside.
        if (values == null)
            return sb.toString();
        // String.split drops trailing empty pieces. So "1, 2,x," becomes 1,2,'x': the space before
        // 2 is trimmed away and nothing is added for the final comma.
        String[] parts = values.split(",");
        for (int i = 0; i < parts.length; i++) {
            if (i > 0)
                sb.append(",");
            sb.append(sqlLiteral(parts[i]));
        }
        return sb.toString();
    }
    
    //获取开启更新提醒的书籍
    public final ArrayList getUpdateNotifyBooks(long userId){
    	// Reads the user's book rows whose UpdateNotify column is 1, most recent LastReadTime
    	// first. If an exception occurs partway, the records already added are returned rather
    	// than an empty list.
    	ArrayList arraylist = new ArrayList();
        ArrayList arraylist1;
        Cursor cursor = null;
        try{
            arraylist1 = arraylist;
            // userId is a long appended directly, so it needs no quoting. If query returns null,
            // the first moveToNext throws, the catch runs, and the list comes back empty.
            cursor = resolver.query(Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString()), null, "UpdateNotify=1 and QDUserId="+userId, null, "LastReadTime desc");
            // Every column is located by name with getColumnIndex, so column order in the table
            // does not matter. This copy does not read LastReadChapter, so that field keeps
            // whatever BookRecord starts with.
            while(cursor.moveToNext()) 
            {
            	BookRecord bookrecord = new BookRecord();
                bookrecord.bookId = cursor.getInt(cursor.getColumnIndex("BookId"));
                bookrecord.qdBookId = cursor.getInt(cursor.getColumnIndex("QDBookId"));
                bookrecord.bookName = cursor.getString(cursor.getColumnIndex("BookName"));
                bookrecord.cover = cursor.getString(cursor.getColumnIndex("Cover"));
                bookrecord.filePath = cursor.getString(cursor.getColumnIndex("FilePath"));
                bookrecord.position = cursor.getInt(cursor.getColumnIndex("Position"));
                bookrecord.position2 = cursor.getInt(cursor.getColumnIndex("Position2"));
                bookrecord.position3 = cursor.getInt(cursor.getColumnIndex("Position3"));
                bookrecord.fileType = cursor.getString(cursor.getColumnIndex("Type"));
                bookrecord.fileSize = cursor.getLong(cursor.getColumnIndex("FileSize"));
                bookrecord.readPercent = cursor.getFloat(cursor.getColumnIndex("ReadPercent"));
                bookrecord.lastReadTime = cursor.getLong(cursor.getColumnIndex("LastReadTime"));
                bookrecord.categoryId = cursor.getInt(cursor.getColumnIndex("CategoryId"));
                bookrecord.author = cursor.getString(cursor.getColumnIndex("Author"));
                bookrecord.qdUserId = cursor.getLong(cursor.getColumnIndex("QDUserId"));
                bookrecord.status = cursor.getInt(cursor.getColumnIndex("Status"));
                bookrecord.bookStatus = cursor.getString(cursor.getColumnIndex("BookStatus"));
                bookrecord.isGeneratedChapter = cursor.getInt(cursor.getColumnIndex("IsGeneratedChapter"));
                bookrecord.lastChapterId = cursor.getInt(cursor.getColumnIndex("LastChapterId"));
                bookrecord.localLastChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastChapterId"));
                bookrecord.localLastChapterName = cursor.getString(cursor.getColumnIndex("LocalLastChapterName"));
                bookrecord.localLastChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastChapterTime"));
                bookrecord.localLastVipChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastVipChapterId"));
                bookrecord.localLastVipChapterName = cursor.getString(cursor.getColumnIndex("LocalLastVipChapterName"));
                bookrecord.localLastVipChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastVipChapterTime"));
                bookrecord.updateNotify = cursor.getInt(cursor.getColumnIndex("UpdateNotify"));
                bookrecord.unReadChapter = cursor.getInt(cursor.getColumnIndex("UnReadChapter"));
                bookrecord.signStatus = cursor.getString(cursor.getColumnIndex("SignStatus"));
                bookrecord.canPraise = cursor.getInt(cursor.getColumnIndex("IscanPraise"));
                bookrecord.enableBookUnitLease = cursor.getInt(cursor.getColumnIndex("EnableBookUnitLease"));
                bookrecord.enableBookUnitBuy = cursor.getInt(cursor.getColumnIndex("EnableBookUnitBuy"));
                bookrecord.lastRentExpiredTime = cursor.getLong(cursor.getColumnIndex("LastRentExpiredTime"));
                bookrecord.unBuyUnit = cursor.getInt(cursor.getColumnIndex("UnBuyUnit"));
                bookrecord.rpId = cursor.getInt(cursor.getColumnIndex("RpId"));
                bookrecord.fromSource = cursor.getString(cursor.getColumnIndex("FromSource"));
                bookrecord.lastChapterTime = cursor.getLong(cursor.getColumnIndex("LastChapterTime"));
                bookrecord.hasNew = cursor.getInt(cursor.getColumnIndex("HasNew"));
            	bookrecord.categoryType = cursor.getInt(cursor.getColumnIndex("CategoryType"));
                arraylist1.add(bookrecord);
            }
        }
        catch(Exception exception){
            exception.printStackTrace();arraylist1 = arraylist;
	        return arraylist1;
        }
        finally{
            if(cursor != null) cursor.close();
        }
        return arraylist1;
    }
    
    //根据BookId获取书籍
    public final BookRecord getBookById(int bookId){
        // Looks up one row of the book table by its local BookId and returns it as a BookRecord.
        // Returns null when no row matches or the query fails.
        Cursor cursor = null;
        try {
			cursor = resolver.query(Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString()), null, "BookId="+bookId, null, null);
            // Only the first row is read, even if several rows share the BookId.
            if(cursor.moveToNext()) 
            {
            	BookRecord bookrecord = new BookRecord();
                bookrecord.bookId = cursor.getInt(cursor.getColumnIndex("BookId"));
                bookrecord.qdBookId = cursor.getInt(cursor.getColumnIndex("QDBookId"));
                bookrecord.bookName = cursor.getString(cursor.getColumnIndex("BookName"));
                bookrecord.cover = cursor.getString(cursor.getColumnIndex("Cover"));
                bookrecord.filePath = cursor.getString(cursor.getColumnIndex("FilePath"));
                bookrecord.position = cursor.getInt(cursor.getColumnIndex("Position"));
                bookrecord.position2 = cursor.getInt(cursor.getColumnIndex("Position2"));
                bookrecord.position3 = cursor.getInt(cursor.getColumnIndex("Position3"));
                bookrecord.fileType = cursor.getString(cursor.getColumnIndex("Type"));
                bookrecord.fileSize = cursor.getLong(cursor.getColumnIndex("FileSize"));
                bookrecord.categoryId = cursor.getInt(cursor.getColumnIndex("CategoryId"));
                bookrecord.readPercent = cursor.getFloat(cursor.getColumnIndex("ReadPercent"));
                bookrecord.lastReadTime = cursor.getLong(cursor.getColumnIndex("LastReadTime"));
                bookrecord.author = cursor.getString(cursor.getColumnIndex("Author"));
                bookrecord.qdUserId = cursor.getLong(cursor.getColumnIndex("QDUserId"));
                bookrecord.status = cursor.getInt(cursor.getColumnIndex("Status"));
                bookrecord.bookStatus = cursor.getString(cursor.getColumnIndex("BookStatus"));
                bookrecord.isGeneratedChapter = cursor.getInt(cursor.getColumnIndex("IsGeneratedChapter"));
                bookrecord.lastChapterId = cursor.getInt(cursor.getColumnIndex("LastChapterId"));
                bookrecord.localLastChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastChapterId"));
                bookrecord.localLastChapterName = cursor.getString(cursor.getColumnIndex("LocalLastChapterName"));
                bookrecord.localLastChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastChapterTime"));
                bookrecord.localLastVipChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastVipChapterId"));
                bookrecord.localLastVipChapterName = cursor.getString(cursor.getColumnIndex("LocalLastVipChapterName"));
                bookrecord.localLastVipChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastVipChapterTime"));
                bookrecord.updateNotify = cursor.getInt(cursor.getColumnIndex("UpdateNotify"));
                bookrecord.unReadChapter = cursor.getInt(cursor.getColumnIndex("UnReadChapter"));
                bookrecord.signStatus = cursor.getString(cursor.getColumnIndex("SignStatus"));
                bookrecord.canPraise = cursor.getInt(cursor.getColumnIndex("IscanPraise"));
                bookrecord.enableBookUnitLease = cursor.getInt(cursor.getColumnIndex("EnableBookUnitLease"));
                bookrecord.enableBookUnitBuy = cursor.getInt(cursor.getColumnIndex("EnableBookUnitBuy"));
                bookrecord.lastRentExpiredTime = cursor.getLong(cursor.getColumnIndex("LastRentExpiredTime"));
                bookrecord.unBuyUnit = cursor.getInt(cursor.getColumnIndex("UnBuyUnit"));
                bookrecord.rpId = cursor.getInt(cursor.getColumnIndex("RpId"));
                bookrecord.fromSource = cursor.getString(cursor.getColumnIndex("FromSource"));
                bookrecord.lastChapterTime = cursor.getLong(cursor.getColumnIndex("LastChapterTime"));
                bookrecord.hasNew = cursor.getInt(cursor.getColumnIndex("HasNew"));
            	bookrecord.categoryType = cursor.getInt(cursor.getColumnIndex("CategoryType"));
                return bookrecord;
            }else{
            	return null;
            }
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
    }
    
    /**
     * 根据QDBookId获取历史书籍
     */
    private BookRecord getHistoryBookByQdBookId(int qdBookId)
    {
        // Searches history_book rather than book, matching QDBookId alone with no user condition.
        // addHistoryBook relies on this lookup for its duplicate check.
        Cursor cursor;
        BookRecord BookRecord;
        cursor = null;
        BookRecord = null;
        try
        {
            cursor = resolver.query(Uri.parse((new StringBuilder()).append(app.getContentUri()).append("history_book").toString()), null, (new StringBuilder()).append("QDBookId=").append(qdBookId).toString(), null, null);
            if(cursor.moveToNext()) {
                BookRecord  = new BookRecord();
                BookRecord.bookId = cursor.getInt(cursor.getColumnIndex("BookId"));
                BookRecord.qdBookId = cursor.getInt(cursor.getColumnIndex("QDBookId"));
                BookRecord.bookName = cursor.getString(cursor.getColumnIndex("BookName"));
                BookRecord.cover = cursor.getString(cursor.getColumnIndex("Cover"));
                BookRecord.filePath = cursor.getString(cursor.getColumnIndex("FilePath"));
                BookRecord.position = cursor.getInt(cursor.getColumnIndex("Position"));
                BookRecord.position2 = cursor.getInt(cursor.getColumnIndex("Position2"));
                BookRecord.position3 = cursor.getInt(cursor.getColumnIndex("Position3"));
                BookRecord.fileType = cursor.getString(cursor.getColumnIndex("Type"));
                BookRecord.fileSize = cursor.getLong(cursor.getColumnIndex("FileSize"));
                BookRecord.categoryId = cursor.getInt(cursor.getColumnIndex("CategoryId"));
                BookRecord.readPercent = cursor.getFloat(cursor.getColumnIndex("ReadPercent"));
                BookRecord.lastReadTime = cursor.getLong(cursor.getColumnIndex("LastReadTime"));
                BookRecord.author = cursor.getString(cursor.getColumnIndex("Author"));
                BookRecord.qdUserId = cursor.getLong(cursor.getColumnIndex("QDUserId"));
                BookRecord.status = cursor.getInt(cursor.getColumnIndex("Status"));
                BookRecord.bookStatus = cursor.getString(cursor.getColumnIndex("BookStatus"));
                BookRecord.isGeneratedChapter = cursor.getInt(cursor.getColumnIndex("IsGeneratedChapter"));
                BookRecord.lastChapterId = cursor.getInt(cursor.getColumnIndex("LastChapterId"));
                BookRecord.localLastChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastChapterId"));
                BookRecord.localLastChapterName = cursor.getString(cursor.getColumnIndex("LocalLastChapterName"));
                BookRecord.localLastChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastChapterTime"));
                BookRecord.localLastVipChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastVipChapterId"));
                BookRecord.localLastVipChapterName = cursor.getString(cursor.getColumnIndex("LocalLastVipChapterName"));
                BookRecord.localLastVipChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastVipChapterTime"));
                BookRecord.updateNotify = cursor.getInt(cursor.getColumnIndex("UpdateNotify"));
                BookRecord.unReadChapter = cursor.getInt(cursor.getColumnIndex("UnReadChapter"));
                // LastReadChapter is copied here and in getBookByBookIdAndUser. The other book
                // readers in this class leave it unread.
                BookRecord.lastReadChapter = cursor.getString(cursor.getColumnIndex("LastReadChapter"));
                BookRecord.signStatus = cursor.getString(cursor.getColumnIndex("SignStatus"));
                BookRecord.canPraise = cursor.getInt(cursor.getColumnIndex("IscanPraise"));
                BookRecord.enableBookUnitLease = cursor.getInt(cursor.getColumnIndex("EnableBookUnitLease"));
                BookRecord.enableBookUnitBuy = cursor.getInt(cursor.getColumnIndex("EnableBookUnitBuy"));
                BookRecord.lastRentExpiredTime = cursor.getLong(cursor.getColumnIndex("LastRentExpiredTime"));
                BookRecord.unBuyUnit = cursor.getInt(cursor.getColumnIndex("UnBuyUnit"));
                BookRecord.rpId = cursor.getInt(cursor.getColumnIndex("RpId"));
                BookRecord.fromSource = cursor.getString(cursor.getColumnIndex("FromSource"));
                BookRecord.lastChapterTime = cursor.getLong(cursor.getColumnIndex("LastChapterTime"));
                BookRecord.hasNew = cursor.getInt(cursor.getColumnIndex("HasNew"));
            	BookRecord.categoryType = cursor.getInt(cursor.getColumnIndex("CategoryType"));
                // A history row with no Type is treated as a qd book. getHistoryBooks applies the
                // same default.
                if(BookRecord.fileType == null)
                    BookRecord.fileType = "qd";
                return BookRecord;
            }
            // Reached only when no row matched. Closing the cursor and setting it to null here
            // leaves nothing for the finally block to close.
            if(cursor != null){
            	cursor.close();
            	cursor = null;
            }
            return null;
        }
        catch(Exception exception) {
        	exception.printStackTrace();
	        return null;
        }
        finally {
            if(cursor != null)
                cursor.close();
        }
    }
    

    /**
     * The bookId argument is compared with QDBookId, together with QDUserId, so this finds one
     * user's copy of a remote book rather than a row by local BookId. addBook calls it to reject
     * duplicates.
     */
    public final BookRecord getBookByBookIdAndUser(int bookId, long userId){
        Cursor cursor;
        cursor = null;

        try {
	            // Both ids are numeric and appended unquoted. For example, bookId 1001 and userId
	            // 7 give QDBookId=1001 and QDUserId=7.
	            cursor = resolver.query(Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString()), null, (new StringBuilder()).append("QDBookId=").append(bookId).append(" and QDUserId=").append(userId).toString(), null, null);
	            if(cursor.moveToNext()) 
	            {   com.jaltelio.QDReader.model.BookRecord bookrecord = new com.jaltelio.QDReader.model.BookRecord();
	                bookrecord.bookId = cursor.getInt(cursor.getColumnIndex("BookId"));
	                bookrecord.qdBookId = cursor.getInt(cursor.getColumnIndex("QDBookId"));
	                bookrecord.bookName = cursor.getString(cursor.getColumnIndex("BookName"));
	                bookrecord.cover = cursor.getString(cursor.getColumnIndex("Cover"));
	                bookrecord.filePath = cursor.getString(cursor.getColumnIndex("FilePath"));
	                bookrecord.position = cursor.getInt(cursor.getColumnIndex("Position"));
	                bookrecord.position2 = cursor.getInt(cursor.getColumnIndex("Position2"));
	                bookrecord.position3 = cursor.getInt(cursor.getColumnIndex("Position3"));
	                bookrecord.fileType = cursor.getString(cursor.getColumnIndex("Type"));
	                bookrecord.fileSize = cursor.getLong(cursor.getColumnIndex("FileSize"));
	                bookrecord.categoryId = cursor.getInt(cursor.getColumnIndex("CategoryId"));
	                bookrecord.readPercent = cursor.getFloat(cursor.getColumnIndex("ReadPercent"));
	                bookrecord.lastReadTime = cursor.getLong(cursor.getColumnIndex("LastReadTime"));
	                bookrecord.author = cursor.getString(cursor.getColumnIndex("Author"));
	                bookrecord.qdUserId = cursor.getLong(cursor.getColumnIndex("QDUserId"));
	                bookrecord.status = cursor.getInt(cursor.getColumnIndex("Status"));
	                bookrecord.bookStatus = cursor.getString(cursor.getColumnIndex("BookStatus"));
	                bookrecord.isGeneratedChapter = cursor.getInt(cursor.getColumnIndex("IsGeneratedChapter"));
	                bookrecord.lastChapterId = cursor.getInt(cursor.getColumnIndex("LastChapterId"));
	                bookrecord.localLastChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastChapterId"));
	                bookrecord.localLastChapterName = cursor.getString(cursor.getColumnIndex("LocalLastChapterName"));
	                bookrecord.localLastChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastChapterTime"));
	                bookrecord.localLastVipChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastVipChapterId"));
	                bookrecord.localLastVipChapterName = cursor.getString(cursor.getColumnIndex("LocalLastVipChapterName"));
	                bookrecord.localLastVipChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastVipChapterTime"));
	                bookrecord.updateNotify = cursor.getInt(cursor.getColumnIndex("UpdateNotify"));
	                bookrecord.unReadChapter = cursor.getInt(cursor.getColumnIndex("UnReadChapter"));
	                bookrecord.lastReadChapter = cursor.getString(cursor.getColumnIndex("LastReadChapter"));
	                bookrecord.signStatus = cursor.getString(cursor.getColumnIndex("SignStatus"));
	                bookrecord.canPraise = cursor.getInt(cursor.getColumnIndex("IscanPraise"));
	                bookrecord.enableBookUnitLease = cursor.getInt(cursor.getColumnIndex("EnableBookUnitLease"));
	                bookrecord.enableBookUnitBuy = cursor.getInt(cursor.getColumnIndex("EnableBookUnitBuy"));
	                bookrecord.lastRentExpiredTime = cursor.getLong(cursor.getColumnIndex("LastRentExpiredTime"));
	                bookrecord.unBuyUnit = cursor.getInt(cursor.getColumnIndex("UnBuyUnit"));
	                bookrecord.rpId = cursor.getInt(cursor.getColumnIndex("RpId"));
	                bookrecord.fromSource = cursor.getString(cursor.getColumnIndex("FromSource"));
	                bookrecord.lastChapterTime = cursor.getLong(cursor.getColumnIndex("LastChapterTime"));
	                bookrecord.hasNew = cursor.getInt(cursor.getColumnIndex("HasNew"));
	            	bookrecord.categoryType = cursor.getInt(cursor.getColumnIndex("CategoryType"));
	                return bookrecord;
	            }
            if(cursor != null){
            	cursor.close();
            	cursor = null;
            }
	        return null;
        }
		 catch (Exception exception) {exception.printStackTrace();return null;
		 } finally {if (cursor != null) cursor.close();}
    }
    
    /**
     * With qdOnly set, the selection keeps only the given user's qd-type rows. Otherwise it keeps
     * every non-qd row, whatever its user, and userId is not used.
     */
    public final ArrayList queryBooks(boolean qdOnly, String order, long userId){
        Cursor cursor;
        Uri uri;
        cursor = null;
        ArrayList arraylist = new ArrayList();        
        String selection;
        if (qdOnly)
        	selection = "Type='qd' and QDUserId="+userId;
        else
        	selection = "Type != 'qd'";
        
	    uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString());
	    try {
	        // order is passed unchanged as the sort clause, e.g. LastReadTime desc. Null requests
	        // no particular order.
	        cursor = resolver.query(uri, null, selection, null, order);
	        while (cursor.moveToNext())
	        {
	        	BookRecord bookrecord = new BookRecord();
	        	
	            bookrecord.bookId = cursor.getInt(cursor.getColumnIndex("BookId"));
	            bookrecord.qdBookId = cursor.getInt(cursor.getColumnIndex("QDBookId"));
	            bookrecord.bookName = cursor.getString(cursor.getColumnIndex("BookName"));
	            bookrecord.cover = cursor.getString(cursor.getColumnIndex("Cover"));
	            bookrecord.filePath = cursor.getString(cursor.getColumnIndex("FilePath"));
	            bookrecord.position = cursor.getInt(cursor.getColumnIndex("Position"));
	            bookrecord.position2 = cursor.getInt(cursor.getColumnIndex("Position2"));
	            bookrecord.position3 = cursor.getInt(cursor.getColumnIndex("Position3"));
	            bookrecord.fileType = cursor.getString(cursor.getColumnIndex("Type"));
	            bookrecord.fileSize = cursor.getLong(cursor.getColumnIndex("FileSize"));
	            bookrecord.categoryId = cursor.getInt(cursor.getColumnIndex("CategoryId"));
	            bookrecord.readPercent = cursor.getFloat(cursor.getColumnIndex("ReadPercent"));
	            bookrecord.lastReadTime = cursor.getLong(cursor.getColumnIndex("LastReadTime"));
	            bookrecord.author = cursor.getString(cursor.getColumnIndex("Author"));
	            bookrecord.qdUserId = cursor.getLong(cursor.getColumnIndex("QDUserId"));
	            bookrecord.status = cursor.getInt(cursor.getColumnIndex("Status"));
	            bookrecord.bookStatus = cursor.getString(cursor.getColumnIndex("BookStatus"));
	            bookrecord.isGeneratedChapter = cursor.getInt(cursor.getColumnIndex("IsGeneratedChapter"));
	            bookrecord.lastChapterId = cursor.getInt(cursor.getColumnIndex("LastChapterId"));
	            bookrecord.localLastChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastChapterId"));
	            bookrecord.localLastChapterName = cursor.getString(cursor.getColumnIndex("LocalLastChapterName"));
	            bookrecord.localLastChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastChapterTime"));
	            bookrecord.localLastVipChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastVipChapterId"));
	            bookrecord.localLastVipChapterName = cursor.getString(cursor.getColumnIndex("LocalLastVipChapterName"));
	            bookrecord.localLastVipChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastVipChapterTime"));
	            bookrecord.updateNotify = cursor.getInt(cursor.getColumnIndex("UpdateNotify"));
	            bookrecord.unReadChapter = cursor.getInt(cursor.getColumnIndex("UnReadChapter"));
	            bookrecord.signStatus = cursor.getString(cursor.getColumnIndex("SignStatus"));
	            bookrecord.canPraise = cursor.getInt(cursor.getColumnIndex("IscanPraise"));
	            bookrecord.enableBookUnitLease = cursor.getInt(cursor.getColumnIndex("EnableBookUnitLease"));
	            bookrecord.enableBookUnitBuy = cursor.getInt(cursor.getColumnIndex("EnableBookUnitBuy"));
	            bookrecord.lastRentExpiredTime = cursor.getLong(cursor.getColumnIndex("LastRentExpiredTime"));
	            bookrecord.unBuyUnit = cursor.getInt(cursor.getColumnIndex("UnBuyUnit"));
	            bookrecord.rpId = cursor.getInt(cursor.getColumnIndex("RpId"));
	            bookrecord.fromSource = cursor.getString(cursor.getColumnIndex("FromSource"));
	            bookrecord.lastChapterTime = cursor.getLong(cursor.getColumnIndex("LastChapterTime"));
	            bookrecord.hasNew = cursor.getInt(cursor.getColumnIndex("HasNew"));
	        	bookrecord.categoryType = cursor.getInt(cursor.getColumnIndex("CategoryType"));
				arraylist.add(bookrecord);
	        }
	        
	        
	    } 
	    catch (Exception exception) {
	    		exception.printStackTrace();
	    		return arraylist;
	    } finally {
	        if (cursor != null)
	            cursor.close();
	    }
	    return arraylist;
	}
    
    /**
     * The caller's selection is raw SQL. A userId of -1 uses the selection as it is. Any other
     * value is prefixed, so userId 7 with Status=1 becomes QDUserId=7 and Status=1. The caller's
     * text is not wrapped in parentheses, so any or inside it is subject to normal SQL precedence
     * against the added user condition.
     */
    public final ArrayList queryBooks(String selection, long userId){
        Cursor cursor;
        Uri uri;
        cursor = null;
        ArrayList arraylist = new ArrayList();
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString());
	    try {
	    	 if (userId == -1)
	            cursor = resolver.query(uri, null, selection, null, null);
	    	 else
	    		cursor = resolver.query(uri, null, "QDUserId="+userId + " and "+ selection, null, null);
	        while (cursor.moveToNext())
	        {
	        	BookRecord bookrecord = new BookRecord();
	        	
	            bookrecord.bookId = cursor.getInt(cursor.getColumnIndex("BookId"));
	            bookrecord.qdBookId = cursor.getInt(cursor.getColumnIndex("QDBookId"));
	            bookrecord.bookName = cursor.getString(cursor.getColumnIndex("BookName"));
	            bookrecord.cover = cursor.getString(cursor.getColumnIndex("Cover"));
	            bookrecord.filePath = cursor.getString(cursor.getColumnIndex("FilePath"));
	            bookrecord.position = cursor.getInt(cursor.getColumnIndex("Position"));
	            bookrecord.position2 = cursor.getInt(cursor.getColumnIndex("Position2"));
	            bookrecord.position3 = cursor.getInt(cursor.getColumnIndex("Position3"));
	            bookrecord.fileType = cursor.getString(cursor.getColumnIndex("Type"));
	            bookrecord.fileSize = cursor.getLong(cursor.getColumnIndex("FileSize"));
	            bookrecord.categoryId = cursor.getInt(cursor.getColumnIndex("CategoryId"));
	            bookrecord.readPercent = cursor.getFloat(cursor.getColumnIndex("ReadPercent"));
	            bookrecord.lastReadTime = cursor.getLong(cursor.getColumnIndex("LastReadTime"));
	            bookrecord.author = cursor.getString(cursor.getColumnIndex("Author"));
	            bookrecord.qdUserId = cursor.getLong(cursor.getColumnIndex("QDUserId"));
	            bookrecord.status = cursor.getInt(cursor.getColumnIndex("Status"));
	            bookrecord.bookStatus = cursor.getString(cursor.getColumnIndex("BookStatus"));
	            bookrecord.isGeneratedChapter = cursor.getInt(cursor.getColumnIndex("IsGeneratedChapter"));
	            bookrecord.lastChapterId = cursor.getInt(cursor.getColumnIndex("LastChapterId"));
	            bookrecord.localLastChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastChapterId"));
	            bookrecord.localLastChapterName = cursor.getString(cursor.getColumnIndex("LocalLastChapterName"));
	            bookrecord.localLastChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastChapterTime"));
	            bookrecord.localLastVipChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastVipChapterId"));
	            bookrecord.localLastVipChapterName = cursor.getString(cursor.getColumnIndex("LocalLastVipChapterName"));
	            bookrecord.localLastVipChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastVipChapterTime"));
	            bookrecord.updateNotify = cursor.getInt(cursor.getColumnIndex("UpdateNotify"));
	            bookrecord.unReadChapter = cursor.getInt(cursor.getColumnIndex("UnReadChapter"));
	            bookrecord.signStatus = cursor.getString(cursor.getColumnIndex("SignStatus"));
	            bookrecord.canPraise = cursor.getInt(cursor.getColumnIndex("IscanPraise"));
	            bookrecord.enableBookUnitLease = cursor.getInt(cursor.getColumnIndex("EnableBookUnitLease"));
	            bookrecord.enableBookUnitBuy = cursor.getInt(cursor.getColumnIndex("EnableBookUnitBuy"));
	            bookrecord.lastRentExpiredTime = cursor.getLong(cursor.getColumnIndex("LastRentExpiredTime"));
	            bookrecord.unBuyUnit = cursor.getInt(cursor.getColumnIndex("UnBuyUnit"));
	            bookrecord.rpId = cursor.getInt(cursor.getColumnIndex("RpId"));
	            bookrecord.fromSource = cursor.getString(cursor.getColumnIndex("FromSource"));
	            bookrecord.lastChapterTime = cursor.getLong(cursor.getColumnIndex("LastChapterTime"));
	            bookrecord.hasNew = cursor.getInt(cursor.getColumnIndex("HasNew"));
	        	bookrecord.categoryType = cursor.getInt(cursor.getColumnIndex("CategoryType"));
				arraylist.add(bookrecord);
	        }
	        
	        
	    } 
	    catch (Exception exception) {
	    		exception.printStackTrace();
	    		return arraylist;
	    } finally {
	        if (cursor != null)
	            cursor.close();
	    }
	    return arraylist;
	}
    
    /**
     * Lists every history_book row with no user filter, most recent LastReadTime first.
     */
    public final ArrayList  getHistoryBooks(){
        ArrayList arraylist;
        arraylist = new ArrayList();
        Cursor cursor = null;
        try{
        cursor = resolver.query(Uri.parse((new StringBuilder()).append(app.getContentUri()).append("history_book").toString()), null, null, null, "LastReadTime desc");
        
	        while(cursor.moveToNext()) 
	        {
	        	BookRecord BookRecord  = new BookRecord();
	            BookRecord.bookId = cursor.getInt(cursor.getColumnIndex("BookId"));
	            BookRecord.qdBookId = cursor.getInt(cursor.getColumnIndex("QDBookId"));
	            BookRecord.bookName = cursor.getString(cursor.getColumnIndex("BookName"));
	            BookRecord.cover = cursor.getString(cursor.getColumnIndex("Cover"));
	            BookRecord.filePath = cursor.getString(cursor.getColumnIndex("FilePath"));
	            BookRecord.position = cursor.getInt(cursor.getColumnIndex("Position"));
	            BookRecord.position2 = cursor.getInt(cursor.getColumnIndex("Position2"));
	            BookRecord.position3 = cursor.getInt(cursor.getColumnIndex("Position3"));
	            BookRecord.fileType = cursor.getString(cursor.getColumnIndex("Type"));
	            BookRecord.fileSize = cursor.getLong(cursor.getColumnIndex("FileSize"));
	            // CategoryId is not read from the row. Every history entry is set to -100, the
	            // same value countBooksInCategory uses to switch to history_book and addBook uses
	            // to turn on SettingShowTryReadNotice.
	            BookRecord.categoryId = -100;
	            BookRecord.readPercent = cursor.getFloat(cursor.getColumnIndex("ReadPercent"));
	            BookRecord.lastReadTime = cursor.getLong(cursor.getColumnIndex("LastReadTime"));
	            BookRecord.author = cursor.getString(cursor.getColumnIndex("Author"));
	            BookRecord.qdUserId = cursor.getLong(cursor.getColumnIndex("QDUserId"));
	            BookRecord.status = cursor.getInt(cursor.getColumnIndex("Status"));
	            BookRecord.bookStatus = cursor.getString(cursor.getColumnIndex("BookStatus"));
	            BookRecord.isGeneratedChapter = cursor.getInt(cursor.getColumnIndex("IsGeneratedChapter"));
	            BookRecord.lastChapterId = cursor.getInt(cursor.getColumnIndex("LastChapterId"));
	            BookRecord.localLastChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastChapterId"));
	            BookRecord.localLastChapterName = cursor.getString(cursor.getColumnIndex("LocalLastChapterName"));
	            BookRecord.localLastChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastChapterTime"));
	            BookRecord.localLastVipChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastVipChapterId"));
	            BookRecord.localLastVipChapterName = cursor.getString(cursor.getColumnIndex("LocalLastVipChapterName"));
	            BookRecord.localLastVipChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastVipChapterTime"));
	            BookRecord.updateNotify = cursor.getInt(cursor.getColumnIndex("UpdateNotify"));
	            BookRecord.unReadChapter = cursor.getInt(cursor.getColumnIndex("UnReadChapter"));
	            BookRecord.signStatus = cursor.getString(cursor.getColumnIndex("SignStatus"));
	            BookRecord.canPraise = cursor.getInt(cursor.getColumnIndex("IscanPraise"));
	            BookRecord.enableBookUnitLease = cursor.getInt(cursor.getColumnIndex("EnableBookUnitLease"));
	            BookRecord.enableBookUnitBuy = cursor.getInt(cursor.getColumnIndex("EnableBookUnitBuy"));
	            BookRecord.lastRentExpiredTime = cursor.getLong(cursor.getColumnIndex("LastRentExpiredTime"));
	            BookRecord.unBuyUnit = cursor.getInt(cursor.getColumnIndex("UnBuyUnit"));
	            BookRecord.rpId = cursor.getInt(cursor.getColumnIndex("RpId"));
	            BookRecord.fromSource = cursor.getString(cursor.getColumnIndex("FromSource"));
	            BookRecord.lastChapterTime = cursor.getLong(cursor.getColumnIndex("LastChapterTime"));
	            BookRecord.hasNew = cursor.getInt(cursor.getColumnIndex("HasNew"));
	        	BookRecord.categoryType = cursor.getInt(cursor.getColumnIndex("CategoryType"));
	            if(BookRecord.fileType == null)
	                BookRecord.fileType = "qd";
	            arraylist.add(BookRecord);
	        }
        }catch(Exception exception){
            exception.printStackTrace();
	        return arraylist;	        
        }
        finally{
        	if(cursor != null)
        		cursor.close();
        }
        return arraylist;
    }
    
    /**
     * Collects only the QDBookId of the user's qd-type books. The HashSet merges repeated ids and
     * does not keep the LastReadTime order the query asked for.
     */
    public final HashSet getQdBookIdSet(long userId)
    {
        HashSet hashset = new HashSet();
        Cursor cursor = null;
        try {
	        String selection = "Type='qd' and QDUserId="+userId;
	        
	        cursor = resolver.query(Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString()), null, selection, null, "LastReadTime desc");
			 while(cursor.moveToNext()) {
		            // Each id is boxed to Integer, so callers test membership with Integer values,
		            // e.g. contains(Integer.valueOf(1001)).
		            hashset.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("QDBookId"))));
			 }
	    		 
	    } catch (Exception exception){
	    	exception.printStackTrace();
	    	return hashset;	    	
	    	
		 }finally {
		        if (cursor != null)
		            cursor.close();
		    }
	        
	    return hashset;
	}
    
    /**
     * Matches FilePath exactly, with quotes in the path escaped. The result object is created
     * before the row check but is returned only when a row exists.
     */
    public final BookRecord getBookByFilePath(String filePath){
    	Cursor cursor = null;
    	try {
    		cursor = resolver.query(Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString()), null, (new StringBuilder()).append("FilePath='").append(escapeSql(filePath)).append("'").toString(), null, null);
        	BookRecord bookrecord = new BookRecord();
    		if(cursor.moveToNext()) {
	        	bookrecord.bookId = cursor.getInt(cursor.getColumnIndex("BookId"));
	            bookrecord.qdBookId = cursor.getInt(cursor.getColumnIndex("QDBookId"));
	            bookrecord.bookName = cursor.getString(cursor.getColumnIndex("BookName"));
	            bookrecord.cover = cursor.getString(cursor.getColumnIndex("Cover"));
	            bookrecord.filePath = cursor.getString(cursor.getColumnIndex("FilePath"));
	            bookrecord.position = cursor.getInt(cursor.getColumnIndex("Position"));
	            bookrecord.position2 = cursor.getInt(cursor.getColumnIndex("Position2"));
	            bookrecord.position3 = cursor.getInt(cursor.getColumnIndex("Position3"));
	            bookrecord.fileType = cursor.getString(cursor.getColumnIndex("Type"));
	            bookrecord.fileSize = cursor.getLong(cursor.getColumnIndex("FileSize"));
	            bookrecord.categoryId = cursor.getInt(cursor.getColumnIndex("CategoryId"));
	            bookrecord.readPercent = cursor.getFloat(cursor.getColumnIndex("ReadPercent"));
	            bookrecord.lastReadTime = cursor.getLong(cursor.getColumnIndex("LastReadTime"));
	            bookrecord.author = cursor.getString(cursor.getColumnIndex("Author"));
	            bookrecord.qdUserId = cursor.getLong(cursor.getColumnIndex("QDUserId"));
	            // Status is not copied in this method, so bookrecord.status keeps the BookRecord
	            // default even when the stored row has another value.
	            bookrecord.isGeneratedChapter = cursor.getInt(cursor.getColumnIndex("IsGeneratedChapter"));
	            bookrecord.lastChapterId = cursor.getInt(cursor.getColumnIndex("LastChapterId"));
	            bookrecord.localLastChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastChapterId"));
	            bookrecord.localLastChapterName = cursor.getString(cursor.getColumnIndex("LocalLastChapterName"));
	            bookrecord.localLastChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastChapterTime"));
	            bookrecord.localLastVipChapterId = cursor.getInt(cursor.getColumnIndex("LocalLastVipChapterId"));
	            bookrecord.localLastVipChapterName = cursor.getString(cursor.getColumnIndex("LocalLastVipChapterName"));
	            bookrecord.localLastVipChapterTime = cursor.getLong(cursor.getColumnIndex("LocalLastVipChapterTime"));
	            bookrecord.updateNotify = cursor.getInt(cursor.getColumnIndex("UpdateNotify"));
	            bookrecord.unReadChapter = cursor.getInt(cursor.getColumnIndex("UnReadChapter"));
	            bookrecord.bookStatus = cursor.getString(cursor.getColumnIndex("BookStatus"));
	            bookrecord.signStatus = cursor.getString(cursor.getColumnIndex("SignStatus"));
	            bookrecord.canPraise = cursor.getInt(cursor.getColumnIndex("IscanPraise"));
	            bookrecord.enableBookUnitLease = cursor.getInt(cursor.getColumnIndex("EnableBookUnitLease"));
	            bookrecord.enableBookUnitBuy = cursor.getInt(cursor.getColumnIndex("EnableBookUnitBuy"));
	            bookrecord.lastRentExpiredTime = cursor.getLong(cursor.getColumnIndex("LastRentExpiredTime"));
	            bookrecord.unBuyUnit = cursor.getInt(cursor.getColumnIndex("UnBuyUnit"));
	            bookrecord.rpId = cursor.getInt(cursor.getColumnIndex("RpId"));
	            bookrecord.fromSource = cursor.getString(cursor.getColumnIndex("FromSource"));
	            bookrecord.lastChapterTime = cursor.getLong(cursor.getColumnIndex("LastChapterTime"));
	            bookrecord.hasNew = cursor.getInt(cursor.getColumnIndex("HasNew"));
	        	bookrecord.categoryType = cursor.getInt(cursor.getColumnIndex("CategoryType"));
	            return bookrecord;
	        }else{
	    		return null;
	    	}    	

    	} catch (Exception exception){
        	exception.printStackTrace();
	    	return null;
    	}finally {
    		if(cursor != null){
    			cursor.close();
    			cursor = null;    			
    		}
    			
    	}    		    	
    }
    
    /**
     * Checks for a book with this path using the same selection as getBookByFilePath. A failed
     * query is reported as false, the same as no match.
     */
    public final boolean hasBookWithFilePath(String filePath){
    	Cursor cursor = null;
    	try {
    		cursor = resolver.query(Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString()), null, (new StringBuilder()).append("FilePath='").append(escapeSql(filePath)).append("'").toString(), null, null);
    		if(cursor.moveToNext()) {
	            return true;
	        }else{
	    		return false;
	    	}    	

    	} catch (Exception exception){
        	exception.printStackTrace();
	    	return false;
    	}finally {
    		if(cursor != null){
    			cursor.close();
    			cursor = null;    			
    		}
    			
    	}    		    	
    }
    
    public final boolean addBook(BookRecord BookRecord){
        // The duplicate check runs only for a positive QDBookId. Records with QDBookId 0 or below
        // are inserted every time, with no check.
        if(BookRecord.qdBookId > 0 && getBookByBookIdAndUser(BookRecord.qdBookId, BookRecord.qdUserId) != null)
            return false;
        // CategoryId -100 is the history marker. Adding such a record stores
        // SettingShowTryReadNotice=1 through saveSetting before the insert is attempted, so the
        // setting stays even if the insert then fails.
        if(BookRecord.categoryId == -100)
            saveSetting("SettingShowTryReadNotice", "1");
       
        ContentValues values = BookRecord.toContentValues();
        // BookId is removed from the values, so the record's local id is not copied into the new
        // row. The only success signal is a non-null Uri from insert.
        values.remove("BookId");
        
        Uri uri = null;
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString());
        
        if(resolver.insert(uri, values) != null)
            return true;
        else
        	return false;
    }
    
    public final boolean addHistoryBook(BookRecord BookRecord)
    {
        // Works like addBook but on history_book. Duplicates are detected by QDBookId alone, so a
        // second user's copy of the same remote book is refused too.
        if(BookRecord.qdBookId > 0)
        {
            BookRecord BookRecord1 = getHistoryBookByQdBookId(BookRecord.qdBookId);
            if(BookRecord1 != null)
                return false;
        }
        if(BookRecord.categoryId == -100)
            saveSetting("SettingShowTryReadNotice", "1");
        ContentValues values = BookRecord.toContentValues();
        values.remove("BookId");
        
        Uri uri = null;
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("history_book").toString());
        
        if(resolver.insert(uri, values) != null)
            return true;
        else
        	return false;
    }
    
    public final boolean addBookmark(ReadRecord bookmark){
        // ReadRecord fields are reused as bookmark columns: pageCount for BookId, label for
        // Description, type and readCount for Position and Position2, totalTime for CreateTime,
        // ratio for ReadPercent. getBookmarks reads them back with the same mapping.
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("Id", Integer.valueOf(bookmark.errorCount));
        contentvalues.put("BookId", Integer.valueOf(bookmark.pageCount));
        contentvalues.put("Description", bookmark.label);
        contentvalues.put("Position", Integer.valueOf(bookmark.type));
        contentvalues.put("Position2", Integer.valueOf(bookmark.readCount));
        contentvalues.put("CreateTime", Long.valueOf(bookmark.totalTime));
        contentvalues.put("ReadPercent", Float.valueOf(bookmark.ratio));
        // Id is put and then removed, so errorCount is never written. The stored row's Id is
        // returned later in errorCount by getBookmarks.
        contentvalues.remove("Id");
        Uri uri   = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("bookmark").toString());
        if(resolver.insert(uri, contentvalues) != null)
            return true;
        else
        	return false;
    }
    
    public final boolean addMmIap(BookBrief mmiaprecord){
            // BookBrief fields are reused as mm_iap columns: status for Paycode, bookId for
            // Status, title for OrderTime, cover for OrderId, chapterCount for MobileCharge,
            // author for LeftTime, categoryName for TradeId. getMmIapList reverses this mapping.
            ContentValues values = new ContentValues();
            values.put("Id", Integer.valueOf(mmiaprecord.id));
            values.put("Paycode", mmiaprecord.status);
            values.put("Status", Integer.valueOf(mmiaprecord.bookId));
            values.put("OrderTime", mmiaprecord.title);
            values.put("OrderId", mmiaprecord.cover);
            values.put("MobileCharge", Integer.valueOf(mmiaprecord.chapterCount));
            values.put("LeftTime", mmiaprecord.author);
            values.put("TradeId", mmiaprecord.categoryName);
            // Removing Id keeps the record's id out of the insert. The value shows up again only
            // when getMmIapList reads the stored row.
            values.remove("Id");
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("mm_iap").toString());
            if(resolver.insert(uri, values) != null)
                return true;
            else
            	return false;
    }
    
    /**
     * Sets Status to 0 on every mm_iap row whose OrderId equals the argument, escaped and quoted.
     * How many rows changed is not reported.
     */
    public final void updateMmIapStatus(String orderId){
        ContentValues values = new ContentValues();
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("mm_iap").toString());
        values.put("Status", Integer.valueOf(0));
        resolver.update(uri, values, (new StringBuilder()).append("OrderId = '").append(escapeSql(orderId)).append("'").toString(), null);
    }
    
    /**
     * Reads every mm_iap row with the reverse of addMmIap's mapping, plus id from the Id column. A
     * record written there comes back with the same field values.
     */
    public final ArrayList getMmIapList(){        
    	Cursor cursor;
        ArrayList arraylist;
        cursor = null;
        arraylist = new ArrayList();
        Uri uri = null;
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("mm_iap").toString());
        
        try{
            cursor = resolver.query(uri, null, null, null, null);
        	while(cursor.moveToNext()) 
	        {
	        	BookBrief mmIapRecord = new BookBrief();
	        	mmIapRecord.id = cursor.getInt(cursor.getColumnIndex("Id"));
	        	mmIapRecord.cover = cursor.getString(cursor.getColumnIndex("OrderId"));
	        	mmIapRecord.status = cursor.getString(cursor.getColumnIndex("Paycode"));
	        	mmIapRecord.author = cursor.getString(cursor.getColumnIndex("LeftTime"));
	        	mmIapRecord.title = cursor.getString(cursor.getColumnIndex("OrderTime"));
	        	mmIapRecord.categoryName = cursor.getString(cursor.getColumnIndex("TradeId"));
	        	mmIapRecord.chapterCount = cursor.getInt(cursor.getColumnIndex("MobileCharge"));
	        	mmIapRecord.bookId = cursor.getInt(cursor.getColumnIndex("Status"));
	            arraylist.add(mmIapRecord);
	        }
        }catch(Exception exception){
            exception.printStackTrace();
	        return arraylist;
        }finally {
            if(cursor != null)
                cursor.close();
        }
        return arraylist;
    }

    
    /**
     * Returns bookmarks for one local BookId, newest CreateTime first. The Id column is stored in
     * errorCount, and deleteBookmark takes that value.
     */
    public final ArrayList  getBookmarks(int bookid ){
        Cursor cursor;
        cursor = null;
        ArrayList arraylist = new ArrayList();
        
        try{
            cursor = resolver.query(Uri.parse((new StringBuilder()).append(app.getContentUri()).append("bookmark").toString()), null, (new StringBuilder()).append("BookId = ").append(bookid).toString(), null, "CreateTime desc");
        	while(cursor.moveToNext()) 
	        {
	            ReadRecord bookmarkrecord = new ReadRecord();
	            bookmarkrecord.errorCount = cursor.getInt(cursor.getColumnIndex("Id"));
	            bookmarkrecord.pageCount = cursor.getInt(cursor.getColumnIndex("BookId"));
	            bookmarkrecord.totalTime = cursor.getLong(cursor.getColumnIndex("CreateTime"));
	            bookmarkrecord.label = cursor.getString(cursor.getColumnIndex("Description"));
	            bookmarkrecord.type = cursor.getInt(cursor.getColumnIndex("Position"));
	            bookmarkrecord.readCount = cursor.getInt(cursor.getColumnIndex("Position2"));
	            bookmarkrecord.ratio = cursor.getFloat(cursor.getColumnIndex("ReadPercent"));
	            arraylist.add(bookmarkrecord);
	        }
        }catch(Exception exception){
            exception.printStackTrace();
	        return arraylist;
        }finally {
            if(cursor != null)
                cursor.close();
        }
        return arraylist;
    }
    
    /**
     * The id is an int appended directly. Returns true only when at least one row was removed.
     */
    public final boolean deleteBookmark(int id){
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("bookmark").toString());
        return resolver.delete(uri, (new StringBuilder()).append("id = ").append(id).toString(), null) > 0;
    }
    
	/**
	 * Returns 1 when insert produces a Uri and 0 otherwise. Id is removed, so the group's own id
	 * is not written to the new row.
	 */
	public final int addCategory(GroupEntity group)
    {
        ContentValues values;
        Uri uri;
        values = group.toContentValues();
        values.remove("Id");
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("category").toString());
        if(resolver.insert(uri, values) != null)
            return 1;
        else
        	return 0;
    }
    
    /**
     * Returns categories ordered by ShowOrder, then CreateTime for equal ShowOrder. Names are
     * adjusted for display in the returned objects only, not in storage.
     */
    public final ArrayList getCategories(){
    	Uri uri;
        Cursor cursor = null;
        ArrayList arraylist = new ArrayList();
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("category").toString());        
        try {
	        cursor = resolver.query(uri, null, null, null, "ShowOrder,CreateTime");
	        while(cursor.moveToNext()) 
	        {
	        	GroupEntity Category = new GroupEntity();
	            Category.id = cursor.getInt(cursor.getColumnIndex("Id"));
	            Category.name = cursor.getString(cursor.getColumnIndex("Name"));	            
	            // A null or empty name is replaced with a fixed placeholder.
	            if(Category.name == null || Category.name.length() == 0)
	                Category.name = "未命名";
	            // Names longer than 10 characters are cut to their first 10 characters plus three
	            // dots. For example, a 12-character name becomes 13 characters: 10 kept and 3
	            // dots.
	            if(Category.name != null && Category.name.length() > 10)
	                Category.name = (new StringBuilder()).append(Category.name.substring(0, 10)).append("...").toString();
	            
	            Category.createTime = cursor.getLong(cursor.getColumnIndex("CreateTime"));
	            Category.expand = cursor.getInt(cursor.getColumnIndex("Expand"));
	            Category.showOrder = cursor.getInt(cursor.getColumnIndex("ShowOrder"));
	            arraylist.add(Category);
	        }
        } catch (Exception exception){
            exception.printStackTrace();
            return arraylist;
        }finally {
            if(cursor != null)
                cursor.close();
        }
        return arraylist;
    }
    
    /**
     * Runs the same query and the same name adjustments as getCategories, so both return equal
     * lists for the same table contents.
     */
    public final ArrayList getCategoryList(){
        Uri uri;
        Cursor cursor = null;
        ArrayList arraylist = new ArrayList();
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("category").toString());
        try {
	        cursor = resolver.query(uri, null, null, null, "ShowOrder,CreateTime");
	        while(cursor.moveToNext()) 
	        {
	        	GroupEntity Category1 = new GroupEntity();
	        	Category1.id = cursor.getInt(cursor.getColumnIndex("Id"));
	        	Category1.name = cursor.getString(cursor.getColumnIndex("Name"));
	        	if(Category1.name == null || Category1.name.length() == 0)
	        		Category1.name = "未命名";
	        	if(Category1.name != null && Category1.name.length() > 10)
	        		Category1.name = (new StringBuilder()).append(Category1.name.substring(0, 10)).append("...").toString();
	        	Category1.createTime = cursor.getLong(cursor.getColumnIndex("CreateTime"));
	        	Category1.expand = cursor.getInt(cursor.getColumnIndex("Expand"));
	        	Category1.showOrder = cursor.getInt(cursor.getColumnIndex("ShowOrder"));
	        	arraylist.add(Category1);
	        }
        }catch (Exception exception){
            exception.printStackTrace();
            return arraylist;
        }finally {
            if(cursor != null)
                cursor.close();
        }
        return arraylist;
    }
    
    /**
     * Counts the book rows a category would show. The selection depends on the login state, the
     * category's visible flag and a few reserved ids: -1, -2, 0 and -100. The count is the row
     * count of the full query, and any failure gives 0.
     */
    public final int countBooksInCategory(GroupEntity category){
        Cursor cursor;
        Uri uri;
        cursor = null;        
        String selection ="";
        int i = 0;
        try{
            uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString());
	        // -100 is the history category. It is counted from history_book in the else branch
	        // below, not from book.
	        if(category.id != -100) {
	            // When not logged in, visible 0 selects qd books of the current user. Any other
	            // visible value selects non-qd books.
	            if(!app.isLoggedIn())
	            {            	
		            if(category.visible == 0){
		                // Id -1 counts every qd book of the user plus every non-qd book. The book
		                // must have a LastReadTime above 0, must not be in category -100, and must
		                // not have Status -1.
		                if(category.id == -1)
		                    //全部
		                    selection = (new StringBuilder()).append("((Type = 'qd' and QDUserId=").append(app.getQdUserId()).append(") or Type != 'qd') and LastReadTime > 0 and CategoryId <> -100 and Status <> -1 ").toString();
		                else
		                    //可租阅书籍
		                    if(category.id == -2){
		                    	 // Id -2 counts the user's qd books whose EnableBookUnitLease
		                    	 // column is 1.
		                    	 selection = (new StringBuilder()).append("Type = 'qd' and (EnableBookUnitLease = 1 or EnableBookUnitLease == 1) and QDUserId=").append(app.getQdUserId()).toString();
		                    }else
			                selection = (new StringBuilder()).append("CategoryId=").append(category.id).append(" and Type = 'qd' and QDUserId=").append(app.getQdUserId()).toString();
		            }else
		            	if(category.id == 0)
		            		selection = "Type <> 'qd' ";
		                else
		                	selection = (new StringBuilder()).append("CategoryId=").append(category.id).append(" and Type <> 'qd'").toString();		                	                	
	            }else{
	            	// When logged in, id -1 counts rows of user 0 or of the current user outside
	            	// category -100. Other ids match qd books by CategoryType and non-qd books by
	            	// CategoryId. For example, id 5 and user 42 give (Type = 'qd' and
	            	// CategoryType=5 and QDUserId=42) or (Type <> 'qd' and CategoryId=5).
	            	if(category.id == -1)
	                    selection = (new StringBuilder()).append(" (QDUserId = 0 or QDUserId=").append(app.getQdUserId()).append(") and CategoryId <>  -100").toString();
	                else
	                	selection = (new StringBuilder()).append(" (Type = 'qd' and CategoryType=").append(category.id).append(" and QDUserId=").append(app.getQdUserId()).append(") or (Type <> 'qd' and CategoryId=").append(category.id).append(") ").toString();
	            }
	           
	            cursor = resolver.query(uri, null, selection, null, null);
	            i = cursor.getCount();
	            
	        }else{
	            uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("history_book").toString());
	            // selection is still the empty string on this path, so every row of history_book
	            // is counted.
	            cursor = resolver.query(uri, null, selection, null, null);
	            i = cursor.getCount();
	        }
        }catch(Exception exception){
            exception.printStackTrace();
            return 0;
        }finally {
            if(cursor != null)
                cursor.close();
        }
        return i;
    }
    
    /**
     * Sends a whole REPLACE statement as the selection of a delete on execsql. This is how every
     * raw statement in this class reaches the provider. The int id needs no quoting.
     */
    public final void addOfflineClick(int bookId)
    {
        Uri uri; 
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
        resolver.delete(uri, (new StringBuilder("REPLACE into offline_click (qdbookid) values ("+ bookId +")")).toString(), null);
    }
    
    /**
     * Empties offline_click through execsql. getOfflineClickIds then returns an empty list until
     * addOfflineClick records ids again.
     */
    public final void clearOfflineClicks()
    {
        Uri uri; 
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
        resolver.delete(uri, (new StringBuilder("delete from offline_click")).toString(), null);
    }
    
    /**
     * Returns every recorded qdbookid as an Integer. If reading fails partway, the ids already
     * read are returned.
     */
    public final ArrayList getOfflineClickIds(){
        Cursor cursor;
        cursor = null;
        ArrayList arraylist = new ArrayList();
        Uri uri; 
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("offline_click").toString());
        try {
	        cursor = resolver.query(uri, null, null, null, null);
	        while (cursor.moveToNext())
	        {
	        	int bookid = cursor.getInt(cursor.getColumnIndex("qdbookid"));
	            arraylist.add(Integer.valueOf(bookid));
	        }
	        
        }catch(Exception exception){
            exception.printStackTrace();
	        return arraylist;
        }finally {
            if(cursor != null)
                cursor.close();
        }
        return arraylist;
    }
    
    
    public final boolean addUserPraise(ProgressStats progressstats){
            // ProgressStats fields are reused as praise columns: elapsed for QDUserId, endTime for
            // QDBookId, startTime for ChapterId, total for Status, remaining for CreateTime.
            // getPraise and getPraises read them back the same way.
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("Id", Integer.valueOf(progressstats.done));
            contentvalues.put("QDUserId", Long.valueOf(progressstats.elapsed));
            contentvalues.put("QDBookId", Integer.valueOf(progressstats.endTime));
            contentvalues.put("ChapterId", Integer.valueOf(progressstats.startTime));
            contentvalues.put("Status", Integer.valueOf(progressstats.total));
            contentvalues.put("CreateTime", Long.valueOf(progressstats.remaining));
            // Id is removed after being put, so done is not written. The stored row's Id comes
            // back in done when read.
            contentvalues.remove("Id");
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("praise").toString());
            if(resolver.insert(uri, contentvalues) != null)
                return true;
            else
            	return false;
    }
    
    /**
     * Returns the first praise row for one book, chapter and user, or null when none exists or the
     * query fails.
     */
    public final ProgressStats getPraise(int qdBookId, int chapterId, long userId){
    	Cursor cursor = null;
    	try{
	        cursor = resolver.query(Uri.parse((new StringBuilder()).append(app.getContentUri()).append("praise").toString()), null, (new StringBuilder()).append("QDBookId=").append(qdBookId).append(" and ChapterId=").append(chapterId).append(" and QDUserId=").append(userId).toString(), null, null);
	        if(cursor.moveToNext()) 
	        {
	        	ProgressStats progressstats = new ProgressStats();
	            progressstats.done = cursor.getInt(cursor.getColumnIndex("Id"));
	            progressstats.endTime = cursor.getInt(cursor.getColumnIndex("QDBookId"));
	            progressstats.startTime = cursor.getInt(cursor.getColumnIndex("ChapterId"));
	            progressstats.total = cursor.getInt(cursor.getColumnIndex("Status"));
	            progressstats.remaining = cursor.getLong(cursor.getColumnIndex("CreateTime"));
	            progressstats.elapsed = cursor.getLong(cursor.getColumnIndex("QDUserId"));
	            return progressstats;
	        }else
	        	return null;
    	}catch (Exception exception) {
    		exception.printStackTrace();
    		return null;
		}finally {
			if(cursor != null)
				cursor.close();
		}
    }
    
    /**
     * Unlike most list readers here, a failed query returns null rather than the list, so callers
     * must handle both null and an empty list.
     */
    public final ArrayList getPraises(int qdBookId, long userId){
    	Cursor cursor = null;     
    	try {
	        ArrayList arraylist = new ArrayList();
	        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("praise").toString());                
		    // Only rows with Status 2 are selected. After setPraisesSynced sets a row's Status to
		    // 1, that chapter no longer appears here.
		    String arg3 = (new StringBuilder()).append("QDBookId=").append(qdBookId).append(" and Status=2 and QDUserId=").append(userId).toString();
	        cursor = resolver.query(uri, null, arg3, null, null);
	        while(cursor.moveToNext()) {
	        	ProgressStats progressstats  = new ProgressStats();
	        	progressstats.done = cursor.getInt(cursor.getColumnIndex("Id"));
	            progressstats.endTime = cursor.getInt(cursor.getColumnIndex("QDBookId"));
	            progressstats.startTime = cursor.getInt(cursor.getColumnIndex("ChapterId"));
	            progressstats.total = cursor.getInt(cursor.getColumnIndex("Status"));
	            progressstats.remaining = cursor.getLong(cursor.getColumnIndex("CreateTime"));
	            progressstats.elapsed = cursor.getLong(cursor.getColumnIndex("QDUserId"));
	            arraylist.add(progressstats);
	        }
	        return arraylist;
    	}catch (Exception exception) {
    		exception.printStackTrace();
    		return null;    		
		}finally {
			if(cursor != null)
				cursor.close();
		}
    }
    
    /**
     * Queues one update per chapter id, setting Status to 1 for that book, chapter and user, and
     * runs all of them through one executeBatch. A null array throws before anything is queued. An
     * empty array still sends the begin and end signals with no updates between them.
     */
    public final void setPraisesSynced(int qdBookId, String chapterIds[], long userId)
    {
            Uri uri; 
            uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("praise").toString());
            ArrayList arraylist = new ArrayList();
            String idArray[] = chapterIds;
            int i;
            int count = idArray.length;
            for(i = 0; i < count; i++) { 
            	String cid = idArray[i];                 
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("Status", Integer.valueOf(1));
                // Each chapter id passes through sqlLiteral. "105" is compared as the number 105,
                // and a non-numeric id such as "a1" as the quoted string 'a1'.
                arraylist.add(new DataRequest(uri, WriteAction.Update, contentvalues, (new StringBuilder("QDBookId = ")).append(qdBookId).append(" and ChapterId=").append(sqlLiteral(cid)).append(" and QDUserId=").append(userId).toString()));
            }
            executeBatch(arraylist);
    }
    
    /**
     * Builds the same selection as setPraisesSynced for each chapter id but queues deletes, so the
     * matching praise rows are removed in one batch.
     */
    public final void deletePraises(int qdBookId, String chapterIds[], long userId){	       
	        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("praise").toString());	        
	        ArrayList arraylist = new ArrayList();
	        String idArray[] = chapterIds;
            int i;
            int count = idArray.length;
            for(i = 0; i < count; i++) { 
            	String cid = idArray[i];
            	 // values is null because a delete needs only the selection. executeBatch ignores
            	 // values for Delete requests.
            	 arraylist.add(new DataRequest(uri, WriteAction.Delete, null, (new StringBuilder("QDBookId = ")).append(qdBookId).append(" and ChapterId=").append(sqlLiteral(cid)).append(" and QDUserId=").append(userId).toString()));
            }
	        executeBatch(arraylist);
    }
        
    /**
     * Updates only the name column of the category with the given id. The number of changed rows
     * is ignored, so an unknown id is not reported.
     */
    public final void renameCategory(int id, String name){
        ContentValues values = new ContentValues();
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("category").toString());
        values.put("name", name);
        resolver.update(uri, values, (new StringBuilder("id=")).append(id).toString(), null);
    }
    
    /**
     * Writes every value from the group except Id onto the row whose Id equals group.id. Returns
     * true when at least one row changed.
     */
    public final boolean updateCategory(GroupEntity group){
        ContentValues values = group.toContentValues();
        values.remove("Id");
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("category").toString());
        return resolver.update(uri, values, (new StringBuilder()).append("Id=").append(group.id).toString(), null) > 0;
    }
    
    /**
     * Runs two steps in one batch. First, raw SQL on execsql sets categorytype to 0 on books whose
     * categoryid equals the argument. Then the category row is deleted. Always returns true,
     * because executeBatch catches failures instead of passing them on.
     */
    public final boolean deleteCategory(int categoryId){
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
        Uri uri1 = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("category").toString());
        ArrayList arraylist = new ArrayList();
        // This UPDATE is queued with the Delete action on the execsql URI, so executeBatch sends
        // its text as a delete selection. That is the same route saveSetting and the other raw
        // statements use.
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, (new StringBuilder()).append("update book set categorytype=0 where categoryid=").append(categoryId).toString()));
        arraylist.add(new DataRequest(uri1, WriteAction.Delete, null, (new StringBuilder()).append("id = ").append(categoryId).toString()));
        executeBatch(arraylist);
        return true;
    }
    
    /**
     * Removes every bookmark of one local book. Returns true only if at least one bookmark was
     * deleted.
     */
    public final boolean deleteBookmarksByBookId(int bookId){
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("bookmark").toString());
        return resolver.delete(uri, (new StringBuilder()).append("bookid = ").append(bookId).toString(), null) > 0;
    }
    
    /**
     * Queues one full-record update per element, matched by bookId, and runs them in one batch.
     * All elements are cast before executeBatch is called, so a non-BookRecord element throws
     * ClassCastException and nothing is written.
     */
    public final void updateBooks(ArrayList arraylist){
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString());
        ArrayList arraylist1 = new ArrayList();
        for(Object item : arraylist) {
            BookRecord bookrecord = (BookRecord) item;
            // Unlike updateBook, BookId is not removed from the values here.
            arraylist1.add(new DataRequest(uri, WriteAction.Update, bookrecord.toContentValues(), (new StringBuilder()).append("bookid = ").append(bookrecord.bookId).toString()));
        }
        executeBatch(arraylist1);
    }
    
    /**
     * Writes the record's values except BookId onto the row with that BookId. Returns true when a
     * row changed.
     */
    public final boolean updateBook(BookRecord BookRecord){
        ContentValues values = BookRecord.toContentValues();
        values.remove("BookId");
        Uri uri  = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString());
        return resolver.update(uri, values, (new StringBuilder()).append("BookId=").append(BookRecord.bookId).toString(), null) > 0;
    }
    
    
    /**
     * Saves the three positions, read percent, unread chapter count and last read chapter for one
     * local BookId. Returns true when that row was updated.
     */
    public final boolean updateReadProgress(int bookId, int position, int position2, int position3,
			float percent, int unReadChapter, String lastReadChapter) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("Position", Integer.valueOf(position));
		contentvalues.put("Position2", Integer.valueOf(position2));
		contentvalues.put("Position3", Integer.valueOf(position3));
		contentvalues.put("ReadPercent", Float.valueOf(percent));
		contentvalues.put("UnReadChapter", Integer.valueOf(unReadChapter));
		contentvalues.put("lastReadChapter", lastReadChapter);
		Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString());
		return resolver.update(uri, contentvalues, (new StringBuilder()).append("BookId=").append(bookId).toString(), null) > 0;
	}

	/**
	 * Writing the read time also sets HasNew to 0, which clears the flag markBooksHasNew sets.
	 */
	public final boolean updateLastReadTime(int bookId, long lastReadTime) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("LastReadTime", Long.valueOf(lastReadTime));
		contentvalues.put("HasNew", Integer.valueOf(0));
		Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString());
		return resolver.update(uri, contentvalues, (new StringBuilder()).append("BookId=").append(bookId).toString(), null) > 0;
	}

	/**
	 * One chapter id, name and time are copied into three column groups: LastChapter,
	 * LocalLastChapter and LocalLastVipChapter. After this call all three describe the same
	 * chapter. LastChapter receives only the id and time. Rows are matched by QDBookId and user,
	 * not by local BookId.
	 */
	public final boolean updateLastChapter(int qdBookId, int lastChapterId,
			long lastChapterTime, String lastChapterName, long qdUserId) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("LastChapterId", Integer.valueOf(lastChapterId));
		contentvalues.put("LastChapterTime", Long.valueOf(lastChapterTime));
		contentvalues.put("LocalLastChapterId", Integer.valueOf(lastChapterId));
		contentvalues.put("LocalLastChapterName", lastChapterName);
		contentvalues.put("LocalLastChapterTime", Long.valueOf(lastChapterTime));
		contentvalues.put("LocalLastVipChapterId", Integer.valueOf(lastChapterId));
		contentvalues.put("LocalLastVipChapterName", lastChapterName);
		contentvalues.put("LocalLastVipChapterTime", Long.valueOf(lastChapterTime));
		Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString());
        return resolver.update(uri, contentvalues, (new StringBuilder()).append("QDBookId=").append(qdBookId).append(" and QDUserId=").append(qdUserId).toString(), null) > 0;
    }
                
    /**
     * Sets the column getUpdateNotifyBooks filters on. A value of 1 includes the book there, and
     * any other value leaves it out.
     */
    public final void updateUpdateNotify(int bookId, int updateNotify){
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("UpdateNotify", Integer.valueOf(updateNotify));
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString());
        resolver.update(uri, contentvalues, (new StringBuilder()).append("BookId=").append(bookId).toString(), null);
	}

	/**
	 * qdBookIds is a comma-separated string such as "12,34". sqlLiteralList turns it into 12,34
	 * inside IN (...), and a non-numeric entry becomes a quoted string. The UPDATE travels as raw
	 * SQL through execsql.
	 */
	public final void markBooksHasNew(long userId, String qdBookIds) {
		Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
		String sql = (new StringBuilder()).append("update book set HasNew = 1 where qduserid=").append(userId).append(" and qdbookid in (").append(sqlLiteralList(qdBookIds)).append(")").toString();
		resolver.delete(uri, sql, null);
	}

	/**
	 * Returns every setting row, with Key in descriptionText and Value in titleText, the same
	 * layout getSetting uses.
	 */
	public final ArrayList getSettings() {
		Cursor cursor;
		Uri uri;
		ArrayList arraylist;
		cursor = null;
		arraylist = new ArrayList();
		uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("setting").toString());
		try {
			cursor = resolver.query(uri, null, null, null, null);
			TitleDescription tdRecord;
			while (cursor.moveToNext()) {
				tdRecord = new TitleDescription();
				tdRecord.descriptionText = cursor.getString(cursor.getColumnIndex("Key"));
				tdRecord.titleText = cursor.getString(cursor.getColumnIndex("Value"));
				arraylist.add(tdRecord);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			return arraylist;
		} finally {
			if (cursor != null)
				cursor.close();
			uri = null;
			cursor = null;
		}
		return arraylist;
    }

    /*获取对应Key的设置*/
	public final TitleDescription getSetting(String key) {
		// Returns the first row for this key, or null when the key is absent or the query fails.
		// Callers then fall back to their own default.
		Cursor cursor;
		Uri uri;
        cursor = null;
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("setting").toString());
        try {
	        cursor = resolver.query(uri, null, (new StringBuilder()).append("Key = '").append(escapeSql(key)).append("'").toString(), null, null);
	        if(cursor.moveToNext()) { 
	            TitleDescription tdrecord = new TitleDescription();
	            tdrecord.descriptionText = cursor.getString(cursor.getColumnIndex("Key"));
	            tdrecord.titleText = cursor.getString(cursor.getColumnIndex("Value"));
	            return tdrecord;
	        }
	        return null;
        }catch(Exception exception){
            exception.printStackTrace();
            return null;
        }finally {
            if(cursor != null)
                cursor.close();
        }
	}

	/*存储对应的设置*/
	public final boolean saveSetting(String key, String value){
        // Sends a REPLACE with both key and value escaped. For example, key A and value it's give
        // values ('A','it''s'). Always returns true, because whether the provider ran the
        // statement is never checked.
        Uri uri = null;
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
        resolver.delete(uri, (new StringBuilder("REPLACE into setting (Key,Value) values ('"+ escapeSql(key) +"','" + escapeSql(value) + "')")).toString(), null);
        return true;
    }
        
    /**
     * Deletes 26 fixed setting keys in one batch. Each then reads as null from getSetting until it
     * is saved again. Keys not in this list, such as SettingShowTryReadNotice, are kept.
     */
    public final void resetSettings(){
        Uri uri;
        ArrayList arraylist;
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("setting").toString());
        arraylist = new ArrayList();
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingAutoDownloadNextChapter'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingAutoScroll'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingBackColor'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingBackImage'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingBackImagePath'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingBig5'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingBookStoreNoImage'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingBrightness'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingDownloadVibrate'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingDownloadVipContentMutil'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingFont'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingFontColor'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingFontSize'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingFullScreen'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingHD'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'IsDirectoryDesc'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingIsNight'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingLineHeight'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingListType'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingPageSwitch'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingScreenOrientation'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingShowLoginTip'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingSortField'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingSystemBrightness'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingVolumeKeyPage'"));
        arraylist.add(new DataRequest(uri, WriteAction.Delete, null, "Key = 'SettingWakeLock'"));
        executeBatch(arraylist);
    }

    //获取txt书籍的章节
    public final ArrayList getTxtChapters(int bookId){
        // Returns stored chapter ranges of one book, ordered by ChapterId. Columns are reused as
        // fields: ChapterId in startPos, ChapterName in label, BookId in endPos, Position in
        // sortOrder.
        Cursor cursor;
        cursor = null;
        ArrayList arraylist = new ArrayList();
        Uri uri = null;
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("txtchapter").toString());
        try {
	        cursor = resolver.query(uri, null, (new StringBuilder()).append("BookId=").append(bookId).toString(), null, "ChapterId");
	        
	        while(cursor.moveToNext()) 
	        {
	        	TextRange tr = null;
	        	tr = new TextRange();
	        	tr.startPos = cursor.getInt(cursor.getColumnIndex("ChapterId"));
	        	tr.label = cursor.getString(cursor.getColumnIndex("ChapterName"));
	        	tr.endPos = cursor.getInt(cursor.getColumnIndex("BookId"));
	        	tr.sortOrder = cursor.getInt(cursor.getColumnIndex("Position"));
	            arraylist.add(tr);
	        }
        }catch(Exception exception){
            exception.printStackTrace();
            return arraylist;
        }finally {
            if(cursor != null)
                cursor.close();
        }
        return arraylist;
    }
    
	/**
	 * Replaces a book's stored chapter list in one batch, with the delete first and then one
	 * insert per range. Always returns true, since executeBatch catches failures.
	 */
	public final boolean replaceTxtChapters(ArrayList arraylist,
			int bookId) {
		Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
		Uri uri1 = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("txtchapter").toString());
		ArrayList operationList = new ArrayList();

		// The delete is matched by the bookId argument, while each insert takes its BookId from
		// the range's endPos. For the new rows to replace the old ones, every range must carry
		// endPos equal to bookId.
		operationList.add(new DataRequest(uri, WriteAction.Delete, null,(new StringBuilder("delete from txtchapter where BookId=")).append(bookId).toString()));
		TextRange o;
		ContentValues values;
		// The for header queues the insert after each pass of the body, so each request carries
		// the values built for the current range.
		for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); operationList.add(new DataRequest(uri1, WriteAction.Insert, values, null))) {
			o = (TextRange) iterator.next();
			values = new ContentValues();
			values.put("BookId", Integer.valueOf(o.endPos));
			values.put("ChapterId", Integer.valueOf(o.startPos));
			values.put("ChapterName", o.label);
			values.put("Position", Integer.valueOf(o.sortOrder));
			// ChapterId is removed before the insert, so startPos is not written. The stored row's
			// ChapterId is what getTxtChapters later returns as startPos.
			values.remove("ChapterId");
		}

		executeBatch(operationList);
		return true;
	}
	
	
    //添加msg通知
    public final boolean addMessage(UserBook message){
            // UserBook fields are reused as message columns: score for NotifyId, signature for
            // Message, avatarUrl for Key, nickname for Value, level for Type, joinTime for
            // CreateTime. Only rows with Type 1 are later returned by getMessages.
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("NotifyId", Integer.valueOf(message.score));
            contentvalues.put("Message", message.signature);
            contentvalues.put("Key", message.avatarUrl);
            contentvalues.put("Value", message.nickname);
            contentvalues.put("Type", Integer.valueOf(message.level));
            contentvalues.put("CreateTime", Long.valueOf(message.joinTime));
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("message").toString());
            if(resolver.insert(uri, contentvalues) != null)
                return true;
            else
            	return false;
    }
    
    //删除msg通知
    public final boolean deleteMessage(int notifyId){
        // Deletes by NotifyId, the value getMessages puts in score. Returns true when a row was
        // removed.
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("message").toString());
        return resolver.delete(uri, (new StringBuilder()).append("NotifyId=").append(notifyId).toString(), null) > 0;
    }
    
    //获取msg通知列表
    public final ArrayList getMessages(){
            // Returns messages of type 1, newest CreateTime first, with the reverse of
            // addMessage's mapping. If reading fails partway, the rows already read are returned.
            Cursor cursor;
            cursor = null;
            ArrayList arraylist = new ArrayList();
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("message").toString());
            try{
		            cursor = resolver.query(uri, null, "type = 1", null, "CreateTime desc");
		            
		            while(cursor.moveToNext()) { 
		            	UserBook user = new UserBook();
		                user.avatarUrl = cursor.getString(cursor.getColumnIndex("Key"));
		                user.signature = cursor.getString(cursor.getColumnIndex("Message"));
		                user.joinTime = cursor.getLong(cursor.getColumnIndex("CreateTime"));
		                user.score = cursor.getInt(cursor.getColumnIndex("NotifyId"));
		                user.level = cursor.getInt(cursor.getColumnIndex("Type"));
		                user.nickname = cursor.getString(cursor.getColumnIndex("Value"));
		                arraylist.add(user);
		            }
            }catch(Exception exception){
            	exception.printStackTrace();
                return arraylist;
            }finally {
	            if(cursor != null)
	                cursor.close();
            }
            return arraylist;
    }
    
    //清除搜索key
    public final void clearSearchKeys(){
            // Empties the searchkey table through execsql.
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
            resolver.delete(uri, (new StringBuilder("delete from searchkey")).toString(), null);
    }
    
    //添加搜索key
    public final void addSearchKey(String key){
            // Single quotes are removed here rather than doubled, so it's is stored as its. A null
            // key throws NullPointerException before anything is sent.
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
            resolver.delete(uri, (new StringBuilder("REPLACE into searchkey (keyword) values ('"+key.replaceAll("'", "")+"')")).toString(), null);
    }
    
    //获取所有的key
    public final String[] getSearchKeys(){
            // Returns every stored keyword as a String array, never null. On failure it holds the
            // keywords read before the exception, possibly none.
            Cursor cursor;
            cursor = null;
            ArrayList arraylist = new ArrayList();
            Uri uri = null;
            uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("searchkey").toString());
            try{
	            cursor = resolver.query(uri, null, null, null, null);
	            
	            while(cursor.moveToNext()) 
	            {            	
	                arraylist.add(cursor.getString(cursor.getColumnIndex("keyword")));
	            }
            }catch(Exception exception){
                exception.printStackTrace();
            }finally {
                if(cursor != null)
                    cursor.close();
            }
            return (String[])arraylist.toArray(new String[arraylist.size()]);
    }
    
    //刷新拼音
    public final void refreshBookPinyin(){
            // Scans every book row and, where pinyin is missing, queues an update built with
            // CookieUtil.toPinyin from the name and author. The cursor is closed before
            // executeBatch runs, so the writes happen after the read is finished. If the scan
            // throws midway, the updates already queued are still run.
            Uri uri = null;
            ArrayList operationList = new ArrayList();
            uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString());
            Cursor cursor = null;
            try{
		            uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("book").toString());
		            cursor = resolver.query(uri, null, null, null, null);
		            while(cursor.moveToNext()) 
	            	{
		                String bookNamePinyin = cursor.getString(cursor.getColumnIndex("BookNamePinyin"));
		                String authorPinyin = cursor.getString(cursor.getColumnIndex("AuthorPinyin"));
		                // A row is rewritten when either pinyin column is null or empty, and both
		                // columns are then replaced, including one that already had a value.
		                if(bookNamePinyin == null || bookNamePinyin.length() == 0 || authorPinyin == null || authorPinyin.length() == 0)
		                {  
			                String bookName = cursor.getString(cursor.getColumnIndex("BookName"));
			                String author = cursor.getString(cursor.getColumnIndex("Author"));
			                int bookId = cursor.getInt(cursor.getColumnIndex("BookId"));
			                String namePinyin = CookieUtil.toPinyin(bookName);
			                String authorPinyinValue = CookieUtil.toPinyin(author);
			                ContentValues values = new ContentValues();
			                // Single quotes are removed from the generated pinyin before it is
			                // stored.
			                values.put("BookNamePinyin", namePinyin.replaceAll("'", ""));
			                values.put("AuthorPinyin", authorPinyinValue.replaceAll("'", ""));			                			                
			                operationList.add(new DataRequest(uri, WriteAction.Update, values, (new StringBuilder("BookId=")).append(bookId).toString()));
		                }
		            }
            }catch(Exception exception){
                exception.printStackTrace();
            }finally {
                if(cursor != null)
                    cursor.close();
            }
            executeBatch(operationList);
    }
    
    /**
     * Returns 1 when no autobuy row exists for the book or the query fails first. If several rows
     * match, the last row read decides the result.
     */
    public final int getAutoBuyFlag(int qdBookId){
            Cursor cursor;
            cursor = null;
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("autobuy").toString());
            int result = 1;
            try{
            	cursor = resolver.query(uri, null, (new StringBuilder()).append("qdbookid=").append(qdBookId).toString(), null, null);
            	
            	while(cursor.moveToNext()) 
	            {
		                result = cursor.getInt(cursor.getColumnIndex("isautobuy"));
	            }
            }catch(Exception exception){
                exception.printStackTrace();
                return result;
            }finally {
                if(cursor != null)
                    cursor.close();
            }
            return result;
    }
    
    /**
     * Both values are ints appended directly into a REPLACE sent through execsql. getAutoBuyFlag
     * reads the stored flag back.
     */
    public final void setAutoBuyFlag(int qdBookId, int isAutoBuy){
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
        resolver.delete(uri, (new StringBuilder("REPLACE into autobuy (qdbookid,isautobuy) values ("+qdBookId+","+isAutoBuy+")")).toString(), null);
    }
       
    /**
     * Returns the content and time of the first buyedchapterlist row for the book and user, or
     * null when none exists or the lookup fails.
     */
    public final BuyedChapter getBuyedChapter(int qdbookid, long qduid){
        Uri uri;
        Cursor cursor;
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("buyedchapterlist").toString());
        cursor = null;
        try {
	        String selection = (new StringBuilder()).append("qdbookid=").append(qdbookid).append(" and qduserId=").append(qduid).toString();
	        cursor = resolver.query(uri, null, selection, null, null);
	        if (cursor.moveToNext())
	        {	        		        		        		        		        		        		        
		       return new BuyedChapter(cursor.getString(cursor.getColumnIndex("content")), cursor.getLong(cursor.getColumnIndex("time")));
	        }
	        else
	        {
	        	return null;
	        }
        }catch (Exception exception){
            exception.printStackTrace();
            return null;
        } finally{
        	if (cursor != null)
        		cursor.close();
        }
    }
    
    /**
     * Looks up an existing row first, then sends an INSERT when there is none and an UPDATE
     * otherwise, both as raw SQL through execsql. The time is the current wall-clock value in
     * milliseconds. A failed lookup also returns null, so a failure there leads to an INSERT.
     */
    public final void saveBuyedChapter(int qdbookid, String chapterBody, long qduid){
    	Uri uri;
        BuyedChapter buyedchapter = getBuyedChapter(qdbookid, qduid);
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
        if(buyedchapter == null)
        {
        	resolver.delete(uri, (new StringBuilder("INSERT into buyedchapterlist (qdbookid,content,time,qduserId) values (")).append(qdbookid).append(",'").append(escapeSql(chapterBody)).append("',").append(System.currentTimeMillis()).append(",").append(qduid).append(") ").toString(), null);
        }else
        {
        	// The chapter body is escaped, so quotes inside the content survive. Here the time is
        	// written inside quotes, while the INSERT above writes it as a bare number.
        	resolver.delete(uri, (new StringBuilder("UPDATE buyedchapterlist set content = '")).append(escapeSql(chapterBody)).append("',time='").append(System.currentTimeMillis()).append("' ").append("where qdbookid= ").append(qdbookid).append(" and qduserId=").append(qduid).toString(), null);
        }
    }

    /**
     * Parses the UserToken column of every user row with DownloadFileInfo.parse. An exception ends
     * the loop, and the entries already parsed are returned.
     */
    public final ArrayList getUsers(){
            Cursor cursor;
            ArrayList arraylist;
            Uri uri;
            arraylist = new ArrayList();
            uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("user").toString());
            cursor = null;        
            try {
            	cursor = resolver.query(uri, null, null, null, null);
		            while(cursor.moveToNext()){
		                arraylist.add(DownloadFileInfo.parse(cursor.getString(cursor.getColumnIndex("UserToken"))));
		            } 
            }catch(Exception exception){
                exception.printStackTrace();
            }finally{
                if(cursor != null)
                    cursor.close();
            }
            return arraylist;
    }
        
    /**
     * Rewrites one user's row with new UserToken and CmfuToken values. The two other stored
     * tokens, their overdue times and the CategoryName are kept by reading them first with
     * getUserTokens and getCategoryName and writing them back in the same REPLACE.
     */
    public final void saveUserTokens(long qduid, String userToken, String cmfuToken){
         ItemSummary usertoken = getUserTokens(qduid);
         String sinaToken = "";
         String tencentToken = "";
         long sinaOverdueTime = 0L;
         long tencentOverdueTime = 0L;
         // getUserTokens never returns null, so this branch always runs. When the user has no row,
         // the fields keep the defaults of a new ItemSummary.
         if(usertoken != null)
         {
             sinaToken = usertoken.sinaToken;
             tencentToken = usertoken.tencentToken;
             sinaOverdueTime = usertoken.sinaOverdueTime;
             tencentOverdueTime = usertoken.tencentOverdueTime;
         }
         // A null token is turned into an empty string. Otherwise escapeSql would pass null
         // through and the statement would hold 'null' instead of ''.
         if(sinaToken == null)
             sinaToken = "";
         if(tencentToken == null)
             tencentToken = "";
         String categoryName;
         // A missing CategoryName becomes an empty string, for the same reason as the tokens.
         String categoryName1 = getCategoryName(qduid);
         if(categoryName1 == null)
             categoryName = "";
         else
             categoryName = categoryName1;
         
         Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
         resolver.delete(uri, 
        		 (new StringBuilder("REPLACE into user (QDUserId,UserToken,CmfuToken,SinaToken,TencentToken,SinaOverdueTime,TencentOverdueTime,CategoryName) values (")).append(qduid).append(",'").append(escapeSql(userToken)).append("','").append(escapeSql(cmfuToken)).append("','").append(escapeSql(sinaToken)).append("','").append(escapeSql(tencentToken)).append("',").append(sinaOverdueTime).append(",").append(tencentOverdueTime).append(",'").append(escapeSql(categoryName)).append("')").toString(),null);
         
         (new StringBuilder("UpdateUser:")).append(qduid).append(",SinaToken:").append(sinaToken).append(",TencentToken:").append(tencentToken);
    }
        
    /**
     * Always returns an object, never null. If several rows match, the last row's values are kept.
     * On failure the fields keep whatever was read before the exception.
     */
    public final ItemSummary getUserTokens(long qduid){
            Cursor cursor;
            ItemSummary usertoken;
            Uri uri;
            usertoken = new ItemSummary();
            uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("user").toString());
            cursor = null;        
            try {
            	cursor = resolver.query(uri, null, (new StringBuilder()).append("QDUserId=").append(qduid).toString(), null, null);
            	 while(cursor.moveToNext()){ 
		                usertoken.sinaToken = cursor.getString(cursor.getColumnIndex("SinaToken"));
		                usertoken.tencentToken = cursor.getString(cursor.getColumnIndex("TencentToken"));
		                usertoken.sinaOverdueTime = cursor.getLong(cursor.getColumnIndex("SinaOverdueTime"));
		                usertoken.tencentOverdueTime = cursor.getLong(cursor.getColumnIndex("TencentOverdueTime"));
            		 }
            }catch(Exception exception){
                exception.printStackTrace();
            }finally{
                if(cursor != null)
                    cursor.close();
            }
            (new StringBuilder("GetWeiBoToken:")).append(qduid).append(",SinaToken:").append(usertoken.sinaToken).append(",TencentToken:").append(usertoken.tencentToken);
            return usertoken;
    }
        
    /**
     * Updates only one token and its overdue time on the user's row. A user with no row is left
     * without one, because UPDATE creates nothing.
     */
    public final void updateSinaToken(long qduid, String token, long overdueTime){
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
        resolver.delete(uri, (new StringBuilder("update user set SinaToken='")).append(escapeSql(token)).append("',SinaOverdueTime=").append(overdueTime).append(" where QDUserId=").append(qduid).toString(), null);
    }
        
    /**
     * Same as updateSinaToken, applied to the other token column and its own overdue time.
     */
    public final void updateTencentToken(long qduid, String token, long overdueTime){
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
        resolver.delete(uri, (new StringBuilder("update user set TencentToken='")).append(escapeSql(token)).append("',TencentOverdueTime=").append(overdueTime).append(" where QDUserId=").append(qduid).toString(), null);
    }
              
    /**
     * Returns shake records with the columns reused as BookDetail fields: QdBookId in
     * modifiedTime, BookName in fileName, AuthorName in md5, CategoryName in coverUrl,
     * RecommendReason in filePath, BookStatus in extra, ScanTime in size.
     */
    public final ArrayList getShakeRecords()
    {
            Cursor cursor;
            cursor = null;
            ArrayList arraylist = new ArrayList();
            // The sort by ScanTime and the 20-row limit are written into the URI path after the
            // table name. The sortOrder argument passed to query is null.
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("shake_record order by ScanTime DESC limit 20").toString());
            try
            {
	            cursor = resolver.query(uri, null, null, null, null);
	            BookDetail qdBookInfo = null;
	            while(cursor.moveToNext()) {
		                qdBookInfo = new BookDetail();
		                qdBookInfo.modifiedTime = cursor.getInt(cursor.getColumnIndex("QdBookId"));
		                qdBookInfo.fileName = cursor.getString(cursor.getColumnIndex("BookName"));
		                qdBookInfo.md5 = cursor.getString(cursor.getColumnIndex("AuthorName"));
		                qdBookInfo.coverUrl = cursor.getString(cursor.getColumnIndex("CategoryName"));
		                qdBookInfo.filePath = cursor.getString(cursor.getColumnIndex("RecommendReason"));
		                qdBookInfo.extra = cursor.getString(cursor.getColumnIndex("BookStatus"));
		                qdBookInfo.size = cursor.getInt(cursor.getColumnIndex("ScanTime"));
		                arraylist.add(qdBookInfo);
		            }
		            arraylist.size();
            }catch(Exception exception) {
                exception.printStackTrace();
                return arraylist;
            } finally {
	            if(cursor != null)
	                cursor.close();
            }
            return arraylist;
    }
        
    /**
     * Stores one shake record with a REPLACE through execsql. Every string is escaped, and the two
     * long values are appended unquoted. getShakeRecords reads these columns back.
     */
    public final void saveShakeRecord(long qdBookId, String bookName, String authorName, 
    		String categoryName, String recommendReason, String bookStatus, long scanTime) {
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("execsql").toString());
            resolver.delete(
            		uri,(new StringBuilder("replace into shake_record (QdBookId,BookName,AuthorName,CategoryName,RecommendReason,BookStatus,ScanTime) values (")).append(qdBookId).append(",'").append(escapeSql(bookName)).append("','").append(escapeSql(authorName)).append("','").append(escapeSql(categoryName)).append("','").append(escapeSql(recommendReason)).append("','").append(escapeSql(bookStatus)).append("',").append(scanTime).append(")").toString(), null);
    }
    
    /**
     * Deletes the user's row directly through the user URI rather than execsql. The tokens and
     * CategoryName are removed with it.
     */
    public final void deleteUser(long qduid){
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("user").toString());
            resolver.delete(uri, (new StringBuilder()).append("QDUserId=").append(qduid).toString(), null);
    }
        

    /**
     * Runs queued requests in order between three signals sent as delete calls: beginTransaction,
     * setTransactionSuccessful and endTransaction. Failures are printed, not passed to the caller,
     * which is why the batch-based methods cannot report them.
     */
    public final void executeBatch(ArrayList operationList){
           
            Uri uri;
            int i;
            uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("beginTransaction").toString());
            Uri uri1 = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("setTransactionSuccessful").toString());
            Uri uri2 = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("endTransaction").toString());
            try{
		            // The begin signal is sent before the first request, inside the try, so if it
		            // throws the end signal is still sent.
		            resolver.delete(uri, null, null);
		            for(i = 0;i<operationList.size();i++){
		            	// Every element must be a DataRequest. Requests whose action is not
		            	// Insert, Update or Delete are skipped with no effect.
		            	DataRequest dr = (DataRequest) operationList.get(i);
		            	if (dr.action == WriteAction.Insert)
		            	{
		            		resolver.insert(dr.uri, dr.values);
		            	}else if (dr.action == WriteAction.Update)
		            	{
		            		resolver.update(dr.uri, dr.values, dr.selection, null);
		            	}else if (dr.action == WriteAction.Delete)
		            	{
		            		resolver.delete(dr.uri, dr.selection, null);
		            	}
		            }
		            // Reached only when every request returned without throwing. An exception
		            // jumps to the catch and skips this success signal.
		            resolver.delete(uri1, null, null);
            }catch(Exception exception) {
                exception.printStackTrace();
            } finally{
                // Sent in finally, so the end signal follows both the success path and the failure
                // path.
                resolver.delete(uri2, null, null);
            }            
    }
                
    /**
     * Stores CategoryName on the user's row. saveUserTokens reads it back through getCategoryName,
     * so a later token save keeps it.
     */
    public final void updateCategoryName(long qduid, String categoryName){
        ContentValues contentvalues = new ContentValues();
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("user").toString());
        contentvalues.put("CategoryName", categoryName);
        resolver.update(uri, contentvalues, (new StringBuilder()).append("QDUserId=").append(qduid).toString(), null);
    }

    /**
     * Returns the first matching row's CategoryName, since the loop returns on its first pass.
     * Returns null when the user has no row or the query fails.
     */
    public final String getCategoryName(long qduid){
    	Cursor cursor;
        cursor = null;		
        Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("user").toString());        
	        try{
	        	cursor = resolver.query(uri, null, (new StringBuilder()).append("QDUserId=").append(qduid).toString(), null, null);
	        	while(cursor.moveToNext()){
	        		String categoryName = cursor.getString(cursor.getColumnIndex("CategoryName"));
	        		return categoryName;	        		
	        	}
	        }catch(Exception exception) {
	            exception.printStackTrace();
	            return null;
	        } finally {
	            if(cursor != null)
	                cursor.close();
	        }
		return null;	        
    }
       
    /**
     * Inserts the package name and status as a new CPAItem row. Returns true when insert gives a
     * Uri.
     */
    public final boolean addCpaItem(CpaApiClient cpaitem){
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("PackageName", cpaitem.packageName);
            contentvalues.put("status", Integer.valueOf(cpaitem.status));
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("CPAItem").toString());
            if(resolver.insert(uri, contentvalues) != null)
                return true;
            else
            	return false;
    }
    
    /**
     * Returns every CPAItem row as a CpaApiClient carrying its package name and status. If reading
     * fails partway, the items already read are returned.
     */
    public final ArrayList getCpaItems(){
            Cursor cursor;
            cursor = null;
            ArrayList arraylist = new ArrayList();
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("CPAItem").toString());
            try{
	            cursor = resolver.query(uri, null, null, null, null);
	            
	            while(cursor.moveToNext()) 
	            {            	
	            	CpaApiClient cpaitem = new CpaApiClient();
		                cpaitem.packageName = cursor.getString(cursor.getColumnIndex("packagename"));
		                cpaitem.status = cursor.getInt(cursor.getColumnIndex("status"));
		                arraylist.add(cpaitem);
		           }
            } catch(Exception exception){
                exception.printStackTrace();
                return arraylist;
            }finally {
            	if(cursor != null)
            		cursor.close();
            }        
            return arraylist;
    }
    
    /**
     * Collects the QDBookId values logged for a user, removes repeats with a LinkedHashSet that
     * keeps first-seen order, and joins them with commas. For example, rows 5, 9, 5 give "5,9". No
     * rows or a failed query give an empty string.
     */
    public final String getDeletedBookIds(long qduid){
            Cursor cursor;
            cursor = null;
            ArrayList arraylist = new ArrayList();
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("BookDeleteLog").toString());
            try
            {
            	cursor = resolver.query(uri, null, (new StringBuilder()).append("QDUserId = ").append(qduid).toString(), null, null);
	            while(cursor.moveToNext()) 
	            {            	
	                arraylist.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("QDBookId"))));
	            }
            }catch(Exception exception){
                exception.printStackTrace();
            }finally {
                if(cursor != null)
                    cursor.close();
            }
            LinkedHashSet linkedhashset = new LinkedHashSet(arraylist);
            // Sixteen characters per id is only the starting capacity, and the builder grows if
            // the text is longer.
            StringBuilder stringbuilder = new StringBuilder(linkedhashset.size() * 16);
            for(Iterator iterator = linkedhashset.iterator(); iterator.hasNext();)
            {
                Integer integer = (Integer)iterator.next();
                stringbuilder.append(integer);
                // The comma is added only when another id follows, so the string has no trailing
                // separator.
                if(iterator.hasNext())
                    stringbuilder.append(",");
            }

            return stringbuilder.toString();                
    }
    
    /**
     * Removes one user's entries from the log that getDeletedBookIds reads.
     */
    public final void deleteBookDeleteLog(long qduid){
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("BookDeleteLog").toString());
            resolver.delete(uri, (new StringBuilder()).append("QDUserId = ").append(qduid).toString(), null);
    }
    
    /**
     * Inserts or updates by hand. It first queries for a row with this user and key, then updates
     * that row if found and inserts a new one otherwise. Any exception is printed and nothing is
     * written.
     */
    public final void saveUserExtra(long qduid, String key, String value){
            ContentValues contentvalues;
            Uri uri;
            boolean flag = false;
            uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("userextra").toString());
            try{
	            Cursor cursor = resolver.query(uri, null, (new StringBuilder()).append("QDUserId = ").append(qduid).append(" and Key='").append(escapeSql(key)).append("'").toString(), null, null);
	            if(cursor.moveToNext())
	                flag = true;
	            // The cursor is closed before the write. A null cursor from query throws at
	            // moveToNext and ends in the catch.
	            cursor.close();
	            contentvalues = new ContentValues();
	            // Key and Value go in through ContentValues, so they need no escaping. Only the
	            // text selections use escapeSql.
	            contentvalues.put("QDUserId", Long.valueOf(qduid));
	            contentvalues.put("Key", key);
	            contentvalues.put("Value", value);
	            
	            if(flag){
	                resolver.update(uri, contentvalues, (new StringBuilder()).append("QDUserId=").append(qduid).append(" and Key='").append(escapeSql(key)).append("'").toString(), null);
	            }else{
	                resolver.insert(uri, contentvalues);
	            }
            }catch(Exception exception) {
                exception.printStackTrace();
            }
        }
    
    /**
     * Returns the Value of the first row for this user and key, or null when none exists or the
     * query fails.
     */
    public final String getUserExtra(long qduid, String key) {
    	Cursor cursor = null;
    	Uri uri;
        uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("userextra").toString());
        try {
        	cursor = resolver.query(uri, null, (new StringBuilder()).append("QDUserId = ").append(qduid).append(" and Key='").append(escapeSql(key)).append("'").toString(), null, null);
            if(cursor.moveToNext()) 
            {
            	String value = cursor.getString(cursor.getColumnIndex("Value"));
                return value;
            }
        }catch(Exception exception){
            exception.printStackTrace();
            return null;
        }finally {
            if(cursor != null)
                cursor.close();
        }
        return null;
    }
       
    /**
     * Stores the holder's count as the qdBookId of a new localbooks row. Returns true when insert
     * gives a Uri.
     */
    public final boolean addLocalBook(CountHolder localbook){
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("qdBookId", Integer.valueOf(localbook.count));
            Uri uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("localbooks").toString());
            if(resolver.insert(uri, contentvalues) != null)
                return true;
            else
            	return false;
    }
    
    /**
     * Reads every qdbookid back into a CountHolder's count. Unlike most list readers here, a
     * failure returns null rather than the list read so far.
     */
    public final List getLocalBooks(){
            Cursor cursor;
            Uri uri;
            ArrayList arraylist;
            cursor = null;
            arraylist = new ArrayList();
            uri = Uri.parse((new StringBuilder()).append(app.getContentUri()).append("localbooks").toString());
            try{
	            cursor = resolver.query(uri, null, null, null, null);
	            
	            while(cursor.moveToNext()) 
	            {            	
	            	CountHolder localbook = new CountHolder();
	                localbook.count = cursor.getInt(cursor.getColumnIndex("qdbookid"));
	        		arraylist.add(localbook);
	            }
            }catch(Exception exception){
                exception.printStackTrace();
                return null;
            }finally {
				if(cursor != null)
					cursor.close();
			}
            return arraylist;
        }

    /**
     * Calls updateCategory for each group in turn, outside executeBatch, and ignores each result.
     * A non-GroupEntity element or a throwing update stops the loop, leaving the earlier groups
     * updated.
     */
    public final void updateGroups(ArrayList groups) {
        for (int i = 0; i < groups.size(); i++)
            updateCategory((GroupEntity) groups.get(i));
    }
}
