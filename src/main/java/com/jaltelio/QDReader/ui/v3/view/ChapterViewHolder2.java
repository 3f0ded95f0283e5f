/*
 * Holds the child views of one chapter list row so a reused row is refilled without looking them
 * up again.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ChapterViewHolder2 {
	TextView chapterName;
	TextView downloadStatus;
	TextView updateTime;
	TextView groupTitle;
	LinearLayout itemLayout;
	CheckBox checkBox;
}
