/*
 * Manages the popup windows a reader screen shows over an anchor view: a menu panel, a
 * line-spacing panel and a bottom popup built around a ReadContainerView. Each show method first
 * calls dismissAll, then builds or reuses its content, records the window in popupList and shows
 * it at the bottom of the anchor. Any exception thrown while showing is swallowed. The anchor must
 * be set and laid out before a show call, because its width and height size every window. Several
 * public methods only forward to these.
 */
package com.jaltelio.QDReader.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.reader.CancelListener;
import com.jaltelio.QDReader.ui.reader.ReaderMenuLayout;
import com.jaltelio.QDReader.ui.v3.view.ReadContainerView;
import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public final class ChapterPopupManager {
    /**
     * Top of the visible display frame, added to each popup's height; only refreshed for a
     * MainGroupActivity, otherwise it keeps its last value, 0 at first.
     */
    public int statusBarHeight;
    Activity activity;
    View anchorView;
    /**
     * Windows added since the last dismissAll; entries are cast back to PopupWindow when
     * dismissed.
     */
    ArrayList popupList;

    public ChapterPopupManager(Activity activity, View view) {
        this.popupList = new ArrayList();
        this.activity = activity;
        this.anchorView = view;
    }

    /**
     * Sizes the window to the anchor plus statusBarHeight: a 1080x1920 anchor with a frame top of
     * 72 gives 1080x1992. Touches on the window go first to OutsideTouchListener, and
     * outsideTouchable is false.
     */
    private PopupWindow createPopup(View view) {
        if (this.activity instanceof MainGroupActivity) {
            Rect rect = new Rect();
            this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            this.statusBarHeight = rect.top;
        }
        PopupWindow popupWindow = new PopupWindow(view, this.anchorView.getWidth(), this.anchorView.getHeight() + this.statusBarHeight);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchInterceptor(new OutsideTouchListener(this, view, popupWindow));
        this.popupList.add(popupWindow);
        return popupWindow;
    }

    public final void show() {
        showMenuPopup();
    }

    /**
     * menuPopupWindow still points at the last menu after it is dismissed, so isShowing decides
     * between closing and reopening.
     */
    public final void toggleOptions() {
        if (this.menuPopupWindow != null && this.menuPopupWindow.isShowing()) {
            dismissAll();
        } else {
            showMenuPopup();
        }
    }

    public final void openMore() {
        showMenuPopup();
    }

    public final void hidePopup() {
        dismissAll();
    }

    public final void attachPageView(View view) {
        setAnchorView(view);
    }

    public final void setAnchorView(View view) {
        this.anchorView = view;
    }

    /**
     * Only tracked windows that are still showing are dismissed; clearing the list keeps
     * already-closed windows from being touched again.
     */
    public final void dismissAll() {
        PopupWindow popupWindow;
        for (int i = 0; i < this.popupList.size(); i++) {
            popupWindow = (PopupWindow) this.popupList.get(i);
            if (popupWindow != null && popupWindow.isShowing()) {
                DialogUtil.dismissPopup(popupWindow);
            }
        }
        this.popupList.clear();
    }

    public final void showBottomPopup(ReadContainerView readContainerView) {
        dismissAll();
        if (!this.activity.isFinishing()) {
            // The content and popup are built once and reused, so the readContainerView argument
            // only matters on the first call or after either field is null.
            if (this.cancelPopup == null || this.readerMenuHelper == null) {
                this.readerMenuHelper = new ReaderMenuLayout(this.activity, readContainerView);
                this.cancelPopup = new CancelListener(this.readerMenuHelper, this.anchorView.getWidth(), this.anchorView.getHeight());
                this.readerMenuHelper.setCancelListener(this.cancelPopup);
            }
            this.cancelPopup.setFocusable(true);
            this.popupList.add(this.cancelPopup);
            try {
                // 80 is Gravity.BOTTOM; if showing fails, the window stays in popupList unshown.
                this.cancelPopup.showAtLocation(this.anchorView, 80, 0, 0);
                this.cancelPopup.update();
            } catch (Exception exception) {
            }
        }
    }

    public final void showMenuPopup() {
        dismissAll();
        if (!this.activity.isFinishing()) {
            // 2048 = FLAG_FORCE_NOT_FULLSCREEN
            this.activity.getWindow().setFlags(2048, 2048);
            // The content view is kept while a menu window exists, but createPopup still wraps it
            // in a new PopupWindow on every call.
            if (this.loginRunnable == null || this.menuPopupWindow == null) {
                this.loginRunnable = new LoginRunnable(this.activity);
            }
            this.menuPopupWindow = createPopup(this.loginRunnable);
            this.menuPopupWindow.setOnDismissListener(new AnimationDismissListener(this));
            this.menuPopupWindow.setAnimationStyle(R.style.PopupAnimationMove);
            try {
                // 81 is Gravity.BOTTOM combined with CENTER_HORIZONTAL.
                this.menuPopupWindow.showAtLocation(this.anchorView, 81, 0, 0);
                this.menuPopupWindow.update();
            } catch (Exception exception) {
            }
        }
    }

    public final void showSpacingPopup(float f) {
        dismissAll();
        if (!this.activity.isFinishing()) {
            // 2048 = FLAG_FORCE_NOT_FULLSCREEN
            this.activity.getWindow().setFlags(2048, 2048);
            if (this.settingsPopupWindow == null || this.textSpacingPanel == null) {
                this.textSpacingPanel = new LineSpacingPanel(this.activity);
            }
            this.settingsPopupWindow = createPopup(this.textSpacingPanel);
            this.settingsPopupWindow.setOnDismissListener(new PopupDismissListener(this));
            // Set after the window is built and before it is shown, so the panel opens at the
            // given value.
            this.textSpacingPanel.setPercent(f);
            this.settingsPopupWindow.setAnimationStyle(R.style.PopupAnimationMove);
            try {
                this.settingsPopupWindow.showAtLocation(this.anchorView, 81, 0, 0);
                this.settingsPopupWindow.update();
            } catch (Exception exception) {
            }
        }
    }

    public CancelListener cancelPopup;
    LoginRunnable loginRunnable;
    PopupWindow menuPopupWindow;
    public ReaderMenuLayout readerMenuHelper;
    LineSpacingPanel textSpacingPanel;
    PopupWindow settingsPopupWindow;

    /** Page bitmaps of the reader the menu was shown over */
    public android.graphics.Bitmap pageBitmap;
    public android.graphics.Bitmap nextPageBitmap;

    /**
     * Unlike the no-argument show, which opens the menu, this overload opens the bottom popup.
     */
    public final void show(ReadContainerView readContainerView) {
        showBottomPopup(readContainerView);
    }

    public final void dismiss() {
        dismissAll();
    }

    public final void setPageView(View view) {
        setAnchorView(view);
    }
}
