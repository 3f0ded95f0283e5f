package com.jaltelio.QDReader.ui.widget;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.GroupActivity.UserCenterActivity;
import com.jaltelio.QDReader.ui.woa.LoginPopupwindowActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public class CustomActiveCodeMgrDialog extends BaseActivity implements View.OnClickListener {
	public int status = -1;
	VoteLogLoader activeCodeManager;
	boolean errorShown = false;
	boolean hasException = false;
	ProgressDialog progressDialog;
	TextView title;
	TextView content;
	TextView exceptionNoticeText;
	TextView otherNoticeText;
	LinearLayout buttonsLayout;
	TextView okButton;
	TextView cancelButton;
	EditText activeCodeInput;
	String errorMessage;
	JSONObject result;
	Handler handler = new ActiveCodeHandler(this);

	static void refreshView(CustomActiveCodeMgrDialog dialog) {
		dialog.updateView();
	}

	private void updateView() {
		if (status == 0) {
			// 未登录
			title.setVisibility(View.VISIBLE);
			content.setVisibility(View.VISIBLE);
			otherNoticeText.setVisibility(View.VISIBLE);
			exceptionNoticeText.setVisibility(View.GONE);
			activeCodeInput.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.VISIBLE);
			okButton.setText("立刻登录");
			cancelButton.setText("稍后再说");
			title.setText("请登录后输入激活码\r\n立即兑换300起点币");
			content.setText("“M赏专区”专属活动，请访问中国移动MM市场\n“M赏专区”了解如何获得激活码。");
		} else if (status == 1) {
			// 输入激活码状态
			title.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
			otherNoticeText.setVisibility(View.VISIBLE);
			activeCodeInput.setVisibility(View.VISIBLE);
			buttonsLayout.setVisibility(View.VISIBLE);
			title.setText("请输入激活码\r\n立即兑换300起点币");
			if (!hasException) {
				exceptionNoticeText.setVisibility(View.GONE);
			} else if (hasException && !errorShown) {
				exceptionNoticeText.setVisibility(View.VISIBLE);
				exceptionNoticeText.setText(errorMessage);
			}
			okButton.setText("确定");
			cancelButton.setText("取消");
		} else if (status == 2) {
			// 获取成功
			title.setVisibility(View.VISIBLE);
			content.setVisibility(View.VISIBLE);
			otherNoticeText.setVisibility(View.GONE);
			exceptionNoticeText.setVisibility(View.GONE);
			activeCodeInput.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.GONE);
			cancelButton.setText("我知道了");
			if (result != null) {
				title.setText("恭喜获得300起点币");
				content.setText(result.optString("Message"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok_btn) {
			if (status == 0) {
				// 登录用户
				Intent intent = new Intent(this, LoginPopupwindowActivity.class);
				startActivityForResult(intent, 0);
			} else if (status == 1) {
				// 验证激活码
				if (activeCodeManager == null)
					activeCodeManager = new VoteLogLoader(CustomActiveCodeMgrDialog.this);
				progressDialog = ProgressDialog.show(this, "", "正在验证激活码...\n" + getRandomMingju(), true, true);
				String activeCode = activeCodeInput.getText().toString().trim();
				FetchActiveCodeTask task = new FetchActiveCodeTask(CustomActiveCodeMgrDialog.this, activeCode);
				runInBackground(task);
			}
		} else if (v.getId() == R.id.cancel_btn) {
			if (status == 0 || status == 1) {
				finish();
			} else if (status == 2) {
				Intent intent = new Intent(this, UserCenterActivity.class);
				intent.putExtra("SuccessGetQiDianCoin", "1");
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.custom_activecodemgr_dialog);
		status = getIntent().getIntExtra("DIALOG_STATUS", -1);
		title = ((TextView) findViewById(R.id.title));
		content = ((TextView) findViewById(R.id.content));
		exceptionNoticeText = ((TextView) findViewById(R.id.exception_notice_txt));
		otherNoticeText = ((TextView) findViewById(R.id.other_notice_txt));
		activeCodeInput = ((EditText) findViewById(R.id.active_code_input_edit));
		buttonsLayout = ((LinearLayout) findViewById(R.id.btns_layout));

		okButton = (TextView) findViewById(R.id.ok_btn);
		cancelButton = (TextView) findViewById(R.id.cancel_btn);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		updateView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// 去登录，且登录成功
			status = 1;
			updateView();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateView();
	}

}
