/*
 * Holds no logic of its own. Every widget field is public and left unset by the constructor, which
 * stores only the owning MyGameViewManage.
 */
package com.jaltelio.QDReader.GameTwo;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/*
 * 缓存我的游戏列表项中的控件引用
 */
public final class MyGameViewHolder
{
	final MyGameViewManage viewManage;
	public Button actionButton;
	public ImageView arrowImg;
	public RelativeLayout contentLayout;
	public TextView deleteFileView;
	public TextView uninstallView;
	public TextView statusText;
	public ImageView iconImg;
	public TextView markText;
	public TextView typeText;
	public TextView timeText;
	/**
	 * The more-actions bar that MyGameMoreClickListener checks with isShown and slides.
	 */
	public LinearLayout moreLayout;
	public TextView updateButton;
	public RelativeLayout triangleLayout;
	public TextView titleText;
	public MyGameViewHolder(MyGameViewManage mng) {
		super();
		viewManage = mng;
	}

}
