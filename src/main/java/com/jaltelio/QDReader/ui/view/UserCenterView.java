/*
 * A profile panel for the user centre: the constructor inflates one layout, caches its child views
 * and hooks most of them to one shared click listener, while the header and gallery start hidden.
 * loadAds reveals the header, starts a background profile load and fills five ad slots.
 * updateUserInfo then paints nickname, balances, tickets, bag, level icon, check-in and
 * server-defined buttons from userJson. The avatar flow runs from showEditOptions and
 * showImageSourceDialog through handlePhotoResult (request 115, then crop request 117) to an
 * ImageUploadRunnable, and it depends on headImageFileName, which only updateUserInfo sets,
 * through loadHeadImageName. The static helpers take the view as an argument so the listener and
 * runnable classes can reach its private state.
 */
package com.jaltelio.QDReader.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.HeadImageApi;
import com.jaltelio.QDReader.SecurityListener;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.net.UpdateChecker;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader.ui.GroupActivity.UserCenterActivity;
import com.jaltelio.QDReader.ui.dialog.ListDialog;
import com.jaltelio.QDReader.ui.dialog.VipUpgradeView;
import com.jaltelio.QDReader.ui.v3.BookStore_UserCenter_ChargeLogActivity;
import com.jaltelio.QDReader.ui.v3.BookStore_UserCenter_ConsumeLogActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.v3.view.DownLoadAppView;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader.util.StorageUtil;
import com.jaltelio.QDReader_C1000616.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most fields have package access so the listener, loader and runnable classes built in this
 * package can read and change them directly.
 */
public final class UserCenterView extends LinearLayout {
    /**
     * Created lazily by both loadUserInfo and loadAds, so whichever runs first builds it and the
     * other reuses it.
     */
    VoteLogLoader userCenterLoader;
    UserRecommendAdapter mAdapter;
    UserCenterActivity activity;
    BaseApplication app;
    DownloadFileInfo curUser;
    ImageView avatarView;
    TextView nicknameView;
    TextView balanceView;
    TextView mobileChargeView;
    Button logoutButton;
    Button upgradeBtn;
    TextView chargeView;
    TextView chargeLogView;
    TextView historyView;
    Gallery galleryView;
    Button buyBagButton;
    TextView monthVoteView;
    ImageView levelView;
    TextView mineTicketView;
    TextView mmTicketView;
    TextView wxTicketView;
    LinearLayout superButtonLayout;
    SecurityListener superButtonBinder;
    TextView bagView;
    TextView bagLasttime;
    RelativeLayout bagLayout;
    TextView readHistoryView;
    TextView personalRecommendView;
    ImageView splitLineView;
    TextView myTicketView;
    LinearLayout myticketLayout;
    LinearLayout upGradeLayout;
    LinearLayout myticketLayoutRect;
    /**
     * Nothing in this class assigns it. updateUserInfo skips all profile painting while it is
     * null, and loadHeadImageName reads it without a null check.
     */
    public JSONObject userJson;
    ImageView myTicketArrow;
    TextView rightTimeView;
    public boolean enabled = true;
    /**
     * Mirrors the TodayCheckIn flag from the last profile update: non-zero means true.
     */
    boolean hasSignedIn = false;
    LayoutInflater inflater;
    public Button recommendButton;
    TextView settingButton;
    FrameLayout signInLayout;
    TextView signInTxtView;
    TextView signinDaysView;
    RelativeLayout imageLayout;
    ImageView ivSettingButton;
    private EditText inputField;
    private ProgressDialog progressDialog;
    private File tempImageFile;
    public int selectedIndex = -1;
    /**
     * Reset to 0 each time loadAds runs.
     */
    public int pageIndex = 0;

    public String headImageName = null;
    /**
     * Assigned only inside loadHeadImageName, which only updateUserInfo calls. The avatar cache
     * lookup, the crop output file and the upload temp file all build their paths from it.
     */
    private String headImageFileName = null;// 1.jpg
    /**
     * The storage root with a trailing slash plus DCIM/Camera/. The crop activity writes its
     * output file here, and request 117 reads it back from here.
     */
    String cameraDirectory = null;
    /**
     * The cached avatar path when that file exists on disk, otherwise null. Recomputed on every
     * updateUserInfo.
     */
    String localHeadImagePath = null;
    DownLoadAppView mdownloadAppView;
    /**
     * Edge length in pixels of the square avatar for the manual scale and the crop request.
     * putCropExtras writes its own literal 200, so a change here must be repeated there.
     */
    private final int cropSize = 200;
    /**
     * Read by initGallery: when it holds more than two entries, the gallery opens on index 2.
     */
    JSONArray jsonArray;
    /**
     * Holds whichever popup was shown last, bottom or top, so onTouchEvent and dismissPopup can
     * close it.
     */
    PopupWindow popupWindow;
    /**
     * Refreshed from the SettingBookStoreNoImage setting at the end of each non-null
     * updateUserInfo.
     */
    boolean noImageMode;
    private ImageLoader imageLoader;
    String tempUploadName;
    LinearLayout contentView;
    TextView activeCodeView;
    public com.jaltelio.QDReader.ui.v3.view.UserCenterView tabHost;
    /**
     * Created lazily just before each avatar upload or upload check, and shared by them
     * afterwards.
     */
    HeadImageApi requestHandler;
    String actionCode;

    /**
     * Built per instance with a back reference, so messages posted to it act on this view.
     */
    Handler handler = new UserCenterHandler(this);

    /**
     * One instance is registered on every clickable view below, so it must tell the clicks apart
     * by the view it receives.
     */
    OnClickListener clickListener = new UserCenterClickListener(this);

    /**
     * The context must be a UserCenterActivity; the cast on the next line throws
     * ClassCastException otherwise.
     */
    public UserCenterView(Context context, com.jaltelio.QDReader.ui.v3.view.UserCenterView v3UserCenterView) {
        super(context);
        activity = (UserCenterActivity) context;
        tabHost = v3UserCenterView;
        // storagePath is null when no SD card is present; the concatenation below then turns it
        // into the text "null".
        String storagePath = StorageUtil.isSdCardAvailable() ? Environment.getExternalStorageDirectory().toString()
                + "/"
                : null;
        cameraDirectory = (storagePath + "DCIM/Camera/");
        app = (BaseApplication) activity.getApplication();
        imageLoader = new ImageLoader(activity);

        inflater = LayoutInflater.from(activity);

        // Inflated with no parent; the FILL_PARENT parameters passed to addView size it instead.
        contentView = (LinearLayout) inflater.inflate(R.layout.bookstore_usercenter_profile_xml, null);

        this.addView(contentView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        mdownloadAppView = (DownLoadAppView) contentView.findViewById(R.id.down_load_view);
        avatarView = (ImageView) contentView.findViewById(R.id.bookstore_usercenter_img);
        nicknameView = (TextView) contentView.findViewById(R.id.bookstore_usercenter_nickname);
        balanceView = (TextView) contentView.findViewById(R.id.bookstore_usercenter_balance);
        mobileChargeView = (TextView) contentView.findViewById(R.id.bookstore_usercenter_mobilecharge);
        chargeView = (TextView) contentView.findViewById(R.id.bookstore_usercenter_charge);
        logoutButton = (Button) contentView.findViewById(R.id.bookstore_usercenter_logout);
        upgradeBtn = (Button) contentView.findViewById(R.id.upgrade);
        chargeLogView = (TextView) contentView.findViewById(R.id.bookstore_usercenter_chargelog);
        historyView = (TextView) contentView.findViewById(R.id.bookstore_usercenter_history);
        galleryView = (Gallery) contentView.findViewById(R.id.gallery);
        buyBagButton = (Button) contentView.findViewById(R.id.buy_bag_btn);
        monthVoteView = (TextView) contentView.findViewById(R.id.bookstore_usercenter_monthvote);
        levelView = (ImageView) contentView.findViewById(R.id.bookstore_usercenter_level);
        mineTicketView = (TextView) contentView.findViewById(R.id.main_ticket);
        mmTicketView = (TextView) contentView.findViewById(R.id.girl_ticket);
        wxTicketView = (TextView) contentView.findViewById(R.id.literature_ticket);
        superButtonLayout = (LinearLayout) contentView.findViewById(R.id.bookstore_usercenter_container);
        bagView = (TextView) contentView.findViewById(R.id.bookstore_usercenter_bag);
        bagLasttime = (TextView) contentView.findViewById(R.id.bookstore_usercenter_bag_lasttime);
        bagLayout = (RelativeLayout) contentView.findViewById(R.id.bookstore_usercenter_bag_layout);
        readHistoryView = (TextView) contentView.findViewById(R.id.usercenter_read_history);
        personalRecommendView = (TextView) contentView.findViewById(R.id.bookstore_gexingtuijian);
        splitLineView = (ImageView) contentView.findViewById(R.id.v3_bookstore_usercenter_splitline);
        myTicketView = (TextView) contentView.findViewById(R.id.bookstore_usercenter_myticket);
        myticketLayout = (LinearLayout) contentView.findViewById(R.id.myticket_layout);
        upGradeLayout = (LinearLayout) contentView.findViewById(R.id.bookstore_usercenter_upgrade);
        myticketLayoutRect = (LinearLayout) contentView.findViewById(R.id.bookstore_usercenter_myticket_layout);
        myTicketArrow = (ImageView) contentView.findViewById(R.id.bookstore_usercenter_myticket_arrow);
        rightTimeView = (TextView) contentView.findViewById(R.id.bookstore_usercenter_righttime);
        recommendButton = (Button) contentView.findViewById(R.id.btnRecommend);
        settingButton = (TextView) contentView.findViewById(R.id.usercenter_setting_btn);
        ivSettingButton = (ImageView) contentView.findViewById(R.id.usercenter_setting_btn_notice);
        signInLayout = (FrameLayout) contentView.findViewById(R.id.bookstore_usercenter_sign_layout);
        signInTxtView = (TextView) contentView.findViewById(R.id.bookstore_usercenter_sign_txt);
        signinDaysView = (TextView) contentView.findViewById(R.id.bookstore_usercenter_sign_days);
        imageLayout = (RelativeLayout) contentView.findViewById(R.id.usercenter_img_layout);
        activeCodeView = (TextView) contentView.findViewById(R.id.bookstore_usercenter_activecode);
        // The active-code entry depends on this stored flag, which defaults to "-1" when it is
        // unset.
        String tempstartbookstore = DataRequestHelper.getSettingOrDefault(activity.getDataStore(),
                "SettingHasActiveCode", "-1");

        String tempStartBooktore = "M赏活动是否参加过,并且成功了SettingHasActiveCode=" + tempstartbookstore;
        // "0" shows the entry, and "1" or "-1" hide it. Any other value leaves whatever visibility
        // the layout declares.
        if (tempstartbookstore.equals("0")) {
            activeCodeView.setVisibility(VISIBLE);// 只有该标志为0时，才参加活动
        } else if (tempstartbookstore.equals("1") || tempstartbookstore.equals("-1")) {
            activeCodeView.setVisibility(GONE);
        }
        // The upgrade button, level icon and bag row stay hidden until updateUserInfo decides from
        // the profile whether to show them.
        upgradeBtn.setVisibility(GONE);
        levelView.setVisibility(GONE);
        bagLayout.setVisibility(GONE);

        chargeView.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        upgradeBtn.setOnClickListener(clickListener);
        buyBagButton.setOnClickListener(clickListener);
        activeCodeView.setOnClickListener(clickListener);

        historyView.setOnClickListener(clickListener);
        personalRecommendView.setOnClickListener(clickListener);
        readHistoryView.setOnClickListener(clickListener);
        myTicketView.setOnClickListener(clickListener);
        upGradeLayout.setOnClickListener(clickListener);
        myticketLayoutRect.setOnClickListener(clickListener);
        rightTimeView.setOnClickListener(clickListener);
        chargeLogView.setOnClickListener(clickListener);
        recommendButton.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);
        signInLayout.setOnClickListener(clickListener);
        imageLayout.setOnClickListener(clickListener);
        activeCodeView.setOnClickListener(clickListener);

        // Gallery taps go to a separate listener rather than the shared click listener.
        galleryView.setOnItemClickListener(new BookIdItemClickListener(this));

        // Child 0 of the inflated layout is the block that loadAds and updateUserInfo make visible
        // again, so the panel starts with it collapsed.
        galleryView.setVisibility(GONE);
        this.contentView.getChildAt(0).setVisibility(GONE);

    }

    /**
     * 切换tab
     *
     * @param index 0显示阅读历史tab 1显示猜你喜欢
     */
    static void switchTab(UserCenterView view, int index) {
        // Index 0 sets scan mode 0 and paints the recommendation label black. Any other index, not
        // only 1, sets scan mode 1 and swaps the colours and enabled flags.
        if (index == 0) {
            // 显示阅读历史
            view.personalRecommendView.setEnabled(false);
            view.readHistoryView.setEnabled(true);
            view.personalRecommendView.setTextColor(Color.BLACK);
            view.readHistoryView.setTextColor(Color.DKGRAY);
            view.tabHost.setScanMode(0);

        } else {
            // 显示个性推荐
            view.personalRecommendView.setEnabled(true);
            view.readHistoryView.setEnabled(false);
            view.personalRecommendView.setTextColor(Color.DKGRAY);
            view.readHistoryView.setTextColor(Color.BLACK);
            view.tabHost.setScanMode(1);
        }
    }

    /**
     * 加载用户信息
     */
    static void loadUserInfo(UserCenterView view) {
        // Ensures the shared loader exists before the background task, which may use it, is
        // queued.
        if (view.userCenterLoader == null) {
            view.userCenterLoader = new VoteLogLoader(view.activity);
        }
        // Runs the check-in work off the UI thread through the activity's background runner.
        view.activity.runInBackground(new CheckInRunnable(view));
    }

    /**
     * 加载广告数据，并在后台刷新用户中心
     */
    public final void loadAds() {

        if (userCenterLoader == null) {
            userCenterLoader = new VoteLogLoader(activity);
        }
        // Reveals the header block hidden in the constructor before data arrives, so cached views
        // show immediately.
        contentView.getChildAt(0).setVisibility(VISIBLE);
        pageIndex = 0;
        // The user container belongs to the outer tab host's title bar, not to this layout.
        tabHost.titleLayout.findViewById(R.id.user_container).setVisibility(VISIBLE);
        // Profile loading starts before the ads are requested, so the two proceed in parallel.
        activity.runInBackground(new UserInfoLoader(this));
        // Each of the five ad slots is given its own position mark before loadAds; the mark has to
        // be set first for the slot to know which placement to request.
        AdView top = (AdView) contentView.findViewById(R.id.bookstore_usercenter_ad1);
        AdView ad2 = (AdView) contentView.findViewById(R.id.bookstore_usercenter_ad2);
        AdView ad3 = (AdView) contentView.findViewById(R.id.bookstore_usercenter_ad3);
        AdView ad4 = (AdView) contentView.findViewById(R.id.bookstore_usercenter_ad4);
        AdView ad5 = (AdView) contentView.findViewById(R.id.bookstore_usercenter_ad5);
        top.setPositionMark("usercentertop");
        top.loadAds();
        ad2.setPositionMark("usercenter");
        ad2.loadAds();
        ad3.setPositionMark("usercenter1");
        ad3.loadAds();
        ad4.setPositionMark("usercenter2");
        ad4.loadAds();
        ad5.setPositionMark("usercenter3");
        ad5.loadAds();
        // The small notice badge on the settings button tracks whether a newer local version is
        // available.
        if (UpdateChecker.hasNewLocalVersion()) {
            ivSettingButton.setVisibility(VISIBLE);
        } else {
            ivSettingButton.setVisibility(GONE);
        }
    }

    /**
     * 更新用户中心头像、余额等信息
     */
    static void updateUserInfo(UserCenterView view) {
        // With no profile, every view update is skipped, but the tab reset at the end of the
        // method still runs.
        if (view.userJson != null) {
            // getString and getInt throw when a key is missing or has the wrong type. Any such
            // failure abandons the remaining view updates, while the no-image setting and tab
            // reset after the catch still run.
            try {
                view.contentView.getChildAt(0).setVisibility(VISIBLE);
                view.nicknameView.setText(view.userJson.getString("NickName"));
                view.balanceView.setText(Html.fromHtml("书币：<font color='red'>"
                        + view.userJson.getString("Balance") + "</font> 点"));
                view.loadHeadImageName(view.activity.application);// 初始化头像文件名，如果原头像不是jpg格式则在内部自动转化为jpg
                // The cache directory path and file name are joined with no separator added here.
                // For example, a cache path "/x/cache/" and name "12.jpg" give "/x/cache/12.jpg".
                String tempHeadImageName1 = view.headImageFileName;
                String headImagePath = (view.activity.application).getBookCache().getPath()
                        + tempHeadImageName1;
                File file = new File(headImagePath);
                // A cached file wins over the server URL, so a freshly uploaded avatar shows
                // without a network fetch.
                view.localHeadImagePath = file.exists() ? headImagePath : null;
                if (view.localHeadImagePath != null && view.localHeadImagePath.length() > 0) {
                    // 本地有头像则直接显示，否则从服务器加载
                    Bitmap bitmap = BitmapFactory.decodeFile(view.localHeadImagePath);
                    view.avatarView.setVisibility(VISIBLE);
                    view.avatarView.setImageBitmap(bitmap);

                } else {
                    String headImage = view.userJson.getString("HeadImage");
                    // The server's default placeholder path is replaced by a fixed JPEG avatar
                    // URL; every other value is loaded as given.
                    if (headImage != null && headImage.equals("/Images/head100x100.gif")) {
                        view.imageLoader.loadImage("http://me.bookstore.example/Images/UserImages/100x100/1.jpg",
                                view.avatarView);
                    } else {
                        view.imageLoader.loadImage(headImage, view.avatarView);
                    }
                }
                // The mobile-currency line, and the split line above it, appear only on the MM
                // market build.
                if (view.app.isMmMarket()) {
                    view.splitLineView.setVisibility(VISIBLE);
                    view.mobileChargeView.setVisibility(VISIBLE);
                    view.mobileChargeView.setText(Html.fromHtml("移动币：<font color='red'>"
                            + view.userJson.getString("MobileCharge") + "</font> 点"));
                } else {
                    view.mobileChargeView.setVisibility(GONE);
                }
                // This and the three ticket counters below show 0 when their key is absent. The
                // keys are matched exactly as spelled, so they must stay in step with the server's
                // field names.
                if (view.userJson.has("MonthTicket")) {
                    view.monthVoteView.setText("" + view.userJson.getInt("MonthTicket"));
                } else {
                    view.monthVoteView.setText("" + 0);
                }

                // 具体处理一下三种类型月票的显示。
                // 主站月票
                if (view.userJson.has("ticketAvailableMain")) {
                    view.mineTicketView.setText("" + view.userJson.getInt("ticketAvailableMain"));
                } else {
                    view.mineTicketView.setText("" + 0);
                }
                // Mm月票
                if (view.userJson.has("ticketAvallableMM")) {
                    view.mmTicketView.setText("" + view.userJson.getInt("ticketAvallableMM"));
                } else {
                    view.mmTicketView.setText("" + 0);
                }
                // 文学月票
                if (view.userJson.has("ticketAvallableWX")) {
                    view.wxTicketView.setText("" + view.userJson.getInt("ticketAvallableWX"));
                } else {
                    view.wxTicketView.setText("" + 0);
                }

                // 处理月租包信息
                if (view.userJson.has("UserUnitBag")) {
                    JSONObject bagJson = view.userJson.optJSONObject("UserUnitBag");
                    String bagLog = "月租包信息:" + bagJson;
                    if (bagJson != null
                            && bagJson.has("CurrBagCnt")
                            && bagJson.has("ExpiredTime")) {
                        view.splitLineView.setVisibility(View.VISIBLE);
                        view.bagLayout.setVisibility(VISIBLE);
                        // optInt returns 0 for a missing AvailableBag, so a bag without that field
                        // reads as zero volumes and gets the "buy" label below.
                        view.bagView.setText(Html.fromHtml("月租包：<font color='#666666'>"
                                + bagJson.optInt("AvailableBag") + "</font> 册"));
                        // getLong throws if ExpiredTime is not numeric, which jumps to the catch
                        // and skips the rest of the update.
                        view.bagLasttime.setText("到期时间:" + CookieUtil
                                .formatTime(bagJson.getLong("ExpiredTime")));
                        if (bagJson.optInt("AvailableBag") == 0) {
                            view.buyBagButton.setVisibility(VISIBLE);
                            view.buyBagButton.setText("购买月租包");

                        } else {
                            view.buyBagButton.setVisibility(VISIBLE);
                            view.buyBagButton.setText("扩容月租包");
                        }
                    } else {// 为null就显示暂无书包
                        view.splitLineView.setVisibility(View.VISIBLE);
                        view.bagLayout.setVisibility(VISIBLE);
                        view.bagView.setText(Html.fromHtml("月租包：<font color='#cc0000'>"
                                + "暂无书包" + "</font> "));
                        view.bagLasttime.setText("到期时间：无");
                        view.buyBagButton.setVisibility(VISIBLE);
                        view.buyBagButton.setText("购买月租包");
                    }
                }
                // 星期日为0，星期一到星期六为1到6
                int tempTime = Calendar.getInstance().get(
                        Calendar.DAY_OF_WEEK) - 1;
                if (tempTime == 1) {
                    view.rightTimeView.setText("周一");
                } else if (tempTime == 2) {
                    view.rightTimeView.setText("周二");
                } else if (tempTime == 3) {
                    view.rightTimeView.setText("周三");
                } else if (tempTime == 4) {
                    view.rightTimeView.setText("周四");
                } else if (tempTime == 5) {
                    view.rightTimeView.setText("周五");
                } else if (tempTime == 6) {
                    view.rightTimeView.setText("周六");
                } else if (tempTime == 0) {
                    view.rightTimeView.setText("周日");
                }
                // The reward list decides between the two icon strategies below: an empty or
                // missing list uses UserType alone.
                JSONArray jsonArray = view.userJson.has("CheckInRewardList") ? view.userJson
                        .optJSONArray("CheckInRewardList")
                        : null;
                Log.d("QDReader",
                        "CheckInRewardList=="
                                + jsonArray);
                // UserType defaults to 0, the general-member icon, when the key is absent.
                final int userType = view.userJson.has("UserType") ? view.userJson
                        .optInt("UserType") : 0;
                // Type 1 hides the upgrade row, and types 0, 2, 3 and 4 show it. Any other type
                // leaves the icon and the row unchanged.
                if (jsonArray == null || jsonArray.length() == 0) {
                    if (userType == 1) {
                        view.levelView.setVisibility(VISIBLE);
                        view.levelView.setImageResource(R.drawable.bookstore_usercenter_sign_senior_vip);
                        view.upGradeLayout.setVisibility(GONE);
                        view.upgradeBtn.setVisibility(View.GONE);
                    } else if (userType == 2) {
                        view.levelView.setVisibility(VISIBLE);
                        view.levelView.setImageResource(R.drawable.bookstore_usercenter_sign_primary_vip);
                        view.upGradeLayout.setVisibility(VISIBLE);
                        view.upgradeBtn.setVisibility(View.GONE);
                    } else if (userType == 4) {
                        view.levelView.setVisibility(VISIBLE);
                        view.levelView.setImageResource(R.drawable.bookstore_usercenter_sign_senior);
                        view.upGradeLayout.setVisibility(VISIBLE);
                        view.upgradeBtn.setVisibility(View.GONE);
                    } else if (userType == 3) {
                        view.levelView.setVisibility(VISIBLE);
                        view.levelView.setImageResource(R.drawable.bookstore_usercenter_sign_vip);
                        view.upgradeBtn.setVisibility(View.GONE);
                        view.upGradeLayout.setVisibility(VISIBLE);
                    } else if (userType == 0) {
                        view.levelView.setVisibility(VISIBLE);
                        view.levelView.setImageResource(R.drawable.bookstore_usercenter_sign_general);
                        view.upGradeLayout.setVisibility(VISIBLE);
                        view.upgradeBtn.setVisibility(View.GONE);
                    }
                } else {
                    // Each entry is handled in turn and later entries overwrite earlier ones, so
                    // the last entry decides the icon. An entry with RewardType 1 and Icon 1–3
                    // shows a "future" icon. RewardType 1 with Icon above 3 changes nothing. Any
                    // other entry falls back to the UserType mapping.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject curItemJson = jsonArray.optJSONObject(i);
                        int rewardType = curItemJson.optInt("RewardType");
                        int icon = curItemJson.optInt("Icon");
                        if (rewardType == 1 && icon > 0) {
                            if (icon == 1) {
                                view.levelView.setVisibility(VISIBLE);
                                view.levelView.setImageResource(R.drawable.bookstore_usercenter_sign_future_vip);
                            } else if (icon == 2) {
                                view.levelView.setVisibility(VISIBLE);
                                view.levelView.setImageResource(R.drawable.bookstore_usercenter_sign_future_senior);
                            } else if (icon == 3) {
                                view.levelView.setVisibility(VISIBLE);
                                view.levelView.setImageResource(R.drawable.bookstore_usercenter_sign_future_primary_vip);
                            }
                        } else if (userType == 1) {
                            view.levelView.setVisibility(VISIBLE);
                            view.levelView.setImageResource(R.drawable.bookstore_usercenter_sign_senior_vip);
                            view.upGradeLayout.setVisibility(GONE);
                            view.upgradeBtn.setVisibility(View.GONE);
                        } else if (userType == 2) {
                            view.levelView.setVisibility(VISIBLE);
                            view.levelView.setImageResource(R.drawable.bookstore_usercenter_sign_primary_vip);
                            view.upGradeLayout.setVisibility(VISIBLE);
                            view.upgradeBtn.setVisibility(GONE);
                        } else if (userType == 4) {// lite
                            view.levelView.setVisibility(VISIBLE);
                            view.levelView.setImageResource(R.drawable.bookstore_usercenter_sign_senior);
                            view.upGradeLayout.setVisibility(VISIBLE);
                            view.upgradeBtn.setVisibility(GONE);
                        } else if (userType == 3) {
                            view.levelView.setVisibility(VISIBLE);
                            view.levelView.setImageResource(R.drawable.bookstore_usercenter_sign_vip);
                            view.upgradeBtn.setVisibility(GONE);
                            view.upGradeLayout.setVisibility(VISIBLE);
                        } else if (userType == 0) {
                            view.levelView.setVisibility(VISIBLE);
                            view.levelView.setImageResource(R.drawable.bookstore_usercenter_sign_general);
                            view.upGradeLayout.setVisibility(VISIBLE);
                            view.upgradeBtn.setVisibility(GONE);
                        }
                    }
                }
                // The icon is forced visible whichever branch ran, including a UserType that
                // matched none of them.
                view.levelView.setVisibility(View.VISIBLE);

                JSONObject checkInObj = null;
                // 用户签到
                if (view.userJson.has("CheckInInfo")) {
                    checkInObj = view.userJson.optJSONObject("CheckInInfo");
                }
                int checkInDays = 0;
                int todayCheckIn = 0;
                if (checkInObj != null) {
                    checkInDays = checkInObj.optInt("NobreakTimes");
                    todayCheckIn = checkInObj.optInt("TodayCheckIn");
                }
                // Only TodayCheckIn equal to 0 counts as not signed in; any other number counts as
                // signed in.
                if (todayCheckIn == 0) {
                    view.hasSignedIn = false;
                    view.signInTxtView.setText("未签到");
                } else {
                    view.hasSignedIn = true;
                    view.signInTxtView.setText("今天已签到");
                    view.signInTxtView.setTextColor(Color.BLACK);
                }
                view.signinDaysView.setText("已经连续签到" + checkInDays + "天");

                /* 超级按键 */
                view.buildSuperButtons();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Read after the try block, so the flag is refreshed even when painting the profile
            // failed part-way.
            String value = DataRequestHelper.getSettingOrDefault(view.activity
                            .getDataStore(), "SettingBookStoreNoImage",
                    "0");
            if (value.equalsIgnoreCase("1")) {// 1为无图模式，0为非无图
                view.noImageMode = true;
            } else {
                view.noImageMode = false;
            }
        }
        // 默认显示阅读历史
        view.personalRecommendView.setEnabled(false);
        view.readHistoryView.setEnabled(true);
        view.personalRecommendView.setTextColor(Color.BLACK);
        view.readHistoryView.setTextColor(Color.DKGRAY);
    }

    /**
     * 初始化推荐列表
     */
    static void initGallery(UserCenterView view) {
        // The adapter is made only once, so the opening selection is applied only on the first
        // call. With five books, for example, the gallery opens on index 2.
        if (view.mAdapter == null) {
            view.mAdapter = new UserRecommendAdapter(view);
            view.galleryView.setAdapter(view.mAdapter);
            if (view.jsonArray != null && view.jsonArray.length() > 2) {// 默认显示第三本书
                view.galleryView.setSelection(2);
            }
        }
    }

    /**
     * 打开充值记录界面
     */
    public final void openChargeLog() {
        Intent intent = new Intent(activity, BookStore_UserCenter_ChargeLogActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开消费记录界面
     */
    public final void openConsumeLog() {
        Intent intent = new Intent(activity, BookStore_UserCenter_ConsumeLogActivity.class);
        activity.startActivity(intent);

    }

    /**
     * 打开推荐书界面
     */
    public final void openBook(int bookId) {
        // The book id travels as the int extra "QDBookId", which the book screen reads.
        Intent intent = new Intent();
        intent.putExtra("QDBookId", bookId);
        intent.setClass(activity, ShowBookActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 在底部用popupWindow显示界面
     */
    public final void showBottomPopup() {

        // Showing a window over a finishing activity can fail, so nothing is built in that case.
        if (activity.isFinishing()) {
            return;
        }

        // The popup content gets this view as its host, so it can call back into it, for example
        // to dismiss.
        View popupView = new NicknameChangeView(activity, this);

        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The screen size passed here is only a starting size; the next two calls change it to
        // full width and content height.
        PopupWindow pw = new PopupWindow(popupView, width, height);
        pw.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // ADJUST_RESIZE lets the soft keyboard shrink the popup instead of covering its input
        // field.
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw.setFocusable(true); // 设置pop焦点为可点击的,否则点击事件无效
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(false); // 点击外部不会关闭pop
        // Touches are routed to a listener that holds both this view and the popup, so it can
        // decide when to close it.
        pw.setTouchInterceptor(new PopupTouchListener(this, pw));
        // Stored before showing, so a touch on this view or dismissPopup can close it.
        popupWindow = pw;
        popupWindow.setAnimationStyle(R.style.PopupAnimationAlpha);
        // Any failure while showing, for example when the window is gone, is swallowed, and
        // popupWindow still refers to the unshown popup.
        try {
            popupWindow.showAtLocation(UserCenterView.this, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        } catch (Exception e) {
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Any touch on this panel closes an open popup and clears the reference, then normal touch
        // handling continues.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 在顶部用全屏popupWindow显示界面
     */
    public final void showTopPopup() {
        if (activity.isFinishing()) {
            return;
        }
        // Unlike the bottom popup, this one fills the whole screen, sets no soft-input mode and
        // uses its own touch listener.
        View popupView = new VipUpgradeView(activity, this);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        PopupWindow pw = new PopupWindow(popupView, width, height);
        pw.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        pw.setFocusable(true); // 设置pop焦点为可点击的,否则点击事件无效
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(false); // 点击外部不会关闭pop
        pw.setTouchInterceptor(new UpgradePopupTouchListener(this, pw));

        popupWindow = pw;

        popupWindow.setAnimationStyle(R.style.PopupAnimationAlpha);
        try {
            popupWindow.showAtLocation(UserCenterView.this, Gravity.TOP, 0, 0);
            popupWindow.update();
        } catch (Exception e) {

        }
    }

    /**
     * 消失popup界面
     */
    public final void dismissPopup() {
        // Closes the popup but keeps the reference, so a later touch finds it no longer showing
        // and skips it.
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {

        }

    }

    /**
     * 加入超级按钮
     */
    private void buildSuperButtons() {

        // With no profile it does nothing. Without a SuperButtonList key it hides the container.
        if (userJson != null) {
            if (userJson.has("SuperButtonList")) {

                superButtonLayout.setVisibility(View.VISIBLE);
                // Old rows are removed first, so repeated profile updates do not stack duplicate
                // buttons.
                superButtonLayout.removeAllViews();

                JSONArray superButtonListJson = userJson.optJSONArray("SuperButtonList");

                // One binder is created lazily and reused for all buttons across rebuilds.
                if (superButtonBinder == null) {
                    superButtonBinder = new SecurityListener(activity);
                }

                if (superButtonListJson != null) {
                    // The outer array gives rows and each inner array gives the buttons in a row.
                    // For example, [[{Text},{ImageUrl,Text}],[{Text}]] gives two rows: the first
                    // holds a Button and a TextView of equal width, the second one full-width
                    // Button.
                    for (int i = 0; i < superButtonListJson.length(); i++) {
                        LinearLayout rowLayout = new LinearLayout(activity);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        // Each row gets a 10dp top margin, converted to pixels by the activity.
                        layoutParams.setMargins(0, activity.dpToPx(10), 0, 0);

                        superButtonLayout.addView(rowLayout, layoutParams);

                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        // This parameter object is shared by every button in the row; its weight
                        // of 1 splits the row width evenly.
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        JSONArray innerArrayJson = superButtonListJson.optJSONArray(i);
                        for (int j = 0; j < innerArrayJson.length(); j++) {
                            JSONObject superbtnJson = innerArrayJson.optJSONObject(j);
                            // An entry with both ImageUrl and Text becomes a TextView filled by
                            // bindText. One with only Text becomes a styled Button filled by
                            // bindButton. An entry without Text is skipped.
                            if (superbtnJson.has("ImageUrl")
                                    && superbtnJson.has("Text")) {
                                // 对于带图的情况则使用textview
                                TextView btn = new TextView(activity);
                                rowLayout.addView(btn, param);
                                superButtonBinder.bindText(btn, superbtnJson);
                                // 设置按钮的字体颜色
                                btn.setTextColor(Color.BLACK);
                                btn.setGravity(Gravity.CENTER);
                            } else if (superbtnJson.has("Text")) {
                                // 对于该按钮不带图的情况则使用button
                                Button btn = new Button(activity);
                                btn.setBackgroundResource(R.drawable.v3_usercenter_btn1_xml);
                                rowLayout.addView(btn, param);
                                superButtonBinder.bindButton(btn, superbtnJson, null);
                                // 设置按钮的字体颜色
                                btn.setTextColor(Color.WHITE);
                            }
                        }// end inner for
                    }// end for
                }

            } else {
                superButtonLayout.setVisibility(View.GONE);
            }

        }
    }

    /***********************************************************************************************
     * 以下涉及调用相机选择，选完后处理回调数据，裁剪掉周边不正方形的过多区域
     **********************************************************************************************/

    public final void handlePhotoResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Request 115 is the camera return, 117 is the
        // crop return, and any other code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 相机拍照返回数据
                case 115:
                    Bitmap bmpFromCameraData = null;
                    try {
                        // insertImage copies the photo at tempImageFile into the media store and
                        // returns its content URI, which both the crop and the manual path below
                        // use as the source.
                        Uri sourceUri = Uri
                                .parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                        tempImageFile.getAbsolutePath(), null, null));
                        // This intent is built only to ask the package manager whether any app
                        // answers the crop action; the manual path runs when none does.
                        Intent testIntent = new Intent("com.android.camera.action.CROP");
                        testIntent.setType("image/jpg");
                        List<ResolveInfo> testList = activity.getPackageManager().queryIntentActivities(testIntent, 0);
                        if (testList.size() == 0) {// 不能用裁剪功能
                            String path = null;
                            File file = null;

                            String[] projection = {MediaStore.Images.Media.DATA};
                            // Resolves the media-store URI back to a file path through the DATA
                            // column. If the cursor is null, path stays null and nothing is
                            // uploaded.
                            Cursor cursor = activity.managedQuery(sourceUri, projection, null, null, null);
                            if (cursor != null) {
                                int column_index = cursor
                                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                cursor.moveToFirst();
                                path = cursor.getString(column_index);
                            }
                            if (path != null) {
                                file = new File(path);
                                Bitmap sourceBitmap = null;
                                try {
                                    sourceBitmap = BitmapFactory
                                            .decodeStream(new FileInputStream(file));
                                    // The photo is scaled straight to 200×200 without keeping its
                                    // aspect ratio, so a 1600×1200 photo is squeezed horizontally
                                    // rather than cropped.
                                    bmpFromCameraData = Bitmap.createScaledBitmap(sourceBitmap,
                                            cropSize, cropSize, false);
                                    // The source is recycled only when scaling produced a separate
                                    // bitmap, which is detected by the differing width, so the
                                    // bitmap kept for upload is never recycled.
                                    if (bmpFromCameraData != null
                                            && sourceBitmap != null
                                            && bmpFromCameraData.getWidth() != sourceBitmap.getWidth()
                                            && !sourceBitmap.isRecycled()) {
                                        sourceBitmap.recycle();
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (sourceBitmap != null) {
                                    // The scaled copy is written under the cache temp folder with
                                    // the avatar file name, and ImageUploadRunnable is given this
                                    // same path.
                                    String headImagePath = (app).getBookCache()
                                            .getPath() + "temp/" + headImageFileName;
                                    FileOutputStream out = new FileOutputStream(new File(headImagePath));
                                    bmpFromCameraData.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.close();
                                    // The dialog is shown before the upload is queued and can be
                                    // cancelled; the upload task is handed the view so it can
                                    // reach this dialog later.
                                    progressDialog = ProgressDialog.show(activity,
                                            "", "正在上传图片,请稍候\n" + activity.getRandomMingju(), true, true);
                                    if (requestHandler == null){
                                        requestHandler = new HeadImageApi(activity);
                                    }
                                    activity.runInBackground(new ImageUploadRunnable(this,
                                            headImagePath, bmpFromCameraData));
                                }

                            }

                        } else {// 可以用裁剪功能
                            // With a crop app present, it crops the media-store image to a 1:1
                            // square and writes the result to cameraDirectory plus
                            // headImageFileName. Request 117 later reads that same file.
                            testIntent.setDataAndType(sourceUri, "image/*");
                            testIntent.putExtra("crop", "true");
                            testIntent.putExtra("aspectX", 1);
                            testIntent.putExtra("aspectY", 1);
                            testIntent.putExtra("outputX", cropSize);
                            testIntent.putExtra("outputY", cropSize);
                            testIntent.putExtra("scale", true);

                            // With return-data false, the cropped image arrives as the output file
                            // rather than as a bitmap in the result extras.
                            testIntent.putExtra("return-data", false);
                            testIntent.putExtra("output",
                                    Uri.parse("file://" + cameraDirectory + headImageFileName));

                            testIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                            testIntent.putExtra("noFaceDetection", true);
                            try {
                                // The source is decoded only to read its size. If either side is
                                // under cropSize, the output is shrunk to the shorter side, so a
                                // 150×300 photo yields a 150×150 crop instead of being enlarged.
                                Bitmap tempBitmap = BitmapFactory.decodeStream(activity
                                        .getContentResolver().openInputStream(sourceUri));
                                if (tempBitmap != null) {
                                    if (tempBitmap.getWidth() < cropSize
                                            || tempBitmap.getHeight() < cropSize) {
                                        int maxSize = tempBitmap.getWidth() < tempBitmap
                                                .getHeight() ? tempBitmap.getWidth() : tempBitmap
                                                .getHeight();
                                        testIntent.putExtra("outputX", maxSize);
                                        testIntent.putExtra("outputY", maxSize);
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // The crop result comes back through request code 117 to this same
                            // method.
                            activity.startActivityForResult(testIntent, 117);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 裁剪完成的回调
                case 117:
                    Uri sourceUriLast = null;
                    String from = "从相册选择返回的数据" + data;
                    // A bitmap in the "data" extra is used directly. Otherwise the file that the
                    // crop request wrote to cameraDirectory plus headImageFileName is decoded.
                    Bundle testBundle = (data != null ? data.getExtras() : null);
                    Bitmap photo = testBundle != null ? (Bitmap) testBundle.get("data") : null;
                    String info1 = "photo-----" + photo;
                    try {
                        if (photo == null) {
                            sourceUriLast = Uri.parse("file://" + cameraDirectory
                                    + headImageFileName);
                            photo = BitmapFactory.decodeStream(activity.getContentResolver()
                                    .openInputStream(sourceUriLast));
                        }
                        // The cropped image is written to the same cache temp path that is then
                        // handed to the upload task.
                        FileOutputStream out = new FileOutputStream(new File(
                                (app).getBookCache()
                                        .getPath()
                                        + "temp/"
                                        + headImageFileName));
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        // 异步上传本地头像图片
                        String headImagePath = (app).getBookCache()
                                .getPath() + "temp/" + headImageFileName;

                        // As in the manual path, the cancelable progress dialog is shown before
                        // the upload is queued in the background.
                        progressDialog = ProgressDialog.show(activity,
                                "", "正在上传图片,请稍候\n" + activity.getRandomMingju(), true, true);

                        if (requestHandler == null){
                            requestHandler = new HeadImageApi(activity);
                        }
                        activity.runInBackground(new ImageUploadRunnable(this,
                                headImagePath, photo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }

    }

    /**
     * 判断是否可以上传头像
     */
    static void checkImageUpload(
            UserCenterView view) {

        // The dialog opens first; the background task started below is given the view so it can
        // reach this dialog and the request handler.
        view.progressDialog = ProgressDialog.show(view.activity, "", "正在检查是否可以上传图像,请稍候\n"
                + view.activity.getRandomMingju(), true, true);

        // The handler must exist before the task starts, since the task reaches it through the
        // view.
        if (view.requestHandler == null)
            view.requestHandler = new HeadImageApi(view.activity);
        view.activity.runInBackground(new FetchJsonTask(view));
    }

    private void loadHeadImageName(BaseApplication application) {
        // The stored token is parsed into curUser. An empty token leaves curUser as it was from
        // any earlier call.
        String token = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingUserToken", "");
        if (token != null && token.length() != 0) {
            curUser = DownloadFileInfo.parse(token);
        }
        // Without a user file id, the name comes from the HeadImage URL: the part after the last
        // '/' and before the last '.', plus ".jpg". "/Images/head100x100.gif" gives
        // "head100x100.jpg", and "/a.b/c" has its only dot before the slash, so it gives "c.jpg".
        if (curUser == null || curUser.fileId <= 0) {
            // userJson must be non-null here; updateUserInfo, the only caller, checks this before
            // calling.
            String name = userJson.optString("HeadImage");
            int extIndex = name.lastIndexOf(".");
            if (extIndex <= name.lastIndexOf("/"))
                extIndex = name.length();
            headImageFileName = name.substring(name.lastIndexOf("/") + 1, extIndex) + ".jpg";
            return;
        }
        // Cache files whose names start with the file id's digits are treated as this user's
        // avatar, so for id 12 a file "12.png" matches.
        File dir = new File((application).getBookCache().getPath());
        if (dir.exists()) {
            for (String fileName : dir.list()) {
                String str = fileName.substring(fileName.lastIndexOf("/") + 1);

                if (str.startsWith(String.valueOf(curUser.fileId))) {
                    // The extension is taken after the first dot and the base before it, so
                    // "12.a.png" gives base "12" and extension "a.png", which then counts as
                    // non-jpg.
                    String tempSubString = str.substring(str.indexOf(".") + 1);
                    String tempFileName = str.substring(0, str.indexOf("."));
                    String tempPathName = (activity.application).getBookCache().getPath()
                            + str;
                    // A non-jpg avatar is decoded, recompressed as base.jpg in the cache and the
                    // original deleted, so the next lookup finds a jpg directly.
                    if (!"jpg".equalsIgnoreCase(tempSubString)) {// 非jpg的头像都更名为该格式
                        tempSubString = "jpg";
                        try {
                            Uri sourceUri = Uri.parse("file://" + tempPathName);
                            Bitmap photo = BitmapFactory.decodeStream(activity
                                    .getContentResolver().openInputStream(sourceUri));
                            FileOutputStream newOut = new FileOutputStream(
                                    new File((activity.application)
                                            .getBookCache()
                                            .getPath()
                                            + tempFileName
                                            + "."
                                            + tempSubString));
                            photo.compress(Bitmap.CompressFormat.JPEG, 100, newOut);
                            File oldFile = new File(tempPathName);
                            if (oldFile.exists()) {
                                oldFile.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Assigned on every match, so when several files match, the last one in the
                    // directory listing order decides the name.
                    headImageFileName = tempFileName + "." + tempSubString;
                }
            }

        }
    }

    /**
     * 弹出修改昵称、修改密码、更换头像的选择对话框，未登录时先检查登录
     */
    static void showEditOptions(UserCenterView view){
        // Signed-out users are sent to the login check, and no menu is shown.
        if (!view.activity.isFinishing()){
            if (!view.activity.isLoggedIn()){
                view.activity.checkLogin();
                return;
            }

            String[] items = {"修改昵称", "修改密码", "更换头像"};
            ListDialog dlg = new ListDialog(view.activity.getParent());
            // The three items are nickname, password and avatar; the listener receives the dialog
            // so it can close it after a choice.
            dlg.setItems(items, new NicknameMenuClickListener(view, dlg));
            dlg.show();
        }
    }

    /**
     * 弹出拍照、图库选择对话框
     */
    static void showImageSourceDialog(UserCenterView view){
        if (!view.activity.isFinishing()){
            String[] items = {"拍照", "图库"};
            ListDialog dlg = new ListDialog(view.activity.getParent());
            // The two items are camera and gallery; the listener receives the dialog so it can
            // close it after a choice.
            dlg.setItems(items, new PhotoPickerItemClickListener(view, dlg));
            dlg.show();
        }

    }

    /**
     * 调取相机裁剪功能常规配置
     *
     * @param intent 相机Intent
     * @see #handlePhotoResult(int, int, android.content.Intent)
     */
    static void putCropExtras(UserCenterView view, Intent intent) {

        // The same square crop settings as the crop branch of handlePhotoResult, so a crop started
        // elsewhere also writes its result where request 117 reads it.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        intent.putExtra("return-data", false);

        // headImageFileName must already be set by updateUserInfo; otherwise the output path ends
        // in the text "null".
        intent.putExtra("output", Uri.parse("file://" + view.cameraDirectory
                + view.headImageFileName));

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
    }

    /**
     * These accessors expose the private fields to the helper classes, which share them with this
     * view's methods: tempImageFile must be set before request 115 returns, and the dialog reached
     * here is the one the upload paths show.
     */
    static String getHeadImageFileName(UserCenterView view) {
        return view.headImageFileName;
    }

    static File getTempImageFile(UserCenterView view) {
        return view.tempImageFile;
    }

    static void setTempImageFile(UserCenterView view, File file) {
        view.tempImageFile = file;
    }

    static EditText getInputField(UserCenterView view) {
        return view.inputField;
    }

    static void setInputField(UserCenterView view, EditText field) {
        view.inputField = field;
    }

    static ProgressDialog getProgressDialog(UserCenterView view) {
        return view.progressDialog;
    }

    static ImageLoader getImageLoader(UserCenterView view) {
        return view.imageLoader;
    }
}
