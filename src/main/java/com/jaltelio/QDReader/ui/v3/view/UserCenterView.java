/*
 * Hosts the user-center screen: a title layout whose container holds either a ScanRecordView
 * headed by the helper view, or an inflated not-logged-in profile layout, and setLoginState swaps
 * between them. The helper's selectedIndex links the two states, because back restores the record
 * list while it is not -1. The constructor posts a ReloadRunnable half a second later only while
 * SettingSettingGuidePopupWindowStatus still has its default "-1", and showGuidePopup stores "0"
 * there. Activity results are forwarded to the helper.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.GroupActivity.UserCenterActivity;
import com.jaltelio.QDReader.ui.v3.MoreActivity;
import com.jaltelio.QDReader_C1000616.R;

public final class UserCenterView extends LinearLayout {
    UserCenterActivity activity;
    public ScanRecordView scanRecordView;
    public com.jaltelio.QDReader.ui.view.UserCenterView helper;
    RelativeLayout userContainer;
    public RelativeLayout titleLayout;
    public LinearLayout loadingLayout;
    PopupWindow guidePopup;
    LayoutInflater inflater;
    /**
     * Created with the view, so posted runnables run on the thread that built it.
     */
    Handler handler = new Handler();

    public UserCenterView(UserCenterActivity host) {
        super(host);
        this.activity = host;

        scanRecordView = new ScanRecordView(activity);
        helper = new com.jaltelio.QDReader.ui.view.UserCenterView(activity, this);
        scanRecordView.finishLoading();
        scanRecordView.addHeader(helper);
        inflater = LayoutInflater.from(activity);
        LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);
        titleLayout = (RelativeLayout) inflater.inflate(R.layout.user_center_title, null);
        this.loadingLayout = (LinearLayout) this.titleLayout.findViewById(R.id.loadingLayout);
        addView(titleLayout, ll2);
        userContainer = (RelativeLayout) titleLayout.findViewById(R.id.user_container);
        // -1 is MATCH_PARENT for both width and height.
        userContainer.addView(scanRecordView, -1, -1);
        userContainer.setVisibility(View.VISIBLE);
        // Integer.valueOf throws NumberFormatException if the stored setting is not an integer,
        // which would abort construction.
        int showGuide = Integer.valueOf(DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingSettingGuidePopupWindowStatus", "-1"));
        if (showGuide == -1) {
            handler.postDelayed(new ReloadRunnable(this), 500);
        }
    }

    public final void openMoreActivity() {
        Intent intent1 = new Intent(activity, MoreActivity.class);
        activity.startActivity(intent1);
    }


    public final void setLoginState(boolean haslogined) {
        if (haslogined) {
            // Both branches clear the container first, so the record list and the profile layout
            // never show together.
            userContainer.removeAllViews();
            userContainer.addView(scanRecordView, -1, -1);
        } else {//未登录界面
            userContainer.removeAllViews();
            inflater = LayoutInflater.from(activity);
            LinearLayout userHasNotLoginView = (LinearLayout) inflater.inflate(R.layout.bookstore_usercenter_profile_xml, null);
            userContainer.addView(userHasNotLoginView, -1, -1);

            TextView nickName = (TextView) userHasNotLoginView.findViewById(R.id.bookstore_usercenter_nickname);
            nickName.setText("尚未登录示例账户");
            // The layout's logout button is relabelled as the login entry.
            Button loginButton = (Button) userHasNotLoginView.findViewById(R.id.bookstore_usercenter_logout);
            loginButton.setText("点击登录");
            Button upgradeButton = (Button) userHasNotLoginView.findViewById(R.id.upgrade);
            upgradeButton.setVisibility(View.GONE);
            LinearLayout listTitleLayout = (LinearLayout) userHasNotLoginView.findViewById(R.id.list_title);
            listTitleLayout.setVisibility(View.GONE);
            TextView chargeButton = (TextView) userHasNotLoginView.findViewById(R.id.bookstore_usercenter_charge);
            TextView chargeHistoryButon = (TextView) userHasNotLoginView.findViewById(R.id.bookstore_usercenter_chargelog);
            TextView bookCaseButton = (TextView) userHasNotLoginView.findViewById(R.id.bookstore_usercenter_history);
            TextView buyBagButton = (TextView) userHasNotLoginView.findViewById(R.id.buy_bag_btn);
            TextView localHDSettingButton = (TextView) userHasNotLoginView.findViewById(R.id.usercenter_setting_btn);
            Button recommendButton = (Button) userHasNotLoginView.findViewById(R.id.btnRecommend);
            ImageView upgList = (ImageView) userHasNotLoginView.findViewById(R.id.bookstore_usercenter_level);
            upgList.setVisibility(View.GONE);

            // One listener instance is attached to all seven controls.
            UserCenterClickListener horizClickListener = new UserCenterClickListener(this);
            chargeButton.setOnClickListener(horizClickListener);
            chargeHistoryButon.setOnClickListener(horizClickListener);
            bookCaseButton.setOnClickListener(horizClickListener);
            loginButton.setOnClickListener(horizClickListener);
            buyBagButton.setOnClickListener(horizClickListener);
            localHDSettingButton.setOnClickListener(horizClickListener);
            recommendButton.setOnClickListener(horizClickListener);
        }
    }

    public final void refreshContent() {
        userContainer.setVisibility(View.VISIBLE);
        helper.loadAds();
        scanRecordView.refresh();
    }

    /**
     * headerIndex is stored as loadState; 0 reloads the records, and any other value calls
     * showRecords instead.
     */
    public final void setScanMode(int headerIndex) {
        if (scanRecordView != null) {
            scanRecordView.loadState = headerIndex;
            if (scanRecordView.loadState == 0) {
                scanRecordView.refresh();
            } else {
                scanRecordView.showRecords();
            }
        }
    }

    public static void emptyHook() {
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back is always consumed, even when no selection is open; only other keys reach the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (helper.selectedIndex != -1) {
                // Going back puts the record list into the container again and clears the
                // selection.
                setLoginState(true);
                helper.selectedIndex = -1;
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public final void showGuidePopup() {
        // The "0" is stored before the popup is built, so the constructor will not post again even
        // if showing fails below.
        DataRequestHelper.putSetting(activity.getDataStore(), "SettingSettingGuidePopupWindowStatus", "0");
        View guideView = inflater.inflate(R.layout.bookstore_setting_guide_popwindow, null);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Top padding equal to the visible frame's top keeps the guide content below that inset.
        guideView.setPadding(0, frame.top, 0, 0);
        guideView.setOnTouchListener(new TouchUpListener(this));
        guidePopup = new PopupWindow(guideView);
        guidePopup.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        guidePopup.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        guidePopup.setFocusable(true);
        guidePopup.setTouchable(true);
        guidePopup.setOutsideTouchable(true);
        guidePopup.setAnimationStyle(R.style.BookStoreGuide_PopWindow_Style);
        // A background drawable is set so that outside touches can dismiss the popup.
        guidePopup.setBackgroundDrawable(new BitmapDrawable());
        try {
            // Showing can throw, for example when this view is not yet attached to a window; the
            // exception is dropped and no guide appears.
            guidePopup.showAtLocation(this, Gravity.CENTER, 0, 20);
            guidePopup.update();
        } catch (Exception e) {
        }
    }

    public final void dismissGuidePopup() {
        try {
            // A null popup is skipped and any dismiss error is ignored.
            if (guidePopup != null) {
                guidePopup.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public final void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are forwarded; cancelled or failed ones stop here.
        if (resultCode == Activity.RESULT_OK && helper != null) {
            helper.handlePhotoResult(requestCode, resultCode, data);
        }

    }
}
