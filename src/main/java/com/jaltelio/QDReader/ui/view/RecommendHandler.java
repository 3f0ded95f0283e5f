/*
 * Handles load and submit results for LastPageRecommendView on the handler's thread, and drops all
 * messages once the activity is finishing. Message 1 and message 2 each look at the view's data
 * "Result". A result of -1 stores a retry callback as the activity's pending login action and asks
 * for login, while other failures show a toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RecommendHandler extends Handler
{
	RecommendHandler(LastPageRecommendView view)
	{
		recommendView = view;
	}

	public final void handleMessage(Message message)
    {
        if (!recommendView.activity.isFinishing())
        {
            // For message 1, only a Result of exactly 0 shows the recommendations. Null data, a
            // missing Result or any other value shows the failure toast.
            if (message.what == 1)
            {
                recommendView.loadingView.setVisibility(8);
                try
                {
                    if (recommendView.data != null && recommendView.data.getInt("Result") == -1)
                    {
                        // The callback is stored before checkLogin so that it is available to run
                        // once login completes.
                        recommendView.activity.pendingLoginAction = new RecommendLoadRetry(this);
                        recommendView.activity.checkLogin();
                    } else
                    if (recommendView.data != null && recommendView.data.getInt("Result") == 0)
                        recommendView.showRecommend();
                    else
                        Toast.makeText(recommendView.activity, "\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 1).show();
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    Toast.makeText(recommendView.activity, "\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 1).show();
                }
            } else
            if (message.what == 2)
            {
                recommendView.loadingView.setVisibility(8);
                try
                {
                    // For message 2, -1 asks for login, any other negative value shows the
                    // server's Message text, and 0 or above counts as success.
                    if (recommendView.data == null)
                        Toast.makeText(recommendView.activity, "\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 1).show();
                    else
                    if (recommendView.data.getInt("Result") == -1)
                    {
                        recommendView.activity.pendingLoginAction = new RecommendSubmitRetry(this);
                        recommendView.activity.checkLogin();
                    } else
                    if (recommendView.data.getInt("Result") < 0)
                    {
                        Toast.makeText(recommendView.activity, recommendView.data.getString("Message"), 1).show();
                    } else
                    {
                        // On success the container is shown again, because submitReply hid it, and
                        // loadRecommend is called. loadRecommend does nothing if data is already
                        // non-null.
                        recommendView.recommendContainer.setVisibility(0);
                        Toast.makeText(recommendView.activity, "\u63D0\u4EA4\u6210\u529F", 1).show();
                        recommendView.loadRecommend();
                    }
                }
                catch (Exception exception1)
                {
                    exception1.printStackTrace();
                    Toast.makeText(recommendView.activity, "\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 1).show();
                }
            }
        }
    }

    /**
     * Static accessor that lets the retry callbacks reach the view through their handler.
     */
    static LastPageRecommendView getRecommendView(RecommendHandler closerecommendview)
    {
        return closerecommendview.recommendView;
    }

    final LastPageRecommendView recommendView;
}
