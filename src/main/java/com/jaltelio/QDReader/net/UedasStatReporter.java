/*
 * Sends page-view statistics to a stats server as GET query strings, moving a client through
 * registration steps before plain page-view logging. report checks the network and queues a
 * UedasReportTask on a lazily made single-thread executor; its run calls doReport, which picks one
 * request from the shared static state and sends it through sendRequest. The static globalId,
 * sessionId and lastReportTime are shared by all instances. globalId and lastReportTime are loaded
 * from and saved to the activity's settings, while sessionId is not. Because the executor has one
 * thread, each report sees the ids set by reports queued before it on the same reporter.
 */
package com.jaltelio.QDReader.net;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BaseActivity;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 	汇报Uedas统计信息
 */
public final class UedasStatReporter {

	/**
	 * Zero means no id yet, which sends doReport down the AddGlobalUser path; otherwise it holds
	 * the id the server returned and is sent in the daily, session and page-view requests.
	 */
	static long globalId = 0;
	/**
	 * Zero means no session; the constructor does not restore it, so it starts at 0 when the class
	 * loads, and it is set from successful AddGlobalUser, AddDailyUser or AddSessionUser replies.
	 */
	static long sessionId = 0;
	/**
	 * Epoch milliseconds of the last successful AddDailyUser; 0 makes the 24-hour test true on the
	 * first check once a globalId exists.
	 */
	static long lastReportTime = 0;
	
	BaseActivity activity;
	/**
	 * Created on the first report and again after shutdown; its single worker thread runs reports
	 * in submission order.
	 */
	ExecutorService executor;
	
	/**
	 * Restores the persisted ids; Long.valueOf throws on a non-numeric setting and the exception
	 * is only printed, and since globalId is parsed first, a bad global id also leaves
	 * lastReportTime unloaded.
	 */
	public UedasStatReporter(BaseActivity activity){
		this.activity = activity;
		try{
			globalId = Long.valueOf(DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(),"SettingUedasGlobalId","0"));
			lastReportTime = Long.valueOf(DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(),"SettingUedasLastTime","0"));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Lets queued reports finish but accepts no new tasks; the next report call sees isShutdown
	 * and builds a fresh executor.
	 */
	public final void shutdown(){
		if (executor != null){
			executor.shutdown();
		}
	}

	public final void report(String referrer, String pageTitle, String pagePathName,
			String pageQueryString, String pageUrl, String topPageUrl){
		// With no network the report is dropped rather than queued for later.
		if (NetworkUtil.isNetworkAvailable(activity)){
			if (executor == null || executor.isShutdown()){
				executor = Executors.newSingleThreadExecutor();
			}
			executor.submit(new UedasReportTask(this, referrer, pageTitle, pagePathName,
					pageQueryString, pageUrl, topPageUrl));
		}
	}
	
	/**
	 * Sends exactly one request, chosen in priority order: AddGlobalUser while globalId is 0, else
	 * AddDailyUser once a day has passed since lastReportTime, else AddSessionUser while sessionId
	 * is 0, else LogCmfuPV. The first three change the static ids only when the server's reply
	 * signals success.
	 */
	static void doReport(UedasStatReporter reporter, String referrer, String pageTitle, String pagePathName,
			String pageQueryString, String pageUrl, String topPageUrl){
		Date lastTime = new Date(lastReportTime);
		Date now = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		// Moves the clock back one day; the lenient Calendar rolls day 0 into the previous month's
		// last day. Example: last report Monday 10:00 and now Tuesday 09:00 gives Monday 09:00,
		// which is not after 10:00, so no daily report; at Tuesday 11:00 it gives Monday 11:00,
		// which is after, so AddDailyUser runs.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
		
		// Nulls become empty strings so URLEncoder.encode never receives null and absent fields
		// are sent with empty values.
		if (referrer == null) referrer = "";
		if (pageTitle == null) pageTitle = "";
		if (pagePathName == null) pagePathName = "";
		if (pageQueryString == null) pageQueryString = "";
		if (pageUrl == null) pageUrl = "";
		if (topPageUrl == null) topPageUrl = "";
		if (globalId == 0){	//AddGlobalUser
			String encodeReferrer = URLEncoder.encode(referrer);
			String encodePageTitle = URLEncoder.encode(pageTitle);
			String encodePagePathName = URLEncoder.encode(pagePathName);
			String encodePageQueryString = URLEncoder.encode(pageQueryString);
			String encodePageUrl = URLEncoder.encode(pageUrl);
			String encodeTopPageUrl = URLEncoder.encode(topPageUrl);

			String curToken = "";
			try{
				curToken = DataRequestHelper.getSettingOrDefault(reporter.activity.getDataStore(), "SettingCmfuToken", "");
			}catch(Exception ex){}
			StringBuffer buffer = new StringBuffer();
			buffer.append("opName=AddGlobalUser&clientColorDepth=32");buffer.append("&");
			buffer.append("clientScreenWidth=" + reporter.activity.application.screenWidth);buffer.append("&");
			buffer.append("clientScreenHeight=" + reporter.activity.application.screenHeight);buffer.append("&");
			buffer.append("flashVersion=" + reporter.activity.application.flashVersion);buffer.append("&");
			buffer.append("referrer=" + encodeReferrer);buffer.append("&");			
			buffer.append("pageTitle=" + encodePageTitle);buffer.append("&");
			// The host value depends on whether the application has bundled books; each branch
			// repeats the same choice.
			if( reporter.activity.application.hasBundledBooks() )
				buffer.append("host=fullsingle.android.bookapp.example");
			else
				buffer.append("host=android.bookapp.example");
			buffer.append("&");
			buffer.append("pagePathName=" + encodePagePathName);buffer.append("&");
			buffer.append("pageQueryString=" + encodePageQueryString);buffer.append("&");
			buffer.append("pageUrl=" + encodePageUrl);buffer.append("&");
			buffer.append("topPageUrl=" + encodeTopPageUrl);buffer.append("&");
			buffer.append("isErrorPage=0");buffer.append("&");
			buffer.append("curToken=" + curToken);
			
			String response = reporter.sendRequest(buffer.toString());

			if (response != null){
				try{
					// The reply is JSON whose value field is split on '|'; a first part of 0 means
					// success, followed by the new global and session ids. Example: value
					// 0|123|456 sets globalId to 123 and sessionId to 456 and saves 123 to
					// settings.
					JSONObject json = new JSONObject(response);
					String value = json.getString("value");
					String[] values = value.split("\\|");
					if (values.length > 1){
						if (values[0].equalsIgnoreCase("0")){
							globalId = Long.valueOf(values[1]);
							sessionId = Long.valueOf(values[2]);
							DataRequestHelper.putSetting(reporter.activity.getDataStore(), "SettingUedasGlobalId",
									String.valueOf(globalId));
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}else if (calendar.getTime().compareTo(lastTime) > 0){	//24小时以后AddDailyUser
			String encodeReferrer = URLEncoder.encode(referrer);
			String encodePageTitle = URLEncoder.encode(pageTitle);
			String encodePagePathName = URLEncoder.encode(pagePathName);
			String encodePageQueryString = URLEncoder.encode(pageQueryString);
			String encodePageUrl = URLEncoder.encode(pageUrl);
			String encodeTopPageUrl = URLEncoder.encode(topPageUrl);

			String curToken = "";
			try{
				curToken = DataRequestHelper.getSettingOrDefault(reporter.activity.getDataStore(), "SettingCmfuToken", "");
			}catch(Exception ex){}
			StringBuffer buffer = new StringBuffer();
			buffer.append("opName=AddDailyUser&clientColorDepth=32");buffer.append("&");
			buffer.append("globalId=" + globalId);buffer.append("&");
			buffer.append("clientScreenWidth=" + reporter.activity.application.screenWidth);buffer.append("&");
			buffer.append("clientScreenHeight=" + reporter.activity.application.screenHeight);buffer.append("&");
			buffer.append("flashVersion=" + reporter.activity.application.flashVersion);buffer.append("&");
			buffer.append("referrer=" + encodeReferrer);buffer.append("&");		
			buffer.append("pageTitle=" + encodePageTitle);buffer.append("&");
			if( reporter.activity.application.hasBundledBooks() )
				buffer.append("host=fullsingle.android.bookapp.example");
			else
				buffer.append("host=android.bookapp.example");
			buffer.append("&");
			buffer.append("pagePathName=" + encodePagePathName);buffer.append("&");
			buffer.append("pageQueryString=" + encodePageQueryString);buffer.append("&");
			buffer.append("pageUrl=" + encodePageUrl);buffer.append("&");
			buffer.append("topPageUrl=" + encodeTopPageUrl);buffer.append("&");
			buffer.append("isErrorPage=0");buffer.append("&");
			buffer.append("curToken=" + curToken);
			
			String response = reporter.sendRequest(buffer.toString());

			if (response != null){
				try{
					JSONObject json = new JSONObject(response);
					String value = json.getString("value");
					String[] values = value.split("\\|");
					if (values.length > 1){
						if (values[0].equalsIgnoreCase("0")){
							// In this reply the second part is the session id; lastReportTime is
							// updated and saved only on success, so a failed request is tried
							// again on the next report.
							sessionId = Long.valueOf(values[1]);
							lastReportTime = System.currentTimeMillis();
							DataRequestHelper.putSetting(reporter.activity.getDataStore(), "SettingUedasLastTime",
									String.valueOf(lastReportTime));
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}else if (sessionId == 0){	//AddSessionUser
			String encodeReferrer = URLEncoder.encode(referrer);
			String encodePageTitle = URLEncoder.encode(pageTitle);
			String encodePagePathName = URLEncoder.encode(pagePathName);
			String encodePageQueryString = URLEncoder.encode(pageQueryString);
			String encodePageUrl = URLEncoder.encode(pageUrl);
			String encodeTopPageUrl = URLEncoder.encode(topPageUrl);

			String curToken = "";
			try{
				curToken = DataRequestHelper.getSettingOrDefault(reporter.activity.getDataStore(), "SettingCmfuToken", "");
			}catch(Exception ex){}
			StringBuffer buffer = new StringBuffer();
			buffer.append("opName=AddSessionUser");buffer.append("&");
			buffer.append("globalId=" + globalId);buffer.append("&");	
			buffer.append("referrer=" + encodeReferrer);buffer.append("&");
			buffer.append("pageTitle=" + encodePageTitle);buffer.append("&");
			if( reporter.activity.application.hasBundledBooks() )
				buffer.append("host=fullsingle.android.bookapp.example");
			else
				buffer.append("host=android.bookapp.example");	
			buffer.append("&");
			buffer.append("pagePathName=" + encodePagePathName);buffer.append("&");
			buffer.append("pageQueryString=" + encodePageQueryString);buffer.append("&");
			buffer.append("pageUrl=" + encodePageUrl);buffer.append("&");
			buffer.append("topPageUrl=" + encodeTopPageUrl);buffer.append("&");
			buffer.append("isErrorPage=0");buffer.append("&");
			buffer.append("curToken=" + curToken);
			
			String response = reporter.sendRequest(buffer.toString());

			if (response != null){
				try{
					JSONObject json = new JSONObject(response);
					String value = json.getString("value");
					String[] values = value.split("\\|");
					if (values.length > 1){
						if (values[0].equalsIgnoreCase("0")){
							sessionId = Long.valueOf(values[1]);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}else{				//LogUedasStat
			String encodeReferrer = URLEncoder.encode(referrer);
			String encodePageTitle = URLEncoder.encode(pageTitle);
			String encodePagePathName = URLEncoder.encode(pagePathName);
			String encodePageQueryString = URLEncoder.encode(pageQueryString);
			String encodePageUrl = URLEncoder.encode(pageUrl);
			String encodeTopPageUrl = URLEncoder.encode(topPageUrl);

			String curToken = "";
			try{
				curToken = DataRequestHelper.getSettingOrDefault(reporter.activity.getDataStore(), "SettingCmfuToken", "");
			}catch(Exception ex){}
			StringBuffer buffer = new StringBuffer();
			buffer.append("opName=LogCmfuPV");buffer.append("&");
			buffer.append("globalId=" + globalId);buffer.append("&");
			buffer.append("sessionId=" + sessionId);buffer.append("&");
			buffer.append("referrer=" + encodeReferrer);buffer.append("&");			
			buffer.append("pageTitle=" + encodePageTitle);buffer.append("&");
			if( reporter.activity.application.hasBundledBooks() )
				buffer.append("host=fullsingle.android.bookapp.example");
			else
				buffer.append("host=android.bookapp.example");
			buffer.append("&");
			buffer.append("pagePathName=" + encodePagePathName);buffer.append("&");
			buffer.append("pageQueryString=" + encodePageQueryString);buffer.append("&");
			buffer.append("pageUrl=" + encodePageUrl);buffer.append("&");
			buffer.append("topPageUrl=" + encodeTopPageUrl);buffer.append("&");
			buffer.append("isErrorPage=0");buffer.append("&");
			buffer.append("curToken=" + curToken);
			
			reporter.sendRequest(buffer.toString());
		}
	}
	
	/**
	 * Appends the already built query to the stats endpoint and returns the body, or null when
	 * httpGet returns null or throws.
	 */
	private String sendRequest(String params){
		String response = null;
		String metaUrl = "http://stats.bookapp.example/statajax.aspx?" + params;
		try{
			String r = NetworkUtil.httpGet(activity, metaUrl);
			if (r != null){
				response = r;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return response;
	}
	
}
