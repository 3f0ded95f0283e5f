package com.jaltelio.QDReader.ui.v3.view;

import android.gesture.GestureOverlayView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaltelio.QDReader.ui.v3.TextReadActivity;

/**
 * Root layout of the reader: the page (inside its gesture overlay) with the
 * directory panels that slide over it.
 */
public final class ReaderLayout extends FrameLayout {
	private final TextReadActivity activity;
	private int panelWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private View chapterMenu;
	private View popupView;

	public ReaderLayout(TextReadActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * On a wide screen the panels keep a phone width.
	 */
	public final void adjustForHd() {
		panelWidth = activity.dpToPx(390.0f);
	}

	public final void addGestureOverlay(GestureOverlayView overlay) {
		addView(overlay, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Directory of an online book, shown by refreshLayout().
	 */
	public final void setChapterMenu(View menu) {
		chapterMenu = menu;
		addPanel(menu);
	}

	/**
	 * Directory and bookmarks of a local book, shown by refreshLayout().
	 */
	public final void addPopupView(View view) {
		popupView = view;
		addPanel(view);
	}

	private void addPanel(View panel) {
		if (panel.getParent() == null) {
			addView(panel, new FrameLayout.LayoutParams(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		}
		panel.setVisibility(View.GONE);
	}

	/**
	 * Shows the directory panel of the book.
	 */
	public final void refreshLayout() {
		View panel = popupView != null ? popupView : chapterMenu;
		if (panel != null) {
			panel.setVisibility(View.VISIBLE);
			panel.bringToFront();
		}
		requestLayout();
		invalidate();
	}

	public final boolean isMenuShowing() {
		return isShowing(chapterMenu) || isShowing(popupView);
	}

	public final boolean isPopupShowing() {
		return isShowing(popupView);
	}

	private static boolean isShowing(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	/**
	 * Hides the panels; true when one was showing.
	 */
	public final boolean hideAllPanels() {
		boolean shown = isMenuShowing();
		if (chapterMenu != null) {
			chapterMenu.setVisibility(View.GONE);
		}
		if (popupView != null) {
			popupView.setVisibility(View.GONE);
		}
		return shown;
	}
}
