/*
 * Runs a login screen whose main panel offers account, phone and personalised entry options, and
 * which raises a chain of verification dialogs: phone number, SMS code, dynamic password, image
 * captcha and security card. onCreate binds the views, attaches the email-suffix autocomplete,
 * derives an app id from the install source, then initialises LoginFacade after that id is set,
 * and routes every click to one shared listener. Static helpers that take the activity as an
 * argument let listener and callback objects start mobile or credential logins, show errors,
 * cancel the progress dialog or spawn a background login thread. The callback objects are built at
 * construction time, each holding this activity. Login results go to handler30. The telephoneShown
 * and secondaryPanelShown flags decide whether Back restores the main panel or closes the screen.
 */
package com.jaltelio.QDReader.ui.woa;

import android.text.TextUtils;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.widget.LoginAutoCompleteTextView;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader_C1000616.R;
import com.quararex.openapi.AppSettings;
import com.quararex.openapi.login.LoginFacade;
import com.quararex.openapi.login.callback.LoginCallback;
import com.quararex.openapi.login.callback.LoginCallback2;
import com.quararex.openapi.login.callback.MobileLoginCallback;
import com.quararex.openapi.login.callback.SndaLoginCallback;

/**
 * Most fields have package access, and the static helpers below read and write them through the
 * activity argument rather than through this.
 */
public class LoginPopupwindowActivity extends BaseActivity{
	
	ImageView backImage;
	TextView titleText;
	RelativeLayout welcomeLayout;
	
	/**
	 * startLogin sets this to false for a mobile login and startCredentialLogin sets it to true,
	 * so it records which kind of request was sent last. It starts as true.
	 */
	boolean normalLogin = true;//是否是一般帐号登录
    
    LinearLayout personalityLayout;// 个性登录布局
    LinearLayout telephoneLayout;// 手机登录布局   
    ImageView telephoneTuijianImage;
    TextView telephoneIntroText;
    LinearLayout editLayout;//编辑帐号的布局
    
    LoginAutoCompleteTextView nicknameEdit;
    EditText passwordEdit;    
    ProgressDialog loginProgressDialog;
    
    TextView showPasswordText;//显示密码    
    TextView forgetPwdText;
    
    TextView registerButton; //注册按钮
    TextView registerText; //注册文字
    LinearLayout agreeLayout; //用户协议
    CheckBox agreeCheckBox; //是否同意协议
    LinearLayout agreeTxtLayout;// 用户协议点击
    
    /**
     * Set to System.currentTimeMillis() just before each login request is sent, and stays zero
     * until the first attempt.
     */
    long loginStartTime = 0L;
            
    LoginAccountAdapter emailAdapter;
    
    /**
     * When Back is pressed while this is true, onKeyDown clears it and restores the main panel
     * instead of finishing.
     */
    boolean telephoneShown = false;//手机登录中
    /**
     * Back checks this only after telephoneShown, and handles it the same way: clear it, then
     * reset the layout.
     */
    boolean secondaryPanelShown = false;//次级布局层正显示中
    boolean loginPending = false;//登录挂起中
    
    /**
     * Stays null until something assigns it, so readers must handle the null case.
     */
    DownloadFileInfo userInfo = null; //网络中用户的信息
    
    @Override
    public void onCreate(Bundle savedInstanceState) {      
    		super.onCreate(savedInstanceState);
            // requestFeature has to run before setContentView, or Android throws; that is why it
            // comes before the layout is inflated.
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);//隐藏标题
            // FLAG_FORCE_NOT_FULLSCREEN keeps the status bar visible over this screen.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
        	WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);//强制显示状态栏
            setContentView(R.layout.login_layout);

            // One ProgressDialog is reused by both login methods and closed by
            // cancelLoginProgress, which is why it is created before any click can start a login.
            loginProgressDialog = new ProgressDialog(this);
       
            backImage = (ImageView)findViewById(R.id.login_back); 
            titleText = (TextView)findViewById(R.id.login_title_txt);
            personalityLayout = (LinearLayout) findViewById(R.id.home_login_personality_layout);
			telephoneLayout = (LinearLayout) findViewById(R.id.home_login_telephone_layout);  
			telephoneTuijianImage = (ImageView) findViewById(R.id.login_telephone_tuijian_img);	
			telephoneIntroText = (TextView) findViewById(R.id.home_login_telephone_introduce);
			editLayout = (LinearLayout) findViewById(R.id.login_edit_layout); 
			
            nicknameEdit = (LoginAutoCompleteTextView) findViewById(R.id.nickname_edittext);
            passwordEdit = (EditText) findViewById(R.id.password_edittext);  
            showPasswordText = (TextView) findViewById(R.id.show_password);  
            forgetPwdText = (TextView) findViewById(R.id.forget_pwd_txt);
            registerButton = (TextView) findViewById(R.id.login_register_btn);
            registerText = (TextView) findViewById(R.id.register_txt);
            agreeLayout = (LinearLayout) findViewById(R.id.agree_layout);
            agreeCheckBox = (CheckBox) findViewById(R.id.agree_checkbox);
            agreeTxtLayout = (LinearLayout) findViewById(R.id.agree_txt_layout);  
            welcomeLayout = (RelativeLayout) findViewById(R.id.login_register_welcome_layout);
            
            // The agreement box starts ticked.
            agreeCheckBox.setChecked(true);
            
            // This has to follow the findViewById calls, because resetLoginView touches those
            // fields and would hit null views if run earlier.
            resetLoginView();
                        
            //邮箱后缀自动补全
            String[] emailArray = getResources().getStringArray(R.array.email);           
            // The adapter receives the activity twice, plus the email suffix strings that supply
            // completions for the account field.
            emailAdapter = new LoginAccountAdapter(this, this, emailArray);                    
            nicknameEdit.setAdapter(emailAdapter);
            // The drop-down height is a raw 200 pixels, while the width is converted from 220 dp
            // through dpToPx, so only the width scales with screen density.
            nicknameEdit.setDropDownHeight(200);
            nicknameEdit.setDropDownWidth(dpToPx(220.0F));
        
            //统计
            trackCmfu("", "", "", "LoginPopup", "", application.deviceId);
            
            // The app id comes from the install source. A source of "qidian" in any letter case
            // gives "am_", and a source such as "abc" gives "am_abc". The source must be non-null
            // for equalsIgnoreCase to be called.
            String channelNameForAqua = application.source;
			if(channelNameForAqua.equalsIgnoreCase("qidian")){	
				channelNameForAqua = "am_";
			}else{
				channelNameForAqua = "am_" + application.source;
			}
			// The app id is set here, before LoginFacade.init runs on the next lines.
			AppSettings.setAppId(channelNameForAqua);
            
			LoginFacade.init(this);
				
            // Every clickable view shares one listener instance, so that listener has to tell the
            // views apart itself.
            backImage.setOnClickListener(clickListener);
            personalityLayout.setOnClickListener(clickListener);
            telephoneLayout.setOnClickListener(clickListener);
            registerButton.setOnClickListener(clickListener);
            forgetPwdText.setOnClickListener(clickListener); 
            registerText.setOnClickListener(clickListener);
            showPasswordText.setOnClickListener(clickListener); 
            agreeTxtLayout.setOnClickListener(clickListener);
           
    }
    
    /**
     * Static entry point to the private resetLoginView, for code that holds only an activity
     * reference.
     */
    static void resetLoginView(LoginPopupwindowActivity act) {
    	act.resetLoginView();
    }
    
    /**
     * 重新查看登录布局
     */
    private void resetLoginView(){
    	// Puts back the main choice panel: welcome, personalised and phone options and the
    	// register text are shown, while the edit form, forgot-password link and register button
    	// are hidden. The title is reset to login. onKeyDown calls this to leave a sub-panel.
    	welcomeLayout.setVisibility(View.VISIBLE); 
    	personalityLayout.setVisibility(View.VISIBLE); 
        telephoneLayout.setVisibility(View.VISIBLE); 
        telephoneTuijianImage.setVisibility(View.VISIBLE);
        telephoneIntroText.setVisibility(View.VISIBLE);
        registerText.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
        forgetPwdText.setVisibility(View.GONE); 
        registerButton.setVisibility(View.GONE);
        titleText.setText("登录");
    }
    

    // 创建按钮监听器
    private View.OnClickListener clickListener = new LoginPopupClickListener(this);
    
    /**
     * 开始登录
     */
    static void startLogin(LoginPopupwindowActivity act)
    {    
    		// The dialog is shown before the network check, so the offline branch must cancel it
    		// before showing the error, or the spinner would stay on screen.
    		act.loginProgressDialog.setTitle("登录中");
    		act.loginProgressDialog.setMessage("登录中，请稍后..." + act.getRandomMingju());
    		act.loginProgressDialog.show();
	        	// Only when the network is up does it record the start time, mark the attempt as a
	        	// mobile login and hand loginCallback to LoginFacade.tryMobileLogin.
	        	boolean isOnline = NetworkUtil.isNetworkAvailable(act);		        	
	        	if(isOnline)
	        	{
	        		act.loginStartTime = System.currentTimeMillis();
	        		act.normalLogin = false;
	        		LoginFacade.tryMobileLogin(act.loginCallback, act);
	        	}	        		
	        	else{
	        		cancelLoginProgress(act);
	        		act.showErrorDialog("联网失败，请检查网络");
	        	}
        
    }
    
    /**
     * 开始凭证登录
     */
	static void startCredentialLogin(LoginPopupwindowActivity act, String username,String password)
    {
    		// Same pattern as startLogin, but it marks normalLogin true and sends the username and
    		// password through loginByUserId, with credentialCallback receiving the result.
    		act.loginProgressDialog.setTitle("登录中");
    		act.loginProgressDialog.setMessage("登录中，请稍候\n" + act.getRandomMingju());
    		act.loginProgressDialog.show();
        	boolean isOnline = NetworkUtil.isNetworkAvailable(act);
        	
        	if(isOnline)
        	{
        		act.loginStartTime = System.currentTimeMillis();
        		act.normalLogin = true;
        		LoginFacade.loginByUserId(act.credentialCallback, username, password, act);
        	}      		
        	else{
        		cancelLoginProgress(act);
        		act.showErrorDialog("联网失败，请检查网络");
        	}
        
    }
    
    /** 输入手机号码 */
    public final void showPhoneNumberDialog() {
    		// Builds a two-row table: a prompt label, then an EditText with id 101. Both the key
    		// listener and the confirm listener receive the table that holds the field.
    		TableLayout tl = new TableLayout(this);
    		tl.setStretchAllColumns(true);
    	    tl.setPadding(10, 0, 10, 0);
    	    
	    	TableLayout.LayoutParams nullParams = new TableLayout.LayoutParams(
	            					 TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
	
			TableRow nullTr = new TableRow(this);
			nullTr.setGravity(Gravity.CENTER_HORIZONTAL);
			TextView nullText = new TextView(this);
			nullText.setText("请输入手机号码");
			nullTr.addView(nullText);
			
			tl.addView(nullTr, nullParams);
			
	         TableLayout.LayoutParams nullParams1 = new TableLayout.LayoutParams(
						 TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
	         TableRow nullTr1 = new TableRow(this);
	         nullTr1.setGravity(Gravity.CENTER_HORIZONTAL);
	         final EditText smsText = new EditText(this);
	         smsText.setOnKeyListener(new PhoneNumberKeyListener(this, smsText, tl));
	         smsText.setId(101);
	         
	         nullTr1.addView(smsText);
				
				tl.addView(nullTr1, nullParams1);
				
			// The dialog is skipped when the activity is finishing, since its window may no longer
			// accept a new dialog.
			if(!isFinishing())
	        {
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setTitle("请输入手机号码");
				b.setView(tl);
				b.setPositiveButton("确定", new PhoneNumberConfirmListener(this, tl));
				b.setNegativeButton("取消", null);
				b.setCancelable(false);
	    	    b.show();
	     }
    }
    
    /** 输入短信验证码 */
    public final void showSmsCodeDialog(final String key) {
    	// Mirrors the phone dialog. The field gets id 111, and the confirm listener gets both the
    	// field and the key passed in here.
    	TableLayout tl = new TableLayout(this);
		tl.setStretchAllColumns(true);
	    tl.setPadding(10, 0, 10, 0);
	    
    	TableLayout.LayoutParams nullParams = new TableLayout.LayoutParams(
            TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

		TableRow nullTr = new TableRow(this);
		nullTr.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView nullText = new TextView(this);
		nullText.setText("请输入手机短信验证码)");
		nullTr.addView(nullText);
		
		tl.addView(nullTr, nullParams);
		
         TableLayout.LayoutParams nullParams1 = new TableLayout.LayoutParams(
					 TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
         TableRow nullTr1 = new TableRow(this);
         nullTr1.setGravity(Gravity.CENTER_HORIZONTAL);
         final EditText smsText = new EditText(this);
         smsText.setOnKeyListener(new SmsCodeKeyListener(this, smsText, tl));
         smsText.setId(111);
         
         nullTr1.addView(smsText);
			
		tl.addView(nullTr1, nullParams1);
			
		if(!isFinishing())
	        {
			 AlertDialog.Builder b = new AlertDialog.Builder(this);
			 b.setTitle("请输入验证码");
			 b.setView(tl);
			 b.setPositiveButton("确定", new SmsCodeConfirmListener(this, smsText, key));
			 b.setNegativeButton("取消", null);
			 b.setCancelable(false);
	    	    b.show();
	     }
    }
    
    /** 输入动态密码 */
    public final void showDynamicPasswordDialog(final String challenge,
                                          final String responseDigit) {

    	// Nothing is shown when both inputs are empty. A non-empty challenge takes precedence over
    	// responseDigit when choosing the layout below.
    	if (TextUtils.isEmpty(responseDigit)
                && TextUtils.isEmpty(challenge)) {
            return;
        }

		TableLayout tl = new TableLayout(this);
		tl.setStretchAllColumns(true);
	    tl.setPadding(10, 0, 10, 0);
	    //添加一个框集
		if(TextUtils.isEmpty(challenge))
		{
			final TableLayout tlDynamic = new TableLayout(this);
			tlDynamic.setStretchAllColumns(true);//伸展所有的列
			tlDynamic.setShrinkAllColumns(true);//收缩所有的列
			if(TextUtils.isEmpty(responseDigit))
			{
				return;
			}
			// This branch builds a two-row grid. Row 0 shows each character of responseDigit and
			// row 1 holds one single-digit field under each character. For example, "ABC" gives
			// labels A, B and C over fields with ids 10, 11 and 12.
			for(int k=0; k < 2; k++)
			{
				final TableRow tr = new TableRow(this);
				tr.setGravity(Gravity.CENTER_HORIZONTAL);
				final char[] ch = responseDigit.toCharArray();
				for(int i=0; i < ch.length; i++)
				{
					if(k == 0)
					{
						TextView dpText = new TextView(this);
						dpText.setText(String.valueOf(ch[i]));
						dpText.setGravity(Gravity.CENTER_HORIZONTAL);
						tr.addView(dpText);
					}
					else
					{
						EditText dpEdit = new EditText(this);
						// The ids start at 10 so that the field under character i can be found as
						// i+10 from the table handed to the confirm listener.
						dpEdit.setId(i+10);
						dpEdit.setFilters(new InputFilter[] {
					            new InputFilter.LengthFilter(1) });
						dpEdit.setKeyListener(new DigitsKeyListener());
						dpEdit.setGravity(Gravity.CENTER_HORIZONTAL);
						tr.addView(dpEdit);
					}
				}
				tlDynamic.addView(tr, new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
			                       LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			tl.addView(tlDynamic);
			
			 TextView infoText = new TextView(this);
			 infoText.setText("请输入对应的动态密钥完成密保认证");
			 tl.addView(infoText);			
		}
		else
		{
				 TextView challengeText = new TextView(this);
				 challengeText.setText("请输入挑战码:"+ challenge);
				 tl.addView(challengeText);
	                
				 TextView informationaText = new TextView(this);
				 informationaText.setText("请输入您的动态密码:");
				 tl.addView(informationaText);
				 
		         // With a challenge there is a single digit-only field, also with id 10, so the
		         // same id is in use in both layouts.
		         final EditText digitEdit= new EditText(this);
		         digitEdit.setKeyListener(new DigitsKeyListener());
		         digitEdit.setId(10);
		         tl.addView(digitEdit);
		}
		if(!isFinishing())
        {
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle("动态密宝");
			b.setView(tl);
			b.setPositiveButton("确定", new DigitsConfirmListener(this, challenge, tl, responseDigit));
			// Cancelling goes through CancelDialogListener instead of null, unlike the phone and
			// SMS dialogs.
			b.setNegativeButton("取消", new CancelDialogListener(this));
			b.setCancelable(false);		
		  b.show();
		}
    }
    
    /** 输入图片验证码 */
    private EditText codeEdit;
    
    /**
     * Returns the field built by the most recent showCaptchaDialog call, or null if no captcha
     * dialog has been shown yet.
     */
    static EditText getCodeEdit(LoginPopupwindowActivity act) {
    	return act.codeEdit;
    }
    
    /**
     * The captcha image is shown by loading iurl into a WebView. The answer field is stored on the
     * activity, so each call replaces the previous field and the confirm listener can reach the
     * current one through getCodeEdit.
     */
    static void showCaptchaDialog(LoginPopupwindowActivity act, String iurl) {
	 
	 	TableLayout tl = new TableLayout(act);
		tl.setStretchAllColumns(true);
	    tl.setPadding(10, 0, 10, 0);
	    
        //实例化一个TableLayout.LayoutParams   宽度填充父布局
        TableLayout.LayoutParams imgParams = new TableLayout.LayoutParams(
            TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

		TableRow imgTr = new TableRow(act);
		imgTr.setGravity(Gravity.CENTER_HORIZONTAL);
        WebView wv = new WebView(act);
        wv.loadUrl(iurl);
        imgTr.addView(wv);
        
        tl.addView(imgTr, imgParams);
        
        TableLayout.LayoutParams nullParams = new TableLayout.LayoutParams(
				 TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow nullTr = new TableRow(act);
        nullTr.setGravity(Gravity.CENTER_HORIZONTAL);
        act.codeEdit = new EditText(act);
        
        nullTr.addView(act.codeEdit);
		
		tl.addView(nullTr, nullParams);
		
		if(!act.isFinishing())
        {
			AlertDialog.Builder b = new AlertDialog.Builder(act);
			b.setTitle("验证码");
			b.setView(tl);
			b.setPositiveButton("确定", new LoginStartClickListener(act));
			b.setNegativeButton("取消", new PopupCancelClickListener(act));
				
				b.setCancelable(false);
				b.show();

        }	
    }
    
    /** 输入安全卡资料 */
    public final void showSecurityCardDialog(final String[] cs, final String[] saved) {
    	
        // A null coordinate array means there is nothing to ask for, so no dialog appears.
        if (cs == null) {
            return;
        }
        String csText = "";
	    for(int a=0; a < cs.length; a++)
	    {
	    		csText = csText + "," +cs[a];
	    }
			    
	    TableLayout tl = new TableLayout(this);
	    tl.setStretchAllColumns(true);
	    tl.setPadding(10, 0, 10, 0);
	    
	    // Row 0 labels each coordinate and row 1 holds a two-digit field with id j+10 beneath it.
	    // A field is prefilled only when saved has a non-empty entry at that index: with three
	    // coordinates and saved {"12", ""}, only the first field starts as 12.
	    for(int i=0; i < 2; i++)
	    {			        
	        //实例化一个TableLayout.LayoutParams   宽度填充父布局
	       TableLayout.LayoutParams dpParams = new TableLayout.LayoutParams(
				 TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		   TableRow dpTr = new TableRow(this);
		   dpTr.setGravity(Gravity.CENTER_HORIZONTAL);
	       
		    for(int j=0; j < cs.length; j++)
			{
		        if(i == 0)//第1行 显示坐标
		        {
			        TextView dpText = new TextView(this);
			        dpText.setText(cs[j]);
			        dpText.setGravity(Gravity.CENTER_HORIZONTAL);
			        dpTr.addView(dpText);
		        }
		        else//第二行显示输入框
		        {
		        	EditText dpEdit = new EditText(this);
	    	        dpEdit.setId(j+10);
	    	        if (saved != null && saved.length > j &&
	                        !TextUtils.isEmpty(saved[j])) {
	    	        	dpEdit.getText().append(saved[j]);
	                }
	    	        dpEdit.setFilters(new InputFilter[] {
				            new InputFilter.LengthFilter(2) });
					dpEdit.setKeyListener(new DigitsKeyListener());
					dpEdit.setGravity(Gravity.CENTER_HORIZONTAL);
		    	    dpTr.addView(dpEdit);
		        }
			}
	        tl.addView(dpTr, dpParams);

	    }

			if(!isFinishing())
			{
				 AlertDialog.Builder b = new AlertDialog.Builder(this);
				 b.setTitle("请输入安全卡以下位置数字");
				 b.setView(tl);
				 // The submit listener receives the table and the coordinate array, so it can pair
				 // each field id j+10 with cs[j].
				 b.setPositiveButton("确定", new InputSubmitListener(this, tl, cs));
				 b.setNegativeButton("取消", new CancelDialogListener(this));
				 b.setCancelable(false);
			 
		           b.show();
			}
    }
    
    /**
     * 后台登陆
     * @param username
     */
    static void startBackgroundLogin(final LoginPopupwindowActivity act, String username) {
    	
    	// Each call creates and starts a new thread and overwrites loginThread, so only the latest
    	// thread stays referenced.
    	act.loginThread = new Thread(new LoginTask(act, username));
    	act.loginThread.start();    
    }
    
    /**
     * 取消登录加载框
     */
    static void cancelLoginProgress( LoginPopupwindowActivity act)
    {
    	// Any exception from cancel is printed and swallowed, so callers can use this on any path,
    	// including the offline branches above.
    	if(act.loginProgressDialog != null)
        {
        	try
        	{
        		act.loginProgressDialog.cancel();
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();        		
        	}        	
        }
    }
    
    /**
     * 登陆错误提示
     * @param message
     */
    static void showErrorDialog(LoginPopupwindowActivity act, String message) {
    	// Static entry point to the private showErrorDialog.
    	act.showErrorDialog(message);
    }
    
    private void showErrorDialog(String message) {
        // The error dialog is shown only while the activity is not finishing. An exception from
        // show is printed rather than thrown, and the OK button goes to NoOpPopupListener.
        if (!isFinishing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(message);
            dialog.setTitle("提示");
            dialog.setCancelable(false);
            dialog.setPositiveButton(android.R.string.ok,
                    new NoOpPopupListener(this));
            dialog.create();
            try
            {
            	dialog.show();
            }
            catch(Exception e)
            {
            	e.printStackTrace();
            }           
        }
    }
    
    //登录结果
    Handler handler30 = new LoginResultHandler(this);

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. It first leaves the phone panel, then the secondary panel, and
		// only finishes the activity when neither flag is set. Other keys return false without
		// calling super.
		if(keyCode == KeyEvent.KEYCODE_BACK)
        {
			if(telephoneShown)
			{
				telephoneShown = false;
				resetLoginView();
			}
			else if(secondaryPanelShown)
			{
				secondaryPanelShown = false;
				resetLoginView();
			}
			else
				finish();
			return true;
        }
		return false;
	}
    
    //new 盛大相关
    Thread loginThread = null;

    String session;
    String lastText;
    boolean passwordVisible = false;
	
	// 登录回调
	MobileLoginCallback loginCallback = new PopupMobileLoginCallback(this);

    /**
     * Built during construction like the other callback fields, each holding a reference to this
     * activity.
     */
    LoginCallback phoneCallback 
    																				= new PopupRegisterCallback(LoginPopupwindowActivity.this);

   LoginCallback2 authCallback = new PopupLoginCallback(this);
   
	// 凭证登录回调
	SndaLoginCallback credentialCallback 
																						= new PopupCredentialCallback(this);

}
