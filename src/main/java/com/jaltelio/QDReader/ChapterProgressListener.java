package com.jaltelio.QDReader;

/**
 * 检索章节的进度回调
 *
 */
public interface ChapterProgressListener {

	/**
	 * 刷新进度
	 * @param sTitle 新的章节名称
	 * @param iPercent 百分比
	 */
	public void onProgress(String sTitle, int iPercent);
}
