/*
 * Builds the discovery page: a pull-to-refresh list whose header holds two ad views, an image
 * gallery with a page indicator, eight tab shortcuts and a search box. loadData either reuses the
 * cached dataJson or shows the loading layout and starts TopBooksLoadTask in the background;
 * FindViewHandler stores the response, fills imageData, then calls updateGallery and
 * refreshContent. refreshContent rebuilds the list arrays from dataJson, showing a different
 * quarter of the "Data" items on each call, and reloads both ads. Static accessors expose private
 * fields such as currentPage, topId, the image loader and the list to other classes in the
 * package.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.v3.SearchMainActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.view.AdView;
import com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView;
import com.jaltelio.QDReader.ui.widget.SmoothGallery;
import com.jaltelio.QDReader_C1000616.R;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FindView extends LinearLayout
{

    BaseActivity activity;
    AdView bottomAdView;
    /**
     * Selects which quarter of "Data" is shown, 0 to 3; it starts at 0 and refreshContent advances
     * it before use, so the first refresh shows quarter 1.
     */
    public int cycleIndex;
    View.OnClickListener clickListener;
    private int currentPage;
    /**
     * Last server response; once set, loadData redraws from it instead of fetching again.
     */
    JSONObject dataJson;
    Handler handler;
    View headerView;
    JSONArray imageData;
    LayoutInflater inflater;
    private ImageLoader loader;
    LinearLayout loadingLayout;
    NoteListAdapter listAdapter;
    private PullToRefreshListView listView;
    SmoothGallery gallery;
    private GalleryAdapter galleryAdapter;
    AdView topAdView;
    /**
     * rotatingItems holds the current quarter of "Data", publicItems the "PublickData" entries,
     * and allItems the public entries followed by the rotating ones.
     */
    JSONArray rotatingItems;
    JSONArray allItems;
    JSONArray publicItems;

    private ImageView pointView;
    private int topId;
    LinearLayout tabLayout0;
    LinearLayout tabLayout1;
    LinearLayout tabLayout2;
    LinearLayout tabLayout3;
    LinearLayout tabLayout4;
    LinearLayout tabLayout5;
    LinearLayout tabLayout6;
    LinearLayout tabLayout7;
    AutoCompleteTextView searchEdit;

    /**
     * These static accessors let other classes in this package read and write the private fields.
     */
    static int getCurrentPage(FindView findview)
    {
        return findview.currentPage;
    }

    static void setCurrentPage(FindView findview, int i)
    {
        findview.currentPage = i;
    }

    static int getTopId(FindView findview)
    {
        return findview.topId;
    }

    static void setTopId(FindView findview, int i)
    {
        findview.topId = i;
    }

    static ImageLoader getLoader(FindView findview)
    {
        return findview.loader;
    }

    static ImageView getPointView(FindView findview)
    {
        return findview.pointView;
    }

    static PullToRefreshListView getListView(FindView findview)
    {
        return findview.listView;
    }

    public FindView(Context context)
    {
        super(context);
        cycleIndex = 0;
        handler = new FindViewHandler(this);
        clickListener = new FindViewOnClickListener(this);
        activity = (BaseActivity)context;
        inflater = LayoutInflater.from(activity);
        loader = new ImageLoader(activity);
        // -1, -1 sizes the inflated layout to MATCH_PARENT in both directions.
        addView((LinearLayout)inflater.inflate(R.layout.find_view_layout, null), -1, -1);
        headerView = (LinearLayout)inflater.inflate(R.layout.find_view_header, null);
        listView = (PullToRefreshListView)findViewById(R.id.note_list);
        // The header is added here, before refreshContent sets the adapter, as older ListView
        // versions require.
        listView.addHeaderView(headerView);
        topAdView = (AdView)headerView.findViewById(R.id.find_view_ad);
        bottomAdView = (AdView)headerView.findViewById(R.id.find_view_ad1);
        searchEdit = (AutoCompleteTextView)findViewById(R.id.search_keyword_edittext);
        // Suggestions start after one typed character.
        searchEdit.setThreshold(1);
        // The loading text gets a newline and a random line from activity.getRandomMingju()
        // appended to its layout text.
        loadingLayout = (LinearLayout)findViewById(R.id.bookstore_loading);
        ((TextView)loadingLayout.findViewById(R.id.current_action)).setText((new StringBuilder()).append(((TextView)loadingLayout.findViewById(R.id.current_action)).getText()).append("\n").append(activity.getRandomMingju()).toString());
        loadingLayout.setVisibility(0);
        pointView = (ImageView)findViewById(R.id.point);
        tabLayout0 = (LinearLayout)findViewById(R.id.layout0);
        tabLayout1 = (LinearLayout)findViewById(R.id.layout1);
        tabLayout2 = (LinearLayout)findViewById(R.id.layout2);
        tabLayout3 = (LinearLayout)findViewById(R.id.layout3);
        tabLayout4 = (LinearLayout)findViewById(R.id.layout4);
        tabLayout5 = (LinearLayout)findViewById(R.id.layout5);
        tabLayout6 = (LinearLayout)findViewById(R.id.layout6);
        tabLayout7 = (LinearLayout)findViewById(R.id.layout7);
        gallery = (SmoothGallery)findViewById(R.id.myGallery);
        // All eight tabs share one click listener.
        tabLayout0.setOnClickListener(clickListener);
        tabLayout1.setOnClickListener(clickListener);
        tabLayout2.setOnClickListener(clickListener);
        tabLayout3.setOnClickListener(clickListener);
        tabLayout4.setOnClickListener(clickListener);
        tabLayout5.setOnClickListener(clickListener);
        tabLayout6.setOnClickListener(clickListener);
        tabLayout7.setOnClickListener(clickListener);
        // Not focusable, so touching the box does not open the keyboard in place;
        // FindViewOnTouchListener receives the touch instead.
        searchEdit.setFocusable(false);
        searchEdit.setOnTouchListener(new FindViewOnTouchListener(this));
        gallery.setOnItemSelectedListener(new FindViewGallerySelectListener(this));
        gallery.setOnItemClickListener(new FindViewGalleryItemClickListener(this));
        listView.setOnRefreshListener(new TopBooksRefreshListener(this));
        listView.setOnItemClickListener(new FindViewNoteItemClickListener(this));
    }

    // Starts the activity with the given class name, copying every JSON entry into the intent extras.
    static void startActivityWithExtras(FindView findview, String className, JSONObject extras)
    {
        Intent intent = new Intent();
        intent.setClassName(findview.activity, className);
        try
        {
            Iterator<String> iterator = extras.keys();
            while (iterator.hasNext())
            {
                String key = iterator.next();
                Object value = extras.get(key);
                // Integer, Long and Double keep their numeric type in the extras; anything else,
                // such as Boolean, nested JSON or JSONObject.NULL, is stored as its toString text,
                // e.g. true becomes "true".
                if (value instanceof Integer)
                {
                    intent.putExtra(key, (Integer)value);
                    continue;
                }
                if (value instanceof Long)
                {
                    intent.putExtra(key, (Long)value);
                    continue;
                }
                if (value instanceof Double)
                {
                    intent.putExtra(key, (Double)value);
                    continue;
                }
                intent.putExtra(key, value.toString());
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // Runs even after a failed copy, so the target may start with only some extras, or none
        // when extras is null.
        findview.activity.startActivity(intent);
    }

    static void openSearch(FindView findview)
    {
        Intent intent = new Intent();
        intent.setClass(findview.activity, SearchMainActivity.class);
        findview.activity.startActivity(intent);
    }

    public final void loadData()
    {
        // With a cached response, only the rotation advances and no network task starts.
        if (dataJson != null)
        {
            refreshContent();
            return;
        } else
        {
            loadingLayout.setVisibility(0);
            // FindViewHandler stores the response in dataJson when it receives message 1.
            activity.runInBackground(new TopBooksLoadTask(this));
            activity.trackCmfu("", "", "", "FindView", "", "" + activity.application.userId);
            return;
        }
    }

    public final void updateGallery()
    {
        // The adapter is created once; later calls only notify it of changes.
        if (galleryAdapter == null)
        {
            galleryAdapter = new GalleryAdapter(this, (byte)0);
            gallery.setAdapter(galleryAdapter);
        }
        galleryAdapter.notifyDataSetChanged();
        // The indicator is drawn only when there is at least one image and the gallery sits at
        // position 0.
        if (imageData != null && imageData.length() > 0 && gallery.getSelectedItemPosition() == 0)
            pointView.setImageBitmap(activity.createPageIndicator(25, imageData.length(), 0));
    }

    public final void refreshContent()
    {
        // each refresh shows the next quarter of "Data", taking every fourth item
        cycleIndex = 1 + cycleIndex;
        cycleIndex = cycleIndex % 4;
        // The three arrays are replaced, not cleared, so each call starts empty; dataJson must
        // hold both "PublickData" and "Data", since optJSONArray returns null for a missing key.
        rotatingItems = new JSONArray();
        publicItems = new JSONArray();
        allItems = new JSONArray();
        // Public items come first in allItems and appear on every refresh, whatever cycleIndex is.
        for (int i = 0; i < dataJson.optJSONArray("PublickData").length(); i++)
        {
            publicItems.put(dataJson.optJSONArray("PublickData").optJSONObject(i));
            allItems.put(dataJson.optJSONArray("PublickData").optJSONObject(i));
        }

        for (int j = 0; j < dataJson.optJSONArray("Data").length(); j++)
        {
            // With 10 items in "Data", successive calls keep indices 1, 5, 9, then 2, 6, then 3,
            // 7, then 0, 4, 8.
            int k = j % 4;
            if (cycleIndex == k)
            {
                rotatingItems.put(dataJson.optJSONArray("Data").optJSONObject(j));
                allItems.put(dataJson.optJSONArray("Data").optJSONObject(j));
            }
        }

        if (listAdapter == null)
        {
            listAdapter = new NoteListAdapter(this, (byte)0);
            listView.setAdapter(listAdapter);
        }
        listAdapter.notifyDataSetChanged();
        listView.requestLayout(); // refreshed while the tab is detached, the list would miss the change
        if (topAdView != null)
        {
            // Each ad slot gets its position mark before loadAds, and both reload on every
            // refresh.
            topAdView.setPositionMark("find");
            topAdView.loadAds();
        }
        if (bottomAdView != null)
        {
            bottomAdView.setPositionMark("find1");
            bottomAdView.loadAds();
        }
    }

    public final void openBook(int i)
    {
        Intent intent = new Intent();
        // The id travels as an int extra under "QDBookId".
        intent.putExtra("QDBookId", i);
        intent.setClass(activity, ShowBookActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // 4 is KeyEvent.KEYCODE_BACK; returning true consumes it in this view, while other keys go
        // to the default handling.
        if (i == 4)
            return true;
        else
            return super.onKeyDown(i, keyevent);
    }

}
