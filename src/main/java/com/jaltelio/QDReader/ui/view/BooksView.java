/*
 * A full-size view that shows one shelf group as a pull-to-refresh list, with a loading bar and an
 * empty placeholder. startLoading shows the bar and runs ReloadRunnable on a new thread. loadBooks
 * picks a query from login state, category.id, config.sourceType and config.groupName, and stores
 * the rows in allBooks. On message 0, ResultHandler attaches the adapter, points books at allBooks
 * and hides the bar. setBooks and showAllBooks swap the shown list, and each swap re-runs
 * updateEmptyView, which also decides whether pulling is allowed.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView;
import com.jaltelio.QDReader_C1000616.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class BooksView extends RelativeLayout
{

    /**
     * Private, so package classes reach it through getBookHelper.
     */
    private ImageLoader bookHelper;
    
    /**
     * The list currently shown. It may be a subset passed to setBooks, while allBooks keeps the
     * last full load.
     */
    ArrayList books;
    
    /**
     * Filled only by loadBooks, and shown only once ResultHandler or showAllBooks assigns it to
     * books.
     */
    ArrayList allBooks;
    
    /**
     * The constructor casts the context, so a context that is not a BaseActivity throws
     * ClassCastException.
     */
    BaseActivity activity;
    PullToRefreshListView listView;  
    
    LinearLayout emptyView;
    
    TextView emptyText;
    
    Button emptyButton;
    
    /**
     * Its id picks the query in loadBooks: -100 reads history books, -1 and -2 are cross-category
     * lists, and other ids filter on a category column.
     */
    GroupEntity category;
    
    /**
     * sourceType 0 selects the qd-book queries, and any other value selects local non-qd books
     * with pulling disabled. groupName must be non-null, and when non-empty it becomes the first
     * ORDER BY key.
     */
    BooksViewLayout config;
    
    /**
     * Stays null until ResultHandler handles its first message 0, so updateEmptyView and
     * notifyAdapterChanged do nothing before then.
     */
    public BookListAdapter adapter;
    
    ProgressBar loadingBar;
    
    /**
     * loadBooks resets this to 0 before computing the offset, so every query starts at row 0.
     */
    int pageIndex=0;
    
    /**
     * The no-argument Handler constructor binds to the looper of the thread running this
     * constructor, so ResultHandler updates the views on that thread.
     */
    Handler handler = new ResultHandler(this);
    
    public BooksView(Context context, BooksViewLayout booksConfig, GroupEntity group)
    {
        super(context);
        config = booksConfig;
        category = group;
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        activity = (BaseActivity)context;
        this.bookHelper = new ImageLoader(activity);
        // The layout is inflated without a parent, so its root layout params are dropped;
        // fill-parent params are supplied in addView instead.
        RelativeLayout view = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.booksview_list,null);
        addView(view,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        
        loadingBar = (ProgressBar)view.findViewById(R.id.booksview_list_loading);
        listView= (PullToRefreshListView)view.findViewById(R.id.localbooklist);
        listView.setPullEnabled(true);
        listView.setOnCreateContextMenuListener(new BookContextMenuListener(this));
        listView.setOnRefreshListener(new BookListRefreshCallback(this));
        
        emptyView = (LinearLayout)view.findViewById(R.id.booksview_list_empty);
        emptyText = (TextView)view.findViewById(R.id.booksview_list_empty_text);
        emptyButton = (Button)view.findViewById(R.id.booksview_list_empty_button);
        
        EmptyButtonClickListener listener = new EmptyButtonClickListener(this);
        emptyButton.setOnClickListener(listener);
        listView.updateArrowState(false);
    }
    
    static ImageLoader getBookHelper(BooksView booksView)
    {
        return booksView.bookHelper;
    }
    
    /**
     * Returns at once. The bar stays visible until ResultHandler hides it on message 0.
     */
    public final void startLoading()
    {       
        loadingBar.setVisibility(View.VISIBLE);        
        Thread thread = new Thread(new ReloadRunnable(this));
        thread.start();
    }
    
    /**
     * With zero items, the placeholder text and button depend on sourceType and category.id. With
     * items, only the placeholder is hidden and the pull state is left alone, except where
     * sourceType is not 0.
     */
    public final void updateEmptyView(){
        // 在什么时候显示空的view？
        // 如果原始数据为0的时候显示
        if(adapter!=null){
            listView.setVisibility(View.VISIBLE);
            if(adapter.getCount() == 0){
                emptyView.setVisibility(View.VISIBLE);
                if(config.sourceType==0){
                    if(category.id==0){
                    	emptyText.setText("您还没有开始看书,去起点书库看看吧");
                    }
                    else{
                    	emptyText.setText("本书架暂无书籍,去起点书库看看吧");
                    }
                    listView.setPullEnabled(true);
                    // Only category -2 shows the button, labelled for the completed-book offer.
                    if(category.id==-2)
                    {
                    	emptyButton.setVisibility(View.VISIBLE);
                    	emptyButton.setText("查看完本特惠");
                    }
                    else
                    {
                    	emptyButton.setVisibility(View.GONE);
                    }
                }else{
                    emptyButton.setVisibility(View.VISIBLE);
                    emptyButton.setText("导入书籍");
                    emptyText.setText("本书架暂无书籍,请导入本地书籍");
                    listView.setPullEnabled(false);
                }                
            }
            else{
                emptyView.setVisibility(View.GONE);
            }
            
            // This runs whether or not the list is empty, so each update leaves local-book shelves
            // with pulling off.
            if(config.sourceType != 0){
                listView.setPullEnabled(false);
            }
           
        }
    }
    
    /**
     * Replaces only the shown list; allBooks is kept so that showAllBooks can restore it.
     */
    public final void setBooks(ArrayList list){
        books = list;
        notifyAdapterChanged(); 
        updateEmptyView();
    }
    
    public final void showAllBooks(){
        books = allBooks;
        notifyAdapterChanged(); 
        updateEmptyView();
    }
    
    static void refreshAdapter(BooksView booksView){
        booksView.notifyAdapterChanged();
    }
    
    private void notifyAdapterChanged(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();            
        }
    }
    
    /**
     * Queries the data store on the calling thread and assigns only allBooks, touching neither
     * books nor any view. Every branch below overwrites the initial empty list.
     */
    static void loadBooks(BooksView booksView){
        ArrayList<BookRecord> result = new ArrayList<BookRecord>();
        booksView.pageIndex = 0;
        // pageIndex is 0 here, so each clause ends in "limit 0,10000", SQL's offset-then-count
        // form: start at row 0 and return at most 10000 rows.
        int limit = booksView.pageIndex * 10000;
        // Logged-in queries match the current user's rows plus rows with QDUserId 0, and exclude
        // CategoryId -100.
        if(booksView.activity.application.isLoggedIn()){
            
            if(booksView.category.id == -100){
                result = booksView.activity.getDataStore().getHistoryBooks();
            }
            else{        
                if(booksView.config.groupName.length()==0){
                    String where =""; 
                    // -1 spans all categories; any other id filters on CategoryType, not
                    // CategoryId.
                    if(booksView.category.id == -1){
                            where = "( QDUserId="+booksView.activity.application.getQdUserId()+"  or QDUserId=0 ) and " +
                                    "CategoryId <> -100 order by LastReadTime desc " +
                                    " limit "+limit+",10000";            
                            result = booksView.activity.getDataStore().queryBooks(where,-1L);
                    }else{
                        where = "(( QDUserId="+booksView.activity.application.getQdUserId()+
                        " or QDUserId=0"+
                        ") and CategoryId <> -100"+
                        " and CategoryType="+booksView.category.id+
                        " ) "+ 
                        " order by "+
                        " LastReadTime desc"+
                        " limit "+limit+",10000";
                        result = booksView.activity.getDataStore().queryBooks(where,-1L);      
                    }
                }
                else{
                    // groupName is spliced in as the leading sort key, with LastReadTime
                    // descending as the tie-break.
                    if(booksView.category.id == -1){

                            String where = "( QDUserId="+booksView.activity.application.getQdUserId()+" or QDUserId=0) and CategoryId <> -100  " +
                                    " order by "+booksView.config.groupName+",LastReadTime desc " +
                                    " limit "+limit+",10000";            
                            result = booksView.activity.getDataStore().queryBooks(where,-1L);
                    }else{
                        String where = "( (QDUserId="+booksView.activity.application.getQdUserId()+
                        " or QDUserId=0)"+
                        " and CategoryId <> -100"+
                        " and CategoryType="+booksView.category.id+" ) " +
                        " order by "+booksView.config.groupName+
                        ",LastReadTime desc limit "+limit+",10000";
                        result = booksView.activity.getDataStore().queryBooks(where,-1L);
                    }
                }
            }
            
        } 
        else { 
            if(booksView.category.id == -100){
                result = booksView.activity.getDataStore().getHistoryBooks();
            }
            else if(booksView.config.sourceType == 0){    
                
                // Lists the current user's qd books plus every non-qd book, keeping only books
                // read at least once whose Status is not -1.
                if(booksView.category.id == -1){
                    String where = "((Type = 'qd' and QDUserId="+booksView.activity.application.getQdUserId()+") or Type != 'qd') " +
                            "and CategoryId <> -100"+
                            " and LastReadTime > 0"+
                            " and Status <> -1"+
                            " order"+
                            " by LastReadTime desc"+
                            " limit "+limit+",10000";
        
                    result = booksView.activity.getDataStore().queryBooks(where,-1L);
                }else if(booksView.category.id == -2){
                    // A null LastRentExpiredTime sorts as 0, so those books come first. The
                    // current user id is passed here instead of -1.
                    String where = "Type = 'qd' "+
                            "and (EnableBookUnitLease = 1 or EnableBookUnitLease == 1) "+
                            "and CategoryId <> -100 "+
                             " order by case when LastRentExpiredTime is null then 0 else LastRentExpiredTime end ,LastReadTime desc limit "+limit+",10000";
                           
                    result = booksView.activity.getDataStore().queryBooks(where,booksView.activity.application.getQdUserId());
                }
                else{
                    
                    // Category 0 sorts by LocalLastVipChapterId and other categories by
                    // LocalLastChapterId, both descending.
                    if(booksView.config.groupName.length()==0)
                    {
                    	String orderContent;
                    	if(booksView.category.id==0)
                    	{
                    		orderContent="LocalLastVipChapterId";
                    	}
                    	else
                    	{
                    		orderContent="LocalLastChapterId";
                    	}
                    	String where = "CategoryId="+booksView.category.id+
                        " and Type = 'qd'"+
                        " and CategoryId <> -100"+
                        " order by "+orderContent+
                        " desc limit "+limit+",10000";
                        
                         result = booksView.activity.getDataStore().queryBooks(where,booksView.activity.application.getQdUserId());
                    }
                    else
                    {
                    	// No direction follows LocalLastVipChapterId, so that key sorts ascending.
                    	String where = "CategoryId="+booksView.category.id+
                        " and Type = 'qd'"+
                        " and CategoryId <> -100"+
                        " order by "+booksView.config.groupName+",LocalLastVipChapterId"+
                        " "+
                        " limit "+limit+",10000";
                         result = booksView.activity.getDataStore().queryBooks(where,booksView.activity.application.getQdUserId());
                    }
                }
            }
            else{
                
                // Local non-qd books: id 0 returns all of them, and other ids return only that
                // CategoryId.
                if(booksView.category.id == 0){
                    String where = "Type <> 'qd'"+
                           " order by LastReadTime desc limit "+limit+",10000"; 
                    result = booksView.activity.getDataStore().queryBooks(where,-1L);
                }

                else{
                    String where = "CategoryId="+booksView.category.id+
                        " and Type <> 'qd'"+
                        " order by LastReadTime desc limit "+limit+",10000";
                    result = booksView.activity.getDataStore().queryBooks(where,-1L);
                }
            }
        }
        
        booksView.allBooks = result;
    }    
    
    /**
     * A later updateEmptyView turns pulling off again whenever sourceType is not 0.
     */
    public final void setPullEnabled(boolean enabled){
        listView.setPullEnabled(enabled);
    }
    
    /**
     * 阅读百分比格式化
     */
    static void formatBookItem(BookRecord book){
        // readPercent is a fraction: 0.4567f becomes 45.67 and remark becomes "45.67%". The "0.00"
        // pattern always keeps two decimals.
        float per = book.readPercent*100;
        DecimalFormat df = new DecimalFormat("0.00");
        book.remark = df.format(per)+"%";
        if(book.remark==null) book.remark = "";
        if(book.author==null || book.author.length()<=0) book.author="佚名";
        // A lastReadTime in the future gives a negative value, which falls into the first bucket.
        long time = (System.currentTimeMillis() - book.lastReadTime);               
        // Each bucket truncates. For example, 90 minutes is 5,400,000 ms, which is under a day, so
        // 5,400,000 / 3,600,000 = 1 hour.
        if(time<60*1000){
            book.lastReadText = "1分钟以内";
        }else if(time<60*60*1000){
            long min = time/(60*1000);
            book.lastReadText = min+"分钟前";
        }else if(time<24*60*60*1000){
            long hour = time/(60*60*1000);
            book.lastReadText = hour+"小时前";
        }else if(time<30L*24*60*60*1000){
            long day = time/(24*60*60*1000);
            book.lastReadText = day+"天前";
        }else{
            long month = time/(30L*24*60*60*1000);
            book.lastReadText = month+"月前";
        }
        
        // 如果没阅读过，向度都为0，就不输出时间了
        if(book.lastReadTime==0){
            // Otherwise a lastReadTime of 0 would be measured from 1970 and show a large month
            // count.
            book.lastReadText ="";
        }        
    }
}
