package com.jaltelio.QDReader.ui.view;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BookViewHolder {
	RelativeLayout itemLayout;
	ImageView icon;
	ImageView bookListIcon;
	TextView newIcon;
	TextView bookName;
	TextView author;
	TextView latest;
	TextView bookFrom;
	TextView bookPercent;
	ProgressBar downloadProgress;
	CheckBox checkBox;
	RelativeLayout bookListButton;
	LinearLayout menu;
	TextView menuDownload;
	TextView menuInteraction;
	TextView menuBuy;
	TextView menuDelete;
	ImageButton menuMore;
	TextView addShelf;
	TextView bookInfo;
}
