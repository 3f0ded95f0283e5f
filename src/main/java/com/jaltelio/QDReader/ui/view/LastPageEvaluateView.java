/*
 * Last-page panel that loads interaction data for a source id and lets the embedded RewardCoinView
 * submit a rating. Loads run LoadEvaluateTask and submits run SubmitLastPageTask through the
 * activity's background runner. Each task writes evaluateData and posts message 1 or 2 to an
 * EvaluateHandler, which updates the views. While a request is pending, the loading view is shown
 * and the evaluation container is hidden. The submit task reads the book fields, so setBookInfo
 * assigns them before it starts the task.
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

public final class LastPageEvaluateView extends LinearLayout {

    BaseActivity activity;
    int bookId;
    String bookName;
    int bookType;
    String bookTitle;
    String authorName;
    int sortOrder;
    int pageIndex;
    int pageCount;
    int ratingFlag;
    /**
     * Last server reply, shared with the tasks and the handler: it is written on the background
     * thread and read when the handler's messages are processed.
     */
    JSONObject evaluateData;
    LinearLayout evaluateContainer;
    LayoutInflater inflater;
    LinearLayout loadingView;
    int sourceId = 2508058;
    Handler handler = new EvaluateHandler(this);
    RewardCoinView ratingWidget;

    public LastPageEvaluateView(Context context, int sourceId) {
        super(context);
        this.activity = (BaseActivity)context;
        this.sourceId = sourceId;
        this.inflater = LayoutInflater.from(this.activity);
        LinearLayout layout = (LinearLayout)this.inflater.inflate(R.layout.showbook_lastpage_evaluate, null);
        // -1 is MATCH_PARENT for both width and height.
        this.addView(layout, new LinearLayout.LayoutParams(-1, -1));
        TextView titleView = (TextView)layout.findViewById(R.id.current_action);
        titleView.setText(titleView.getText() + "\n" + this.activity.getRandomMingju());
        this.loadingView = (LinearLayout)layout.findViewById(R.id.interaction_loading);
        this.evaluateContainer = (LinearLayout)layout.findViewById(R.id.showbook_lastpage_evaluate_container);
        LastPageCallback callback = new LastPageCallback(this);
        this.ratingWidget = new RewardCoinView(context, callback);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, -1);
        this.evaluateContainer.addView(this.ratingWidget, params);
    }

    public final void loadTab() {
        loadEvaluate();
    }

    public final void load() {
        loadEvaluate();
    }

    public final void loadEvaluate() {
        // A load starts only when no reply is held; once evaluateData is set, later calls do
        // nothing.
        if (this.evaluateData == null) {
            this.loadingView.setVisibility(0);
            this.evaluateContainer.setVisibility(8);
            LoadEvaluateTask task = new LoadEvaluateTask(this);
            this.activity.runInBackground(task);
        }

    }

    /**
     * Stores the rating arguments passed on by LastPageCallback, hides the container behind the
     * loading view, then submits in the background; the handler's message 2 reports the result.
     */
    public final void setBookInfo(String bookName, int bookId, String bookTitle, int bookType, int pageIndex, int pageCount, String authorName, int ratingFlag) {
        this.evaluateContainer.setVisibility(8);
        this.loadingView.setVisibility(0);
        this.bookName = bookName;
        this.bookId = bookId;
        this.bookTitle = bookTitle;
        this.bookType = bookType;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.authorName = authorName;
        this.ratingFlag = ratingFlag;
        SubmitLastPageTask task = new SubmitLastPageTask(this);
        this.activity.runInBackground(task);
    }

    public final void showEvaluateIfEnabled() {
        this.loadingView.setVisibility(8);

        try {
            // The rating widget is shown only when PingJia.Enable is 1; a missing key throws,
            // which leaves the container as it was, with loading already hidden.
            if(this.evaluateData.getJSONObject("PingJia").getInt("Enable") == 1) {
                this.evaluateContainer.setVisibility(0);
                this.ratingWidget.showTicketInfo();
            } else {
                this.evaluateContainer.setVisibility(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
