/*
 * Shows the InteractionView for one book after a login check; without a login it calls checkLogin
 * and finishes at once. The book id and requestPage come from the intent and are handed to the
 * view. Activity results go on to the view, and onDestroy waits for the view's load threads before
 * the base class tears down.
 */
package com.jaltelio.QDReader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltelio.QDReader.ui.v3.view.InteractionView;
import com.jaltelio.QDReader_C1000616.R;

public class InteractionActivity extends BaseActivity{
	public int bookId;
	String requestPage;// 由bookshelf传来的requestpidstr
	ImageView chargeButton;
    InteractionView interactionView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// Without a login no layout is set and interactionView stays null, which onDestroy checks
		// for.
		if(!isLoggedIn())
		{
			checkLogin();
			finish();
		}
		else 
		{
		{
		setContentView(R.layout.interaction_activity);
		Intent otherIntent=getIntent();
		// Defaults to 0 when the extra is missing.
		bookId=otherIntent.getIntExtra("qdbookid", 0);
		requestPage=otherIntent.getStringExtra("requestPage");
		LinearLayout container=(LinearLayout)findViewById(R.id.interaction_container);
		ImageView backButton=(ImageView)findViewById(R.id.bookstore_back);
		chargeButton=(ImageView)findViewById(R.id.hudong_charge_btn);
		
		backButton.setOnClickListener(new InteractionCloseListener(this));
		chargeButton.setOnClickListener(new InteractionChargeListener(this));
	    interactionView=new InteractionView(this,bookId);
	    interactionView.requestPage=requestPage;
	    container.addView(interactionView,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	    // Ids above 50000000 get a message and the activity finishes, after the view has already
	    // been created and added.
	    if(bookId>50000000){
	    	Toast.makeText(this, "该书暂不支持互动", Toast.LENGTH_LONG).show();
	    	finish();
	    }
		}
		}
		
	}
	
	
	@Override
protected void onDestroy()
{
	if(interactionView!=null){
		// Blocks until the view's load threads end.
		interactionView.joinLoadThreads();
	}
	super.onDestroy();
}


	@Override
protected void onActivityResult(int requestCode,int resultCode,Intent data)
{
	super.onActivityResult(requestCode,resultCode,data);
	
	// Result code 2 goes to forwardActivityResultAll and RESULT_OK to forwardActivityResult; any
	// other code is dropped.
	if(resultCode==2)
	{
		interactionView.forwardActivityResultAll(requestCode,resultCode,data);
	}
	else if(resultCode==Activity.RESULT_OK){
		interactionView.forwardActivityResult(requestCode,resultCode,data);
	}
	
}


	}
