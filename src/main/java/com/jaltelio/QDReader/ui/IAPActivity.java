/*
 * Hosts a ChargeView in a non-fullscreen screen without a title bar, showing an indeterminate wait
 * dialog while the view loads. dismissProgress hides that dialog and reloadIap loads the view
 * again; the back label closes through IAPCloseListener.
 */
package com.jaltelio.QDReader.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.IAP.ChargeView;
import com.jaltelio.QDReader_C1000616.R;

public class IAPActivity extends BaseActivity {
    private TextView backButton;
    private ProgressDialog progressDialog4;
    ChargeView iapView;
	LinearLayout container;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.iap);

        backButton=(TextView)findViewById(R.id.iap_back);
		container=(LinearLayout)findViewById(R.id.container);
		// loading
		progressDialog4 = new ProgressDialog(this);
		progressDialog4.setIndeterminate(true);
		progressDialog4.setMessage("请稍候...");

        if(progressDialog4 == null)
        {
        	progressDialog4 = new ProgressDialog(this);
        	progressDialog4.setIndeterminate(true);
        	progressDialog4.setMessage("请稍候.....");
        }

        // The dialog stays up until dismissProgress is called.
        if(!progressDialog4.isShowing())
        {
                progressDialog4.show();
        }

        iapView=new ChargeView(this);
        // Loading starts before the view is attached to the container.
        iapView.load();
        container.addView(iapView);
        
        backButton.setOnClickListener(new IAPCloseListener(this));
	}

	public final void dismissProgress()
	{
		// Does nothing when the dialog is absent or already hidden, so it can be called more than
		// once.
		if(progressDialog4 != null && progressDialog4.isShowing())
        {
                progressDialog4.dismiss();
        }

	}

	public final void reloadIap()
	{
		iapView.load();
	}

}
