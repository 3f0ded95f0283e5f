/*
 * A banner view that, for one position mark, pulls ad data through ActivityHelper and shows a set
 * of rotating image ads, a text notice, or the daily recommendation notice. Clicks on its children
 * all go to one shared AdClickListener, images that arrive later come back through
 * AdImageCallback, and handleAction turns an ad's Action field into an activity launch, a
 * background HTTP request or an external url. The view starts hidden and becomes visible only when
 * it shows non-empty notice text or image ads. The static helpers give the other classes in the
 * package access to private state.
 */
package com.jaltelio.QDReader.ui.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.widget.QDScaleImageView;
import com.jaltelio.QDReader.util.ActivityHelper;
import com.jaltelio.QDReader.util.AdImageLoader;
import com.jaltelio.QDReader.util.DrawableCallback;
import com.jaltelio.QDReader_C1000616.R;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdView extends RelativeLayout {
    ImageView closeButton;
    String noticeText;
    /**
     * Ads whose PositionMark matches this view's mark, in server order; each ad child's id is its
     * index here.
     */
    JSONArray adList;
    private AdImageLoader imageLoader;
    ProgressDialog progressDialog;
    String adText;
    JSONObject dayRecommend;
    private String newsId;
    ViewFlipper flipper;
    /**
     * Index of the text ad shown, used as the notice text view's id so a click maps back to
     * adList.
     */
    int adPosition;
    private String newsUrl;
    View.OnClickListener clickListener;
    DrawableCallback imageCallback;
    private Handler handler;
    BaseActivity activity;
    ActivityHelper adFetcher;
    /**
     * Selects which ads belong here; if it is null or empty, loadAds does nothing. The attribute
     * constructor leaves it null until setPositionMark is called.
     */
    String positionMark;

    /**
     * The context is cast straight to BaseActivity, so it must be one or the constructor throws
     * ClassCastException.
     */
    public AdView(Context context, String positionMark) {
        super(context);
        this.clickListener = new AdClickListener(this);
        this.imageCallback = new AdImageCallback(this);
        this.handler = new AdMessageHandler(this);
        this.activity = ((BaseActivity)context);
        this.positionMark = positionMark;
        this.adFetcher = new ActivityHelper(this.activity);
        this.init();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clickListener = new AdClickListener(this);
        this.imageCallback = new AdImageCallback(this);
        this.handler = new AdMessageHandler(this);
        this.activity = ((BaseActivity)context);
        this.adFetcher = new ActivityHelper(this.activity);
        this.init();
    }

    public final void loadAds() {
        int i = 0;
        // Loads only when ads are enabled app-wide, a mark is set, and the application reports the
        // mark as absent, which stops being true once the image close button registers it.
        if(this.activity.application.adEnabled && this.positionMark != null && this.positionMark.length() != 0
                && this.activity.application.isNameAbsent(this.positionMark)) {
            try {
                JSONObject data = this.adFetcher.fetchAdData();
                // Null data or any Result other than 0 leaves the view as it was.
                if(data != null && data.getInt("Result") == 0) {
                    // Only the noticepush position also shows the day recommendation; its text
                    // view keeps the noticepush_text id, so a click opens DailyReadingActivity. A
                    // missing DayRecommend throws and ends the whole load in the catch below.
                    if(this.positionMark.equalsIgnoreCase("noticepush")) {
                        this.dayRecommend = data.getJSONObject("DayRecommend");
                        if(this.dayRecommend != null) {
                            this.noticeText = this.dayRecommend.getString("Text");
                            this.showNotice(this.noticeText, R.id.noticepush_text);
                        }
                    }

                    // Filters case-insensitively by mark: entries marked A, B, A with mark a give
                    // a two-entry adList with indices 0 and 1.
                    JSONArray allAds = data.getJSONArray("AD");
                    this.adList = new JSONArray();
                    for(int j = 0; j < allAds.length(); ++j) {
                        JSONObject ad = allAds.getJSONObject(j);
                        if(this.positionMark.equalsIgnoreCase(ad.getString("PositionMark"))) {
                            this.adList.put(ad);
                        }
                    }

                    if(this.adList != null && this.adList.length() != 0) {
                        JSONObject firstAd = this.adList.getJSONObject(0);
                        // The first ad decides the kind for the whole list: a non-empty ADImage
                        // builds the image flipper, otherwise a non-empty ADText builds a text
                        // notice.
                        if(firstAd.optString("ADImage") != null && !"".equals(firstAd.optString("ADImage"))) {
                            this.flipper = new ViewFlipper(this.activity);
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                            RelativeLayout.LayoutParams flipperParams = new RelativeLayout.LayoutParams(-1, -2);
                            this.addView(this.flipper, flipperParams);
                            this.closeButton = new ImageView(this.activity);
                            this.closeButton.setId(999);
                            this.closeButton.setImageResource(R.drawable.icon_ad_close);
                            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(-2, -2);
                            // Rules 15 and 11 are CENTER_VERTICAL and ALIGN_PARENT_RIGHT with -1
                            // as true, so the close button sits at the right edge, centered
                            // vertically.
                            closeParams.addRule(15, -1);
                            closeParams.addRule(11, -1);
                            this.closeButton.setPadding(10, 10, 10, 10);
                            this.closeButton.setBackgroundColor(301989887);
                            this.addView(this.closeButton, closeParams);
                            this.closeButton.setOnClickListener(this.clickListener);
                            ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(-1, -2);
                            for(; i < this.adList.length(); ++i) {
                                JSONObject ad = this.adList.getJSONObject(i);
                                QDScaleImageView imageView = new QDScaleImageView(this.activity);
                                this.flipper.addView(imageView, imageParams);
                                // The id is the adList index, which AdClickListener uses to find
                                // the clicked ad.
                                imageView.setId(i);
                                imageView.setOnClickListener(this.clickListener);
                                String imageUrl = ad.getString("ADImage");
                                if(this.imageLoader == null) {
                                    this.imageLoader = new AdImageLoader(this.activity);
                                }

                                // The drawable returned now is shown at once; a result that
                                // arrives later comes through imageCallback, which finds this view
                                // by the url tag set next.
                                Drawable drawable = this.imageLoader.load(imageUrl, this.imageCallback);
                                imageView.setTag(imageUrl);
                                imageView.setImageDrawable(drawable);
                            }

                            // 0 is View.VISIBLE.
                            this.setVisibility(0);
                            // A single ad stays still; two or more rotate every 5000 ms with the
                            // push animations.
                            if(this.adList.length() > 1) {
                                this.flipper.setFlipInterval(5000);
                                this.flipper.setInAnimation(this.activity, R.anim.push_next_in);
                                this.flipper.setOutAnimation(this.activity, R.anim.push_next_out);
                                this.flipper.startFlipping();
                            }

                            return;
                        }

                        if(firstAd.optString("ADText") != null && !"".equals(firstAd.optString("ADText"))) {
                            // text ads: the last entry of the list is shown
                            for(; i < this.adList.length(); ++i) {
                                // Each pass overwrites both fields, so with three ads the notice
                                // shows entry 2 and its text view gets id 2.
                                this.adText = this.adList.getJSONObject(i).getString("ADText");
                                this.adPosition = i;
                            }

                            // Because the id is an adList index, a click on the notice runs
                            // handleAction on that ad.
                            this.showNotice(this.adText, this.adPosition);
                            return;
                        }
                    }

                    return;
                }
            }
            catch(Exception e) {
                // Any JSON or fetch error is only logged; the view keeps whatever it already
                // showed.
                e.printStackTrace();
            }
        }
    }

    public final void setNewsInfo(String url, String id) {
        this.newsUrl = url;
        this.newsId = id;
    }

    public final void setAdPlace(String positionMark) {
        setPositionMark(positionMark);
    }

    public final void setPositionMark(String positionMark) {
        this.positionMark = positionMark;
    }

    /**
     * Works even when no image ads were built, because the null check skips stopping the flipper.
     */
    public final void closeAd() {
        if (this.flipper != null) {
            this.flipper.stopFlipping();
        }
        this.setVisibility(8);
    }

    private void init() {
        // -1 is opaque white; the view stays hidden until loadAds or showNotice has content to
        // show.
        this.setBackgroundColor(-1);
        this.setVisibility(8);
    }

    /**
     * Inflates and adds a new noticepush layout on each call, so two calls stack two notices. The
     * text view's id is replaced by id, which is what AdClickListener branches on. With null or
     * empty text the layout is still added, but no listeners are set and the view is hidden.
     */
    public final void showNotice(String text, int id) {
        RelativeLayout layout = ((RelativeLayout)LayoutInflater.from(this.activity).inflate(R.layout.noticepush, null));
        this.addView(layout);
        ImageView closeView = (ImageView) layout.findViewById(R.id.noticepush_close);
        TextView textView = (TextView) layout.findViewById(R.id.noticepush_text);
        if(text != null && text.length() > 0) {
            textView.setText(text);
            textView.setId(id);
            closeView.setOnClickListener(this.clickListener);
            textView.setOnClickListener(this.clickListener);
            this.setVisibility(0);
            return;
        }

        this.setVisibility(8);
    }

    /**
     * Reads Action case-insensitively: GoTo starts ClassName with each Extra entry as an intent
     * extra, HttpRequest shows a progress dialog and hands Extra's Url to AdLoadRunnable on a
     * background thread, and OpenUrl opens the Url externally. HttpRequestWithText and any other
     * action do nothing.
     */
    public final void handleAction(JSONObject ad) {
        if(ad.has("Action")) {
            String action = ad.optString("Action");
            if(action.equalsIgnoreCase("GoTo")) {
                JSONObject extra = ad.optJSONObject("Extra");
                String className = ad.optString("ClassName");
                Intent intent = new Intent();
                intent.setClassName(this.activity, className);
                try {
                    // A missing Extra makes keys() throw a NullPointerException; it is caught, and
                    // the activity still starts with no extras.
                    Iterator<String> keys = extra.keys();
                    while(keys.hasNext()) {
                        String key = keys.next();
                        Object value = extra.get(key);
                        // Integers, longs and doubles keep their type; anything else, such as a
                        // boolean or a nested object, is passed as its toString text.
                        if(value instanceof Integer) {
                            intent.putExtra(key, (Integer) value);
                        }
                        else if(value instanceof Long) {
                            intent.putExtra(key, (Long) value);
                        }
                        else if(value instanceof Double) {
                            intent.putExtra(key, (Double) value);
                        }
                        else {
                            intent.putExtra(key, value.toString());
                        }
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                this.activity.startActivity(intent);
            }
            else if(action.equalsIgnoreCase("HttpRequest")) {
                String url = ad.optJSONObject("Extra").optString("Url");
                // The dialog is indeterminate and cancelable, and it is kept in the
                // package-visible progressDialog field.
                this.progressDialog = ProgressDialog.show(this.activity, null, "请稍候...", true, true);
                this.activity.runInBackground(new AdLoadRunnable(this, url));
            }
            else if(!action.equalsIgnoreCase("HttpRequestWithText") && action.equalsIgnoreCase("OpenUrl")) {
                String url = ad.optJSONObject("Extra").optString("Url");
                this.activity.openExternalUrl(url);
            }
        }
    }

    /**
     * These static accessors let the listener and helper classes in this package read private
     * fields.
     */
    static String getNewsUrl(AdView view) {
        return view.newsUrl;
    }

    static String getNewsId(AdView view) {
        return view.newsId;
    }

    static Handler getHandler(AdView view) {
        return view.handler;
    }

    static void showErrorDialog(AdView view, String message) {
        // Skipped when the activity is finishing, because showing a dialog for a finishing
        // activity can fail; the OK button has no listener and only dismisses the dialog.
        if(!view.activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.activity);
            builder.setTitle("提示").setMessage(message).setPositiveButton("确定", null);
            builder.create().show();
        }
    }
}
