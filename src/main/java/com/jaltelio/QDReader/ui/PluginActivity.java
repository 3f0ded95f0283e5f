/*
 * Lists the plugins that PluginUpdateHelper parses from the application object, and shows an
 * empty-state text instead when there are none. The back and sync buttons share one
 * PluginButtonListener, and row clicks go to PluginItemClickListener. When the activity is
 * destroyed, it waits for any running loadThread to finish before tearing down.
 */
package com.jaltelio.QDReader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.net.UpdateChecker;
import com.jaltelio.QDReader.model.BookDetail2;
import com.jaltelio.QDReader.model.PluginUpdateHelper;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public class PluginActivity extends BaseActivity{

	Button backButton;

	ImageView syncButton;

	TextView emptyView;

	ListView pluginList;

	PluginAdapter adapter;

	ArrayList<BookDetail2> plugins;

	UpdateChecker dataHelper2;

	Thread loadThread;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.plugin);
    	
    	pluginList = (ListView) this.findViewById(R.id.plugin_list);
		syncButton = (ImageView) this.findViewById(R.id.btnSync);
    	emptyView = (TextView) this.findViewById(R.id.txtEmpty);
    	backButton = (Button)this.findViewById(R.id.btnBack);
    	dataHelper2 = new UpdateChecker(this);
    	
    	PluginButtonListener listener = new PluginButtonListener(this);
    	
    	backButton.setOnClickListener(listener);
    	syncButton.setOnClickListener(listener);
    	
    	plugins = PluginUpdateHelper.parsePluginList(application);
        adapter=new PluginAdapter(this);
		pluginList.setAdapter(adapter);
				
		pluginList.setOnItemClickListener(new PluginItemClickListener(this));
		
		// The adapter is attached before this check, so only the visibility of the list and the
		// empty text depends on the count.
		if(plugins.size() == 0)
		{
			emptyView.setVisibility(View.VISIBLE);
			pluginList.setVisibility(View.GONE);
		}
		else
		{
			emptyView.setVisibility(View.GONE);
			pluginList.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * Field initializers run when the activity is constructed, so this handler exists before
	 * onCreate even though it is declared after it.
	 */
	Handler handler12 = new PluginHandler(this);
	
	/**
	 * Blocks until a live loadThread ends, so teardown happens only after that thread is done. An
	 * exception from join is printed, and destruction continues.
	 */
	@Override
	protected void onDestroy(){
		if((loadThread != null) && (loadThread.isAlive()))
		{
			try
			{
				loadThread.join();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		super.onDestroy();
		
	}

}
