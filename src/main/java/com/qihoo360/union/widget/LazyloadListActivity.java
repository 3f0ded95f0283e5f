package com.qihoo360.union.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.LazyAdapter;
import unnamed.Loadable;

public abstract class LazyloadListActivity extends Activity implements Loadable,
		View.OnClickListener {

	/**
	 * 分页
	 */
	protected int getPageSize() {
		return 20;
	}
	
	/**
	 * 总数
	 */
	protected int getTotalCount() {
		return 0;
	}
	
	public abstract void loadData();
	
	@Override
	public boolean isDone() {
		return loadedCount >= getTotalCount();
	}

	@Override
	public boolean isCancelled() {
		return canLoad;
	}

	@Override
	public void cancel() {
		if (canLoad) {
			canLoad = false;
			loadData();
		}
	}

	private int loadedCount = 0;

	private int pageSize;
	private int threshold = 19;
	private boolean canLoad = true;
	private FrameLayout footerView;
	protected ListView listView;
	private ProgressBar progressBar;
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (initFromBundle(savedInstanceState)) {
			pageSize = getPageSize();
			setupList();
		}
	}

	public abstract boolean initFromBundle(final Bundle savedInstanceState);

	public abstract LazyAdapter createAdapter();
	
	protected void onAdapterReady() {
	}
	
	private void setupList() {

		LazyAdapter adapter = createAdapter();
		adapter.setLoadable(this);

		onAdapterReady();

		listView.addFooterView(createFooter(), null, false);
		listView.setAdapter(adapter);
	}

	private View createFooter() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		footerView = (FrameLayout) inflater.inflate(
				getResources().getIdentifier("qihoo_loading", "layout", getPackageName()), listView,
				false);

		progressBar = (ProgressBar) footerView.findViewById(
				getResources().getIdentifier("qihoo_progressbar", "id", getPackageName()));
		progressBar.setVisibility(View.VISIBLE);

		emptyView = (TextView) footerView.findViewById(
				getResources().getIdentifier("qihoo_no_data", "id", getPackageName()));
		emptyView.setOnClickListener(this);
		emptyView.setVisibility(View.GONE);
		return footerView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getResources().getIdentifier("qihoo_no_data", "id", getPackageName())) {
			progressBar.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			cancel();
		}
	}
}
