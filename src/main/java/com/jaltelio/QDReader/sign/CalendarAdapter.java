package com.jaltelio.QDReader.sign;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calendar adapter used to render each day within the grid.
 */
public final class CalendarAdapter extends BaseAdapter {
    private Calendar calendar = Calendar.getInstance();
    private Calendar monthCalendar;
    /**
     * Captured once at construction; the today highlight compares against this instant, not the
     * time a cell is drawn.
     */
    private Calendar todayCalendar;
    /** Dates shown in the calendar grid. */
    ArrayList days;
    /** Month the grid was built for. */
    private int currentMonth;
    /** Activity used to retrieve various UI resources. */
    private Activity activity;

    /** Layout inflater used to inflate and reuse row item views. */
    LayoutInflater inflater;

    /** Cached resources object. */
    Resources resources;

    // 签到数据JSON

    JSONArray detailList;

    

    /**
     * Each newly inflated cell is appended once, in inflation order; recycled views are not added
     * again. The click listeners walk this list.
     */
    public List dayViews = new ArrayList();
	/**
	 * Set when today's cell is bound; stays 0 until then.
	 */
	public int todayPosition;
    

	/** Instantiates a new calendar adapter. */
    public CalendarAdapter(Activity activity, Calendar calendar,JSONArray detailList) {
    	this.monthCalendar = Calendar.getInstance();
    	this.todayCalendar = Calendar.getInstance();
    	this.currentMonth=0;
        // Retrieve dependencies
        this.calendar = calendar;
        this.activity = activity;
        this.resources = activity.getResources();
        this.detailList=detailList;
        // Mutates the passed Calendar, which is left one day past the last grid cell.
        this.days = buildDateList();
        inflater = LayoutInflater.from(activity);
    }

    /**
     * @return an array list of all dates in the grid. Each date represents a
     *         day on which an item can be rendered in the calendar grid.
     */
    private ArrayList buildDateList()
    {
        // Return value
        ArrayList days = new ArrayList();

        // Start from first day of month
        calendar.set(Calendar.DATE, 1);
        
        // Read after moving to the 1st and before rolling back, so this is the month being
        // displayed.
        currentMonth=calendar.get(Calendar.MONTH);

        // Move back to the first day shown in the grid
        final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7, so this counts days since Monday; Sunday gives
        // -1 and maps to 6.
        final int roll = dayOfWeek < 0 ? 6 : dayOfWeek;
        calendar.add(Calendar.DATE, -roll);
        // With the roll, the grid always starts on a Sunday. Example: a 1st on Wednesday goes back
        // 2 then 1, to the Sunday before. A 1st that is a Sunday goes back 7, so the whole first
        // row is previous month.
        calendar.add(Calendar.DATE, -1);
        // Construct calendar days
        for (int i = 0; i < 42; i++)
        {
            // 42 cells are six full weeks, enough for any month plus its leading days.
            days.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }

        return days;
    }

    /** @return the total number of day items in the calendar grid. */
    @Override
    public final int getCount()
    {
        return days.size();
    }

    /**
     * @return a date representing the calendar grid day at the specified
     *         location.
     */
    @Override
    public final Object getItem(int position)
    {
        return days.get(position);
    }

    /** @return the current position as the item's id. */
    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    /** @return the row item to be displayed at {@code position}. */
    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        // Retrieve next date item
    	JSONObject statusObject = null;
    	
    	
        final Date date = (Date) getItem(position);

        
        String currentDate = CookieUtil.formatDate(date);
        
        // 判断是否已经签到
        
        if(detailList!=null){
        	// A matching entry is annotated in place in detailList and kept as statusObject.
        	// Otherwise statusObject ends as a placeholder holding only time and isHas=false, or
        	// stays null when detailList is null or empty.
        	for (int i = 0; i < detailList.length(); i++) {
        		statusObject = detailList.optJSONObject(i);
        		String beforeDate = CookieUtil.formatDate(statusObject.optLong("Time"));
        		
        		// Both sides come from the same formatter, so days match by formatted text.
        		if(currentDate.equals(beforeDate)){
        			try {
						statusObject.put("time", currentDate);
						statusObject.put("isHas", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
        			break;
        		}else{
        			statusObject = new JSONObject();
        			try {
						statusObject.put("time", currentDate);
						statusObject.put("isHas", false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
        		}
        		
        	}
        }
        
        
        // Construct date for this position
        final Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTime(date);

        // Declare view holder
        CalendarTagHolder holder;

        // Determine if a view needs to be constructed
        if (view == null)
        {

            // Inflate new view
            holder = new CalendarTagHolder();
            view = inflater.inflate(R.layout.bookstore_usercenter_sign_calendar_item, null);
            holder.dayText = (TextView) view.findViewById(R.id.calendar_day_item);

            holder.levelImage = (ImageView)view.findViewById(R.id.level_img);
            
            dayViews.add(view);
            // Store metadata with view
            view.setTag(holder);
            // SignItemClickListener finds cells by this id; it is set only when the view is
            // inflated.
            view.setId(position+5000);
        }
        else
        {
            // Retrieve view metadata
            holder = (CalendarTagHolder) view.getTag();
        }
        
        int month = dayCalendar.get(Calendar.MONTH);
        
        int day= date.getDate();
        
        
        // Days from neighbouring months get the noMonth color.
        if(month==currentMonth)
        {
        	holder.dayText.setTextColor(resources.getColor(R.color.Text));
        }
        else
        {
        	holder.dayText.setTextColor(resources.getColor(R.color.noMonth));
        }
			
        // Placeholders carry no CheckIn, so optInt returns 0 and they get the unselected
        // background, as null does.
        if(statusObject == null){
        	
        	holder.dayText.setBackgroundDrawable(resources.getDrawable(R.drawable.bookstore_usercenter_sign_unselected_bg));
		}else if(statusObject!=null && statusObject.optInt("CheckIn") == 0){
			holder.dayText.setBackgroundDrawable(resources.getDrawable(R.drawable.bookstore_usercenter_sign_unselected_bg));
		}else if(statusObject!=null && statusObject.optInt("CheckIn") == 1){
			holder.dayText.setBackgroundDrawable(resources.getDrawable(R.drawable.bookstore_usercenter_sign_selected_bg));
		}
        
        
        if(statusObject == null){
        	
        	// 4 is View.INVISIBLE, which keeps the icon's space so cells stay aligned; 0 below is
        	// View.VISIBLE.
        	holder.levelImage.setVisibility(4);
		}else if(statusObject!=null && statusObject.optInt("Icon") == 0){
			holder.levelImage.setVisibility(4);
		}else if(statusObject!=null && statusObject.optInt("Icon") == 1){
			holder.levelImage.setVisibility(0);
			holder.levelImage.setBackgroundDrawable(resources.getDrawable(R.drawable.bookstore_usercenter_sign_future_vip));
		}else if(statusObject!=null && statusObject.optInt("Icon") == 2){
			holder.levelImage.setVisibility(0);
			holder.levelImage.setBackgroundDrawable(resources.getDrawable(R.drawable.bookstore_usercenter_sign_future_senior));
		}else if(statusObject!=null && statusObject.optInt("Icon") == 3){
			holder.levelImage.setVisibility(0);
			holder.levelImage.setBackgroundDrawable(resources.getDrawable(R.drawable.bookstore_usercenter_sign_future_primary_vip));
		}
// 显示日期 
        holder.dayText.setText(String.valueOf(day));

        holder.dayText.setId(position+500);
        // SignItemClickListener reads this back to show the day's detail; it may be null.
        holder.dayText.setTag(statusObject);
        // Add selection styles
        
        if (isSameDay(todayCalendar.getTime(),date))
        {
        	
        	view.setBackgroundResource(R.drawable.calendar_bg);
        	this.todayPosition=position;//获取今天的位置
        }
        else if(isSameDay(monthCalendar.getTime(),date))
        {
        }
        
        
        return view;
    }

    /**
     * Only delegates; days is not rebuilt, so the grid keeps the dates computed at construction.
     */
    @Override
    public final void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }
    /**
     * Compares calendar day only (year, month, day in the default time zone), ignoring time of
     * day.
     */
    private static  Boolean isSameDay(Date date1,Date date2){
    	Boolean isSameDay=false;
    	if(date1.getYear()==date2.getYear() && date1.getMonth()==date2.getMonth() && date1.getDate()==date2.getDate()){
    		isSameDay=true;
   	 	}
		return isSameDay;
    }
}
