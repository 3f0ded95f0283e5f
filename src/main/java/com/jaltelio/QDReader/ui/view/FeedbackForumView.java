/*
 * Shows a forum thread, a review and its posts, for the id in forumIdText, with an edit box to add
 * a reply. loadPosts fetches on a background thread through FeedbackLoadRunnable, and
 * FeedbackHandler receives the result, fills posts and calls initPostList to attach the adapter.
 * Submitting goes from FeedbackSubmitClickListener to submitPost, which fills the private request
 * fields that FeedbackSubmitRunnable reads through the static getters. A null posts is the signal
 * that a reload is needed.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.ForumApiClient;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;

public final class FeedbackForumView extends LinearLayout
{
  FeedbackForumAdapter adapter;
  private String content = null;
  String creatorName = null;
  private int flag;
  private int forumId;
  String forumIdText;
  /**
   * Created during construction, so it is bound to the constructing thread's looper; the
   * background runnables deliver their results here.
   */
  Handler handler = new FeedbackHandler(this);
  LinearLayout loadingView;
  ListView listView;
  private int quoteId;
  /**
   * Holds the review followed by its posts, in list order; null means not loaded yet or cleared
   * for a reload, which loadPosts checks.
   */
  JSONArray posts;
  private int replyId;
  ForumApiClient requester;
  LinearLayout footerView;
  TextView footerText;
  Button submitButton;
  /**
   * Ids toggled by the item click listeners; recreated when the adapter is first attached.
   */
  ArrayList selectedIds;
  EditText editText;
  BaseActivity activity;
  View.OnClickListener submitListener = new FeedbackSubmitClickListener(this);
  private int sourceType;

  /**
   * paramContext must be a BaseActivity, since it is cast for toasts, background runs and dialogs;
   * paramString is the thread id as text and must parse as an int when loading or submitting.
   */
  public FeedbackForumView(Context paramContext, String paramString)
  {
    super(paramContext);
    this.activity = ((BaseActivity)paramContext);
    this.forumIdText = paramString;
    LinearLayout localLinearLayout = (LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.feedback_forum, null);
    addView(localLinearLayout, new LinearLayout.LayoutParams(-1, -1));
    this.loadingView = ((LinearLayout)localLinearLayout.findViewById(R.id.feedback_loading));
    this.listView = ((ListView)localLinearLayout.findViewById(R.id.feedback_forum_list));
    this.editText = ((EditText)localLinearLayout.findViewById(R.id.feedback_forum_edittext));
    this.loadingView = ((LinearLayout)localLinearLayout.findViewById(R.id.feedback_loading));
    this.loadingView = ((LinearLayout)localLinearLayout.findViewById(R.id.feedback_loading));
    this.submitButton = ((Button)localLinearLayout.findViewById(R.id.feedback_forum_submit));
    this.footerView = ((LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.bookstore_booklist_footer, null));
    this.footerText = ((TextView)this.footerView.findViewById(R.id.bookstore_booklist_footer_name));
    this.submitButton.setOnClickListener(this.submitListener);
    // Starts with the loading view shown (VISIBLE) and the list hidden (GONE) until the handler
    // gets the first result.
    this.loadingView.setVisibility(0);
    this.listView.setVisibility(8);
    this.requester = new ForumApiClient(this.activity);
    this.selectedIds = new ArrayList();
    this.listView.setOnItemClickListener(new ReviewSelectListener(this));
  }

  public final void initPostList()
  {
    // Runs only once: it also resets selectedIds and replaces the constructor's
    // ReviewSelectListener with PostSelectListener; later calls do nothing.
    if (this.adapter == null)
    {
      this.adapter = new FeedbackForumAdapter(this, (byte)0);
      this.listView.setAdapter(this.adapter);
      this.selectedIds = new ArrayList();
      this.listView.setOnItemClickListener(new PostSelectListener(this));
    }
  }

  public final void loadPosts()
  {
    // Fetches only when posts is null, so repeated calls don't append duplicate entries;
    // FeedbackHandler clears posts after a successful submit so that the refresh reloads.
    if (this.posts == null)
      this.activity.runInBackground(new FeedbackLoadRunnable(this));
  }

  // Moves the part after the last "||" onto a new line.
  public static String formatContent(String paramString)
  {
    // Only the last separator splits: "a||b||c" gives "a||b", a newline, then "c"; text without
    // "||" comes back unchanged, and null input throws.
    if (paramString.contains("||"))
    {
      int i = paramString.lastIndexOf("||");
      String str = paramString.substring(i + 2, paramString.length());
      paramString = paramString.substring(0, i);
      paramString = new StringBuffer().append(paramString).append("\n").append(str).toString();
    }
    return paramString;
  }

  /**
   * The static accessors let the worker runnables read the private request fields that submitPost
   * sets.
   */
  static String getContent(FeedbackForumView paramFeedbackForumView)
  {
    return paramFeedbackForumView.content;
  }

  static int getFlag(FeedbackForumView paramFeedbackForumView)
  {
    return paramFeedbackForumView.flag;
  }

  static int getForumId(FeedbackForumView paramFeedbackForumView)
  {
    return paramFeedbackForumView.forumId;
  }

  static int getQuoteId(FeedbackForumView paramFeedbackForumView)
  {
    return paramFeedbackForumView.quoteId;
  }

  static int getReplyId(FeedbackForumView paramFeedbackForumView)
  {
    return paramFeedbackForumView.replyId;
  }

  static int getSourceType(FeedbackForumView paramFeedbackForumView)
  {
    return paramFeedbackForumView.sourceType;
  }

  static void submitPost(FeedbackForumView paramFeedbackForumView)
  {
    paramFeedbackForumView.content = paramFeedbackForumView.editText.getText().toString();
    // Empty input shows a toast and returns before the request fields are set or anything is sent.
    if (paramFeedbackForumView.content.length() <= 0)
    {
      paramFeedbackForumView.activity.toastHelper.show(paramFeedbackForumView.activity, "请输入您要发表的评论", 0);
      return;
    }
    // Throws NumberFormatException if forumIdText isn't an integer.
    paramFeedbackForumView.forumId = Integer.parseInt(paramFeedbackForumView.forumIdText);
    // Fixed values for a new post: source type 244, -1 for the reply and quote ids, and flag 0,
    // all sent by FeedbackSubmitRunnable.
    paramFeedbackForumView.sourceType = 244;
    paramFeedbackForumView.replyId = -1;
    paramFeedbackForumView.quoteId = -1;
    paramFeedbackForumView.flag = 0;
    // Keeps at most the first 30 chars: a 45-char entry sends chars 0 to 29, while a 20-char entry
    // is sent whole.
    paramFeedbackForumView.content = paramFeedbackForumView.content.length() > 30 ? paramFeedbackForumView.content.substring(0, 30) : paramFeedbackForumView.content;
    // Every field is set before the runnable starts, so its getters see the new values.
    paramFeedbackForumView.activity.runInBackground(new FeedbackSubmitRunnable(paramFeedbackForumView));
  }
}
