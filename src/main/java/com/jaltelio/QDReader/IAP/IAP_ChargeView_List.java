package com.jaltelio.QDReader.IAP;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaltelio.QDReader.model.BookBrief;
import com.jaltelio.QDReader.ui.IAPActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动话费充值记录：每条订单的时间、移动币、状态（0 已到账，-1 未到账，点击后重新查询）和订单号
 */
public final class IAP_ChargeView_List extends LinearLayout
{
  private static final String PREFS = "iap_chargelog";
  IAPActivity activity;
  ListView listView;
  List<BookBrief> items = new ArrayList<BookBrief>();
  LayoutInflater inflater;
  ChargeController chargeHandler;
  private final ChargeLogAdapter adapter;

  public IAP_ChargeView_List(IAPActivity activity)
  {
    super(activity);
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
    this.listView = new ListView(activity);
    addView(this.listView, new LinearLayout.LayoutParams(-1, -1));
    this.adapter = new ChargeLogAdapter(this);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new ChargeItemClickListener(this));
  }

  public final void refresh()
  {
    this.items.clear();
    JSONArray log = load(this.activity);
    for (int i = log.length() - 1; i >= 0; i--)
    {
      JSONObject record = log.optJSONObject(i);
      if (record == null)
        continue;
      BookBrief item = new BookBrief();
      item.title = record.optString("time");
      item.chapterCount = record.optInt("value");
      item.bookId = record.optInt("status");
      item.cover = record.optString("orderId");
      this.items.add(item);
    }
    this.adapter.notifyDataSetChanged();
  }

  private static JSONArray load(Context context)
  {
    String text = context.getSharedPreferences(PREFS, 0).getString("log", "[]");
    try
    {
      return new JSONArray(text);
    }
    catch (JSONException e)
    {
      return new JSONArray();
    }
  }

  private static void save(Context context, JSONArray log)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, 0).edit();
    editor.putString("log", log.toString());
    editor.commit();
  }

  static void addRecord(Context context, String orderId, int value)
  {
    JSONArray log = load(context);
    JSONObject record = new JSONObject();
    try
    {
      record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
      record.put("value", value);
      record.put("status", -1);
      record.put("orderId", orderId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    log.put(record);
    save(context, log);
  }

  static void markCredited(Context context, String orderId)
  {
    JSONArray log = load(context);
    for (int i = 0; i < log.length(); i++)
    {
      JSONObject record = log.optJSONObject(i);
      if (record != null && record.optString("orderId").equals(orderId))
      {
        try
        {
          record.put("status", 0);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    }
    save(context, log);
  }
}
