/*
 * Shows one forum comment, passed in as a JSON string extra, with its replies in a list, and lets
 * the user post a preset reply or vote on it. onCreate parses the extra, adds a load-more footer
 * and calls loadComments, which hands a CommentDetailLoadRequest to runInBackground. The other
 * loaders (BookForumCommentLoader, CommentDetailLoader, CommentDetailRequest, CommentLoadRunnable)
 * are also passed to runInBackground, and the static helpers below expose private state to those
 * package classes. updateCommentList creates the adapter on first use and drops the footer once no
 * more pages are reported.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookForumCommentDetail extends BaseActivity implements OnClickListener
{
	VoteLogLoader presenter;
	boolean noImageMode;
	LinearLayout loadingLayout;
	JSONObject commentJson;
	JSONArray replyList;
	private int bookId;
	ListView commentListView;
	BookForumCommentAdapter adapter;
	LayoutInflater layoutInflater;
	LinearLayout footerView;
	TextView footerNameView;
	Handler handler = new CommentHandler(this);
	BookForumCommentDetail self;	
	PopupWindow popupWindow3;
	int pageNo = 1;
	long timestamp = 0;
	JSONObject commentData;
	ImageLoader imageLoader;
	/**
	 * Resolves the img sources that parseCommentHtml builds from [fn=n] tags.
	 */
	Html.ImageGetter imageGetter = new FaceImageGetter(this);

	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		self = this;
		presenter = new VoteLogLoader(this);
		setContentView(R.layout.bookstore_comment_detail);
		findViewById(R.id.btnBack).setOnClickListener(this);

		loadingLayout = (LinearLayout) findViewById(R.id.bookstore_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		commentListView = (ListView) findViewById(R.id.commentlist);

		layoutInflater = LayoutInflater.from(this);
		footerView = (LinearLayout) layoutInflater.inflate(R.layout.bookstore_booklist_footer, null);
		commentListView.addFooterView(footerView);
		footerNameView = (TextView) footerView.findViewById(R.id.bookstore_booklist_footer_name);

		try
		{
			// Malformed JSON is caught below and leaves commentJson null, which the following
			// check treats as fatal.
			commentJson = new JSONObject(getIntent().getStringExtra("comment"));
			// Read only after a successful parse, so on a parse failure bookId keeps its default
			// of 0; an absent extra also yields 0.
			bookId = getIntent().getIntExtra("QDBookId", 0);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		if (commentJson == null)
		{
			// finish() does not end onCreate: the footer listener and loadComments below still
			// run.
			finish();
		}
        footerView.setOnClickListener(new CommentLoadMoreListener(this));
		loadComments();
	}

	/**
	 * Passing false removes the footer for good, since nothing in this class adds it back; passing
	 * true only makes it visible again.
	 */
	public final void updateCommentList(boolean more)
	{
		if (adapter == null)
		{
			adapter = new BookForumCommentAdapter(this);
			commentListView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();

		if (!more)
		{
			commentListView.removeFooterView(footerView);
		}
		else
		{
			footerView.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * The initial request is sent only while replyList is null, so calling this after replies
	 * exist does nothing; later reloads go through reloadComments or onActivityResult.
	 */
	public final void loadComments()
	{
		if (imageLoader == null)
		{
			imageLoader = new ImageLoader(this);
		}
		if (replyList == null)
		{
			// The no-image flag is on only when the stored setting equals "1", ignoring case; a
			// missing setting defaults to "0", which means off.
			if (DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingBookStoreNoImage", "0").equalsIgnoreCase("1"))
				noImageMode = true;
			else
				noImageMode = false;
			loadingLayout.setVisibility(View.VISIBLE);
			runInBackground(new CommentDetailLoadRequest(this));
		}
	}

	static void reloadComments(BookForumCommentDetail detail)
	{
		detail.runInBackground(new BookForumCommentLoader(detail));
	}

	static int getBookId(BookForumCommentDetail detail)
	{
		return detail.bookId;
	}

	final void onNotLoggedIn()
	{
		checkLogin();
	}

	

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		JSONObject json = null;
		switch (id)
		{
		case R.id.btnBack:
			finish();
			break;
		
		case R.id.bookstore_comment1:
		case R.id.bookstore_comment2:
		case R.id.bookstore_comment3:
		case R.id.bookstore_comment4:
			
			// The clicked menu entry's own text is posted as the reply, so each of the four
			// entries is a preset reply.
			String comment = ((TextView)view).getText().toString();
			CommentDetailLoader loader;
			int reviewId;

			json = commentJson;
			// optInt yields 0 when the comment JSON has no "Id".
			reviewId = json.optInt("Id");

			if (comment.length() > 0)
			{

				progressDialog = ProgressDialog.show(this, null, "正在发表评论,请稍候...\n" + getRandomMingju(), true, true);
				loader = new CommentDetailLoader(this, reviewId, comment);
				runInBackground(loader);
			}
			else
			{
				toastHelper.show(this, "请输入您要发表的评论", 0);
			}
			// The menu is dismissed whether or not a reply was sent.
			if (popupWindow3 != null)
				popupWindow3.dismiss();
			break;
		}
	}

	static Spanned parseCommentHtml(BookForumCommentDetail target, String content)
	{
		// Example: "hi[fn=12]" becomes "hi<img src='12' />", and Html.fromHtml then asks
		// imageGetter for the source "12".
		Matcher matcher = Pattern.compile("\\[fn=(\\d+)\\]").matcher(content);
		content = matcher.replaceAll("<img src='$1' />");
		Spanned text = Html.fromHtml(content, target.imageGetter, null);
		return text;
	}



	

	
	public final void voteComment(int reviewId, int voteType, int bookId)
	{
		try
		{
			// A comment already marked as voted stops here with a toast. If reading the flag
			// throws, the exception is only logged and the vote request is still sent.
			if (commentJson.has("isVote") && commentJson.getBoolean("isVote"))
			{
				Toast.makeText(this, "已经投过票了!", Toast.LENGTH_SHORT).show();
				commentJson.put("isVote", true);
				return;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		runInBackground(new CommentDetailRequest(this, reviewId,voteType, bookId));
	}


	public final void showReplyMenu(View view)
	{
		if (isFinishing())
			return;
		View menuView = layoutInflater.inflate(R.layout.bookstore_comment_review_more,
		        null);

		View v1 = menuView.findViewById(R.id.bookstore_comment1);
		v1.setOnClickListener(this);

		View v2 = menuView.findViewById(R.id.bookstore_comment2);
		v2.setOnClickListener(this);	
		
		View v3 = menuView.findViewById(R.id.bookstore_comment3);
		v3.setOnClickListener(this);	
		
		View v4 = menuView.findViewById(R.id.bookstore_comment4);
		v4.setOnClickListener(this);	

		// 创建PopupWindow;
		popupWindow3 = new PopupWindow(menuView);
		// set the size of it;
		popupWindow3.setWidth(dpToPx(120));
		// Both sizes are given in dp and converted to pixels, so the menu is 120 by 200 dp on any
		// screen density.
		popupWindow3.setHeight(dpToPx(200));
		popupWindow3.setFocusable(true);
		popupWindow3.setTouchable(true);
		popupWindow3.setOutsideTouchable(true);
		popupWindow3.setAnimationStyle(R.style.PopupAnimationAlpha);
		
		// new an empty BitmapDrawable;
		BitmapDrawable bitmapDrawable = new BitmapDrawable();
		// associate the drawable to it;
		popupWindow3.setBackgroundDrawable(bitmapDrawable);
		// get the point where to show it;
		int loc[] = new int[2];
		view.getLocationInWindow(loc);
		// show it at the top right, below the view;
		try
		{
			// Anchored to the top right of the window, 30 dp below the tapped view's vertical
			// position in the window. Any failure to show is silently ignored.
			popupWindow3.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, loc[1] + dpToPx(30));
			popupWindow3.update();
		}
		catch (Exception e)
		{
		}

	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only for request code 100 when the result carries an "isRefrensh" extra; the
		// extra's value is not checked.
		if (requestCode == 100 && data != null && data.hasExtra("isRefrensh"))
		{
			runInBackground(new CommentLoadRunnable(this));
		}
	}

	
}
