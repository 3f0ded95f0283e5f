/*
 * Pages a plain-text book file for the reader by memory-mapping it read-only and working entirely
 * in byte offsets. reloadChapter must run first to map the file and pick an encoding; nextPage,
 * prevPage and jumpToPosition then lay out one page from a byte position through computeNextPage,
 * which reads newline-terminated lines, wraps them with the text paint and records each screen
 * line's byte range. pageStart and bufEnd bracket the page on screen, and every page move first
 * copies the current state into the saved fields. getOffset splices the saved and current pages
 * together for scroll mode, and restoreIfNear copies the saved state back. Chapter navigation uses
 * ranges from the data store whose sortOrder is a byte offset into the file.
 */
package com.jaltelio.QDReader.reader;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.Log;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.TextRange;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.util.DbFileCopier;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public final class MappedTextPage extends PageHost {
    private File file;
    /**
     * Byte length of the mapped file, cast to int; every forward scan and the last-page test stop
     * at it.
     */
    private int fileLength;
    /**
     * Byte offset of the first line on the current page.
     */
    private int pageStart;
    /**
     * Byte offset just past the last laid-out line; the next page is laid out starting here.
     */
    private int bufEnd;
    private String encoding;
    private MappedByteBuffer buffer;
    /**
     * Wrapped screen lines currently shown, in top-to-bottom order.
     */
    private Vector lines;
    /**
     * Lines produced by the latest computeNextPage call; callers copy this into lines.
     */
    private Vector newLines;
    /**
     * One {startByte, endByte} pair per entry in newLines, added in the same order, so index i
     * describes line i; getOffset relies on this pairing.
     */
    private Vector lineOffsets;
    /**
     * prevLeftover is the leftover of the previous layout; leftover is the start of the text that
     * did not fit, up to its first sentence mark, and getPageText uses both.
     */
    private String prevLeftover;
    private String leftover;
    ArrayList textRanges;
    /**
     * Snapshot of the page before the last nextPage or prevPage, used by getOffset and
     * restoreIfNear.
     */
    private int savedPageStart;
    private int savedBufEnd;
    private int savedFileLength;
    private Vector savedLines;
    private MappedByteBuffer savedBuffer;
    private Vector savedLineOffsets;
    /**
     * Field initializers run after the superclass constructor, so this aliases the textPaint the
     * superclass has already set up.
     */
    private final Paint paint = textPaint;

    public MappedTextPage(int width, int height, int marginLeft, int marginTop, int marginRight,
            BookRecord book, BaseActivity activity) {
        super(width, height, marginLeft, marginTop, marginRight, book, activity);
        file = null;
        buffer = null;
        fileLength = 0;
        pageStart = 0;
        bufEnd = 0;
        encoding = null;
        prevLeftover = "";
        leftover = "";
        savedPageStart = 0;
        savedBufEnd = 0;
        savedFileLength = 0;
        savedBuffer = null;
        savedLines = new Vector();
        lines = new Vector();
        newLines = new Vector();
        lineOffsets = new Vector();
        savedLineOffsets = new Vector();
        textRanges = null;
    }

    /**
     * Maps the whole file read-only into buffer and sets fileLength; it must be called before any
     * paging, because every scan returns nothing while buffer is null.
     */
    @Override
    public final void reloadChapter(String path) throws IOException {
        file = new File(path);
        // Encoding is detected only on the first load and kept for later reloads.
        if (encoding == null) {
            encoding = DbFileCopier.detectEncoding(file);
        }
        long length = file.length();
        fileLength = (int) length;
        buffer = (new RandomAccessFile(file, "r")).getChannel().map(FileChannel.MapMode.READ_ONLY,
                0L, length);
    }

    /**
     * Returns the bytes of the line that ends at pos, including its trailing newline, by scanning
     * back to the previous newline; the scan stops at the file start or after about 10240 bytes.
     * Example for "ab\ncd\n" with pos 6: byte 5 is a newline but is skipped because it ends this
     * very line, byte 2 is the newline that stops the scan, and the result is "cd\n" from offset
     * 3.
     */
    private byte[] readLineBefore(int pos) {
        int start;
        if (buffer == null || encoding == null) {
            return new byte[0];
        }
        byte b1, b2;
        if (encoding.equals("UTF-16LE")) {
            for (start = pos - 2; start > 0 && pos - 2 - start <= 10240; start--) {
                b1 = buffer.get(start);
                b2 = buffer.get(start + 1);
                // The check on start skips the newline that terminates the line being read, so the
                // scan stops at the one before it; adding 2 moves past that earlier newline to the
                // line start.
                if (b1 == 10 && b2 == 0 && start != pos - 2) {
                    start += 2;
                    break;
                }
            }
        } else if (encoding.equals("UTF-16BE")) {
            for (start = pos - 2; start > 0 && pos - 2 - start <= 10240; start--) {
                b1 = buffer.get(start);
                b2 = buffer.get(start + 1);
                if (b1 == 0 && b2 == 10 && start != pos - 2) {
                    start += 2;
                    break;
                }
            }
        } else {
            for (start = pos - 1; start > 0 && pos - 1 - start <= 10240; start--) {
                b1 = buffer.get(start);
                if (b1 == 10 && start != pos - 1) {
                    start++;
                    break;
                }
            }
        }
        // For pos 0 or 1 the loop never runs and start is negative, so it is clamped to the file
        // start.
        if (start < 0)
            start = 0;
        byte[] result = new byte[pos - start];
        for (int i = 0; i < result.length; i++) {
            result[i] = buffer.get(start + i);
        }
        return result;
    }

    /**
     * Returns the bytes from start up to and including the next newline, or up to the file end or
     * a cap of about 10240 bytes; UTF-16 is read in byte pairs so that only a newline character
     * matches. Example: for "ab\ncd" with start 0 the result is "ab\n" and end is 3.
     */
    private byte[] readLineAfter(int start) {
        int end;
        if (buffer == null || encoding == null) {
            return new byte[0];
        }
        byte b1, b2;
        if (encoding.equals("UTF-16LE")) {
            for (end = start; end < fileLength - 1 && end - start <= 10240;) {
                b1 = buffer.get(end++);
                b2 = buffer.get(end++);
                if (b1 == 10 && b2 == 0)
                    break;
            }
        } else if (encoding.equals("UTF-16BE")) {
            for (end = start; end < fileLength - 1 && end - start <= 10240;) {
                b1 = buffer.get(end++);
                b2 = buffer.get(end++);
                if (b1 == 0 && b2 == 10)
                    break;
            }
        } else {
            for (end = start; end < fileLength && end - start <= 10240;) {
                b1 = buffer.get(end++);
                if (b1 == 10)
                    break;
            }
        }
        byte[] result = new byte[end - start];
        for (int i = 0; i < result.length; i++)
            result[i] = buffer.get(start + i);
        return result;
    }

    /**
     * Lays out one page forward from bufEnd into newLines and lineOffsets and returns the byte
     * offset where the next page should start. Each source line is decoded, stripped of its
     * separator and wrapped with paint.breakText at lineWidth. An empty source line becomes one
     * empty screen line.
     */
    private int computeNextPage() {
        String line = "";
        // Keep the old leftover so getPageText can remove the part the previous page already
        // returned.
        prevLeftover = leftover;
        int pos = bufEnd;
        newLines = new Vector();
        lineOffsets = new Vector();
        while (newLines.size() < linesPerPage && pos < fileLength) {
            byte[] lineBytes = readLineAfter(pos);
            pos += lineBytes.length;
            String line1 = line;
            try {
                line1 = new String(lineBytes, encoding);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String separator = "";
            if (line1.indexOf("\r\n") != -1) {
                line1 = line1.replaceAll("\r\n", "");
                separator = "\r\n";
            } else if (line1.indexOf("\n") != -1) {
                line1 = line1.replaceAll("\n", "");
                separator = "\n";
            }
            // A blank paragraph still takes a screen line; its byte range covers only the
            // separator, e.g. a "\n" at offset 10 gives {10, 11}.
            if (line1.length() == 0) {
                try {
                    lineOffsets.add(new Integer[] {
                            Integer.valueOf((pos - separator.getBytes(encoding).length)),
                            Integer.valueOf(pos)
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                newLines.add(line1);
            }
            // Byte offset where the decoded paragraph text starts; it advances by each wrapped
            // piece's encoded length.
            int lineStart = pos - lineBytes.length;
            while (line1.length() > 0) {
                int breakAt = paint.breakText(line1, true, lineWidth, null);
                // pull up to two closing punctuation marks onto the current line
                int extra = 0;
                while (extra < 2 &&
                        breakAt < line1.length() &&
                        ("。.，,”\"？?！!：:、；;}】）)》>…—".contains(line1
                                .substring(breakAt, breakAt + 1)))) {
                    extra++;
                    breakAt++;
                }
                try {
                    lineOffsets.add(new Integer[] {
                            lineStart,
                            line1.substring(0, breakAt).getBytes(encoding).length + lineStart
                    });
                    lineStart += line1.substring(0, breakAt).getBytes(encoding).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                newLines.add(line1.substring(0, breakAt));
                line1 = line1.substring(breakAt);
                if (newLines.size() >= linesPerPage)
                    break;
            }
            if (line1.length() != 0) {
                // the rest of the paragraph did not fit: start the next page at it
                try {
                    // Example: a 30-byte paragraph ending in "\n" whose last 9 bytes did not fit
                    // moves pos back by 9 + 1 = 10 bytes, so the next page starts at that
                    // remainder.
                    pos -= (line1 + separator).getBytes(encoding).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // line ends up holding the unfitted remainder of the last paragraph read, or "" if it
            // fit completely.
            line = line1;
        }
        // keep the unshown text up to and including its first sentence mark
        leftover = line;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\uFF0C' || c == '\u3002' || c == '\uFF1A' ||
                    c == '\uFF1F' || c == '\uFF01') {
                leftover = line.substring(0, i + 1);
                break;
            }
        }
        return pos;
    }

    /**
     * Walks back from pageStart one source line at a time, wrapping each line and putting its
     * screen lines in front, until at least linesPerPage lines are collected or the file start is
     * reached. It returns the byte offset of the earliest line kept, which prevPage uses as the
     * new pageStart.
     */
    private int computePrevPage() {
        if (pageStart < 0)
            pageStart = 0;
        Vector<String> result = new Vector();
        int pos = pageStart;
        while (result.size() < linesPerPage && pos > 0) {
            Vector<String> lines = new Vector();
            byte[] lineBytes = readLineBefore(pos);
            int newPos = pos - lineBytes.length;
            lineOffsets.add(new Integer[] {
                    Integer.valueOf(pos),
                    Integer.valueOf(newPos)
            });
            String line1 = "";
            try {
                line1 = new String(lineBytes, encoding);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            line1 = line1.replaceAll("\r\n", "").replaceAll("\n", "");
            pos = newPos;
            if (line1.length() == 0) {
                lines.add(line1);
            }
            while (line1.length() > 0) {
                int breakAt = paint.breakText(line1, true, lineWidth, null);
                // pull up to two closing punctuation marks onto the current line
                int extra = 0;
                while (extra < 2 &&
                        breakAt < line1.length() &&
                        ("。.，,”\"？?！!：:、；;}】）)》>…—".contains(line1
                                .substring(breakAt, breakAt + 1)))) {
                    extra++;
                    breakAt++;
                }
                lines.add(line1.substring(0, breakAt));
                line1 = line1.substring(breakAt);
            }
            // Screen lines from earlier source lines go in front, keeping the result in reading
            // order.
            result.addAll(0, lines);
        }
        // drop surplus lines from the top so the page ends where it started
        while (result.size() > linesPerPage) {
            try {
                // Example: with linesPerPage 3 and 5 collected lines, the two top lines are
                // dropped and pos advances by their encoded byte lengths.
                pos += ((String) result.get(0)).getBytes(encoding).length;
                result.remove(0);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return pos;
    }

    /**
     * Saves the current page, then finds the previous page's start by scanning backward and lays
     * it out forward from there, so lines and lineOffsets always come from the forward layout. On
     * the first page it only sets the flag and keeps the current lines. Both paths return true.
     */
    @Override
    public final boolean prevPage() {
        savedPageStart = pageStart;
        savedBufEnd = bufEnd;
        savedFileLength = fileLength;
        savedLines = lines;
        savedBuffer = buffer;
        savedLineOffsets = lineOffsets;
        if (pageStart <= 0) {
            firstPage = true;
            pageStart = 0;
        } else {
            firstPage = false;
            lines = new Vector();
            pageStart = computePrevPage();
            // Forward layout begins at the new start, so bufEnd is first set to pageStart and then
            // replaced by the end computeNextPage returns.
            bufEnd = pageStart;
            bufEnd = computeNextPage();
            lines = newLines;
            updateFlags();
        }
        return true;
    }

    /**
     * Saves the current page, then lays out the page that begins where the current one ended and
     * returns true.
     */
    @Override
    public final boolean nextPage() {
        savedPageStart = pageStart;
        savedBufEnd = bufEnd;
        savedFileLength = fileLength;
        savedLines = lines;
        savedBuffer = buffer;
        savedLineOffsets = lineOffsets;
        lines = new Vector();
        pageStart = bufEnd;
        bufEnd = computeNextPage();
        lines = newLines;
        updateFlags();
        Log.e("lin", "m_mbBufEnd==" + bufEnd);
        return true;
    }

    /**
     * Clears the canvas, lays out a page first if none is loaded, then draws the background and
     * each line, advancing one lineHeight per line below topOffset.
     */
    @Override
    public final void drawPage(Canvas canvas) {
        float y = 0.0F;
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // An empty page, e.g. after restoreProgress or on first draw, is laid out from bufEnd
        // here.
        if (lines.size() == 0) {
            bufEnd = computeNextPage();
            Log.e("lin", "m_mbBufEnd==" + bufEnd);
            lines = newLines;
            updateFlags();
        }
        if (lines.size() > 0) {
            // A recycled bitmap, or scroll mode, leaves the background undrawn here.
            if (backgroundBitmap == null) {
                canvas.drawColor(backgroundColor);
            } else if (!backgroundBitmap.isRecycled()
                    && !isScrollMode()) {
                canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, null);
            }
            y += topOffset;
            for (Iterator it = lines.iterator(); it.hasNext();) {
                String line = (String) it.next();
                y += lineHeight;
                if (charsetEnabled) {
                    // Conversion applies only to the drawn text; lines keeps the source text.
                    line = converter.convert(line);
                }
                // A line wider than lineWidth minus one textSize is justified. Example: lineWidth
                // 600, measured width 590 and 11 characters give 10 / 10 = 1.0 extra per gap. A
                // line that grew past lineWidth through pulled punctuation gets a negative gap and
                // is squeezed, while shorter lines such as paragraph ends get no extra spacing.
                if (lineWidth <= paint.measureText(line) + textSize) {
                    // spread the leftover width over the gaps between characters
                    float space = (lineWidth - paint.measureText(line)) / (line.length() - 1);
                    drawLine(line, y - 2.0F, paint, space, canvas);
                } else {
                    drawLine(line, y - 2.0F, paint, 0.0F, canvas);
                }
            }
        }
        if (!isScrollMode()) {
            drawOverlay(canvas);
        }
    }

    /**
     * Last page once layout has reached the file length; first page when the start is at or before
     * offset 0.
     */
    private void updateFlags() {
        lastPage = bufEnd >= fileLength;
        firstPage = pageStart <= 0;
        Log.e("lin", "firstPage=" + firstPage + "  lastPage==" + lastPage);
    }

    /**
     * Position is the byte offset of the page start; the second slot is always 0.
     */
    @Override
    public final int[] getChapterPosition() {
        return new int[] { pageStart, 0 };
    }

    /**
     * Sets both ends to pos so the next layout from bufEnd starts at the saved offset; the other
     * arguments are not used.
     */
    @Override
    public final void restoreProgress(int pos, int ignore1, int ignore2) {
        bufEnd = pos;
        pageStart = pos;
    }

    /**
     * Chapter ranges are loaded from the data store by book id whenever the cached list is null or
     * empty; the result is their labels, or an empty array if there are none.
     */
    @Override
    public final String[] getChapterTitles() {
        if (textRanges == null || textRanges.size() == 0) {
            textRanges = activity.getDataStore().getTxtChapters(bookRecord.bookId);
        }
        if (textRanges != null && textRanges.size() > 0) {
            String[] labels = new String[textRanges.size()];
            for (int i = 0; i < textRanges.size(); i++) {
                labels[i] = ((TextRange) textRanges.get(i)).label;
            }
            return labels;
        }
        return new String[0];
    }

    /**
     * A chapter's sortOrder is used as the byte offset to jump to; an index past the end of the
     * list does nothing.
     */
    @Override
    public final void jumpToChapter(int chapterIndex) {
        if (textRanges == null || textRanges.size() == 0) {
            textRanges = activity.getDataStore().getTxtChapters(bookRecord.bookId);
        }
        if (textRanges != null && chapterIndex < textRanges.size()) {
            TextRange r = (TextRange) textRanges.get(chapterIndex);
            jumpToPosition(r.sortOrder, 0, 0);
        }
    }

    /**
     * Fraction of the file before the page start; with a fileLength of 0 the division gives NaN,
     * or infinity if pageStart is positive.
     */
    @Override
    public final float getProgress() {
        return (float) (1.0d * pageStart / fileLength);
    }

    /**
     * Puts both ends at pos so that nextPage lays out a page starting exactly there; exceptions
     * from the layout are printed and swallowed.
     */
    @Override
    public final void jumpToPosition(int pos, int ignore1, int ignore2) {
        bufEnd = pos;
        pageStart = pos;
        try {
            nextPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires at least one laid-out line; an empty lines vector makes get(0) throw.
     */
    @Override
    public final String getFirstLineText() {
        return (String) lines.get(0);
    }

    /**
     * Returns the index of the chapter range holding pageStart, where each range runs from its
     * sortOrder to the next one's and the last runs to fileLength; 0 if none matches. Example:
     * starts 0, 5000 and 12000 with fileLength 20000 and pageStart 13000 give 2.
     */
    @Override
    public final int getCurrentIndex() {
        if (textRanges == null || textRanges.size() == 0) {
            textRanges = activity.getDataStore().getTxtChapters(bookRecord.bookId);
        }
        for (int i = 0; i < textRanges.size(); i++) {
            TextRange r = (TextRange) textRanges.get(i);
            int start = r.sortOrder;
            int end = fileLength;
            if (i < textRanges.size() - 1) {
                TextRange next = (TextRange) textRanges.get(i + 1);
                end = next.sortOrder;
            }
            if (pageStart >= start && pageStart < end) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Maps the fraction to a byte offset and moves back to the start of the line containing it.
     * Example: 0.5 of 10000 bytes is 5000; if the line before 5000 is 120 bytes long, the jump
     * goes to 4880.
     */
    @Override
    public final void seekToProgress(float percent) {
        int pos = (int) (percent * fileLength);
        byte[] back = readLineBefore(pos);
        pos -= back.length;
        jumpToPosition(pos, 0, 0);
    }

    /**
     * Joins the page's lines and the current leftover, then removes as many leading characters as
     * the previous leftover had, because the previous page's text already ended with them.
     * Example: if the previous leftover was 3 characters, the result starts after those 3
     * characters and ends at the first sentence mark of the unshown text.
     */
    @Override
    public final String getPageText() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            sb.append((String) lines.get(i));
        }
        sb.append(leftover);
        return sb.substring(prevLeftover.length());
    }

    @Override
    public final String getChapterName() {
        return null;
    }

    /**
     * Copies the snapshot taken by the last page move back into the current fields when the
     * snapshot has lines and a buffer. Both paths return false.
     */
    @Override
    public final boolean restoreIfNear() {
        if (savedLines.size() > 0 && savedBuffer != null) {
            pageStart = savedPageStart;
            bufEnd = savedBufEnd;
            fileLength = savedFileLength;
            lines = savedLines;
            savedBuffer = buffer;
            lineOffsets = savedLineOffsets;
        }
        return false;
    }

    /**
     * For scroll mode, builds a page from the visible tail of one page and the visible head of the
     * other and returns the fractional line offset. When start < end the saved page comes first
     * and the current page follows; when start > end the order is reversed. Lines and their offset
     * pairs are copied together, and the merged page is capped at linesPerPage lines. pageStart
     * and bufEnd are then taken from the first and last merged ranges.
     */
    @Override
    public final float getOffset(float start, float end) {
        int idx;
        float remainder;
        float step;
        Vector<String> mergedLines = new Vector();
        Vector mergedOffsets = new Vector();
        if (start < end) {
            idx = 0;
            // Whole lines scrolled off the top. Example: start -130, topOffset 10 and lineHeight
            // 40 give 120 / 40 = 3 skipped lines and a remainder of 130 % 40 = 10.
            step = -start - topOffset;
            if (step > 0.0F)
                idx = (int) (step / lineHeight);
            remainder = -start % lineHeight;
            // q is the index of the last visible line of the following page, clamped to that
            // page's valid indices.
            step = viewHeight - end - topOffset;
            int q = 0;
            if (step > 0.0F)
                q = (int) (step / lineHeight);
            if (q > lines.size() - 1)
                q = lines.size() - 1;
            if (idx < 0)
                idx = 0;
            if (q < 0)
                q = 0;
            for (int i = idx; i < savedLines.size(); i++) {
                mergedLines.add((String) savedLines.get(i));
                mergedOffsets.add((Integer[]) savedLineOffsets.get(i));
            }
            // Trims q so the merge holds exactly linesPerPage lines. Example: with 20 per page and
            // 15 kept lines, q 8 becomes 4, giving 15 + 5 lines; a negative q adds nothing.
            if (mergedLines.size() + q >= linesPerPage)
                q = linesPerPage - mergedLines.size() - 1;
            for (int i = 0; i <= q; i++) {
                mergedLines.add((String) lines.get(i));
                mergedOffsets.add((Integer[]) lineOffsets.get(i));
            }
            // Only a non-empty merge moves the page bounds.
            if (mergedOffsets.size() > 0) {
                pageStart = ((Integer[]) mergedOffsets.get(0))[0];
                bufEnd = ((Integer[]) mergedOffsets.get(mergedOffsets.size() - 1))[1];
            }
            lines = mergedLines;
            lineOffsets = mergedOffsets;
            return remainder;
        } else if (start > end) {
            idx = 0;
            step = -end - topOffset;
            if (step > 0.0F)
                idx = (int) (step / lineHeight);
            remainder = -end % lineHeight;
            step = viewHeight - start - topOffset;
            int q = 0;
            if (step > 0.0F)
                q = (int) (step / lineHeight);
            if (q > savedLines.size() - 1)
                q = savedLines.size() - 1;
            if (idx < 0)
                idx = 0;
            if (q < 0)
                q = 0;
            for (int i = idx; i < lines.size(); i++) {
                mergedLines.add((String) lines.get(i));
                mergedOffsets.add((Integer[]) lineOffsets.get(i));
            }
            if (mergedLines.size() + q >= linesPerPage)
                q = linesPerPage - mergedLines.size() - 1;
            for (int i = 0; i <= q; i++) {
                mergedLines.add((String) savedLines.get(i));
                mergedOffsets.add((Integer[]) savedLineOffsets.get(i));
            }
            if (mergedOffsets.size() > 0) {
                pageStart = ((Integer[]) mergedOffsets.get(0))[0];
                bufEnd = ((Integer[]) mergedOffsets.get(mergedOffsets.size() - 1))[1];
            }
            lines = mergedLines;
            lineOffsets = mergedOffsets;
            return remainder;
        } else {
            restoreIfNear();
            return 0.0F;
        }
    }

    /**
     * Unlike updateFlags, this treats only an offset of exactly 0 as the first page.
     */
    @Override
    public final void updateFirstPage() {
        firstPage = pageStart == 0;
    }
}
