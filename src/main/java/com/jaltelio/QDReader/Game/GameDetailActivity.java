/*
 * Game detail screen with three pager pages, for details, news and gift bag, each run by its own
 * view manager built in onCreate from the gameId extra. Three tab labels above the pager switch
 * pages, and selectTab highlights the chosen tab and re-enables the other two. Each tab click also
 * reloads or feeds its page, and the news and gift bag pages get the package and class names read
 * from the details manager. Static accessors let the nested listener classes reach the private
 * fields. Orientation changes and restarts refresh the popup, metrics, gift list and download
 * button.
 */
package com.jaltelio.QDReader.Game;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.GameTwo.GameDetailViewManage;
import com.jaltelio.QDReader.GameTwo.GameGiftBagViewManage;
import com.jaltelio.QDReader.GameTwo.GameNewsViewManage;
import com.jaltelio.QDReader.ui.widget.QDViewPager;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;

public class GameDetailActivity extends GameBaseActivity {
    /**
     * Same object as this, kept as a Context for the view managers.
     */
    private Context context;

    /**
     * Stays null when the launch intent carries no "gameId" extra.
     */
    private String gameId;

    private LinearLayout loadingBar;
    private ImageView backButton;
    private Button playButton;
    private TextView titleText;

    private TextView gameDetailTab;
    private TextView newsTab;
    private TextView giftBagTab;

    /**
     * Text colours for tabs; selectTab gives the active tab selectedColor and the others
     * unselectedColor.
     */
    public int unselectedColor;
    public int selectedColor;

    private QDViewPager gameViewPager;
    /**
     * Order of insertion defines page indices: 0 details, 1 news, 2 gift bag, which the tab
     * listeners rely on.
     */
    private List viewManages = new ArrayList<>();
    private GamePagerAdapter pagerAdapter;

    private GameDetailViewManage detailViewManage;
    private GameNewsViewManage newsViewManage;
    private GameGiftBagViewManage giftBagViewManage;

    /**
     * Package-level accessors used by the static listener classes, which hold only a reference to
     * the activity.
     */
    static Context contextOf(GameDetailActivity activity) {
        return activity.context;
    }

    static TextView newsTabOf(GameDetailActivity activity) {
        return activity.newsTab;
    }

    static TextView gameDetailTabOf(GameDetailActivity activity) {
        return activity.gameDetailTab;
    }

    static TextView giftBagTabOf(GameDetailActivity activity) {
        return activity.giftBagTab;
    }

    static QDViewPager viewPagerOf(GameDetailActivity activity) {
        return activity.gameViewPager;
    }

    static GameDetailViewManage detailViewManageOf(GameDetailActivity activity) {
        return activity.detailViewManage;
    }

    static GameNewsViewManage newsViewManageOf(GameDetailActivity activity) {
        return activity.newsViewManage;
    }

    static GameGiftBagViewManage giftBagViewManageOf(GameDetailActivity activity) {
        return activity.giftBagViewManage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setContentView(R.layout.game_info_layout);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = this;

        // Both the extras bundle and the string are checked, so a launch without the extra leaves
        // gameId null instead of crashing.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("gameId") != null) {
            gameId = getIntent().getExtras().getString("gameId");
        }
        loadingBar = (LinearLayout) findViewById(R.id.loadingBar);
        playButton = (Button) findViewById(R.id.playGameBtn);
        backButton = (ImageView) findViewById(R.id.btnBack);
        titleText = (TextView) findViewById(R.id.titleName);

        unselectedColor = getResources().getColor(R.color.v3_book_review_dragable_header_unselected);
        selectedColor = getResources().getColor(R.color.v3_book_review_dragable_header_selected);

        gameViewPager = (QDViewPager) findViewById(R.id.gameViewPager);

        // The details manager also receives the title, loading bar and play button, so it can
        // update that shared header.
        detailViewManage = new GameDetailViewManage(context, layoutInflater, gameViewPager, gameStatHelper,
                gameId, networkHelper, titleText, loadingBar, playButton);
        newsViewManage = new GameNewsViewManage(context, layoutInflater, networkHelper, gameViewPager,
                gameId);
        giftBagViewManage = new GameGiftBagViewManage(context, layoutInflater, networkHelper, gameViewPager,
                gameId);
        // This order must match the indices passed to setCurrentItem in the tab listeners.
        viewManages.add(detailViewManage);
        viewManages.add(newsViewManage);
        viewManages.add(giftBagViewManage);
        pagerAdapter = new GamePagerAdapter(this, viewManages);
        gameViewPager.setAdapter(pagerAdapter);

        gameDetailTab = (TextView) findViewById(R.id.gameDetailText);
        // The details tab starts as the active one: disabled so it cannot be clicked again, and in
        // the selected colour.
        gameDetailTab.setEnabled(false);
        gameDetailTab.setTextColor(selectedColor);

        newsTab = (TextView) findViewById(R.id.gameNewsText);
        newsTab.setTextColor(unselectedColor);

        giftBagTab = (TextView) findViewById(R.id.gameGiftBagText);
        giftBagTab.setTextColor(unselectedColor);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back closes through finishActivity, skipping any finish override.
                finishActivity();
            }
        });
    }

    /**
     * Uses the pager and tab views found in onCreate, so calling it earlier throws a
     * NullPointerException.
     */
    public final void setupListeners() {
        // Set ViewPager listener
        gameViewPager.setOnPageChangeListener(new GameDetailPageListener(this));

        // Set tab listeners
        gameDetailTab.setOnClickListener(new DetailTabClickListener(this));
        newsTab.setOnClickListener(new NewsTabClickListener(this));
        giftBagTab.setOnClickListener(new GiftBagTabClickListener(this));
    }

    /**
     * Returns the id held by the details manager, or an empty string if that manager was never
     * created.
     */
    public final String getGameId() {
        String gameId = "";
        if (detailViewManage != null) {
            gameId = GameDetailViewManage.gameIdOf(detailViewManage);
        }
        return gameId;
    }

    // -- Tab listener classes

    static class DetailTabClickListener implements View.OnClickListener {
        private GameDetailActivity container;

        public DetailTabClickListener(GameDetailActivity container) {
            this.container = container;
        }

        @Override
        public void onClick(View v) {
            // Index 0 is the details page; that page then reloads its data.
            viewPagerOf(container).setCurrentItem(0);
            selectTab(container, (TextView) v);
            detailViewManageOf(container).reloadData();
        }
    };

    static class NewsTabClickListener implements View.OnClickListener {
        private GameDetailActivity container;

        public NewsTabClickListener(GameDetailActivity container) {
            this.container = container;
        }

        @Override
        public void onClick(View v) {
            viewPagerOf(container).setCurrentItem(1);
            selectTab(container, (TextView) v);
            // The news page is handed the package and class names the details manager currently
            // holds.
            newsViewManageOf(container).setGameInfo(detailViewManageOf(container).getPackageName(), detailViewManageOf(container).getClassName());
        }
    };

    static class GiftBagTabClickListener implements View.OnClickListener {
        private GameDetailActivity container;

        public GiftBagTabClickListener(GameDetailActivity container) {
            this.container = container;
        }

        @Override
        public void onClick(View v) {
            viewPagerOf(container).setCurrentItem(2);
            selectTab(container, (TextView) v);
            // The gift bag page is handed the same package and class names.
            giftBagViewManageOf(container).onBatchSelected(detailViewManageOf(container).getPackageName(), detailViewManageOf(container).getClassName());
        }
    };

    /**
     * Disables and highlights the clicked tab, then re-enables and greys the other two, matched by
     * view id; any other id changes only the clicked view.
     */
    static void selectTab(GameDetailActivity container, TextView activeTab) {
        activeTab.setEnabled(false);
        activeTab.setTextColor(container.selectedColor);

        if (activeTab.getId() == R.id.gameDetailText) {
            container.newsTab.setEnabled(true);
            container.newsTab.setTextColor(container.unselectedColor);

            container.giftBagTab.setEnabled(true);
            container.giftBagTab.setTextColor(container.unselectedColor);
        } else if (activeTab.getId() == R.id.gameNewsText) {
            container.gameDetailTab.setEnabled(true);
            container.gameDetailTab.setTextColor(container.unselectedColor);

            container.giftBagTab.setEnabled(true);
            container.giftBagTab.setTextColor(container.unselectedColor);
        } else if (activeTab.getId() == R.id.gameGiftBagText) {
            container.gameDetailTab.setEnabled(true);
            container.gameDetailTab.setTextColor(container.unselectedColor);

            container.newsTab.setEnabled(true);
            container.newsTab.setTextColor(container.unselectedColor);
        }

    }

    // Handle orientation change
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (detailViewManage != null) {
            // The comment popup is dismissed and the metrics re-read for the new orientation.
            detailViewManage.dismissCommentPopup();
            initDisplayMetrics();
            // Clearing the reference stops the old popup, sized for the previous orientation, from
            // being reused.
            detailViewManage.commentPopup = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (giftBagViewManage != null) {
            // On return to this screen the gift bag list and download button are refreshed so they
            // match the current state.
            giftBagViewManage.adapter.refresh();
        }
        if (detailViewManage != null) {
            detailViewManage.updateDownloadButton();
        }
    }

}
