/*
 * Builds the header of a subject page from a JSON object. initView inflates the header layout,
 * finds its title, two images, description, edit box, three buttons and book-list title, and hides
 * all of them; bindHeader then shows only the parts whose keys are present in the JSON. Image and
 * button entries are passed, together with the edit box, to a SecurityListener helper for binding.
 * The hosting context must be a SubjectActivity, or the cast in either constructor throws.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.SecurityListener;
import com.jaltelio.QDReader.ui.HtmlImageGetter;
import com.jaltelio.QDReader.ui.v3.SubjectActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public class SubjectHeaderView extends LinearLayout {

	SubjectActivity activity;

	LayoutInflater inflater;

	/**
	 * 内容布局
	 */
	LinearLayout rootView;

	/**
	 * 标题
	 */
	TextView titleView;

	/**
	 * 图片1
	 */
	ImageView image1View;

	/**
	 * 描述文字
	 */
	TextView descriptionView;

	ImageView image2View;

	EditText editText;

	Button btn1;

	Button btn2;

	Button btn3;

	TextView bookList;

	/**
	 * Helper that binds the image and button JSON entries; created once in initView.
	 */
	SecurityListener imageLoader;

	/**
	 * Last object given to bindHeader, kept even when null.
	 */
	JSONObject headerData;

	public SubjectHeaderView(Context context) {
		super(context);
		this.activity = (SubjectActivity) context;
		initView();
	}

	public SubjectHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (SubjectActivity) context;
		initView();
	}

	private void initView() {
		imageLoader = new SecurityListener(this.activity);
		inflater = LayoutInflater.from(activity);
		rootView = (LinearLayout) inflater.inflate(R.layout.subject_header, null);
		titleView = (TextView) rootView.findViewById(R.id.subject_header_title);
		image1View = (ImageView) rootView.findViewById(R.id.subject_header_img);
		descriptionView = (TextView) rootView.findViewById(R.id.subject_header_description);
		image2View = (ImageView) rootView.findViewById(R.id.subject_header_img2);
		editText = (EditText) rootView.findViewById(R.id.subject_header_edittext);
		btn1 = (Button) rootView.findViewById(R.id.subject_header_button1);
		btn2 = (Button) rootView.findViewById(R.id.subject_header_button2);
		btn3 = (Button) rootView.findViewById(R.id.subject_header_button3);
		bookList = (TextView) rootView.findViewById(R.id.subject_header_booklist_title);

		// Every part starts hidden so it appears only when bindHeader finds its key.
		titleView.setVisibility(GONE);
		image1View.setVisibility(GONE);
		descriptionView.setVisibility(GONE);
		image2View.setVisibility(GONE);
		editText.setVisibility(GONE);
		btn1.setVisibility(GONE);
		btn2.setVisibility(GONE);
		btn3.setVisibility(GONE);
		bookList.setVisibility(GONE);
		addView(rootView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	/**
	 * Calling again with fewer keys does not hide parts shown by an earlier call, and a null
	 * argument leaves the view unchanged.
	 */
	public final void bindHeader(JSONObject headerData) {
		this.headerData = headerData;
		if (this.headerData != null) {
			if(this.headerData.has("Title")) {
				// The title goes to the activity's title text, so titleView stays hidden.
				activity.titleText.setText(this.headerData.optString("Title"));
			}
			if (this.headerData.has("Description")) {
				// The regex matches a literal backslash followed by n and replaces it with a real
				// newline, so text "a\nb" sent with an escaped backslash becomes two lines before
				// HTML parsing; images in the HTML load through HtmlImageGetter into
				// descriptionView.
				Spanned spanner = Html.fromHtml(this.headerData.optString("Description").replaceAll("\\\\n", "\n"), new HtmlImageGetter(descriptionView, activity), null);
				descriptionView.setText(spanner);
				descriptionView.setVisibility(VISIBLE);
			}
			if (this.headerData.has("Image1")) {
				// has() is true for any value type, so a non-object "Image1" reaches the helper as
				// null from optJSONObject.
				this.imageLoader.bindImage(image1View, this.headerData.optJSONObject("Image1"), this.editText);
				image1View.setVisibility(VISIBLE);
			}
			if (this.headerData.has("Image2")) {
				this.imageLoader.bindImage(image2View, this.headerData.optJSONObject("Image2"), this.editText);
				image2View.setVisibility(VISIBLE);
			}
			if (this.headerData.has("EditText")) {
				// The value becomes a hint, not prefilled text.
				editText.setHint(this.headerData.optString("EditText"));
				editText.setVisibility(VISIBLE);
			}
			if (this.headerData.has("Button1")) {
				// Each button is bound by the same helper with its JSON object and the edit box.
				this.imageLoader.bindButton(btn1, this.headerData.optJSONObject("Button1"), this.editText);
				btn1.setVisibility(VISIBLE);
			}
			if (this.headerData.has("Button2")) {
				this.imageLoader.bindButton(btn2, this.headerData.optJSONObject("Button2"), this.editText);
				btn2.setVisibility(VISIBLE);
			}
			if (this.headerData.has("Button3")) {
				this.imageLoader.bindButton(btn3, this.headerData.optJSONObject("Button3"), this.editText);
				btn3.setVisibility(VISIBLE);
			}
			if (this.headerData.has("BookListTitle")) {
				bookList.setText(this.headerData.optString("BookListTitle"));
				bookList.setVisibility(VISIBLE);
			}
		}
	}
}
