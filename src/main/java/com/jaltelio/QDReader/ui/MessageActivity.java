/*
 * Shows the messages held by the data store as a list, or an empty-state text when there are none,
 * and offers a delete confirmation for a chosen message. onCreate sets up the window and views,
 * wires item clicks and the back button to separate listener classes, and loads the messages once.
 * showDeleteDialog is static so those listeners can open the dialog for a list position.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.model.UserBook;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {
	
	TextView emptyView ;
	ListView messageList;
    ArrayList messages;
    private TextView backButton;
    MessageAdapter messageAdapter;
	    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so all window setup comes
        // first.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.message);
		
		backButton = (TextView) this.findViewById(R.id.back);
		messageList = (ListView) this.findViewById(R.id.messagelist);
		emptyView = (TextView) this.findViewById(R.id.txtEmpty);		
		
		messageList.setOnItemClickListener(new MessageItemClickListener(this));
		backButton.setOnClickListener(new MessageBackClickListener(this));
		
		messages = getDataStore().getMessages();
		
		// The adapter is created only when at least one message exists, so messageAdapter stays
		// null for a null or empty list.
		if(messages != null && messages.size() > 0)
		{
			messageAdapter = new MessageAdapter(this);
			this.messageList.setAdapter(messageAdapter);
			messageList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		else
		{
			messageList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
    }	
	
    /**
     * Casts the entry at selectedIndex to UserBook and shows its signature as the dialog text. The
     * delete button passes both the entry and its index to MessageDeleteListener; cancel has no
     * listener and only closes the dialog.
     */
    static void showDeleteDialog(MessageActivity messageActivity, int selectedIndex){
		UserBook sel = (UserBook)messageActivity.messages.get(selectedIndex);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(messageActivity);
		alertDialog.setTitle("消息");
		alertDialog.setIcon(android.R.drawable.ic_dialog_info);
		DialogInterface.OnClickListener filter = new MessageDeleteListener(messageActivity, sel, selectedIndex);
		String title = sel.signature;
		alertDialog.setMessage(title);
		alertDialog.setPositiveButton("删除", filter);
		alertDialog.setNegativeButton("取消", null);
		alertDialog.show();
	}
}
