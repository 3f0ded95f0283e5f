/*
 * Builds the list of charge options from a JSON document, with a groups-and-modes layout: a
 * vertical block per group with a heading, then one row per mode with a name and an optional icon.
 * The document comes from a cached Charge.json in the book directory, or from the bundled
 * charge_list.txt asset when that file is missing or cannot be read or parsed. Up to two recently
 * used options, read from stored settings, are shown above the list. Every row, recent or listed,
 * gets a ChargeOptionClickListener with its key, uri and name. After the first build,
 * FetchRechargeModesTask runs in the background, and helpers can rebuild the list through
 * reloadChargeList.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.v3.view.DownLoadAppView;
import com.jaltelio.QDReader.util.AdImageLoader;
import com.jaltelio.QDReader.util.DbFileCopier;
import com.jaltelio.QDReader.util.DrawableCallback;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChargeMainActivity extends BaseActivity {
	
	TextView backView;
	TextView lastChargeName1View,lastChargeName2View;
	RelativeLayout chargeType1Layout, chargeType2Layout;
	LinearLayout chargeHistoryLayout;
	/**
	 * The last document that parsed; if both sources fail, it keeps its earlier value, which is
	 * null on the first load.
	 */
	JSONObject chargeListJson;
	/**
	 * Taken from the "type" extra, 0 when absent; public so other classes can read it.
	 */
	public int chargeType;
	Handler handler = new ChargeMainHandler(this);
	VoteLogLoader smsKeyListener;
	/**
	 * Set while building each mode row, then passed straight to bindItemClick for that row.
	 */
	String chargeKey, chargeName, chargeUri, chargeIcon;
	/**
	 * Recent options loaded from the settings store; each defaults to "" when not stored.
	 */
	String lastCharge1, lastChargeUrl1,lastChargeKey1;
	String lastCharge2, lastChargeUrl2,lastChargeKey2;
	Context context;
	DownLoadAppView downLoadView;
    private AdImageLoader imageLoader ;
    /**
     * Passed to every icon load, so icons that arrive later come back through this callback.
     */
    DrawableCallback drawableCallback = new ChargeMainDrawableCallback(this);
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.charge_main);
		imageLoader = new AdImageLoader(this);
		context = this;
		smsKeyListener = new VoteLogLoader(this);
		chargeType = getIntent().getIntExtra("type", 0);
		backView = (TextView) findViewById(R.id.charge_back);
		downLoadView = (DownLoadAppView) findViewById(R.id.down_load_view);
		lastChargeName1View = (TextView)findViewById(R.id.charge_name1);
		lastChargeName2View = (TextView)findViewById(R.id.charge_name2);
		chargeType1Layout = (RelativeLayout)findViewById(R.id.charge_type1);
		chargeType2Layout = (RelativeLayout)findViewById(R.id.charge_type2);
		chargeHistoryLayout = (LinearLayout)findViewById(R.id.show_history);
		
		lastCharge1 = DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingLastCharge1", "");
		lastCharge2 = DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingLastCharge2", "");
		lastChargeUrl1 =DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingLastChargeUrl1", "");
		lastChargeUrl2 =DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingLastChargeUrl2", "");
		lastChargeKey1 =DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingLastChargeKey1", "");
		lastChargeKey2 =DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingLastChargeKey2", "");
		
		// Each slot is shown only when its name is non-empty, and the history section appears if
		// either slot is.
		if(lastCharge1 != null && lastCharge1.length() > 0) {
			chargeHistoryLayout.setVisibility(View.VISIBLE);
			chargeType1Layout.setVisibility(View.VISIBLE);
			lastChargeName1View.setText(lastCharge1);
		}
		if(lastCharge2 != null && lastCharge2.length() > 0) {
			chargeHistoryLayout.setVisibility(View.VISIBLE);
			chargeType2Layout.setVisibility(View.VISIBLE);
			lastChargeName2View.setText(lastCharge2);
		}
		
		downLoadView.updateDownloadState("Charge");
		
		backView.setOnClickListener(backClickListener);
		Intent intent = getIntent();
		// Defaults to "" when the caller gave no "Source" extra; it is then passed to trackCmfu as
		// the event's first argument.
		String source = "";
		if(intent.hasExtra("Source")) {
			source = intent.getStringExtra("Source");
		}
		
		trackCmfu(source, "", "", "GetCharge", "", application.cmfuChannel);
		
		// The list is built from the local data at once, before the background fetch starts.
		loadChargeList();
		
		runInBackground(new FetchRechargeModesTask(this));
		
		// Listeners are bound even when a slot stays hidden and its stored values are "".
		bindItemClick(chargeType1Layout, lastChargeUrl1, lastChargeKey1, lastCharge1);
		bindItemClick(chargeType2Layout, lastChargeUrl2, lastChargeKey2, lastCharge2);
	}

	// Lets helper classes rebuild the charge list.
	static void reloadChargeList(ChargeMainActivity activity) {
		activity.loadChargeList();
	}

	/**
	 * Any exception while reading or parsing the cached file falls back to the asset. The cached
	 * file is read as UTF-8, while the asset bytes are decoded with the platform default charset.
	 */
	private void loadChargeList() {
		try {
			File f = new File(
					application.getBookCache().getBookDir() + "Charge.json");
			String jsonData;
			if (f.exists()) {
				jsonData = DbFileCopier.readFile(f, "UTF-8");
			} else {
				byte[] buffer = DbFileCopier.readAsset(this,
						"charge_list.txt");
				jsonData = new String(buffer);
			}
			chargeListJson = new JSONObject(jsonData);
		} catch (Exception ex) {
			ex.printStackTrace();
			byte[] buffer = DbFileCopier.readAsset(this,
					"charge_list.txt");
			try {
				chargeListJson = new JSONObject(new String(buffer));
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
		if(chargeListJson != null) {
			LinearLayout addLayout = (LinearLayout)findViewById(R.id.add_layout);
			JSONArray charges = chargeListJson.optJSONArray("Data");
			
			if(charges != null) {
				// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2);
				
				// Old rows are cleared only when the new "Data" array has entries, so an empty
				// array leaves the previous list on screen.
				if(charges != null && charges.length() > 0) {
					addLayout.removeAllViews();
				}
				for(int i = 0; i < charges.length(); i++) {
					
					JSONObject group = charges.optJSONObject(i);
					LinearLayout groupLayout = new LinearLayout(this);
					addLayout.addView(groupLayout, p);
					groupLayout.setOrientation(LinearLayout.VERTICAL);
					// Each group heading is a TextView inflated from charge_type_item; it stays at
					// the layout's text when "GroupName" is missing.
					TextView groupNameTv = (TextView)this.getLayoutInflater().inflate(R.layout.charge_type_item, null);
					groupLayout.addView(groupNameTv, p);
					if(group.has("GroupName")) {
						groupNameTv.setText(group.optString("GroupName"));
					}
					
					if(group.has("Modes")) {
						JSONArray modes = group.optJSONArray("Modes");
						for(int x = 0; x < modes.length(); x++) {
							JSONObject mode = modes.optJSONObject(x);
							LinearLayout itemLayout= (LinearLayout) getLayoutInflater().inflate(R.layout.charge_list_item, null);
							final TextView nameView = (TextView) itemLayout.findViewById(R.id.charge_name);
							if(mode.has("Key")) {
								chargeKey = mode.optString("Key");
							}
							if(mode.has("Name")) {
								chargeName = mode.optString("Name");
							}
							if(mode.has("Uri")) {
								chargeUri = mode.optString("Uri");
							}
							if(mode.has("Icon")) {
								chargeIcon = mode.optString("Icon");
							}
							nameView.setText(chargeName);
							{
							try {
								final ImageView icon = (ImageView) itemLayout.findViewById(R.id.charge_logo);
								// An icon URL is required for the icon to show. The URL is also
								// stored as the view's tag, and the view is hidden unless the
								// loader returns a drawable right away.
								if(chargeIcon != null && chargeIcon.length() > 0) {
									icon.setVisibility(View.VISIBLE);
					                icon.setTag(chargeIcon);
					                Drawable d = imageLoader.load(chargeIcon, drawableCallback);
					                if(d != null) {
					                	icon.setVisibility(View.VISIBLE);
					                	icon.setImageDrawable(d);
					                } else {
					                	icon.setVisibility(View.GONE);
					                }
								} else {
									icon.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							}
							groupLayout.addView(itemLayout, p);
							
							bindItemClick(itemLayout, chargeUri, chargeKey, chargeName);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Binds the same listener type to recent-option slots and list rows, so both follow one click
	 * path.
	 */
	final void bindItemClick(View view,final String uri,final String key,final String name) {
		view.setOnClickListener(new ChargeOptionClickListener(this, key, uri, name));
	}

    /**
     * Set up during construction, before onCreate, and attached to the back view in onCreate.
     */
    private View.OnClickListener backClickListener = new ChargeMainBackClickListener(this);
}
