package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class QDSlidingPaneLayout extends SlidingPaneLayout {
	static final PaneCallback IMPL = new PaneCallback() {
		@Override
		public void onChildUpdate(QDSlidingPaneLayout pane, View view) {
			ViewCompat.postInvalidateOnAnimation(pane, view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		}
	};

	private final ArrayList postedRunnables = new ArrayList();
	private PopupDismissListener drawerListener;
	private PanelSlideListener panelListener;
	private boolean locked;

	public QDSlidingPaneLayout(Context context) {
		this(context, null);
	}

	public QDSlidingPaneLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QDSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewCompat.setAccessibilityDelegate(this, new PaneAccessibilityDelegate(this));
		setPanelSlideListener(new PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				if (ViewCompat.getLayerType(panel) != ViewCompat.LAYER_TYPE_HARDWARE) {
					ViewCompat.setLayerType(panel, ViewCompat.LAYER_TYPE_HARDWARE, null);
				}
				if (panelListener != null) {
					panelListener.onPanelSlide(panel, slideOffset);
				}
			}

			@Override
			public void onPanelOpened(View panel) {
				resetLayer(panel);
				if (panelListener != null) {
					panelListener.onPanelOpened(panel);
				}
			}

			@Override
			public void onPanelClosed(View panel) {
				resetLayer(panel);
				if (panelListener != null) {
					panelListener.onPanelClosed(panel);
				}
				notifyDrawerClosed();
			}
		});
	}

	static ArrayList getPostedRunnables(QDSlidingPaneLayout pane) {
		return pane.postedRunnables;
	}

	static void notifyChildUpdate(QDSlidingPaneLayout pane, View child) {
		IMPL.onChildUpdate(pane, child);
	}

	private void resetLayer(View panel) {
		if (ViewCompat.getLayerType(panel) != ViewCompat.LAYER_TYPE_NONE) {
			LayerResetTask task = new LayerResetTask(this, panel);
			postedRunnables.add(task);
			ViewCompat.postOnAnimation(this, task);
		}
	}

	private void notifyDrawerClosed() {
		if (drawerListener != null) {
			drawerListener.onDismiss();
		}
	}

	final boolean isIgnoredView(View view) {
		return isSlideable() && !isOpen() && indexOfChild(view) == 0;
	}

	public final void setupDrawer() {
		setSliderFadeColor(Color.TRANSPARENT);
	}

	public final void setupContent() {
		setCoveredFadeColor(Color.TRANSPARENT);
	}

	public final void setDrawerListener(PopupDismissListener listener) {
		this.drawerListener = listener;
	}

	public final void setOnPanelListener(PanelSlideListener listener) {
		this.panelListener = listener;
	}

	public final boolean isDrawerOpen() {
		return isSlideable() && isOpen();
	}

	public final void closeDrawer() {
		if (isDrawerOpen()) {
			closePane();
		} else {
			notifyDrawerClosed();
		}
	}

	public final boolean isShowing() {
		return isDrawerOpen();
	}

	public final void show() {
		openPane();
	}

	public final void hide() {
		closeDrawer();
	}

	public final void lockDrawer() {
		this.locked = true;
	}

	public final void resetDrawer() {
		this.locked = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !locked && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !locked && super.onTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		for (int i = postedRunnables.size() - 1; i >= 0; i--) {
			((Runnable) postedRunnables.get(i)).run();
		}
		postedRunnables.clear();
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.locked = this.locked;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		this.locked = saved.locked;
	}

	static class SavedState extends AbsSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		boolean locked;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, byte unused) {
			super(in, QDSlidingPaneLayout.class.getClassLoader());
			this.locked = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(this.locked ? 1 : 0);
		}
	}
}
