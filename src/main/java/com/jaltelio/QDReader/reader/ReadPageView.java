/*
 * Splits an EPUB book into pages of fixed-height lines and draws them on a Canvas, in both paged
 * and scroll modes. Chapter text comes from EpubParser, is turned into TextElement lists by
 * TextJoiner, and is cached per chapter index. layoutForward breaks elements into at most
 * linesPerPage lines from pageEnd, while measureBackward and layoutBackward walk back from
 * pageStart. nextPage and prevPage move these positions and load neighbouring chapters at chapter
 * edges; drawPage renders the resulting pageElements. In scroll mode getOffset splices lines of
 * the previous and current page, and records image continuation lines in cachedElements and
 * overflowElements for the next forward or backward layout.
 */
package com.jaltelio.QDReader.reader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.reader.epub.EpubParser;
import com.jaltelio.QDReader.reader.epub.NavPoint;
import com.jaltelio.QDReader.reader.epub.TextElement;
import com.jaltelio.QDReader.reader.epub.TextJoiner;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * EPUB阅读器页面视图，负责对EPUB内容分页排版并绘制到Canvas。
 */
public final class ReadPageView extends PageHost {

    /**
     * Lines currently on screen, read by drawPage, getPageText, onTouchEvent and getOffset.
     */
    private Vector pageElements;
    /**
     * Output of layoutForward; nextPage, prevPage and drawPage adopt it as pageElements.
     */
    private Vector pendingElements;
    /**
     * Index into navPoints of the chapter whose elements are in chapterElements.
     */
    private int chapterIndex;
    /**
     * lengthOf the element layoutForward or a backward walk stopped on; fillForward reads it after
     * layoutForward to decide whether the chapter is used up.
     */
    private int currentTextLength;
    /**
     * First and one-past-last reading positions of the page, as element index plus char offset,
     * where an image counts as one char.
     */
    ReaderPosition pageStart;
    ReaderPosition pageEnd;
    /**
     * Copies taken at the start of nextPage and prevPage so restoreIfNear can undo that move.
     */
    ReaderPosition savedPageStart;
    ReaderPosition savedPageEnd;
    private int prevChapterIndex;
    /**
     * Page shown before the last nextPage or prevPage; getOffset merges it with pageElements.
     */
    private Vector prevPageElements;
    /**
     * Output of layoutBackward, used as the page in scroll mode.
     */
    private Vector backwardElements;
    /**
     * Continuation lines of an image cut off at the page end by getOffset; layoutForward(false)
     * puts them at the top of the next page.
     */
    private Vector cachedElements;
    /**
     * Continuation lines found at the top of the view by getOffset; layoutBackward subtracts their
     * count from the next image it meets.
     */
    private Vector overflowElements;
    /**
     * Element lists keyed by chapter index, so scroll mode can switch back to the chapter of a
     * line on screen without reparsing.
     */
    private HashMap chapterLayouts;
    private String encoding;
    /**
     * Elements of the current chapter, replaced by every loadChapter call.
     */
    private ArrayList chapterElements;
    /**
     * prevPageTail holds the previous layout's pageTail; getPageText cuts that many leading chars
     * from this page.
     */
    private String prevPageTail;
    private String pageTail;
    /**
     * When false, the next scroll-mode nextPage keeps the position set by jumpToChapter instead of
     * reading it from the last line on screen.
     */
    private boolean needsReload;
    private EpubParser epubParser;
    /**
     * Decoded images keyed by link, held through SoftReference so memory pressure may drop them.
     */
    public HashMap bitmapCache;
    /**
     * Table of contents from the parser; its size bounds chapterIndex.
     */
    public ArrayList navPoints;
    private final Paint paint = textPaint;

    /**
     * All arguments go to PageHost unchanged; reading starts at chapter 0, element 0, offset 0,
     * and nothing is laid out until a page call or the first draw.
     */
    public ReadPageView(int i, int j, int k, int l, int i1, BookRecord bookrecord, com.jaltelio.QDReader.ui.BaseActivity textreadactivity) {
        super(i, j, k, l, i1, bookrecord, textreadactivity);
        pageElements = new Vector();
        pendingElements = new Vector();
        chapterIndex = 0;
        currentTextLength = 0;
        pageStart = new ReaderPosition(this, 0, 0);
        pageEnd = new ReaderPosition(this, 0, 0);
        savedPageStart = new ReaderPosition(this, 0, 0);
        savedPageEnd = new ReaderPosition(this, 0, 0);
        prevChapterIndex = 0;
        prevPageElements = new Vector();
        backwardElements = new Vector();
        cachedElements = new Vector();
        overflowElements = new Vector();
        chapterLayouts = new HashMap();
        encoding = "GB2312";
        chapterElements = new ArrayList();
        prevPageTail = "";
        pageTail = "";
        needsReload = true;
        bitmapCache = new HashMap();
    }

    @Override
    public final void resetPadding() {
        super.resetPadding();
    }

    @Override
    public final void drawPage(Canvas canvas) {
        // Clears the whole canvas to transparent before anything else is drawn.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // Lays out lazily when no page exists yet, as after restoreProgress, so the first draw
        // shows the stored position.
        if (pageElements.size() == 0) {
            pageEnd = layoutForward(false).copy();
            pageElements = pendingElements;
            updateFlags();
        }

        // An empty chapter or a book end leaves nothing to draw except the overlay.
        if (pageElements.size() <= 0) {
            if (!isScrollMode()) {
                drawOverlay(canvas);
            }
            return;
        }

        if (backgroundBitmap == null) {
            canvas.drawColor(backgroundColor);
        } else if (!backgroundBitmap.isRecycled() && !isScrollMode()) {
            canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, null);
        }

        // y is advanced before each line, so it is the baseline at the bottom of the line; the top
        // of the line is y minus lineHeight.
        float y = topOffset;
        for (TextElement element : (Vector<TextElement>) pageElements) {
            y += lineHeight;

            // The converted text replaces the element's text, so later reads such as getPageText
            // see the converted form.
            if (charsetEnabled) {
                String converted = converter.convert(element.text);
                element.text = converted;
            }

            // Type 1 is an image line drawn at the width and height computed by computeLineCount.
            if (element.type == 1) {
                Bitmap bitmap = null;
                try {
                    bitmap = loadBitmap(element);
                    int destTop = (int) (y - lineHeight);
                    // In scroll mode an image followed by continuation lines that reach the page
                    // end is cut to the rows on screen.
                    if (isScrollMode()) {
                        int scrollLines = 0;
                        int j = pageElements.size() - 1;
                        // Counts the type 3 lines at the end of the page; j ends on the last line
                        // that is not a continuation.
                        for (; j >= 0 && ((TextElement) pageElements.get(j)).type == 3; j--) {
                            scrollLines++;
                        }

                        // Crops the source in proportion: lineHeight 40, two trailing lines,
                        // element height 200 and bitmap height 100 give srcBottom 3*40*100/200 =
                        // 60, drawn into 120 px below the image line's top.
                        if (scrollLines > 0 && pageElements.get(j) == element) {
                            int destBottom = (int) Math.ceil(y + lineHeight * scrollLines);
                            int srcBottom = (int) (((scrollLines + 1) * lineHeight) * bitmap.getHeight() / element.height);
                            Rect dest = new Rect(leftMargin, destTop, leftMargin + element.width, destBottom);
                            Rect src = new Rect(0, 0, bitmap.getWidth(), srcBottom);
                            canvas.drawBitmap(bitmap, src, dest, null);
                        } else {
                            Rect dest = new Rect(leftMargin, destTop, leftMargin + element.width, destTop + element.height);
                            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            canvas.drawBitmap(bitmap, src, dest, null);
                        }
                    } else {
                        Rect dest = new Rect(leftMargin, destTop, leftMargin + element.width, destTop + element.height);
                        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        canvas.drawBitmap(bitmap, src, dest, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each bitmap is recycled after one draw, so the cached entry in bitmapCache
                    // becomes recycled and loadBitmap decodes again on the next draw.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            } else if (element.type == 2) {
                // Type 2 lines are drawn in one call with linkPaint and are not justified.
                canvas.drawText(element.text, leftMargin, y, linkPaint);
            } else {
                // 滚动模式下页首为图片的续行时，先绘制图片剩余部分
                if (isScrollMode() &&
                        pageElements.get(0) == element &&
                        element.type == 3) {
                    // Counts the continuation lines at the top of the page; they stand for the
                    // part of the image left over from the previous page.
                    int scrollLines;
                    for (scrollLines = 0; scrollLines < pageElements.size() &&
                            ((TextElement) pageElements.get(scrollLines)).type == 3; scrollLines++) {
                    }
                    if (scrollLines > 0) {
                        // partialOffset is the height in pixels of the rows the image still
                        // occupies here.
                        float partialOffset = (scrollLines * lineHeight);
                        Bitmap bitmap = null;
                        // remainder is the unused part of the image's last row, since
                        // computeLineCount reserves height/lineHeight + 1 rows.
                        float leftover = element.height % lineHeight;
                        float remainder = lineHeight - leftover;

                        try {
                            bitmap = loadBitmap(element);
                            int verticalAdjust = (int) (y - lineHeight);
                            // Example with height 200 and lineHeight 40: leftover 0, remainder 40;
                            // three leading lines give partialOffset 120, so the destination is 80
                            // px tall.
                            Rect dest = new Rect(leftMargin, verticalAdjust, leftMargin + element.width, (int) ((verticalAdjust + partialOffset) - remainder));
                            float bitmapHeight = bitmap.getHeight();
                            // Continuing the example, srcTop is (200-120+40)/200 = 0.6 of the
                            // bitmap height, so the bottom 0.4, 80 px of display, is drawn.
                            int srcTop = (int) ((element.height - partialOffset + remainder) * bitmapHeight / element.height);
                            Rect src = new Rect(0, srcTop, bitmap.getWidth(), bitmap.getHeight());
                            canvas.drawBitmap(bitmap, src, dest, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                    }
                }
                if (element.text != null) {
                    // A line that nearly fills the width is justified: lineWidth 600, measured
                    // 590, textSize 20 gives 600 <= 610, so 10 px are spread over the gaps between
                    // chars.
                    if (lineWidth <= paint.measureText(element.text) + textSize) {
                        float extraSpacing = (lineWidth - paint.measureText(element.text)) / (element.text.length() - 1);
                        drawLine(element.text, y, paint, extraSpacing, canvas);
                    } else {
                        // Shorter lines, such as the end of a paragraph, are drawn without extra
                        // spacing.
                        drawLine(element.text, y, paint, 0.0f, canvas);
                    }
                }
            }
        }

        if (!isScrollMode()) {
            drawOverlay(canvas);
        }
    }

    /**
     * Reads the documents of one table-of-contents entry, makes them the current chapterElements
     * and caches them; false only when a single-entry read fails.
     */
    private boolean loadChapter(int chapterIdx) {
        NavPoint navPoint = (NavPoint) navPoints.get(chapterIdx);
        String playOrder = navPoint.playOrder;
        ArrayList contentList = new ArrayList();
        // Without a play order the entry's own document is the whole chapter.
        if (playOrder == null || "".equals(playOrder)) {
            try {
                contentList.add(epubParser.readEntryText(navPoint.src));
            } catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
        } else {
            // A non-numeric play order throws out of this method; read failures inside the loop
            // below are not caught here either.
            int spineStart = Integer.valueOf(navPoint.playOrder).intValue();
            int spineIdx = epubParser.spine.indexOf(navPoint.src);
            int spanCount;
            // The chapter runs from its spine index up to the spine index of the next entry:
            // spineIdx 3 and next entry at 6 read documents 3, 4 and 5.
            if (chapterIdx < navPoints.size() - 1) {
                String nextPlayOrder = ((NavPoint) navPoints.get(chapterIdx + 1)).playOrder;
                if (nextPlayOrder == null || "".equals(nextPlayOrder)) {
                    // If the next entry has no play order, the span is measured from the play
                    // order value instead of the spine index.
                    spanCount = epubParser.spine.size() - spineStart;
                } else {
                    NavPoint nextNav = (NavPoint) navPoints.get(chapterIdx + 1);
                    spanCount = epubParser.spine.indexOf(nextNav.src) - spineIdx;
                }
            } else {
                spanCount = (epubParser.spine.size() - spineStart) + 1;
            }
            // The spine size also bounds the loop, so spans computed past the end stop at the last
            // document.
            for (int i = spineIdx; i < spineIdx + spanCount && i < epubParser.spine.size(); i++) {
                contentList.add(epubParser.readEntryText((String) epubParser.spine.get(i)));
            }
        }
        new TextJoiner();
        // split is called statically and produces the element list from the raw document texts.
        chapterElements = TextJoiner.split(contentList);
        chapterLayouts.put(chapterIdx, chapterElements);
        return true;
    }

    /**
     * Returns null outside the list; lengthOf maps null to 0, so callers treat a missing element
     * as empty.
     */
    private TextElement elementAt(int i) {
        if (chapterElements.size() <= i || i < 0) {
            return null;
        }
        return (TextElement) chapterElements.get(i);
    }

    /**
     * Fills pendingElements with lines starting at pageEnd and returns the position after the last
     * char placed; pageEnd itself is only copied. flag false starts a new page seeded with
     * cachedElements, flag true appends, as fillForward does across a chapter boundary.
     */
    private ReaderPosition layoutForward(boolean flag) {
        // Keeps the previous tail so getPageText can drop the part repeated on this page.
        prevPageTail = pageTail;
        if (!flag) {
            pendingElements = new Vector();
            for (int i = 0; i < cachedElements.size(); i++) {
                pendingElements.add((TextElement) cachedElements.get(i));
            }
        }
        ReaderPosition readerposition = pageEnd.copy();
        TextElement textelement = elementAt(readerposition.elementIndex);
        currentTextLength = lengthOf(textelement);
        String tail = "";
        while (pendingElements.size() < linesPerPage && readerposition.elementIndex < chapterElements.size()) {
            // Once the offset passes the element's length, moves to the next element at offset 0.
            if (readerposition.charOffset >= currentTextLength) {
                readerposition.elementIndex++;
                textelement = elementAt(readerposition.elementIndex);
                if (textelement == null) {
                    // At chapter end the returned index equals chapterElements.size(), which
                    // updateFlags treats as past the last element.
                    break;
                }
                readerposition.charOffset = 0;
                currentTextLength = lengthOf(textelement);
            }
            if (textelement.type != 1) {
                tail = textelement.text.substring(readerposition.charOffset);
                // An empty text element is kept as one blank line; its length 0 makes the next
                // pass move on.
                if (tail.length() == 0) {
                    pendingElements.add(textelement);
                }
                int consumed = 0;
                while (tail.length() > 0) {
                    // breakText with measureForward true returns how many chars of tail fit in
                    // lineWidth.
                    int breakLen = paint.breakText(tail, true, lineWidth, null);
                    consumed += breakLen;
                    // Each line records its char range in the element: offset 10 and a first break
                    // of 15 give a line from 10 to 25 in the same element and chapter.
                    pendingElements.add(new TextElement(textelement.type, tail.substring(0, breakLen), textelement.link, readerposition.charOffset + consumed, readerposition.elementIndex, (readerposition.charOffset + consumed) - breakLen, readerposition.elementIndex, chapterIndex));
                    tail = tail.substring(breakLen);
                    // Stops mid-element when the page is full; the offset below then points at the
                    // first unplaced char.
                    if (pendingElements.size() >= linesPerPage) {
                        break;
                    }
                }
                readerposition.charOffset = textelement.text.length() - tail.length();
            } else {
                // An image needs as many rows as computeLineCount reports, which also stores its
                // size and sample size on the element.
                int lines = computeLineCount(textelement);
                if (pendingElements.size() + lines <= linesPerPage) {
                    // The image spans offsets 0 to 1 of its element, matching lengthOf, which
                    // counts an image as one char.
                    textelement.endCharOffset = 1;
                    textelement.endElementIndex = readerposition.elementIndex;
                    textelement.startElementIndex = readerposition.elementIndex;
                    textelement.startCharOffset = 0;
                    textelement.chapterIndex = chapterIndex;
                    // A count of 0, from a missing or unreadable image, adds nothing and the image
                    // is skipped.
                    if (lines > 0) {
                        pendingElements.add(textelement);
                    }
                    for (int i = 1; i < lines; i++) {
                        // Continuation lines carry the image's size and sample size so drawPage
                        // can redraw the image from any of them.
                        TextElement blankLine = new TextElement(3, "", textelement.link, 1, readerposition.elementIndex, 1, readerposition.elementIndex, chapterIndex);
                        blankLine.sampleSize = textelement.sampleSize;
                        blankLine.width = textelement.width;
                        blankLine.height = textelement.height;
                        pendingElements.add(blankLine);
                    }
                    readerposition.charOffset = 1;
                } else {
                    // An image that does not fit is not split here; the page is padded with empty
                    // type 0 lines and the position stays on the image, so it starts the next
                    // page.
                    for (int i = pendingElements.size(); i < linesPerPage; i++) {
                        pendingElements.add(new TextElement(0, "", "", readerposition.charOffset, readerposition.elementIndex, readerposition.charOffset, readerposition.elementIndex, chapterIndex));
                    }
                    break;
                }
            }
        }
        // pageTail is the unplaced rest of the last text, cut after its first fullwidth comma,
        // ideographic full stop, fullwidth colon, question mark or exclamation mark, so
        // getPageText can end on a clause.
        pageTail = tail;
        for (int i = 0; i < tail.length(); i++) {
            char c = tail.charAt(i);
            if (c == '\uFF0C' || c == '\u3002' || c == '\uFF1A' || c == '\uFF1F' || c == '\uFF01') {
                pageTail = tail.substring(0, i + 1);
                break;
            }
        }
        return readerposition;
    }

    /**
     * Finds where the previous page starts in paged mode by collecting up to linesPerPage lines
     * backwards from pageStart; the lines are counted and trimmed but only the position is
     * returned.
     */
    private ReaderPosition measureBackward() {
        Vector result = new Vector();
        ReaderPosition readerposition = pageStart.copy();
        TextElement textelement = elementAt(readerposition.elementIndex);
        currentTextLength = lengthOf(textelement);
        while (result.size() < linesPerPage && readerposition.elementIndex >= 0) {
            // Stops at the start of the chapter; prevPage handles the move into the previous
            // chapter.
            if (readerposition.elementIndex == 0 && readerposition.charOffset == 0) {
                break;
            }
            Vector lines = new Vector();
            // At the start of an element, steps to the previous one and places the offset at its
            // end: 1 for an image, the text length otherwise.
            if (readerposition.charOffset <= 0 && readerposition.elementIndex > 0) {
                readerposition.elementIndex--;
                textelement = elementAt(readerposition.elementIndex);
                if (textelement == null) {
                    break;
                }
                currentTextLength = lengthOf(textelement);
                if (textelement.type == 1) {
                    readerposition.charOffset = 1;
                } else {
                    readerposition.charOffset = currentTextLength;
                }
            }
            if (textelement.type == 1) {
                int lineCount = computeLineCount(textelement);
                if (lineCount > 0) {
                    lines.add(textelement);
                }
                for (int k = 1; k < lineCount; k++) {
                    // Placeholder rows only count toward the page height.
                    lines.add(new TextElement("1", ""));
                }
                readerposition.charOffset = 0;
            } else {
                // The text before the offset is broken from its beginning, and each line lowers
                // the offset, so a fully consumed element ends at offset 0.
                String remaining = textelement.text.substring(0, readerposition.charOffset);
                if (remaining.length() == 0) {
                    lines.add(textelement);
                }
                int consumed = 0;
                while (remaining.length() > 0) {
                    int breakLen = paint.breakText(remaining, true, lineWidth, null);
                    consumed += breakLen;
                    lines.add(new TextElement(textelement.type, remaining.substring(0, breakLen), textelement.link, readerposition.charOffset + consumed, readerposition.elementIndex, (readerposition.charOffset + consumed) - breakLen, readerposition.elementIndex, chapterIndex));
                    remaining = remaining.substring(breakLen);
                    readerposition.charOffset -= breakLen;
                }
            }
            result.addAll(0, lines);
        }
        // Drops the earliest lines that overshoot the page and moves the offset forward by their
        // length: three extra 30-char lines move it from 0 to 90.
        while (result.size() > linesPerPage) {
            TextElement removed = (TextElement) result.get(0);
            readerposition.charOffset = readerposition.charOffset + removed.text.length();
            result.remove(0);
        }
        return readerposition;
    }

    @Override
    public final boolean prevPage() {
        // Saves the current page so restoreIfNear can return to it.
        savedPageStart = pageStart.copy();
        savedPageEnd = pageEnd.copy();
        prevPageElements = pageElements;
        prevChapterIndex = chapterIndex;
        // In scroll mode the first line on screen, which getOffset may have changed, defines where
        // the previous page ends, including its chapter.
        if (isScrollMode() && pageElements.size() > 0) {
            TextElement first = (TextElement) pageElements.get(0);
            chapterIndex = first.chapterIndex;
            pageStart.charOffset = first.startCharOffset;
            pageStart.elementIndex = first.startElementIndex;
            if (chapterLayouts.containsKey(chapterIndex)) {
                chapterElements = (ArrayList) chapterLayouts.get(chapterIndex);
            }
        }
        currentTextLength = lengthOf(elementAt(pageStart.elementIndex));
        // At the start of a chapter, loads the previous one and places the position at its last
        // element: at its last char for text, after it for an image.
        if (chapterIndex >= 0 && pageStart.elementIndex <= 0 && pageStart.charOffset <= 0) {
            int prevChapter = chapterIndex - 1;
            if (prevChapter >= 0) {
                if (!loadChapter(prevChapter)) {
                    return false;
                }
                chapterIndex = prevChapter;
                pageStart.elementIndex = chapterElements.size() - 1;
                pageEnd.elementIndex = pageStart.elementIndex;
                TextElement last = elementAt(pageStart.elementIndex);
                currentTextLength = lengthOf(last);
                pageStart.charOffset = currentTextLength - 1;
                if (last.type == 1) {
                    pageStart.charOffset = 1;
                }
                pageEnd.charOffset = pageStart.charOffset;
            }
        }
        // At the very start of the book there is no previous page; the current page stays and only
        // firstPage is set.
        if (pageStart.elementIndex <= 0 && chapterIndex <= 0 && pageStart.charOffset == 0) {
            firstPage = true;
        } else {
            firstPage = false;
            pageElements = new Vector();
            if (isScrollMode()) {
                // In scroll mode, layoutBackward builds the page; while it is short and has
                // reached a chapter start, earlier chapters are loaded and layoutBackward(true)
                // prepends their ends.
                pageStart = layoutBackward(false).copy();
                for (int missing = linesPerPage - backwardElements.size(); missing > 0 && chapterIndex >= 0
                        && pageStart.elementIndex <= 0 && pageStart.charOffset <= 0; missing = linesPerPage - backwardElements.size()) {
                    int prevChapter = chapterIndex - 1;
                    if (prevChapter < 0) {
                        break;
                    }
                    if (!loadChapter(prevChapter)) {
                        return false;
                    }
                    chapterIndex = prevChapter;
                    pageStart.elementIndex = chapterElements.size() - 1;
                    pageEnd.elementIndex = pageStart.elementIndex;
                    TextElement last = elementAt(pageStart.elementIndex);
                    currentTextLength = lengthOf(last);
                    pageStart.charOffset = currentTextLength - 1;
                    if (last.type == 1) {
                        pageStart.charOffset = 1;
                    }
                    pageEnd.charOffset = pageStart.charOffset;
                    pageStart = layoutBackward(true).copy();
                }
                pageElements = backwardElements;
            } else {
                // In paged mode the start is found backwards, then the page is laid out forward
                // from it, so its lines are broken exactly as forward paging would break them.
                pageStart = measureBackward().copy();
                pageEnd = pageStart.copy();
                pageEnd = layoutForward(false).copy();
                pageElements = pendingElements;
            }
            updateFlags();
        }
        return true;
    }

    @Override
    public final boolean nextPage() {
        savedPageStart = pageStart.copy();
        savedPageEnd = pageEnd.copy();
        prevPageElements = pageElements;
        prevChapterIndex = chapterIndex;
        // In scroll mode the page end normally comes from the last line on screen; after
        // jumpToChapter this is skipped once and needsReload is set again.
        if (isScrollMode()) {
            if (needsReload) {
                if (pageElements.size() > 0) {
                    TextElement last = (TextElement) pageElements.get(pageElements.size() - 1);
                    chapterIndex = last.chapterIndex;
                    pageEnd.charOffset = last.endCharOffset;
                    pageEnd.elementIndex = last.endElementIndex;
                    if (chapterLayouts.containsKey(chapterIndex)) {
                        chapterElements = (ArrayList) chapterLayouts.get(chapterIndex);
                    }
                }
            } else {
                needsReload = true;
            }
        }
        currentTextLength = lengthOf(elementAt(pageEnd.elementIndex));
        // At the end of a chapter with chapters remaining, the next chapter is loaded and reading
        // starts at its beginning.
        if (chapterIndex < navPoints.size() - 1
                && pageEnd.elementIndex >= chapterElements.size() - 1
                && pageEnd.charOffset >= currentTextLength) {
            int nextChapter = chapterIndex + 1;
            if (nextChapter >= 0) {
                if (!loadChapter(nextChapter)) {
                    return false;
                }
                chapterIndex = nextChapter;
                pageStart.elementIndex = 0;
                pageEnd.elementIndex = 0;
                pageStart.charOffset = 0;
                pageEnd.charOffset = 0;
            }
        }
        pageElements = new Vector();
        // The new page begins where the old one ended.
        pageStart.elementIndex = pageEnd.elementIndex;
        pageStart.charOffset = pageEnd.charOffset;
        if (isScrollMode()) {
            // Scroll mode fills the page across chapter ends; the result of fillForward is not
            // used.
            fillForward();
        } else {
            pageEnd = layoutForward(false).copy();
        }
        pageElements = pendingElements;
        updateFlags();
        return true;
    }

    private void updateFlags() {
        // The last page is reached when the last chapter's layout ran past its final element,
        // which layoutForward signals with an index equal to the list size.
        if (chapterIndex >= navPoints.size() - 1 && pageEnd.elementIndex >= chapterElements.size()) {
            lastPage = true;
        } else {
            lastPage = false;
        }

        // Only chapter 0, element 0, offset 0 counts as the first page.
        if (chapterIndex != 0 || pageStart.elementIndex > 0 || pageStart.charOffset > 0) {
            firstPage = false;
        } else {
            firstPage = true;
        }
    }

    /**
     * Scroll-mode counterpart of measureBackward that keeps the lines, with positions and chapter
     * index, in backwardElements and returns the new start; flag true keeps lines gathered from a
     * later chapter and prepends to them.
     */
    private ReaderPosition layoutBackward(boolean flag) {
        if (!flag) {
            backwardElements = new Vector();
        }
        ReaderPosition readerposition = pageStart.copy();
        TextElement textelement = elementAt(readerposition.elementIndex);
        currentTextLength = lengthOf(textelement);
        while (backwardElements.size() < linesPerPage && readerposition.elementIndex >= 0) {
            if (readerposition.elementIndex == 0 && readerposition.charOffset == 0) {
                break;
            }
            Vector lines = new Vector();
            if (readerposition.charOffset <= 0 && readerposition.elementIndex > 0) {
                readerposition.elementIndex--;
                textelement = elementAt(readerposition.elementIndex);
                if (textelement == null) {
                    break;
                }
                currentTextLength = lengthOf(textelement);
                if (textelement.type == 1) {
                    readerposition.charOffset = 1;
                } else {
                    readerposition.charOffset = currentTextLength;
                }
            }

            if (textelement.type == 1) {
                int linesToSkip = computeLineCount(textelement);
                // The image is stamped with its full range and the current chapter, as
                // layoutForward does.
                textelement.endCharOffset = 1;
                textelement.endElementIndex = readerposition.elementIndex;
                textelement.startElementIndex = readerposition.elementIndex;
                textelement.startCharOffset = 0;
                textelement.chapterIndex = chapterIndex;
                if (linesToSkip > 0) {
                    lines.add(textelement);
                }

                // Continuation rows already at the top of the view are not added again: lineCount
                // 5 and two overflow lines give the image plus two blank rows, three in total.
                for (int i = 1; i < linesToSkip - overflowElements.size(); i++) {
                    TextElement blankLine = new TextElement(3, "", textelement.link, 1, readerposition.elementIndex, 1, readerposition.elementIndex, chapterIndex);
                    blankLine.sampleSize = textelement.sampleSize;
                    blankLine.width = textelement.width;
                    blankLine.height = textelement.height;
                    lines.add(blankLine);
                }

                // Clearing here limits that reduction to the first image met going backwards.
                overflowElements.clear();
                readerposition.charOffset = 0;
            } else {
                String text = textelement.text.substring(0, readerposition.charOffset);
                if (text.length() == 0) {
                    lines.add(textelement);
                }

                int consumed = 0;
                while (text.length() > 0) {
                    int len = paint.breakText(text, true, lineWidth, null);
                    consumed += len;
                    // Offsets are counted from the element start, since the prefix begins there:
                    // lines of 15 and 10 chars cover 0 to 15 and 15 to 25.
                    lines.add(new TextElement(textelement.type, text.substring(0, len), textelement.link, consumed, readerposition.elementIndex, consumed - len, readerposition.elementIndex, chapterIndex));
                    text = text.substring(len);
                    readerposition.charOffset = readerposition.charOffset - len;
                }
            }

            backwardElements.addAll(0, lines);
        }

        // Trims the earliest lines beyond linesPerPage and moves the start offset forward by their
        // text length.
        while (backwardElements.size() > linesPerPage) {
            TextElement removed = (TextElement) backwardElements.get(0);
            readerposition.charOffset = readerposition.charOffset + removed.text.length();
            backwardElements.remove(0);
        }

        return readerposition;
    }

    /**
     * Lays out from pageEnd, then while the page is short at the end of a chapter with chapters
     * remaining, loads the next chapter and appends its opening lines; every path returns false.
     */
    private boolean fillForward() {
        pageEnd = layoutForward(false);
        while (pendingElements.size() < linesPerPage && chapterIndex < navPoints.size() - 1 && pageEnd.elementIndex >= chapterElements.size() - 1 && pageEnd.charOffset >= currentTextLength) {
            int nextChapter = chapterIndex + 1;
            if (nextChapter < 0) {
                pageEnd = layoutForward(true);
            } else if (!loadChapter(nextChapter)) {
                return false;
            } else {
                chapterIndex = nextChapter;
                // pageEnd is the fresh position returned by layoutForward, so resetting it to the
                // new chapter's start before appending is all layoutForward(true) needs.
                pageEnd.elementIndex = 0;
                pageEnd.charOffset = 0;
                pageEnd = layoutForward(true);
            }
        }
        return false;
    }

    @Override
    public final boolean restoreIfNear() {
        // Puts back the page, positions and chapter saved by the last nextPage or prevPage.
        pageStart = savedPageStart.copy();
        pageEnd = savedPageEnd.copy();
        pageElements = prevPageElements;
        chapterIndex = prevChapterIndex;
        return true;
    }

    @Override
    public final void restoreProgress(int chapter, int elementIndex, int charOffset) {
        // Sets both positions to the same point, so the next layoutForward, as started by drawPage
        // on an empty page, begins there.
        chapterIndex = chapter;
        pageStart.elementIndex = elementIndex;
        pageEnd.elementIndex = elementIndex;
        pageStart.charOffset = charOffset;
        pageEnd.charOffset = charOffset;
    }

    @Override
    public final int[] getChapterPosition() {
        // In scroll mode a page can start in an earlier chapter, so the chapter is taken from the
        // first line on screen.
        if (isScrollMode() && pageElements != null && pageElements.size() > 0) {
            chapterIndex = ((TextElement) pageElements.get(0)).chapterIndex;
        }
        // Returns chapter, element index and char offset, the order restoreProgress and
        // jumpToPosition take.
        return new int[]{chapterIndex, pageStart.elementIndex, pageStart.charOffset};
    }

    @Override
    public final float getProgress() {
        float progress;
        if (navPoints != null && navPoints.size() != 0) {
            int size = chapterElements.size();
            // An empty chapter counts as one element to avoid dividing by zero.
            int count = size <= 0 ? 1 : size;
            float chapterStart = (float) chapterIndex / navPoints.size();
            float chapterSpan = 1.0F / navPoints.size();
            // Each chapter gets an equal share: 10 chapters, chapter 3, element 50 of 200 gives
            // 0.3 + 50/200 * 0.1 = 0.325.
            progress = (float) pageStart.elementIndex / count * chapterSpan + chapterStart;
        } else {
            progress = 0.0F;
        }
        return progress;
    }

    @Override
    public final String[] getChapterTitles() {
        String[] titles = new String[navPoints.size()];
        for (int i = 0; i < navPoints.size(); i++) {
            // Titles come in table-of-contents order, so an index here is a chapter index.
            titles[i] = ((NavPoint) navPoints.get(i)).label;
        }
        return titles;
    }

    @Override
    public final void jumpToChapter(int chapter) {
        // Nothing changes if the chapter cannot be loaded.
        if (loadChapter(chapter)) {
            chapterIndex = chapter;
            pageStart.elementIndex = 0;
            pageEnd.elementIndex = 0;
            pageStart.charOffset = 0;
            pageEnd.charOffset = 0;
            // Clears carried image rows and the current page, and disables the scroll-mode reload
            // so nextPage lays out from the chapter start.
            needsReload = false;
            pageElements.clear();
            overflowElements.clear();
            cachedElements.clear();
            try {
                // Exceptions from building the page are printed and leave the state as nextPage
                // left it.
                nextPage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void jumpToPosition(int chapter, int elementIndex, int charOffset) {
        // The given position is used by nextPage as the end of the previous page, so layout starts
        // there.
        if (loadChapter(chapter)) {
            chapterIndex = chapter;
            pageStart.elementIndex = elementIndex;
            pageEnd.elementIndex = elementIndex;
            pageStart.charOffset = charOffset;
            pageEnd.charOffset = charOffset;
            try {
                nextPage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void seekToProgress(float progress) {
        // Inverse of getProgress: 10 chapters and 0.325 give chapter 3; progress 1.0 is clamped to
        // the last chapter.
        int chapter = Math.min((int) (navPoints.size() * progress), navPoints.size() - 1);
        if (loadChapter(chapter)) {
            chapterIndex = chapter;
            // The fraction left inside the chapter picks the element: (3.25 - 3) * 200 = 50,
            // clamped to the valid range.
            pageStart.elementIndex = Math.max(0, Math.min((int) ((progress * navPoints.size() - chapter)
                    * chapterElements.size()), chapterElements.size() - 1));
            pageEnd.elementIndex = pageStart.elementIndex;
            pageStart.charOffset = 0;
            pageEnd.charOffset = 0;
            try {
                nextPage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final String getFirstLineText() {
        // Expects at least one line on the page; an empty page throws from Vector.get.
        return ((TextElement) pageElements.get(0)).text;
    }

    @Override
    public final int getCurrentIndex() {
        return chapterIndex;
    }

    @Override
    public final String getPageText() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < pageElements.size(); i++) {
            buffer.append(((TextElement) pageElements.get(i)).text);
        }
        // Appends the clause that finishes on the next page and drops the clause already counted
        // on the previous one: a previous tail of three chars removes this page's first three.
        return buffer.append(pageTail).substring(prevPageTail.length());
    }

    @Override
    public final void reloadChapter(String path) {
        try {
            // On a parser failure the method returns before touching the chapter or the book
            // record.
            epubParser = new EpubParser(path);
            navPoints = epubParser.getNavPoints();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Reloads the current chapter from the new parser.
        loadChapter(chapterIndex);
        // Title and author from the EPUB overwrite the stored record when the file path is known.
        BookRecord record = activity.getDataStore().getBookByFilePath(path);
        if (record != null) {
            record.bookName = epubParser.title;
            record.author = epubParser.author;
            // 封面文件不存在时从EPUB中提取封面保存
            if (!new File(record.cover).exists()) {
                try {
                    // The cover path is a new file named by the current time in milliseconds
                    // inside the cover directory.
                    record.cover = new StringBuilder(String.valueOf(activity.application.getBookCache()
                            .getCoverDir())).append(System.currentTimeMillis()).append(".jpg").toString();
                    InputStream stream = epubParser.getImageStream(epubParser.coverId);
                    if (stream != null) {
                        File file = new File(record.cover);
                        FileOutputStream out = new FileOutputStream(file);
                        // Copies the cover in 4096-byte chunks and closes both streams at end of
                        // input.
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int read = stream.read(buffer);
                            if (read == -1) {
                                out.flush();
                                stream.close();
                                out.close();
                                break;
                            }
                            out.write(buffer, 0, read);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure during extraction leaves the record with an empty cover path.
                    record.cover = "";
                }
            }
            // The record is written back even when the cover was already present.
            activity.getDataStore().updateBook(record);
        }
    }

    /**
     * Measures an image without decoding its pixels, stores its display size and sample size on
     * the element and returns the rows it needs; any failure returns 0.
     */
    private int computeLineCount(TextElement textelement) {
        int lineCount = 0;
        try {
            InputStream inputstream = epubParser.openEntry(textelement.link);
            if (inputstream != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds fills only outWidth and outHeight.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputstream, null, options);
                inputstream.close();

                // The image must fit the view minus a margin on both sides and an offset at top
                // and bottom.
                int maxWidth = (viewWidth - leftMargin) - leftMargin;
                int maxHeight = (viewHeight - topOffset) - topOffset;
                int w = options.outWidth;
                int h = options.outHeight;

                int[] dimensions = {w, h};
                // The image is fitted into the box with its aspect kept: 800x600 into 600x900 has
                // ratio 1.33 > 0.67, so it becomes 600x450; a 300x400 image becomes 600x800.
                if (w != maxWidth) {
                    if ((float) w / (float) h > (float) maxWidth / (float) maxHeight) {
                        dimensions = new int[]{maxWidth, (h * maxWidth) / w};
                    } else {
                        dimensions = new int[]{(w * maxHeight) / h, maxHeight};
                    }
                }

                textelement.width = dimensions[0];
                textelement.height = dimensions[1];

                int sampleSize = 1;
                // Halves the width until it is below maxWidth, doubling the sample size: width 800
                // with maxWidth 600 gives sample size 2.
                while (w >= maxWidth) {
                    w /= 2;
                    sampleSize *= 2;
                }

                textelement.sampleSize = sampleSize;
                // One row more than the whole rows of the height: 450 px at lineHeight 40 gives 11
                // + 1 = 12.
                lineCount = (dimensions[1] / (int) lineHeight) + 1;
                textelement.lineCount = lineCount;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return lineCount;
    }

    /**
     * 加载图片，支持缓存和采样。
     */
    private Bitmap loadBitmap(TextElement textelement) {
        Bitmap result = null;

        // Looks up the cached bitmap; a cleared SoftReference leaves result null.
        SoftReference cached = (SoftReference) bitmapCache.get(textelement.link);
        if (cached != null) {
            Object obj = cached.get();
            if (obj != null) {
                result = (Bitmap) obj;
            }
        }

        // A recycled bitmap is treated as missing, which is the usual case since drawPage recycles
        // each bitmap after drawing it.
        if (result == null || result.isRecycled()) {
            try {
                InputStream probe = epubParser.openEntry(textelement.link);
                if (probe != null) {
                    probe.close();
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at the sample size chosen by computeLineCount to limit memory.
                options.inSampleSize = textelement.sampleSize;
                InputStream streams =
                        epubParser.openEntry(textelement.link);
                result = BitmapFactory.decodeStream(streams, null, options);
                streams.close();
                bitmapCache.put(textelement.link, new SoftReference(result));
                return result;
            } catch (Exception obj1) {
                // On failure the method returns null or a recycled bitmap, and the drawing code's
                // own catch handles the resulting exception.
                obj1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * An image counts as one char, matching the offsets 0 and 1 used for images during layout.
     */
    private static int lengthOf(TextElement textelement) {
        if (textelement == null) {
            return 0;
        }
        return textelement.type != 1 ? textelement.text.length() : 1;
    }

    @Override
    public final String getChapterName() {
        return null;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent) {
        boolean flag = false;
        // Action 1 is ACTION_UP; only a finished tap is handled.
        if (motionevent.getAction() == 1) {
            // The tapped line is found from the y coordinate relative to topOffset in whole line
            // heights.
            int i = (int) ((motionevent.getY() - topOffset) / lineHeight);
            if (i < pageElements.size()) {
                TextElement textelement = (TextElement) pageElements.get(i);
                if (textelement != null && textelement.link != null && textelement.type == 2) {
                    float[] afloat = new float[1];
                    // breakText writes the width of the fitting part into afloat, so only taps on
                    // the drawn text of a link line count.
                    paint.breakText(textelement.text, true, lineWidth, afloat);
                    if (motionevent.getX() > (float) leftMargin && motionevent.getX() < (float) leftMargin + afloat[0]) {
                        String s;
                        // A leading "../" is removed so the link can match a table-of-contents
                        // source.
                        if (textelement.link.startsWith("../")) {
                            s = textelement.link.substring(3);
                        } else {
                            s = textelement.link;
                        }
                        int j = 0;
                        do {
                            if (j >= navPoints.size()) {
                                j = -1;
                                break;
                            }
                            if (((NavPoint) navPoints.get(j)).src.equals(s)) {
                                break;
                            }
                            j++;
                        } while (true);
                        // A matching entry opens that chapter through the activity; a tap on a
                        // link with no match is not consumed.
                        if (j >= 0) {
                            ((TextReadActivity) activity).readerView.linkJump = true;
                            ((TextReadActivity) activity).setPagingMode(j);
                            return true;
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Rebuilds the visible lines in scroll mode from the two scroll offsets, mixing lines of
     * prevPageElements and pageElements, updates both positions, records image rows cut at either
     * edge, and returns the pixel offset of the first line.
     */
    @Override
    public final float getOffset(float f, float f1) {
        float f2 = 0.0F;
        int i = 0;
        int i1 = 0;
        int j7 = 0;
        Vector vector = new Vector();
        // When f is less than f1, lines of the previous page come first, followed by lines of the
        // current page.
        if (f < f1) {
            // first visible line
            float f3 = -f - topOffset;
            int j = 0;
            if (f3 > 0.0F)
                j = (int) (f3 / lineHeight);
            // The pixel offset within the first line: f = -220 and lineHeight 40 give 20.
            f2 = -f % lineHeight;
            //distance from view bottom to last scroll end
            float f4 = ((float) viewHeight - f1) - topOffset;
            int i3 = 0;
            if (f4 >= 0.0F) {
                //line count till previous bottom scroll
                i3 = (int) (f4 / lineHeight);
                if (f4 % lineHeight == 0.0F)
                    i3--;
            }
            int k = pageElements.size() - 1;
            if (i3 > k)
                i3 = k;
            if (j < 0)
                j = 0;
            for (int l = j; l < prevPageElements.size(); l++)
                vector.add((TextElement) prevPageElements.get(l));

            // Caps the current page's lines so the merged list stays within linesPerPage.
            if (vector.size() + i3 >= linesPerPage) {
                //remove overflow lines
                i3 = (linesPerPage - vector.size()) - 1;
            }
            for (int m = 0; m <= i3; m++) {
                vector.add((TextElement) pageElements.get(m));
            }

            // Tops up from the current page when the merged list is still short.
            if (vector.size() < linesPerPage) {
                int n = linesPerPage - vector.size();
                for (int o = i3 + 1; o < i3 + 1 + n && o < pageElements.size(); o++)
                    vector.add((TextElement) pageElements.get(o));

            }
            pageElements = vector;
        } else if (f > f1) {
            float f5 = -f1 - topOffset;
            if (f5 > 0.0F)
                j7 = (int) (f5 / lineHeight);
            f2 = -f1 % lineHeight;
            float f6 = ((float) viewHeight - f) - topOffset;
            i1 = 0;
            if (f6 > 0.0F) {
                //lines till bottom of the previous page is visible
                i1 = (int) (f6 / lineHeight);
                if (f6 % lineHeight == 0.0F)
                    i1--;
            }
            int j1 = prevPageElements.size() - 1;
            if (i1 > j1)
                i1 = j1;
            int k1 = j7;
            while (k1 < pageElements.size()) {
                vector.add((TextElement) pageElements.get(k1));
                k1++;
            }
            if (vector.size() + i1 >= linesPerPage)
                i1 = (linesPerPage - vector.size()) - 1;
            for (i = 0; i <= i1; i++)
                vector.add((TextElement) prevPageElements.get(i));
            pageElements = vector;
        } else {
            restoreIfNear();
        }
        // The merged list's first and last lines give the new start and end positions.
        if (vector.size() > 0) {
            pageStart.charOffset = ((TextElement) vector.get(0)).startCharOffset;
            pageStart.elementIndex = ((TextElement) vector.get(0)).startElementIndex;
            pageEnd.charOffset = ((TextElement) vector.get(vector.size() - 1)).endCharOffset;
            pageEnd.elementIndex = ((TextElement) vector.get(vector.size() - 1)).endElementIndex;
        }
        // Both lists are rebuilt from the lines now on screen.
        cachedElements.clear();
        overflowElements.clear();
        // 页尾图片未显示完的行留给下一页
        int j4 = 0;
        int k4 = pageElements.size() - 1;
        do {
            if (k4 < 0)
                break;
            if (((TextElement) pageElements.get(k4)).type == 3) {
                j4++;
                k4--;
                continue;
            }
            if (((TextElement) pageElements.get(k4)).type == 1) {
                int l4 = ((TextElement) pageElements.get(k4)).lineCount;
                // Rows of the image not yet shown: lineCount 6 with two trailing rows on screen
                // leaves 4, so three blank rows go to cachedElements and the image with all six
                // rows is complete across the two pages.
                l4 -= j4;
                for (int i5 = 1; i5 < l4; i5++) {
                    TextElement image = (TextElement) pageElements.get(k4);
                    TextElement blankLine = new TextElement(3, "", image.link, image.endCharOffset, image.endElementIndex, image.endCharOffset, image.endElementIndex, image.chapterIndex);
                    blankLine.sampleSize = image.sampleSize;
                    blankLine.width = image.width;
                    blankLine.height = image.height;
                    cachedElements.add(blankLine);
                }
            }
            // Only the run of continuation lines at the very end, with the image before it, is
            // considered.
            break;
        } while (true);
        // 页首的图片续行
        for (int l5 = 0; l5 < pageElements.size()
                && ((TextElement) pageElements.get(l5)).type == 3; l5++) {
            overflowElements.add((TextElement) pageElements.get(l5));
        }
        // Returned so the caller can shift the drawn lines by the part of the first line scrolled
        // away.
        return f2;
    }

    @Override
    public final void release() {
    }
}
