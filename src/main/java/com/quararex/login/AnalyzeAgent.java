package com.quararex.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quararex.woa.EventStore;
import com.quararex.woa.MessageBodyRecord;

final class AnalyzeAgent
{
	public final static AnalyzeAgent INSTANCE = new AnalyzeAgent();
	protected static String DEFAULT_URL = AccountFilter.HOST + "/datacollect/sendBase64.shtm";
	protected static String SEND_URL = AccountFilter.HOST + "/datacollect/sendBase64.shtm";

	private static int reportMode = 0;
	private static boolean enabled = true;
	private static AgentHolder headerProvider = new AgentImpl();
	
	private final Handler handler;

	private AnalyzeAgent()
	{
		HandlerThread thread = new HandlerThread("SDOAnalyzeAgent");
		thread.start();
		handler = new Handler(thread.getLooper());
	}
	
	private synchronized void flushEvents(Context context) {
		final JSONObject obj = new JSONObject();
		try {
			obj.put(AgentConstants.CODE_3, AgentConstants.CODE_15);
		} catch (JSONException e) {
			return;
		}
		handler.post(new ReportDispatcher(context, obj));
	}
	
	private synchronized void sendEvent(Context context,String key,String value) {
		SharedPreferences share = context.getSharedPreferences("SDO_agent_state_" + context.getPackageName(), 0);
		if (share == null) {
			return;
		}
		final JSONObject obj = new JSONObject();			
		try {
			obj.put(AgentConstants.CODE_3, AgentConstants.CODE_18);
			obj.put(AgentConstants.CODE_66, System.currentTimeMillis());
			obj.put(AgentConstants.CODE_19, key);
			obj.put(AgentConstants.CODE_20, value);
			obj.put(AgentConstants.CODE_21, 1);
		} catch (JSONException e) {
			return;
		}
		handler.post(new ReportDispatcher(context, obj));
	}
	
	protected static void flush(Context context) {
		try {
			if (context == null) {
				LoginCallback.warn("SDOAnalyzeAgent", "unexpected null context");
			}
			INSTANCE.flushEvents(context);
		} catch (Exception e) {
			LoginCallback.warn("SDOAnalyzeAgent", "Exception occurred in SDO.flush(). ");
		}
	}
	
	protected static void logEvent(Context context, String key, String value) {
		if (context == null) {
			LoginCallback.warn("SDOAnalyzeAgent", "unexpected null context");
		} else if (key == null || "".equals(key)) {
			LoginCallback.warn("SDOAnalyzeAgent", "tag is null or empty");
		} else if (value == null || "".equals(value)) {
			LoginCallback.warn("SDOAnalyzeAgent", "label is null or empty");
		} else {
			INSTANCE.sendEvent(context,key,value);
		}
	}

	private static boolean shouldReport(String eventType,Context context, int msgLen) {
		LoginCallback.debug("SDOAnalyzeAgent", "Log Message Lenth is " + msgLen + " event type=" + eventType);

		// 如果需要判断网络状态，并且网络不可用，则不继续。
		boolean hasPermission = (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == 0);
		if (hasPermission && !SmsConfirmListener.isNetworkConnected(context)) {
			return false;
		}
		if ((msgLen < 1000) && (!AgentConstants.CODE_4.equals(eventType)) && (!AgentConstants.CODE_16.equals(eventType))
				&& (!AgentConstants.CODE_22.equals(eventType)) && (!AgentConstants.CODE_15.equals(eventType))) {
			if ((reportMode == 1) && (AgentConstants.CODE_12.equals(eventType)) && (msgLen >= 1000)) {
				return true;
			}else if ((reportMode == 2) && (AgentConstants.CODE_17.equals(eventType)) && (msgLen >= 1000)) {
				return true;
			}else if ((reportMode == 3) && ((AgentConstants.CODE_17.equals(eventType)) || (AgentConstants.CODE_12.equals(eventType))) && (msgLen >= 1000)) {
				return true;
			}else if ((reportMode == 0) && (msgLen >= 1000)) {
				return true;
			}
			return false;
		}
		return true;
	}
	
	public static AgentHolder getHeaderProvider() {
		return headerProvider;
	}
 
	private synchronized boolean send(Context context, JSONObject message, String sendUrl)
	{
		try {
			String msg = message.toString();
			LoginCallback.debug("SDOAnalyzeAgent", "Log is " + msg);

			byte[] temp = StringCodec.encode(msg).getBytes("ISO-8859-1");
			msg = ByteEncoder.encode(temp, temp.length);
			msg = URLEncoder.encode(msg, "UTF-8");

			String appender = "msg=" + msg;

			HttpResponse2 resp = DialogCallback.post(context, AccountFilter.ACTIVE_URLS[AccountFilter.SLOT_B], sendUrl, appender, "GB2312");
			LoginCallback.debug("SDOAnalyzeAgent", "数据采集 resp：" + resp);

			if (resp != null) {
				String body = resp.getBody();
				if (body != null && body.length() > 0) {
					JSONObject json = new JSONObject(body);
					int result = json.optInt("resultCode", -999);
					if (result == 0) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			LoginCallback.error("SDOAnalyzeAgent", "数据采集 error:", e);
		}

		return false;
	}

	public final void sendStored(Context context, JSONObject obj) {
		EventStore.saveRecord(context, obj.toString());

		if (SmsConfirmListener.isNetworkConnected(context)) {

			JSONObject header = headerProvider.buildHeader(context);
			if (header == null) {
				LoginCallback.warn("SDOAnalyzeAgent", "Fail to construct message header");
				return;
			}

			List<MessageBodyRecord> rstModels = EventStore.getAllRecords(context);
			if (rstModels == null || rstModels.isEmpty()) {
				return;
			}
			JSONObject totalJson = new JSONObject();
			JSONObject dataJson = new JSONObject();
			List<Integer> ids = new ArrayList<Integer>(0);

			for (Iterator<MessageBodyRecord> it = rstModels.iterator(); it.hasNext();) {
				MessageBodyRecord rstModel = it.next();
				if (rstModel == null || StringUtils.isEmpty(rstModel.getBodyContent())) {
					continue;
				}
				// 若数据非法，删除数据库该条记录
				if (!rstModel.isValid()) {
					EventStore.deleteRecord(context, rstModel.getId());
					continue;
				}

				JSONObject js = null;
				String event = "";
				String jsString = rstModel.getBodyContent();
				try {
					js = new JSONObject(jsString);
					event = js.getString(AgentConstants.CODE_3);
				} catch (Exception e) {
					LoginCallback.error("SDOAnalyzeAgent", "记录: " + jsString + " 非json格式", e);
				}

				if (js == null || StringUtils.isEmpty(event)) {
					EventStore.deleteRecord(context, rstModel.getId());
					continue;
				}

				ids.add(rstModel.getId());
				try {
					// 不是心跳
					if (!AgentConstants.CODE_15.equals(event)) {
						if (dataJson.isNull(event)) {// json对象后面添加一组键值对
							JSONArray array = new JSONArray();
							array.put(js);
							dataJson.put(event, array);
						} else {
							JSONArray array = dataJson.getJSONArray(event);
							array.put(js);
							dataJson.put(event, array);
						}
					}
					totalJson.put(AgentConstants.CODE_27, header);
					totalJson.put(AgentConstants.CODE_28, dataJson);
				} catch (Exception e) {
					LoginCallback.error("SDOAnalyzeAgent", "组装json串出错", e);
				}

				boolean canSend = false;
				if (dataJson.length() > 0) {// 有数据
					String reportType = event;
					if (AgentConstants.CODE_15.equals(event) && it.hasNext()) {// 心跳
						// 在当前事件后还有其他事件，按普通事件类型判断是否上报
						reportType = AgentConstants.CODE_18;
					}
					canSend = shouldReport(reportType, context, totalJson.toString().length());
				}

				if (canSend) {
					boolean result = send(context, totalJson, DEFAULT_URL);
					if (result) {
						for (Integer j : ids) {
							EventStore.deleteRecord(context, j);
						}
					} else {
						for (Integer j : ids) {
							EventStore.incrementTrySendTimes(context, j);
						}
					}
					totalJson = new JSONObject();
					dataJson = new JSONObject();
				}

			}
		}
	}

	public final void report(Context context, JSONObject json) {
		send(context, json, AnalyzeAgent.SEND_URL);
	}

	public final void reportIfAllowed(Context context, JSONObject json)
	{
		boolean flag = shouldReport(AgentConstants.CODE_4, context, json.toString().length());
		if (flag) {
			send(context, json, AnalyzeAgent.SEND_URL);
		}
	}
}
