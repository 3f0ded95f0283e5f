/*
 * Shows the stored user accounts in a list. Each onResume calls loadUsers, which first saves the
 * current account's token. It then reloads the users into a fresh UserAdapter and labels the edit
 * button by editMode. goBack runs checkLogin before finishing.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public class UserActivity extends BaseActivity {
	ListView userListView;
	Button editButton;
	Button userButton;
	Button backButton;
	UserAdapter adapter;
	ArrayList users;
	boolean editMode;
	View.OnClickListener clickListener = new UserClickListener(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.user_activity);

		backButton = (Button) findViewById(R.id.btnBack);
		editButton = (Button) findViewById(R.id.btnEdit);
		userListView = (ListView) findViewById(R.id.user_listview);
		userButton = (Button) findViewById(R.id.user_btn);

		backButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);
		userButton.setOnClickListener(clickListener);
	}

	public final void loadUsers() {

		String cmUserTicket;
		try {
			// A failed read falls back to an empty token, which skips the save below.
			cmUserTicket = DataRequestHelper.getSettingOrDefault(getDataStore(),
					"SettingCmfuToken", "");
		} catch (Exception e) {
			e.printStackTrace();
			cmUserTicket = "";
		}

		// The current account is saved with its user id, raw user info and token only when both a
		// token and user info exist, so it appears in the list read next.
		if (cmUserTicket != null && cmUserTicket.length() > 0
				&& application.userInfo != null) {
			getDataStore().saveUserTokens(
					application.getQdUserId(), application.userInfo.rawData, cmUserTicket);
		}

		users = getDataStore().getUsers();
		adapter = new UserAdapter(this);
		userListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// editMode only picks the button label here: done while editing, edit otherwise.
		if (editMode) {
			editButton.setText("完成");
		} else {
			editButton.setText("编辑");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadUsers();
	}
	
	public final void goBack() {
		checkLogin();
		finish();
	}
}
