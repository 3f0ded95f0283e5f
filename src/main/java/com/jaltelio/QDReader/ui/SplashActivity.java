/*
 * Runs the splash screen and the one-time import of a book bundled in the app's assets. onCreate
 * shows a tagline from a stored HTML setting, picks which branded layout to show from the
 * application's source string, adds an optional background image with a slide-in animation, and
 * starts SplashInitTask on a new thread. scheduleLaunch posts SplashNavigateTask one second later
 * on a handler made with the activity. initLocalBook reads book/book.txt and the chapter files,
 * writes the book record, cover and chapters, then records a setting so later launches only reload
 * the asset books. onDestroy dismisses the dialog and recycles the bitmap if either exists.
 */
package com.jaltelio.QDReader.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.DataAccess.ReaderDataStore;
import com.jaltelio.QDReader.util.DbFileCopier;
import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader.util.ActivityHelper;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
	ProgressDialog m_pd5;
	ImageView splitLine;
	ImageView big_splash_img;
	LinearLayout qhSplashLayout;
	LinearLayout leidianSplashLayout;
	LinearLayout sougouSplashLayout;
	Bitmap bitmap;
	private ActivityHelper loader;

	/**
	 * Created as a field while the activity is built on the main thread, so tasks posted here run
	 * on the UI thread even when scheduleLaunch is called from the init thread.
	 */
	Handler handler14 = new Handler();
	com.jaltelio.QDReader.util.ActivityHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new com.jaltelio.QDReader.util.ActivityHelper(this);
		setContentView(R.layout.splash_new_layout);
		helper = new com.jaltelio.QDReader.util.ActivityHelper(SplashActivity.this);
		loader = new ActivityHelper(this);
		TextView splashMutterTextView = (TextView) findViewById(R.id.mingyan);
		// The tagline can be changed through the stored setting; a null or empty value falls back
		// to the built-in markup, which Html.fromHtml turns into styled text.
		String html = helper.getSetting("SplashTextViewHtml");
		if ((html == null) || (html.length() == 0)) {
			html = "<div><font size=\"36\" color=\"#6d5050\">大千世界，万道争锋</font></div>";
		}
		CharSequence charSequence = Html.fromHtml(html);
		splashMutterTextView.setText(charSequence);
		// 如果是360，就设定360的图片
		qhSplashLayout = (LinearLayout) findViewById(R.id.qh_splash);
		leidianSplashLayout = (LinearLayout) findViewById(R.id.splash_360leidian);
		splitLine = (ImageView) findViewById(R.id.split_line);
		
		// 大背景的处理
		big_splash_img = (ImageView) findViewById(R.id.big_splash_img);
		sougouSplashLayout = (LinearLayout) findViewById(R.id.sougou_splash);
		// Only the first test ignores case; the later startsWith tests are case-sensitive and run
		// in order, so the first matching branch wins. Each branch sets all four views, so the
		// screen never mixes two layouts.
		if (application.source.equalsIgnoreCase("360")
				|| application.source.equalsIgnoreCase("36")) {
			qhSplashLayout.setVisibility(LinearLayout.VISIBLE);
			leidianSplashLayout.setVisibility(LinearLayout.GONE);
			splitLine.setVisibility(ImageView.GONE);
			sougouSplashLayout.setVisibility(LinearLayout.GONE);
		} else if (application.source.startsWith("C")) {
			qhSplashLayout.setVisibility(LinearLayout.VISIBLE);
			leidianSplashLayout.setVisibility(LinearLayout.GONE);
			splitLine.setVisibility(ImageView.GONE);
			sougouSplashLayout.setVisibility(LinearLayout.GONE);

			// Same layout as the first branch, but with its caption text replaced.
			TextView qhSplashTextView = (TextView) findViewById(R.id.qh_splash_textview);
			qhSplashTextView.setText("特供：360手机助手电子书频道");
		} else if (application.source.startsWith("360leidian")) {
			// 360雷电专用版
			qhSplashLayout.setVisibility(LinearLayout.GONE);
			leidianSplashLayout.setVisibility(LinearLayout.VISIBLE);
			splitLine.setVisibility(ImageView.VISIBLE);
			sougouSplashLayout.setVisibility(LinearLayout.GONE);
		} else if (application.source.startsWith("sougou_")) {
			//搜狗专用版
			qhSplashLayout.setVisibility(LinearLayout.GONE);
			leidianSplashLayout.setVisibility(LinearLayout.GONE);
			splitLine.setVisibility(ImageView.GONE);
			sougouSplashLayout.setVisibility(LinearLayout.VISIBLE);
		} else {
			qhSplashLayout.setVisibility(LinearLayout.GONE);
			leidianSplashLayout.setVisibility(LinearLayout.GONE);
			splitLine.setVisibility(ImageView.GONE);
			sougouSplashLayout.setVisibility(LinearLayout.GONE);
		}
		
		// The image view is made visible whenever a background is configured, but the drawable and
		// animation are set only if loadDrawable returns non-null.
		String imagePath = helper.getBackgroundPath();
		if (helper.hasBackground()) {
			big_splash_img.setVisibility(ImageView.VISIBLE);
		    Drawable backDrawable = helper.loadDrawable(imagePath);
		    if(backDrawable != null){
		    	big_splash_img.setBackgroundDrawable(backDrawable);
		    	big_splash_img.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right)); 
		    }
		    
		}
		
		// The init work runs off the UI thread so asset copying and database writes do not block
		// the splash screen.
		new Thread(new SplashInitTask(this)).start();
	}

	/**
	 * Waits 1000 ms before handing off to SplashNavigateTask, so the splash stays on screen for at
	 * least that long after this call.
	 */
	public final void scheduleLaunch() {
		handler14.postDelayed(new SplashNavigateTask(this), 1000);
	}

	/**
	 * Imports the bundled book only on the first run. The InitLocalBook setting set to "1" marks
	 * it done. BookShelfHelper.loadAssetBooks runs on both paths.
	 */
	static void initLocalBook(SplashActivity splashA)
	{
		Context context = splashA.getApplicationContext();
		ReaderDataStore dataStore = splashA.getDataStore();
		TitleDescription localBookInit = dataStore.getSetting("InitLocalBook");		
		// Compared case-insensitively with "1"; a missing setting or any other value leads to a
		// full import.
		if(localBookInit != null && localBookInit.titleText.equalsIgnoreCase("1")) {
			BookShelfHelper.loadAssetBooks(splashA.getApplicationContext(),
					splashA.getDataStore());
			return;
		}
		ChapterDatabase chapterDB = null;
		try {
			// If the asset read returns null, nothing is imported, but the finally block still
			// saves the done flag.
			byte[] infoData = DbFileCopier.readAssetBytes(context, "book/book.txt");
			if (infoData != null) {
				// Decoded with the platform default charset, while chapter files below are decoded
				// as UTF-8.
				String infoString = new String(infoData);
				JSONObject info = new JSONObject(infoString);
				
				BookRecord newB = new BookRecord();
				newB.qdBookId = info.getInt("BookId");
				newB.bookName = info.getString("BookName");
				newB.categoryId = 0;
				// Paths are built from the book id; for example, BookId 1234 gives bookDir +
				// "1234.qd" and coverDir + "1234.jpg".
				newB.filePath = dataStore.app.getBookCache().getBookDir()+newB.qdBookId+".qd";
				newB.fileType = "qd";
				newB.lastReadTime = System.currentTimeMillis();
				newB.author = info.getString("Author");
				newB.cover = dataStore.app.getBookCache().getCoverDir()+newB.qdBookId+".jpg";
				newB.status = 0;
				newB.bookStatus = info.getString("BookStatus");
				newB.lastReadTime = System.currentTimeMillis();
				dataStore.addBook(newB);
				// A failure copying the cover is only printed, so the book and its chapters are
				// still imported without it.
				try
				{
					InputStream in = context.getResources().getAssets().open("book/cover.jpg");				
					FileOutputStream fout = new FileOutputStream(new File(newB.cover));
					byte[] buffer = new byte[1024];
					int read = 0;
					while(true)
					{
						read = in.read(buffer);					
						// read returns -1 at end of stream; any count of zero or more is written,
						// 1024 bytes at most per pass.
						if(read >= 0)
						{
							fout.write(buffer, 0, read);
						}
						else
						{
							break;
						}
					}
					in.close();
					fout.close();
					
				}
				catch (Exception ex)
				{
					ex.printStackTrace();				
				}
				
				chapterDB = ChapterDatabase.getDatabase(dataStore.app, newB.qdBookId, 0L);
				JSONArray chapters = info.getJSONArray("Chapters");
				ArrayList<ChapterItem> chapterList = new ArrayList<ChapterItem>();
				for(int i=0; i<chapters.length(); i++)
				{
					// Each chapter object uses short keys: c id, n name, v VIP flag, p price, t
					// update time, w word count, vc volume code. A missing key throws and aborts
					// the rest of the import.
					JSONObject c = (JSONObject) chapters.opt(i);
					ChapterItem ch = new ChapterItem();
					ch.chapterId = c.getInt("c");
					ch.chapterName = c.getString("n");
					ch.isVip = c.getInt("v");
					ch.price = c.getInt("p");
					ch.updateTime = c.getLong("t");
					ch.wordsCount = c.getInt("w");
					ch.volumeCode = c.getString("vc");
					chapterList.add(ch);
				}
				chapterDB.insertChapters(chapterList);
				
				// Each file under book/chapters must be named by its numeric chapter id;
				// Integer.valueOf throws on any other name, which jumps to the outer catch.
				String[] contentFiles = context.getResources().getAssets().list("book/chapters");
				chapterDB.beginTransaction();
				for(String contentFileName : contentFiles)
				{
					int chapterId = Integer.valueOf(contentFileName);
					byte[] contentData = DbFileCopier.readAssetBytes(context, "book/chapters/"+contentFileName);
					String chapterContent = new String(contentData, "UTF-8");
					chapterDB.saveChapterContent(chapterId, chapterContent);
					// Marking the chapter downloaded as well as saving its text keeps the two in
					// step inside one transaction.
					chapterDB.updateChapterDownloaded(chapterId, 1);
				}
				// Only reached if every chapter saved; otherwise endTransaction in finally runs
				// without this call.
				chapterDB.setTransactionSuccessful();
			}
		}
		catch(Exception e) { e.printStackTrace(); }
		finally
		{
			if(chapterDB != null)
			{
				chapterDB.endTransaction();				
			}
			// Saved even when the import threw, so a failed import is not retried on later
			// launches.
			dataStore.saveSetting("InitLocalBook", "1");
		}
		BookShelfHelper.loadAssetBooks(splashA.getApplicationContext(),
				splashA.getDataStore());
	}

	@Override
	protected void onDestroy() {
		// Releases the dialog and bitmap before the base class tears down the activity.
		if (m_pd5 != null) {
			DialogUtil.dismiss(m_pd5);
		}
		if (bitmap != null) {
			bitmap.recycle();
		}
		super.onDestroy();
	}

	/**
	 * Static shortcut that passes both arguments unchanged to ActivityHelper.resolve.
	 */
	public static String s(String key, String defaultKey) {
		return ActivityHelper.resolve(key, defaultKey);
	}

}
