/*
 * Shows the reader's display settings: full screen, pop-up menu, screen rotation, brightness,
 * page-flip style and screen wake lock. onCreate fills the checkboxes and labels from the stored
 * settings list and attaches listeners. Picking a page-flip or wake-lock style goes through
 * dialogs 0 and 1 in onCreateDialog, and brightness goes through a dialog built by
 * showBrightnessSetting. The static accessors and package-visible fields let the separate listener
 * classes update the labels and read the current indexes.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.DataAccess.ReaderDataStore;
import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public class ScreenDisplayActivity extends BaseActivity{
	
	private RelativeLayout turnStyleLayout;
	private RelativeLayout brightnessLayout;
	private RelativeLayout rotateScreenLayout;
	private RelativeLayout fullScreenLayout;
	private RelativeLayout shutDownLayout,menuLayout;
	
	private CheckBox fullScreenCheck;
	private CheckBox rotateScreenCheck;
	private CheckBox menuCheck;
	
	int pageFlipIndex;
	String[] pageFlipItems;
	private TextView turnText;
	
	private TextView backButton;
	 private ReaderDataStore dataStore;
	 int wakeLockIndex;
	String[] wakeLockItems;
	private TextView shutText, lightText;

	/**
	 * Off and on flags, 0 and 1, matching the "0"/"1" strings the stored settings use.
	 */
	public final int valueOff = 0;
	public final int valueOn = 1;
	private CheckBox systemBrightnessCheck;
	SeekBar brightnessSeekBar;
	String brightnessSetting;
	
	/**
	 * These static accessors give the listener classes the label views to refresh after a choice.
	 */
	static TextView getPageSwitchText(ScreenDisplayActivity context) {
		return context.turnText;
	}
	static TextView getWakeLockText(ScreenDisplayActivity context) {
		return context.shutText;
	}
	static TextView getBrightnessText(ScreenDisplayActivity context) {
		return context.lightText;
	}	
    
    @Override
    public final ReaderDataStore getDataStore()
    {
        // The store is created on first use with the application context and then reused for every
        // later settings read.
        if(this.dataStore == null)
            this.dataStore = new ReaderDataStore(getApplicationContext());
        return dataStore;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
									WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		setContentView(R.layout.screen_show_layout);
		
		turnStyleLayout = (RelativeLayout)findViewById(R.id.turn_style);
		brightnessLayout = (RelativeLayout)findViewById(R.id.brightness_set);
		fullScreenLayout = (RelativeLayout) findViewById(R.id.full_screen_layout);
		menuLayout = (RelativeLayout)findViewById(R.id.menu_layout);
		rotateScreenLayout =  (RelativeLayout)findViewById(R.id.rotate_screen_layout);
		shutDownLayout = (RelativeLayout)findViewById(R.id.shut_down); 		

		fullScreenCheck = (CheckBox) findViewById(R.id.full_screen); 	
		menuCheck = (CheckBox)findViewById(R.id.menu); 
		rotateScreenCheck = (CheckBox) findViewById(R.id.rotate_screen); 		

		backButton = (TextView)findViewById(R.id.btnBack);
		turnText = (TextView) findViewById(R.id.turn_text);

		shutText = (TextView) findViewById(R.id.shut_text);
		lightText = (TextView) findViewById(R.id.light_text);		

	

	// Each stored setting is matched by its descriptionText key, and its value is read from
	// titleText.
	for (TitleDescription setting : (ArrayList<TitleDescription>) getDataStore().getSettings())
		
	{
		if ( setting. descriptionText.equalsIgnoreCase("SettingFullScreen"))
		{
			// For full screen, "0" unchecks the box and any other value checks it.
			if (setting.titleText.equalsIgnoreCase("0")) {
				fullScreenCheck.setChecked(false);
			} else {
				fullScreenCheck.setChecked(true);
			}
		} 
		else 
			if (setting.descriptionText.equalsIgnoreCase("SettingPopMenu")) 
		
			
			{
			// popmenu

			if (setting.titleText.equalsIgnoreCase("0")) {
				// The pop-up menu check is inverted: a stored "0" checks the box and any other
				// value unchecks it.
				menuCheck.setChecked(true);
			} else {
				menuCheck.setChecked(false);
			}
		}
		 else if (setting.descriptionText.equalsIgnoreCase("SettingScreenOrientation")) {
			// rotate screen
			
			if (setting.titleText.equalsIgnoreCase("1")) {
				// Rotation is checked only for exactly "1".
				rotateScreenCheck.setChecked(true);
			} else {
				rotateScreenCheck.setChecked(false);
			}
		} else if (setting.descriptionText.equalsIgnoreCase("SettingBrightness"))
		{
			// The label shows the stored value minus one, so "51" displays as "50%". A non-numeric
			// value throws NumberFormatException here.
			int brightness = (Integer.valueOf(setting.titleText).intValue()) - 1;
			lightText.setText(brightness + "%");

		}
	}
		
		//pageFlip
		String pageFlipSetting = DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingPageSwitch", "0");
		// The stored index selects the label from the string array, so it must be within that
		// array's bounds. It defaults to 0 when the setting is absent.
		pageFlipIndex = Integer.valueOf(pageFlipSetting);
		pageFlipItems = getResources().getStringArray(R.array.read_pageflip_array);
		turnText.setText((pageFlipItems[pageFlipIndex]));
		

		// wakelock
		
		String wckeLockSetting = DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingWakeLock", "0");
		// Same index scheme as page flip, against the wake-lock string array.
		wakeLockIndex = Integer.valueOf(wckeLockSetting);
		wakeLockItems = getResources().getStringArray(R.array.read_wakelock_array);
		shutText.setText((wakeLockItems[wakeLockIndex]));
		
		// register Listener
		ScreenDisplayClickListener clickListener = new ScreenDisplayClickListener(this);
		
		
		// The checkboxes get both a checked-change listener and the shared click listener, so a
		// tap reaches both.
		fullScreenCheck.setOnCheckedChangeListener( new FullScreenCheckListener(this));
		menuCheck.setOnCheckedChangeListener(new PopMenuCheckListener(this));
		rotateScreenCheck.setOnCheckedChangeListener(new ScreenOrientationCheckListener(this));
		turnStyleLayout.setOnClickListener(clickListener);
		brightnessLayout.setOnClickListener(clickListener);
		fullScreenCheck. setOnClickListener( clickListener);
		menuCheck.setOnClickListener(clickListener);
		rotateScreenCheck.setOnClickListener(clickListener);

		shutDownLayout.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		
		
		
	}

	static void showBrightnessSetting(final ScreenDisplayActivity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		 // Builds a fresh dialog view on every call and stores its checkbox and seek bar on the
		 // activity so the listener classes can reach them.
		 View textEntryView = inflater.inflate(R.layout.dialog_light, null);
		context.systemBrightnessCheck = (CheckBox)textEntryView.findViewById(R.id.is_system);
		context.brightnessSeekBar = (SeekBar)textEntryView.findViewById(R.id.seekbar);

		String settingString = DataRequestHelper.getSettingOrDefault(context.getDataStore(),
				"SettingSystemBrightness", null);
		
		// For "0" the seek bar is shown, for "1" it is hidden; any other value, including a
		// missing setting, leaves both as the layout sets them.
		if ("0".equals(settingString)) {
			context.systemBrightnessCheck.setChecked(false);
			context.brightnessSeekBar.setVisibility(View.VISIBLE);
		} else {
			if ("1".equals(settingString)) {
				context.systemBrightnessCheck.setChecked(true);
				context.brightnessSeekBar.setVisibility(View.GONE);
			}
		}

		// 再设置进度条
		context.brightnessSeekBar.setMax(100);
		// Unlike the label in onCreate, the seek bar takes the stored value as is, from 0 to 100,
		// with a default of 0.
		context.brightnessSetting = DataRequestHelper.getSettingOrDefault(context.getDataStore(),
				"SettingBrightness", "0");
		int setting = Integer.parseInt(context.brightnessSetting);
		context.brightnessSeekBar.setProgress(setting);
		
		context.systemBrightnessCheck.setOnCheckedChangeListener(new SystemBrightnessCheckListener(context));
		context.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(context));

		// Both buttons get listener objects, and the seek bar and checkbox listeners attached
		// above act while the dialog is open.
		new AlertDialog.Builder(context).setTitle("亮度设置").setView(
				textEntryView).setPositiveButton("确定", new EmptyDialogClickListener(context))
				.setNegativeButton("取消", new EmptyDialogButtonListener(context)).show();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 is the page-flip chooser and id 1 the wake-lock chooser; any other id returns null.
		// As a managed dialog, each is created once, so its preselected index is the one current
		// at first creation.
		Dialog dialog = null;
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("翻页效果");
			builder.setSingleChoiceItems(R.array.read_pageflip_array, pageFlipIndex,
					new PageSwitchDialogListener(this));
			builder.setPositiveButton("取消", new NoOpDialogListener(this));
			dialog = builder.create();
			break;
		case 1:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setSingleChoiceItems(R.array.read_wakelock_array,
					wakeLockIndex,
					new WakeLockDialogListener (this));
			builder2.setPositiveButton("取消", new EmptyDialogListener(this));
			dialog = builder2.create();
			break;
		
		}
		return dialog;
	}
	
	
	
	
	
	
	@Override
	protected void onResume()
	{
		// These lifecycle methods only delegate to the superclass and keep no state of their own.
		super.onResume();	
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
