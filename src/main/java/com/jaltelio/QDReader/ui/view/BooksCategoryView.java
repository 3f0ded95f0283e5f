/*
 * A horizontally paged bookshelf screen: each category gets a title tab in a scrolling strip and a
 * page in a DragableSpace, and the two are kept in the same order so tab i matches page i.
 * loadCategories decides the category list from the DisplayScreen mode and posts RefreshTask2 to
 * the handler. rebuildTabs rebuilds tabs and pages from that list and starts loading only the
 * current page. The listeners built from this view route clicks, long clicks, page changes and
 * search typing back here. Category add, rename and delete go through dialogs whose listeners
 * receive this view and the chosen GroupEntity.
 */
package com.jaltelio.QDReader.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.DataAccess.ReaderDataStore;
import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.v3.view.ExtendView;
import com.jaltelio.QDReader.ui.widget.DragableCircle;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

/**
 * Holds the shared state that the helper listener classes and the handler read: the category list,
 * the list mode and the child views. It must be created with a MainGroupActivity as its context.
 */
public final class BooksCategoryView extends LinearLayout
{
    /**
     * GroupEntity objects, one per tab and page, in display order; it is replaced on each
     * loadCategories call.
     */
    public ArrayList categories;
    /**
     * Cleared to null on each loadCategories call before the refresh is posted.
     */
    public ArrayList loadedItems;
    ArrayList allBooks;
    public String sortField;
    /**
     * Read from the SettingListType setting; 0 makes each page a BookCaseThumbView, and any other
     * value makes it a BooksView.
     */
    public int listType;
    ReaderDataStore dataStore;

    LayoutInflater inflater;
    RelativeLayout rootView;
    ExtendView extendView;
    LinearLayout headerLayout;
    Button topButton;
    LinearLayout topBar;
    Button searchButton;
    Button editButton;
    TextView hintText;
    EditText inputText;
    ProgressBar progressBar;
    public RelativeLayout qdLocalLayout;
    RelativeLayout localQdLayout;
    Button syncSettingButton;
    TextView addCategoryText;
    TextView editModeText;
    TextView selectAllLabel;
    ImageView actionImage;
    TextView sortText;
    TextView manageText;
    TextView selectAllText;
    TextView cancelText;

    RelativeLayout container;
    LinearLayout categoryLayout;
    HorizontalScrollView categoryScroller;
    public DragableSpace dragableSpace;
    DragableCircle circle;
    AdView noticeAd;

    TextView titleText;

    /**
     * Each of these helpers is given this view, so the callbacks act on this instance's fields.
     */
    TabChangeListener dragCallback = new TabSelectListener(this);
    View.OnLongClickListener itemLongClickListener = new ItemLongClickListener2(this);
    View.OnClickListener tabClickListener = new NoOpClickListener2(this);
    TextWatcher searchWatcher = new SearchTextWatcher2(this);

    /**
     * Comes from the DisplayScreen intent extra and defaults to 0; mode 1 adds a hidden
     * placeholder tab, which shifts tab indexes by one.
     */
    public int displayScreen;
    public MainGroupActivity activity;

    /**
     * Only read by waitForLoadThread.
     */
    Thread loadThread;

    /**
     * Builds the layout once; categories and pages are not created here but by loadCategories
     * followed by the posted refresh.
     */
    public BooksCategoryView(Context c)
    {
        super(c);
        // The cast throws ClassCastException if the view is created from any context other than a
        // MainGroupActivity.
        activity = (MainGroupActivity)c;
        inflater = LayoutInflater.from(activity);
        rootView = (RelativeLayout)inflater.inflate(R.layout.booksview, null);
        addView(rootView);

        displayScreen = activity.getIntent().getIntExtra("DisplayScreen", 0);

        extendView = (ExtendView)rootView.findViewById(R.id.booksview_extend);

        // add and setup header view
        // -------------------------
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        extendView.addView(headerLayout, llp);

        // add and setup content view
        // --------------------------
        LinearLayout content = (LinearLayout)inflater.inflate(R.layout.booksview_category, null);
        new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT).weight = 1.0F;
        extendView.addView(content, llp);
        dragableSpace = (DragableSpace)content.findViewById(R.id.dragableSpace);
        // Page swipes in dragableSpace are reported to dragCallback, which keeps the tab strip in
        // step.
        dragableSpace.setPageChangeListener(dragCallback);
        circle = (DragableCircle)content.findViewById(R.id.circle);

        noticeAd = (AdView)content.findViewById(R.id.booksview_category_noticepush);
        // Tags this ad view with the noticepush position mark; destroyAd closes the same view.
        noticeAd.setPositionMark("noticepush");

        container = (RelativeLayout)content.findViewById(R.id.booksview_container);
        categoryLayout = (LinearLayout)content.findViewById(R.id.booksview_category);
        categoryScroller = (HorizontalScrollView)content.findViewById(R.id.booksview_category_scroller);

        topButton = (Button)rootView.findViewById(R.id.main_top_btn);
        editButton = (Button)rootView.findViewById(R.id.main_top_btn_edit);
        topBar = (LinearLayout)rootView.findViewById(R.id.button_bg);
        searchButton = (Button)rootView.findViewById(R.id.main_top_search);
        progressBar = (ProgressBar)rootView.findViewById(R.id.main_progress_bar);
        syncSettingButton = (Button)rootView.findViewById(R.id.main_sync_setting);
        qdLocalLayout = (RelativeLayout)rootView.findViewById(R.id.qd_local);
        localQdLayout = (RelativeLayout)rootView.findViewById(R.id.local_qd);
        // These visibilities are only the starting state; loadCategories sets them again for the
        // actual mode.
        localQdLayout.setVisibility(View.GONE);
        qdLocalLayout.setVisibility(View.VISIBLE);

        inputText.addTextChangedListener(searchWatcher);
        selectAllLabel.setOnClickListener(tabClickListener);
        hintText.setOnClickListener(tabClickListener);
        manageText.setOnClickListener(tabClickListener);
        editModeText.setOnClickListener(tabClickListener);
        cancelText.setOnClickListener(tabClickListener);
        addCategoryText.setOnClickListener(tabClickListener);
        sortText.setOnClickListener(tabClickListener);
        selectAllText.setOnClickListener(tabClickListener);
        titleText.setOnClickListener(tabClickListener);
        topButton.setOnClickListener(tabClickListener);
        editButton.setOnClickListener(tabClickListener);
        topBar.setOnClickListener(tabClickListener);
        actionImage.setOnClickListener(tabClickListener);
        searchButton.setOnClickListener(tabClickListener);
        syncSettingButton.setOnClickListener(tabClickListener);
        qdLocalLayout.setOnClickListener(tabClickListener);
        localQdLayout.setOnClickListener(tabClickListener);

    }

    /**
     * Blocks the calling thread until loadThread ends, so calling it on the UI thread freezes the
     * screen for that long. It returns at once if no thread was started or it has already
     * finished, and any exception from join is printed and swallowed.
     */
    public final void waitForLoadThread()
    {
        if (loadThread != null && loadThread.isAlive())
        {
            try { loadThread.join(); }
            catch (Exception ex) { ex.printStackTrace(); }
        }
    }

    /**
     * A non-empty name is handed to a SearchTask on a new background thread. A null or empty name
     * sends message 15 with arg1 set to 1 to the handler, on the calling thread.
     */
    public final void saveCategoryName (String name)
    {
        if (name != null && name.length() > 0)
        {
            new Thread(new SearchTask (this, name)).start();
        }
        else
        {
            Message msg = new Message();
			msg.what = 15;
			msg.arg1 = 1;
			handler.sendMessage(msg);
        }
    }

    /**
     * Field initializers run before the constructor body, so the handler exists before any method
     * here can post to it.
     */
    Handler handler = new MessageHandler (this);

    /**
     * Walks every page in dragableSpace and refreshes it in the way its class needs; children of
     * any other class are skipped.
     */
    public final void refreshItems()
    {
        for (int i = 0; i < dragableSpace.getChildCount(); i++)
        {
            View v = dragableSpace.getChildAt(i);
            if (v instanceof BookCaseThumbView)
            {
                ((BookCaseThumbView)v).applyQueryResult();
            }
            else if (v instanceof BooksView)
            {
                ((BooksView)v).showAllBooks();
            }
        }
    }

    /**
     * Rebuilds the category list for the current mode and reads the sort and list settings again,
     * then posts RefreshTask2 so the follow-up runs after this call returns, on the handler's
     * thread.
     */
    public final void loadCategories()
    {
        sortField = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingSortField", "");
        // Integer.parseInt throws NumberFormatException if the stored setting is not a plain
        // integer.
        listType = Integer.parseInt(DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingListType", "1"));
        if (displayScreen == 0)
        {
        	qdLocalLayout.setVisibility(View.VISIBLE);
            localQdLayout.setVisibility(View.GONE);
        	// Records the mode in use as the SettingMainScreen setting.
        	DataRequestHelper.putSetting(activity.getDataStore(), "SettingMainScreen", String.valueOf(displayScreen));
            // Mode 0 starts with six fixed entries: two with negative sortIndex values, -1 and -2,
            // followed by sortIndex 0 through 3.
            categories = new ArrayList();
            GroupEntity e1 = new GroupEntity();
            e1.sortIndex = -1;
            e1.name = "最近阅读";
            categories.add(e1);
            GroupEntity e2 = new GroupEntity();
            e2.sortIndex = -2;
            e2.name = "完本特惠";
            categories.add(e2);
            GroupEntity e3 = new GroupEntity();
            e3.sortIndex = 0;
            e3.name = "VIP书架";
            categories.add(e3);
            GroupEntity e4 = new GroupEntity();
            e4.sortIndex = 1;
            e4.name = "书架1";
            categories.add(e4);
            GroupEntity e5 = new GroupEntity();
            e5.sortIndex = 2;
            e5.name = "书架2";
            categories.add(e5);
            GroupEntity e6 = new GroupEntity();
            e6.sortIndex = 3;
            e6.name = "书架3";
            categories.add(e6);

            // A fresh ReaderDataStore is made on every call and kept in the dataStore field.
            dataStore = new ReaderDataStore(activity);
            String searchKeyStr = dataStore.getCategoryName(activity.application.getQdUserId());
            // further categories come as a comma-separated list
            if (null != searchKeyStr && !"".equals(searchKeyStr)) {
				// Extra names get sortIndex values from 4 upward, following the fixed ones; for
				// "A,B", A gets 4 and B gets 5, giving eight tabs. split drops trailing empty
				// pieces, but "A,,B" still yields an entry with an empty name.
				String[] keyWords = searchKeyStr.split(",");
				for (int i = 0; i < keyWords.length; i++) {
					GroupEntity e = new GroupEntity();
					e.sortIndex = i+4;
					e.name = keyWords[i];
					categories.add(e);
				}
			}
        }
		else
        {
        	qdLocalLayout.setVisibility(View.GONE);
            localQdLayout.setVisibility(View.VISIBLE);
            // Mode 1 takes the stored category list and puts a catch-all entry with sortIndex 0 at
            // position 0, so every stored category moves one place to the right.
            categories = activity.getDataStore().getCategoryList();
            GroupEntity olist = new GroupEntity();
            olist.sortIndex = 0;
            olist.name = "全部";
            categories.add(0, olist);
        }

        loadedItems = null;
        handler.post(new RefreshTask2 (this));
    }

    /**
     * Returns the loaded book list of the page at index: queryResult for a thumbnail page or
     * allBooks for a list page. It gives null for an index with no child or for a child of another
     * class.
     */
    public final ArrayList getChildCategories (int index)
    {
        View childView = dragableSpace.getChildAt(index);
        if (childView instanceof BookCaseThumbView)
            return ((BookCaseThumbView)childView).queryResult;
        else if (childView instanceof BooksView)
            return ((BooksView)childView).allBooks;
        return null;
    }

    /**
     * Static so the helper classes can trigger a rebuild. Both the tab strip and the pages are
     * cleared and rebuilt from categories, so anything held by the old page views is dropped.
     */
    static void rebuildTabs(BooksCategoryView booksCategoryView)
    {
        booksCategoryView.categoryLayout.removeAllViews();
        booksCategoryView.dragableSpace.removeAllViews();
        // Resets the page when the categories shrank below the old position; with page 7 and six
        // categories, 7 > 5, so it resets.
        if (booksCategoryView.dragableSpace.getCurrentPage() > booksCategoryView.categories.size() - 1)
        {
            booksCategoryView.dragableSpace.resetPage();
        }

        // an empty placeholder tab in front of the categories
        if (booksCategoryView.displayScreen == 1)
        {
            TextView tv = (TextView)booksCategoryView.inflater.inflate(R.layout.booksview_titleitem, null);
            tv.setText("");
            // The tag -999 cannot collide with a category tab, whose tag is its list index of 0 or
            // more.
            tv.setTag(-999);
            tv.setWidth(0);
            tv.setOnClickListener(booksCategoryView.tabClickListener);
            booksCategoryView.categoryLayout.addView(tv);
        }

        for (int i = 0; i < booksCategoryView.categories.size(); i ++)
        {
            GroupEntity e = (GroupEntity)booksCategoryView.categories.get(i);
            TextView tv = (TextView)booksCategoryView.inflater.inflate(R.layout.booksview_titleitem, null);
            tv.setText(e.name);
            // The tag holds the category's list index, which matches the index of the page added
            // in this same pass.
            tv.setTag(i);
            tv.setOnClickListener(booksCategoryView.tabClickListener);
            tv.setOnLongClickListener(booksCategoryView.itemLongClickListener);
            booksCategoryView.categoryLayout.addView(tv);

            // setup group view
            if (booksCategoryView.listType == 0)
            {
                // A null second argument is passed, and the category entity lets the page know
                // which shelf it shows.
                BookCaseThumbView btv = new BookCaseThumbView(booksCategoryView.activity, null, e);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT);
                booksCategoryView.dragableSpace.addView(btv, rlp);
                // load the book list of the current page right away
                if ( i == booksCategoryView.dragableSpace.getCurrentPage())
                    btv.startLoading();
            }
            else
            {
                BooksView bv = new BooksView(booksCategoryView.activity, null, e);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT);
                booksCategoryView.dragableSpace.addView(bv, rlp);
                // load the book list of the current page right away
                if (i == booksCategoryView.dragableSpace.getCurrentPage())
                    bv.startLoading();
            }
        }

        // The page indicator gets one dot per category; the placeholder tab is not counted.
        booksCategoryView.circle.setPageCount(booksCategoryView.categories.size());
        booksCategoryView.highlightTab(booksCategoryView.dragableSpace.getCurrentPage());

        // Mode 0 shows the manage and edit texts and the title, while mode 1 shows the add, cancel
        // and select-all texts.
        if (booksCategoryView.displayScreen == 0)
        {
            booksCategoryView.manageText.setVisibility(View.VISIBLE);
            booksCategoryView.editModeText.setVisibility(View.VISIBLE);
            booksCategoryView.addCategoryText.setVisibility(View.GONE);
            booksCategoryView.cancelText.setVisibility(View.GONE);
            booksCategoryView.selectAllText.setVisibility(View.GONE);
        	booksCategoryView.titleText.setVisibility(View.VISIBLE);
        } else {
            booksCategoryView.manageText.setVisibility(View.GONE);
            booksCategoryView.editModeText.setVisibility(View.GONE);
            booksCategoryView.cancelText.setVisibility(View.VISIBLE);
            booksCategoryView.addCategoryText.setVisibility(View.VISIBLE);
            booksCategoryView.selectAllText.setVisibility(View.VISIBLE);
        	booksCategoryView.titleText.setVisibility(View.GONE);
        }

        booksCategoryView.refreshItems();

        // If the header panel is still expanded after a rebuild, it is collapsed at once.
        if (booksCategoryView.extendView.isExpanded()) booksCategoryView.enterEditMode();
    }

    /**
     * Acts only when the header panel is expanded and allowed to collapse. It hides the keyboard,
     * restyles the top bar, collapses the panel, unlocks paging, resets the select-all label,
     * shows the tab strip again and clears the search text, then refreshes all pages. In mode 0 it
     * also starts loading the current page.
     */
    private void enterEditMode ()
    {
        if (extendView.canCollapse() && extendView.isExpanded())
        {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);

            topBar.setBackgroundResource(R.drawable.topbg);
            // dpToPx converts the padding of 10 dp sides and 5 dp top and bottom to pixels, so it
            // stays the same on screens of any density.
            topBar.setPadding(activity.dpToPx(10.0F), activity.dpToPx(5.0F), activity.dpToPx(10.0F), activity.dpToPx(5.0F));

            extendView.collapse();
            dragableSpace.unlock();
            selectAllLabel.setText("全选");
            categoryScroller.setVisibility(View.VISIBLE);
            // Clearing the text also fires searchWatcher, since it is registered on inputText.
            inputText.setText("");

            refreshItems();
            if (displayScreen == 0)
            {
                View v = dragableSpace.getCurrentView();
                if (v instanceof BookCaseThumbView)
                    ((BookCaseThumbView)v).startLoading();
                else if (v instanceof BooksView)
                    ((BooksView)v).startLoading();
            }
        }
    }

    /**
     * Static entry point so the page-change listener can move the tab highlight.
     */
    static void selectTab(BooksCategoryView booksCategoryView, int index)
    {
        booksCategoryView.highlightTab(index);
    }

    /**
     * index is a page index. In mode 1 it is shifted by one past the placeholder tab, so page 0
     * highlights child 1.
     */
    private void highlightTab (int index)
    {
        if (displayScreen == 1) index = index + 1;
        for (int i = 0; i < categoryLayout.getChildCount(); i ++)
        {
            TextView tv = (TextView)categoryLayout.getChildAt(i);
            if (i == index)
            {
                tv.setTextColor(Color.BLACK);
                // The current tab is disabled, so tapping it again does nothing, and every other
                // tab is enabled again.
                tv.setEnabled(false);
                // Scrolls so the selected tab sits about 100 px from the left edge, clamped at 0;
                // left 60 gives -40, which becomes 0, while left 350 gives 250.
                int left = tv.getLeft() - 100;
                if (left < 0) left = 0;
                categoryScroller.smoothScrollTo(left, 0);//滚动到指定位置
            }
            else
            {
                tv.setTextColor(Color.WHITE);
                tv.setEnabled(true);
            }
        }
    }

    /**
     * The back key is always consumed: it collapses the expanded header panel if there is one and
     * otherwise asks the activity to confirm exit. Other keys return false so they are handled
     * elsewhere.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent evt)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (extendView.isExpanded())
            {
                enterEditMode();
            }
            else
            {
                activity.confirmExit();
            }
            return true;
        }
        return false;
    }

    /**
     * The dialog is skipped while the activity is finishing, since showing it then can fail.
     * CategoryAddListener holds the EditText and reads it when the confirm button is pressed.
     */
    private void showAddCategoryDialog ()
    {
        if (activity.isFinishing()) return;
        EditText editText = new EditText(activity);
        CategoryAddListener ca = new CategoryAddListener (this, editText);
        new AlertDialog.Builder(activity)
        .setTitle("请输入类别名称")
        .setIcon(android.R.drawable.ic_dialog_info)
        .setView(editText)
        .setPositiveButton("确定", ca)
        .setNegativeButton("取消", null)
        .show();
    }

    /**
     * Same dialog as for adding, but with the field filled in with the current name; the listener
     * is given both the field and the group to change.
     */
    private void showRenameDialog (GroupEntity group)
    {
        if (activity.isFinishing()) return;

        String name = group.name;
        EditText editText = new EditText(activity);
        editText.setText(name);
        CategoryRenameListener cr = new CategoryRenameListener(this, editText, group);
        new AlertDialog.Builder(activity)
        .setTitle("请输入类别名称")
        .setIcon(android.R.drawable.ic_dialog_info)
        .setView(editText)
        .setPositiveButton("确定", cr)
        .setNegativeButton("取消", null)
        .show();
    }

    /**
     * Confirmation goes through the activity's shared dialog, and the actual delete is left to
     * CategoryDeleteListener.
     */
    public final void confirmDeleteCategory (GroupEntity group)
    {
        if (activity.isFinishing()) return;
        String title = "删除当前分类";
        String msg = "真的要删除分类“" + group.name + "”吗？";
        CategoryDeleteListener listener = new CategoryDeleteListener (this, group);
        activity.showConfirmDialog(title, msg, listener);
    }

    /**
     * Item 0 adds and item 1 renames; any other choice, which here can only be item 2, deletes.
     */
    final void showCategoryOptions (final GroupEntity group)
    {
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
        .setTitle(group.name)
        .setItems(new String[] {"添加分类", "修改分类名", "删除分类"}, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == 0) showAddCategoryDialog();
                else if (which == 1) showRenameDialog(group);
                else confirmDeleteCategory(group);
            }
        })
        .show();
    }

    /**
     * Menu group 2 comes from an expandable list, where the packed position is reduced to its
     * group index. Group 3 comes from a plain adapter list, which uses its row position. Both
     * indexes are used directly on categories, so list rows must be in category order, or an
     * out-of-range index throws. Item ids 1 to 3 mean add, rename and delete; any other id or
     * group is ignored.
     */
    public final void handleContextMenu (MenuItem item)
    {
        if (item.getGroupId() == 2)
        {
            ExpandableListView.ExpandableListContextMenuInfo menuInfo = (ExpandableListView.ExpandableListContextMenuInfo)item.getMenuInfo();
            int pos = ExpandableListView.getPackedPositionGroup(menuInfo.packedPosition);
            GroupEntity group = (GroupEntity)categories.get(pos);

            if (item.getItemId() == 1)
            {
                showAddCategoryDialog();
            }
            else if (item.getItemId() == 2)
            {
                showRenameDialog(group);
            }
            else if (item.getItemId() == 3)
            {
                confirmDeleteCategory(group);
            }
        }
        else if (item.getGroupId() == 3)
        {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
            GroupEntity group = (GroupEntity)categories.get(menuInfo.position);

            if (item.getItemId() == 1)
            {
                showAddCategoryDialog();
            }
            else if (item.getItemId() == 2)
            {
                showRenameDialog(group);
            }
            else if (item.getItemId() == 3)
            {
                confirmDeleteCategory(group);
            }
        }
    }

    /**
     * Safe to call even if the ad view was not found, because of the null check.
     */
    public final void destroyAd()
    {
        if (noticeAd != null) noticeAd.closeAd();
    }

}
