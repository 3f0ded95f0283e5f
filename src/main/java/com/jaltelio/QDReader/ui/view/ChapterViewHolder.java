/*
 * Caches a chapter row's child views so a recycled row can be rebound without looking them up
 * again.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ChapterViewHolder {
	TextView chapterName;

	TextView downloadStatus;
	TextView sectionText;
	TextView updateTime;

	LinearLayout itemLayout;

	CheckBox checkBox;
}
