/*
 * Lists the bookshelf categories (GroupEntity) and lets the user add, rename and delete them. The
 * screen has a normal mode and an edit mode: btnEdit turns edit mode on, and btnSend or back turns
 * it off. Static helpers let other package classes read the inflater and edit mode and report the
 * category being edited, its name view and a dirty flag. Saving checks every name before writing
 * any, then reloads. All loading goes through loadCategories, which returns at once and leaves the
 * work to a BookShelfLoader passed to runInBackground.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BookShelfManager extends BaseActivity implements
		OnClickListener, OnItemClickListener
{
	BookShelfCategoryAdapter adapter;
	PullToRefreshListView shelfListView;
	private LayoutInflater inflater;
	/**
	 * Holds only the category most recently passed to saveCategory; on save, only its name is
	 * copied from categoryNameView.
	 */
	private GroupEntity currentCategory;
	private boolean editMode = false;
	private EditText categoryEditText;
	private TextView categoryNameView;
	ArrayList categories;
	BookShelfManager self;
	Handler handler = new BookShelfHandler(this);
	private boolean dirty;
	private HashMap itemMap = new HashMap();

	static LayoutInflater getInflater(BookShelfManager manager)
	{
		return manager.inflater;
	}

	static boolean isEditMode(BookShelfManager manager)
	{
		return manager.editMode;
	}

	static void saveCategory(BookShelfManager manager, GroupEntity category)
	{
		manager.currentCategory = category;
	}

	static void setCategoryNameView(BookShelfManager manager, TextView view)
	{
		manager.categoryNameView = view;
	}

	static void setDirty(BookShelfManager manager, boolean dirty)
	{
		manager.dirty = dirty;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		self = this;
		setContentView(R.layout.bookshelf_manager);
		shelfListView = (PullToRefreshListView) findViewById(R.id.bookshelf_list);
		inflater = LayoutInflater.from(this);
		categoryEditText = (EditText) findViewById(R.id.bookshelf_shelf_add_text);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnSend).setOnClickListener(this);
		findViewById(R.id.btnEdit).setOnClickListener(this);
		findViewById(R.id.bookshelf_shelf_add).setOnClickListener(this);
		shelfListView.setOnItemClickListener(this);
		loadCategories();
	}

	@Override
	public void onClick(View view)
	{
		GroupEntity category;
		switch (view.getId())
		{
		case R.id.btnBack:
			// Leaving edit mode by back keeps no unsaved changes: it reloads from the store
			// instead of closing.
			if (editMode)
			{
				editMode = false;
				findViewById(R.id.btnSend).setVisibility(View.GONE);
				findViewById(R.id.btnEdit).setVisibility(View.VISIBLE);
				loadCategories();
			}
			else
			{
				finish();
			}
			break;
		case R.id.btnSend:
			if(currentCategory!=null)
			{
				// Other categories keep whatever name they already hold in memory; only the
				// current one is read from the view.
				if(categoryNameView!=null)
				currentCategory.name = categoryNameView.getText().toString().trim();
			}

			// Every name is checked before any write, so one bad name aborts the save with nothing
			// stored. For example, "   " trims to length 0 and is refused, and an 11-character
			// name is refused as too long.
			for (Iterator iterator = categories.iterator(); iterator
					.hasNext();)
			{
				category = (GroupEntity) iterator.next();
				if (category.name.trim().length() == 0)
				{
					toastHelper.show(self, "分类名不能为空", 0);
					return;
				}
				else if(category.name.trim().length() >10)
				{
					toastHelper.show(self, "分类名过长,请重新输入", 0);
					return;
				}
			}
			
			for(Iterator iterator = categories.iterator(); iterator.hasNext();)
			{
				category = (GroupEntity) iterator.next();
				// Every category is written back, changed or not.
				getDataStore().updateCategory(category);
			}
			
			editMode = false;
			findViewById(R.id.btnSend).setVisibility(View.GONE);
			findViewById(R.id.btnEdit).setVisibility(View.VISIBLE);
			loadCategories();
			break;
		case R.id.btnEdit:
			editMode = true;
			findViewById(R.id.btnSend).setVisibility(View.VISIBLE);
			findViewById(R.id.btnEdit).setVisibility(View.GONE);
			// Only redraws the existing rows in edit mode; nothing is reloaded.
			adapter.notifyDataSetChanged();
			break;
		case R.id.bookshelf_shelf_add:
			boolean isRefresh = false;
			// 添加分类
			if (categoryEditText.getText().toString().trim().length() == 0)
			{
				toastHelper.show(this, "请输入分类名", 0);
			}
			else
			{
				if(categoryEditText.getText().toString().trim().length()>10)
				{
					toastHelper.show(this, "分类名过长,请重新输入", 0);
				}
				else
				{
					isRefresh = true;
				category = new GroupEntity();
				category.createTime = System.currentTimeMillis();
				category.name = categoryEditText.getText().toString();
				getDataStore().addCategory(category);
				loadCategories();
				toastHelper.show(this, "已添加", 0);
				categoryEditText.setText("");
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(categoryEditText.getWindowToken(), 0);
				}
			}
			// isRefresh is true only after a successful add. The current adapter is redrawn while
			// the reload started above runs through runInBackground.
			if(isRefresh)
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{

	

	}

	public final void deleteCategory(GroupEntity category)
	{
		if (isFinishing())
			return;
		// A category whose sortIndex is above 0 cannot be deleted; a toast explains why and no
		// dialog opens.
		if(category.sortIndex>0)
		{
			toastHelper.show(self, "该分类下存在图书，无法删除", 0);
		}
		else
		{
		String message = "真的要删除分类“" + category.name + "”吗？";
		// The confirm button's ShelfDeleteListener receives the category to delete.
		DialogInterface.OnClickListener onClickListener = new ShelfDeleteListener(
				this, category);

		if (!isFinishing())
			new AlertDialog.Builder(self).setTitle("删除当前分类")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage(message).setPositiveButton("确认", onClickListener)
					.setNegativeButton("取消", null).show();
		}
			
			
		
		
	}

	

	/**
	 * Back is handled like btnBack: it leaves edit mode by reloading, or else closes. Returning
	 * true consumes the key; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (editMode)
			{
				editMode = false;
				findViewById(R.id.btnSend).setVisibility(View.GONE);
				findViewById(R.id.btnEdit).setVisibility(View.VISIBLE);
				loadCategories();
			}
			else
			{
				finish();
			}
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);

		}
		return ret;
	}

	public final void loadCategories()
	{
		runInBackground(new BookShelfLoader(this));
	}
}
