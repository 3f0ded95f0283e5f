/*
 * An activity that lets the user buy a new monthly rental bag or enlarge the one they have.
 * onCreate reads from the launching intent the offer JSON, the balance, the source mode, the
 * current bag size and the book id. It then binds the views and calls populateBagOptions, which
 * shows one panel and fills its table with radio buttons, each tagged with its JSON bag entry.
 * getSelectedItem later returns the tag of the checked button. submitBuy shows a progress dialog
 * and runs a MonthBagBuyRequest in the background, and showMessage posts a dialog through the
 * shared handler.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BugMonthBagActivity extends BaseActivity
{
  TextView backButton;
  int balance;
  TextView balanceText;
  int bookId;
  int currentBagCount;
  /**
   * 0 selects the buy-new panel and 1 the extend panel; any other value builds no options and
   * leaves both panels as the layout set them.
   */
  int currentSource;
  TableLayout buyNewTable;
  LinearLayout buyNewPanel;
  LayoutInflater inflater;
  JSONObject infoJson;
  TableLayout extendMonthTable;
  boolean submitting = false;
  TextView priceText;
  TextView okButton;
  TextView expireText;
  ProgressDialog progressDialog;
  LinearLayout extendMonthPanel;
  /**
   * Rebuilt on each populateBagOptions call, so getSelectedItem only scans buttons added by the
   * latest call.
   */
  ArrayList radioButtons;
  TextView titleText;
  boolean needCharge;
  /**
   * Created while the activity is constructed, so posted runnables run on that thread's looper;
   * getHandler exposes it to helper classes.
   */
  private Handler handler = new MonthBagMessageHandler(this);

  View.OnClickListener radioClickListener = new RentMonthRadioListener(this);

  static Handler getHandler(BugMonthBagActivity activity)
  {
    return activity.handler;
  }

  /**
   * first and second go unchanged to MonthBagBuyRequest; the dialog is indeterminate and
   * cancelable, and it is kept in progressDialog.
   */
  static void submitBuy(BugMonthBagActivity activity, int first, int second)
  {
    activity.progressDialog = ProgressDialog.show(activity, null, "正在提交，请稍候...\n" + activity.getRandomMingju(), true, true);
    MonthBagBuyRequest task = new MonthBagBuyRequest(activity, first, second);
    activity.runInBackground(task);
  }

  // Fills the buy or extend table with one radio button per bag type, two per row.
  private void populateBagOptions()
  {
    this.radioButtons = new ArrayList();
    // The branch follows currentSource, and both branches require the UserUnitBagBuyTypeList key
    // to be present.
    if ((this.infoJson.has("UserUnitBagBuyTypeList")) && (this.currentSource == 0))
    {
      // 0 is VISIBLE and 8 is GONE, so only the buy panel shows.
      this.buyNewPanel.setVisibility(0);
      this.extendMonthPanel.setVisibility(8);
      this.titleText.setText("购买月租包");
      JSONArray typeList = this.infoJson.optJSONArray("UserUnitBagBuyTypeList");
      if (typeList != null)
      {
        for (int i = 0; i < typeList.length(); i++)
        {
          // Buttons go two to a row: with three types, the first row is created and gets two
          // buttons, then the third starts a new row, giving rows of 2 and 1.
          if (this.buyNewTable.getChildCount() == 0)
          {
            TableRow row = new TableRow(this);
            this.buyNewTable.addView(row);
          }
          if (((TableRow)this.buyNewTable.getChildAt(-1 + this.buyNewTable.getChildCount())).getChildCount() >= 2)
          {
            TableRow row = new TableRow(this);
            this.buyNewTable.addView(row);
          }
          TableRow lastRow = (TableRow)this.buyNewTable.getChildAt(-1 + this.buyNewTable.getChildCount());
          RadioButton radioButton = (RadioButton)this.inflater.inflate(R.layout.rent_month_radio, null);
          JSONObject bagType = typeList.optJSONObject(i);
          if (bagType != null)
          {
            int j = bagType.optInt("Amount", 0);
            int k = bagType.optInt("Price", 0);
            // Price is divided by 100 with integer division, so 1500 shows 15 and 1550 also shows
            // 15.
            radioButton.setText(Html.fromHtml("<font color='red'>" + k / 100 + "</font>元月租包 (<font color='red'>" + j + "</font>册)"));
            // The tag is what getSelectedItem returns; if the entry is not an object, the button
            // has no text and a null tag.
            radioButton.setTag(bagType);
          }
          // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
          TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(-1, -2);
          layoutParams.setMargins(dpToPx(5.0F), dpToPx(5.0F), dpToPx(5.0F), dpToPx(5.0F));
          lastRow.addView(radioButton, layoutParams);
          this.radioButtons.add(radioButton);
          radioButton.setOnClickListener(this.radioClickListener);
        }
        return;
      }
    }
    else if ((this.infoJson.has("UserUnitBagBuyTypeList")) && (this.currentSource == 1))
    {
      this.buyNewPanel.setVisibility(8);
      this.extendMonthPanel.setVisibility(0);
      this.titleText.setText("扩展月租包");
      JSONArray typeList = this.infoJson.optJSONArray("UserUnitBagUpgradeTypeList");
      if (typeList != null)
      {
        for (int i = 0; i < typeList.length(); i++)
        {
          if (this.extendMonthTable.getChildCount() == 0)
          {
            TableRow row = new TableRow(this);
            this.extendMonthTable.addView(row);
          }
          if (((TableRow)this.extendMonthTable.getChildAt(-1 + this.extendMonthTable.getChildCount())).getChildCount() >= 2)
          {
            TableRow row = new TableRow(this);
            this.extendMonthTable.addView(row);
          }
          TableRow lastRow = (TableRow)this.extendMonthTable.getChildAt(-1 + this.extendMonthTable.getChildCount());
          RadioButton radioButton = (RadioButton)this.inflater.inflate(R.layout.rent_month_radio, null);
          JSONObject bagType = typeList.optJSONObject(i);
          if (bagType != null)
          {
            int j = bagType.optInt("Amount", 0);
            // Sizes not larger than the current bag cannot be chosen.
            if (j <= this.currentBagCount)
            {
              // With currentBagCount 10, an Amount of 10 is shown as full and disabled, while 20
              // stays selectable; the transparent drawable hides the radio circle.
              radioButton.setText(Html.fromHtml("<font color='red'>" + j + "</font>册包已满"));
              radioButton.setEnabled(false);
              radioButton.setButtonDrawable(android.R.color.transparent);
            }
            else
            {
              int k = bagType.optInt("Price", 0);
              radioButton.setText(Html.fromHtml("扩容成<font color='red'>" + j + "</font>册包" + "(<font color='red'>" + k / 100 + "</font>元)"));
              radioButton.setEnabled(true);
            }
            // Disabled buttons are tagged too, but they cannot be checked by tapping.
            radioButton.setTag(bagType);
          }
          TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(-1, -2);
          layoutParams.setMargins(dpToPx(5.0F), dpToPx(5.0F), dpToPx(5.0F), dpToPx(5.0F));
          lastRow.addView(radioButton, layoutParams);
          this.radioButtons.add(radioButton);
          radioButton.setOnClickListener(this.radioClickListener);
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Feature 1 (no title) must be requested before setContentView; flag 2048 forces the window
    // out of fullscreen.
    getWindow().requestFeature(1);
    getWindow().setFlags(2048, 2048);
    setContentView(R.layout.buy_month_bag_activity);
    this.inflater = LayoutInflater.from(this);
    Intent intent = getIntent();
    if (intent.hasExtra("InfoJson"))
    {
      String str = intent.getStringExtra("InfoJson");
      try
      {
        this.infoJson = new JSONObject(str);
        new StringBuilder("购买月租包的信息:").append(this.infoJson);
      }
      catch (JSONException e)
      {
        // On malformed JSON the trace is printed and infoJson stays unset.
        e.printStackTrace();
      }
    }
    // Missing extras leave their fields at 0.
    if (intent.hasExtra("Balance"))
      this.balance = intent.getIntExtra("Balance", 0);
    if (intent.hasExtra("CurrSource"))
      this.currentSource = intent.getIntExtra("CurrSource", 0);
    if (intent.hasExtra("CurrBagCnt"))
      this.currentBagCount = intent.getIntExtra("CurrBagCnt", 0);
    if (intent.hasExtra("QDBookId"))
      this.bookId = intent.getIntExtra("QDBookId", 0);
    this.buyNewTable = ((TableLayout)findViewById(R.id.tableBuyNewBag));
    this.extendMonthTable = ((TableLayout)findViewById(R.id.tableExtendMonthBag));
    this.extendMonthPanel = ((LinearLayout)findViewById(R.id.palExtendMonthBag));
    this.buyNewPanel = ((LinearLayout)findViewById(R.id.palBuyNewBag));
    this.priceText = ((TextView)findViewById(R.id.rent_month_price));
    this.balanceText = ((TextView)findViewById(R.id.rent_month_balance));
    this.okButton = ((TextView)findViewById(R.id.bug_month_bag_ok_btn));
    this.expireText = ((TextView)findViewById(R.id.rent_month_expire));
    this.backButton = ((TextView)findViewById(R.id.buy_month_bag_back));
    this.titleText = ((TextView)findViewById(R.id.bug_month_bag_title));
    // Must run after the views are bound, because it writes to the panels, tables and title.
    populateBagOptions();
    this.backButton.setOnClickListener(new BugMonthBagBackListener(this));
    this.okButton.setOnClickListener(new BugMonthBagActionListener(this));
  }

  /**
   * Returns the tag of the first checked button, or null when none is checked or the checked
   * button had no JSON entry.
   */
  static JSONObject getSelectedItem(BugMonthBagActivity activity)
  {
    for (int i = 0; i < activity.radioButtons.size(); i++)
    {
      RadioButton radioButton = (RadioButton)activity.radioButtons.get(i);
      if (radioButton.isChecked())
      {
        JSONObject bagType = (JSONObject)radioButton.getTag();
        return bagType;
      }
    }
    return null;
  }

  public final void showMessage(String message)
  {
    // Skipped once the activity is finishing; posting through the handler lets background tasks
    // call this.
    if (!isFinishing())
    {
      ShowDialogRunnable runnable = new ShowDialogRunnable(this, message);
      this.handler.post(runnable);
    }
  }
}
