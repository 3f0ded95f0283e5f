/*
 * Routes each click inside an AdView by the clicked view's id: the notice close and text ids, the
 * fixed ids 999 and 111, and otherwise an index into the view's ad list. Every branch reads or
 * changes the owning AdView's fields directly, so the view must have built its children and adList
 * before clicks arrive.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BrowserActivity;
import com.jaltelio.QDReader.ui.DailyReadingActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONException;
import org.json.JSONObject;

final class AdClickListener implements View.OnClickListener {
    final AdView adView;

    AdClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onClick(View view) {
        if(view.getId() == R.id.noticepush_close) {
            // 8 is View.GONE; the notice close only hides the view and records nothing.
            this.adView.setVisibility(8);
        }
        else if(view.getId() == R.id.noticepush_text) {
            Intent intent = new Intent();
            intent.setClass(this.adView.activity, DailyReadingActivity.class);
            this.adView.activity.startActivity(intent);
        }
        else if(view.getId() == 999) {
            // close button of the image ads
            this.adView.activity.application.addUniqueName(this.adView.positionMark);
            this.adView.removeAllViews();
            this.adView.setVisibility(8);
        }
        else if(view.getId() == 111) {
            // news notice
            Intent intent = new Intent(this.adView.activity, BrowserActivity.class);
            // Url and id come from setNewsInfo; if it was never called, both are null.
            intent.putExtra("Url", AdView.getNewsUrl(this.adView));
            intent.putExtra("isShowBottom", false);
            this.adView.activity.startActivity(intent);
            this.adView.setVisibility(8);
            DataRequestHelper.putSetting(this.adView.activity.getDataStore(), "newsId", AdView.getNewsId(this.adView));
        }
        else {
            // ad views use their index in the ad list as id
            try {
                // An id outside the list makes getJSONObject throw JSONException, so the click is
                // only logged.
                JSONObject ad = this.adView.adList.getJSONObject(view.getId());
                this.adView.handleAction(ad);
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
