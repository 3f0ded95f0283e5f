package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.reader.ChapterSource;
import com.jaltelio.QDReader.ui.InteractionActivity;
import com.jaltelio.QDReader_C1000616.R;

final class SmsConfirmListener implements View.OnClickListener {
    final ChapterMenuCallback menu;
    SmsConfirmListener(ChapterMenuCallback menu) {
        this.menu = menu;
    }

    // Accessor used by the bookmark checkbox listener
    static ChapterMenuCallback access$000(SmsConfirmListener listener) {
        return listener.menu;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.stylebgcolor:
                this.menu.readerView.changeColor(false);
                return;
            case R.id.stylefontcolor:
                this.menu.readerView.changeColor(true);
                return;
            case R.id.stylebg1:
                this.menu.readerView.setBackgroundStyle(1);
                return;
            case R.id.stylebg2:
                this.menu.readerView.setBackgroundStyle(2);
                return;
            case R.id.stylebg3:
                this.menu.readerView.setBackgroundStyle(3);
                return;
            case R.id.stylebg4:
                this.menu.readerView.setBackgroundStyle(4);
                return;
            case R.id.stylebg5:
                this.menu.readerView.setBackgroundStyle(5);
                return;
            case R.id.stylebg6:
                this.menu.readerView.setBackgroundStyle(6);
                return;
            case R.id.stylebgimage:
                this.menu.readerView.chooseBackgroundImage();
                return;
            case R.id.btnVerticalSpacingReduce:
                this.menu.readerView.changeLineSpacing(false);
                return;
            case R.id.btnVerticalSpacingIncrease:
                this.menu.readerView.changeLineSpacing(true);
                return;
            case R.id.btnFontsizeIncrease:
                this.menu.readerView.changeFontSize(true);
                return;
            case R.id.btnFontsizeDecrease:
                this.menu.readerView.changeFontSize(false);
                return;
            case R.id.readermenu_back:
                this.menu.readerView.exitReader();
                return;
            case R.id.readermenu_bookjump:
                this.menu.readerView.chapterNav.jumpToPosition((int) (this.menu.readerView.chapterSource.getReadPercent() * 100.0f));
                return;
            case R.id.readermenu_interaction:
                Intent intent = new Intent(this.menu.context, InteractionActivity.class);
                intent.putExtra("qdbookid", this.menu.context.bookData.bookId);
                intent.putExtra("requestPage", "pj");
                intent.putExtra("chapterId", this.menu.readerView.chapterSource.getChapterId());
                this.menu.context.startActivity(intent);
                return;
            case R.id.readermenu_bookmark:
                this.menu.dismissMenu();
                if (this.menu.readerView.chapterSource instanceof ChapterSource) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this.menu.context);
                    dialog.setTitle("操作书签");
                    LinearLayout layout = new LinearLayout(this.menu.context);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setPadding(10, 10, 10, 10);
                    TextView localTextView = new TextView(this.menu.context);
                    localTextView.setText("请选择操作");
                    localTextView.setTextSize(18.0f);
                    layout.addView(localTextView);
                    CheckBox cb = new CheckBox(this.menu.context);
                    cb.setText("自动下载网络书签");
                    layout.addView(cb);
                    if (DataRequestHelper.getSetting(this.menu.context.getSettingsStore(), "SettingAutoDownloadBookMark", "0").equalsIgnoreCase("1")) {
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
                this.menu.readerView.syncBookmarks();
                return;
            case R.id.readermenu_dir:
                this.menu.readerView.showChapterList();
                return;
            case R.id.readermenu_updatenotify:
                this.menu.dismissMenu();
                this.menu.updateNotifier.showUpdateNotice();
                return;
            case R.id.readermenu_updatebook:
                this.menu.readerView.updateBook();
                return;
            case R.id.readermenu_readsetting:
                if (this.menu.readSettingView.getVisibility() == View.VISIBLE) {
                    this.menu.hideReadSetting();
                    return;
                } else {
                    this.menu.showReadSetting();
                    return;
                }
            case R.id.readermenu_orientation:
                this.menu.readerView.toggleOrientation();
                return;
            case R.id.btnFullscreen:
                this.menu.dismissMenu();
                this.menu.readerView.toggleFullscreen();
                return;
            case R.id.readermenu_pageflip:
                ChapterMenuCallback.savePageFlip(this.menu, 0);
                this.menu.readerView.setPageFlip(0);
                return;
            case R.id.readermenu_pageflip1:
                ChapterMenuCallback.savePageFlip(this.menu, 1);
                this.menu.readerView.setPageFlip(1);
                return;
            case R.id.readermenu_pageflip2:
                ChapterMenuCallback.savePageFlip(this.menu, 2);
                this.menu.readerView.setPageFlip(2);
                return;
            case R.id.readermenu_pageflip3:
                ChapterMenuCallback.savePageFlip(this.menu, 3);
                this.menu.readerView.setPageFlip(3);
                return;
            case R.id.readermenu_pageflip4:
                ChapterMenuCallback.savePageFlip(this.menu, 4);
                this.menu.readerView.setPageFlip(4);
                return;
            case R.id.readermenu_pageflip5:
                ChapterMenuCallback.savePageFlip(this.menu, 5);
                this.menu.readerView.setPageFlip(5);
                return;
            case R.id.readermenu_pageflip6:
                ChapterMenuCallback.savePageFlip(this.menu, 6);
                this.menu.readerView.setPageFlip(6);
                return;
            case R.id.btnAutoScroll:
                this.menu.readerView.toggleAutoScroll();
                return;
            case R.id.btnTTS:
                this.menu.dismissMenu();
                this.menu.startTts();
                return;
            case R.id.readermenu_offlight:
                this.menu.dismissMenu();
                this.menu.readerView.toggleNightMode();
                return;
            case R.id.btnRestoreSetting:
                this.menu.readerView.restoreDefaultSettings();
                return;
            case R.id.readermenu_settingcenter:
                this.menu.readerView.openSettingCenter();
                return;
            default:
                return;
        }
    }
}
