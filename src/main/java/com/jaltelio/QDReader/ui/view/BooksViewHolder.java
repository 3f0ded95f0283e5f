/*
 * Holds the row widgets that BooksViewAdapter looks up once when a list row is inflated, so
 * recycled rows can reach them through the view tag without new findViewById calls.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class BooksViewHolder {
    public TextView authorText;
    public CheckBox checkBox;
    public android.view.View listButton;
    public ImageView bookIcon;
    public ImageView listIcon;
    public TextView newIconText;
    public TextView nameText;
    public TextView latestText; //章节信息
    public TextView percentText; //百分比
    public ProgressBar progressBar;
}
