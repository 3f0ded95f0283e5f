/*
 * Builds a settings screen: onCreate inflates the layout, looks up every row and checkbox, and
 * decides from stored settings, the update checker, the app channel and saved share tokens which
 * rows are shown. It also reconciles the stored 360-guard setting, writes the result back and only
 * then attaches that checkbox's listener. onResume reads the settings list from the data store,
 * sets each checkbox from its matching key, and then attaches the per-checkbox listeners and one
 * shared MoreClickListener for the plain rows. Every listener is built with this activity, so the
 * fields found in onCreate must already be set when onResume runs.
 */
package com.jaltelio.QDReader.ui.v3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.SinaShareHelper;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.model.ItemSummary;
import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader.net.UpdateChecker;
import com.jaltelio.QDReader.tencentweibo.TencentWeiboHelper;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

/**
 * Settings activity whose views are all bound in onCreate and refreshed from the data store in
 * onResume.
 */
public class MoreActivity extends com.jaltelio.QDReader.ui.BaseActivity {

	/**
	 * Created at construction with this activity, so it exists before onCreate; other classes
	 * reach it through getHandler.
	 */
	private Handler handler24 = new MoreActivityToastHandler(this);

	/**
	 * Package-level static accessor, so classes such as the listeners can post to this activity's
	 * private handler.
	 */
	static Handler getHandler(MoreActivity activity) {
		return activity.handler24;
	}

	BaseApplication app;
	private RelativeLayout loginLayout;
	private RelativeLayout autoBuyLayout;
	private RelativeLayout readStyleLayout;
	private RelativeLayout screenShowLayout;
	private RelativeLayout readTtsLayout;
	private RelativeLayout updateNotifyLayout;
	private RelativeLayout messageLayout;
	private RelativeLayout hdLayout;
	private RelativeLayout introLayout;
	private RelativeLayout updateVersionLayout;
	private RelativeLayout resetLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout vibrateLayout;
	private RelativeLayout downloadMutilLayout;
	private RelativeLayout autoDownloadLayout;
	private RelativeLayout noImageLayout;
	private RelativeLayout big5Layout;
	private RelativeLayout volumeKeyPageLayout;
	private RelativeLayout shelfLayout;
	private RelativeLayout guard360Layout;

	/**
	 * Red-dot badges, shown or hidden in onCreate from the feedback setting and the update
	 * checker.
	 */
	ImageView redPointIcon;
	ImageView redPointUpdateIcon;

	private CheckBox vibrateCheckBox;
	private CheckBox downloadMutilCheckBox;
	private CheckBox hdCheckBox;
	private CheckBox big5CheckBox;
	private CheckBox noImageCheckBox;
	private CheckBox volumeKeyPageCheckBox;
	private CheckBox autoDownloadNextChapterCheckBox;
	private CheckBox gzipCheckBox;
	private CheckBox praiseCheckBox;
	private CheckBox shelfCheckBox;
	private TextView backButton;
	private CheckBox autoBookmarkCheckBox;
	private CheckBox sinaShareCheckBox;
	private CheckBox tencentShareCheckBox;
	RelativeLayout sinaShareLayout;
	RelativeLayout tencentShareLayout;
	/**
	 * Built in onCreate; their fileInfo, when present with a positive bookId, is the key used to
	 * load saved share tokens.
	 */
	SinaShareHelper sinaHelper;
	TencentWeiboHelper tencentHelper;
	
	private ImageView headImage;
	private TextView userNameText;
	
	CheckBox guard360CheckBox; // guard360check box;
	
	TextView updateVersionText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Starts at 0 so that, when no tencent file info is found, the expiry test below fails and
		// the tencent share row is hidden.
		long tencentExpireTime = 0L;
		super.onCreate(savedInstanceState);

		// requestFeature must run before setContentView; the platform rejects a window feature
		// requested after content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.more_layout);


		app = (BaseApplication) getApplication();
		
		gzipCheckBox = (CheckBox) findViewById(R.id.gzip);
		praiseCheckBox = (CheckBox) findViewById(R.id.read_praise);
		
		
		sinaShareCheckBox = (CheckBox) findViewById(R.id.share_sina);
		tencentShareCheckBox = (CheckBox) findViewById(R.id.share_tencent);
		// Default state only; onResume overwrites both from SettingSinaShare and
		// SettingTencentShare when those keys exist.
		sinaShareCheckBox.setChecked(true);
		tencentShareCheckBox.setChecked(true);
		sinaShareLayout = (RelativeLayout) this.findViewById(R.id.share_sina_layout);
		tencentShareLayout = (RelativeLayout) this.findViewById(R.id.share_tencent_layout);
		
		sinaHelper = new SinaShareHelper(MoreActivity.this);
		tencentHelper = new TencentWeiboHelper(MoreActivity.this);
		
		loginLayout = (RelativeLayout) findViewById(R.id.normal_login);
		autoBuyLayout = (RelativeLayout) findViewById(R.id.normal_autobuy);
		updateNotifyLayout = (RelativeLayout) findViewById(R.id.normal_updatenotify);
		messageLayout = (RelativeLayout) findViewById(R.id.normal_message);
		hdLayout = (RelativeLayout) findViewById(R.id.normal_hd_layout);
		vibrateLayout = (RelativeLayout) findViewById(R.id.normal_vibrate_layout);
		downloadMutilLayout = (RelativeLayout) findViewById(R.id.normal_downloadmutil_layout);
		autoDownloadLayout = (RelativeLayout) findViewById(R.id.read_autoDownloadNextChapter_layout);
		noImageLayout = (RelativeLayout) findViewById(R.id.download_noimage_layout);
		readStyleLayout = (RelativeLayout) findViewById(R.id.read_style);
		screenShowLayout = (RelativeLayout) findViewById(R.id.screen_show);
		readTtsLayout = (RelativeLayout) findViewById(R.id.read_tts);
		big5Layout = (RelativeLayout) findViewById(R.id.read_big5_layout);
		volumeKeyPageLayout = (RelativeLayout) findViewById(R.id.read_screenVolumeKeyPage_layout);
		resetLayout = (RelativeLayout) findViewById(R.id.other_reset);
		introLayout = (RelativeLayout) findViewById(R.id.other_intro);
		updateVersionLayout = (RelativeLayout) findViewById(R.id.other_updateversion);
		redPointIcon = (ImageView) findViewById(R.id.icon_red_point);
		updateVersionText=(TextView)findViewById(R.id.other_updateversion_txt);
		redPointUpdateIcon = (ImageView) findViewById(R.id.icon_red_point_update);

		shelfCheckBox = (CheckBox) findViewById(R.id.normal_shelf_check);
		shelfLayout = (RelativeLayout) findViewById(R.id.normal_shelf);
		
		guard360Layout = (RelativeLayout) findViewById(R.id.qihoo_360guard_layout);

		// The default "-1" matches neither branch below, so with no stored value the red point
		// keeps the visibility it has in the layout.
		String feedBack = DataRequestHelper.getSettingOrDefault(getDataStore(),
				"SettingFeedBackNew", "-1");

		if ("1".contains(feedBack)) {
			redPointIcon.setVisibility(View.VISIBLE);
		} else if ("0".contains(feedBack)) {
			redPointIcon.setVisibility(View.GONE);
		}
		
		// Both branches clear the text's compound drawables; only the red point's visibility
		// depends on whether a newer local version exists.
		if(UpdateChecker.hasNewLocalVersion()){
			this.updateVersionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			this.redPointUpdateIcon.setVisibility(View.VISIBLE);
		}else{
			this.updateVersionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			this.redPointUpdateIcon.setVisibility(View.GONE);
		}
		// Any channel beginning with "C" or "36" shows the 360-guard row; every other channel
		// hides it.
		if(application.channel.startsWith("C") || application.channel.startsWith("36")){
			guard360Layout.setVisibility(View.VISIBLE);
		}else{
			guard360Layout.setVisibility(View.GONE);
		}
		
		if(application.isNotSamsungNote2()){
			updateVersionLayout.setVisibility(View.VISIBLE);
		}else{
			updateVersionLayout.setVisibility(View.GONE);
		}

		feedbackLayout = (RelativeLayout) findViewById(R.id.other_feedback);
		aboutLayout = (RelativeLayout) findViewById(R.id.other_about);

		vibrateCheckBox = (CheckBox) findViewById(R.id.normal_vibrate);
		downloadMutilCheckBox = (CheckBox) findViewById(R.id.normal_downloadmutil);
		noImageCheckBox = (CheckBox) findViewById(R.id.download_noimage);

		hdCheckBox = (CheckBox) findViewById(R.id.normal_hd);
		volumeKeyPageCheckBox = (CheckBox) findViewById(R.id.read_screenVolumeKeyPage);
		autoDownloadNextChapterCheckBox = (CheckBox) findViewById(R.id.read_autoDownloadNextChapter);
		big5CheckBox = (CheckBox) findViewById(R.id.read_big5);
		
		headImage = (ImageView)this.findViewById(R.id.head_sculpture);
		userNameText = (TextView) this.findViewById(R.id.user_name);
		
		autoBookmarkCheckBox = (CheckBox) findViewById(R.id.download_autobookmark);
		
		backButton=(TextView)findViewById(R.id.btnBack);
		
		String tencentToken = null;
		String sinaToken;
		long sinaExpireTime;
		// A token is looked up only when the helper has file info with a positive bookId;
		// otherwise the token is null and its row is hidden below.
		if (sinaHelper.fileInfo != null && sinaHelper.fileInfo.bookId > 0) {
			ItemSummary summary = getDataStore().getUserTokens(sinaHelper.fileInfo.bookId);
			sinaToken = summary.sinaToken;
			sinaExpireTime = summary.sinaOverdueTime;
		} else {
			sinaToken = null;
			sinaExpireTime = 0L;
		}
		
		if (tencentHelper.fileInfo != null && tencentHelper.fileInfo.bookId > 0) {
			ItemSummary summary = getDataStore().getUserTokens(tencentHelper.fileInfo.bookId);
			tencentToken = summary.tencentToken;
			tencentExpireTime = summary.tencentOverdueTime;
		}
		
		// The row is shown only for a non-empty token whose expiry, compared with the current time
		// in milliseconds, lies in the future. For example, an expiry 1000 ms earlier than now
		// hides the row.
		if(sinaToken != null
				&& !"".equals(sinaToken)
				&& sinaExpireTime > System.currentTimeMillis()){
			this.sinaShareLayout.setVisibility(View.VISIBLE);
		}else{
			this.sinaShareLayout.setVisibility(View.GONE);
		}
		
		if(tencentToken != null
				&& !"".equals(tencentToken)
				&& tencentExpireTime > System.currentTimeMillis()){
			this.tencentShareLayout.setVisibility(View.VISIBLE);
		}else{
			this.tencentShareLayout.setVisibility(View.GONE);
		}
		
		guard360CheckBox = (CheckBox) this.findViewById(R.id.qihoo_360guard_checkbox);
		
		// Two keys drive the checkbox: SettingIsHas360Guard (default "0") and Setting360Guard
		// (default "-1", meaning never set).
		String isHas360Guard = DataRequestHelper.getSettingOrDefault(getDataStore(),
				"SettingIsHas360Guard", "0");
		String Setting360 = DataRequestHelper.getSettingOrDefault(getDataStore(),
				"Setting360Guard", "-1");
		
		// When the guard is present, an unset value ("-1") is treated as on and saved as "1", so
		// the next launch reads an explicit value. Any Setting360Guard value other than "0", "1"
		// or "-1" leaves the checkbox as laid out and writes nothing.
		if("1".equals(isHas360Guard)){
			if("0".equals(Setting360)){
				guard360CheckBox.setChecked(false);
				DataRequestHelper.putSetting(getDataStore(), "Setting360Guard", "0");
			}else if("1".equals(Setting360) || "-1".equals(Setting360)){
				guard360CheckBox.setChecked(true);
				DataRequestHelper.putSetting(getDataStore(), "Setting360Guard", "1");
			}
		}else if("0".equals(isHas360Guard)){
			guard360CheckBox.setChecked(false);
			DataRequestHelper.putSetting(getDataStore(), "Setting360Guard", "0");
		}
		// Attached after the setChecked calls above, so the reconciliation does not reach the
		// listener; it also receives isHas360Guard as read here.
		guard360CheckBox.setOnCheckedChangeListener(new Guard360SwitchListener(this,isHas360Guard));
	}

	@Override
	protected void onResume() {
		// Defaults used when the settings list has no SettingDownloadVipContentMutil or
		// SettingVolumeKeyPage entry; the loop overwrites them when the key exists.
		downloadMutilCheckBox.setChecked(true);
		volumeKeyPageCheckBox.setChecked(true);

		// Each entry pairs a key in descriptionText with a value in titleText; keys are matched
		// ignoring case, and a key absent from the list leaves its checkbox unchanged.
		for (TitleDescription td : (ArrayList<TitleDescription>) getDataStore().getSettings()) {
			if (td.descriptionText.equalsIgnoreCase("SettingBig5")) {
				// Big5 and HD are on for any value except "0", while every other checkbox below is
				// on only for "1". For example, a value of "2" checks big5CheckBox but leaves
				// gzipCheckBox unchecked.
				if (td.titleText.equalsIgnoreCase("0"))
					big5CheckBox.setChecked(false);
				else
					big5CheckBox.setChecked(true);
			} else if (td.descriptionText.equalsIgnoreCase("SettingHD")) {
				if (td.titleText.equalsIgnoreCase("0"))
					hdCheckBox.setChecked(false);
				else
					hdCheckBox.setChecked(true);
			} else if (td.descriptionText
					.equalsIgnoreCase("SettingVolumeKeyPage")) {
				if (td.titleText.equalsIgnoreCase("1"))
					volumeKeyPageCheckBox.setChecked(true);
				else
					volumeKeyPageCheckBox.setChecked(false);
			} else if (td.descriptionText
					.equalsIgnoreCase("SettingAutoDownloadNextChapter")) {
				if (td.titleText.equalsIgnoreCase("1"))
					autoDownloadNextChapterCheckBox.setChecked(true);
				else
					autoDownloadNextChapterCheckBox.setChecked(false);
			} else if (td.descriptionText.equalsIgnoreCase("SettingGZip")) {
				if (td.titleText.equalsIgnoreCase("1"))
					gzipCheckBox.setChecked(true);
				else {
					gzipCheckBox.setChecked(false);
				}
			} else if (td.descriptionText.equalsIgnoreCase("SettingIsPraise")) {
				if (td.titleText.equalsIgnoreCase("1"))
					praiseCheckBox.setChecked(true);
				else {
					praiseCheckBox.setChecked(false);
				}
			} else if (td.descriptionText.equalsIgnoreCase("SettingNewShelf")) {
				if (td.titleText.equalsIgnoreCase("1"))
					shelfCheckBox.setChecked(true);
				else {
					shelfCheckBox.setChecked(false);
				}
			} else if (td.descriptionText
					.equalsIgnoreCase("SettingDownloadVibrate")) {
				if (td.titleText.equalsIgnoreCase("1"))
					vibrateCheckBox.setChecked(true);
				else {
					vibrateCheckBox.setChecked(false);
				}
			} else if (td.descriptionText
					.equalsIgnoreCase("SettingDownloadVipContentMutil")) {
				if (td.titleText.equalsIgnoreCase("1"))
					downloadMutilCheckBox.setChecked(true);
				else {
					downloadMutilCheckBox.setChecked(false);
				}
			} else if (td.descriptionText
					.equalsIgnoreCase("SettingSinaShare")) {
				if (td.titleText.equalsIgnoreCase("1"))
					sinaShareCheckBox.setChecked(true);
				else {
					sinaShareCheckBox.setChecked(false);
				}
			} else if (td.descriptionText
					.equalsIgnoreCase("SettingTencentShare")) {
				if (td.titleText.equalsIgnoreCase("1"))
					tencentShareCheckBox.setChecked(true);
				else {
					tencentShareCheckBox.setChecked(false);
				}
			} else if (td.descriptionText
					.equalsIgnoreCase("SettingBookStoreNoImage")) {
				if (td.titleText.equalsIgnoreCase("1"))
					noImageCheckBox.setChecked(true);
				else {
					noImageCheckBox.setChecked(false);
				}
			}else if(td.descriptionText.equalsIgnoreCase("SettingUserToken")){
				// The parsed token supplies the user name shown, through its hash field, and a
				// local path for the avatar.
				DownloadFileInfo downloadFileInfo = DownloadFileInfo.parse(td.titleText);
				userNameText.setText(downloadFileInfo.hash);
				String fileName = downloadFileInfo.getLocalPath(application);
				// The avatar is decoded and shown only when a non-empty local path is returned;
				// otherwise headImage keeps its layout visibility.
				if(fileName != null && fileName.length() > 0){
					Bitmap bitmap = BitmapFactory.decodeFile(fileName);
					headImage.setVisibility(View.VISIBLE);
					headImage.setImageBitmap(bitmap);
				}
			}else if(td.descriptionText.equalsIgnoreCase("SettingAutoDownloadBookMark")){
				if (td.titleText.equalsIgnoreCase("1"))
					autoBookmarkCheckBox.setChecked(true);
				else {
					autoBookmarkCheckBox.setChecked(false);
				}
			}
		}
		// One instance serves every plain row and the back button below, so it tells them apart by
		// the clicked view.
		MoreClickListener listener = new MoreClickListener(this);

		// HD and shelf checkboxes carry both a click listener and a checked-change listener, so a
		// user tap fires both.
		hdCheckBox.setOnClickListener(new ReenterCodeDialogListener(this));
		hdCheckBox.setOnCheckedChangeListener(new MoreSettingCheckedListener(this));
		shelfCheckBox.setOnClickListener(new RestartDialogListener(this));
		shelfCheckBox.setOnCheckedChangeListener(new NewShelfCheckListener(this));
		// Listeners are set after the loop, so on the first resume the setChecked calls above run
		// before any listener is attached.
		gzipCheckBox.setOnCheckedChangeListener(new GzipCheckListener(this));
		praiseCheckBox.setOnCheckedChangeListener(new PraiseCheckListener(this));
		vibrateCheckBox.setOnCheckedChangeListener(new DownloadVibrateListener(this));
		downloadMutilCheckBox.setOnCheckedChangeListener(new DownloadVipCheckListener(this));
		autoDownloadNextChapterCheckBox.setOnCheckedChangeListener(new AutoDownloadCheckListener(this));
		noImageCheckBox.setOnCheckedChangeListener(new BookStoreImageSwitchListener(this));
		big5CheckBox.setOnCheckedChangeListener(new Big5ToggleListener(this));

		volumeKeyPageCheckBox
				.setOnCheckedChangeListener(new VolumeKeyCheckListener(this));

		autoBookmarkCheckBox.setOnCheckedChangeListener(new AutoDownloadBookMarkSwitchListener(this));
		sinaShareCheckBox.setOnCheckedChangeListener(new SinaShareSwitchListener(this));
		tencentShareCheckBox.setOnCheckedChangeListener(new TencentShareSwitchListener(this));
		
		loginLayout.setOnClickListener(listener);
		autoBuyLayout.setOnClickListener(listener);
		updateNotifyLayout.setOnClickListener(listener);
		messageLayout.setOnClickListener(listener);
		resetLayout.setOnClickListener(listener);
		introLayout.setOnClickListener(listener);
		updateVersionLayout.setOnClickListener(listener);
		feedbackLayout.setOnClickListener(listener);
		aboutLayout.setOnClickListener(listener);
		readStyleLayout.setOnClickListener(listener);
		screenShowLayout.setOnClickListener(listener);
		readTtsLayout.setOnClickListener(listener);
		backButton.setOnClickListener(listener);
		shelfLayout.setOnClickListener(listener);
		// The platform requires this super call; it comes last here, after the settings are loaded
		// and the listeners are attached.
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



}
