/*
 * Manages the category list in a drag-sortable list view, with an input for adding categories and
 * a confirmation dialog. The list lives in a static field that is loaded from the data store in
 * onCreate. Static accessors let the add, delete and dialog listener classes read or replace that
 * list and reach the adapter. showAlert relies on onCreate having run, because it builds its
 * dialog from the context field set there.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.jaltelio.QDReader.ui.widget.DragListView;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public class SortManagerActivity extends BaseActivity {

	private CategoryAdapter adapter = null;
	Context context;
	DragListView dragList = null;
    LayoutInflater inflater;
    EditText addSortEdit;
    String currentSort = null;
	Button backButton;
	Button addButton;
	int selectedIndex = 0;

	/**
	 * Static, so every instance and listener shares one list. Each onCreate replaces it with a
	 * fresh read from the data store.
	 */
	private static ArrayList sortList = null;

	View.OnClickListener clickListener = new SortDeleteClickListener(this);
	
    static ArrayList getSortList() {
		return sortList;
	}
	
	static CategoryAdapter getAdapter(SortManagerActivity sortmanageractivity) {
		return sortmanageractivity.adapter;
	}
	
	static void setSortList(ArrayList arraylist) {
		sortList = arraylist;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.sort_manager_activity);
		sortList = getDataStore().getCategoryList();
		context = this;
		dragList = (DragListView) this.findViewById(R.id.drag_list);
		addSortEdit = (EditText) this.findViewById(R.id.add_sort_edit);
		addButton = (Button) this.findViewById(R.id.btn_add_sort);
		backButton = (Button) this.findViewById(R.id.btnBack);
		adapter = new CategoryAdapter(this);
		dragList.setAdapter(adapter);
		addButton.setOnClickListener(new AddCategoryListener(this));
		backButton.setOnClickListener(new CloseActivityListener(this));
	}

	/**
	 * Shows text s in a confirmation dialog. The confirm button goes to DeleteCategoryListener and
	 * cancel goes to CancelDeleteListener. The context field must already be set, which happens in
	 * onCreate.
	 */
	public final void showAlert(String s) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(s);
		builder.setTitle("提示");
		builder.setIcon(android.R.drawable.ic_dialog_info).setMessage(s);
		builder.setPositiveButton("确认", new DeleteCategoryListener(this));
		builder.setNegativeButton("取消", new CancelDeleteListener(this));
		builder.show();
	}
}
