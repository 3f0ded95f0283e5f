/*
 * Caches the three TextViews of one chapter row: name, download status and update time.
 */
package com.jaltelio.QDReader.ui;

import android.widget.TextView;

final class ChapterViewHolder {
	TextView chapterNameView;
	TextView downloadStatusView;
	TextView updateTimeView;
}
