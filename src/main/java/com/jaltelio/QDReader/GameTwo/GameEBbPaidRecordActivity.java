/*
 * Shows the user's paid-record list in a screen with no title bar, backed by a PaidRecordAdapter,
 * and closes itself when the back image is tapped.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader_C1000616.R;

public class GameEBbPaidRecordActivity extends GameBaseActivity
{
	private Context context;
	private ListView recordListView;
	private ImageView backButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features can only be requested before content is set, so this must stay ahead of
		// setContentView or Android throws at runtime.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.game_ebbpaid_record_layout);
		
		// Fills the layoutInflater field that comes from GameBaseActivity; it is set before the
		// adapter below is built.
		layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		context = this;
		
		recordListView = (ListView)findViewById(R.id.paidRecordListView);
		// Zero divider height leaves no gap between record rows.
		recordListView.setDividerHeight(0);
		PaidRecordAdapter adapter = new PaidRecordAdapter(this);
		recordListView.setAdapter(adapter);
		
		backButton = (ImageView)findViewById(R.id.btnBack);
		// The back image finishes this activity through the shared listener instead of an inline
		// handler.
		backButton.setOnClickListener(new FinishActivityClickListener(this));
	}
}
