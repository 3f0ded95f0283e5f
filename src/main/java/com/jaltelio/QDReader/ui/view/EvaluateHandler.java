/*
 * Applies background results to a LastPageEvaluateView on the handler's thread. Message 1 follows
 * LoadEvaluateTask and message 2 follows SubmitLastPageTask; both read the evaluateData those
 * tasks stored on the view. A Result of -1 stores a callback as the activity's pending login
 * action and calls checkLogin, so the view reloads when that callback runs. Other outcomes either
 * show the evaluation or show an error or success toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class EvaluateHandler extends Handler {

    EvaluateHandler(LastPageEvaluateView view) {
        super();
        this.view = view;
    }

    /**
     * Static accessor that lets the login callbacks reach the view through this handler.
     */
    static LastPageEvaluateView getView(EvaluateHandler handler) {
        return handler.view;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages that arrive after the activity has begun finishing are dropped, so no views or
        // toasts are touched.
        boolean finishing = this.view.activity.isFinishing();
        if(!finishing) {
            if(message.what == 1) {
                this.view.loadingView.setVisibility(8);

                try {
                    // Each Result check first guards against a null evaluateData; a failed fetch,
                    // or any other result, ends in the network toast.
                    if(this.view.evaluateData != null && this.view.evaluateData.getInt("Result") == -1) {
                        EvaluateLoginCallback loginCallback = new EvaluateLoginCallback(this);
                        this.view.activity.pendingLoginAction = loginCallback;
                        this.view.activity.checkLogin();
                    } else if(this.view.evaluateData != null && this.view.evaluateData.getInt("Result") == 0) {
                        this.view.showEvaluateIfEnabled();
                    } else {
                        Toast.makeText(this.view.activity, "加载失败，请检查网络", 1).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this.view.activity, "加载失败，请检查网络", 1).show();
                }
            } else if(message.what == 2) {
                this.view.loadingView.setVisibility(8);

                try {
                    if(this.view.evaluateData == null) {
                        Toast.makeText(this.view.activity, "加载失败，请检查网络", 1).show();
                    } else if(this.view.evaluateData.getInt("Result") == -1) {
                        EvaluateSubmitCallback submitCallback = new EvaluateSubmitCallback(this);
                        this.view.activity.pendingLoginAction = submitCallback;
                        this.view.activity.checkLogin();
                    } else if(this.view.evaluateData.getInt("Result") < 0) {
                        String errorMessage = this.view.evaluateData.getString("Message");
                        Toast.makeText(this.view.activity, errorMessage, 1).show();
                    } else {
                        this.view.evaluateContainer.setVisibility(0);
                        this.view.loadEvaluate();
                        Toast.makeText(this.view.activity, "提交成功", 1).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this.view.activity, "加载失败，请检查网络", 1).show();
                }
            }
        }

    }

    final LastPageEvaluateView view;
}
