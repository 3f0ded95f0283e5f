/*
 * Composes a reply to one review, whose id and author nickname come from intent extras. The
 * nickname goes into the text box hint and the soft keyboard is requested at once. A grid of face
 * images sits below the text box: tapping one appends a [fn=n] token drawn as that image through
 * an ImageSpan, so the stored text keeps the token while the user sees the picture. Send starts a
 * progress dialog and hands the text to CommentPublishTask via runInBackground.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.view.FaceResources;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.Collections;

public class BookForumCommentPublish extends BaseActivity implements TextWatcher, OnClickListener, OnItemClickListener
{
	VoteLogLoader presenter;
	EditText contentEditText;
	int reviewId;
	String nickName;
	BookForumCommentPublish self;
	Handler handler = new CommentPublishHandler(this);
	private SimpleAdapter emojiAdapter = null;
	private ImageView imageView = null;
    private int screenHeight;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		presenter = new VoteLogLoader(this);
        this.self = this;
		setContentView(R.layout.bookstore_comment_publish);
		findViewById(R.id.btnBack).setOnClickListener(this);	
		findViewById(R.id.btnSend).setOnClickListener(this);

		contentEditText = (EditText) findViewById(R.id.comment_publish_content);
		// Defaults to 0 when the launching intent has no "ReviewId".
		reviewId = getIntent().getIntExtra("ReviewId", 0);
		nickName = getIntent().getStringExtra("NickName");

		contentEditText.setHint("回复@" + nickName + "  " + "请输入回复内容");
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 2 is InputMethodManager.SHOW_FORCED.
		imm.showSoftInput(contentEditText, 2);


        Resources r = this.self.getResources();
		screenHeight = r.getDisplayMetrics().heightPixels;
		// Each grid item is a one-entry map from "itemImage" to a drawable id, matching the
		// from/to arrays that bind it to R.id.emoji_image.
		ArrayList faces = new ArrayList();
		for (Integer face : FaceResources.faceResourceIds)
			faces.add(Collections.singletonMap("itemImage", face));
		emojiAdapter = new SimpleAdapter(this, faces, R.layout.fans_emoji_gridview_item, new String[] { "itemImage" }, new int[] { R.id.emoji_image });
		GridView emojiGrid = (GridView) findViewById(R.id.emoji_content_gridview);
		emojiGrid.setAdapter(emojiAdapter);
		emojiGrid.setOnItemClickListener(this);
		
		

	}


	
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnSend:
			
			String content = contentEditText.getText().toString();
			// Only a zero-length text is refused; text of spaces alone is still sent.
			if (content.length() > 0)
			{
				progressDialog = ProgressDialog.show(this, null, "正在发表评论,请稍候...\n" + getRandomMingju(), true, true);

				runInBackground(new CommentPublishTask(this, content));

			}
			else
			{
				toastHelper.show(this, "请输入您要发表的评论", 0);
			}
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
	{
		//  获取到当前选中位置的图片id
		// [fn=n]  n 表示表情在列表中的序号(从1开始)
		Bitmap img = BitmapFactory.decodeResource(getResources(), FaceResources.faceResourceIds[position
				% FaceResources.faceResourceIds.length]);

		// The modulo keeps the array index in range; the token number is the grid position plus
		// one, so numbering starts at 1.
		ImageSpan span = new ImageSpan(self, img);
		int resourceIndex = position + 1;

		String faceName = "[fn=" + resourceIndex + "]";

		SpannableString faceSpan = new SpannableString(faceName);

		// The span must cover the whole token: "[fn=" plus the digits plus "]". One digit gives
		// length 6, two give 7, three give 8; for example position 11 gives "[fn=12]", spanned
		// over 0 to 7.
		if (resourceIndex < 10)
		{
			faceSpan.setSpan(span, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else if (resourceIndex >= 10 && resourceIndex < 100)
		{
			faceSpan.setSpan(span, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else
		{
			faceSpan.setSpan(span, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// The token is always added at the end of the text, not at the cursor.
		contentEditText.append(faceSpan);
	}

	/**
	 * The three TextWatcher callbacks are empty.
	 */
	@Override
	public void afterTextChanged(Editable s)
	{

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

	
	
}
