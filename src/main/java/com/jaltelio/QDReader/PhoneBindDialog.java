/*
 * Drives a phone-based login for the hosting BaseActivity. bindPhone checks that the activity is
 * alive and logged in, shows the shared progress dialog, then routes the outcome through a
 * ServiceProvider wrapping the report listener. That outcome is either an immediate error when the
 * network is down or no user id exists, or a background thread running OkClickListener.
 * showPhoneInputDialog and showVerifyCodeDialog build simple table-layout prompts whose buttons
 * hand off to LoginRunnable and SecurityCancelListener, and startLogin runs LoginHandler in the
 * background. The progress dialog is created in the constructor, shown by bindPhone and closed
 * through dismissProgress, which PhoneBindHandler calls.
 */
package com.jaltelio.QDReader;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.quararex.login.AccountChecker;
import com.quararex.openapi.OkClickListener;
import com.quararex.openapi.AuthChecker;
import com.quararex.login.ServiceProvider;
import com.quararex.login.StringUtils;
import com.quararex.login.AutoTestSender;
import com.quararex.openapi.login.LoginFacade;
import com.quararex.openapi.login.callback.MobileLoginCallback;
import com.quararex.openapi.login.callback.LoginCallback2;

public final class PhoneBindDialog
{
    BaseActivity baseActivity;
    
    ProgressDialog progressDialog;
    /**
     * A PhoneBindHandler that reacts to what == 1 messages by closing the progress dialog and
     * toasting the server's message.
     */
    Handler handler;
    MobileLoginCallback reportListener; 
    LoginCallback2 loginCallback;
    String smsToken;
    
    /**
     * The callbacks receive this instance before baseActivity is set, and the ProgressDialog must
     * be created after the assignment on the next line because it needs the activity as its
     * context.
     */
    public PhoneBindDialog(BaseActivity activity)
    {
        handler = new PhoneBindHandler(this);
        reportListener = new ReportCallback(this);
        loginCallback = new PhoneLoginCallback(this);
        baseActivity = activity;
        progressDialog = new ProgressDialog(baseActivity);
    }
    
    public final void bindPhone()
    {   
        // No dialog is shown for an activity that is already closing.
        if (baseActivity.isFinishing())
            return;
        // A user who is not logged in is sent to checkLogin and the progress dialog is never
        // shown.
        if (!BaseActivity.isLoggedIn())
        {
            baseActivity.checkLogin();
            return;
        }

        // The message puts a line from getRandomMingju on a second line under the waiting text.
        progressDialog.setTitle("请稍候");
        progressDialog.setMessage("领取中，请稍候..." + '\n' + baseActivity.getRandomMingju());
        progressDialog.show();
        
        final MobileLoginCallback reportListener = this.reportListener;
        final BaseActivity libactivity = baseActivity;
        
        if (reportListener != null)
        {
            boolean needUI = true;
            // The name array and the value array pair up by position, so callBack maps to
            // reportListener, needUI to true, ctx to the activity and attributes to null; both
            // arrays must keep the same order and length.
            AutoTestSender.send(AutoTestSender.MOBILE_LOGIN,
                    AutoTestSender.TARGET, true, new String[]
                    {
                        "callBack", "needUI", "ctx", "attributes"
                    }, new Object[]
                    {
                        reportListener, Boolean.valueOf(needUI), libactivity, null
                    });
            
            // Every outcome below, whether an immediate error or the worker thread's result, is
            // reported through this wrapper around the report listener.
            final ServiceProvider captchaRetryListener = new ServiceProvider(reportListener);
            boolean connected = AccountChecker.isNetworkReady();
            // When offline, the error is delivered synchronously on the calling thread and no
            // worker thread starts.
            if (!connected)
            {
                int errorCode = -10801099;
                String errorMessage = LoginFacade.getErrorMessage(errorCode);
                captchaRetryListener.onError(errorCode, errorMessage, null, null);
            } else {
                String authToken = AuthChecker.getUserId(libactivity);
                // An empty user id yields one of two error codes: the first is the default and is
                // replaced by the second only when isLoginRequired returns true; either code is
                // turned into text by getErrorMessage.
                if (StringUtils.isEmpty(authToken))
                {
                    int errorCode = -10801303;
                    if (AuthChecker.isLoginRequired(libactivity))
                        errorCode = -10801309;
                    String errorMessage = LoginFacade.getErrorMessage(errorCode);
                    captchaRetryListener.onError(errorCode, errorMessage, null, null);
                } else {
                    int state = AccountChecker.state;
                    // Any state other than 15 is overwritten with 33 before clearState runs; a
                    // state of 15 is left as is.
                    if (state != 15)
                    {
                        AccountChecker.state = 33;
                        AccountChecker.clearState();
                    }
                    // The network work runs on a new thread so the UI thread is not blocked; its
                    // result returns through captchaRetryListener.
                    new Thread(new OkClickListener(libactivity, captchaRetryListener)).start();
                }
            }
        }
    }
    
    // 弹出input dialog.
     public final void showPhoneInputDialog()
     {
         // Builds a centred title row and an input row whose LayoutParams (-1, -2) mean
         // match-parent width and wrap-content height.
         TableLayout tableLayout = new TableLayout(baseActivity);
         tableLayout.setStretchAllColumns(true);
         tableLayout.setPadding(10, 0, 10, 0);
         TableRow titleRow = new TableRow(baseActivity);
         titleRow.setGravity(1);
         TextView titleView = new TextView(baseActivity);
         titleView.setText("请输入手机号码");
         titleRow.addView(titleView);
         tableLayout.addView(titleRow, new TableLayout.LayoutParams(-1, -2));
         TableRow inputRow = new TableRow(baseActivity);
         inputRow.setGravity(1);
         EditText editText = new EditText(baseActivity);
         // The key listener gets both the field and the whole layout, so it can act on the input
         // without the dialog's button.
         editText.setOnKeyListener(new OkListener(this,  editText, tableLayout));
         // Id 101 marks the phone field, and the verify dialog uses 111 so the two fields stay
         // distinct.
         editText.setId(101);
         inputRow.addView(editText);
         tableLayout.addView(inputRow, new TableLayout.LayoutParams(-1, -2));
         // If the activity is finishing, the layout is built but no dialog appears.
         if (!baseActivity.isFinishing())
         {
             AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
             builder.setTitle("请输入手机号码");
             builder.setView(tableLayout);
             builder.setPositiveButton("确定", new LoginRunnable(this, tableLayout));
             builder.setNegativeButton("取消", null);
             // Not cancelable, so the back key does not close it; only the two buttons do.
             builder.setCancelable(false);
             builder.show();
             return;
         }
     }
     
     // User input phone number
     static void startLogin(PhoneBindDialog dialog, String phoneNumber)
     {
         // Static entry that runs LoginHandler with the entered number on the activity's
         // background runner.
         dialog.baseActivity.runInBackground(new LoginHandler(dialog, phoneNumber));
     }
    
     // 弹出code dialog.
     public final void showVerifyCodeDialog(String phoneNumber)
     {
         TableLayout tableLayout = new TableLayout(baseActivity);
         tableLayout.setStretchAllColumns(true);
         tableLayout.setPadding(10, 0, 10, 0);
         TableRow titleRow = new TableRow(baseActivity);
         titleRow.setGravity(1);
         TextView titleView = new TextView(baseActivity);
         titleView.setText("请输入手机短信验证码)");
         titleRow.addView(titleView);
         tableLayout.addView(titleRow, new TableLayout.LayoutParams(-1, -2));
         TableRow inputRow = new TableRow(baseActivity);
         inputRow.setGravity(1);
         EditText editText = new EditText(baseActivity);
         editText.setOnKeyListener(new CodeKeyListener(this, editText, tableLayout));
         editText.setId(111);
         inputRow.addView(editText);
         tableLayout.addView(inputRow, new TableLayout.LayoutParams(-1, -2));
         AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
         builder.setTitle("请输入验证码");
         builder.setView(tableLayout);
         // The button's listener gets the code field itself and the phone number from the first
         // step, so both travel together.
         builder.setPositiveButton("确定", new SecurityCancelListener(this, editText, phoneNumber));
         builder.setNegativeButton("取消", null);
         builder.setCancelable(false);
         builder.show();
     }
     
     /**
      * Static helper taking the instance explicitly; any exception from cancel, such as one from a
      * window that is already gone, is printed and swallowed.
      */
     static void dismissProgress(PhoneBindDialog baseDialog)
     {
         if (baseDialog.progressDialog != null)
             try
             {
                 baseDialog.progressDialog.cancel();
                 return;
             }
             catch (Exception e)
             {
                 e.printStackTrace();
             }
     }

}
