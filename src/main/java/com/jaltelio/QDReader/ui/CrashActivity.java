/*
 * Receives crash details through intent extras and shows a dialog that cannot be cancelled, asking
 * whether to send an error report. "Send" goes to CrashDialogClickListener and "Cancel" to
 * CrashFinishListener. sendCrashReport collects the network type, encodes each field with
 * ByteEncoder, posts them as form pairs, and reports the outcome in a toast.
 */
package com.jaltelio.QDReader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.util.ByteEncoder;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class CrashActivity extends Activity {
	
	
	/**
	 * The "" defaults are replaced in onCreate by getStringExtra, which returns null for any
	 * missing extra.
	 */
	String content = "";
	String imei = "";
	String phoneModel = "";
	String sdk = "";
	/**
	 * Filled only when a report is sent, either with "wifi" or with the network description.
	 */
	String network = "";
	String version = "";
	
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle); 
        Intent i = getIntent();
        this.content = i.getStringExtra("content");
        this.imei = i.getStringExtra("imei");
        this.phoneModel = i.getStringExtra("phonemodel");
        this.sdk = i.getStringExtra("sdk");
        this.version = i.getStringExtra("version");
        
        // The dialog is skipped if the activity is already finishing.
        if(!isFinishing()) {
        	AlertDialog.Builder b = new AlertDialog.Builder(this);
        	b.setTitle("发送错误报告")
				.setMessage("星河阅览遇到问题，我们已经创建了一个错误报告，您可以发送给我们，帮助我们改进星河阅览。我们将会对此报告做深度保密。")
				.setCancelable(false)
				.setPositiveButton("发送", new CrashDialogClickListener(this))
				.setNegativeButton("取消", new CrashFinishListener(this));
        	
        	AlertDialog ad = b.create();
        	ad.show();
         
        }
	}
	
    /**
     * Returns true only when the server's reply is "0", compared ignoring case. With no network,
     * it shows a toast and returns false without posting. Field bytes use the platform default
     * charset before encoding.
     */
    static boolean sendCrashReport(CrashActivity activity) {
    	boolean result = false;
    	
        
        if(!NetworkUtil.isNetworkAvailable(activity)) {
        	Toast.makeText(activity, "请检查网络", Toast.LENGTH_LONG).show();
        } else {
        	if(NetworkUtil.isWifi(activity))
        		activity.network = "wifi";
        	else {
        		activity.network = NetworkUtil.getNetworkDescription(activity);
        	}
        	ArrayList arrayList = new ArrayList();
        	arrayList.add(new BasicNameValuePair("content",ByteEncoder.encode(activity.content.getBytes())));
        	arrayList.add(new BasicNameValuePair("imei",ByteEncoder.encode(activity.imei.getBytes())));
        	arrayList.add(new BasicNameValuePair("phonemodel",ByteEncoder.encode(activity.phoneModel.getBytes())));
        	arrayList.add(new BasicNameValuePair("sdk",ByteEncoder.encode(activity.sdk.getBytes())));
        	arrayList.add(new BasicNameValuePair("network",ByteEncoder.encode(activity.network.getBytes())));
        	arrayList.add(new BasicNameValuePair("version",ByteEncoder.encode(activity.version.getBytes())));
        	String response = NetworkUtil.httpPost(activity,"http://report.example/api/R6.ashx", arrayList);
        	if(response != null && response.equalsIgnoreCase("0")) {
        		result = true;
    			Toast.makeText(activity, "发送错误报告成功", Toast.LENGTH_LONG).show();
        	}
        	else {
    			Toast.makeText(activity, "发送错误报告失败", Toast.LENGTH_LONG).show();
        	}
        }
        
        return result;
	}
}
