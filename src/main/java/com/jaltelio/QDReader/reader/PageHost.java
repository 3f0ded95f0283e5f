package com.jaltelio.QDReader.reader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.jaltelio.QDReader.CharsetConverter;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.DataFormatException;

public abstract class PageHost {

	/** View width */
	protected int viewWidth;

	/** View height */
	protected int viewHeight;

	/** Font size set up */
	protected int textSize = 26;

	/** Font zoom ratio of the sub text paint */
	protected float subTextScale = 1.2f;

	/** Set the font color */
	protected int textColor = 0xff000000;

	/** Background color */
	protected int backgroundColor = 0xffff9e85;

	/** Set the line magnification */
	protected float lineSpacing = 1.5f;

	/** Line height */
	protected float lineHeight = 0.0f;

	/** Left margin, in pixels */
	public int leftMargin = 15;

	/** Top margin, in pixels */
	public int topPadding = 20;

	/** Top spacing */
	public int topOffset = 0;

	/** Text content of each line */
	protected Paint textPaint;

	/** Text paint scaled by subTextScale */
	protected Paint subTextPaint;

	/** Chapter header font */
	protected Paint headerPaint;

	/** link */
	protected Paint linkPaint;

	/** Prompt message */
	protected Paint hintPaint;

	/** The actual width of the content section */
	protected float lineWidth;

	/** The actual height of the content section */
	protected float contentHeight;

	/** Number of lines per page */
	protected int linesPerPage;

	/** Book being read */
	public BookRecord bookRecord;

	/** Is ready */
	public boolean pageReady;

	public boolean enabled;

	/** Whether to enable encoding conversion function */
	public boolean charsetEnabled = false;

	/** Background bitmap */
	public Bitmap backgroundBitmap = null;

	/** Praise state: negative hides the praise button, 0 not praised, positive praised */
	public int praiseState = -1;

	/** Content coordinates */
	protected int[] position = new int[2];

	BaseActivity activity;

	/** Characters encoding converter */
	CharsetConverter converter;

	Drawable praiseDrawable;

	Drawable praisePressedDrawable;

	/** Battery level, in percent */
	public int batteryLevel;

	/** Count shown beside the praise button */
	public int batteryPercent = 0;

	/** First page of the book is showing */
	public boolean firstPage;

	/** Last page of the book is showing */
	public boolean lastPage;

	public int margin;

	public PageHost(int viewWidth, int viewHeight, int textSize, int textColor, int backgroundColor, BookRecord bookRecord, BaseActivity readActivity) {

		activity = readActivity;
		String lineHeight = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingLineHeight", "3");

		int leftMargin = 0;
		int leftSetting = Integer.valueOf(DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingReadPadding", "2"));
		if(leftSetting == 0) {
			leftMargin = 14;
		} else if (leftSetting == 1) {
			leftMargin = 16;
		} else if (leftSetting == 2) {
			leftMargin = 18;
		} else if (leftSetting == 3) {
			leftMargin = 20;
		} else if (leftSetting == 4) {
			leftMargin = 22;
		} else if (leftSetting == 5) {
			leftMargin = 24;
		} else if (leftSetting == 6) {
			leftMargin = 28;
		} else if (leftSetting == 7) {
			leftMargin = 32;
		} else if (leftSetting == 8) {
			leftMargin = 36;
		} else if (leftSetting == 9) {
			leftMargin = 40;
		} else {
			leftMargin = 18;
		}
		margin = leftMargin;

		lineSpacing = toLineSpacing(Integer.valueOf(lineHeight));
		this.leftMargin = activity.dpToPx((float)leftMargin);
		topPadding = activity.dpToPx((float)(leftMargin - 4));
		this.topOffset = activity.dpToPx((float) (leftMargin)) + (int)(textSize * (lineSpacing - 1.0));

		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;

		this.textSize = textSize;
		this.textColor = textColor;
		this.backgroundColor = backgroundColor;

		// Create text content of each line of the brush
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Set the alignment
		textPaint.setTextAlign(Align.LEFT);
		textPaint.setTextSize(this.textSize);
		textPaint.setColor(this.textColor);

		subTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Set the alignment
		subTextPaint.setTextAlign(Align.LEFT);
		subTextPaint.setTextSize(this.textSize * subTextScale);
		subTextPaint.setColor(this.textColor);

		resetPadding();
		// Chapter header font
		headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		headerPaint.setTextAlign(Align.LEFT);
		headerPaint.setTextSize(this.textSize*1.2f);
		headerPaint.setColor(this.textColor);

		// Create link brush
		linkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linkPaint.setTextAlign(Align.LEFT);
		linkPaint.setTextSize(this.textSize);
		linkPaint.setUnderlineText(true);
		linkPaint.setColor(0xff0000ff);

		hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		hintPaint.setTextAlign(Align.LEFT);
		hintPaint.setTextSize(activity.dpToPx(18));
		hintPaint.setColor(0xffffffff);

		// Calculate the area
		lineWidth = this.viewWidth - this.leftMargin * 2;
		if (!isScrollMode()) {
			contentHeight = this.viewHeight - this.topPadding - this.topOffset - activity.dpToPx(11);
		} else {
			contentHeight = this.viewHeight;
		}

		this.bookRecord = bookRecord;
		String font = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingFont", "");
		if(font!=null && font.length()>0) {
			try {
			Typeface typeface = Typeface.createFromFile(font);
				textPaint.setTypeface(typeface);
				linkPaint.setTypeface(typeface);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Page lines
		linesPerPage = (int)(contentHeight / (this.textSize * lineSpacing));
		if (contentHeight % (this.textSize * lineSpacing) > this.textSize * lineSpacing / 2) {
			linesPerPage ++;
		}
		this.lineHeight = contentHeight / linesPerPage; 

		praiseDrawable = activity.getResources().getDrawable(R.drawable.praise);
		praisePressedDrawable = activity.getResources().getDrawable(R.drawable.praise_pressed);
	}

	public static float toLineSpacing(int value) {
		float lineS = 1.6f;
		if(value == 0) {
			lineS = 1f;
		} else if (value == 1) {
			lineS = 1.2f;
		} else if (value == 2) {
			lineS = 1.4f;
		} else if (value == 3) {
			lineS = 1.6f;
		} else if (value == 4) {
			lineS = 1.8f;
		} else if (value == 5) {
			lineS = 2.0f;
		} else if (value == 6) {
			lineS = 2.2f;
		} else if (value == 7) {
			lineS = 2.4f;
		} else if (value == 8) {
			lineS = 2.6f;
		} else if (value == 9) {
			lineS = 2.8f;
		} else if (value == 10) {
			lineS = 3.0f;
		}

		return lineS;
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Whether or not the page is ready
	 */
	public boolean isPageReady() {
		return pageReady;
	}

	/**
	 * Whether the last page of the book is showing
	 */
	public boolean isLastPage() {
		return lastPage;
	}

	/**
	 * Recompute the first-page flag from the current position
	 */
	public void updateFirstPage() {
	}

	/**
	 * Set the font size
	 * @param textSize
	 */
	public void setFontSizePx(int textSize) {
		this.textSize = textSize;
		topOffset = activity.dpToPx((float) (margin)) + (int)(textSize * (lineSpacing - 1.0));
		if (!isScrollMode()) {
			contentHeight = this.viewHeight - this.topPadding - this.topOffset - activity.dpToPx(11);
		} else {
			contentHeight = this.viewHeight;
		}
		textPaint.setTextSize(this.textSize);
		linkPaint.setTextSize(this.textSize);
		subTextPaint.setTextSize(this.textSize * subTextScale);

		linesPerPage = (int)(contentHeight / (this.textSize * lineSpacing));
		// Page lines
		linesPerPage = (int)(contentHeight / (this.textSize * lineSpacing));
		if (contentHeight % (this.textSize * lineSpacing) > this.textSize * lineSpacing / 2) {
			linesPerPage ++;
		}
		lineHeight = contentHeight / linesPerPage;

		headerPaint.setTextSize(this.textSize*1.2f);
	}

	/**
	 * Reset the line spacing
	 * @param lineSpacing
	 */
	public void setLineSpacing(float lineSpacing) {
		this.lineSpacing = lineSpacing;
		// Page lines
		linesPerPage = (int)(contentHeight / (this.textSize * lineSpacing));
		// Page lines
		linesPerPage = (int)(contentHeight / (this.textSize * lineSpacing));
		if (contentHeight % (this.textSize * lineSpacing) > this.textSize * lineSpacing / 2) {
			linesPerPage ++;
		}
		lineHeight = contentHeight / linesPerPage;
	}

	/**
	 * Set font color
	 * @param textColor
	 */
	public final void setTextColor(int textColor) {
		this.textColor = textColor;
		this.textPaint.setColor(this.textColor);
		this.headerPaint.setColor(this.textColor);
		this.subTextPaint.setColor(this.textColor);
	}

	/**
	 * Setup background color
	 * @param backgroundColor
	 */
	public final void setBackColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public final void setCharsetEnabled(boolean enabled) {
		charsetEnabled = enabled;
		if (charsetEnabled && converter == null) {
			converter = new CharsetConverter(activity);
		}
	}

	/**
	 * Gets the total number of pages
	 */
	public abstract int getCurrentIndex();

	/**
	 * Get the content
	 */
	public abstract String getFirstLineText();

	/**
	 * Start loading the content
	 */
	public void release() {
	}

	/**
	 * Whether the content is ready
	 */
	public abstract boolean restoreIfNear();

	/**
	 * Set the content
	 * @param content
	 * @throws IOException
	 * @throws DataFormatException
	 */
	public abstract void reloadChapter(String content) throws IOException, DataFormatException;

	/**
	 * Loading content
	 * @throws UnsupportedEncodingException
	 * @throws DataFormatException
	 */
	public abstract boolean prevPage() throws UnsupportedEncodingException, DataFormatException;

	public abstract boolean nextPage() throws UnsupportedEncodingException, DataFormatException;

	/**
	 * Skip to page
	 * @param page
	 */
	public abstract void jumpToChapter(int page);

	public abstract void restoreProgress(int width, int height, int textSize);

	public abstract void jumpToPosition(int chapter, int page, int offset);

	protected final void drawOverlay(Canvas canvas) {
		int bottom5dp = activity.dpToPx(5);
		// Current time
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date();
		String curTime = formatter.format(curDate);

		// Progress percentage
		DecimalFormat df = new DecimalFormat("#0.0");
		String percent = df.format(getProgress() * 100) + "%";
		percent += " " + curTime;
		Paint paint = new Paint();
		paint.set(textPaint);
		paint.setTextSize(activity.dpToPx(11));
		int percentWidth = (int)paint.measureText(percent);
		percentWidth++;

		canvas.drawText(percent, viewWidth - leftMargin - percentWidth - 30, viewHeight - bottom5dp, paint);

		String title = bookRecord.bookName;
		if(getChapterName()!=null && getChapterName().length()>0) {
			title = getChapterName();
		}
		int titleWidth = (int)(viewWidth / 2 - activity.dpToPx(30));
		if((int)paint.measureText(title) > titleWidth) {
			int len = (int)(titleWidth / measureHeight(paint));
			if(len > title.length()) {
				len = title.length();
			}
			canvas.drawText(title.substring(0, len)+"...", leftMargin, viewHeight - bottom5dp, paint);
		} else {
			canvas.drawText(title, leftMargin, viewHeight - bottom5dp, paint);
		}

		Paint powerpaint = new Paint();
		powerpaint.setColor(textColor);

		int powerX = viewWidth - leftMargin - 20;
		int powerY = viewHeight - bottom5dp - 13;
		float[] lineGroup = { powerX + 2, powerY, powerX + 20, (float) powerY, powerX + 20, (float) powerY, powerX + 20, (float) powerY + 13, powerX + 20, (float) powerY + 12, powerX + 2, (float) powerY + 12, powerX + 2,
				(float) powerY + 12, powerX + 2, (float) powerY + 8, powerX + 2, (float) powerY + 8, powerX, (float) powerY + 8, powerX, (float) powerY + 8, powerX, (float) powerY + 4, powerX, (float) powerY + 4, powerX + 3,
				(float) powerY + 4, powerX + 2, (float) powerY + 4, powerX + 2, (float) powerY };
		canvas.drawLines(lineGroup, powerpaint);
		canvas.drawRect(powerX + 4 + (15.0f - (batteryLevel * 1.0f * 15 / 100)), powerY + 2, powerX + 19, powerY + 11, powerpaint);

		if(praiseState>=0) {

			Rect rect = new Rect((int)(viewWidth / 2 - activity.dpToPx(10)),
					(int)(viewHeight - activity.dpToPx(19)),
					(int)(viewWidth / 2 - activity.dpToPx(10) + activity.dpToPx(16)),
					(int)(viewHeight - activity.dpToPx(3)));

			if(praiseState == 0) {
				praiseDrawable.setBounds(rect);
				praiseDrawable.draw(canvas);
			} else if(praiseState > 0) {
				praisePressedDrawable.setBounds(rect);
				praisePressedDrawable.draw(canvas);
			}

			canvas.drawText(String.valueOf(batteryPercent), (viewWidth / 2 - activity.dpToPx(10))+activity.dpToPx(16)+activity.dpToPx(5), viewHeight - bottom5dp, paint);
		}
	}

	/**
	 * Draw a frame
	 * @param canvas
	 * @param offset
	 */
	public final void drawPageFrame(Canvas canvas, int offset) {
		canvas.drawColor(0xffAAAAAA);
		if (null != backgroundBitmap) {
			canvas.drawBitmap(backgroundBitmap,
					0, -(activity.getWindowManager().getDefaultDisplay().getHeight() - offset),
					null);
			canvas.drawBitmap(backgroundBitmap,
					new Rect(0, backgroundBitmap.getHeight() - offset, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()),
					new Rect(0, 0, viewWidth, offset),
					null);
		}

		int top16dp = activity.dpToPx(16);
		// Current time
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date();
		String curTime = formatter.format(curDate);

		// Progress percentage
		DecimalFormat df = new DecimalFormat("#0.0");
		String percent = df.format(getProgress() * 100) + "%";
		percent += " " + curTime;
		Paint paint = new Paint();
		paint.set(textPaint);
		paint.setTextSize(activity.dpToPx(11));
		int percentWidth = (int)paint.measureText(percent);
		percentWidth++;

		canvas.drawText(percent, viewWidth - leftMargin - percentWidth - 30, offset - top16dp, paint);

		String title = bookRecord.bookName;
		if(getChapterName()!=null && getChapterName().length()>0) {
			title = getChapterName();
		}
		int titleWidth = (int)(viewWidth / 2 - activity.dpToPx(30));
		if((int)paint.measureText(title) > titleWidth) {
			int len = (int)(titleWidth / measureHeight(paint));
			canvas.drawText(title.substring(0, len) + "...", leftMargin, offset - top16dp, paint);
		} else {
			canvas.drawText(title, leftMargin, offset - top16dp, paint);
		}

		Paint powerpaint = new Paint();
		powerpaint.setColor(textColor);

		int powerX = viewWidth - leftMargin - 20;
		int powerY = offset - top16dp - 13;
		float[] lineGroup = { powerX + 2, powerY, powerX + 20, (float) powerY, powerX + 20, (float) powerY, powerX + 20, (float) powerY + 13, powerX + 20, (float) powerY + 12, powerX + 2, (float) powerY + 12, powerX + 2,
				(float) powerY + 12, powerX + 2, (float) powerY + 8, powerX + 2, (float) powerY + 8, powerX, (float) powerY + 8, powerX, (float) powerY + 8, powerX, (float) powerY + 4, powerX, (float) powerY + 4, powerX + 3,
				(float) powerY + 4, powerX + 2, (float) powerY + 4, powerX + 2, (float) powerY };
		canvas.drawLines(lineGroup, powerpaint);
		canvas.drawRect(powerX + 4 + (15.0f - (batteryLevel * 1.0f * 15 / 100)), powerY + 2, powerX + 19, powerY + 11, powerpaint);

		if(praiseState>=0) {

			Rect rect = new Rect((int)(viewWidth / 2 - activity.dpToPx(10)),
					(int)(offset - activity.dpToPx(30)),
					(int)(viewWidth / 2 - activity.dpToPx(10) + activity.dpToPx(16)),
					(int)(offset - activity.dpToPx(14)));

			if(praiseState == 0) {
				praiseDrawable.setBounds(rect);
				praiseDrawable.draw(canvas);
			} else if(praiseState > 0) {
				praisePressedDrawable.setBounds(rect);
				praisePressedDrawable.draw(canvas);
			}

			canvas.drawText(String.valueOf(batteryPercent), (viewWidth / 2 - activity.dpToPx(10))+activity.dpToPx(16)+activity.dpToPx(5), offset - top16dp, paint);
		}
	}

	/**
	 * Draw the page
	 * @param canvas
	 */
	public abstract void drawPage(Canvas canvas);

	/**
	 * shifts the coordinates
	 */
	public abstract float getOffset(float x, float y);

	public abstract void seekToProgress(float scale);

	public int getPageOffset() {
		return 0;
	}

	/**
	 * Get the page area
	 */
	public abstract int[] getChapterPosition();

	/**
	 * Gets the current progress
	 */
	public abstract float getProgress();

	public abstract String[] getChapterTitles();

	public abstract String getChapterName();

	public abstract String getPageText();

	/**
	 * Gets the text height
	 * @param fontPaint
	 */
	public static float measureHeight(Paint fontPaint) {
		Paint.FontMetrics fm = fontPaint.getFontMetrics(); 
		return fm.descent - fm.ascent; 
	}

	public static float getBaseline(Paint targetPaint, float y)   { 
		return y   -   targetPaint.getFontMetrics().top;  
	} 

	public void resetPadding() {
		if(isScrollMode()) {
			topPadding = 0;
			topOffset = 0;
		}
	}

	protected final void drawLine(String lineText, float y, Paint paint, float space, Canvas canvas) {
		float[] widths = new float[lineText.length()];
		int count = paint.getTextWidths(lineText, widths);
		float[] blocks = new float[count*2];
		float offset = leftMargin;
		ArrayList<PointF> blocks2 = new ArrayList<PointF>();
		for (int j=0; j < count; j++) {
			blocks[j*2+0] = offset;
			blocks[j*2+1] = y;
			offset += widths[j]+space;
			PointF sad = new PointF();
			sad.x = offset;
			sad.y = y;
			blocks2.add(sad);
		}

		if(count==0) {
			PointF sad = new PointF();
			sad.x = -100;
			sad.y = 0;
			blocks2.add(sad);
		}
		try{
			canvas.drawPosText(lineText, blocks, paint);
		}catch(ArrayIndexOutOfBoundsException e){
		}
	}

	public final boolean isScrollMode() {
		return activity instanceof TextReadActivity && ((TextReadActivity) activity).readerView.isContinuousMode();
	}

	public final float[] getScaledPosition() {
		float[] returnee = new float[2];
		returnee[0] = (position[0] * this.lineHeight);
		returnee[1] = (position[1] * this.lineHeight);
		return returnee;
	}
}
