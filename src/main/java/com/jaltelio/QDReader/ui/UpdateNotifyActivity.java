/*
 * Shows the current user's books with update notifications and lets the user cancel some of them.
 * Item taps go to UpdateNotifyItemClickListener, and one UpdateNotifyClickListener serves all four
 * buttons; both can reach the public selectedBooks list. confirmCancelSelected asks for
 * confirmation, and CancelUpdateDialogListener runs on OK. refreshNotifyList is a static hook that
 * reloads the list.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public class UpdateNotifyActivity extends BaseActivity {
	ArrayList notifyBooks;
	/**
	 * Starts empty in onCreate; confirmCancelSelected reads its size for both the check and the
	 * dialog text.
	 */
	public ArrayList selectedBooks;
	
	ListView listView;
	UpdateNotifyAdapter adapter;
	TextView emptyView;

	Button selectAllButton;
	Button cancelButton;
	Button backButton;

	TextView helpButton;

	boolean busy = false;
	boolean allSelected = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.updatenotify);

		listView = (ListView) findViewById(R.id.updatenotify_list);
		emptyView = (TextView) findViewById(R.id.txtEmpty);
		selectAllButton = (Button) findViewById(R.id.updatenotify_selectall);
		cancelButton = (Button) findViewById(R.id.updatenotify_cancel);
		backButton = (Button) findViewById(R.id.btnBack);
		helpButton = (TextView) findViewById(R.id.btnHelp);

		selectedBooks = new ArrayList();
		listView.setOnItemClickListener(new UpdateNotifyItemClickListener(this));
		
		OnClickListener oc = new UpdateNotifyClickListener(this);
		cancelButton.setOnClickListener(oc);
		selectAllButton.setOnClickListener(oc);
		backButton.setOnClickListener(oc);
		helpButton.setOnClickListener(oc);
		
		loadNotifyList();
	}
	
	/**
	 * A null or empty result shows the empty view instead of the list. Each reload creates and
	 * sets a new adapter.
	 */
	private void loadNotifyList()
	{
		notifyBooks = getDataStore().getUpdateNotifyBooks(application.getQdUserId());
		if(notifyBooks != null && notifyBooks.size() > 0)
		{
			adapter = new UpdateNotifyAdapter(this);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		else
		{
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	public final void confirmCancelSelected()
	{
		// With nothing selected only a toast is shown; the duration 0 is Toast.LENGTH_SHORT.
		if(selectedBooks.size() <= 0)
		{
			toastHelper.show(this, getResources().getString(R.string.qingxuanzeyaoquxiaodeshuji), 0);
		}
		else
		{
			// No dialog is shown while the activity is finishing, since it could not be attached
			// to a closing window.
			if(!this.isFinishing())
			{
				// The count is the current number of selected books; for example, three selections
				// give a message built with 3.
				String message = "是否取消选中的"+selectedBooks.size()+"本书";
				DialogInterface.OnClickListener okListener = new CancelUpdateDialogListener(this);
				// With a null listener, the negative button just dismisses the dialog.
				DialogInterface.OnClickListener cancelListener = null;

				if(!this.isFinishing())
				{
					new AlertDialog.Builder(this)
							.setTitle("提示")
							.setIcon(android.R.drawable.ic_dialog_info)
							.setMessage(message)
							.setPositiveButton(getResources().getString(R.string.queding), okListener)
							.setNegativeButton(getResources().getString(R.string.quxiao), cancelListener).show();
				}
			}
		}
	}

	static void refreshNotifyList(UpdateNotifyActivity activity)
	{
		activity.loadNotifyList();
	}
	
 }
