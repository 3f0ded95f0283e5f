/*
 * Tab content that shows a UserCenterView, refreshing it when created and again on each restart,
 * and passes successful activity results on to that view. Back is consumed and switches a
 * MainGroupActivity parent to its first tab.
 */
package com.jaltelio.QDReader.ui.GroupActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.v3.view.UserCenterView;

/**
 * 个人中心页
 * 
 */
public class UserCenterActivity extends BaseActivity {

	/**
	 * 视图创建
	 * 
	 * @param savedInstanceState
	 *            View状态，可能为空，为空不能使用
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		userCenterView = new UserCenterView(this);
		userCenterView.refreshContent();
		setContentView(userCenterView);
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onRestart() {
		super.onRestart();
		// Recreates the view if it is missing so the refreshContent call below has a target.
		if (userCenterView == null) {
			userCenterView = new UserCenterView(this);
		}
		userCenterView.refreshContent();
	}

	protected void onPause() {
		super.onPause();

	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 切换页
	 * 
	 * @param keyCode 按键，home／back／menu等
	 * @param event 落键事件相关信息
	 * @return true 完全处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getParent() != null && getParent() instanceof MainGroupActivity) {
				((MainGroupActivity) getParent())
						.switchTab(0);
			}
			return true;
		}
		return false;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are forwarded; other results stop here after the superclass has
		// seen them.
		if (resultCode == RESULT_OK) {
			if (userCenterView != null) {
				userCenterView.forwardActivityResult(requestCode, resultCode,
						data);
			}
		}
	}

	UserCenterView userCenterView;
}
