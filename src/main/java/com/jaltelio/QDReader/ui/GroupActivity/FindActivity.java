/*
 * Tab content that shows a FindView built with the parent activity as its context, reloads its
 * data on every resume, and turns the back key into a switch to MainGroupActivity's first tab.
 */
package com.jaltelio.QDReader.ui.GroupActivity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.v3.view.FindView;

/**
 * 发现页
 * 
 */
public class FindActivity extends BaseActivity
{

	/**
	 * 视图创建
	 * 
	 * @param savedInstanceState
	 *            View状态，可能为空，为空不能使用
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The view is built on getParent(), not on this activity.
		findView = new FindView(getParent());
		setContentView(findView);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (findView != null)
		{
			findView.loadData();
		}
	}

	/**
	 * 切换页
	 * 
	 * @param keyCode
	 *            按键，home／back／menu等
	 * @param event
	 *            落键事件相关信息
	 * @return true 完全处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is always consumed, even without a MainGroupActivity parent.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (getParent() != null && getParent() instanceof MainGroupActivity)
			{
				((MainGroupActivity) getParent()).switchTab(0);
			}
			return true;
		}
		return false;
	}

	FindView findView;
}
