/*
 * Shows a cash-gift panel with the user's name and balances, four coin options, three ticket
 * options, a submit button, and toggles for Sina and Tencent binding. The constructor builds the
 * views, gives every option row and the submit button one shared PayOptionClickListener, and sets
 * each toggle from stored tokens. Each toggle's state is kept twice, as the drawable id in the
 * view's tag and as the sinaBound or qqBound flag; the bind listeners and markSinaBound or
 * markQqBound keep the two in step. The name and balances appear only after refreshUserInfo is
 * called.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.ItemSummary;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class CashGiftView extends ShareLoginLayout {

    RelativeLayout rootLayout;
    /** 用户名 */
    TextView userNameView;
    /** 用户余额 */
    TextView balanceView;
    /** 提交按钮 */
    Button submitButton;
    /** 选项布局 */
    LinearLayout option1Layout, option2Layout, option3Layout, option4Layout,
            option6Layout, option7Layout, option8Layout;
    /** 选项图标 */
    ImageView option1Icon, option2Icon, option3Icon, option4Icon, option6Icon, option7Icon, option8Icon;
    BaseApplication app;
    /**
     * Last "CuiGeng" object read by refreshUserInfo; stays null until that call gets that far.
     */
    JSONObject cuiGeng;
    /**
     * Coin choice set by PayOptionClickListener, 1 to 4; stays 0 until the user picks one, and 0
     * is then what submit sends.
     */
    int selectedCoinOption;
    /**
     * Ticket choice set by PayOptionClickListener, 1, 2 or 5 for the three ticket rows; 0 until
     * one is picked.
     */
    int selectedTicketOption;
    private TextView sinaBindView;
    /**
     * 1 when the Sina toggle is on and 0 when off, sent with the submit action; qqBound works the
     * same way for Tencent.
     */
    private int sinaBound;
    private TextView qqBindView;
    private int qqBound;

    /**
     * These static accessors let the listener classes in this package read the private toggle
     * views and flags, and clear the flags.
     */
    static TextView getSinaBindView(CashGiftView view) {
        return view.sinaBindView;
    }

    static TextView getQqBindView(CashGiftView view) {
        return view.qqBindView;
    }

    static void clearSinaBound(CashGiftView view) {
        view.sinaBound = 0;
    }

    static int getSinaBound(CashGiftView view) {
        return view.sinaBound;
    }

    static int getQqBound(CashGiftView view) {
        return view.qqBound;
    }

    static void clearQqBound(CashGiftView view) {
        view.qqBound = 0;
    }

    public CashGiftView(Context context, ItemDataSource dataSource) {
        super(context, dataSource);
        app = (BaseApplication) activity.getApplication();
        // Inflated with no parent and then added with the inherited layoutParams, so the panel's
        // size comes from layoutParams rather than from the layout file's root.
        rootLayout = (RelativeLayout) inflater.inflate(
                R.layout.interaction_cg, null);
        addView(rootLayout, layoutParams);

        userNameView = (TextView) rootLayout.findViewById(R.id.cg_user_name);
        balanceView = (TextView) rootLayout.findViewById(R.id.cg_user_balance);
        submitButton = (Button) rootLayout.findViewById(R.id.ds_submit_btn);

        option1Icon = (ImageView) rootLayout.findViewById(R.id.image1);
        option2Icon = (ImageView) rootLayout.findViewById(R.id.image2);
        option3Icon = (ImageView) rootLayout.findViewById(R.id.image3);
        option4Icon = (ImageView) rootLayout.findViewById(R.id.image4);
        option6Icon = (ImageView) rootLayout.findViewById(R.id.image6);
        option7Icon = (ImageView) rootLayout.findViewById(R.id.image7);
        option8Icon = (ImageView) rootLayout.findViewById(R.id.image8);

        option1Layout = (LinearLayout) rootLayout.findViewById(R.id.ds_layout1);
        option2Layout = (LinearLayout) rootLayout.findViewById(R.id.ds_layout2);
        option3Layout = (LinearLayout) rootLayout.findViewById(R.id.ds_layout3);
        option4Layout = (LinearLayout) rootLayout.findViewById(R.id.ds_layout4);
        option6Layout = (LinearLayout) rootLayout.findViewById(R.id.ds_layout6);
        option7Layout = (LinearLayout) rootLayout.findViewById(R.id.ds_layout7);
        option8Layout = (LinearLayout) rootLayout.findViewById(R.id.ds_layout8);

        // One listener serves all option rows and the submit button and tells them apart by view
        // id.
        OnClickListener optionsOnClick = new PayOptionClickListener(this);

        option1Layout.setOnClickListener(optionsOnClick);
        option2Layout.setOnClickListener(optionsOnClick);
        option3Layout.setOnClickListener(optionsOnClick);
        option4Layout.setOnClickListener(optionsOnClick);
        option6Layout.setOnClickListener(optionsOnClick);
        option7Layout.setOnClickListener(optionsOnClick);
        option8Layout.setOnClickListener(optionsOnClick);
        submitButton.setOnClickListener(optionsOnClick);

        sinaBindView = (TextView) findViewById(R.id.sina);
        String sinaToken = null;
        long sinaExpireTime = 0;
        String tencentToken = null;
        long tencentExpireTime = 0;
        // A token is read only when there is file info with a positive bookId; otherwise it stays
        // null and the toggle starts dark.
        if (loginManager.fileInfo != null && loginManager.fileInfo.bookId > 0) {
            ItemSummary sina = activity.getDataStore().getUserTokens(loginManager.fileInfo.bookId);
            sinaToken = sina.sinaToken;
            sinaExpireTime = sina.sinaOverdueTime;
        }
        if (tencentWeibo.fileInfo != null && tencentWeibo.fileInfo.bookId > 0) {
            ItemSummary tencentItem = activity.getDataStore().getUserTokens(tencentWeibo.fileInfo.bookId);
            tencentToken = tencentItem.tencentToken;
            tencentExpireTime = tencentItem.tencentOverdueTime;
        }
        // A toggle starts bright only when the token is non-empty and its expiry lies in the
        // future, so a stored token whose expiry has passed still gives the dark icon and a flag
        // of 0.
        if (sinaToken != null && !"".equals(sinaToken) && sinaExpireTime > System.currentTimeMillis()) {
            // The tag holds the drawable id so the bind listeners can read the toggle's state back
            // from the view.
            sinaBindView.setTag(R.drawable.sina_small_icon_bright);
            sinaBindView.setBackgroundResource(R.drawable.sina_small_icon_bright);
            sinaBound = 1;
        } else {
            sinaBindView.setTag(R.drawable.sina_small_icon_dark);
            sinaBindView.setBackgroundResource(R.drawable.sina_small_icon_dark);
            sinaBound = 0;
        }

        qqBindView = (TextView) findViewById(R.id.qq);
        if (tencentToken != null && !"".equals(tencentToken) && tencentExpireTime > System.currentTimeMillis()) {
            qqBindView.setTag(R.drawable.tencent_small_icon_bright);
            qqBindView.setBackgroundResource(R.drawable.tencent_small_icon_bright);
            qqBound = 1;
        } else {
            qqBindView.setTag(R.drawable.tencent_small_icon_dark);
            qqBindView.setBackgroundResource(R.drawable.tencent_small_icon_dark);
            qqBound = 0;
        }
        // Listeners are attached only after both tags are set, so the Integer casts in their
        // onClick always find a tag.
        sinaBindView.setOnClickListener(new SinaBindClickListener(this));
        qqBindView.setOnClickListener(new TencentBindClickListener(this));
    }

    @Override
    public void onLoginSuccess() {
        // Lights the Sina toggle once the inherited login flow reports success.
        markSinaBound();
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onAuthFinished(boolean result) {
        // Only a successful auth lights the Tencent toggle; a failed one leaves it as it was.
        if (result) {
            markQqBound();
        }
    }

    public void refreshUserInfo() {
        try {
            // If "CuiGeng" is missing, getJSONObject throws before anything is shown; if one of
            // its int fields is missing, the nickname is already updated but the balance line
            // keeps its old text.
            cuiGeng = dataSource.getBookData().getJSONObject("CuiGeng");
            userNameView.setText(dataSource.getBookData().optString("NickName"));

            // Both numbers are wrapped in red font tags, so with ticketAvailable 3 and balance 120
            // the line shows 3 and 120 in red.
            Spanned spanned = Html
                    .fromHtml("剩余更新票:<font color='#CC0000'>" + cuiGeng.getInt("ticketAvailable")
                            + "</font> 张      余额:<font color='#CC0000'>" + cuiGeng.getInt("balance")
                            + "</font> 起点币");
            balanceView.setText(spanned);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void markSinaBound() {
        // Tag, background and flag are set together so that later clicks on the toggle and the
        // submit action see the same state.
        sinaBindView.setTag(R.drawable.sina_small_icon_bright);
        sinaBindView.setBackgroundResource(R.drawable.sina_small_icon_bright);
        sinaBound = 1;
    }

    public void markQqBound() {
        qqBindView.setTag(R.drawable.tencent_small_icon_bright);
        qqBindView.setBackgroundResource(R.drawable.tencent_small_icon_bright);
        qqBound = 1;
    }
}
