/*
 * Screen for choosing several shelf books at once, to delete them, move them to a category, or
 * send their ids and names back to the caller. The DisplayScreen extra picks which buttons are
 * shown and which book query fills bookList. selectedIndexes holds Integer positions into bookList
 * and is shared with the adapter and listeners that receive this activity. Each action method
 * first checks that something is selected and shows a toast if not, then either opens a dialog or
 * finishes with a result. onDestroy waits for the worker thread before the activity is torn down.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public class BatchBookActivity extends BaseActivity {
	ListView bookListView; 
	Button backButton; 
	Button selectAllButton; 
	Button updateButton; 
	Button deleteButton; 
	public ArrayList bookList; 
	public ArrayList selectedIndexes; 
	int displayScreen; 
	Thread worker; 
	/**
	 * Created with this activity so that the handler can act on it.
	 */
	Handler handler4 = new BatchBookHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, so this call has to come
		// first.
		getWindow().requestFeature(1);
		getWindow().setFlags(2048, 2048);
		setContentView(R.layout.batchbook);
		this.backButton = (Button) findViewById(R.id.btnBack);
		this.selectAllButton = (Button) findViewById(R.id.btnSelectAll);
		this.bookListView = (ListView) findViewById(R.id.lstBooklist);
		this.updateButton = (Button) findViewById(R.id.btnUpdate);
		this.deleteButton = (Button) findViewById(R.id.btnDelete);
		moveButton = (Button) findViewById(R.id.btnMove);
		
		Intent intent = this.getIntent();
		// A missing extra means 0. Screen 0 shows delete and update, hides move, and queries with
		// true; any other value shows delete and move, hides update, and queries with false.
		this.displayScreen = intent.getIntExtra("DisplayScreen", 0);
		
		this.backButton.setOnClickListener(new BatchBookCancelListener(this));
		this.selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		
		// The sort order comes from SettingSortField and defaults to most recently read first.
		String sortField = DataRequestHelper.getSettingOrDefault(getDataStore(), 
				"SettingSortField", 
				"LastReadTime desc");
		
		if (this.displayScreen == 0) {
			// 0 is VISIBLE and 8 is GONE.
			this.deleteButton.setVisibility(0);
			this.moveButton.setVisibility(8);
			this.updateButton.setVisibility(0);
			this.bookList = getDataStore().queryBooks( true, sortField, this.application.getQdUserId());
		}
		else {
			this.deleteButton.setVisibility(0);
			this.moveButton.setVisibility(0);
			this.updateButton.setVisibility(8);
			this.bookList = getDataStore().queryBooks( false, sortField, this.application.getQdUserId());
		}
		
		// Created after bookList and before the adapter and listeners that are given this
		// activity.
		this.selectedIndexes = new ArrayList();
		
		this.adapter = new BatchBookAdapter(this, this);
		this.bookListView.setAdapter(this.adapter);
		this.bookListView.setOnItemClickListener(new BatchItemClickListener(this));
		this.updateButton.setOnClickListener(new CancelListener(this));
		this.deleteButton.setOnClickListener(new BatchBookClickListener(this));
		this.moveButton.setOnClickListener(new BatchBookMoveListener(this));		
	}

	
	public final void confirmDelete() {
		if (this.selectedIndexes.size() <= 0) {
			// Nothing is selected, so only a toast is shown.
			toastHelper.show(this, this.getResources().getString(R.string.qingxuanzeyaoshanchudeshuji), 0);
		}
		else if (!this.isFinishing()) {
			LinearLayout layout = new LinearLayout(this);
			// 1 stacks the title above the checkbox.
			layout.setOrientation(1);
			layout.setPadding(10, 10, 10, 10);
			TextView title;
			title = new TextView(this);
			CheckBox AddCheckBox;
			title.setText("\u662f\u5426\u5220\u9664\u9009\u4e2d\u7684" + this.selectedIndexes.size() + "\u672c\u4e66");
			title.setTextSize(18.0F);
			layout.addView(title);
			
			AddCheckBox = new CheckBox( this);
			AddCheckBox.setText("\u540c\u65f6\u4ece\u7f51\u7ad9\u4e66\u67b6\u4e2d\u5220\u9664");
			layout.addView(AddCheckBox);
			
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("\u5220\u9664\u4e66\u7c4d");
			alert.setIcon(android.R.drawable.ic_dialog_info);
			// The listener gets the checkbox so it can read whether the box is ticked when the
			// delete is confirmed.
			DeleteConfirmListener listener = new DeleteConfirmListener(this, AddCheckBox);
			
			alert.setView(layout);
			alert.setPositiveButton("\u786e\u8ba4", listener);
			alert.setNegativeButton("\u53d6\u6d88", null);		
			alert.show();
		}
	}
	
	boolean dialogShown = false;
	boolean allSelected = false;
	AlertDialog.Builder moveDialogBuilder;
	BatchBookAdapter adapter;
	Button moveButton; 
	
	public final void showMoveDialog() {
		if( this.selectedIndexes.size() <= 0) {
			toastHelper.show(this, this.getResources().getString(R.string.qingxuanzeninyaoyidongdeshuji), 0);
		}
		else {
			ArrayList list = getDataStore().getCategories();
			String[] items = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				items[i] = ((GroupEntity)list.get(i)).name;
			}
			BatchBookDialogClickListener listener = new BatchBookDialogClickListener(this, list);
			// The builder is made once and reused, so later calls show the category names and
			// listener captured on the first call, with item 0 preselected.
			if (this.moveDialogBuilder == null) {
				if (this.isFinishing()) {
					return;
				}
				this.moveDialogBuilder = new AlertDialog.Builder(this).setTitle("\u8bf7\u9009\u62e9\u5206\u7c7b").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(items, 0, listener).setNegativeButton("\u53d6\u6d88", null);
			}
			this.moveDialogBuilder.show();
		}
	}
	
	public final void returnSelectedBooks() {
		if( this.selectedIndexes.size() <= 0)
			toastHelper.show(this, this.getResources().getString(R.string.qingxuanzeninyaogengxindeshuji), 0);
		else {
			// The arrays follow selection order: selectedIndexes [2, 0] gives ids[0] from bookList
			// entry 2 and ids[1] from entry 0.
			int[] ids = new int[this.selectedIndexes.size()];
			String[] names = new String[this.selectedIndexes.size()];
			
			for (int i = 0; i < this.selectedIndexes.size(); i++) {
				BookRecord record = (BookRecord) this.bookList.get((Integer)this.selectedIndexes.get(i));
				ids[i] = record.qdBookId;
				names[i] = record.bookName;
			}
			Intent intent = new Intent();
			intent.putExtra("QDBookIdArray", ids);
			intent.putExtra("QDBookNameArray", names);
			// -1 is RESULT_OK, so the caller receives both arrays.
			this.setResult( -1, intent);
			
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// join blocks the main thread until the worker thread ends.
		if (this.worker != null && this.worker.isAlive()) {
			try {
				this.worker.join();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
}
