package com.jaltelio.QDReader.reader;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.reader.umd.ChapterContent;
import com.jaltelio.QDReader.ui.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.DataFormatException;

public final class UmdPageHost extends PageHost {
	private ChapterContent chapter = null;
	private PostRunnable startPos = new PostRunnable(this, 0, 0);
	private PostRunnable endPos = new PostRunnable(this, 0, 0);

	// 当前已加载的章节索引
	private int loadedChapter = 0;

	// 当前字节内容数组
	private byte[] contentBytes;

	//存放当前屏的文字
	private Vector pageLines = new Vector();
	//分页时生成的行
	private Vector paginatedLines = new Vector();
	//startPos endPos的备份
	PostRunnable backupStartPos = new PostRunnable(this, 0, 0);
	PostRunnable backupEndPos = new PostRunnable(this, 0, 0);
	//pageLines的备份
	private Vector backupLines = new Vector();
	//上一次排版时的tail
	private String previousTail = "";
	private final Paint paint = textPaint;

	public UmdPageHost(int screenWidth, int screenHeight,
			int lineHeight, int marginHorizontal, int marginVertical,
			BookRecord bookRecord, BaseActivity contextV) {
		super(screenWidth, screenHeight, lineHeight, marginHorizontal,
				marginVertical, bookRecord, contextV);
	}

	@Override
	public final void reloadChapter(String bookKey) throws DataFormatException {
		chapter = new ChapterContent(bookKey);
		chapter.load(activity);
		loadedChapter = startPos.chapterIndex;
		contentBytes = chapter.readPage(startPos.chapterIndex);
	}
	
	private byte[] readBackward(PostRunnable pos)throws DataFormatException {
		//降序读
		if (loadedChapter != pos.chapterIndex) {
			// 只有在章节更换后才从章节文件读取
			contentBytes = chapter.readPage(pos.chapterIndex);
			loadedChapter = pos.chapterIndex;// 记录下已经加载过的章节
		}
		int end = pos.offset;
		pos.offset -= 2;
		ArrayList stack = new ArrayList();
		// 扫描段落的开头
		while (pos.offset > 0) {
			byte high = contentBytes[pos.offset];
			byte low = contentBytes[pos.offset + 1];
			short uni = (new BigInteger(new byte[] { high, low })).shortValue();
			if ((high == 0 && low == 10 || uni == 8233) && pos.offset != end - 2) {
				// 读到换行符或者段落符，就认为是一个段落的起始
				pos.offset += 2;
				break;
			}
			pos.offset--;
		if (pos.offset <= 0 && pos.chapterIndex > 0) {
			// 先读满一段文本的末尾
			byte[] bytes = new byte[end - pos.offset];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = contentBytes[pos.offset + i];
			}
			stack.add(bytes);
			// 再切换至上个章节结尾处
			pos.chapterIndex--;
			contentBytes = chapter.readPage(pos.chapterIndex);
			loadedChapter = pos.chapterIndex;
			end = pos.offset = contentBytes.length - 2;
		}
	}
		if (pos.offset < 0)
			pos.offset = 0;
		if (end < 0)
			end = 0;
		if (pos.chapterIndex < 0)
			pos.chapterIndex = 0;
		byte[] bytes = new byte[end - pos.offset];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = contentBytes[pos.offset + i];
		}
		stack.add(bytes);

		// 各片断是倒序读到的，按反序拼接
		ArrayList merged = new ArrayList();
		for (int i = stack.size() - 1; i >= 0; i--) {
			byte[] piece = (byte[]) stack.get(i);
			for (int j = 0; j < piece.length; j++) {
				merged.add(Byte.valueOf(piece[j]));
			}
		}
		byte[] result = new byte[merged.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (Byte) merged.get(i);
		}
		return result;
	}

	/**
	 * 从pos处向后读取一个段落的字节，读到章节末尾时接着读下一章。
	 * 
	 * @param pos
	 * @return
	 * @throws DataFormatException 
	 */
	private byte[] readForward(PostRunnable pos) throws DataFormatException {
		if (loadedChapter != pos.chapterIndex) {
			// 只有在章节更换后才从章节文件读取
			contentBytes = chapter.readPage(pos.chapterIndex);
			loadedChapter = pos.chapterIndex;// 记录下已经加载过的章节
		}
		int start = pos.offset;
		ArrayList stack = new ArrayList();
		// 扫描段落的结尾
		while (pos.offset < contentBytes.length - 1) {// 留1个字节的尾巴
			byte high = contentBytes[pos.offset++];
			byte low = contentBytes[pos.offset++];
			short uni = (new BigInteger(new byte[] { high, low })).shortValue();
			if (uni == 8233 || (high == 0 && low == 10)) {
				// 读到换行符或者段落符，就认为是一个段落的终止
				byte[] bytes = new byte[pos.offset - start];
				for (int i = 0; i < bytes.length; i++) {
					bytes[i] = contentBytes[start + i];
				}
				stack.add(bytes);
				break;
			}

			if (pos.offset >= contentBytes.length - 1) {
				// 读满整个章节还没有读满一个段落，把前面读到的部分截留下来
				byte[] bytes = new byte[pos.offset - start];
				for (int i = 0; i < bytes.length; i++) {
					bytes[i] = contentBytes[start + i];
				}
				stack.add(bytes);
				// 已经是最后一章就退出，否则切换章节接着读
				if (pos.chapterIndex + 1 >= chapter.pages.size()) {
					break;
				} else {
					// 换到下一章
					pos.chapterIndex++;
					contentBytes = chapter.readPage(pos.chapterIndex);
					loadedChapter = pos.chapterIndex;
					start = pos.offset = 0;// new offset
				}
			}
		}
		// 按顺序拼接各片断
		ArrayList merged = new ArrayList();
		for (int i = 0; i < stack.size(); i++) {
			byte[] piece = (byte[]) stack.get(i);
			for (int j = 0; j < piece.length; j++) {
				merged.add(Byte.valueOf(piece[j]));
			}
		}
		byte[] result = new byte[merged.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (Byte) merged.get(i);
		}
		return result;
		
	}

	/**
	 * 生成分页信息。
	 * @throws UnsupportedEncodingException
	 * @throws DataFormatException 
	 */
	private PostRunnable paginateForward() throws UnsupportedEncodingException, DataFormatException {		
		previousTail = tail;
		paginatedLines = new Vector();
		PostRunnable start = endPos.copy();
		lineRanges = new Vector();
		String content = "";
		while (paginatedLines.size()<linesPerPage&&start.chapterIndex<chapter.pages.size()) {			
			byte[] record = readForward(start);
			try {
				content = new String(record, "unicode");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// 段尾换行符占的字节数
			int lineBreakBytes;
			if (content.indexOf("\r\n") != -1) {
				content = content.replaceAll("\r\n", "");
				lineBreakBytes = 4;
			} else if (content.indexOf("\n") != -1) {
				content = content.replaceAll("\n", "");
				lineBreakBytes = 2;
			} else {
				lineBreakBytes = 0;
			}
			if (content.indexOf("\u2029") != -1) {
				lineBreakBytes = 2;
				content = content.replace("\u2029", "");
			}
			if (content.length() == 0) {
				paginatedLines.add(content);
				lineRanges.add(new PostRunnable[]{new PostRunnable(this,start.chapterIndex,start.offset-record.length),new PostRunnable(this,start.chapterIndex,start.offset)});
			}
			int startOffset = start.offset-record.length;
			while (content.length() > 0) {
				int bt = paint.breakText(content, true, lineWidth, null);
				if (bt < content.length()) {
					String breakByte = null;
					for (int j = 0; j < 2; j++) {
						if (bt < content.length()) {
							breakByte = content.substring(bt, bt + 1);
						} else {
							break;
						}
						if (breakByte != null
								&& ("。.，,”\"？?！!：:、；;}】）)》>….—"
										.contains(breakByte) //一个都不能丢
										)) {
							bt += 1;
						} else {
							break;
						}
					}
				}
				String showText = content.substring(0, bt);
				int length = showText.getBytes("UTF-16BE").length;
				lineRanges.add(new PostRunnable[]{new PostRunnable(this,start.chapterIndex,startOffset),new PostRunnable(this,start.chapterIndex,startOffset+length)});
				startOffset +=length;
				paginatedLines.add(showText);
				content = content.substring(bt);
				if (paginatedLines.size() >= linesPerPage)
					break;
			}
				if (content.length() != 0) {					
					try {
						// 未显示的部分退回去，下一屏从这里开始
						int dose = lineBreakBytes + (content.getBytes("unicode").length - 2);
						if (start.offset - dose < 0) {
							start.chapterIndex -= 1;
							start.offset = 32768 + start.offset - dose;
						} else {
							start.offset -= dose;
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}								
		}
		tail = content;
		for(int i=0;i<tail.length();i++){
			char ch = tail.charAt(i);        
			if(ch=='，'||ch=='。'||ch=='：'||ch=='？'||ch=='！'){   
				//截取到第一个标点为止
			tail = tail.substring(0, i+1);     
				break;   
					 }
					}
		return start;

	}
	
	/**
	 * 向后翻页。注意回溯的时候，读取的内容是逆向的，因此又要对结果进行一次按段落的反向。
	 * 
	 * @throws DataFormatException
	 */
	private PostRunnable paginateBackward() throws DataFormatException {
		Vector paragraph = new Vector();
		String content = "";
		PostRunnable start = startPos.copy();
		while (paragraph.size() < linesPerPage && start.chapterIndex >= 0
				&& start.offset >= 0) {
			Vector lines = new Vector();
			byte[] pureBytes = readBackward(start);

			try {
				content = new String(pureBytes, "unicode");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			content = content.replaceAll("\r\n", "");
			content = content.replaceAll("\n", "");
			content = content.replaceAll("\u2029", "");

			if (content.length() == 0) {
				lines.add(content);
			}
			while (content.length() > 0) {
				int bt = paint.breakText(content, true, lineWidth, null);
				if (bt < content.length()) {
					// 捕捉可以放到下一行的标点内容，这段代码有可能导致显示范围超限，因为忽略了增加字间距而导致的stringWidth增宽
					String breakByte = null;
					for (int j = 0; j < 2; j++) {
						if (bt < content.length()) {
							breakByte = content.substring(bt, bt + 1);
						} else {
							break;
						}
						if (breakByte != null
								&& ("。.，,”\"？?！!：:、；;}】）)》>…—"
										.contains(breakByte))) {
							bt += 1;
						} else {
							break;
						}
					}
				}
				String showText = content.substring(0, bt);
				lines.add(showText);
				content = content.substring(bt);
			}
			paragraph.addAll(0, lines);
		}
		if (paragraph.size() > linesPerPage) {
			int excess = paragraph.size() - linesPerPage;
			for (int i = 0; i < excess; i++) {
				try {
					int lineByteLength = 0;
					int offset = start.offset;
					lineByteLength = ((String) (paragraph.get(0))).getBytes(
							"unicode").length;
					offset = offset + lineByteLength;
					if (offset - 2 >= contentBytes.length) {
						start.chapterIndex++;
						start.offset = (offset - 2) - 32768;
					} else {
						start.offset = offset - 2;
					}
					paragraph.remove(0);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return start;
	}

	private String tail = "";
	private Vector lineRanges = new Vector();
	private Vector backupLineRanges = new Vector();
	
	@Override
	public final boolean prevPage() throws UnsupportedEncodingException, DataFormatException {
		backupStartPos = startPos;
		backupEndPos = endPos;
		backupLines = pageLines;
		backupLineRanges = lineRanges;
		if (startPos.chapterIndex <= 0)
			startPos.chapterIndex = 0;
		if (startPos.offset <= 0)
			startPos.offset = 0;
		if (startPos.chapterIndex == 0 && startPos.offset == 0) {
			firstPage = true;
		} else {
			firstPage = false;
			pageLines = new Vector();
			startPos = paginateBackward();
			endPos = startPos.copy();
			endPos = paginateForward();
			pageLines = paginatedLines;
			lastPage = false;
		}
		return true;
	}

	@Override
	public final void release() {
	}

	@Override
	public final boolean nextPage() throws UnsupportedEncodingException, DataFormatException {
		backupStartPos = startPos;
		backupEndPos = endPos;
		backupLines = pageLines;
		backupLineRanges = lineRanges;
		pageLines = new Vector();
		startPos = endPos.copy();//上一屏的结尾 

		endPos = paginateForward();
		pageLines = paginatedLines;
		if (endPos.chapterIndex >= chapter.pages.size() - 1
				&& endPos.offset >= contentBytes.length) {
			lastPage = true;
		} else {
			lastPage = false;
			if(backupStartPos.offset>0)
				firstPage = false;
		}		
		return true;
	}

	@Override
	public final void drawPage(Canvas canvas) {
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);// 清空画布
		if (pageLines.size() == 0) {
			try {
				endPos = paginateForward();
				pageLines = paginatedLines;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (pageLines.size() > 0) {
			if (backgroundBitmap == null) {
				canvas.drawColor(backgroundColor);
			} else if (!backgroundBitmap.isRecycled() && !isScrollMode()) {
				canvas.drawBitmap(backgroundBitmap, 0, 0, null);
			}
			float _lineY = topOffset;
			for (Iterator it = pageLines.iterator(); it.hasNext();) {
				String row = (String) it.next();
				_lineY += textSize * lineSpacing;// 注意不是lineHeight

				if (charsetEnabled) {
					row = converter.convert(row);
				}
				// 行宽接近上限时拉开字间距，使行两端对齐
				if (lineWidth <= paint.measureText(row) + textSize) {
					float ratio = ((float) lineWidth - (float) paint
							.measureText(row)) / (float) (row.length() - 1);
					drawLine(row, _lineY,paint, ratio,canvas);
				} else {
					drawLine(row, _lineY, paint, 0,canvas);
				}
			}
		}
		if (!isScrollMode()) {
			drawOverlay(canvas);
		}

	}

	@Override
	public final void restoreProgress(int firstIndex, int secondIndex,
			int thirdIndex) {
		
		startPos.chapterIndex =  firstIndex;
		startPos.offset =secondIndex;
		endPos =startPos.copy();
	}

	@Override
	public final void jumpToChapter(int chapterIndex) {
		// 整点:32768 offset:32768*chapter.index+pos
		int offset = chapter.offsets[chapterIndex];
		int hour = 0;
		int remainder = 0;
		while (offset > remainder) {
			remainder += 32768;
			hour++;
		}
		int pieceOffset;
		if (remainder == 0) {
			pieceOffset = offset - remainder;
		} else {
			remainder -= 32768;
			pieceOffset = offset - remainder;
			hour--;
		}
		PostRunnable pos = new PostRunnable(this, hour, pieceOffset);
		startPos = pos.copy();
		endPos = pos.copy();
		try {
			nextPage();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void jumpToPosition(int firstIndex, int secondIndex,
			int thirdIndex) {
		PostRunnable pos = new PostRunnable(this, firstIndex, secondIndex);

		startPos = pos.copy();
		endPos = pos.copy();
		try {
			nextPage();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final int[] getChapterPosition() {
		return new int[] { startPos.chapterIndex, startPos.offset };
	}

	@Override
	public final String getFirstLineText() {
		return (String) pageLines.get(0);
	}

	@Override
	public final int getCurrentIndex() {
		int currentChapter = 0;
		if (chapter == null || chapter.offsets == null)
			return 0;
		int currentOffset = startPos.chapterIndex * 32768
				+ startPos.offset;
		for (int i = 0; i < chapter.offsets.length; i++) {
			if (currentOffset < chapter.offsets[i]) {
				currentChapter = i - 1;
				break;
			} else if (i == chapter.offsets.length - 1
					&& currentOffset >= chapter.offsets[i]) {
				currentChapter = i;
				break;
			}
		}
		return currentChapter;
	}

	@Override
	public final String getChapterName() {
		int index = getCurrentIndex();
		if (index >= 0 && index < chapter.chapterTitles.size())
			return (String) chapter.chapterTitles.get(index);
		else
			return null;
	}

	@Override
	public final void seekToProgress(float fraction) {
		if (fraction < 1) {
			int position = (int) (chapter.contentSize * fraction);
			int chapterIndex = Math.min(position / 32768, chapter.pages.size() - 1);
			int offset = position - chapterIndex * 32768;
			offset = (offset % 2 == 1) ? offset - 1 : offset;
			jumpToPosition(chapterIndex, offset, 0);
		}
	}

	@Override
	public final String[] getChapterTitles() {
		if (chapter == null || chapter.chapterTitles == null)
			return new String[0];
		String[] titles = new String[chapter.chapterTitles.size()];
		for (int i = 0; i < chapter.chapterTitles.size(); i++) {
			titles[i] = (String) chapter.chapterTitles.get(i);
		}
		return titles;
	}

	@Override
	public final float getProgress() {
		if (endPos == null||chapter==null)
			return 0;
		else {
		return (float) ((endPos.offset+ endPos.chapterIndex * 32768 * 1.0)
				/ chapter.contentSize);
		}
	}

	@Override
	public final String getPageText() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0;i<pageLines.size() ; i++){
			sb.append((String) pageLines.get(i));			
		}
		sb.append(tail);
		return sb.substring(previousTail.length());
		
	}

	@Override
	/**
	 * 回弹，恢复到备份的状态
	 */
	public final boolean restoreIfNear() {

		startPos = backupStartPos;
		endPos = backupEndPos;
		pageLines = backupLines;
		lineRanges = backupLineRanges;
		return false;
	}



	@Override
	public final float getOffset(float revalue, float scrolledY) {
		//返回差分结果		
		Vector<PostRunnable[]> ranges = new Vector<PostRunnable[]>();
		Vector pl = new Vector();
		float chajia;
		if(revalue<scrolledY){
			//上拉
			float countFk = -revalue-topOffset;		
			int oldStart;
			float f;
			if(countFk>0){
				oldStart = (int) ((countFk/lineHeight));
			}else{
				oldStart = 0;				
			}
			chajia =(-revalue)%lineHeight; //差分替补
			f = (viewHeight-scrolledY-topOffset);
			int PsEnd;
			if(f>0){
				PsEnd = (int) ((f/lineHeight));
			}else{
				PsEnd = 0;				
			}
			if(PsEnd>pageLines.size()-1)PsEnd = pageLines.size()-1;
			if(oldStart<0)oldStart = 0;
			if(PsEnd<0)PsEnd = 0;
			for(int i=oldStart;i<backupLines.size();i++){
				
				pl.add((String)backupLines.get(i));
				ranges.add((PostRunnable[]) backupLineRanges.get(i));
			}
			
			if(pl.size()+PsEnd>=linesPerPage)PsEnd = linesPerPage-pl.size()-1;
			for(int i=0;i<=PsEnd;i++){

				pl.add((String)pageLines.get(i));
				ranges.add((PostRunnable[]) lineRanges.get(i));
			}
			if(ranges.size()>0){
				startPos = ranges.get(0)[0];
				endPos = ranges.get(ranges.size()-1)[1];
			}
			pageLines = pl;
			lineRanges = ranges;
		}else if(revalue>scrolledY){
			//下拉
			
			float countFk = -scrolledY-topOffset;			
			int oldStart;
			float f;
			if(countFk>0){
				oldStart = (int) ((countFk/lineHeight));
			}else{
				oldStart = 0;				
			}
			chajia =(-scrolledY)%lineHeight; //差分替补
			f = (viewHeight-revalue-topOffset);
			int PsEnd;
			if(f>0){
				PsEnd = (int) ((f/lineHeight));
			}else{
				PsEnd = 0;				
			}
			if(PsEnd>backupLines.size()-1)PsEnd = backupLines.size()-1;
			if(oldStart<0)oldStart = 0;
			if(PsEnd<0)PsEnd = 0;
			for(int i=oldStart;i<pageLines.size();i++){
				
				pl.add((String)pageLines.get(i));
				ranges.add((PostRunnable[]) lineRanges.get(i));
			}
			
			if(pl.size()+PsEnd>=linesPerPage)PsEnd = linesPerPage-pl.size()-1;
			for(int i=0;i<=PsEnd;i++){				
				pl.add((String)backupLines.get(i));
				ranges.add((PostRunnable[]) backupLineRanges.get(i));
			}
			if(ranges.size()>0){
				startPos = ranges.get(0)[0];
				endPos = ranges.get(ranges.size()-1)[1];
			}
			pageLines = pl;
			lineRanges = ranges;
		}else{
			//没有拉动，恢复原状态
			restoreIfNear();
			return 0;
		}
		
				
		return chajia;
	}

}
