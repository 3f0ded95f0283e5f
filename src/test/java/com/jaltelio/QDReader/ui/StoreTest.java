package com.jaltelio.QDReader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import java.util.List;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.ui.v3.AllFinishedBookActivity;
import com.jaltelio.QDReader.ui.v3.AllFinishedFifterActivity;
import com.jaltelio.QDReader.ui.v3.BigSearchHeaderView_FliterActivity;
import com.jaltelio.QDReader.ui.v3.BookStore_SiteType_Activity;
import com.jaltelio.QDReader.ui.v3.FilterActivity;
import com.jaltelio.QDReader.ui.v3.HotBookActivity;
import com.jaltelio.QDReader.ui.v3.NewChannelActivity;
import com.jaltelio.QDReader.ui.v3.SearchMainActivity;
import com.jaltelio.QDReader.ui.v3.ShakeActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.v3.SubjectActivity;
import com.jaltelio.QDReader.ui.v3.WanBenDescriptionActivity;
import com.jaltelio.QDReader.ui.v3.view.CompleteBookFilterView;
import com.jaltelio.QDReader.ui.v3.view.SearchDependentView;
import com.jaltelio.QDReader.ui.view.BookStore_BookList;
import com.jaltelio.QDReader.ui.woa.LoginPopupwindowActivity;
import com.jaltelio.QDReader_C1000616.R;
import com.quararex.login.DialogCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.SiteServer;

/** Browsing the store and searching, each from the start via AppHost on the stand-in's books. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	AppHost host;

	/** Splash → intro → main screen, then the main screen's tab button. */
	private MainGroupActivity start(int tabButton) {
		AppHost.startServer();
		SiteServer.reset();
		host = new AppHost();
		host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		for (int i = 0; i < 60 && !(host.current() instanceof MainGroupActivity); i++) {
			if (host.current() instanceof IntroActivity) {
				host.tap(R.id.intro_btn);
			}
			host.run(500);
		}
		MainGroupActivity main = host.await(MainGroupActivity.class, 1000);
		host.tap(tabButton);
		host.run(3000);
		return main;
	}

	/** The store tab's activity and its page at the index (0 home, 1 channels, 2 rankings, 3 finished). */
	private View storePage(MainGroupActivity main, int index) {
		Activity store = main.getLocalActivityManager().getActivity("bookstore");
		return ((List<View>) ReflectionHelpers.getField(store, "pages")).get(index);
	}

	static String rows(AdapterView<?> list) {
		return AppHost.rows(list);
	}

	/** The store's home: gallery, grouped lists and categories; a group's "more" opens its books. */
	@Test
	public void storeHome() {
		MainGroupActivity main = start(R.id.main_btn2);
		View home = storePage(main, 0);
		AdapterView<?> lv = (AdapterView<?>) home.findViewById(R.id.lstRecommendlist);
		String list = rows(lv);
		String gallery = rows((AdapterView<?>) home.findViewById(R.id.myGallery));
		String grid = rows((AdapterView<?>) home.findViewById(R.id.foot_grid));
		assertTrue(list, list.contains("[主编力荐]") && list.contains("[新书推荐]") && list.contains("[完本精选]"));
		assertTrue(list, list.contains("[[玄幻]星河剑歌]") && list.contains("[[都市]云端书简]") && !list.contains("[古代言情]"));
		assertTrue(gallery, gallery.contains("[星河剑歌]") && gallery.contains("[城市之光]"));
		assertTrue(grid, grid.contains("[玄幻]") && grid.contains("[都市]"));
		// the first group's "more" opens its books
		ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		a.getView(0, null, lv).findViewById(R.id.more).performClick();
		host.await(HotBookActivity.class, 5000);
		host.run(3000);
		String hot = host.screen();
		assertTrue(hot, hot.contains("[主编力荐]") && hot.contains("[城市之光]") && hot.contains("[星河剑歌]"));
	}

	/** The view in the rows of an adapter view whose row text contains the given text: the view with the id in that row. */
	static View rowView(AdapterView<?> list, String text, int id) {
		Adapter a = list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			View row = a.getView(i, null, list);
			if (AppHost.text(row, new StringBuilder()).contains(text)) {
				return row.findViewById(id);
			}
		}
		throw new AssertionError("no row with " + text + " in " + rows(list));
	}

	/** A channel's category opens its books, the footer loads the next page, a tab its sub-category's; a site's page lists its groups. */
	@Test
	public void channelAndSiteType() {
		MainGroupActivity main = start(R.id.main_btn2);
		main.getLocalActivityManager().getActivity("bookstore").findViewById(R.id.bookstore_btn2).performClick();
		host.run(2000);
		AdapterView<?> channels = (AdapterView<?>) storePage(main, 1).findViewById(R.id.channelist);
		rowView(channels, "[玄幻]", R.id.leftPanner).performClick();
		host.await(NewChannelActivity.class, 5000);
		host.run(3000);
		String screen = host.screen();
		assertTrue(screen, screen.contains("[玄幻] [筛选] [搜索] [菜单] [全部] [东方玄幻] [异世大陆]"));
		BookStore_BookList page = ((List<BookStore_BookList>) ReflectionHelpers.getField(host.current(), "channelViews")).get(0);
		String books = rows(page.listView);
		assertTrue(books, books.contains("[星河剑歌]") && books.contains("[山海行者]") && !books.contains("[城市之光]") && page.hasMore);
		page.listView.setSelection(page.listView.getCount() - 1);
		((View) page.findViewById(R.id.bookstore_booklist_footer_name).getParent()).performClick();
		host.run(2000);
		assertTrue(rows(page.listView), rows(page.listView).equals(books.replace(" [点击加载更多]", "")) && !page.hasMore);
		// a sub-category's tab lists its books
		clickable(host.current().getWindow().getDecorView(), "[异世大陆]").performClick();
		host.run(3000);
		String sub = rows(((List<BookStore_BookList>) ReflectionHelpers.getField(host.current(), "channelViews")).get(2).listView);
		assertTrue(sub, sub.contains("[山海行者]") && !sub.contains("[星河剑歌]"));
		host.current().finish();
		host.run(500);
		storePage(main, 0).findViewById(R.id.bookstore_recommend_nav_main).performClick();
		host.await(BookStore_SiteType_Activity.class, 5000);
		host.run(3000);
		String site = host.screen() + rows((AdapterView<?>) ((List<View>) ReflectionHelpers.getField(host.current(), "pageViews")).get(0)
				.findViewById(R.id.lstRecommendlist));
		assertTrue(site, site.contains("[男生] [筛选] [搜索] [菜单] [推荐] [玄幻] [都市]") && site.contains("[[都市]城市之光] [陈默 著]") && site.contains("[主编力荐]") && site.contains("[新书推荐]"));
		// a pull on the list fetches the page again
		View recommend = ((List<View>) ReflectionHelpers.getField(host.current(), "pageViews")).get(0);
		Object shown = ReflectionHelpers.getField(recommend, "dataArray");
		((com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView) recommend.findViewById(R.id.lstRecommendlist)).refresh();
		host.run(3000);
		assertTrue("the pull fetched nothing", ReflectionHelpers.getField(recommend, "dataArray") != shown);
	}

	static boolean inOrder(String text, String... parts) {
		int at = 0;
		for (String p : parts) {
			at = text.indexOf(p, at);
			if (at < 0) {
				return false;
			}
		}
		return true;
	}

	/** The innermost view with a click listener whose visible text contains the given text. */
	static View clickable(View v, String text) {
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = clickable(((ViewGroup) v).getChildAt(i), text);
				if (c != null) {
					return c;
				}
			}
		}
		return v.hasOnClickListeners() && AppHost.text(v, new StringBuilder()).contains(text) ? v : null;
	}

	/** The rankings page opens a ranking with its books in its order; its tabs open the other rankings. */
	@Test
	public void rankings() {
		MainGroupActivity main = start(R.id.main_btn2);
		main.getLocalActivityManager().getActivity("bookstore").findViewById(R.id.bookstore_btn3).performClick();
		host.run(3000);
		View ranks = storePage(main, 2);
		clickable(ranks, "[推荐榜]").performClick();
		host.await(BookStore_PaiHang_Activity.class, 5000);
		host.run(3000);
		List<View> pages = (List<View>) ReflectionHelpers.getField(host.current(), "pageViews");
		String recommend = rows((AdapterView<?>) ReflectionHelpers.getField(pages.get(0), "listView"));
		assertTrue(recommend, inOrder(recommend, "[城市之光]", "[推荐：52000]", "[长安月下]", "[星河剑歌]", "[山海行者]", "[云端书简]", "[推荐：8000]"));
		assertTrue(host.screen(), host.screen().contains("[推荐榜] [筛选] [搜索] [菜单] [推荐榜] [点击榜] [收藏榜] [月票榜] [字数榜] [新书榜]"));
		clickable(host.current().getWindow().getDecorView(), "[点击榜]").performClick();
		host.run(3000);
		String click = rows((AdapterView<?>) ReflectionHelpers.getField(pages.get(1), "listView"));
		assertTrue(click, inOrder(click, "[星河剑歌]", "[点击：985000]", "[山海行者]", "[长安月下]", "[城市之光]", "[云端书简]", "[点击：120000]"));
	}

	/** The finished tab's lists; all finished books, only finished ones, the filter popup's category; the book page's finished help;
	 * the chosen filter opens the filter screen. */
	@Test
	public void finished() {
		MainGroupActivity main = start(R.id.main_btn2);
		main.getLocalActivityManager().getActivity("bookstore").findViewById(R.id.bookstore_btn4).performClick();
		host.run(3000);
		View done = storePage(main, 3);
		String classics = rows((AdapterView<?>) done.findViewById(R.id.lstCompletelist));
		assertTrue(classics, inOrder(classics, "[经典完本] [最新完本] [女生完本]", "[[玄幻]山海行者]", "[[古代言情]长安月下]") && !classics.contains("星河剑歌"));
		done.findViewById(R.id.finish).performClick();
		host.run(3000);
		String latest = rows((AdapterView<?>) done.findViewById(R.id.lstCompletelist));
		assertTrue(latest, inOrder(latest, "[[古代言情]长安月下]", "[[玄幻]山海行者]"));
		done.findViewById(R.id.all_book).performClick();
		AllFinishedBookActivity all = host.await(AllFinishedBookActivity.class, 5000);
		host.run(3000);
		String books = rows(((BookStore_BookList) ReflectionHelpers.getField(all, "bookList")).listView);
		assertTrue(books, books.contains("[星河剑歌]") && books.contains("[长安月下]"));
		host.tap(R.id.title_finish);
		host.run(3000);
		books = rows(((BookStore_BookList) ReflectionHelpers.getField(all, "bookList")).listView);
		assertTrue(books, books.contains("[山海行者]") && books.contains("[长安月下]") && !books.contains("[星河剑歌]"));
		host.tap(R.id.fifter);
		CompleteBookFilterView filter = ReflectionHelpers.getField(all, "allFinishedView");
		assertTrue(filter.popupWindow.isShowing());
		clickable(filter.contentView, "[玄幻]").performClick();
		filter.contentView.findViewById(R.id.filterview_ok_btn).performClick();
		host.run(3000);
		books = rows(((BookStore_BookList) ReflectionHelpers.getField(all, "bookList")).listView);
		assertTrue(host.screen() + books, host.screen().contains("[已选中：玄幻") && books.contains("[山海行者]") && !books.contains("[长安月下]"));
		// the book's page explains finished books
		BookStore_BookList list = ReflectionHelpers.getField(all, "bookList");
		list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
		Activity book = host.await(ShowBookActivity.class, 5000);
		host.run(3000);
		assertTrue(host.screen(), host.screen().contains("[山海行者] [作者:白川]") && host.screen().contains("[进程:已经完本]"));
		book.findViewById(R.id.wangben_des_txt).performClick();
		Activity help = host.await(WanBenDescriptionActivity.class, 5000);
		String page = shadowOf((android.webkit.WebView) help.findViewById(R.id.wanben_webview)).getLastLoadedUrl();
		assertTrue(page, page.equals("http://3g.if.reader.example/Ploy/20131024/CompletedHelp.html"));
		help.finish();
		book.finish();
		host.run(500);
		// the chosen filter opens the filter screen; its category lists that category's books
		host.tap(R.id.is_chose);
		Activity fifter = host.await(AllFinishedFifterActivity.class, 5000);
		host.run(1000);
		clickable(fifter.getWindow().getDecorView(), "[都市]").performClick();
		host.tap(R.id.submit);
		shadowOf(all).receiveResult(fifter.getIntent(), shadowOf(fifter).getResultCode(), shadowOf(fifter).getResultIntent());
		host.run(3000);
		books = rows(((BookStore_BookList) ReflectionHelpers.getField(all, "bookList")).listView);
		assertTrue(books, books.contains("[城市之光]") && books.contains("[云端书简]") && !books.contains("[山海行者]"));
	}

	/** The books a filter screen lists. */
	static String filtered(FilterActivity a) {
		return rows(((BookStore_BookList) ((ViewGroup) ReflectionHelpers.getField(a.filterView, "bookListContainer")).getChildAt(0)).listView);
	}

	/** The channel tab's "finished" filter, then an order, then category, stage and size picked in the filter popup. */
	@Test
	public void filter() {
		MainGroupActivity main = start(R.id.main_btn2);
		main.getLocalActivityManager().getActivity("bookstore").findViewById(R.id.bookstore_btn2).performClick();
		host.run(2000);
		storePage(main, 1).findViewById(R.id.titleChannel2).performClick();
		FilterActivity f = host.await(FilterActivity.class, 5000);
		host.run(3000);
		String books = filtered(f);
		assertTrue(books, books.contains("[长安月下]") && books.contains("[山海行者]") && !books.contains("[星河剑歌]"));
		host.tap(R.id.filter_btn);
		clickable(f.filterView.filterPopupView, "[总字数]").performClick();
		f.filterView.filterPopupView.findViewById(R.id.filterview_ok_btn).performClick();
		host.run(3000);
		books = filtered(f);
		assertTrue(books, inOrder(books, "[山海行者]", "[长安月下]") && !books.contains("[星河剑歌]"));
		host.tap(R.id.filter_btn);
		for (String pick : new String[] { "[都市]", "[接近尾声]", "[30万-50万字]" }) {
			clickable(f.filterView.filterPopupView, pick).performClick();
		}
		f.filterView.filterPopupView.findViewById(R.id.filterview_ok_btn).performClick();
		host.run(3000);
		books = filtered(f);
		assertTrue(host.screen() + books, host.screen().contains("[已选中：总字数 都市 30万-50万字 接近尾声]") && books.contains("[城市之光]")
				&& !books.contains("[云端书简]") && !books.contains("[山海行者]") && !books.contains("[星河剑歌]"));
	}

	static String results(SearchMainActivity s) {
		return rows((AdapterView<?>) s.bookListView.findViewById(R.id.lstBooklist));
	}

	/** Types a keyword in the search box and taps the search button. */
	private String search(SearchMainActivity s, String keyword) {
		s.keywordEdit.setText(keyword);
		assertTrue(host.screen(), host.screen().contains("[" + keyword + "] [搜索]"));
		host.tap(R.id.searchview_btn);
		host.run(3000);
		return host.current() == s ? host.screen() + "\n" + results(s) : host.screen();
	}

	/** Hot words, suggestions while typing, results with the author header, load more, the filter screen, no match, an empty keyword, the history. */
	@Test
	public void search() {
		MainGroupActivity main = start(R.id.main_btn2);
		Activity store = main.getLocalActivityManager().getActivity("bookstore");
		store.findViewById(R.id.bookstore_search_btn).performClick();
		SearchMainActivity s = host.await(SearchMainActivity.class, 5000);
		host.run(2000);
		assertTrue(host.screen(), host.screen().contains("[返回]") && host.screen().contains("[剑客] [星河剑歌]"));
		s.keywordEdit.setText("星");
		host.run(1000);
		View hint = s.searchContainer.getChildAt(0);
		assertTrue(host.screen(), hint instanceof SearchDependentView && host.screen().contains("[星] [搜索]")
				&& AppHost.text(hint, new StringBuilder()).trim().equals("[星河剑歌]") && !host.screen().contains("[城市之光]"));
		clickable(hint, "[星河剑歌]").performClick();
		host.run(3000);
		assertTrue(results(s), results(s).contains("[[玄幻]星河剑歌] [作者: 林远]"));
		String found = search(s, "林远");
		assertTrue(found, found.contains("[林远] [粉丝数:24000] [作品列表:《星河剑歌》 、《旧城来信》]") && found.contains("[[玄幻]星河剑歌] [作者: 林远]"));
		search(s, "玄幻");
		String both = results(s);
		assertTrue(both, inOrder(both, "[[玄幻]星河剑歌]", "[[玄幻]山海行者]", "[点击加载更多]") && !both.contains("[林远] [粉丝数"));
		((View) s.bookListView.findViewById(R.id.bookstore_booklist_footer_name).getParent()).performClick();
		host.run(2000);
		assertTrue(results(s), results(s).equals(both));
		host.tap(R.id.bigSearch_fliter);
		Activity f = host.await(BigSearchHeaderView_FliterActivity.class, 5000);
		host.run(2000);
		assertTrue(host.screen(), host.screen().contains("[分类] [玄幻(2)] [状态] [连载中(1)] [已完本(1)]"));
		clickable(f.getWindow().getDecorView(), "[已完本(1)]").performClick();
		host.tap(R.id.big_search_fliter_commit_btn);
		shadowOf(s).receiveResult(f.getIntent(), shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
		host.run(3000);
		assertTrue(results(s), results(s).contains("[[玄幻]山海行者]") && !results(s).contains("星河剑歌"));
		String none = search(s, "无此书");
		assertTrue(none, none.contains("[很抱歉，没有找到与 “无此书” 相关的结果]"));
		s.keywordEdit.setText("");
		assertTrue(host.screen(), host.screen().contains("[返回]"));
		host.tap(R.id.searchview_btn);
		assertTrue(host.screen(), host.current() == main && s.isFinishing());
		store.findViewById(R.id.bookstore_search_btn).performClick();
		host.await(SearchMainActivity.class, 5000);
		host.run(2000);
		assertTrue(host.screen(), host.screen().contains("[云端书简] [星河剑歌] [林远] [玄幻] [无此书]"));
	}

	/** Discover's 完本 entry: the one main screen shows its store tab (already open on its home) on the finished page. */
	@Test
	public void discoverFinishedShowsStoresFinishedPage() {
		MainGroupActivity main = start(R.id.main_btn2);
		host.tap(R.id.main_btn3);
		host.run(2000);
		main.getLocalActivityManager().getActivity("find").findViewById(R.id.layout2).performClick();
		host.run(2000);
		assertTrue(host.stack.size() + " screens", host.current() == main && host.stack.size() == 1);
		Activity store = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(String.valueOf(store), store == main.getLocalActivityManager().getActivity("bookstore"));
		assertEquals(3, ((ViewPager) store.findViewById(R.id.bookstore_viewpager)).getCurrentItem());
	}

	/** The discover tab's entries open their lists; a shake (the accelerometer's event) finds books. */
	@Test
	public void discoverAndShake() {
		MainGroupActivity main = start(R.id.main_btn3);
		Activity find = main.getLocalActivityManager().getActivity("find");
		find.findViewById(R.id.layout3).performClick();
		host.await(HotBookActivity.class, 5000);
		host.run(3000);
		assertTrue(host.screen(), host.screen().contains("[书海神作] [下拉可以刷新] [山海行者] [作者: 白川]") && host.screen().contains("[书海神作：652000]")
				&& !host.screen().contains("[星河剑歌]"));
		host.current().finish();
		host.run(500);
		SensorManager sm = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accel);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		find.findViewById(R.id.layout7).performClick();
		ShakeActivity shake = host.await(ShakeActivity.class, 5000);
		host.run(1000);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setTimestamp(1).setValues(new float[] { 20f, 0f, 9.8f }).build());
		host.run(4000);
		String found = rows((AdapterView<?>) shake.findViewById(R.id.shake_list));
		assertTrue(found, found.contains("[星河剑歌] [林远] [玄幻] [连载中]") && found.contains("[长安月下] [苏晚]"));
	}

	/** The shelf's notice banner opens the daily reading; the store's ad opens its special topic; from a list a guest's
	 * "add" asks to sign in, signed in it puts the book on the shelf, "open" reads the book; the continue-reading bar opens
	 * the last book read. */
	@Test
	public void shelfOpenAdsContinue() {
		MainGroupActivity main = start(R.id.main_btn1);
		View notice = main.getLocalActivityManager().getActivity("booksview").findViewById(R.id.noticepush_text);
		assertTrue(host.screen(), host.screen().contains("[欢迎使用起点读书，书城每天都有新书上架]") && notice.isShown());
		notice.performClick();
		host.await(DailyReadingActivity.class, 5000);
		host.run(3000);
		String daily = rows((AdapterView<?>) host.current().findViewById(R.id.gallery)); // all of the day's books (their order turns daily)
		assertTrue(daily, daily.contains("[星河剑歌] [少年林川自山村走出") && daily.contains("[城市之光]"));
		host.current().finish();
		host.run(500);
		host.tap(R.id.main_btn2);
		host.run(2000);
		View ad = storePage(main, 0).findViewById(R.id.bookstore_recommend_ad);
		clickable(ad, "[完本经典]").performClick();
		host.await(SubjectActivity.class, 5000);
		host.run(3000);
		assertTrue(host.screen(), host.screen().contains("[山海行者] [作者: 白川]") && host.screen().contains("[长安月下] [作者: 苏晚]")
				&& !host.screen().contains("[星河剑歌]"));
		host.current().finish();
		host.run(500);
		AdapterView<?> lv = (AdapterView<?>) storePage(main, 0).findViewById(R.id.lstRecommendlist);
		((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv).findViewById(R.id.more).performClick();
		HotBookActivity hot = host.await(HotBookActivity.class, 5000);
		host.run(3000);
		BookStore_BookList list = ReflectionHelpers.getField(hot, "bookList");
		rowView(list.listView, "[城市之光]", R.id.add_book).performClick();
		((PopupWindow) ReflectionHelpers.getField(list, "popupWindow")).getContentView().findViewById(R.id.open_to_read).performClick();
		Activity reader = host.await(com.jaltelio.QDReader.ui.v3.TextReadActivity.class, 5000);
		assertTrue(reader.getIntent().getExtras().toString(), reader.getIntent().getIntExtra("QDBookId", 0) == 1001003);
		reader.finish();
		host.run(1000);
		BookRecord last = hot.getLastReadBook();
		rowView(list.listView, "[云端书简]", R.id.add_book).performClick();
		((PopupWindow) ReflectionHelpers.getField(list, "popupWindow")).getContentView().findViewById(R.id.add_book).performClick();
		Activity login = host.await(LoginPopupwindowActivity.class, 5000);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().equals("请登录后再操作"));
		// signed in, the book goes on the shelf
		DialogCallback.addAccount(login, "reader", "reader2013");
		SiteServer.setPassport(sid -> DialogCallback.accountOf(login, sid));
		host.tap(R.id.home_login_personality_layout);
		((android.widget.TextView) login.findViewById(R.id.nickname_edittext)).setText("reader");
		((android.widget.TextView) login.findViewById(R.id.password_edittext)).setText("reader2013");
		host.tap(R.id.login_register_btn);
		host.run(2000);
		rowView(list.listView, "[云端书简]", R.id.add_book).performClick();
		((PopupWindow) ReflectionHelpers.getField(list, "popupWindow")).getContentView().findViewById(R.id.add_book).performClick();
		host.run(3000);
		host.startServices();
		host.run(3000);
		assertTrue(ShadowToast.getTextOfLatestToast(), login.isFinishing() && ShadowToast.getTextOfLatestToast().equals("加入书架成功"));
		assertTrue(host.screen(), host.screen().contains("[继续阅读:  " + last.bookName + "]"));
		hot.findViewById(R.id.continue_read_view).performClick();
		host.run(3000);
		assertTrue(host.screen(), host.current() instanceof com.jaltelio.QDReader.ui.v3.TextReadActivity && hot.isFinishing()
				&& host.current().getIntent().getIntExtra("BookId", 0) == last.bookId);
		host.current().finish();
		host.run(1000);
		host.tap(R.id.main_btn1);
		host.run(2000);
		assertTrue(host.screen(), ShelfTest.bookRow(host, "云端书简") != null);
	}
}
