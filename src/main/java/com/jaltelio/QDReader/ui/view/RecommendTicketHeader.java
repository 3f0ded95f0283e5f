/*
 * Builds the header of the recommend-ticket voting list. It inflates a layout, caches its text,
 * coin-image and row views, and routes the clicks of the five option rows and the help button to
 * its own onClick. A row tap stores a value in the public selectedIndex, which RecommendTicketView
 * reads on commit. It then calls selectTicketOption to highlight that row's coin and disable that
 * row. The text fields and ticketInfo stay empty here; RecommendTicketView.updateHeader fills them
 * directly from book JSON. Option one is preselected when the header is constructed.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class RecommendTicketHeader extends RelativeLayout implements View.OnClickListener
{
	BaseActivity activity;
	
	
	/**
	 * Null until RecommendTicketView.updateHeader assigns the book JSON; nothing in this class
	 * reads it.
	 */
	JSONObject ticketInfo;
	LayoutInflater inflater;
	RelativeLayout headerView;
	/**
	 * Holds 1 to 4 for rows one to four and 0 for row five. The constructor replaces the -1
	 * default with 1, so a fresh header already reports a choice.
	 */
	public int selectedIndex = -1;
	TextView userNameText;
	TextView qidianTicketCountText;
	TextView girlTicketCountText;
	TextView wenxueTicketCountText;
	TextView bookNameText;
	TextView monthTopText;
	TextView authorText;
	TextView statusText;
	TextView monthTicketCountText;
	TextView todayTicketCountText;
	TextView otherDescriptionText;
	Button aboutButton;
	
	/**
	 * Coin images are index-aligned with the tjLayout rows: coinImageN shows whether row N is the
	 * current choice.
	 */
	ImageView coinImage1;
	ImageView coinImage2;
	ImageView coinImage3;
	ImageView coinImage4;
	ImageView coinImage5;
	
	LinearLayout tjLayout1;
	LinearLayout tjLayout2;
	LinearLayout tjLayout3;
	LinearLayout tjLayout4;
	/**
	 * Unlike rows one to four this row is a RelativeLayout; each cast in the constructor must
	 * match the inflated XML or it throws ClassCastException.
	 */
	RelativeLayout tjLayout5;
	
	public RecommendTicketHeader(Context context)
	{
		super(context);
		// The cast throws ClassCastException if the view is built with any context that is not a
		// BaseActivity; openBrowser in onClick depends on it.
		this.activity = (BaseActivity)context;

		inflater = LayoutInflater.from(activity);
		
		// Full width and content height; these params replace the XML root's own, since the layout
		// is inflated with a null parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		headerView = (RelativeLayout)inflater.inflate(R.layout.recommendticket_header_view, null);
		addView(headerView, params);
		
		userNameText = (TextView)headerView.findViewById(R.id.user_name_txt);
		qidianTicketCountText = (TextView)headerView.findViewById(R.id.qidian_ticket_count);
		girlTicketCountText = (TextView)headerView.findViewById(R.id.girl_ticket_count);
		wenxueTicketCountText = (TextView)headerView.findViewById(R.id.wenxue_ticket_count);
		
		bookNameText = (TextView)headerView.findViewById(R.id.selected_bookname);
				
		monthTopText = (TextView)headerView.findViewById(R.id.month_ticket_top);
		authorText = (TextView)headerView.findViewById(R.id.author);
		statusText = (TextView)headerView.findViewById(R.id.status);
		
		monthTicketCountText = (TextView)headerView.findViewById(R.id.month_ticket_count);
		todayTicketCountText = (TextView)headerView.findViewById(R.id.today_ticket_count);
		
		otherDescriptionText = (TextView)headerView.findViewById(R.id.other_description);
		
		aboutButton = (Button)headerView.findViewById(R.id.recommendticket_about);
		
		coinImage1 = (ImageView)headerView.findViewById(R.id.image1);
		coinImage2 = (ImageView)headerView.findViewById(R.id.image2);
		coinImage3 = (ImageView)headerView.findViewById(R.id.image3);
		coinImage4 = (ImageView)headerView.findViewById(R.id.image4);
		coinImage5 = (ImageView)headerView.findViewById(R.id.image5);
		
		tjLayout1 = (LinearLayout)headerView.findViewById(R.id.tj_layout1);
		tjLayout2 = (LinearLayout)headerView.findViewById(R.id.tj_layout2);
		tjLayout3 = (LinearLayout)headerView.findViewById(R.id.tj_layout3);
		tjLayout4 = (LinearLayout)headerView.findViewById(R.id.tj_layout4);
		tjLayout5 = (RelativeLayout)headerView.findViewById(R.id.tj_layout5);
				
		// All five rows and the help button share this listener, so onClick tells them apart only
		// by view id.
		tjLayout1.setOnClickListener(this);
		tjLayout2.setOnClickListener(this);
		tjLayout3.setOnClickListener(this);
		tjLayout4.setOnClickListener(this);
		tjLayout5.setOnClickListener(this);		
        
		aboutButton.setOnClickListener(this);
        
        // The field and the visuals are set together so the state matches a tap on row one. A
        // commit made without any tap then sends 1.
        selectedIndex = 1;
        selectTicketOption(1);
	}	
	
	/**
	 * Exactly one coin gets the selected drawable and its row is disabled; a disabled view does
	 * not fire onClick, so tapping the current row again does nothing. For example, index 3 lights
	 * coin three, disables row three and re-enables rows one, two, four and five. Any index
	 * outside 1 to 5 changes nothing.
	 */
	private void selectTicketOption(int index)
    {
        if (index == 1)
        {
        	coinImage1.setImageResource(R.drawable.qd_coin_selecte);
        	coinImage2.setImageResource(R.drawable.qd_coin_normal);
        	coinImage3.setImageResource(R.drawable.qd_coin_normal);
        	coinImage4.setImageResource(R.drawable.qd_coin_normal);
        	coinImage5.setImageResource(R.drawable.qd_coin_normal);
        	
        	tjLayout1.setEnabled(false);
        	tjLayout2.setEnabled(true);
        	tjLayout3.setEnabled(true);
        	tjLayout4.setEnabled(true);
        	tjLayout5.setEnabled(true);
        }
        else if (index == 2)
        {
        	coinImage1.setImageResource(R.drawable.qd_coin_normal);
        	coinImage2.setImageResource(R.drawable.qd_coin_selecte);
        	coinImage3.setImageResource(R.drawable.qd_coin_normal);
        	coinImage4.setImageResource(R.drawable.qd_coin_normal);
        	coinImage5.setImageResource(R.drawable.qd_coin_normal);
        	
        	tjLayout1.setEnabled(true);
        	tjLayout2.setEnabled(false);
        	tjLayout3.setEnabled(true);
        	tjLayout4.setEnabled(true);
        	tjLayout5.setEnabled(true);
        }
        else if (index == 3)
        {
        	coinImage1.setImageResource(R.drawable.qd_coin_normal);
        	coinImage2.setImageResource(R.drawable.qd_coin_normal);
        	coinImage3.setImageResource(R.drawable.qd_coin_selecte);
        	coinImage4.setImageResource(R.drawable.qd_coin_normal);
        	coinImage5.setImageResource(R.drawable.qd_coin_normal);
        	
        	tjLayout1.setEnabled(true);
        	tjLayout2.setEnabled(true);
        	tjLayout3.setEnabled(false);
        	tjLayout4.setEnabled(true);
        	tjLayout5.setEnabled(true);
        }
        else if (index == 4)
        {
        	coinImage1.setImageResource(R.drawable.qd_coin_normal);
        	coinImage2.setImageResource(R.drawable.qd_coin_normal);
        	coinImage3.setImageResource(R.drawable.qd_coin_normal);
        	coinImage4.setImageResource(R.drawable.qd_coin_selecte);
        	coinImage5.setImageResource(R.drawable.qd_coin_normal);
        	
        	tjLayout1.setEnabled(true);
        	tjLayout2.setEnabled(true);
        	tjLayout3.setEnabled(true);
        	tjLayout4.setEnabled(false);
        	tjLayout5.setEnabled(true);
        }
        else if (index == 5)
        {
        	coinImage1.setImageResource(R.drawable.qd_coin_normal);
        	coinImage2.setImageResource(R.drawable.qd_coin_normal);
        	coinImage3.setImageResource(R.drawable.qd_coin_normal);
        	coinImage4.setImageResource(R.drawable.qd_coin_normal);
        	coinImage5.setImageResource(R.drawable.qd_coin_selecte);
        	
        	tjLayout1.setEnabled(true);
        	tjLayout2.setEnabled(true);
        	tjLayout3.setEnabled(true);
        	tjLayout4.setEnabled(true);
        	tjLayout5.setEnabled(false);
        }
    }

	
	/**
	 * Each row branch keeps selectedIndex and the highlight in step; tapping tj_layout2, for
	 * example, sets selectedIndex to 2 and lights coin two. Clicks on any other view id are
	 * ignored.
	 */
	@Override
	public final void onClick(View v)
	{
		if (v.getId() == R.id.tj_layout1)
		{
			selectedIndex = 1;
			selectTicketOption(1);
		}
		else if (v.getId() == R.id.tj_layout2)
		{
			selectedIndex = 2;
			selectTicketOption(2);
		}
		else if (v.getId() == R.id.tj_layout3)
		{
			selectedIndex = 3;
			selectTicketOption(3);
		}
		else if (v.getId() == R.id.tj_layout4)
		{
			selectedIndex = 4;
			selectTicketOption(4);
		}
		else if (v.getId() == R.id.tj_layout5)
		{
			// the fifth option is submitted as 0
			selectedIndex = 0;
			// Only this branch makes the stored value (0) differ from the highlighted position
			// (5).
			selectTicketOption(5);
		}
		else if (v.getId() == R.id.recommendticket_about)
		{
			// The help button leaves the current selection unchanged.
			activity.openBrowser("http://www.reader.example/help/tuijianpiao.aspx");
		}
	}
}
