/*
 * Lets the user pick and buy a monthly rental book bag. onCreate binds the views, shows the
 * loading panel and starts a DataCallback through runInBackground. onDataLoaded swaps the loading
 * panel for the buttons, reads Balance from the shared responseJson and fills the notice from an
 * asset file. It then lays out one radio option per entry of UserUnitBagBuyTypeList.
 * getSelectedBag returns the checked option's JSON, and submitBuy shows a progress dialog while
 * BuyBagRequestRunnable runs in the background.
 */
package com.jaltelio.QDReader.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;
import com.jaltelio.QDReader.net.VoteLogLoader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyBagActivity extends BaseActivity {
    TextView backButton;
    LinearLayout loadingLayout;
    VoteLogLoader bagDataManager;
    boolean isLoaded;
    ProgressDialog progressDialog;

    /**
     * The handler field is private, so the static getHandler below is the way for code outside
     * this class to reach it.
     */
    private Handler handler = new BuyBagHandler(this);

    private View.OnClickListener clickListener = new BuyBagClickListener(this);
    TableLayout bagTable;
    LayoutInflater inflater;

    ArrayList radioButtons;
    LinearLayout rentInfoLayout;
    TextView rentDuringTime;
    TextView rentPrice;
    TextView rentBalance;
    TextView rentOther;
    TextView rentCancelButton;
    TextView rentOkButton;
    LinearLayout buttonLayout;
    TextView noticeText;

    JSONObject responseJson;
    int balance;
    JSONObject userUnitBag;
    /**
     * Both values come from UserUnitBag; while availableBag is above zero, every option whose
     * Amount is at most currBagCnt is shown disabled.
     */
    int availableBag;// 月租
    int currBagCnt;

    static Handler getHandler(BuyBagActivity activity) {
        return activity.handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.buy_bag_activity);

        inflater = LayoutInflater.from(this);
        backButton = (TextView) this.findViewById(R.id.buy_bag_back);
        loadingLayout = (LinearLayout) this.findViewById(R.id.buy_bag_loading);
        TextView currentTextView = (TextView) loadingLayout
                .findViewById(R.id.current_action);
        // Adds a line from getRandomMingju under the existing loading text.
        currentTextView.setText(currentTextView.getText() + "\n"
                + getRandomMingju());

        bagTable = (TableLayout) this.findViewById(R.id.tableBuyNewBag);

        rentInfoLayout = (LinearLayout) this.findViewById(R.id.rent_info_layout);
        rentDuringTime = (TextView) this.findViewById(R.id.rent_during_time);
        rentPrice = (TextView) this.findViewById(R.id.rent_price);
        rentBalance = (TextView) this.findViewById(R.id.rent_balance);
        rentOther = (TextView) this.findViewById(R.id.rent_other);
        rentCancelButton = (TextView) this.findViewById(R.id.rent_cancel_btn);
        rentOkButton = (TextView) this.findViewById(R.id.rent_ok_btn);

        buttonLayout = (LinearLayout) this.findViewById(R.id.buy_bag_btns);
        noticeText = (TextView) this.findViewById(R.id.buy_bag_nitice_txt);
        // The loading panel shows and the buttons stay hidden until onDataLoaded swaps them.
        loadingLayout.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);

        // A loader is only created when none exists yet.
        if (bagDataManager == null)
            bagDataManager = new VoteLogLoader(this);

        // The data is fetched off the UI thread.
        this.runInBackground(new DataCallback(this));

        backButton.setOnClickListener(this.clickListener);
        rentCancelButton.setOnClickListener(this.clickListener);
        rentOkButton.setOnClickListener(this.clickListener);
    }

    /**
     * 数据加载完后
     */
    static void onDataLoaded(BuyBagActivity activity) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.buttonLayout.setVisibility(View.VISIBLE);

        if (activity.responseJson != null) {
            // When Balance is missing, optInt gives 0. When there is no response, balance keeps
            // its earlier value.
            activity.balance = activity.responseJson.optInt("Balance");
        }

        final InputStream inputStream;
        BufferedReader bufferedReader;
        StringBuffer noticeSbr = new StringBuffer();
        try {
            // Each asset line is stored with "\r\n" appended. If any read fails, the text gathered
            // so far is still shown, which is empty if the open itself failed.
            inputStream = activity.getResources().getAssets().open("buy_bag_notice.txt");
            bufferedReader = new BufferedReader(new InputStreamReader(
                    inputStream));
            String tempStr = null;
            while ((tempStr = bufferedReader.readLine()) != null) {
                noticeSbr.append(tempStr + "\r\n");
            }
            bufferedReader.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.noticeText.setText(noticeSbr.toString());

        activity.buildBagOptions();
    }

    private void buildBagOptions() {
        if (responseJson == null)
            return;

        // availableBag and currBagCnt change only when UserUnitBag holds an AvailableBag key;
        // otherwise they keep their earlier values.
        if (responseJson.has("UserUnitBag")) {
            userUnitBag = responseJson.optJSONObject("UserUnitBag");
            if (userUnitBag != null) {
                if (userUnitBag.has("AvailableBag")) {
                    availableBag = userUnitBag.optInt("AvailableBag");
                    currBagCnt = userUnitBag.optInt("CurrBagCnt");
                }
            }
        }

        // The list is recreated on each call, and each created option is added in order so
        // getSelectedBag can scan it.
        radioButtons = new ArrayList();
        if (!responseJson.has("UserUnitBagBuyTypeList")) {
            return;
        }

        JSONArray array = responseJson.optJSONArray("UserUnitBagBuyTypeList");
        if (array == null)
            return;
        int length = array.length();
        for (int i = 0; i < length; i++) {
            // The first option creates a row, and a new row is added whenever the last one already
            // holds two. For example, 5 options give rows of 2, 2 and 1.
            if (bagTable.getChildCount() == 0) {
                TableRow newTableRow = new TableRow(this);
                bagTable.addView(newTableRow);
            }
            // two options per row
            if (((TableRow) bagTable.getChildAt(bagTable.getChildCount() - 1))
                    .getChildCount() >= 2) {
                TableRow newTableRow = new TableRow(this);
                bagTable.addView(newTableRow);
            }
            TableRow tableRow = (TableRow) bagTable.getChildAt(bagTable
                    .getChildCount() - 1);
            RadioButton rb1 = (RadioButton) inflater.inflate(
                    R.layout.rent_month_radio, null);
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                int amount = json.optInt("Amount", 0); // 购买本数
                // Integer division drops the remainder, so a Price of 1550 shows as 15.
                int price = json.optInt("Price", 0) / 100; // 总价
                // For example, with availableBag 1 and currBagCnt 10, an option of 5 books is
                // disabled with its radio circle hidden, while one of 20 stays selectable. When
                // availableBag is 0, every option is enabled.
                if (availableBag > 0 && amount <= currBagCnt) {
                    rb1.setText(Html
                            .fromHtml("<font color='red'>"
                                    + price
                                    + "</font>元月租包 <br/>(<font color='red'>"
                                    + amount + "</font>册)"));
                    rb1.setEnabled(false);
                    rb1.setButtonDrawable(android.R.color.transparent);
                } else {
                    rb1.setText(Html
                            .fromHtml("<font color='red'>"
                                    + price
                                    + "</font>元月租包 <br/>(<font color='red'>"
                                    + amount + "</font>册)"));
                    rb1.setEnabled(true);
                }
                // The option's JSON rides on the button as its tag. A null array entry leaves the
                // button without a tag or new text.
                rb1.setTag(json);
            }
            TableRow.LayoutParams param = new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            // Each option gets a 5dp margin on all four sides.
            param.setMargins(dpToPx(5.0F), dpToPx(5.0F), dpToPx(5.0F), dpToPx(5.0F));
            tableRow.addView(rb1, param);
            radioButtons.add(rb1);
            // All options share one listener, radioClickListener.
            rb1.setOnClickListener(radioClickListener);
        }
    }

    View.OnClickListener radioClickListener = new BagRadioClickListener(this);

    static Object getSelectedBag(BuyBagActivity activity) {
        // Options are scanned in insertion order, and the first checked button's JSON is returned.
        // If nothing is checked, the result is null.
        for (int i = 0; i < activity.radioButtons.size(); i++) {
            RadioButton radioButton = (RadioButton) activity.radioButtons.get(i);
            Object tag = radioButton.getTag();
            if (radioButton.isChecked()) {
                return (JSONObject) tag;
            }
        }
        return null;
    }

    static void submitBuy(BuyBagActivity activity, int weeks, int price) {
        // The dialog is indeterminate and cancelable. It is kept in progressDialog so other code
        // can dismiss it later.
        activity.progressDialog = ProgressDialog.show(activity, null, "正在提交，请稍候...\n"
                + activity.getRandomMingju(), true, true);
        // weeks and price are passed unchanged to the background request.
        activity.runInBackground(new BuyBagRequestRunnable(activity, weeks, price));
    }
}
