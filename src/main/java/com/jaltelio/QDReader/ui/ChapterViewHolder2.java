/*
 * Plain holder for the views of one chapter list row, with no behavior of its own.
 */
package com.jaltelio.QDReader.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ChapterViewHolder2
{
	TextView chapterName;  
    TextView downloadState;  
    TextView updateTime;  
    LinearLayout itemLayout;
    TextView groupHeader;

}
