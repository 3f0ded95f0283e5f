/*
 * Lets the reader change reading style: font size, font file, font and background colour,
 * background image, line spacing and text padding. onCreate walks the stored settings list to fill
 * each row's summary label, then routes every row and the back button through one shared click
 * listener. Dialogs for line spacing, background image and padding are built in onCreateDialog
 * from the id constants. Font size, font file, colour and image picking open directly from their
 * own methods. The static accessors expose private views and the private font-size dialog to code
 * outside this class.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.dialog.ActionDialog;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.util.ArrayList;

public class ReadStyleActivity extends BaseActivity {

	/**
	 * Ids handled by onCreateDialog; each value selects one case there.
	 */
	public final int lineHeightDialogId = 0;
	public final int fontSizeDialogId = 1;
	public final int backgroundDialogId = 2;
	public final int fontPaddingDialogId = 3;

	int defaultFontColor = 0xFFFFFF;
	int defaultBackgroundColor = 0;
	private RelativeLayout lineSpacingRow;
	private RelativeLayout fontSetRow;
	private RelativeLayout fontColorRow;
	private RelativeLayout backgroundColorRow;
	private RelativeLayout backgroundRow;
	private RelativeLayout fontSizeRow;
	private TextView fontStoreButton;
	private TextView backButton;
	private RelativeLayout fontPaddingRow;

	// 字体大小
	TextView fontSizeText;

	// 背景
	private TextView backBgText;
	// 行距
	private TextView lineHeightText;

	/**
	 * Zero-based position in read_background_image, kept within 0..5 by onCreate.
	 */
	int backgroundIndex;

	/**
	 * Written by both the line-height and the padding branches of onCreate, and used as the
	 * preselected item of both of their dialogs.
	 */
	int selectedOptionIndex;
	String[] lineHeightOptions;
	String[] paddingOptions;
	String pendingFont;
	String pendingFontPath;

	String[] backgroundImageNames;
	String fontSizeValue;
	TextView fontSizeDialogText;
	TextView fontPaddingText;

	static TextView getLineHeightText(ReadStyleActivity activity) {
		return activity.lineHeightText;
	}

	static TextView getBackBgText(ReadStyleActivity activity) {
		return activity.backBgText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.setContentView(R.layout.read_style_layout);

		lineHeightText = (TextView) findViewById(R.id.line_height_text);
		fontSizeRow = (RelativeLayout) findViewById(R.id.font_size);
		backgroundRow = (RelativeLayout) findViewById(R.id.bg);
		backgroundColorRow = (RelativeLayout) findViewById(R.id.bg_color);
		fontColorRow = (RelativeLayout) findViewById(R.id.font_color);
		fontSetRow = (RelativeLayout) findViewById(R.id.font_set);
		lineSpacingRow = (RelativeLayout) findViewById(R.id.line_spacing);
		fontPaddingRow = (RelativeLayout) findViewById(R.id.font_padding);
		fontStoreButton = (TextView) findViewById(R.id.font_store);
		backButton = (TextView) findViewById(R.id.btnBack);
		backBgText = (TextView) findViewById(R.id.back_bg_text);
		fontSizeText = (TextView) findViewById(R.id.font_size_text);
		fontPaddingText = (TextView) findViewById(R.id.font_padding_text);
		lineHeightOptions = getResources().getStringArray(
				R.array.read_lineheight_array);
		paddingOptions = getResources().getStringArray(R.array.read_font_padding);

		ArrayList<TitleDescription> des = (ArrayList<TitleDescription>) getDataStore()
				.getSettings();
		// Each entry names its setting in descriptionText; a setting absent from the stored list
		// leaves its label untouched.
		for (TitleDescription td : des) {
			if (td.descriptionText.equalsIgnoreCase("SettingFontSize")) {
				// The size is read from the entry's titleText and must be numeric, otherwise
				// valueOf throws; a value of 18 shows as "18号字".
				int fontSize = Integer.valueOf(td.titleText);
				fontSizeText.setText(String.valueOf(fontSize) + "号字");
			} else if (td.descriptionText
					.equalsIgnoreCase("SettingBackImage")) {

				// Stored values count from 1, so "3" becomes index 2. The default "-1" gives -2,
				// which the range check below resets to 0, as it does anything past 5.
				backgroundIndex = Integer
						.valueOf(DataRequestHelper.getSettingOrDefault(
								getDataStore(), "SettingBackImage",
								"-1")) - 1;
				backgroundImageNames = getResources().getStringArray(
						R.array.read_background_image);
				if (backgroundIndex < 0 || backgroundIndex >= 6) {
					backgroundIndex = 0;
				}
				backBgText.setText(backgroundImageNames[backgroundIndex]);

			} else if (td.descriptionText
					.equalsIgnoreCase("SettingBackColor")) {
				// colour settings are not shown in the summary
			} else if (td.descriptionText
					.equalsIgnoreCase("SettingFontColor")) {
				// colour settings are not shown in the summary
			} else if (td.descriptionText
					.equalsIgnoreCase("SettingLineHeight")) {
				selectedOptionIndex = Integer
						.valueOf(DataRequestHelper.getSettingOrDefault(
								getDataStore(), "SettingLineHeight",
								"0")).intValue();
				// The stored index goes straight into the options array, so it must lie within
				// read_lineheight_array.
				lineHeightText.setText(lineHeightOptions[selectedOptionIndex]);
			} else if (td.descriptionText
					.equalsIgnoreCase("SettingReadPadding")) {
				selectedOptionIndex = Integer
						.valueOf(DataRequestHelper.getSettingOrDefault(
								getDataStore(), "SettingReadPadding",
								"0")).intValue();
				fontPaddingText.setText(paddingOptions[selectedOptionIndex]);
			}
		}

		View.OnClickListener listener = new ReadStyleClickListener(this);
		fontSizeRow.setOnClickListener(listener);
		backgroundRow.setOnClickListener(listener);
		backgroundColorRow.setOnClickListener(listener);
		fontColorRow.setOnClickListener(listener);
		fontSetRow.setOnClickListener(listener);

		lineSpacingRow.setOnClickListener(listener);

		backButton.setOnClickListener(listener);

		fontPaddingRow.setOnClickListener(listener);
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		switch (id) {
		// Preselects selectedOptionIndex; the positive button carries the cancel label.
		case lineHeightDialogId:
			builder = new AlertDialog.Builder(this);
			builder.setSingleChoiceItems(R.array.read_lineheight_array,
					selectedOptionIndex, new LineSpacingListener(this));
			builder.setPositiveButton("取消", new DialogDismissListener(this));
			dialog = builder.create();
			break;

		case fontSizeDialogId:
			// No Dialog is returned for this id, so the framework keeps none for it; the seek-bar
			// dialog is built and shown afresh on each request.
			showFontSizeDialog();
			break;

		case backgroundDialogId:
			builder = new AlertDialog.Builder(this);
			// The names come from the same resource used for the items, so the positions passed to
			// the listener match this array.
			String[] imagename = getResources().getStringArray(R.array.read_background_image);
			builder.setSingleChoiceItems(R.array.read_background_image, backgroundIndex,
					new BackgroundImageListener(this,imagename));
			builder.setPositiveButton("取消",
					new DialogCancelListener(this));
			dialog = builder.create();

			break;

		case fontPaddingDialogId:

			builder = new AlertDialog.Builder(this);
			builder.setSingleChoiceItems(R.array.read_font_padding,
					selectedOptionIndex, new ReadPaddingListener(this));
			builder.setPositiveButton("取消",
					new DialogIgnoreListener(this));
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	static void openFontSizeDialog(ReadStyleActivity activity) {
		activity.showFontSizeDialog();
	}

	private void showFontSizeDialog() {

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		final View fontSizeView = inflater.inflate(R.layout.dialog_seekbar,
				null);
		SeekBar seekBar = (SeekBar) fontSizeView.findViewById(R.id.seekbar);
		// Progress counts from 12, so the bar covers sizes 12 to 92: a stored 20 gives progress 8.
		seekBar.setMax(80);
		fontSizeValue = DataRequestHelper.getSettingOrDefault(
				getDataStore(), "SettingFontSize", "0");
		fontSizeDialogText = (TextView) fontSizeView
				.findViewById(R.id.font_size);
		fontSizeDialogText.setText("字体大小：" + fontSizeValue);
		// A missing setting reads as "0" and gives -12, which the seek bar clamps to its minimum;
		// a non-numeric value makes parseInt throw.
		seekBar.setProgress(Integer.parseInt(fontSizeValue) - 12);
		seekBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this));

		new AlertDialog.Builder(this)
				.setTitle("字体大小")
				.setView(fontSizeView)
				.setPositiveButton("确定",
						new DialogNoOpListener(this))
				.setNegativeButton("取消",
						new NoOpDialogListener2(this)).show();

	}

	public final void showFontDialog() {

		// Returns early so that no dialog is shown over an activity that is closing.
		if (this.isFinishing()) {
			return;
		}
		int selectIndex = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("字体设置");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		File fontDir = new File(FontManager
				.getInstance().getFontDirPath());
		// Creates the font folder on first use so that the listing below has a directory to read.
		if (!fontDir.exists()) {
			fontDir.mkdirs();
		}
		TtfFilenameFilter filter = new TtfFilenameFilter(this);
		String font = DataRequestHelper.getSettingOrDefault(
				getDataStore(), "SettingFont", "");
		// listFiles gives null when the folder can't be listed; an empty array then leaves only
		// the system-font entry.
		File[] files = fontDir.listFiles(filter);
		if (files == null) {
			files = new File[0];
		}
		// Entry 0 is the system font, so file i sits at item i + 1. With two files and a stored
		// path equal to the second, selectIndex becomes 2. Matching ignores case, and when nothing
		// matches the system font stays selected.
		String[] items = new String[files.length + 1];
		items[0] = "系统字体";
		for (int i = 0; i < files.length; i++) {
			items[i + 1] = files[i].getName();
			if (files[i].getAbsolutePath().equalsIgnoreCase(font)) {
				selectIndex = i + 1;
			}
		}
		builder.setSingleChoiceItems(items, selectIndex,
				new FontFileSelectListener(this, files));
		// A null listener makes the cancel button just close the dialog.
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	public final void pickBackgroundImage() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		// The chosen image comes back through activity results under request code 101.
		startActivityForResult(Intent.createChooser(i, "选择图片"), 101);
	}

	public final void showColorPicker(boolean forFont) {

		// Black is the starting colour of the font picker and white that of the background picker;
		// forFont is also handed on to the listener.
		int startColor = forFont ? Color.parseColor("#000000") : Color
				.parseColor("#FFFFFF");
		ActionDialog dialog = new ActionDialog(this,
				new FontColorPickListener(this, forFont), startColor);
		if (forFont) {
			dialog.setTitle("字体颜色");
		} else {
			dialog.setTitle("背景颜色");
		}
		dialog.show();
	}

	@Override	
	protected void onResume() {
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
