/*
 * Shows a check-in calendar screen that draws either a week grid or a month grid, plus a grid of
 * privilege cards, from JSON held in the activity's fields. onCreate binds the views, shows a
 * loading panel and starts CheckInDetailLoader in the background. Package-level static helpers let
 * the handler and listeners read and set private state such as the privilege array, selected date
 * and week text. moveToCurrentWeekStart and moveToMonthWeekStart shift the shared calendar, call
 * renderCalendar to rebuild the grid inside calendarMain, then call bindPrivileges to fill the
 * privilege grid.
 */
package com.jaltelio.QDReader.sign;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class CalendarActivity extends BaseActivity {

	/**
	 * Same value as Calendar.MONDAY; renderCalendar applies it as the first day of the week on
	 * calendar and todayCalendar.
	 */
	private static final int FIRST_DAY_OF_MONDAY = 2;
	private Calendar calendar;
	/**
	 * renderCalendar copies this time into calendar unless its millis are zero, in which case it
	 * uses the current time instead.
	 */
	private Calendar lastCalendar;
	private Calendar todayCalendar;
	private GridView calendarGrid;
	private RelativeLayout calendarMain;
	private LinearLayout calendarContainer;
	private int firstDayOfWeek;
	/**
	 * CalendarTexts entries built from privilegeArray by bindPrivileges; while the list is
	 * non-empty, later calls reuse it instead of parsing again.
	 */
	private List rewardItems;
	private LinearLayout morePrivilegeLayout;
	private Context context;
	public LayoutInflater inflater;
	private ImageView btnBack;
	private CalendarAdapter monthAdapter;
	private String currentWeekText;
	private String selectedDate;
	private LinearLayout extendButton;
	ImageView iconTag;
	TextView extendBtnArrow;
	private WeekCalendarAdapter weekAdapter;
	private GridView monthGrid;
	private GridView privilegeGrid;
	private PrivilegeAdapter privilegeAdapter;
	JSONObject signJson;
	/**
	 * Passed to both grid adapters and scanned by buildTipText for today's record.
	 */
	JSONArray rewardArray;
	private JSONArray privilegeArray;
	private List weekDates;
	LinearLayout loadingLayout;
	
	TextView vipLevelText;
	TextView authorityText;
	TextView signDescriptionText;
	TextView currentTimeText;
	
	ImageView icon01;
	ImageView icon02;
	ImageView icon03;
	LinearLayout vipLevelLayout;
	JSONObject checkInInfo;

	TextView expandButton, toggleText, tipView, dateView, detailText, timeText, levelText, privilegeTitle;
	ImageView benefit1, benefit2, benefit3;
	LinearLayout privilegeContainer;
	
	VoteLogLoader keyListener;

	public CalendarActivity() {
		this.calendar = Calendar.getInstance();
		this.lastCalendar = Calendar.getInstance();
		this.todayCalendar = Calendar.getInstance();
		this.firstDayOfWeek = FIRST_DAY_OF_MONDAY;
		this.rewardItems = new ArrayList();
		this.currentWeekText = "";
		this.weekDates = new ArrayList();
	}

	/**
	 * Created when the activity object is constructed and bound to this instance.
	 */
	Handler handler = new CalendarHandler(this);

	// Accessors used by the handler and listeners of this screen
	static GridView getCalendarGrid(CalendarActivity activity) {
		return activity.calendarGrid;
	}

	View.OnClickListener clickListener = new CalendarClickListener(this);

	static CalendarAdapter getMonthAdapter(CalendarActivity activity) {
		return activity.monthAdapter;
	}

	static WeekCalendarAdapter getWeekAdapter(CalendarActivity activity) {
		return activity.weekAdapter;
	}

	static void setPrivilegeArray(CalendarActivity activity, JSONArray jsonArray) {
		activity.privilegeArray = jsonArray;
	}

	static List getRewardItems(CalendarActivity activity) {
		return activity.rewardItems;
	}

	static void setCurrentWeekText(CalendarActivity activity, String currentWeekText) {
		activity.currentWeekText = currentWeekText;
	}

	static String getCurrentWeekText(CalendarActivity activity) {
		return activity.currentWeekText;
	}

	static String getSelectedDate(CalendarActivity activity) {
		return activity.selectedDate;
	}

	static void setSelectedDate(CalendarActivity activity, String selectedDate) {
		activity.selectedDate = selectedDate;
	}

	static LinearLayout getMorePrivilegeLayout(CalendarActivity activity) {
		return activity.morePrivilegeLayout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Feature 1 is Window.FEATURE_NO_TITLE; Android requires it to be requested before
		// setContentView below.
		requestWindowFeature(1);
		this.context = this;

		setContentView(R.layout.calendar_activity);

		this.inflater = ((LayoutInflater) getSystemService("layout_inflater"));
		this.privilegeGrid = ((GridView) findViewById(R.id.privilegeGridview));
		this.privilegeGrid.setSelector(new ColorDrawable(0));
		this.privilegeGrid.setVerticalSpacing(5);
		this.privilegeGrid.setHorizontalSpacing(5);
		this.calendarMain = ((RelativeLayout) findViewById(R.id.calendar_main));
		this.btnBack = ((ImageView) findViewById(R.id.btnBack));
		this.extendButton = ((LinearLayout) findViewById(R.id.extend_btn));
		this.iconTag = ((ImageView) findViewById(R.id.icon_tag));
		this.extendBtnArrow = ((TextView) findViewById(R.id.extend_btn_arrow));

		this.loadingLayout = ((LinearLayout) findViewById(R.id.calendar_activity_loading));
		TextView tempTextView = (TextView) loadingLayout.findViewById(R.id.current_action);
		// Appends a second line to whatever loading text the layout defines.
		String message = tempTextView.getText() + "\n" + getRandomMingju();
		tempTextView.setText(message);
		
		this.signDescriptionText = ((TextView) findViewById(R.id.sign_description_text));
		this.vipLevelLayout = ((LinearLayout) findViewById(R.id.current_vip_level_layout));
		this.vipLevelText = ((TextView) findViewById(R.id.current_vip_level_txt));
		this.currentTimeText = ((TextView) findViewById(R.id.current_time_text));
		this.authorityText = ((TextView) findViewById(R.id.current_authority_txt));
		this.icon01 = ((ImageView) findViewById(R.id.icon_01));
		this.icon02 = ((ImageView) findViewById(R.id.icon_02));
		this.icon03 = ((ImageView) findViewById(R.id.icon_03));
		this.morePrivilegeLayout = ((LinearLayout) findViewById(R.id.morePrivilegeLayout));
		// These aliases hold the same view objects as the fields above, so a change made through
		// either name affects the one widget.
		this.expandButton = this.toggleText = this.extendBtnArrow;
		this.tipView = this.detailText = this.signDescriptionText;
		this.dateView = this.timeText = this.currentTimeText;
		this.levelText = this.vipLevelText;
		this.privilegeTitle = this.authorityText;
		this.benefit1 = this.icon01;
		this.benefit2 = this.icon02;
		this.benefit3 = this.icon03;
		this.privilegeContainer = this.vipLevelLayout;
		
		loadingLayout.setVisibility(View.VISIBLE);
		// Only one loader is kept per activity instance.
		if(keyListener == null){
			keyListener = new VoteLogLoader(this);
		}
		
		runInBackground(new CheckInDetailLoader(this));

		this.btnBack.setOnClickListener(this.clickListener);
		this.extendButton.setOnClickListener(this.clickListener);

		getTodayDate();
	}
	
	
	static void moveToCurrentWeekStart(CalendarActivity activity)
	  {
	    // Fields 7 and 5 are Calendar.DAY_OF_WEEK (Sunday is 1) and DAY_OF_MONTH.
	    int dayOfWeek = activity.calendar.get(7);
	    int dayOfMonth = activity.calendar.get(5);

	    String weekdayMessage = "CalendarActivity--周几-->>" + dayOfWeek;
	    String dayMessage = "CalendarActivity--当月的哪一天-->>" + dayOfMonth;
	    // Subtracts dayOfWeek - 1 days, landing on the Sunday that opens the week: for a Wednesday
	    // (4) that is the 10th, the day becomes 7. A result below 1, such as Tuesday the 2nd
	    // giving 0, is rolled into the previous month by the default lenient Calendar.
	    if (dayOfWeek == 1)
	    {
	    	activity.calendar.set(5, dayOfMonth);
	    }
	    else if (dayOfWeek == 2)
	    {
	    	activity.calendar.set(5, dayOfMonth - 1);
	    }
	    else if (dayOfWeek == 3)
	    {
	    	activity.calendar.set(5, dayOfMonth - 2);
	    }
	    else if (dayOfWeek == 4)
	    {
	    	activity.calendar.set(5, dayOfMonth - 3);
	    }
	    else if (dayOfWeek == 5)
	    {
	    	activity.calendar.set(5, dayOfMonth - 4);
	    }
	    else if (dayOfWeek == 6)
	    {
	    	activity.calendar.set(5, dayOfMonth - 5);
	    }
	    else if (dayOfWeek == 7)
	    {
	    	activity.calendar.set(5, dayOfMonth - 6);
	    }
	    String message = "CalendarActivity--当前周的第一天是-->>" + activity.calendar.get(5);

	    // Rebuilds the calendar grid and then the privilege grid, the same sequence
	    // moveToMonthWeekStart uses.
	    activity.renderCalendar(activity.calendarMain);
	    
	    activity.bindPrivileges();
	  }
	
	static void moveToMonthWeekStart(CalendarActivity activity)
	  {
	    activity.calendar.set(5, 1);
	    // Counts the days since Monday for the first of the month, with Sunday (1 - 2 = -1) mapped
	    // to 6. If the first is a Thursday (5), the calendar steps back 3 days to the Monday
	    // before it, which may fall in the previous month.
	    int currentWeek = activity.calendar.get(7) - 2;
	    if (currentWeek < 0) {
	      currentWeek = 6;
	    }
	    activity.calendar.add(7, -currentWeek);
	    activity.renderCalendar(activity.calendarMain);
	    
	    activity.bindPrivileges();
	  }

	private void bindPrivileges() {
		// Parses only when no items exist yet and an array has been supplied, so repeat calls keep
		// the first list even if privilegeArray is later replaced.
		if ((this.rewardItems.size() == 0) && (this.privilegeArray != null)) {
			for (int i = 0; i < this.privilegeArray.length(); i++) {
				CalendarTexts texts = new CalendarTexts(this);
				// getString throws when a key is missing, so an entry lacking any of the six keys
				// is skipped while the rest still load.
				try {
					JSONObject jsonObject = this.privilegeArray
							.getJSONObject(i);
					String rewardTypeString = jsonObject
							.getString("RewardType");
					texts.setRewardText(rewardTypeString);
					String rewardNowStatusString = jsonObject
							.getString("RewardNowStatus");
					texts.setHeaderText(rewardNowStatusString);
					String rewardLastAssignTimeString = jsonObject
							.getString("RewardLastAssignTime");
					texts.setTipText(rewardLastAssignTimeString);
					String text3String = jsonObject.getString("Msg1");
					texts.setDateText(text3String);
					String text4String = jsonObject.getString("Msg2");
					texts.setExpandText(text4String);
					String iconString = jsonObject.getString("Icon");
					texts.setCollapseText(iconString);

					this.rewardItems.add(texts);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// A fresh adapter is attached on every call that has items; with none, the grid keeps
		// whatever adapter it already had.
		if (this.rewardItems.size() != 0) {
			this.privilegeAdapter = new PrivilegeAdapter(this);
			this.privilegeGrid.setAdapter(this.privilegeAdapter);
			this.privilegeAdapter.refresh();
		}
	}

	private void buildCalendarView() {
		// The adapter gets its own copy of the date, so later changes to calendar do not move the
		// grid it was given.
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(this.calendar.getTime());

		this.calendarGrid = new CalendarGridView(this.context);
		this.monthAdapter = new CalendarAdapter(this, calendar2, this.rewardArray);
		this.calendarGrid.setAdapter(this.monthAdapter);
		this.calendarGrid.setId(55);
		this.calendarGrid.setSelector(new ColorDrawable(0));
		this.calendarGrid.setOnItemClickListener(new SignItemClickListener(this));

		// Needs calendarContainer to exist, and renderCalendar creates it first; clearing it
		// leaves exactly one grid in the container.
		if (this.calendarContainer.getChildCount() != 0) {
			this.calendarContainer.removeAllViews();
		}
		
		this.calendarContainer.addView(this.calendarGrid);
	}

	private void renderCalendar(RelativeLayout layout) {
		// Each render discards the previous container and grids and builds new ones.
		layout.removeAllViews();

		this.calendarContainer = new LinearLayout(this);
		this.calendarContainer.setId(55);

		// todayCalendar is reset to the current time on every render.
		this.todayCalendar.setTimeInMillis(System.currentTimeMillis());
		this.todayCalendar.setFirstDayOfWeek(this.firstDayOfWeek);

		if (this.lastCalendar.getTimeInMillis() == 0L) {
			this.calendar.setTimeInMillis(System.currentTimeMillis());
			this.calendar.setFirstDayOfWeek(this.firstDayOfWeek);
		} else {
			this.calendar.setTimeInMillis(this.lastCalendar.getTimeInMillis());
			this.calendar.setFirstDayOfWeek(this.firstDayOfWeek);
		}

		this.calendar = this.calendar;
		buildCalendarView();

		String text = this.extendBtnArrow.getText().toString();
		// This label selects the month grid. Any other text attaches the week grid with
		// WeekCalendarAdapter, which replaces the month grid that buildCalendarView just added.
		if (text.equals("收起")) {
			buildCalendarView();
		} else {
			Calendar calendar2 = Calendar.getInstance();
			calendar2.setTime(this.calendar.getTime());

			this.monthGrid = new CalendarGridView(this.context);
			this.weekAdapter = new WeekCalendarAdapter(this, calendar2, this.rewardArray);
			this.monthGrid.setAdapter(this.weekAdapter);
			this.monthGrid.setSelector(new ColorDrawable(0));

			this.calendarGrid.setId(55);

			this.monthGrid.setOnItemClickListener(new CalendarItemClickListener(this));
			if (this.calendarContainer.getChildCount() != 0) {
				this.calendarContainer.removeAllViews();
			}
			this.calendarContainer.addView(this.monthGrid);
		}

		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				-1, -2);
		layout.addView(this.calendarContainer,params);
	}

	public static String getTodayDate() {
		Date localDate = new Date();
		// Uses the device's default time zone and locale, and gives a four-digit year, two-digit
		// month and two-digit day joined by hyphens.
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		String str = localSimpleDateFormat.format(localDate);
		return str;
	}

	static void renderCalendar(CalendarActivity activity) {
		moveToCurrentWeekStart(activity);
	}

	static void showFullCalendar(CalendarActivity activity) {
		moveToMonthWeekStart(activity);
	}

	static WeekCalendarAdapter getCalendarAdapter(CalendarActivity activity) {
		return activity.weekAdapter;
	}

	static GridView getCalendarView(CalendarActivity activity) {
		return activity.calendarGrid;
	}

	static List getPrivilegeTexts(CalendarActivity activity) {
		return activity.rewardItems;
	}

	static LinearLayout getPrivilegeView(CalendarActivity activity) {
		return activity.morePrivilegeLayout;
	}

	/**
	 * Only stores the array; the privilege grid changes on the next bindPrivileges call, and only
	 * if rewardItems is still empty then.
	 */
	static void bindRewards(CalendarActivity activity, JSONArray rewards) {
		setPrivilegeArray(activity, rewards);
	}

	static void handleNotLoggedIn(CalendarActivity activity) {
		Toast.makeText(activity, "请登录后查看签到信息", Toast.LENGTH_LONG).show();
		activity.checkLogin();
	}

	static void showMessage(CalendarActivity activity, String message) {
		// A null or empty message shows no toast.
		if (message != null && message.length() > 0) {
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}

	static CharSequence buildTipText(CalendarActivity activity) {
		String today = getTodayDate();
		// Returns the Msg of the first record whose Time in milliseconds falls on today's local
		// date, parsed as HTML. An empty Msg lets the scan continue, and a missing Time reads as
		// 0, the epoch. With no match or no array, the fixed fallback text is returned.
		if (activity.rewardArray != null) {
			for (int i = 0; i < activity.rewardArray.length(); i++) {
				JSONObject record = activity.rewardArray.optJSONObject(i);
				if (record != null && today.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(record.optLong("Time"))))) {
					String msg = record.optString("Msg");
					if (msg.length() > 0) {
						return Html.fromHtml(msg);
					}
				}
			}
		}
		return "未签到";
	}

	static String buildDateText() {
		return getTodayDate();
	}

	static String getPrivilegeLevel(CalendarActivity activity) {
		for (int i = 0; i < activity.rewardItems.size(); i++) {
			CalendarTexts texts = (CalendarTexts) activity.rewardItems.get(i);
			// Returns the header text (taken from RewardNowStatus) of the first item whose reward
			// type is "1", or an empty string when none matches or the list is empty.
			if ("1".equals(texts.getRewardText())) {
				return texts.getHeaderText();
			}
		}
		return "";
	}

	static void loadLevelImage(CalendarActivity activity, String level) {
		// A null level leaves the current icon unchanged.
		if (level == null) {
			return;
		}
		int image;
		// The more specific labels are tested first, because a level containing 高级VIP would also
		// match the VIP and 高级 checks; reordering these tests would pick the wrong drawable. A
		// level matching none of them gets the general image.
		if (level.contains("高级VIP")) {
			image = R.drawable.bookstore_usercenter_sign_senior_vip;
		} else if (level.contains("初级VIP")) {
			image = R.drawable.bookstore_usercenter_sign_primary_vip;
		} else if (level.contains("VIP")) {
			image = R.drawable.bookstore_usercenter_sign_vip;
		} else if (level.contains("高级")) {
			image = R.drawable.bookstore_usercenter_sign_senior;
		} else {
			image = R.drawable.bookstore_usercenter_sign_general;
		}
		activity.iconTag.setImageResource(image);
	}
}
