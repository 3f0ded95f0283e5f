/*
 * Builds the reader's pop-up menu by inflating one layout, pulling five bars and many controls out
 * of it, and sending every control's clicks to a single shared listener object made in the
 * constructor. All bars start hidden. show() slides in the bottom bar and refreshes the reminder
 * label and brightness controls from the activity and read container. hide() turns the side bars
 * on and plays exit animations, whose listeners are attached in the constructor. Static helpers
 * give other code in the package access to private state such as the alarm time, a pending value
 * and the page-flip mode. Two dialogs, a timer picker and an update-reminder prompt, hand their
 * buttons to listener objects that receive this menu.
 */
package com.jaltelio.QDReader.ui.reader;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltelio.QDReader.reader.ChapterPageHost;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader.ui.v3.view.ReadContainerView;
import com.jaltelio.QDReader.wheelview.NumericWheelAdapter;
import com.jaltelio.QDReader.wheelview.WheelView;
import com.jaltelio.QDReader_C1000616.R;

import java.util.Calendar;
import java.util.Timer;

/**
 * The menu layout which includes {@code TextView}s in the above and below menus.
 */
public final class ReaderMenuLayout extends LinearLayout {

    /**
     * Reached from outside only through getPendingValue and setPendingValue; nothing else in this
     * class reads or writes it.
     */
    private int pendingValue;
	/**
	 * Set by casting the constructor's context, so constructing the menu with any other Context
	 * type throws ClassCastException.
	 */
	TextReadActivity activity;
	ReadContainerView readContainer;
    /**
     * Created lazily by scheduleAutoHide and then reused, so every later call adds its task to the
     * same Timer thread.
     */
    Timer hideTimer;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the menu, normally the
     * UI thread.
     */
    Handler handler = new Handler();

	/**
	 * Null until setCancelListener is called.
	 */
	CancelListener cancelListener;

	com.jaltelio.QDReader.ui.LineSpacingPanel chapterPanel;

    boolean reserved = false;

    /**
     * Whether the time check box was checked when the timer dialog was shown.
     */
    boolean timeChecked = false;

	/**
	 * All five bars are looked up from the inflated root and set to GONE at the end of the
	 * constructor.
	 */
	LinearLayout topBar;
	LinearLayout bottomBar;
    LinearLayout middleBar;
	LinearLayout leftBar;
	LinearLayout rightBar;
	RelativeLayout menuRoot;

    /**
     * Storing current hour in a day, which ranges from 0 to 23 in integer.
     */
    private int alarmHour;

    /**
     * Storing current minute in one hour, which ranges from 0 to 59 in integer.
     */
    private int alarmMinute;

    /**
     * The view object referred to the {@code LinearLayout} with id of
     * {@code R.id.timePicker1}.
     */
    private LinearLayout timePickerLayout;

    /**
     * The check box with id of {@code R.id.time_cbx} in the timer dialog.
     */
    private CheckBox timeCheckBox;
	
	TextView offLightText;
	TextView orientationText;
	TextView readSettingText;
	TextView bookmarkText;
	TextView updateNotifyText;
	TextView updateBookText;
	TextView bookJumpText;
	TextView settingCenterText;
	TextView backText;
	TextView bgColorText;
	TextView fontColorText;
	TextView styleBg1;
	TextView styleBg2;
	TextView styleBg3;
	TextView styleBg4;
	TextView styleBg5;
	TextView styleBg6;
	TextView styleBgImage;

	ImageView fontSizeDecrease;
	ImageView fontSizeIncrease;
	ImageView lineSpacingIncrease;
	ImageView lineSpacingReduce;

	SeekBar lightSeekBar;
    CheckBox systemBrightnessBox;
	Button autoScrollButton;
	TextView ttsText;
	TextView fullScreenText;
	Button restoreSettingButton;
    TextView dirText;
    TextView interactionText;
	
	/**
	 * Seven page-flip choices whose suffix matches the mode numbers 0 to 6 used by
	 * setPageFlipEnabled.
	 */
	TextView pageFlipText;
	TextView pageFlipText1;
	TextView pageFlipText2;
	TextView pageFlipText3;
	TextView pageFlipText4;
	TextView pageFlipText5;
	TextView pageFlipText6;
	
	/**
	 * Loaded once in the constructor and reused by every show and hide, so listeners set on them
	 * persist across calls.
	 */
	Animation topEnterAnim;
	Animation bottomEnterAnim;
	Animation topExitAnim;
	Animation bottomExitAnim;
    /**
     * Read and written only through the static getPageFlipMode and setPageFlipMode accessors.
     */
    private int pageFlipMode;

    Animation middleEnterAnim;
    Animation middleExitAnim;
    Animation leftExitAnim;
    Animation leftEnterAnim;
    Animation rightExitAnim;
    Animation rightEnterAnim;
	
	/**
	 * The context must be a TextReadActivity, and readerView must already have its pageSwitchMode,
	 * pageProvider, fullScreen and brightness values set, because the constructor reads them once.
	 */
	public ReaderMenuLayout(Context context, ReadContainerView readerView) {
		super(context);
		this.activity = (TextReadActivity)context;
		chapterPanel  = new com.jaltelio.QDReader.ui.LineSpacingPanel(context);
		this.readContainer = readerView;
		this.setFocusableInTouchMode(true);
		// Inflating with a null parent drops the root element's layout_ attributes, so the menu
		// root is added here with this layout's default parameters.
		menuRoot =  (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.readermenu, null);
		this.addView(menuRoot);
		
		topBar = (LinearLayout)menuRoot.findViewById(R.id.readermenutop);
		middleBar = (LinearLayout)menuRoot.findViewById(R.id.readermenumiddle);
		bottomBar = (LinearLayout)menuRoot.findViewById(R.id.readermenubottom);
		leftBar = (LinearLayout)menuRoot.findViewById(R.id.readermenuleft);
		rightBar = (LinearLayout)menuRoot.findViewById(R.id.readermenuright);
		
		offLightText = (TextView)menuRoot.findViewById(R.id.readermenu_offlight);
		orientationText = (TextView)menuRoot.findViewById(R.id.readermenu_orientation);
		readSettingText = (TextView) menuRoot.findViewById(R.id.readermenu_readsetting);
		bookmarkText = (TextView)menuRoot.findViewById(R.id.readermenu_bookmark);
		updateNotifyText = (TextView)menuRoot.findViewById(R.id.readermenu_updatenotify);
		updateBookText = (TextView)menuRoot.findViewById(R.id.readermenu_updatebook);
		bookJumpText = (TextView)menuRoot.findViewById(R.id.readermenu_bookjump);
		settingCenterText = (TextView)menuRoot.findViewById(R.id.readermenu_settingcenter);
		backText = (TextView)menuRoot.findViewById(R.id.readermenu_back);
		bgColorText = (TextView)menuRoot.findViewById(R.id.stylebgcolor);
		fontColorText = (TextView)menuRoot.findViewById(R.id.stylefontcolor);
		styleBg1 = (TextView)menuRoot.findViewById(R.id.stylebg1);
		styleBg2 = (TextView)menuRoot.findViewById(R.id.stylebg2);
		styleBg3 = (TextView)menuRoot.findViewById(R.id.stylebg3);
		styleBg4 = (TextView)menuRoot.findViewById(R.id.stylebg4);
		styleBg5 = (TextView)menuRoot.findViewById(R.id.stylebg5);
		styleBg6 = (TextView)menuRoot.findViewById(R.id.stylebg6);
		styleBgImage = (TextView)menuRoot.findViewById(R.id.stylebgimage);
		fontSizeDecrease = (ImageView)menuRoot.findViewById(R.id.btnFontsizeDecrease);
		fontSizeIncrease = (ImageView)menuRoot.findViewById(R.id.btnFontsizeIncrease);
		lineSpacingIncrease = (ImageView)menuRoot.findViewById(R.id.btnVerticalSpacingIncrease);
		lineSpacingReduce = (ImageView)menuRoot.findViewById(R.id.btnVerticalSpacingReduce);
		lightSeekBar = (SeekBar)menuRoot.findViewById(R.id.seekBarLight);
        systemBrightnessBox = (CheckBox)menuRoot.findViewById(R.id.cbxSystem);
		autoScrollButton = (Button)menuRoot.findViewById(R.id.btnAutoScroll);
		ttsText = (TextView)menuRoot.findViewById(R.id.btnTTS);
		fullScreenText = (TextView)menuRoot.findViewById(R.id.btnFullscreen);
		restoreSettingButton = (Button)menuRoot.findViewById(R.id.btnRestoreSetting);
        dirText = (TextView) menuRoot.findViewById(R.id.readermenu_dir);
        interactionText = (TextView)menuRoot.findViewById(R.id.readermenu_interaction);
		
		pageFlipText = (TextView)menuRoot.findViewById(R.id.readermenu_pageflip);
		pageFlipText1 = (TextView)menuRoot.findViewById(R.id.readermenu_pageflip1);
		pageFlipText2 = (TextView)menuRoot.findViewById(R.id.readermenu_pageflip2);
		pageFlipText3 = (TextView)menuRoot.findViewById(R.id.readermenu_pageflip3);
		pageFlipText4 = (TextView)menuRoot.findViewById(R.id.readermenu_pageflip4);
		pageFlipText5 = (TextView)menuRoot.findViewById(R.id.readermenu_pageflip5);
		
		pageFlipText6 = (TextView)menuRoot.findViewById(R.id.readermenu_pageflip6);
		// The seventh choice is hidden right away, yet it still gets the click listener and its
		// enabled state, so mode 6 disables a button the user cannot see.
		pageFlipText6.setVisibility(View.GONE);
		
		topEnterAnim = AnimationUtils.loadAnimation(activity, R.anim.reader_menu_top_enter);
		bottomEnterAnim = AnimationUtils.loadAnimation(activity, R.anim.reader_menu_bottom_enter);
		// Only the bottom bar's enter animation gets a listener; the top bar has no enter
		// listener.
		bottomEnterAnim.setAnimationListener(new SecurityCancelListener(this));
		
		topExitAnim = AnimationUtils.loadAnimation(activity, R.anim.reader_menu_top_exit);
		bottomExitAnim = AnimationUtils.loadAnimation(activity, R.anim.reader_menu_bottom_exit);
		// Among the exit animations, only the top one has a listener. hide() starts the bottom and
		// top exits together, so work that must follow hiding hangs on the top animation's
		// callbacks.
		topExitAnim.setAnimationListener(new PhoneKeyListener(this));

        middleEnterAnim = AnimationUtils.loadAnimation(activity, R.anim.reader_menu_middle_enter);
        middleExitAnim = AnimationUtils.loadAnimation(activity, R.anim.reader_menu_middle_exit);
        leftExitAnim = AnimationUtils.loadAnimation(activity, R.anim.reader_menu_left_exit);
        leftEnterAnim = AnimationUtils.loadAnimation(activity, R.anim.reader_menu_left_enter);
        rightExitAnim = AnimationUtils.loadAnimation(activity, R.anim.reader_menu_right_exit);
        rightEnterAnim = AnimationUtils.loadAnimation(activity, R.anim.reader_menu_right_enter);
		
		this.setOnKeyListener(new MenuKeyListener(this));
		this.setOnClickListener(new SmsKeyListener(this));
		// One listener instance serves all controls and three of the bars, so the clicked View
		// passed to onClick is all it has to tell them apart.
		SmsConfirmListener l = new SmsConfirmListener(this);
		// Giving the bars a click listener makes them clickable. Taps on a bar's background go to
		// this listener instead of reaching the menu's own click listener set just above.
		this.topBar.setOnClickListener(l);
		this.middleBar.setOnClickListener(l);
		this.bottomBar.setOnClickListener(l);
		offLightText.setOnClickListener(l);
		orientationText.setOnClickListener(l);
		readSettingText.setOnClickListener(l);
		bookmarkText.setOnClickListener(l);
		updateNotifyText.setOnClickListener(l);
		updateBookText.setOnClickListener(l);
		bookJumpText.setOnClickListener(l);
		settingCenterText.setOnClickListener(l);
		backText.setOnClickListener(l);
		bgColorText.setOnClickListener(l);
		fontColorText.setOnClickListener(l);
		styleBg1.setOnClickListener(l);
		styleBg2.setOnClickListener(l);
		styleBg3.setOnClickListener(l);
		styleBg4.setOnClickListener(l);
		styleBg5.setOnClickListener(l);
		styleBg6.setOnClickListener(l);
		styleBgImage.setOnClickListener(l);
		fontSizeDecrease.setOnClickListener(l);
		fontSizeIncrease.setOnClickListener(l);
		lineSpacingIncrease.setOnClickListener(l);
		lineSpacingReduce.setOnClickListener(l);
		autoScrollButton.setOnClickListener(l);
		ttsText.setOnClickListener(l);
		fullScreenText.setOnClickListener(l);
		restoreSettingButton.setOnClickListener(l);
        dirText.setOnClickListener(l);
        interactionText.setOnClickListener(l);
		
		pageFlipText.setOnClickListener(l);
		pageFlipText1.setOnClickListener(l);
		pageFlipText2.setOnClickListener(l);
		pageFlipText3.setOnClickListener(l);
		pageFlipText4.setOnClickListener(l);
		pageFlipText5.setOnClickListener(l);
		pageFlipText6.setOnClickListener(l);
		
		topBar.setVisibility(View.GONE);
        middleBar.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
        leftBar.setVisibility(View.GONE);
        rightBar.setVisibility(View.GONE);

        // The slider runs from 0 to 10. show() later sets its progress from
        // readContainer.brightness, and SeekBar clamps values outside that range.
        lightSeekBar.setMax(10);
        // Disables the button for the container's current mode so the active choice is marked.
        setPageFlipEnabled(readContainer.pageSwitchMode);

        //初始化系统亮度按钮
        systemBrightnessBox.setOnCheckedChangeListener(new AccountCallback(this));
        //调节亮度
		this.lightSeekBar.setOnSeekBarChangeListener(new SessionCallback(this));

        //互动内容显示互动、更新入口，隐藏跳转
        if (this.readContainer.pageProvider instanceof ChapterPageHost) {
            // A ChapterPageHost provider shows the interaction and update entries and hides the
            // jump entry. Any other provider gets the reverse.
            this.interactionText.setVisibility(View.VISIBLE);
            this.updateBookText.setVisibility(View.VISIBLE);
            this.updateNotifyText.setVisibility(View.VISIBLE);
            this.bookJumpText.setVisibility(View.GONE);
        } else {
            this.interactionText.setVisibility(View.GONE);
            this.updateBookText.setVisibility(View.GONE);
            this.updateNotifyText.setVisibility(View.GONE);
            this.bookJumpText.setVisibility(View.VISIBLE);
        }

        // When fullScreen is 1 the button offers windowed reading. Any other value makes it offer
        // full-screen reading.
        if(readContainer.fullScreen == 1)
        {
            this.fullScreenText.setText("窗口阅读");
        }
        else
        {
            this.fullScreenText.setText("全屏阅读");
        }
	}

    /**
     * Static bridge so code in the same package can run the private brightness sync.
     */
    static void refreshBrightnessControls(ReaderMenuLayout menu) {
        menu.syncBrightnessControls();
    }

    /**
     * 初始化系统亮度按钮
     */
    private void syncBrightnessControls(){
        // A systemBrightness of exactly 1 checks the box and hides the manual slider. Any other
        // value unchecks it and shows the slider.
        if (this.readContainer.systemBrightness == 1) {
            systemBrightnessBox.setChecked(true);
            this.lightSeekBar.setVisibility(View.GONE);
        } else {
            systemBrightnessBox.setChecked(false);
            this.lightSeekBar.setVisibility(View.VISIBLE);
        }
    }
	
	public final void show(){
		// While the menu is shown the window is forced out of full screen. hide() clears this
		// flag.
		this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.bottomBar.setVisibility(View.VISIBLE);
		// setAnimation followed by startNow times the animation from this moment, and it plays on
		// the bar's next draw.
		this.bottomBar.setAnimation(bottomEnterAnim);
		bottomEnterAnim.startNow();
		// An updateNotify of 0 labels the entry for turning reminders on. Any other value labels
		// it for cancelling them.
		if(activity.bookInfo.updateNotify == 0)
		{
			this.updateNotifyText.setText("更新提醒");
		}
		else
		{
			this.updateNotifyText.setText("取消提醒");
		}

        //刷新亮度显示
        syncBrightnessControls();
        this.lightSeekBar.setProgress(readContainer.brightness);
	}
	
	/**
	 * hide sets no bar to GONE itself; it only starts the exit animations.
	 */
	public final void hide(){
		this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Switching to the side bars first makes top, left and right visible, so their exit
        // animations run even if the middle bar was the one showing.
        showSideBars();
		this.bottomBar.setAnimation(bottomExitAnim);
		bottomExitAnim.startNow();
		
		this.topBar.setAnimation(topExitAnim);
		topExitAnim.startNow();

		// startAnimation starts on the next frame, while the top and bottom bars use the
		// setAnimation and startNow pair.
		this.leftBar.startAnimation(leftExitAnim);
		this.rightBar.startAnimation(rightExitAnim);
	}

    /**
     * Middle bar and side bars swap with each other; the bottom bar's visibility is left unchanged
     * by both methods.
     */
    public final void showMiddleBar() {
        this.middleBar.setVisibility(View.VISIBLE);
        this.topBar.setVisibility(View.GONE);
        this.leftBar.setVisibility(View.GONE);
        this.rightBar.setVisibility(View.GONE);
    }

    public final void showSideBars() {
        this.middleBar.setVisibility(View.GONE);
        this.topBar.setVisibility(View.VISIBLE);
        this.leftBar.setVisibility(View.VISIBLE);
        this.rightBar.setVisibility(View.VISIBLE);
    }

    public final void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Static bridge for same-package code to re-mark the current page-flip mode.
     */
    static void updatePageFlipButtons(ReaderMenuLayout menu, int mode) {
        menu.setPageFlipEnabled(mode);
    }
	
	/**
	 * Enables every button, then disables only the one for the given mode. Mode 3 leaves
	 * pageFlipText3 disabled and all others enabled. Values outside 0 to 6, such as -1 or 9, fall
	 * to the default and disable pageFlipText1, the same as mode 1.
	 */
	private void setPageFlipEnabled(int mode)
	{
		this.pageFlipText.setEnabled(true);
		this.pageFlipText1.setEnabled(true);
		this.pageFlipText2.setEnabled(true);
		this.pageFlipText3.setEnabled(true);
        this.pageFlipText4.setEnabled(true);
		this.pageFlipText5.setEnabled(true);
		this.pageFlipText6.setEnabled(true);
		
		switch(mode)
		{
		case 0:
			this.pageFlipText.setEnabled(false);
			break;
		case 1:
			this.pageFlipText1.setEnabled(false);
			break;
		case 2:
			this.pageFlipText2.setEnabled(false);
			break;
		case 3:
			this.pageFlipText3.setEnabled(false);
			break;
		case 4:
			this.pageFlipText4.setEnabled(false);
			break;
		case 5:
			this.pageFlipText5.setEnabled(false);
			break;
		case 6:
			this.pageFlipText6.setEnabled(false);
			break;
        default:
            this.pageFlipText1.setEnabled(false);
            break;
		}
	}

    /**
     * Returns the hour seeded by the most recent showTimerDialog call, or 0 before any call.
     */
    static int getAlarmHour(ReaderMenuLayout menu) {
        return menu.alarmHour;
    }

    static int getAlarmMinute(ReaderMenuLayout menu) {
        return menu.alarmMinute;
    }

    static int getPendingValue(ReaderMenuLayout menu) {
        return menu.pendingValue;
    }

    static void setPendingValue(ReaderMenuLayout menu, int value) {
        menu.pendingValue = value;
    }

    static int getPageFlipMode(ReaderMenuLayout menu) {
        return menu.pageFlipMode;
    }

    static void setPageFlipMode(ReaderMenuLayout menu, int mode) {
        menu.pageFlipMode = mode;
    }

    /**
     * Null until showTimerDialog has inflated the timer layout, and replaced by a new view on each
     * call.
     */
    static LinearLayout getTimePickerLayout(ReaderMenuLayout menu) {
        return menu.timePickerLayout;
    }

    /**
     * 显示定时对话框
     */
    public final void showTimerDialog() {
        // Showing a dialog for a finishing activity can fail with a window token error, so it
        // returns before building anything.
        if (activity.isFinishing()) {
            return;
        }

        /** 初始化当前时间 */
        Calendar calendar = Calendar.getInstance();
        // Seeds the alarm fields with the current 24-hour time. At 21:07 they become 21 and 7, and
        // both wheels start on those values.
        alarmHour = calendar.get(Calendar.HOUR_OF_DAY);
        alarmMinute = calendar.get(Calendar.MINUTE);

        View timeLayout = LayoutInflater.from(activity).inflate(R.layout.time_layout, null);
        timePickerLayout = (LinearLayout) timeLayout.findViewById(R.id.timePicker1);

        /** 初始化按钮 */
        timeCheckBox = (CheckBox) timeLayout.findViewById(R.id.time_cbx);
        // The box's initial state comes from the inflated layout and is captured before the change
        // listener is attached, so setting up the listener does not change this value.
        timeChecked = timeCheckBox.isChecked();
        /** 根据初始化时间显示 */
        timeCheckBox.setOnCheckedChangeListener(new PostRunnable(this));

        // A checked box hides the time picker, and an unchecked box shows it.
        if (timeChecked) {
            timePickerLayout.setVisibility(View.GONE);
        } else {
            timePickerLayout.setVisibility(View.VISIBLE);
        }

        /** 小时 */
        WheelView hourView = (WheelView) timeLayout.findViewById(R.id.hour);
        /** 设置上下限的值 */
        hourView.setAdapter(new NumericWheelAdapter(23));
        hourView.setupWheel();
        hourView.setCurrentItem(alarmHour);

        /** 分钟 */
        WheelView minuteView = (WheelView) timeLayout.findViewById(R.id.mins);
        minuteView.setAdapter(new NumericWheelAdapter(59, "%02d"));
        minuteView.setupWheel();
        minuteView.setCurrentItem(alarmMinute);

        /** 设置文字大小 */
        hourView.TEXT_SIZE = 20;
        minuteView.TEXT_SIZE = 20;

        // 显示时间
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("朗读定时");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        // 确定按钮
        ConfirmListener verify = new ConfirmListener(this, hourView, minuteView);

        builder.setView(timeLayout);
        builder.setPositiveButton("确认", verify);
        // A null listener still dismisses the dialog, and nothing else happens on cancel.
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Schedules the timer task to run after the given number of seconds.
     *
     */
    public final void scheduleAutoHide(int second) {
        // A new call does not cancel tasks scheduled earlier, and each one still runs.
        if (hideTimer == null) {
            hideTimer = new Timer();
        }
        // The delay is in milliseconds, so 30 seconds gives 30000. Timer runs the task on its own
        // background thread, not the UI thread. Negative values, including those from int overflow
        // past 2147483 seconds, make Timer.schedule throw IllegalArgumentException.
        hideTimer.schedule(new TtsStopTask(this), second * 1000);
    }

    /**
     * 显示更新提示对话框
     */
    public final void showUpdateNoticeDialog(){

        LinearLayout view;
        TextView textView;
        CheckBox checkBox;
        // setPadding takes raw pixels, so this is 10 px on every side regardless of screen
        // density.
        final int padding = 10;

        // Returns early for a finishing activity for the same window-token reason as
        // showTimerDialog.
        if (activity.isFinishing()) {
            return;
        }
            /** 含有两个对象的线性布局 */
            view =  new LinearLayout(activity);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setPadding(padding, padding, padding, padding);

            /** 第一个对象文本显示 */
            textView = new TextView(activity);
            textView.setText("有新章节时，通知提醒您？");
            // setTextSize with a single float argument uses scaled pixels, so 18 follows the
            // user's font-size setting.
            textView.setTextSize(18);
            view.addView(textView);

            /** 第二个对象下次不再提示 **/
            checkBox = new CheckBox(activity);
            checkBox.setText("下次不再提示!");
            view.addView(checkBox);

            // 显示更新提醒
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("更新提醒");
            builder.setIcon(android.R.drawable.ic_dialog_info);
            // 确定按钮
            VerifyListener verify = new VerifyListener(this, checkBox);
            //取消
            VerifyCancelListener cancel = new VerifyCancelListener(this, checkBox);
            builder.setView(view);
            builder.setPositiveButton("确认", verify);
            builder.setNegativeButton("取消", cancel);
            builder.show();
    }
}
