/*
 * Shows search labels related to a keyword. The constructor inflates its content, takes the
 * keyword from the activity's edit box when none is set, and fetches related data with a
 * synchronous HTTP GET; a Result of 0 makes the view visible and posts the JSON object to the
 * handler, any other Result hides it. populateDependentItems then inflates one clickable item per
 * entry of labelArray.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.v3.SearchMainActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchDependentView extends LinearLayout {

	/**
	 * 内容视图
	 */
	LinearLayout contentView;

	public String keyword;

	JSONArray labelArray;

	JSONArray hotWords;

	SearchMainActivity activity;

	public SearchDependentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (SearchMainActivity) context;
		this.contentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.search_dependent_view, null);
		addView(this.contentView);
		// Fields still hold defaults during construction, so the keyword comes from the edit box
		// here.
		if (keyword == null)
			keyword = activity.keywordEdit.getText().toString();
		// The keyword is URL-encoded with the platform default charset before being appended as
		// the key parameter.
		String tmpUrl = "http://bookstore.example/BookStoreAPI/GetSearchCorrelation.ashx?key=" + URLEncoder.encode(this.keyword);
		String json = NetworkUtil.httpGet(activity, tmpUrl);
		// A null response leaves visibility unchanged and sends nothing.
		if(json != null) {
			try{
				JSONObject jsonObj = new JSONObject(json);
				if(jsonObj.optInt("Result") == 0) {
					this.setVisibility(View.VISIBLE);
					Message msg = new Message();
					msg.what = 0;
					msg.obj = jsonObj;
					// handler is a field initializer, so it already exists when the constructor
					// body sends this message.
					handler.sendMessage(msg);
				}
				else {
					this.setVisibility(View.GONE);
				}
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
	}

	Handler handler = new SearchResultHandler(this);

	public final void populateDependentItems() {
		LinearLayout dependentContent = (LinearLayout) this.contentView.findViewById(R.id.dependent_content);

		// labelArray must be set before this runs, or length() throws a NullPointerException;
		// items are appended without clearing dependent_content, so repeat calls add them again.
		for(int i=0; i<this.labelArray.length(); i++) {
			LinearLayout itemView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.search_dependent_item, null);
			JSONObject item = this.labelArray.optJSONObject(i);
			TextView labelTxt = (TextView) itemView.findViewById(R.id.key_words);
			String labelName = item.optString("LabelName");
			// The label name is stored as the tag as well as the text, for the shared click
			// listener.
			labelTxt.setTag(labelName);
			labelTxt.setText(labelName);
			labelTxt.setOnClickListener(labelClickListener);

			dependentContent.addView(itemView);
		}
	}

	/**
	 * 标签点击监听器
	 */
	OnClickListener labelClickListener = new SearchDependentClickListener(this);
}
