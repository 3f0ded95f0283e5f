/*
 * Lays out the chapters of a book as pages and draws them. loadChapter reads one chapter's text
 * from ChapterCache into contentBytes: VIP chapters go through TextDecoder as UTF-8, and other
 * chapters are read as GB2312 text. paginate then splits those bytes into ChapterSection pages of
 * at most linesPerPage ItemInfo lines. Position is kept as chapterIndex into activity.chapters
 * plus sectionPos into sectionList. nextPage and prevPage move sectionPos and call loadChapter
 * when they cross a chapter edge, and updateBoundaryFlags then recomputes firstPage and lastPage.
 * drawPage draws a unit heading page, a placeholder for unavailable chapters, or the current
 * section's lines.
 */
package com.jaltelio.QDReader.reader;

import app.TextDecoder;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.ChapterSection;
import com.jaltelio.QDReader.model.ItemInfo;
import com.jaltelio.QDReader.model.NamedProgress;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.service.download.ChapterCache;
import com.jaltelio.QDReader.service.download.ChapterDownloadManager;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.v3.view.ReadContainerView;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

public final class ReaderPageHost extends ChapterPageHost {
    /**
     * Rectangle of the download button drawn by the latest drawPage, or null when that frame drew
     * no button; hitTest reads it.
     */
    private Rect downloadBounds;
    Drawable downloadIcon = this.activity.getResources().getDrawable(R.drawable.v3_bookstore_showbook_add_bookcase);
    /**
     * Set by loadChapter when a rented chapter (isDownloaded == 2) has no stored expiry or has
     * passed it; drawPage then shows the placeholder instead of text.
     */
    boolean rentalExpired = false;
    /**
     * True when the chapter just loaded belongs to a different unit than the chapter before it;
     * paginate then puts a heading section in front of the text pages.
     */
    boolean chapterChanged = false;
    ReadContainerView readContainer;
    /**
     * Unit fetched by loadChapter on a unit change; its taskName is drawn on the heading page.
     */
    NamedProgress namedProgress;

    /**
     * Section drawn by drawPage; prevSection is the section shown before the latest page turn,
     * kept for restoreIfNear.
     */
    private ChapterSection currentSection;
    private ChapterSection prevSection;
    private Vector tempSections = new Vector();
    /**
     * Pages of the loaded chapter, rebuilt by paginate; sectionPos indexes into it. savedSections
     * and savedSectionPos hold the list and index captured before each page turn.
     */
    private Vector sectionList = new Vector();
    private int sectionPos = 0;
    private Vector savedSections = new Vector();
    private int savedSectionPos = 0;

    /**
     * Index into activity.chapters of the chapter held in contentBytes.
     */
    private int chapterIndex = 0;
    /**
     * Number of bytes of contentBytes that paginate and readLineBytes scan; loadChapter sets it to
     * 1 when the chapter has no text to lay out.
     */
    private int contentLength = 0;
    /**
     * Charset used both to encode contentBytes and to turn line bytes back into strings;
     * loadChapter switches it between UTF-8 and GB2312, and the line scanners also handle the two
     * UTF-16 byte orders.
     */
    private String charsetName = "GB2312";
    /**
     * Whole chapter text with the chapter name as its first line, encoded with charsetName.
     */
    private byte[] contentBytes = null;
    private String lastText = "";
    private String pendingText = "";
    private byte[] savedBytes = null;
    private int savedIndex = 0;
    public static volatile boolean sRedrawPending = false;
    /**
     * Popup setting read once at construction; only the value -1 lets drawPage show the praise
     * popup.
     */
    private int praiseStatus = -1;
    /**
     * Local names for the inherited paints: headerPaint for heading and placeholder titles,
     * subTextPaint for the bold chapter-name lines, hintPaint for the button label.
     */
    private final Paint titlePaint = headerPaint;
    private final Paint boldPaint = subTextPaint;
    private final Paint buttonPaint = hintPaint;

    /**
     * Integer.valueOf throws NumberFormatException if the stored setting is not an integer; a
     * missing setting yields the default "-1".
     */
    public ReaderPageHost(int width, int height, int i, int n,int a, BookRecord bookRecord, BaseActivity activity)
    {
        super(width, height, i, n, a, bookRecord, activity);

        this.praiseStatus = Integer.valueOf(DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingPraisePopupWindowStatus", "-1")).intValue();
    }

    @Override
    public final void setReadContainer(ReadContainerView readerView)
    {
        this.readContainer = readerView;
    }

    @Override
    public final boolean hitTest(PointF pointF)
    {
        boolean bFlag = this.downloadBounds != null && this.downloadBounds.contains((int)pointF.x, (int)pointF.y);
        return bFlag;
    }

    @Override
    public final void drawPage(Canvas canvas)
    {
        // Clears to transparent first so nothing from the previous frame stays, and drops the old
        // button bounds so a tap only hits a button drawn in this frame.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.downloadBounds = null;
        if (this.backgroundBitmap == null)
        {
            canvas.drawColor(this.backgroundColor);
        }
        else if (!this.backgroundBitmap.isRecycled() && !isScrollMode())
        {
            canvas.drawBitmap(this.backgroundBitmap, 0.0F, 0.0F, null);
        }

        ChapterItem chapterItem = getCurrentChapter();
        // A section with sectionIndex 1 is the heading page paginate inserts at a unit change: the
        // book name is centred at half height and the unit name one text height plus 5dp lower.
        if ((this.currentSection != null) && (this.currentSection.sectionIndex == 1) && (this.namedProgress != null)) {
            if ((this.activity.bookInfo != null) && (this.titlePaint != null)) {
                float f = this.titlePaint.measureText(this.activity.bookInfo.bookName);
                String str2 = this.namedProgress.taskName;
                float f2 = this.titlePaint.measureText(str2);
                float f3 = this.viewHeight / 2;
                canvas.drawText(this.activity.bookInfo.bookName, (this.viewWidth - f) / 2.0f, f3, this.titlePaint);
                canvas.drawText(str2, (this.viewWidth - f2) / 2.0f, f3 + measureHeight(this.titlePaint) + this.activity.dpToPx(5.0f), this.titlePaint);
            }
        } else if ((chapterItem != null) && ((chapterItem.isDownloaded == 0) || ((chapterItem.isDownloaded == 2) && (this.rentalExpired)))) {
            String str;
            if (chapterItem.chapterName == null)
                str = "";
            else
                str = chapterItem.chapterName;
            float f = this.titlePaint.measureText(str);
            float f2 = measureHeight(this.titlePaint);
            // A title wider than viewWidth minus 50 is cut to viewWidth divided by text height,
            // minus one, characters plus an ellipsis; with viewWidth 720 and height 40 that keeps
            // 17 characters. If the title is shorter than the cut, substring throws, the exception
            // is printed and the full title stays.
            if (f > this.viewWidth - 50) {
                int i = (int)(this.viewWidth / f2);
                try {
                    str = new StringBuilder(String.valueOf(str.substring(0, i - 1))).append("...").toString();
                }catch(Exception e) {
                    e.printStackTrace();
                }
                f = this.titlePaint.measureText(str);
            }
            // bflag is true when the chapter is already queued in ChapterDownloadManager, is a
            // not-downloaded VIP chapter whose id is in activity.chapterIds, or is any
            // not-downloaded free chapter. binarySearch expects chapterIds sorted ascending.
            boolean bflag = ChapterDownloadManager.getInstance().containsChapter(chapterItem.chapterId);
            if ((chapterItem.isDownloaded == 0) && (chapterItem.isVip == 1) && (this.activity.chapterIds != null) && (Arrays.binarySearch(this.activity.chapterIds, chapterItem.chapterId) >= 0))
                bflag = true;
            if ((chapterItem.isDownloaded == 0) && (chapterItem.isVip == 0))
                bflag = true;
            // Picks one of three status lines: the default prompt, the opening message when bflag
            // is set, or the expiry message for a lapsed rental.
            String infoString = "需要下载后才能阅读。";
            if (bflag)
                infoString = "正在打开图书...";
            else if ((chapterItem.isDownloaded == 2) && (this.rentalExpired))
                infoString = "已过期，请重新租赁";

            float f5 = this.textPaint.measureText(infoString);
            float f6 = measureHeight(this.textPaint);
            if (this.charsetEnabled) {
                str = this.converter.convert(str);
                infoString = this.converter.convert(infoString);
            }
            // Title baseline is centred on the block of both lines scaled by lineSpacing, halved
            // in scroll mode, then raised 20dp. With viewHeight 1200, lineSpacing 1.5 and heights
            // 30 and 40: (1200 - 45 - 60) / 2 = 547.5 before the 20dp shift.
            float f3 = (this.viewHeight - this.lineSpacing * f6 - this.lineSpacing * f2) / 2.0f;
            if (isScrollMode())
                f3 /= 2.0f;
            f3 -= this.activity.dpToPx(20.0f);
            canvas.drawText(str, (this.viewWidth - f) / 2.0f, f3, this.titlePaint);
            float f4 = f3 + this.activity.dpToPx(10.0f) + f2;
            canvas.drawText(infoString, (this.viewWidth - f5) / 2.0f, f4, this.textPaint);

            // Only VIP chapters that nothing is fetching get the button: a 150 by 40dp drawable
            // centred horizontally, placed 10dp plus one text height below the status line, with
            // its label vertically centred through getBaseline.
            if ((chapterItem.isVip == 1) && (!bflag)) {
                String message1 = "下载";
                f4 = f4 + this.activity.dpToPx(10.0f) + f6;
                int width = this.activity.dpToPx(150.0f);
                int height = this.activity.dpToPx(40.0f);
                int x = (this.viewWidth - width) / 2;
                int y = (int)f4;
                int x1 = this.viewWidth - (this.viewWidth - width) / 2;
                int y1 = (int)f4 + height;
                this.downloadIcon.setBounds(x, y, x1, y1);
                this.downloadIcon.draw(canvas);
                float counter = f4 + (height - measureHeight(this.buttonPaint)) / 2.0f;
                float counter1 = getBaseline(this.buttonPaint, counter);
                canvas.drawText(message1, (this.viewWidth - this.buttonPaint.measureText(message1)) / 2.0f, counter1, this.buttonPaint);
                this.downloadBounds = this.downloadIcon.getBounds();
                int downloadBound = this.downloadBounds.bottom;
                int downloadBound1 = this.downloadBounds.top;
                this.activity.dpToPx(10.0f);
                // While the button is shown the page list is emptied, so nextPage and prevPage
                // treat the chapter as having no pages and move straight to the neighbouring
                // chapter.
                this.sectionList = new Vector();
                if (this.chapterIndex == this.activity.chapters.size() - 1)
                    this.lastPage = true;
            }
        } else if (this.currentSection != null) {
            // A section with no lines still gets its first and last page flags recomputed.
            if (this.currentSection.lines.size() == 0)
                updateBoundaryFlags();
            if (this.currentSection.lines.size() > 0) {
                // The running y value is advanced by lineHeight before each line is drawn, so it
                // is that line's baseline, starting one lineHeight below topOffset.
                float counter = topOffset;
                Iterator localIterator = this.currentSection.lines.iterator();
                while (localIterator.hasNext())
                {
                    ItemInfo localItemInfo = (ItemInfo)localIterator.next();
                    String title = localItemInfo.title;

                    counter = lineHeight + counter;
                    if (this.charsetEnabled)
                        title = this.converter.convert(title);

                    // Version 2 lines are the chapter-name lines from paginate and use boldPaint.
                    // A line is justified when its width plus one extra unit reaches lineWidth:
                    // the spare width is shared over the length minus one gaps. For example,
                    // lineWidth 600 and text width 580 over 21 characters adds 1px per gap.
                    if (localItemInfo.version == 2)
                    {
                        // row version2
                        if (this.lineWidth <= this.textPaint.measureText(title) + this.textSize * this.subTextScale)
                        {
                            float f4 = (this.lineWidth - this.boldPaint.measureText(title)) / (title.length() - 1);
                            drawLine(title, counter, this.boldPaint, f4, canvas);
                        }
                        else
                        {
                            drawLine(title, counter, this.boldPaint, 0.0F, canvas);
                        }
                    }
                    else
                    {
                        // row version1
                        if (this.lineWidth <= this.textPaint.measureText(title) + this.textSize) {
                            float f3 = (this.lineWidth - this.textPaint.measureText(title)) / (title.length() - 1);
                            drawLine(title, counter, this.textPaint, f3, canvas);
                        } else {
                            drawLine(title, counter, this.textPaint, 0.0F, canvas);
                        }
                    }
                }
            }
        }

        // The overlay is drawn only in page mode, on top of the content.
        if (!isScrollMode())
            drawOverlay(canvas);

        // Shows the praise popup on the last section of a chapter whose praise record has price 0,
        // while the popup setting is still -1.
        if (this.sectionPos == -1 + this.sectionList.size() && this.praiseStatus == -1 && chapterItem != null && chapterItem.extraInfo != null && chapterItem.extraInfo.price == 0)
            this.readContainer.showPraisePopup();
    }

    /**
     * Builds an alert on the host's activity with the given message. Its positive button runs a
     * ReaderPurchaseListener for the chapter, and the negative button only closes it.
     */
    static void showDialog(ReaderPageHost readerPageHost, String message, ChapterItem chapterItem) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(readerPageHost.activity);
        builder1.setTitle("温馨提示");
        builder1.setMessage(message);
        builder1.setPositiveButton("重新下载", new ReaderPurchaseListener(readerPageHost, chapterItem));
        builder1.setNegativeButton("取消", null);
        builder1.create().show();
    }

    /**
     * Loads the chapter at index into contentBytes and sectionList. Returns true when text was
     * laid out or a placeholder state was set (contentLength 1). Returns false when the list is
     * missing, the index is past the end, the network is needed but absent, or cached content is
     * empty or undecodable. Failures post a notice runnable to mainHandler.
     */
    private boolean loadChapter(int index) {
        boolean isSuccessful = false;
        if (this.activity.chapters == null)
            return isSuccessful;
        if (this.activity.chapters.size() <= index)
            return isSuccessful;
        if (this.activity.chapters.size() <= 0)
            return isSuccessful;

        ChapterItem chapterItem = (ChapterItem)this.activity.chapters.get(index);
        if (chapterItem.isVip == 1) {
            int categoryId = this.bookRecord.categoryId;
        }
        // Index 0 never counts as a unit change, so the first chapter gets no heading page.
        chapterChanged = false;
        if ((index > 0) && (((ChapterItem)this.activity.chapters.get(index - 1)).unitIdValue != chapterItem.unitIdValue)) {
            chapterChanged = true;
            this.namedProgress = this.activity.chapterLoader.getUnit(chapterItem.unitIdValue);
        }
        // The praise record is fetched per user. handlePraise also shows the praise help for
        // eligible chapters. praiseState becomes the record's price (0 without a record) when
        // eligible, else -1.
        chapterItem.extraInfo = this.activity.getDataStore().getPraise(this.activity.bookInfo.qdBookId, chapterItem.chapterId, this.activity.application.getQdUserId());
        if (handlePraise(chapterItem)) {
            if (chapterItem.extraInfo != null)
                this.praiseState = chapterItem.extraInfo.price;
            else
                this.praiseState = 0;
        } else {
            this.praiseState = -1;
        }
        // Holds the chapter's praiseCount, one higher when this user has a positive praise state.
        batteryPercent = chapterItem.praiseCount;
        if (this.praiseState > 0)
            ++batteryPercent;
        // When this chapter is downloaded, the container is told about the next chapter through
        // onChapterClick.
        if ((index + 1 < this.activity.chapters.size()) && (chapterItem.isDownloaded > 0) && (this.readContainer != null)) {
            ChapterItem localChapterItem = (ChapterItem)this.activity.chapters.get(index + 1);
            this.readContainer.onChapterClick(bookRecord.qdBookId, localChapterItem);
        }
        // For books with categoryId -100 the chapter menu is reloaded once the reader is within
        // five chapters of the end; with 50 chapters that starts at index 45.
        if ((this.activity.bookInfo.categoryId == -100) && (index + 5 >= this.activity.chapters.size()))
            this.activity.loadChapterMenu();
        // Not yet downloaded: free chapters, and VIP chapters listed in chapterIds, start a
        // download when the network is up and fail with a posted notice when it is not. Any other
        // VIP chapter succeeds with contentLength 1, so drawPage shows the placeholder with its
        // download button.
        if (chapterItem.isDownloaded == 0) {
            if (chapterItem.isVip == 0) {
                if (!NetworkUtil.isNetworkAvailable(this.activity)) {
                    this.activity.mainHandler.post(new LoginRunnable(this));
                    isSuccessful = false;
                } else {
                    this.activity.gestureHandler.downloadChapter(this.activity.bookInfo.qdBookId, chapterItem);
                    this.contentLength = 1;
                    isSuccessful = true;
                }
            }
            else if((chapterItem.isVip == 1) && (this.activity.chapterIds != null) && (Arrays.binarySearch(this.activity.chapterIds, chapterItem.chapterId) >= 0))
            {
                if(!NetworkUtil.isNetworkAvailable(this.activity))
                {
                    this.activity.mainHandler.post(new ReaderDecodeRunnable(this));
                    isSuccessful = false;
                }
                else
                {
                    StringBuilder localStringBuilder = new StringBuilder("去下载VIP章节了:");
                    String str = chapterItem.chapterName;
                    String bought = localStringBuilder.append(str).toString();
                    this.activity.gestureHandler.downloadChapter(this.activity.bookInfo.qdBookId, chapterItem);
                    this.contentLength = 1;
                    isSuccessful = true;
                }
            } else {
                this.contentLength = 1;
                isSuccessful = true;
            }
        }
        else {
            // Rentals need a stored expiry: a missing value (0) posts the expiry notice. An expiry
            // below the sum of the stored server and client time settings also counts as lapsed.
            // Either way the cached copy is deleted, and the method returns true so the expiry
            // placeholder is drawn.
            if (chapterItem.isDownloaded == 2) {
                boolean bool;
                long expireTime = ChapterCache.readStoredValue(this.activity.bookInfo.qdBookId, chapterItem.chapterId);
                if (expireTime == 0L) {
                    this.activity.mainHandler.post(new RentalExpiredRunnable(this, chapterItem));
                    ChapterCache.deleteStored(this.activity.bookInfo.qdBookId, chapterItem.chapterId);
                    bool = false;
                }
                else {
                    bool = true;
                    long serverTime = ChapterCache.parseValue(DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingServerTime", ""));
                    long clientTime = ChapterCache.parseValue(DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingClientTime", ""));
                    if (serverTime + clientTime > expireTime) {
                        bool = false;
                        ChapterCache.deleteStored(this.activity.bookInfo.qdBookId, chapterItem.chapterId);
                    }
                }
                if (!bool) {
                    this.rentalExpired = true;
                    this.contentLength = 1;
                    this.readContainer.onChapterDownloaded(chapterItem);
                    return true;
                }
                this.rentalExpired = false;
            }
            String content;
            String tempContent;
            // The user id is taken from the stored book record when unset. The cached bytes, book
            // and chapter ids, user id and device id go to TextDecoder.decode. Empty bytes and a
            // null result each post their own dialog runnable and return false.
            if (chapterItem.isVip == 1) {
                this.charsetName = "UTF-8";
                if (this.bookRecord.qdUserId <= 0L) {
                    BookRecord br = this.activity.getDataStore().getBookById(this.bookRecord.bookId);
                    this.bookRecord.qdUserId = br.qdUserId;
                }
                byte[] chapterBytes = ChapterCache.readBytes(this.bookRecord.qdBookId, chapterItem.chapterId);
                if ((chapterBytes == null) || (chapterBytes.length == 0)) {
                    this.activity.mainHandler.post(new EmptyContentDialogRunnable(this, chapterItem));
                    return false;
                }
                byte[] decodedBytes = TextDecoder.decode(this.bookRecord.qdBookId, chapterItem.chapterId, chapterBytes, this.bookRecord.qdUserId, this.activity.application.deviceId);
                if (decodedBytes == null) {
                    this.activity.mainHandler.post(new DamagedBookHostRunnable(this, chapterItem));
                    return false;
                }
                try {
                    String decodedText = new String(decodedBytes, this.charsetName);
                    // The chapter name becomes the first line so paginate draws it bold, and every
                    // U+E004 character is removed before the text is encoded back to bytes.
                    tempContent = new StringBuilder(String.valueOf(chapterItem.chapterName)).append("\r\n").append(decodedText).toString().replaceAll("\ue004", "");
                    this.contentBytes = tempContent.getBytes(this.charsetName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.contentLength = this.contentBytes.length;
                paginate();
            }
            else {
                // Free chapters are cached as text; a null read posts the damaged-chapter notice.
                // The regex removes each div element whose inner text has no '<', along with that
                // text.
                this.charsetName = "GB2312";
                String inputText = ChapterCache.readText(this.bookRecord.qdBookId, chapterItem.chapterId);

                if (inputText == null) {
                    this.activity.mainHandler.post(new DamagedChapterNotifier(this, chapterItem));
                    return false;
                }
                content = new StringBuilder(String.valueOf(chapterItem.chapterName)).append("\r\n").append(inputText).toString();
                content = content.replaceAll("<div[^>]*>[^<]*</div>", "");

                try {
                    this.contentBytes = content.getBytes(this.charsetName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                this.contentLength = this.contentBytes.length;
                paginate();
            }
            isSuccessful = true;
        }
        return isSuccessful;
    }

    /**
     * Splits contentBytes into pages. Each outer pass fills one section from newline-terminated
     * lines read by readLineBytes, breaking each one into display lines with breakText against
     * lineWidth. Every ItemInfo records the byte range it came from. When a section fills in mid
     * paragraph, i is moved back so the next section starts with the undrawn rest.
     */
    private void paginate()
    {
        Vector localVector = new Vector();
        String title = "";
        int i = 0;
        ChapterSection previousSection = null;

        while (i < this.contentLength)
        {
            ChapterSection localChapterSection = new ChapterSection();
            while ((localChapterSection.lines.size() < this.linesPerPage) && (i < this.contentLength))
            {
                int j = i;
                byte[] arrayOfByte = readLineBytes(i);
                int k = arrayOfByte.length;
                i = j + k;
                try
                {
                    title = new String(arrayOfByte, this.charsetName);
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                String separator = "";
                // Only one separator kind is stripped: CRLF when present, otherwise LF; separator
                // remembers which, for the byte counts below.
                if (title.indexOf("\r\n") != -1)
                {
                    separator = "\r\n";
                    title = title.replaceAll("\r\n", "");
                }
                else if (title.indexOf("\n") != -1)
                {
                    separator = "\n";
                    title = title.replaceAll("\n", "");
                }

                // A blank line becomes one empty item covering just its separator bytes, so it
                // takes a row on the page.
                if (title.length() == 0)
                {
                    try {
                        ItemInfo channelInfo = new ItemInfo(title, i - separator.getBytes(this.charsetName).length, i);
                        localChapterSection.lines.add(channelInfo);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // the first line of the chapter text is its title and is drawn bold
                boolean bFlag = false;
                // i minus the line length is the line's start offset; 0 means the chapter name
                // added by loadChapter.
                if (i - arrayOfByte.length == 0)
                    bFlag = title.length() != 0;

                int begin = i - arrayOfByte.length;
                // Each breakText call returns how many characters fit in lineWidth. That prefix
                // becomes a line whose byte range starts at begin and is as long as its encoding.
                // A 50-character paragraph where 20 fit per row gives rows of 20, 20 and 10.
                while (title.length() > 0) {
                    ItemInfo localObjectChannelInfo = new ItemInfo();
                    int k1;
                    if (bFlag) {
                        k1 = this.boldPaint.breakText(title, true, this.lineWidth, null);
                        try {
                            localObjectChannelInfo = new ItemInfo(title.substring(0, k1), begin, begin + title.substring(0, k1).getBytes(this.charsetName).length);
                            localObjectChannelInfo.version = 2;
                            localChapterSection.lines.add(localObjectChannelInfo);
                            begin += title.substring(0, k1).getBytes(this.charsetName).length;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // With lineSpacing at 1.4 or less, an empty row follows each bold title
                        // row as extra space.
                        if (this.lineSpacing <= 1.4F) {
                            localObjectChannelInfo = new ItemInfo("", begin, begin);
                            localChapterSection.lines.add(localObjectChannelInfo);
                        }
                    }
                    else {
                        k1 = this.textPaint.breakText(title, true, this.lineWidth, null);
                        try {
                            localObjectChannelInfo = new ItemInfo(title.substring(0, k1), begin, begin + title.substring(0, k1).getBytes(this.charsetName).length);
                            localChapterSection.lines.add(localObjectChannelInfo);
                            begin += title.substring(0, k1).getBytes(this.charsetName).length;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        title = title.substring(k1);
                    }catch(Exception e2) {
                        e2.printStackTrace();
                    }
                    // Stops as soon as the section holds linesPerPage rows, even in the middle of
                    // a paragraph.
                    if (localChapterSection.lines.size() >= this.linesPerPage)
                        break;
                }

                // the rest of a line that did not fit is read again for the next section
                if (title.length() != 0) {
                    try {
                        // Moves i back by the encoded length of the leftover text plus its
                        // separator. For example, 30 GB2312 characters (60 bytes) left before CRLF
                        // move i back 62 bytes, to the first undrawn character.
                        i -= new StringBuilder(String.valueOf(title)).append(separator).toString().getBytes(this.charsetName).length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // For a non-blank line the last row's endIndex is stretched to i, so the range
                    // also covers the separator or ends where the next section resumes.
                    if ((arrayOfByte.length > separator.getBytes(this.charsetName).length) && (localChapterSection.lines.size() > 0)) {
                        ((ItemInfo)localChapterSection.lines.get(-1 + localChapterSection.lines.size())).endIndex = i;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // title now holds the text carried to the next section, empty if the paragraph fitted.
            // sectionTitle keeps it up to and including the first full-width comma, full stop,
            // colon, question mark or exclamation mark.
            localChapterSection.sectionTitle = title;
            for(int k=0;k<title.length();k++) {
                char m_ch= title.charAt(k);
                if ((m_ch == '，') || (m_ch == '。') || (m_ch == '：') || (m_ch == '？') || (m_ch == '！'))  {
                    try {
                        localChapterSection.sectionTitle = title.substring(0, k + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }

            // sectionUrl holds the previous section's sectionTitle; getPageText uses its length to
            // drop the carried-over start of the page.
            if (previousSection != null) {
                localChapterSection.sectionUrl = previousSection.sectionTitle;
            }
            // The section's byte range runs from its first row's start to its last row's end;
            // restoreProgress and jumpToPosition search sections by this range.
            if (localChapterSection.lines.size() > 0) {
                localChapterSection.startPosition = ((ItemInfo)localChapterSection.lines.get(0)).startIndex;
                localChapterSection.endPosition = ((ItemInfo)localChapterSection.lines.get(-1 + localChapterSection.lines.size())).endIndex;
            }

            localVector.add(localChapterSection);
            previousSection = localChapterSection;
        }

        this.sectionList = new Vector();
        this.sectionList.addAll(localVector);

        if (this.sectionList.size() > 0) {
            this.currentSection = (ChapterSection)this.sectionList.get(0);
            sectionPos = 0;
            // The heading page is an empty section with sectionIndex 1 and a zero-length range at
            // the first text page's end. sectionPos becomes 1 so it still points at currentSection
            // after the insert.
            if (this.chapterChanged) {
                ChapterSection headSection = new ChapterSection();
                headSection.startPosition = this.currentSection.endPosition;
                headSection.endPosition = this.currentSection.endPosition;
                headSection.sectionIndex = 1;
                this.sectionList.add(0, headSection);
                this.sectionPos = 1;
            }
        }
        // On the last chapter, a single section or none means there is no further page.
        if ((this.chapterIndex >= -1 + this.activity.chapters.size()) && (this.sectionList.size() <= 1))
            this.lastPage = true;
    }

    @Override
    public final boolean handlePraise(ChapterItem chapterItem)
    {
        boolean isPraiseAvailable = false;
        if ((chapterItem != null) && (this.activity.bookInfo != null) && (this.activity.bookInfo.canPraise == 1) && (chapterItem != null) && (chapterItem.wordsCount >= 1000))
        {
            if (chapterItem.isVip == 1)
            {
                if (chapterItem.isDownloaded > 0)
                {
                    this.readContainer.showPraiseHelp();
                    isPraiseAvailable = true;
                }
            }
            else
            {
                this.readContainer.showPraiseHelp();
                isPraiseAvailable = true;
            }
        }
        return isPraiseAvailable;
    }

    @Override
    public final boolean isPraiseAvailable(ChapterItem chapterItem)
    {
        boolean isPraiseAvailable = false;
        if ((chapterItem != null) && (this.activity.bookInfo != null) && (this.activity.bookInfo.canPraise == 1) && (chapterItem != null) && (chapterItem.wordsCount >= 1000)) {
            if (chapterItem.isVip == 1) {
                if (chapterItem.isDownloaded > 0)
                    isPraiseAvailable = true;
            }
            else {
                isPraiseAvailable = true;
            }
        }
        return isPraiseAvailable;
    }

    @Override
    protected final byte[] findPrevLineBytes(int end) {
        byte[] arrayOfByte;
        if ((this.contentBytes == null) || (this.charsetName == null)) {
            arrayOfByte = new byte[0];
            return arrayOfByte;
        }

        int begin = 0;

        // In UTF-16 a newline is the two-byte unit 10,0 (little-endian) or 0,10 (big-endian), so
        // the scan starts two bytes before end.
        if (this.charsetName.equals("UTF-16LE")) {
            int temp=end-2;
            while (temp > 0) {
                byte b1 = this.contentBytes[temp];
                byte b2 = this.contentBytes[(temp + 1)];
                if ((b1 == 10) && (b2 == 0)&&(temp!=end-2)) {
                    begin = temp + 2;
                    break;
                }
                temp--;
            }
        } else if (this.charsetName.equals("UTF-16BE")) {
            int temp=end-2;
            while (temp > 0) {
                byte b1 = this.contentBytes[temp];
                byte b2 = this.contentBytes[(temp + 1)];
                if ((b1 == 0) && (b2 == 10)&&(temp!=end-2)) {
                    begin = temp + 2;
                    break;
                }
                temp--;
            }
        } else {
            int temp=end-1;
            while (temp > 0) {
                if ((this.contentBytes[temp] == 10)&&(temp!=end-1)) {
                    begin = temp + 1;
                    break;
                }
                temp--;
            }
        }
        if (begin < 0) {
            begin = 0;
        }

        arrayOfByte = new byte[end - begin];

        for (int temp1 = 0; temp1 < arrayOfByte.length; temp1++) {
            arrayOfByte[temp1] = this.contentBytes[(begin + temp1)];
        }

        return arrayOfByte;
    }

    @Override
    protected final byte[] readLineBytes(int start)
    {
        byte[] arrayOfByte;
        if ((this.contentBytes == null) || (this.charsetName == null))
        {
            arrayOfByte = new byte[0];
            return arrayOfByte;
        }
        int temp = start;
        if (this.charsetName.equals("UTF-16LE"))
        {
            // UTF-16 scans move in two-byte steps and stop one byte before contentLength so the
            // pair read stays in bounds.
            while (temp < this.contentLength - 1)
            {
                byte b1 = this.contentBytes[temp];
                byte b2 = this.contentBytes[(temp + 1)];
                temp += 2;
                if ((b1 == 10) && (b2 == 0))
                    break;
            }
        }
        else if (this.charsetName.equals("UTF-16BE"))
        {
            while (temp < this.contentLength - 1)
            {
                byte b1 = this.contentBytes[temp];
                byte b2 = this.contentBytes[(temp + 1)];
                temp += 2;
                if ((b1 == 0) && (b2 == 10))
                    break;
            }
        }
        else
        {
            while (temp < this.contentLength)
            {
                int n = this.contentBytes[temp];
                temp += 1;
                if (n == 10)
                    break;
            }
        }

        arrayOfByte = new byte[temp - start];

        for (int m = 0; m < arrayOfByte.length; m++)
            arrayOfByte[m] = this.contentBytes[(start + m)];

        return arrayOfByte;
    }

    @Override
    public final boolean prevPage()
    {
        Log.e("pager", "prev="+this.sectionPos);
        prevSection = this.currentSection;
        int i = this.sectionPos;
        savedSectionPos = i;
        savedSections = this.sectionList;
        savedIndex=this.chapterIndex;

        boolean isSuccessful;

        if ((chapterIndex >= 0) && ((sectionPos == 0) || (sectionList.size() == 0)))
        {
            // the previous page is the last section of the previous chapter
            int n = chapterIndex - 1;
            if (n >= 0)
            {
                if (loadChapter(n)) {
                    chapterIndex = n;
                    if (sectionList.size() > 0) {
                        sectionPos = sectionList.size() - 1;
                        currentSection = (ChapterSection) sectionList.get(sectionPos);
                    }
                    updateBoundaryFlags();
                    isSuccessful = true;
                } else {
                    isSuccessful = false;
                }
            }
            else {
                firstPage = true;
                isSuccessful = true;
            }
        }
        else {
            if ((sectionList.size() > 0) && (sectionPos > 0)) {
                --sectionPos;
                loadCurrentSection();
            }
            updateBoundaryFlags();
            String content = "QDfileReader chapterIndex:"+chapterIndex  +",size:"+activity.chapters.size()+",m_mbBufEnd:"+"" +",m_mbBufLen:"+contentLength;
            isSuccessful = true;
        }

        return isSuccessful;
    }

    private void loadCurrentSection()
    {
        if ((this.sectionPos <= -1 + this.sectionList.size()) && (this.sectionPos >= 0)) {
            this.currentSection = ((ChapterSection)this.sectionList.get(this.sectionPos));
        }
    }

    @Override
    public final boolean nextPage()
    {
        boolean bFlag = false;
        Log.e("pager", "next="+this.sectionPos);
        prevSection = this.currentSection;
        int i = this.sectionPos;
        savedSectionPos = i;
        savedSections = this.sectionList;
        savedIndex=this.chapterIndex;

        if(this.activity.chapters != null) {

            // The unit-change mark is cleared once a move starts from position 0; the heading
            // section itself stays in the list.
            if (this.chapterChanged && this.sectionPos == 0) {
                this.chapterChanged = false;
            }

            if ((this.chapterIndex < -1 + this.activity.chapters.size()) && ((-1 + this.sectionList.size() <= this.sectionPos) || (this.sectionList.size() == 0))) {
                int n = this.chapterIndex + 1;
                if (n >= 0) {
                    if (loadChapter(n)) {
                        chapterIndex = n;
                        if (this.sectionList.size() > 0) {
                            this.sectionPos = 0;
                            this.currentSection = ((ChapterSection) this.sectionList.get(this.sectionPos));
                        }
                        updateBoundaryFlags();
                        bFlag = true;
                    }
                    return bFlag;
                }
            }
            if (this.sectionList.size() > 0) {
                if (this.sectionPos < -1 + this.sectionList.size()) {
                    ++this.sectionPos;
                    loadCurrentSection();
                }
            }
            updateBoundaryFlags();
            String content = "QDfileReader chapterIndex:" + this.chapterIndex + ",size:" + this.activity.chapters.size()+ ",m_mbBufEnd:,m_mbBufLen:" + this.contentLength;
            bFlag = true;
            return bFlag;
        }
        return bFlag;
    }

    private void updateBoundaryFlags()
    {
        if (this.sectionList != null) {
            if ((this.chapterIndex >= -1 + this.activity.chapters.size()) && (this.sectionPos == -1 + this.sectionList.size()))
                this.lastPage = true;
            else
                this.lastPage = false;

            if ((this.chapterIndex == 0) && (this.sectionPos == 0))
                this.firstPage = true;
            else
                this.firstPage = false;
        }
    }

    @Override
    public final void restoreProgress(int chapterId, int sectionPos, int chapterItem) {
        String str = "position0:" +chapterId+"  position2="+sectionPos;
        for (int i = 0; i < this.activity.chapters.size(); ++i)
            if (((ChapterItem)this.activity.chapters.get(i)).chapterId == chapterId)
                this.chapterIndex = i;

        if (this.sectionList.size() > 0) {
            if (this.sectionList.size() != 1) {
                for (ChapterSection nc : (Vector<ChapterSection>)this.sectionList)
                    if ((nc.startPosition <= sectionPos) && (nc.endPosition > sectionPos)) {
                        this.currentSection = nc;
                        this.sectionPos = this.sectionList.indexOf(nc);
                        break;
                    }
            }
            else
            {
                this.currentSection = ((ChapterSection)this.sectionList.get(0));
                this.sectionPos = 0;
            }
        }

        updateBoundaryFlags();
    }

    @Override
    public final void reloadChapter(String text)
    {
        loadChapter(this.chapterIndex);
    }

    @Override
    public final int[] getChapterPosition() {
        int[] position = null;
        if (this.currentSection == null)
            return position;

        if (this.activity.chapters != null) {
            if (this.activity.chapters.size() <= this.chapterIndex)
                position = new int[2];
            else {
                ChapterItem chapterItem = (ChapterItem)this.activity.chapters.get(this.chapterIndex);
                if ((this.currentSection != null) && (this.currentSection.lines.size() > 0)) {
                    position = new int[2];
                    position[0] = chapterItem.chapterId;
                    position[1] = this.currentSection.startPosition;
                }
                else {
                    position = new int[2];
                    position[0] = chapterItem.chapterId;
                }
            }
        }else {
            position = new int[2];
        }
        return position;
    }

    @Override
    public final ChapterItem getCurrentChapter()
    {
        if ((this.activity.chapters != null) && (this.chapterIndex < this.activity.chapters.size()))
            return (ChapterItem)this.activity.chapters.get(this.chapterIndex);
        return null;
    }

    @Override
    public final float getProgress() {
        float f = 0.0f;
        if ((this.activity.chapters == null) || (this.activity.chapters.size() == 0))
            return f;
        if(this.contentLength <= 0) {
            this.contentLength = 1;
        }
        f = (float) this.chapterIndex / this.activity.chapters.size();
        if(this.sectionList.size()>0)
            f += 1.0f / this.activity.chapters.size() * ((float) this.sectionPos / this.sectionList.size());
        return f;
    }

    @Override
    public final String[] getChapterTitles() {
        String[] titles;
        int i=0;
        if(this.activity.chapters != null) {
            titles = new String[this.activity.chapters.size()];
            for (i=0;i<this.activity.chapters.size(); i++)  {
                ChapterItem chapter = (ChapterItem)this.activity.chapters.get(i);
                String s1 = CookieUtil.truncate(chapter.chapterName, 15);
                String s2 = (chapter.isDownloaded == 1? " (已下载)" : " (未下载)");
                titles[i] = new StringBuilder(String.valueOf(s1)).append(s2).toString();
            }
        } else {
            titles = new String[0];
        }
        return titles;
    }

    @Override
    public final void jumpToChapter(int chapterIndex)  {
        if (loadChapter(chapterIndex)) {
            this.prevSection = null;
            this.savedSectionPos = 0;
            this.chapterIndex = chapterIndex;
            if(chapterIndex==0)
                this.firstPage=true;
            try{
                this.sectionPos = 0;
                loadCurrentSection();
            }catch(Exception e2) {
                e2.printStackTrace();
            }
            updateBoundaryFlags();
        }
    }

    @Override
    public final void jumpToPosition(int chapterId, int startPosition, int length)
    {
        try {
            if (this.activity.chapters != null) {
                int i = 0;
                int chapterIndex = 0;
                for (; i < this.activity.chapters.size();i++)
                    if (((ChapterItem)this.activity.chapters.get(i)).chapterId == chapterId)
                        chapterIndex = i;

                if (loadChapter(chapterIndex)) {
                    this.chapterIndex = chapterIndex;
                    Iterator<ChapterSection> sectionIteratrion = this.sectionList.iterator();
                    while (sectionIteratrion.hasNext()) {
                        ChapterSection nc = (ChapterSection)sectionIteratrion.next();
                        if ((nc.startPosition <= startPosition) && (nc.endPosition > startPosition)) {
                            currentSection = nc;
                            sectionPos = sectionList.indexOf(nc);
                            break;
                        }
                    }
                    updateBoundaryFlags();
                }
            }
        }catch (Exception localException){
            localException.printStackTrace();
        }
    }

    @Override
    public final void seekToProgress(float m_mbBufEnd) {
        if (this.activity.chapters != null) {
            int n;
            n = Math.min((int)(this.activity.chapters.size() * m_mbBufEnd), this.activity.chapters.size() - 1);
            if (loadChapter(n)) {
                this.chapterIndex = n;
                int j = (int)((this.activity.chapters.size() * m_mbBufEnd - n) * this.sectionList.size());
                this.sectionPos = Math.max(0, Math.min(j, this.sectionList.size() - 1));
                loadCurrentSection();
                updateBoundaryFlags();
            }
        }
    }

    @Override
    public final String getFirstLineText() {
        String lineString;
        if ((this.currentSection != null) && (this.currentSection.lines.size() > 0))
            lineString = ((ItemInfo)this.currentSection.lines.get(0)).title;
        else
            lineString = "";
        return lineString;
    }

    @Override
    public final int getCurrentIndex() {
        return this.chapterIndex;
    }

    @Override
    public final String getPageText() {
        String pageText = null;
        if ((this.activity.chapters != null) && (this.chapterIndex < this.activity.chapters.size())  && (this.chapterIndex >= 0)) {
            ChapterItem chapter = (ChapterItem)this.activity.chapters.get(this.chapterIndex);
            int isVip = chapter.isVip;
            StringBuffer stringBuffer = new StringBuffer();
            if ((this.currentSection != null) && (this.currentSection.lines.size() > 0)) {
                for (int i2=0;i2<this.currentSection.lines.size();i2++) {
                    ItemInfo iteminfo= (ItemInfo)this.currentSection.lines.get(i2);
                    String title = iteminfo.title;
                    stringBuffer.append(title);
                }
            }
            pageText = stringBuffer.toString().replaceAll("lineCount:\\d+,content:", "");
            if(this.currentSection != null) {
                pageText += this.currentSection.sectionTitle;
            }
            try {
                pageText = pageText.substring(this.currentSection.sectionUrl.length());
            }catch(Exception e) {

            }
        }
        return pageText;
    }

    @Override
    public final String getChapterName()
    {
        if ((this.activity.chapters != null) && (this.chapterIndex < this.activity.chapters.size()))
            return ((ChapterItem)this.activity.chapters.get(this.chapterIndex)).chapterName;
        return null;
    }

    @Override
    public final void release() {
    }

    @Override
    public final float getOffset(float x, float y) {
        return 0.0F;
    }

    @Override
    public final boolean restoreIfNear()
    {
        if (Math.abs(savedIndex - this.chapterIndex) <= 10) {
            if (savedBytes != null) {
                this.contentBytes = savedBytes;
                this.sectionList = savedSections;
            }
            if (this.savedIndex != this.chapterIndex) {
                this.chapterIndex = savedIndex;
                loadChapter(this.chapterIndex);
            }
            this.currentSection = prevSection;
            this.sectionPos = savedSectionPos;
        }
        return false;
    }

    @Override
    public final boolean isLastPage() {
        return this.lastPage;
    }

    @Override
    public final void setFontSizePx(int size) {
        super.setFontSizePx(size);
        paginate();
    }

    @Override
    public final void setLineSpacing(float spacing) {
        // Line spacing also decides the empty row after bold title rows, so the chapter is laid
        // out again.
        super.setLineSpacing(spacing);
        paginate();
    }

    @Override
    public final int getCurrentChapterId() {
        int chapterId=0;
        if ((this.activity.chapters != null) && (this.chapterIndex < this.activity.chapters.size())) {
            ChapterItem chapter = (ChapterItem)this.activity.chapters.get(this.chapterIndex);
            chapterId = chapter.chapterId;
        }
        return chapterId;
    }
}
