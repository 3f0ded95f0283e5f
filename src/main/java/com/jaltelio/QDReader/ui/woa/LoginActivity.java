/*
 * Drives a login screen. onCreate binds the layout's views and routes their clicks through one
 * shared listener. It also posts a startup task to the handler and initialises LoginFacade with an
 * app id built from the application source. doLogin starts a user-id and password login and
 * continueLogin starts a mobile login; each first shows the shared progressDialog and records
 * loginStartTime and loginReady, and results arrive in the callback fields. The token,
 * security-card, captcha, phone and SMS dialogs each build a TableLayout of fields with fixed ids
 * and hand it to a listener that receives this activity.
 */
package com.jaltelio.QDReader.ui.woa;

import android.text.TextUtils;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.widget.LoginAutoCompleteTextView;
import com.jaltelio.QDReader_C1000616.R;
import com.quararex.openapi.AppSettings;
import com.quararex.openapi.login.LoginFacade;
import com.quararex.openapi.login.callback.LoginCallback;
import com.quararex.openapi.login.callback.LoginCallback2;
import com.quararex.openapi.login.callback.MobileLoginCallback;
import com.quararex.openapi.login.callback.SndaLoginCallback;

public class LoginActivity extends BaseActivity {
    public LinearLayout popupLayout;
    LoginAutoCompleteTextView nicknameInput;
    EditText passwordInput;
    TextView showPasswordText, loginCommitBtn, forgetPwdText, personalityTitleText, topTitleText, telephoneTitleText;
    TextView telephoneIntroText, bottomText;
    Button loginTitleBtn, registerTitleBtn;
    ImageView loginBackBtn, personalityLoginIcon, telephoneLoginIcon, cancelBtn;
    LinearLayout loginHomeLayout, personalityLoginLayout, telephoneLayout,
            personalityLayout, goBackLayout;
    ProgressDialog progressDialog;
    AccountAdapter accountAdapter;
    int loginAttempts = 0;
    boolean loginInProgress = false;
    /**
     * Created during field initialisation, so it is bound to the thread constructing the activity;
     * onCreate posts the startup task to it.
     */
    Handler loginHandler = new LoginHandler(this);
    /**
     * Null until showCaptchaDialog first runs, then replaced by a fresh EditText on every call;
     * other classes read it through getVerifyCodeInput.
     */
    private EditText verifyCodeInput;
    Thread loginThread;

    private View.OnClickListener clickListener = new ClickListener(this);

    /**
     * doLogin sets this to true and continueLogin to false just before each starts its LoginFacade
     * call.
     */
    boolean loginReady = true;
    String pendingArg;
    String pendingAccount;
    long loginStartTime = 0;
    /**
     * Passed to LoginFacade.tryMobileLogin by continueLogin.
     */
    MobileLoginCallback loginCallback2 = new LoginResultCallback2(this);
    /**
     * Passed to LoginFacade.loginByUserId by doLogin, so password-login results come back through
     * this object.
     */
    SndaLoginCallback passwordLoginCallback = new LoginResultCallback(this);
    LoginCallback loginCallback = new RegisterResultCallback(this);;

	LoginCallback2 loginActivityCallback = new LoginActivityCallback(this);;

	/**
	 * Static accessor that lets classes outside this one reach the private captcha field.
	 */
	static EditText getVerifyCodeInput(LoginActivity activity) {
		return activity.verifyCodeInput;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_popupwindow_view);
		popupLayout = (LinearLayout) findViewById(R.id.login_popupwindow_layout);
		progressDialog = new ProgressDialog(this);
		loginTitleBtn = (Button) findViewById(R.id.login_title_btn);
		registerTitleBtn = (Button) findViewById(R.id.register_title_btn);
		loginHomeLayout = (LinearLayout) findViewById(R.id.login_home_layout);
		personalityLoginLayout = (LinearLayout) findViewById(R.id.home_login_personality_layout);
		telephoneLayout = (LinearLayout) findViewById(R.id.home_login_telephone_layout);
		personalityLoginIcon = (ImageView) findViewById(R.id.home_login_personality);
		telephoneLoginIcon = (ImageView) findViewById(R.id.home_login_telephone);
		telephoneIntroText = (TextView) findViewById(R.id.home_login_telephone_introduce);
		personalityTitleText = (TextView) findViewById(R.id.login_personality_title_txt);
		telephoneTitleText = (TextView) findViewById(R.id.login_telephone_title_txt);
		personalityLayout = (LinearLayout) findViewById(R.id.login_personality_layout);
		loginBackBtn = (ImageView) findViewById(R.id.login_back);
		cancelBtn = (ImageView) findViewById(R.id.cancel_btn);
		topTitleText = (TextView) findViewById(R.id.login_top_title_txt);
		bottomText = (TextView) findViewById(R.id.home_login_bottom_txt);
		nicknameInput = (LoginAutoCompleteTextView) findViewById(R.id.nickname_edittext);
		passwordInput = (EditText) findViewById(R.id.password_edittext);
		showPasswordText = (TextView)findViewById(R.id.show_password);
		loginCommitBtn = (TextView) findViewById(R.id.login_commit_btn);
		forgetPwdText = (TextView) findViewById(R.id.forget_pwd_txt);
		goBackLayout = (LinearLayout) findViewById(R.id.goback_layout);

		loginHomeLayout.setVisibility(View.VISIBLE);
        personalityLayout.setVisibility(View.GONE);

        // The adapter is given the R.array.email string array resource and backs the nickname
        // field's drop-down.
        accountAdapter = new AccountAdapter(this, this, getResources().getStringArray(R.array.email));

        nicknameInput.setAdapter(accountAdapter);
        // Drop-down height is 200 raw pixels, while the width below is converted from 220 dp.
        nicknameInput.setDropDownHeight(200);
        nicknameInput.setDropDownWidth(dpToPx(220.0F));
        
        loginTitleBtn.setOnClickListener(clickListener);
        registerTitleBtn.setOnClickListener(clickListener);
		personalityLoginIcon.setOnClickListener(clickListener);
		telephoneLoginIcon.setOnClickListener(clickListener);
		loginBackBtn.setOnClickListener(clickListener);
		goBackLayout.setOnClickListener(clickListener);
		cancelBtn.setOnClickListener(clickListener);
		showPasswordText.setOnClickListener(clickListener);
		loginCommitBtn.setOnClickListener(clickListener);
		forgetPwdText.setOnClickListener(clickListener);
		popupLayout.setOnClickListener(clickListener);

		
		// The task runs on the handler's looper only after onCreate and the current message
		// finish, not inline.
		loginHandler.post(new CopyrightCheckTask(this));

		trackCmfu("", "", "", "LoginPopup", "", application.deviceId);
		// The app id is "am_" alone when source equals "qidian" ignoring case, otherwise "am_"
		// plus the source; for example, source "abc" gives "am_abc".
		AppSettings.setAppId(application.source.equalsIgnoreCase("qidian") ? "am_" : "am_" + application.source);
		// Must run before any click can reach a LoginFacade login call.
		LoginFacade.init(this);
	}

	/**
	 * Static bridge so other classes can start a password login on the private doLogin.
	 */
	static void login(LoginActivity activity, String email, String password) {
		activity.doLogin(email, password);
	}

	/**
	 * Shows the progress dialog before checking the network. With no network, the dialog is
	 * cancelled at once and an alert is shown instead, so no login call is made.
	 */
	private void doLogin(String email, String password){
		progressDialog.setTitle("\u767b\u5f55\u4e2d");
		progressDialog.setMessage("\u767b\u5f55\u4e2d\uff0c\u8bf7\u7a0d\u5019\n"+getRandomMingju());
		progressDialog.show();
		if (NetworkUtil.isNetworkAvailable(this)){
			loginStartTime = System.currentTimeMillis();
			loginReady = true;
            // The outcome is delivered to passwordLoginCallback, not returned here.
            LoginFacade.loginByUserId(passwordLoginCallback, email, password, this);	
		}else {
			cancelProgressDialog(this);
			showAlert("\u8054\u7f51\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
		}
	}

	/**
	 * 隐藏掉正在等待的界面
	 */
	static void cancelProgressDialog(LoginActivity activity) {
		// Tolerates a null dialog; any exception from cancel is printed and swallowed so the
		// caller carries on.
		if (activity.progressDialog != null) {
			try {
				activity.progressDialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Shows nothing when both challenge and token are empty. Without a challenge it builds a
	 * two-row grid with one column per token character: the first row shows the character and the
	 * second holds a one-digit EditText whose id is 10 plus the column index. For example, token
	 * "4821" gives fields with ids 10 to 13. With a challenge, it shows the challenge and a single
	 * digit field with id 10.
	 */
	public final void showTokenDialog(final String challenge, final String token) {
		if (!TextUtils.isEmpty(token) || !TextUtils.isEmpty(challenge)) {
			TableLayout linearLayout = new TableLayout(this);
			linearLayout.setStretchAllColumns(true);
			linearLayout.setPadding(10, 0, 10, 0);
			if (TextUtils.isEmpty(challenge)) {
				TableLayout keyRow = new TableLayout(this);
				keyRow.setStretchAllColumns(true);
				keyRow.setShrinkAllColumns(true);
				if (TextUtils.isEmpty(token)) {
					return;
				}

				for (int i = 0; i < 2; ++i) {
					TableRow row = new TableRow(this);
					row.setGravity(1);
					char[] pwd = token.toCharArray();
					for (int k = 0; k < pwd.length; ++k) {
						View rowView = null;
						if (i == 0) {
							rowView = new TextView(this);
							((TextView) rowView).setText(String.valueOf(pwd[k]));
							((TextView) rowView).setGravity(1);
						} else {
							rowView = new EditText(this);
							rowView.setId(k + 10);
							((EditText) rowView).setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
							((EditText) rowView).setKeyListener(new DigitsKeyListener());
							((EditText) rowView).setGravity(1);
						}
						row.addView(rowView);
					}
					// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
					keyRow.addView(row, new LinearLayout.LayoutParams(-1, -2));
				}

				linearLayout.addView(keyRow);
				TextView title = new TextView(this);
				title.setText("\u8bf7\u8f93\u5165\u5bf9\u5e94\u7684\u52a8\u6001\u5bc6\u94a5\u5b8c\u6210\u5bc6\u4fdd\u8ba4\u8bc1");
				linearLayout.addView(title);
			} else {
				TextView title = new TextView(this);
				title.setText("\u8bf7\u8f93\u5165\u6311\u6218\u7801:" + challenge);
				linearLayout.addView(title);
				TextView seed = new TextView(this);

				seed.setText("\u8bf7\u8f93\u5165\u60a8\u7684\u52a8\u6001\u5bc6\u7801:");
				linearLayout.addView(seed);

				EditText seedEditText = new EditText(this);
				seedEditText.setKeyListener(new DigitsKeyListener());
				seedEditText.setId(10);
				linearLayout.addView(seedEditText);
			}
			// When the activity is finishing, the built layout is discarded and no dialog appears.
			if (!isFinishing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("\u52a8\u6001\u5bc6\u5b9d");
				builder.setView(linearLayout);
				// The listener gets the challenge, token and layout so it can read the fields
				// built above.
				builder.setPositiveButton("\u786e\u5b9a", new SecurityCodeConfirmListener(this, challenge, linearLayout, token) );
				builder.setNegativeButton("\u53d6\u6d88", new CancelClickListener(this));
				builder.setCancelable(false);
				builder.show();
			}
		}
	}

	static void showMessage(LoginActivity activity, String message) {
		activity.showAlert(message);
	}

    /**
     * Not cancelable, so only the OK button closes it. A failure inside show is printed rather
     * than thrown.
     */
    private void showAlert(String message) {
		if (!isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message);
			builder.setTitle("\u63d0\u793a");
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok, new NoOpLoginListener(this));
			builder.create();
			try{
				builder.show();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each call replaces loginThread with a new thread running LoginRunnable with the given code.
	 */
	static void startLoginThread(LoginActivity activity, String code) {
		activity.loginThread = new Thread(new LoginRunnable(activity, code));
		activity.loginThread.start();
	}

	/**
	 * A null invstr shows nothing. Each invstr entry becomes a label column above a two-digit
	 * EditText with id 10 plus its index. The field is prefilled from confstr at the same index
	 * when that entry exists and is non-empty. For example, invstr {"A1","C3"} with confstr {"57"}
	 * gives field 10 holding "57" and an empty field 11.
	 */
	public final void showSecurityDialog(final String[] invstr, final String[] confstr) {
		if (invstr != null) {
			String str = "";
			for (int i = 0; i < invstr.length; ++i) {
				str = str + "," + invstr[i];
			}
			TableLayout linearLayout = new TableLayout(this);
			linearLayout.setStretchAllColumns(true);
			linearLayout.setPadding(10, 0, 10, 0);

			for (int l = 0; l < 2; ++l) {
				TableRow row = new TableRow(this);
				row.setGravity(1);
				for (int k = 0; k < invstr.length; ++k) {
					View rowView = null;
					if (l == 0) {
						rowView = new TextView(this);
						((TextView) rowView).setText(invstr[k]);
						((TextView) rowView).setGravity(1);
					} else {
						rowView = new EditText(this);
						rowView.setId(k + 10);
						if (confstr != null && confstr.length > k && !TextUtils.isEmpty(confstr[k])) {
							((EditText) rowView).getText().append(confstr[k]);
						}
						((EditText) rowView).setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
						((EditText) rowView).setKeyListener(new DigitsKeyListener());
						((EditText) rowView).setGravity(1);
					}
					row.addView(rowView);
				}
				linearLayout.addView(row, new TableLayout.LayoutParams(-1, -2));
			}
			if (!isFinishing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("\u8bf7\u8f93\u5165\u5b89\u5168\u5361\u4ee5\u4e0b\u4f4d\u7f6e\u6570\u5b57");
				builder.setView(linearLayout);
				// The submit listener receives the layout and invstr so it can read the fields by
				// position.
				builder.setPositiveButton("\u786e\u5b9a", new SubmitFieldsListener(this, linearLayout, invstr));
				builder.setNegativeButton("\u53d6\u6d88", new CancelLoginListener(this));
				builder.setCancelable(false);
				builder.show();
			}
		}
	}

    /**
     * 有验证码时，弹出输入验证码框
     */
    static void showCaptchaDialog(final LoginActivity loginactivity, String dtc) {
        TableLayout linearLayout = new TableLayout(loginactivity);
        linearLayout.setStretchAllColumns(true);
        linearLayout.setPadding(10, 0, 10, 0);

        TableRow row = new TableRow(loginactivity);
        row.setGravity(1);

        WebView webView = new WebView(loginactivity);
        webView.loadUrl(dtc);
        row.addView(webView);

        linearLayout.addView(row, new TableLayout.LayoutParams(-1, -2));

        TableRow row2 = new TableRow(loginactivity);
        row2.setGravity(1);
        loginactivity.verifyCodeInput = new EditText(loginactivity);
        row2.addView(loginactivity.verifyCodeInput);

        linearLayout.addView(row2, new TableLayout.LayoutParams(-1, -2));

        if (!loginactivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(loginactivity);
            builder.setTitle("\u9a8c\u8bc1\u7801");
            builder.setView(linearLayout);
            // The confirm listener gets only the activity; the entered text stays reachable
            // through verifyCodeInput.
            builder.setPositiveButton("\u786e\u5b9a", new LoginClickListener(loginactivity));
            builder.setNegativeButton("\u53d6\u6d88", new DismissClickListener(loginactivity));

            builder.setCancelable(false);
            builder.show();

        }
    }


    /**
     * Request code compared in onActivityResult to pick out the registration result.
     */
    private static final int REQUEST_REGISTER = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is RESULT_CANCELED and shows a long toast; -1 is RESULT_OK. On RESULT_OK
        // the "pt" and "pwd" extras are passed straight to doLogin, so a successful registration
        // logs in at once.
        if (requestCode == REQUEST_REGISTER) {
            if (resultCode == 0) {
                Toast.makeText(this, "\u6ce8\u518c\u5931\u8d25", 1).show();
            } else if (resultCode == -1) {
                String pt = data.getStringExtra("pt");
                String pwd = data.getStringExtra("pwd");
                doLogin(pt, pwd);
            }
        }
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no child view consumes closes the activity.
		finish();
		return true;
	}

    /**
     * Same flow as doLogin, but it passes no credentials, clears loginReady, and hands
     * loginCallback2 to tryMobileLogin.
     */
    static void continueLogin(final LoginActivity loginactivity) {
        loginactivity.progressDialog.setTitle("\u767b\u5f55\u4e2d");
        loginactivity.progressDialog.setMessage("\u767b\u5f55\u4e2d\uff0c\u8bf7\u7a0d\u540e..." + loginactivity.getRandomMingju());
        loginactivity.progressDialog.show();
        if (NetworkUtil.isNetworkAvailable(loginactivity)) {
            loginactivity.loginStartTime = System.currentTimeMillis();
            loginactivity.loginReady = false;
            LoginFacade.tryMobileLogin(loginactivity.loginCallback2, loginactivity);
        } else {
        	cancelProgressDialog(loginactivity);
        	loginactivity.showAlert("\u8054\u7f51\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
        }
    }

	/**
	 * The number field gets id 101, and both its key listener and the confirm listener receive the
	 * field or layout. A null negative listener just dismisses the dialog.
	 */
	public final void showPhoneInputDialog() {
        TableLayout linearLayout = new TableLayout(this);
        linearLayout.setStretchAllColumns(true);
        linearLayout.setPadding(10, 0, 10, 0);
        TableRow row = new TableRow(this);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView textView = new TextView(this);
        textView.setText("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
        row.addView(textView);
        linearLayout.addView(row, new TableLayout.LayoutParams(-1, -2));
        TableRow row2 = new TableRow(this);

        row2.setGravity(Gravity.CENTER_HORIZONTAL);
        EditText editText = new EditText(this);
        editText.setOnKeyListener(new PhoneNumberKeyListener(this, editText, linearLayout));
        editText.setId(101);
        row2.addView(editText);
        linearLayout.addView(row2, new TableLayout.LayoutParams(-1, -2));

        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            builder.setView(linearLayout);
            builder.setPositiveButton("\u786e\u5b9a", new PhoneLoginListener(this, linearLayout));
            builder.setNegativeButton("\u53d6\u6d88", null);

            builder.setCancelable(false);
            builder.show();
        }
    }

	/**
	 * The code field gets id 111. The vertifyCode argument is passed, unchanged, to the confirm
	 * listener together with that field.
	 */
	public final void showSmsCodeDialog(final String vertifyCode) {
        TableLayout linearLayout = new TableLayout(this);
        linearLayout.setStretchAllColumns(true);
        linearLayout.setPadding(10, 0, 10, 0);
        TableRow row = new TableRow(this);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView textView = new TextView(this);
        textView.setText("\u8bf7\u8f93\u5165\u624b\u673a\u77ed\u4fe1\u9a8c\u8bc1\u7801)");
        row.addView(textView);
        linearLayout.addView(row, new TableLayout.LayoutParams(-1, -2));
        TableRow row2 = new TableRow(this);

        row2.setGravity(Gravity.CENTER_HORIZONTAL);
        EditText editText = new EditText(this);
        editText.setOnKeyListener(new SmsCodeKeyListener(this, editText, linearLayout));
        editText.setId(111);
        row2.addView(editText);
        linearLayout.addView(row2, new TableLayout.LayoutParams(-1, -2));

        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            builder.setView(linearLayout);
            builder.setPositiveButton("\u786e\u5b9a", new CaptchaConfirmListener(this, editText, vertifyCode));
            builder.setNegativeButton("\u53d6\u6d88", null);
            builder.setCancelable(false);
            builder.show();
        }
    }

}
