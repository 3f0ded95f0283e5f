/*
 * Caches a directory row's child views so BookDirectoryAdapter calls findViewById only when the
 * row is first inflated.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder
{
    TextView chapterNameView;
    TextView downloadStatusView;
    TextView updateTimeView;
    TextView groupView;
    LinearLayout itemLayout;
    CheckBox checkBox;
}
