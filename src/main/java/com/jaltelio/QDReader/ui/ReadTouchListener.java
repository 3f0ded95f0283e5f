/*
 * Turns touches on the reading page view into page turns. On a press it first stops speech if
 * text-to-speech is playing, and may open the directory on a middle tap. Otherwise it starts a
 * drag, draws the current page, and loads the previous or next page depending on which half was
 * touched. Events that get through are passed to pageView.onTouchPage, whose result is returned.
 */
package com.jaltelio.QDReader.ui;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.model.TitleDescription;

final class ReadTouchListener implements View.OnTouchListener {
    final TextReadActivity activity;

    ReadTouchListener(TextReadActivity textReadActivity) {
        this.activity = textReadActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Stays false on every early return, so those presses report unhandled and never reach
        // onTouchPage.
        boolean handled = false;
        if (view == this.activity.pageView) {
            // Action 0 is MotionEvent.ACTION_DOWN; all other actions go straight to onTouchPage.
            if (event.getAction() == 0) {
                // A press while speaking only stops speech and turns no page.
                if (this.activity.ttsController != null && this.activity.ttsController.speaking) {
                    this.activity.ttsController.stop();
                    return handled;
                }
                // Tapping the middle of the screen opens the menu when the SettingPopMenu setting is absent or "0"
                if (event.getX() > this.activity.screenWidth / 3
                        && event.getX() < this.activity.screenWidth / 3 * 2
                        && event.getY() > this.activity.screenHeight / 3
                        && event.getY() < this.activity.screenHeight / 3 * 2) {
                    // The middle zone is the centre third on both axes; on a 480x720 screen that
                    // is x between 160 and 320 and y between 240 and 480. Any setting value other
                    // than "0" lets the tap fall through to a normal page turn.
                    TitleDescription setting = this.activity.getDataStore().getSetting("SettingPopMenu");
                    if (setting == null || setting.titleText.equalsIgnoreCase("0")) {
                        this.activity.openDirectory();
                        return handled;
                    }
                }
                this.activity.pageView.resetDrag();
                this.activity.pageView.setDragStart(event.getX(), event.getY());
                // The current page is drawn before moving, so currentCanvas holds the page being
                // left.
                this.activity.pageLoader.drawPage(this.activity.currentCanvas);
                if (this.activity.pageView.isInUpperHalf()) {
                    try {
                        // A false result ends handling, while an exception is only printed and the
                        // code carries on as if the move succeeded.
                        if (!this.activity.pageLoader.prevPage()) {
                            return handled;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // At the first page a toast is shown and the current page is redrawn instead
                    // of setting up a turn.
                    if (this.activity.pageLoader.firstPage) {
                        this.activity.toastHelper.showToast(this.activity,
                                "当前已经是第一页", 0);
                        this.activity.pageLoader.drawPage(this.activity.currentCanvas);
                        return handled;
                    }
                    this.activity.pageLoader.drawPage(this.activity.nextPageCanvas);
                } else {
                    try {
                        if (!this.activity.pageLoader.nextPage()) {
                            return handled;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // At the last page the last-page dialog is shown and no turn is set up.
                    if (this.activity.pageLoader.isLastPage()) {
                        TextReadActivity.callShowLastPageDialog(this.activity);
                        this.activity.pageLoader.drawPage(this.activity.currentCanvas);
                        return handled;
                    }
                    this.activity.pageLoader.drawPage(this.activity.nextPageCanvas);
                }
                // Hands the view the current and next bitmaps for the drag that onTouchPage then
                // drives.
                this.activity.pageView.setBitmaps(this.activity.currentPageBitmap,
                        this.activity.nextPageBitmap);
            }
            handled = this.activity.pageView.onTouchPage(event);
        }
        return handled;
    }
}
