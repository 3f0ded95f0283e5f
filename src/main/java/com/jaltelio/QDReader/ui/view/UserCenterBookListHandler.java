package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;

final class UserCenterBookListHandler extends Handler {

	final BookStore_UserCenter_BookList owner;

	UserCenterBookListHandler(BookStore_UserCenter_BookList content) {
		owner = content;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.contentView.getChildAt(0).setVisibility(View.GONE);
			if (owner.headerText != null) {
				owner.headerText.setText("点击加载更多");
			}
			if (msg.arg1 != -1) {
				try {
					owner.books = (JSONArray) msg.obj;
					owner.contentView.getChildAt(1).setVisibility(View.VISIBLE);
					BookStore_UserCenter_BookList.refreshList(owner);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(owner.activity, "加载失败，请检查网络",
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}
}
