package com.jaltelio.QDReader.ui.GroupActivity;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader_C1000616.R;
import com.qihoo360.union.sdk.UnionManager;

final class ToolbarClickListener
    implements android.view.View.OnClickListener
{
    final BooksViewActivity activity;

    ToolbarClickListener(BooksViewActivity booksviewactivity)
    {
        this.activity = booksviewactivity;
    }

    static BooksViewActivity getActivity(ToolbarClickListener toolbarclicklistener)
    {
        return toolbarclicklistener.activity;
    }

    public final void onClick(View view)
    {
        if (view.getId() == R.id.main_top_more)
        {
            activity.showMoreMenu();
        } else
        {
            if (view.getId() == R.id.main_top_search)
            {
                if (activity.bookListAdapter.isMenuShown())
                {
                    activity.closeSearch();
                    return;
                } else
                {
                    activity.showSearchView();
                    return;
                }
            }
            if (view.getId() == R.id.main_top_textview)
            {
                Rect rect = new Rect();
                activity.getParent().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                Object aobj[] = new Object[2];
                aobj[0] = "\u5DE6\u8FB9\u7684\u65F6\u5019\u635E\u5230\u7684\u901A\u77E5\u680F\u9AD8\u5EA6:";
                aobj[1] = Integer.valueOf(rect.top);
                String.format("%s%d", aobj);
                if (activity.guardStatus.isShowing())
                {
                    activity.guardStatus.hide();
                    return;
                } else
                {
                    activity.guardStatus.show();
                    return;
                }
            }
            if (view.getId() == R.id.left_drawer_img || view.getId() == R.id.left_drawer_nickname)
            {
                if (activity.getParent() != null && (activity.getParent() instanceof MainGroupActivity))
                {
                    if (activity.guardStatus.isShowing())
                        activity.guardStatus.hide();
                    ((MainGroupActivity)activity.getParent()).switchTab(3);
                    return;
                }
            } else
            {
                if (view.getId() == R.id.booksview_activity_more_swtich)
                {
                    DialogUtil.dismissPopup(activity.moreMenuPopup);
                    activity.toggleListType();
                    return;
                }
                if (view.getId() == R.id.booksview_activity_more_sync)
                {
                    DialogUtil.dismissPopup(activity.moreMenuPopup);
                    activity.getDataStore().saveUserExtra(activity.application.getQdUserId(), "UserExtraLastSyncTime", "0");
                    activity.bookListAdapter.refreshCurrentPage();
                    return;
                }
                if (view.getId() == R.id.booksview_activity_more_batch)
                {
                    DialogUtil.dismissPopup(activity.moreMenuPopup);
                    activity.viewMode = 0;
                    activity.switchViewMode();
                    return;
                }
                if (view.getId() == R.id.booksview_activity_more_sort)
                {
                    DialogUtil.dismissPopup(activity.moreMenuPopup);
                    activity.showSortDialog();
                    return;
                }
                if (view.getId() == R.id.booksview_activity_more_360union)
                {
                    DialogUtil.dismissPopup(activity.moreMenuPopup);
                    try
                    {
                        UnionManager.startAppList();
                        return;
                    }
                    catch (SecurityException securityexception)
                    {
                        Object aobj1[] = new Object[2];
                        aobj1[0] = "QDReader";
                        aobj1[1] = (new StringBuilder("e :")).append(securityexception).toString();
                        Log.d(aobj1[0].toString(), aobj1[1].toString());
                        securityexception.printStackTrace();
                        return;
                    }
                }
                if (view.getId() == R.id.booksview_activity_more_sharemybookstore)
                {
                    DialogUtil.dismissPopup(activity.moreMenuPopup);
                    activity.viewMode = 1;
                    activity.switchViewMode();
                    return;
                }
                if (view.getId() == R.id.booksview_activity_more_switchnewbookstore)
                {
                    String s = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingNewShelf", "0");
                    if (!activity.isFinishing())
                    {
                        (new android.app.AlertDialog.Builder(activity)).setTitle(activity.getResources().getString(R.string.tishi)).setIcon(android.R.drawable.ic_dialog_info).setMessage(activity.getResources().getString(R.string.restartSoft)).setPositiveButton("\u786E\u8BA4", new RestartAppClickListener(this, s)).show();
                        return;
                    }
                } else
                {
                    if (view.getId() == R.id.main_top_cancel)
                    {
                        activity.endMoveMode();
                        activity.closeSearch();
                        return;
                    }
                    if (view.getId() == R.id.booksview_activity_search_close)
                    {
                        activity.searchEditText.setText("");
                        return;
                    }
                    if (view.getId() == R.id.bookstore_popupwindow_click_btn)
                    {
                        activity.dismissGuidePopupOne();
                        if (activity.guardStatus.isShowing())
                        {
                            activity.guardStatus.hide();
                            return;
                        } else
                        {
                            activity.guardStatus.show();
                            return;
                        }
                    }
                }
            }
        }
    }
}
