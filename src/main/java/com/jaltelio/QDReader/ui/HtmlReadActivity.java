/*
 * Shows a CHM book in a WebView whose pages come from a local HTTP server on port 8099, backed by
 * a ChmReader over the book file. onCreate shows a progress dialog and starts a background task;
 * loadBook, startServer and setupWebView are the setup steps, and setupWebView needs bookModel and
 * chmReader already set. Saving position and adding bookmarks take a round trip: a javascript: URL
 * asks the page for its scroll offsets, the page calls ChmJsPlugin, and that calls
 * saveReadingPosition or addBookmark. Chapter navigation uses a flat, depth-first list of the
 * table of contents that collectChapterTitles builds lazily.
 */
package com.jaltelio.QDReader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jaltelio.QDReader.util.BookmarkManager;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.ReadRecord;
import com.jaltelio.QDReader.reader.chm.ChmChapter;
import com.jaltelio.QDReader.reader.chm.ChmReader;
import com.jaltelio.QDReader.reader.chm.LocalHttpServer;
import com.jaltelio.QDReader.ui.v3.MoreActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HtmlReadActivity extends BaseActivity{
    public ProgressBar progressBar;
	LinearLayout loadingIndicator;
	public ChapterPopupManager optionsHelper;
	ProgressDialog progressDialog3;
	BookmarkManager bookmarkManager=new BookmarkManager();
	/**
	 * initServer sends message 5 here when the book cannot be opened.
	 */
	Handler handler9 = new HtmlReadHandler(this);
	boolean isLoading;
	Thread loadThread;
	BookRecord bookModel;
	LocalHttpServer server;
	ChmReader chmReader;
	WebView webView;
	public int bookId;
	/**
	 * Flattened chapters in preorder; null until first built, then cached for the activity's life.
	 */
	ArrayList chapterList;
	GestureDetector gestureDetector;
    Thread catalogThread;
	/**
	 * Screen size in pixels, read in onCreate and again in toggleOrientation.
	 */
	int displayWidth;
	int displayHeight;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.htmlread);

		webView=(WebView)findViewById(R.id.appView);

		progressBar=(ProgressBar)findViewById(R.id.progressBar1);
		loadingIndicator=(LinearLayout)findViewById(R.id.fullscreen_loading_indicator);
		progressBar.setVisibility(View.GONE);
		loadingIndicator.setVisibility(View.GONE);
		optionsHelper=new ChapterPopupManager(this,webView);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		{
		displayHeight=  getWindowManager().getDefaultDisplay().getHeight();
		displayWidth=  getWindowManager().getDefaultDisplay().getWidth();
		}
		bookmarkManager.setupWindow(getWindow());
		// Is -1 when the intent has no BookId.
		bookId=getIntent().getIntExtra("BookId",-1);
		// Indeterminate and cancelable; this method never dismisses it.
		progressDialog3 = ProgressDialog.show(this, null, "正在打开书籍,请稍候...", true,true);
		
			loadThread=new Thread(new ReadTimeSaveTask(this));
	        loadThread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean ret=false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back always leaves for the main screen and finishes this activity; other keys return
			// false and are not consumed.
			goToMainGroup();
			ret=true;
		}
		return ret;
	}

	@Override
	public void onPause(){
		super.onPause();
		// Only asks the page for its offsets; the write happens later, when the page calls back
		// through ChmJsPlugin.
		savePosition();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		savePosition();
		if(server!=null)
		server.stop();
        // Blocks until a running catalog parse ends, so that thread does not outlive the activity.
        if(catalogThread!=null&&catalogThread.isAlive()){
        	try
            {
        		catalogThread.join();
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
	}

	@Override
protected void onActivityResult(int requestCode,int resultCode,Intent data)
{
	super.onActivityResult(requestCode,resultCode,data);
	
	if(requestCode==1){
		// Result code 0 is RESULT_CANCELED; nothing changes.
		if(resultCode==0){
			// 已取消
		}else if(resultCode==Activity.RESULT_OK){
			{
				// The array's first element is a chapter position for ChmReader.getChapterUrl; the
				// same load is issued twice in a row.
				if(data.hasExtra("GoToToPosition")){
					int[] pos=data.getIntArrayExtra("GoToToPosition");
					if(pos!=null){
						loadChapter(pos[0]);
						loadChapter(pos[0]);
					}
				}
			}
			if(data.hasExtra("GoToChapter")){
				int posToI=data.getIntExtra("GoToChapter",-1);
				if(posToI>=0){
						// Builds the flattened list on demand so posToI can index it.
						if(chapterList==null){
							collectChapterTitles();
						}
						// A null entry falls back to the reader's current URL; an index past the
						// list end throws IndexOutOfBoundsException.
						String relativeHref=chapterList.get(posToI)==null?chmReader.currentUrl:((ChmChapter)chapterList.get(posToI)).url;
					    webView.loadUrl("http://127.0.0.1:8099" + relativeHref);
				}
			}
		}
	}
	
}

	public final void loadBook()
	{
		// Must run before initServer and setupWebView, which both read bookModel.
		bookModel=getDataStore().getBookById((int)bookId);
	}

	public final void goToMainGroup()
	{
		finish();
		//获取要打开的Activity
		Intent intent = new Intent();
		intent.setClass(this, MainGroupActivity.class);
		startActivity(intent);
	}

	public final void reloadPage()
	{
		// Reloads the URL the reader tracks as current, which may differ from the WebView's own
		// URL.
		webView.loadUrl("http://127.0.0.1:8099"+chmReader.currentUrl);
	}

	public final void goBack()
	{
		if(webView.canGoBack()){
			webView.goBack();
		}
	}

	private void loadChapter(int posi)
	{
		String urlx=chmReader.getChapterUrl(posi);
	    // Chapter paths are appended straight to the server origin, so they start with a slash.
	    webView.loadUrl("http://127.0.0.1:8099" + urlx);
	}

	public final void gotoNextChapter()
	{
		if(chapterList==null){
			collectChapterTitles();
		}
			
			String pageurl=webView.getUrl().replaceAll("http://127.0.0.1:8099","");
			if(pageurl.indexOf("?")>=0){
				pageurl=pageurl.substring(0,pageurl.indexOf("?"));
				
			}
			for(int i=0;i<chapterList.size();i++){
				
				if(((ChmChapter)chapterList.get(i)).url.equalsIgnoreCase(pageurl)){
					if(i<chapterList.size()-1)
						webView.loadUrl("http://127.0.0.1:8099"+((ChmChapter)chapterList.get(i+1)).url);
				}
			}
		
	}

	public final void openMore()
	{
		optionsHelper.dismiss();
		Intent i=new Intent();
		i.setClass(this,MoreActivity.class);
		// Request code 3; onActivityResult acts only on code 1, so this result is not handled
		// there.
		startActivityForResult(i,3);
	}

	public final void toggleOrientation()
	{
		optionsHelper.dismiss();
		// Any orientation other than portrait, including undefined, switches to portrait.
		int orientat=getResources().getConfiguration().orientation;
		if(orientat==Configuration.ORIENTATION_PORTRAIT){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		{
		displayHeight=  getWindowManager().getDefaultDisplay().getHeight();
		displayWidth=  getWindowManager().getDefaultDisplay().getWidth();
		}
	}

	public final void addBookmarkScript()
	{
				// The page answers by calling AddBookMark, which ends in addBookmark with the
				// vertical offset.
				webView.loadUrl("javascript:window.ChmPlugin.AddBookMark(document.body.scrollLeft,document.body.scrollTop);");
	}

	public final void addBookmark(int pos)
	{
		String pageurl=webView.getUrl().replaceAll("http://127.0.0.1:8099","");
		if(pageurl.indexOf("?")>=0){
			pageurl=pageurl.substring(0,pageurl.indexOf("?"));
		}
		int cha=chmReader.indexOfUrl(pageurl);
		optionsHelper.dismiss();
		// ReadRecord fields carry bookmark data: pageCount holds the book id, totalTime the
		// creation time in milliseconds, type the chapter index from indexOfUrl and readCount the
		// vertical offset.
		ReadRecord rec=new ReadRecord();
		rec.pageCount=bookId;
		rec.totalTime=System.currentTimeMillis();
		rec.label=webView.getTitle();
		rec.type=cha;
		rec.readCount=pos;
		rec.ratio=0;
		getDataStore().addBookmark(rec);
		toastHelper.show(this,"加入书签成功", 0);
	}

	/**
	 * Static access to the chapter titles for code holding the activity.
	 */
	static String[] getChapterTitles(HtmlReadActivity activity)
	{
		return activity.collectChapterTitles();
	}

	private String[] collectChapterTitles()
	{
		// The root chapter itself is left out; its descendants are added in preorder. A root with
		// children A (child A1) and B gives A, A1, B.
		if(chapterList==null){
			chapterList=new ArrayList();
			ChmChapter popup=chmReader.getRootChapter();
			if(popup.children!=null&&popup.children.size()>0){
				for(ChmChapter chapt:(LinkedList<ChmChapter>)popup.children){
					addChapterRecursive(chapt,chapterList);
					
				}
			}
		}
			List<String> titles = new ArrayList<String>();
			for (ChmChapter chapt:(ArrayList<ChmChapter>)chapterList) 
			{
				titles.add(chapt.title);
			}
			String[] titleArray =(String[]) titles.toArray(new String[titles.size()]);
			return titleArray;
	}

	private void addChapterRecursive(ChmChapter chapt,ArrayList chapterList)
	{
		// The node goes in before its children, which keeps preorder.
		chapterList.add(chapt);// add root node
		if(chapt.children!=null&&chapt.children.size()>0){
			for(ChmChapter chapt2:(LinkedList<ChmChapter>)chapt.children){
				addChapterRecursive(chapt2,chapterList);
			}
		}else{
			return;
		}
	}

	public final void parseCatalog()
	{
		optionsHelper.dismiss();
		// for loading
		{
			// Cancelable spinner while the catalog parses on its own thread; onDestroy joins that
			// thread.
			progressDialog3 = ProgressDialog.show(this, null, "正在解析目录,请稍候...", true,true);
			catalogThread=new Thread(new HtmlContentLoader(this));
		        catalogThread.start();
		} 


	}

	static void setupWebView(final HtmlReadActivity umdRead)
	{
		umdRead.webView.setWebChromeClient(new HtmlReadChromeClient(umdRead,umdRead));
		umdRead.webView.setWebViewClient(new HtmlReadWebViewClient(umdRead));
		
		umdRead.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	    umdRead.webView.requestFocusFromTouch();

	    // Page scripts reach the plugin as window.ChmPlugin, the name the javascript: URLs in
	    // savePosition and addBookmarkScript use.
	    umdRead.webView.addJavascriptInterface(new ChmJsPlugin(umdRead), "ChmPlugin");
	    
	    umdRead.gestureDetector = new GestureDetector(new HtmlReadGestureListener(umdRead));
		umdRead.webView.setOnTouchListener(new HtmlReadTouchListener(umdRead));
		WebSettings settings = umdRead.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 是否允许通过javascript弹出窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// Pages that declare no charset are decoded as GB2312.
		settings.setDefaultTextEncodingName("gb2312");
		{
			umdRead.isLoading=false;
			 // Opens the chapter at the book's saved position.
			 String umdUrl = umdRead.chmReader.getChapterUrl(umdRead.bookModel.position);
	         umdRead.webView.loadUrl("http://127.0.0.1:8099" + umdUrl);
		}
	
	}

	static boolean startServer(HtmlReadActivity actiu)
	{
	        return ((actiu).initServer());
	    
	}

	private boolean initServer()
	{
		boolean bavai=true;
		try
	    {
			// 本地http服务为WebView提供CHM内容
			chmReader = new ChmReader(bookModel.filePath,application);
	        // Port 8099 must match the origin every URL in this activity is built with.
	        server = new LocalHttpServer("8099", chmReader);
	        
	    }
	    catch(IOException e)
	    {
	                e.printStackTrace();
	                // Reports failure through the handler with message 5; the caller gets false.
	                handler9.sendEmptyMessage(5);
	                bavai=false;
	    }
		
		return bavai;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Shows the chapter popup instead; returning false keeps the system options menu from
		// opening.
		optionsHelper.show(); 
		return false;
	}

	private void savePosition()
	{
		webView.loadUrl("javascript:window.ChmPlugin.SavePosition(document.body.scrollLeft,document.body.scrollTop);");
	}

	public final void saveReadingPosition(int posx,int posy)
	{
			// Same URL normalization as addBookmark; the chapter index, both offsets and the
			// book's stored lastReadChapter are written as progress.
			String uriString=webView.getUrl().replaceAll("http://127.0.0.1:8099","");
			if(uriString.indexOf("?")>=0){
				uriString=uriString.substring(0,uriString.indexOf("?"));
				
			}
			int cha=chmReader.indexOfUrl(uriString);
			
			String centerStr = bookModel.lastReadChapter;

		{
			getDataStore().updateReadProgress(bookId,cha,posy,posx,0,0,centerStr);
		}
       
	}
}
