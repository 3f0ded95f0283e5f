/*
 * Builds the VIP upgrade panel. It inflates vip_upgrade_layout, loads a fixed page into its
 * WebView and fetches upgrade info on a background thread while a cancelable progress dialog
 * shows. Both network tasks share the lazily created JsonFetcher and report back through handler
 * with what 2 or what 1, so their results are handled on the thread that built this view.
 * showResult then turns the stored responseJson into the state of the upgrade button.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.net.JsonFetcher;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.view.UserCenterView;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vip升级界面
 */
public final class VipUpgradeView extends LinearLayout {
    long startTime = 0;
    long endTime = 0;
    BaseActivity activity;
    /**
     * Created lazily by whichever runs first, the constructor or startUpgrade, and then reused for
     * every request.
     */
    JsonFetcher loginController;
    UserCenterView userCenterView;
    JSONObject userJson;
    LayoutInflater inflater;
    public LinearLayout layout;
    LinearLayout.LayoutParams layoutParams;
    ImageView cancelImage;
    WebView webView;
    LinearLayout chargeLayout;
    LinearLayout updateLayout;
    TextView chargeText;
    TextView updateText;
    public ProgressDialog upgradeDialog;
    public ProgressDialog loadingDialog;
    JSONObject responseJson;
    private View.OnClickListener clickListener = new VipDialogClickListener(this);
    /**
     * Created along with the view, so it is bound to the looper of the constructing thread.
     */
    Handler handler = new UpgradeHandler(this);


    public VipUpgradeView(Context context, UserCenterView uc) {
        super(context);
        // The context must be a BaseActivity; it supplies the progress-dialog text, background
        // execution and tracking.
        this.activity = (BaseActivity) context;
        this.userCenterView = uc;
        inflater = LayoutInflater.from(activity);
        layout = (LinearLayout) inflater.inflate(R.layout.vip_upgrade_layout, null);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(layout, layoutParams);
        cancelImage = (ImageView) layout.findViewById(R.id.cancel_img);
        webView = (WebView) layout.findViewById(R.id.vip_upgrade_webview);
        webView.loadUrl("http://api.bookstore.example/VipUpgrade.htm");
        chargeLayout = (LinearLayout) layout.findViewById(R.id.charge_layout);
        updateLayout = (LinearLayout) layout.findViewById(R.id.update_layout);
        chargeText = (TextView) layout.findViewById(R.id.charge_text);
        updateText = (TextView) layout.findViewById(R.id.update_text);
        userJson = userCenterView.userJson;
        // 显示正在加载数据对话框
        if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            this.loadingDialog = ProgressDialog.show(this.activity, null, "正在加载数据，请稍候...\n"
                    + activity.getRandomMingju(),
                    true, true);
            if (this.loginController == null) {
                this.loginController = new JsonFetcher(this.activity);
            }
            this.activity.runInBackground(new UpgradeInfoFetcher(this));
        }
        chargeLayout.setOnClickListener(clickListener);
        updateLayout.setOnClickListener(clickListener);
        cancelImage.setOnClickListener(clickListener);
    }

    /**
     * Starts the upgrade request unless an upgrade progress dialog is already showing, so repeated
     * calls while that dialog is up send nothing. Each started request also records a GetUpgrade
     * tracking event with the user id.
     */
    static void startUpgrade(VipUpgradeView vipView) {
        // 显示正在升级数据对话框
        if (vipView.upgradeDialog == null || !vipView.upgradeDialog.isShowing()) {
            vipView.upgradeDialog = ProgressDialog.show(vipView.activity, null, "正在升级，请稍候...\n" + vipView.activity.getRandomMingju(),
                    true, true);
            if (vipView.loginController == null) {
                vipView.loginController = new JsonFetcher(vipView.activity);
            }
            vipView.activity.runInBackground(new UpgradeRequester(vipView));
            vipView.activity.trackCmfu("VIPDialog", "", "", "GetUpgrade", "", "" + vipView.activity.application.userId);
        }

    }

    /**
     * Reads Result and Message from responseJson, which must be set before this call. Result -8
     * greys out the upgrade button and disables it, while 0 or any other value makes it orange and
     * clickable; Message always becomes the button text.
     */
    public final void showResult() {
        try {
            int result = responseJson.getInt("Result");
            String message = responseJson.getString("Message");
            switch (result) {
                case 0:
                    updateLayout.setBackgroundColor(activity.getResources().getColor(R.color.deep_orange));
                    this.updateText.setText(message);
                    updateLayout.setClickable(true);
                    break;
                case -8:
                    updateLayout.setBackgroundColor(activity.getResources().getColor(R.color.gray));
                    this.updateText.setText(message);
                    updateLayout.setClickable(false);
                    break;
                    default:
                        updateLayout.setBackgroundColor(activity.getResources()
                                .getColor(R.color.deep_orange));
                        this.updateText.setText(message);
                        updateLayout.setClickable(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
