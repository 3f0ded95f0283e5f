/*
 * Builds the last-page view that loads recommendation settings in the background and shows or
 * hides the recommendation ticket list. loadRecommend starts a LoadDataTask only while data is
 * still null. RecommendHandler later receives the result and calls showRecommend. submitReply puts
 * its arguments into the pending fields before starting a SubmitEvaluateTask, which reads them
 * from this view.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class LastPageRecommendView extends LinearLayout
{
    /**
     * The context must be a BaseActivity, since it is cast and used for background work and login.
     * The handler is created here, so it is bound to the thread that builds the view.
     */
    public LastPageRecommendView(Context context, int i)
    {
        super(context);
        messageHandler = new RecommendHandler(this);
        activity = (BaseActivity)context;
        sourceId = i;
        inflater = LayoutInflater.from(activity);
        LinearLayout linearlayout = (LinearLayout)inflater.inflate(R.layout.showbook_lastpage_recommend, null);
        super.addView(linearlayout, new LinearLayout.LayoutParams(-1, -1));
        TextView textview = (TextView)linearlayout.findViewById(R.id.current_action);
        // A line from getRandomMingju is appended below the layout's own status text.
        textview.setText((new StringBuilder()).append(textview.getText()).append("\n").append(activity.getRandomMingju()).toString());
        loadingView = (LinearLayout)linearlayout.findViewById(R.id.interaction_loading);
        recommendContainer = (LinearLayout)linearlayout.findViewById(R.id.showbook_lastpage_recommend_container);
        BookInfoCallback bookinfocallback = new BookInfoCallback(this);
        // The ticket list gets the book id right away, but its content is refreshed only later, in
        // showRecommend.
        recommendList = new RecommendTicketView(context, bookinfocallback);
        recommendList.setBookId(sourceId);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -1);
        recommendContainer.addView(recommendList, layoutparams);
    }

    public final void onDisplay()
    {
        loadRecommend();
    }

    public final void load()
    {
        loadRecommend();
    }

    /**
     * Once data has been loaded, this method and its callers do nothing, so repeated displays do
     * not fetch again. The loading view shows and the container hides until the result arrives.
     */
    public final void loadRecommend()
    {
        if (data == null)
        {
            loadingView.setVisibility(0);
            recommendContainer.setVisibility(8);
            activity.runInBackground(new LoadDataTask(this));
        }
    }

    /**
     * Expects data to hold a TuiJian object. An Enable of 1 shows the container and refreshes the
     * list header and state, and any other value hides it. A parse failure is only printed,
     * leaving both the loading view and the container hidden.
     */
    public final void showRecommend()
    {
        loadingView.setVisibility(8);
        try
        {
            int i = data.getJSONObject("TuiJian").getInt("Enable");
            if (i == 1)
            {
                recommendContainer.setVisibility(0);
                recommendList.updateHeader();
                recommendList.onStateChanged(sourceId);
            } else
            {
                recommendContainer.setVisibility(8);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * The eight arguments are copied into the pending fields, because SubmitEvaluateTask receives
     * only this view. Calling again before that task reads them overwrites them.
     */
    public final void submitReply(String chapterName, int bookId, String content, int selectedAction, int i1, int j1, String url, int rating)
    {
        recommendContainer.setVisibility(8);
        loadingView.setVisibility(0);
        pendingTitle = chapterName;
        pendingType = bookId;
        pendingContent = content;
        pendingCategory = selectedAction;
        pendingCount = i1;
        pendingFlag = j1;
        pendingUrl = url;
        pendingRating = rating;
        activity.runInBackground(new SubmitEvaluateTask(this));
    }

    /**
     * Receives the results that RecommendHandler acts on.
     */
    Handler messageHandler;
    BaseActivity activity;
    int sourceId;
    int pageIndex;
    /**
     * Stays null until a load stores a result. A non-null value stops loadRecommend from fetching
     * again.
     */
    JSONObject data;
    LayoutInflater inflater;
    LinearLayout recommendContainer;
    RecommendTicketView recommendList;
    LinearLayout loadingView;
    String pendingTitle;
    int pendingType;
    String pendingContent;
    int pendingCategory;
	int pendingCount;
    int pendingFlag;
    String pendingUrl;
    int pendingRating;
}
