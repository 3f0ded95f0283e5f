/*
 * Holds a volume row's views and is stored as the row's tag, so UnitExpandableAdapter finds them
 * again when it reuses the row.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

// 分卷节点视图的缓存，包含：卷名、选择框、简介、状态、箭头
final class UnitViewHolder {
	public TextView nameText;
	public CheckBox selectBox;
	public TextView infoText;
	public TextView statusText;
	public ImageView arrowImage;
}
