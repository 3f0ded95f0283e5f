package com.jaltelio.QDReader.ui.reader;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.reader.ChapterPageHost;
import com.jaltelio.QDReader.ui.InteractionActivity;
import com.jaltelio.QDReader_C1000616.R;

final class SmsConfirmListener implements View.OnClickListener {
    final ReaderMenuLayout menu;
    SmsConfirmListener(ReaderMenuLayout menu) {
        this.menu = menu;
    }

    // Accessor used by the bookmark checkbox listener
    static ReaderMenuLayout access$000(SmsConfirmListener listener) {
        return listener.menu;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.stylebgcolor:
                this.menu.readContainer.setBackgroundColorPicker(false);
                return;
            case R.id.stylefontcolor:
                this.menu.readContainer.setBackgroundColorPicker(true);
                return;
            case R.id.stylebg1:
                this.menu.readContainer.setBackImage(1);
                return;
            case R.id.stylebg2:
                this.menu.readContainer.setBackImage(2);
                return;
            case R.id.stylebg3:
                this.menu.readContainer.setBackImage(3);
                return;
            case R.id.stylebg4:
                this.menu.readContainer.setBackImage(4);
                return;
            case R.id.stylebg5:
                this.menu.readContainer.setBackImage(5);
                return;
            case R.id.stylebg6:
                this.menu.readContainer.setBackImage(6);
                return;
            case R.id.stylebgimage:
                this.menu.readContainer.pickBackgroundImage();
                return;
            case R.id.btnVerticalSpacingReduce:
                this.menu.readContainer.setLineHeightByStep(false);
                return;
            case R.id.btnVerticalSpacingIncrease:
                this.menu.readContainer.setLineHeightByStep(true);
                return;
            case R.id.btnFontsizeIncrease:
                this.menu.readContainer.changeFontSize(true);
                return;
            case R.id.btnFontsizeDecrease:
                this.menu.readContainer.changeFontSize(false);
                return;
            case R.id.readermenu_back:
                this.menu.readContainer.exitReader();
                return;
            case R.id.readermenu_bookjump:
                this.menu.readContainer.readMenu.showSpacingPopup(this.menu.readContainer.pageProvider.getProgress() * 100.0f);
                return;
            case R.id.readermenu_interaction:
                Intent intent = new Intent(this.menu.activity, InteractionActivity.class);
                intent.putExtra("qdbookid", this.menu.activity.bookInfo.qdBookId);
                intent.putExtra("requestPage", "pj");
                intent.putExtra("chapterId", this.menu.readContainer.pageProvider instanceof ChapterPageHost ? ((ChapterPageHost) this.menu.readContainer.pageProvider).getCurrentChapter().chapterId : 0);
                this.menu.activity.startActivity(intent);
                return;
            case R.id.readermenu_bookmark:
                this.menu.hide();
                if (this.menu.readContainer.pageProvider instanceof ChapterPageHost) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this.menu.activity);
                    dialog.setTitle("操作书签");
                    LinearLayout layout = new LinearLayout(this.menu.activity);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setPadding(10, 10, 10, 10);
                    TextView localTextView = new TextView(this.menu.activity);
                    localTextView.setText("请选择操作");
                    localTextView.setTextSize(18.0f);
                    layout.addView(localTextView);
                    CheckBox cb = new CheckBox(this.menu.activity);
                    cb.setText("自动下载网络书签");
                    layout.addView(cb);
                    if (DataRequestHelper.getSettingOrDefault(this.menu.activity.getDataStore(), "SettingAutoDownloadBookMark", "0").equalsIgnoreCase("1")) {
                        cb.setChecked(true);
                    } else {
                        cb.setChecked(false);
                    }
                    cb.setOnCheckedChangeListener(new BookmarkDownloadListener(this));
                    dialog.setView(layout);
                    dialog.setPositiveButton("上传书签", new DialogConfirmListener(this));
                    dialog.setNeutralButton("下载书签", new DialogDownloadListener(this));
                    dialog.setNegativeButton("取消", new DialogCancelListener(this));
                    dialog.show();
                    return;
                }
                this.menu.readContainer.addBookmark();
                return;
            case R.id.readermenu_dir:
                this.menu.readContainer.showChapterList();
                return;
            case R.id.readermenu_updatenotify:
                this.menu.hide();
                this.menu.activity.bookInfo.updateNotify = this.menu.activity.bookInfo.updateNotify == 0 ? 1 : 0;
                this.menu.activity.getDataStore().updateUpdateNotify(this.menu.activity.bookInfo.bookId, this.menu.activity.bookInfo.updateNotify);
                return;
            case R.id.readermenu_updatebook:
                this.menu.readContainer.downloadAll();
                return;
            case R.id.readermenu_readsetting:
                if (this.menu.middleBar.getVisibility() == View.VISIBLE) {
                    this.menu.showSideBars();
                    return;
                } else {
                    this.menu.showMiddleBar();
                    return;
                }
            case R.id.readermenu_orientation:
                this.menu.readContainer.switchOrientation();
                return;
            case R.id.btnFullscreen:
                this.menu.hide();
                this.menu.readContainer.toggleFullScreen();
                return;
            case R.id.readermenu_pageflip:
                ReaderMenuLayout.updatePageFlipButtons(this.menu, 0);
                this.menu.readContainer.setPageSwitchMode(0);
                return;
            case R.id.readermenu_pageflip1:
                ReaderMenuLayout.updatePageFlipButtons(this.menu, 1);
                this.menu.readContainer.setPageSwitchMode(1);
                return;
            case R.id.readermenu_pageflip2:
                ReaderMenuLayout.updatePageFlipButtons(this.menu, 2);
                this.menu.readContainer.setPageSwitchMode(2);
                return;
            case R.id.readermenu_pageflip3:
                ReaderMenuLayout.updatePageFlipButtons(this.menu, 3);
                this.menu.readContainer.setPageSwitchMode(3);
                return;
            case R.id.readermenu_pageflip4:
                ReaderMenuLayout.updatePageFlipButtons(this.menu, 4);
                this.menu.readContainer.setPageSwitchMode(4);
                return;
            case R.id.readermenu_pageflip5:
                ReaderMenuLayout.updatePageFlipButtons(this.menu, 5);
                this.menu.readContainer.setPageSwitchMode(5);
                return;
            case R.id.readermenu_pageflip6:
                ReaderMenuLayout.updatePageFlipButtons(this.menu, 6);
                this.menu.readContainer.setPageSwitchMode(6);
                return;
            case R.id.btnAutoScroll:
                this.menu.readContainer.startAutoScroll();
                return;
            case R.id.btnTTS:
                this.menu.hide();
                this.menu.showTimerDialog();
                return;
            case R.id.readermenu_offlight:
                this.menu.hide();
                this.menu.readContainer.toggleNightMode();
                return;
            case R.id.btnRestoreSetting:
                this.menu.readContainer.showRestartConfirm();
                return;
            case R.id.readermenu_settingcenter:
                this.menu.readContainer.openMoreMenu();
                return;
            default:
                return;
        }
    }
}
