/*
 * Binds buttons, images and text views to JSON descriptions and carries out the action a
 * description names. The bind methods set text, image and size from keys such as Text, Url, Width
 * and Height, then attach click listeners built from the same JSON. The static handleAction takes
 * the listener explicitly and dispatches on the Action key: it starts an activity, runs an HTTP
 * request through PhoneConfirmListener, opens a URL or shows PhoneBindDialog. HTTP actions store a
 * progress dialog in progressDialog before the request is queued, and the result returns through
 * the handler exposed by getHandler.
 */
package com.jaltelio.QDReader;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.BaseActivity;

import java.util.Iterator;

import org.json.JSONObject;

public final class SecurityListener {
	BaseActivity activity;
	ImageLoader imageLoader;
	ProgressDialog progressDialog;
	/**
	 * Created together with this instance, so messages that PhoneConfirmListener posts through
	 * getHandler reach a handler tied to this listener.
	 */
	private Handler handler = new LoadResultHandler(this);

	public SecurityListener(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing unless data has an Action key. Action names match case-insensitively, and
	 * unknown names are ignored. The text argument is used only by HttpRequestWithText.
	 */
	static void handleAction(SecurityListener securityListener,
			JSONObject data, String text) {
		if (data.has("Action")) {
			String action = data.optString("Action");
			if (action.equalsIgnoreCase("GoTo")) {
				JSONObject extra = data.optJSONObject("Extra");
				// ClassName is read from data itself, not from Extra, and is resolved against the
				// activity's package.
				String className = data.optString("ClassName");
				Intent intent = new Intent();
				intent.setClassName(securityListener.activity, className);
				if (extra != null) {
					try {
						Iterator<String> iterator = extra.keys();
						while (iterator.hasNext()) {
							String key = iterator.next();
							// Integer, Long and Double values keep their types; anything else is
							// passed as its toString text. An exception stops copying the
							// remaining keys, but the activity is still started.
							Object value = extra.get(key);
							if (value instanceof Integer) {
								intent.putExtra(key, (Integer) value);
							} else if (value instanceof Long) {
								intent.putExtra(key, (Long) value);
							} else if (value instanceof Double) {
								intent.putExtra(key, (Double) value);
							} else {
								intent.putExtra(key, value.toString());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				securityListener.activity.startActivity(intent);
			} else if (action.equalsIgnoreCase("HttpRequest")) {
				JSONObject extra = data.optJSONObject("Extra");
				String url = extra.optString("Url");
				// The dialog is indeterminate and cancelable, and it replaces any dialog already
				// held in progressDialog.
				securityListener.progressDialog = ProgressDialog.show(
						securityListener.activity, null, "请稍候...", true, true);
				PhoneConfirmListener phoneConfirmListener = new PhoneConfirmListener(
						securityListener, url);
				securityListener.activity
						.runInBackground(phoneConfirmListener);
			} else if (action.equalsIgnoreCase("HttpRequestWithText")) {
				JSONObject extra = data.optJSONObject("Extra");
				String url = extra.optString("Url");
				String paramName = extra.optString("ParamName");
				// For Url a.php?x=1, ParamName q and text 5, this gives a.php?x=1&q=5. A '?' at
				// index 0 counts as no query, so a second '?' is added.
				if (url.indexOf("?") > 0) { // 已有参数，加一个新的参数
					url += "&" + paramName + "=" + text;
				} else { // 没有参数，加一个参数
					url += "?" + paramName + "=" + text;
				}
				securityListener.progressDialog = ProgressDialog.show(
						securityListener.activity, null, "请稍候...", true, true);
				PhoneConfirmListener phoneConfirmListener = new PhoneConfirmListener(
						securityListener, url);
				securityListener.activity
						.runInBackground(phoneConfirmListener);
			} else if (action.equalsIgnoreCase("OpenUrl")) {
				JSONObject extra = data.optJSONObject("Extra");
				String url = extra.optString("Url");
				securityListener.activity.openExternalUrl(url);
			} else if (action.equalsIgnoreCase("GetQDB")) {
				PhoneBindDialog dialog = new PhoneBindDialog(
						securityListener.activity);
				dialog.bindPhone();
			}
		}
	}

	static void showAlert(SecurityListener securityListener,
			String alertMessage) {
		// Avoids showing a dialog for an activity that is closing.
		if (securityListener.activity.isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(securityListener.activity);
		builder.setTitle("提示").setMessage(alertMessage)
		.setPositiveButton("确定", null);

		AlertDialog alert = builder.create();
		alert.show();
	}

	public final void bindButton(Button aButton, JSONObject data,
			EditText editText) {
		// Text is optional, but the click listener is attached either way.
		if (data.has("Text")) {
			aButton.setText(data.optString("Text"));
		}
		// 绑定点击事件
		aButton.setOnClickListener(new ButtonClickListener(this, editText,
				data));
	}

	public final void bindImage(ImageView imageView, JSONObject data,
			EditText editText) {
		// 绑定图片信息
		if (data.has("Url")) {
			// A fresh ImageLoader is made on each call, unlike bindText, which reuses the
			// imageLoader field.
			ImageLoader imageLoader = new ImageLoader(activity);
			String imageUrl = data.optString("Url");
			imageLoader.load(imageUrl, imageView);
		}

		if (data.has("Width")) {
			// Width and Height are given in dp and converted with dpToPx. The view must already
			// have layout params.
			imageView.getLayoutParams().width = activity.dpToPx(data
					.optInt("Width"));
		}
		if (data.has("Height")) {
			imageView.getLayoutParams().height = activity.dpToPx(data
					.optInt("Height"));
		}

		// 绑定点击事件
		imageView.setOnClickListener(new ImageClickListener(this, editText, data));
	}

	public final void bindText(TextView textView, JSONObject data) {
		// 绑定图片信息
		if (data.has("ImageUrl")) {
			// Created lazily on first use and reused by later bindText calls.
			if (imageLoader == null) {
				imageLoader = new ImageLoader(activity);
			}
			String imageUrl = data.optString("ImageUrl");
			imageLoader.load(imageUrl, textView);
		}
		// 绑定文字信息
		if (data.has("Text")) {
			textView.setText(data.optString("Text"));
		}

		// 绑定事件
		textView.setOnClickListener(new ButtonClickListener(this, null, data));
	}

	/**
	 * Static accessor that PhoneConfirmListener uses to reach the private handler.
	 */
	static Handler getHandler(SecurityListener securityListener) {
		return securityListener.handler;
	}
}
