package com.jaltelio.QDReader.ui.widget.RefreshListView;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class RefreshHeaderView extends LinearLayout {
	public static final int STATE_PULL = 0;
	public static final int STATE_RELEASE = 1;
	public static final int STATE_REFRESHING = 2;

	public HeaderStateListener stateListener;
	private final RefreshableListView listView;
	private final int refreshHeight;
	private int headerHeight;
	private int state = -1;

	public RefreshHeaderView(Context context, RefreshableListView listView) {
		super(context);
		this.listView = listView;
		setOrientation(VERTICAL);
		setGravity(Gravity.BOTTOM);
		this.refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density + .5f);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
	}

	// A list measures a header of height 0 by its content: hold it to the pulled height, so it is hidden at rest.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.headerHeight, MeasureSpec.EXACTLY));
	}

	public final void setHeight(int height) {
		applyHeight(height);
		updateState(this.headerHeight >= this.refreshHeight ? STATE_RELEASE : STATE_PULL);
	}

	private void applyHeight(int height) {
		this.headerHeight = height < 0 ? 0 : height;
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null) {
			params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.headerHeight);
		}
		params.height = this.headerHeight;
		setLayoutParams(params);
	}

	private void updateState(int newState) {
		if (newState != this.state) {
			this.state = newState;
			if (this.stateListener != null) {
				this.stateListener.onStateChanged(this, newState);
			}
		}
	}

	public final boolean isRefreshable() {
		return this.headerHeight >= this.refreshHeight;
	}

	public final void reset() {
		setHeight(this.refreshHeight);
	}

	public final void collapse() {
		applyHeight(0);
		updateState(STATE_PULL);
		this.listView.setState(0);
	}

	public final void setRefreshTask(RefreshTask task) {
		applyHeight(this.refreshHeight);
		updateState(STATE_REFRESHING);
		new Thread(task).start();
	}
}
