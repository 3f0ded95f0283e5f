package com.jaltelio.QDReader;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.quararex.$OOOOOOOOOOOOOOOO.$$00;
import com.quararex.$OOOOOOOOOOOOOOOO.$$0000000000000000;
import com.quararex.$OOOOOOOOOOOOOOOO.$$OOOOOOOOOOOOOOOOOOOO;
import com.quararex.$OOOOOOOOOOOOOOOO.$000000000000;
import com.quararex.$OOOOOOOOOOOOOOOO.$OOOO;
import com.quararex.$OOOOOOOOOOOOOOOO.$OOOOO;
import com.quararex.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO_2;
import com.quararex.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO.$$000000;
import com.quararex.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOO_2;

public final class PhoneBindDialog
{
    BaseActivity baseActivity;
    
    ProgressDialog progressDialog;
    Handler handler;
    $$000000 reportListener; 
    $OOOOOOOOOOOOO_2 loginCallback;
    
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
        if (baseActivity.isFinishing())
            return;
        if (!BaseActivity.isLoggedIn())
        {
            baseActivity.checkLogin();
            return;
        }

        progressDialog.setTitle("请稍候");
        progressDialog.setMessage("领取中，请稍候..." + '\n' + baseActivity.getDisplayText());
        progressDialog.show();
        
        final $$000000 reportListener = this.reportListener;
        final BaseActivity libactivity = baseActivity;
        
        if (reportListener != null)
        {
            boolean needUI = true;
            $OOOOO.$OOOOOOOOOOOOOOOO($OOOOO.$$OOOOOOOOOOOO,
                    $OOOOO.$OOOOOOOOOOOOOO, true, new String[]
                    {
                        "callBack", "needUI", "ctx", "attributes"
                    }, new Object[]
                    {
                        reportListener, Boolean.valueOf(needUI), libactivity, null
                    });
            
            final $$000000 captchaRetryListener = new $000000000000(reportListener);
            boolean connected = $$00.$OOOOOOOOOOOOO();
            if (!connected)
            {
                int errorCode = -10801099;
                String errorMessage = $OOOOOOOOOOOOOOOO_2.$OOOOOOOOOOOOOOOO(errorCode);
                captchaRetryListener.$OOOOOOOOOOOOOOOO(errorCode, errorMessage, null);
            } else {
                String authToken = $$OOOOOOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO(libactivity);
                if ($OOOO.$$OOOOOOOOOOOO(authToken))
                {
                    int errorCode = -10801303;
                    if ($$OOOOOOOOOOOOOOOOOOOO.$OOOOOOOOOOOOO(libactivity))
                        errorCode = -10801309;
                    String errorMessage = $OOOOOOOOOOOOOOOO_2.$OOOOOOOOOOOOOOOO(errorCode);
                    captchaRetryListener.$OOOOOOOOOOOOOOOO(errorCode, errorMessage, null);
                } else {
                    int state = $$00.$OOOOOOOOOOOOOOOO;
                    if (state != 15)
                    {
                        $$00.$OOOOOOOOOOOOOOOO = 33;
                        $$00.$OOOOOOOOOOOOOOOO();
                    }
                    new $$0000000000000000(libactivity, captchaRetryListener, null).execute(new String[0]);
                }
            }
        }
    }
    
    // 弹出input dialog.
     public final void showPhoneInputDialog()
     {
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
         editText.setOnKeyListener(new OkListener(this,  editText, tableLayout));
         editText.setId(101);
         inputRow.addView(editText);
         tableLayout.addView(inputRow, new TableLayout.LayoutParams(-1, -2));
         if (!baseActivity.isFinishing())
         {
             AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
             builder.setTitle("请输入手机号码");
             builder.setView(tableLayout);
             builder.setPositiveButton("确定", new LoginRunnable(this, tableLayout));
             builder.setNegativeButton("取消", null);
             builder.setCancelable(false);
             builder.show();
             return;
         }
     }
     
     // User input phone number
     static void startLogin(PhoneBindDialog dialog, String phoneNumber)
     {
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
         builder.setPositiveButton("确定", new SecurityCancelListener(this, editText, phoneNumber));
         builder.setNegativeButton("取消", null);
         builder.setCancelable(false);
         builder.show();
     }
     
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
