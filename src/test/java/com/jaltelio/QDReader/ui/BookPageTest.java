package com.jaltelio.QDReader.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.service.download.DownloadService;
import com.jaltelio.QDReader.ui.v3.BookForumCommentDetail;
import com.jaltelio.QDReader.ui.v3.BookForumCommentPublish;
import com.jaltelio.QDReader.ui.v3.MoreActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookLastPageActivity;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader.ui.woa.LoginPopupwindowActivity;
import com.jaltelio.QDReader_C1000616.R;
import com.quararex.login.DialogCallback;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.SiteServer;

/** A book's page and its community: detail, directory, reviews, interaction, last page, feedback, share image. */
@RunWith(RobolectricTestRunner.class)
public class BookPageTest {
	AppHost host;

	@Before
	public void setUp() {
		AppHost.startServer();
		SiteServer.reset();
		host = new AppHost();
	}

	private MainGroupActivity start() {
		MainGroupActivity main = host.firstStart();
		return main;
	}

	private ShowBookActivity openBook(int bookId) {
		start();
		host.launch(ShowBookActivity.class, new Intent().putExtra("QDBookId", bookId));
		host.run(3000);
		return (ShowBookActivity) host.current();
	}

	/** Signs in on the login screen the app opened, with the stand-in's account. */
	private void signIn() {
		host.await(LoginPopupwindowActivity.class, 5000);
		DialogCallback.addAccount(host.current(), "reader", "reader2013");
		SiteServer.setPassport(t -> DialogCallback.accountOf(RuntimeEnvironment.getApplication(), t));
		host.tap(R.id.home_login_personality_layout);
		type(R.id.nickname_edittext, "reader");
		type(R.id.password_edittext, "reader2013");
		host.tap(R.id.login_register_btn);
		for (int t = 0; t < 15000 && host.current() instanceof LoginPopupwindowActivity; t += 100) {
			host.run(100);
		}
		host.run(1000);
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private void type(int id, String text) {
		((TextView) host.current().findViewById(id)).setText(text);
	}

	/** A tap on the view showing the given text (the first one found). */
	private void tapText(String text) {
		View v = find(host.current().getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no [" + text + "] on " + host.screen());
		}
		v.performClick();
		host.run(2000);
	}

	private static View find(View v, String text) {
		return AppHost.find(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString().trim()));
	}

	@Test
	public void bookPageShowsDetailDirectoryAndReviews() {
		ShowBookActivity page = openBook(1001001);
		assertTrue(host.screen(), host.screen().contains("[星河剑歌] [作者:林远]") && host.screen().contains("[修仙] [(1)]"));
		// the related books, below the info in the same list
		String related = rows((ListView) page.findViewById(R.id.lstBooklist));
		assertTrue(related, related.contains("[[玄幻]山海行者]") && related.contains("[[都市]城市之光]"));
		host.tap(R.id.bookstore_author_writed_books); // the same author's books, in the same list
		host.run(2000);
		String same = rows((ListView) page.findViewById(R.id.lstBooklist));
		assertTrue(same, same.contains("[[都市]旧城来信]") && !same.contains("山海行者") && !same.contains("[[玄幻]星河剑歌]"));
		host.tap(R.id.bookstore_showbook_addbookcase);
		assertEquals("请登录后再操作", toast());
		signIn();
		host.tap(R.id.bookstore_showbook_addbookcase);
		host.run(2000);
		assertEquals("加入书架成功", toast());
		Intent download;
		do {
			download = shadowOf(page.getApplication()).getNextStartedService();
		} while (!"com.jaltelio.QDReader.ACTION_DOWNLOAD_BOOK".equals(download.getAction()));
		assertEquals(1001001, download.getIntExtra("QDBookId", 0));
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		host.run(3000);
		ArrayList chapters = ChapterDatabase.getDatabase(page.application, 1001001, page.application.getQdUserId()).getChapters();
		assertEquals(4, chapters.size());
		assertEquals("第一章 旧剑", ((ChapterItem) chapters.get(0)).chapterName);
		assertEquals(1, ((ChapterItem) chapters.get(0)).isDownloaded);
		host.tap(R.id.v3_book_review_gengxintixing);
		host.run(2000);
		assertEquals("设置更新提醒成功，您可以在更多设置中取消", toast());
		assertEquals("取消提醒", ((TextView) page.findViewById(R.id.v3_book_review_gengxintixing)).getText().toString());
		assertEquals(1, page.getDataStore().getBookByBookIdAndUser(1001001, page.application.getQdUserId()).updateNotify);
		host.tap(R.id.v3_book_review_gengxintixing);
		assertEquals("更新提醒", ((TextView) page.findViewById(R.id.v3_book_review_gengxintixing)).getText().toString());
		assertEquals(0, page.getDataStore().getBookByBookIdAndUser(1001001, page.application.getQdUserId()).updateNotify);

		host.tap(R.id.showbook_directory);
		host.run(3000);
		String dir = host.screen();
		assertTrue(dir, dir.contains("[第一卷 山村少年] [第一章 旧剑]") && dir.contains("[第二卷 星河之下] [第三章 剑会]"));
		ListView list = (ListView) page.findViewById(R.id.bookdirectorylist);
		assertNull(((TextView) list.getChildAt(0).findViewById(R.id.txtChapterName)).getCompoundDrawables()[0]);
		assertNotNull(((TextView) list.getChildAt(2).findViewById(R.id.txtChapterName)).getCompoundDrawables()[0]);

		host.tap(R.id.showbook_forum);
		host.run(3000);
		assertTrue(host.screen(), host.screen().contains("[旧剑有故事]") && host.screen().contains("[剑心:]"));

		host.tap(R.id.showbook_directory);
		list.performItemClick(list.getChildAt(1), 1, 1);
		TextReadActivity reader = host.await(TextReadActivity.class, 3000);
		assertEquals(1001001, reader.getIntent().getIntExtra("QDBookId", 0));
		assertEquals(20002, reader.getIntent().getIntExtra("ChapterIndex", 0));
	}

	@Test
	public void reviewPostedWhileSignedInShows() {
		openBook(1001001);
		host.tap(R.id.v3_book_review_pinglun);
		signIn();
		host.tap(R.id.showbook_forum);
		host.run(3000);
		host.tap(R.id.showbook_forum_submit);
		assertEquals("请输入您要发表的评论", toast());
		type(R.id.showbook_forum_edittext, "剑会一章写得真好");
		host.tap(R.id.faceBt);
		((GridView) host.current().findViewById(R.id.emoji_content_gridview)).performItemClick(null, 0, 0);
		TextView edit = (TextView) host.current().findViewById(R.id.showbook_forum_edittext);
		assertEquals("剑会一章写得真好[fn=1]", edit.getText().toString());
		assertEquals(1, ((Spanned) edit.getText()).getSpans(0, edit.length(), ImageSpan.class).length);
		host.tap(R.id.showbook_forum_submit);
		host.run(3000);
		assertEquals("发表评论成功", toast());
		assertTrue(host.screen(), host.screen().contains("[剑会一章写得真好￼] [剑会一章写得真好[fn=1]] [刚刚] [书友小林:]"));
	}

	/** The texts of all the rows of a list, through its adapter (the ListView lays out only what fits). */
	private static String rows(ListView list) {
		return AppHost.rows(list).replace("\n", "");
	}

	@Test
	public void reviewListLoadsMore() {
		ShowBookActivity page = openBook(1001001);
		host.tap(R.id.v3_book_review_pinglun);
		signIn();
		for (int i = 1; i <= 30; i++) {
			assertEquals(0, new VoteLogLoader(page).addReview(1001001, "书评" + i, "第" + i + "条书评", 0, 0, 0).optInt("Result", -1));
		}
		host.tap(R.id.showbook_forum);
		host.run(3000);
		ListView list = (ListView) page.findViewById(R.id.showbook_forum_list);
		String first = rows(list);
		assertTrue(first, first.contains("[第30条书评]") && first.contains("[第1条书评]") && !first.contains("[旧剑有故事]")
				&& first.endsWith("[点击加载更多]"));
		// the footer: "点击加载更多"
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		host.run(3000);
		String more = rows(list);
		assertTrue(more, more.contains("[第1条书评]") && more.contains("[旧剑有故事]"));
	}

	@Test
	public void replyShowsUnderReviewAndVoteCounts() {
		openBook(1001001);
		host.tap(R.id.v3_book_review_pinglun);
		signIn();
		host.tap(R.id.showbook_forum);
		host.run(3000);
		host.tap(R.id.showbook_forum_up);
		assertEquals("投票成功", toast());
		assertEquals("1", ((TextView) host.current().findViewById(R.id.showbook_forum_up)).getText().toString());
		host.tap(R.id.showbook_forum_comment);
		host.await(BookForumCommentPublish.class, 2000);
		type(R.id.comment_publish_content, "我也喜欢旧剑");
		((GridView) host.current().findViewById(R.id.emoji_content_gridview)).performItemClick(null, 1, 1);
		assertEquals("我也喜欢旧剑[fn=2]", ((TextView) host.current().findViewById(R.id.comment_publish_content)).getText().toString());
		host.tap(R.id.btnSend);
		host.run(2000);
		host.tap(R.id.showbook_forum_item);
		BookForumCommentDetail detail = host.await(BookForumCommentDetail.class, 2000);
		host.run(2000);
		ListView replies = (ListView) detail.findViewById(R.id.commentlist);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < replies.getAdapter().getCount(); i++) {
			AppHost.text(replies.getAdapter().getView(i, null, replies), sb);
		}
		assertTrue(sb.toString(), sb.toString().contains("[支持1]") && sb.toString().contains("[我也喜欢旧剑￼]") && sb.toString().contains("[书友小林:]"));
		// a reply with a space and an ampersand arrives whole
		detail.finish();
		host.run(500);
		host.tap(R.id.showbook_forum_comment);
		host.await(BookForumCommentPublish.class, 2000);
		type(R.id.comment_publish_content, "旧剑 新剑&长歌");
		host.tap(R.id.btnSend);
		host.run(2000);
		host.tap(R.id.showbook_forum_item);
		detail = host.await(BookForumCommentDetail.class, 2000);
		host.run(2000);
		replies = (ListView) detail.findViewById(R.id.commentlist);
		sb = new StringBuilder();
		for (int i = 0; i < replies.getAdapter().getCount(); i++) {
			AppHost.text(replies.getAdapter().getView(i, null, replies), sb);
		}
		assertTrue(sb.toString(), sb.toString().contains("[旧剑 新剑&长歌]"));
	}

	@Test
	public void interactionShowsFiguresVotesAndRefusesUnpaid() {
		openBook(1001001);
		host.tap(R.id.v3_book_review_pinglun);
		signIn();
		host.tap(R.id.v3_book_review_pinglun);
		InteractionActivity page = host.await(InteractionActivity.class, 3000);
		host.run(2000);
		String figures = host.screen();
		assertTrue(figures, figures.contains("[云阅推荐票3张]") && figures.contains("[本月: 3583票]")
				&& figures.contains("[本月:1300票      今天:0票]") && figures.contains("[剩余评价票:0 张 余额:0 起点币]"));
		tapText("推 荐");
		host.tap(R.id.tj_layout1);
		host.tap(R.id.commit_btn);
		host.run(2000);
		assertEquals("提交成功", toast());
		assertTrue(host.screen(), host.screen().contains("[云阅推荐票2张]") && host.screen().contains("[书友小林] [刚刚] [1张推荐票]"));

		tapText("打 赏");
		page.interactionView.ticketPanel.findViewById(R.id.ds_layout1).performClick();
		page.interactionView.ticketPanel.findViewById(R.id.ds_submit_btn).performClick();
		host.run(2000);
		assertEquals("余额不足，请充值", toast());
		assertEquals(0, SiteServer.getBalance(SiteServer.userId()));
	}

	@Test
	public void lastPageShowsBookAndSetsNoticeAndAutoBuy() {
		openBook(1001001);
		host.tap(R.id.v3_book_review_pinglun);
		signIn();
		host.tap(R.id.bookstore_showbook_read);
		BaseActivity reader = host.await(TextReadActivity.class, 3000);
		BookRecord book = reader.getDataStore().getBookByBookIdAndUser(1001001, reader.application.getQdUserId());
		// as the reader does after the book's last page
		host.launch(ShowBookLastPageActivity.class, new Intent().putExtra("QDBookId", 1001001).putExtra("BookId", book.bookId));
		host.run(3000);
		String info = host.screen();
		assertTrue(info, info.contains("[星河剑歌] [男生频道] [作者:林远]") && info.contains("[本月投票:1300票]") && info.contains("[作者正在努力更新中]"));
		host.tap(R.id.update_notice_cbx);
		assertEquals(1, reader.getDataStore().getBookByBookIdAndUser(1001001, reader.application.getQdUserId()).updateNotify);
		host.tap(R.id.auto_buy_cbx);
		host.run(2000);
		assertEquals("设置自动订阅成功", toast());
		host.tap(R.id.showbook_recommend);
		host.run(3000);
		assertTrue(host.screen(), host.screen().contains("[云阅推荐票3张]"));
		host.tap(R.id.showbook_evaluate);
		host.run(3000);
		assertTrue(host.screen(), host.screen().contains("[剩余评价票:0 张 余额:0 起点币] [书友小林] [剩余评价票:0 张 余额:0 起点币]"));
	}

	@Test
	public void feedbackIsSentListedAndShown() {
		start();
		host.launch(MoreActivity.class, new Intent());
		host.tap(R.id.other_feedback);
		host.await(SubmitFeedBackActivity.class, 2000);
		host.tap(R.id.btnSubmitFeedBack);
		assertEquals("请输入您的意见和建议", toast());
		type(R.id.etFeedBack, "夜间模式太暗");
		host.tap(R.id.btnSubmitFeedBack);
		signIn();
		host.tap(R.id.btnSubmitFeedBack);
		host.run(2000);
		assertEquals("提交成功！", toast());
		NewFeedBackActivity list = host.await(NewFeedBackActivity.class, 2000);
		host.run(2000);
		assertTrue(host.screen(), host.screen().contains("夜间模式太暗]") && host.screen().contains("回复(0)]"));
		ListView posts = (ListView) list.findViewById(R.id.feed_back_listview);
		posts.performItemClick(posts.getChildAt(0), 0, 0);
		host.await(FeedBackForumActivity.class, 2000);
		host.run(2000);
		assertTrue(host.screen(), host.screen().contains("[夜间模式太暗\n联系方式："));
		type(R.id.feedback_forum_edittext, "补充：夜间模式下字也太暗");
		host.tap(R.id.feedback_forum_submit);
		host.run(4000);
		assertEquals("发表评论成功", toast());
		assertTrue(host.screen(), host.screen().contains("[补充：夜间模式下字也太暗] [刚刚] [书友小林]"));
	}

	@Test
	public void shelfShareImageIsFetched() throws Exception {
		MainGroupActivity main = start();
		host.launch(ShowBookActivity.class, new Intent().putExtra("QDBookId", 1001001));
		host.run(2000);
		host.tap(R.id.v3_book_review_pinglun);
		signIn();
		host.tap(R.id.bookstore_showbook_addbookcase);
		host.run(2000);
		Intent download;
		do {
			download = shadowOf(main.getApplication()).getNextStartedService();
		} while (!"com.jaltelio.QDReader.ACTION_DOWNLOAD_BOOK".equals(download.getAction()));
		// the system runs the download service the app started
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		host.run(3000);
		host.current().finish();
		host.run(500);
		host.tap(R.id.main_btn1);
		host.run(2000);
		BaseActivity shelf = (BaseActivity) main.getLocalActivityManager().getCurrentActivity();
		shelf.findViewById(R.id.main_top_more).performClick();
		host.run(300);
		PopupWindow more = ReflectionHelpers.getField(shelf, "moreMenuPopup");
		more.getContentView().findViewById(R.id.booksview_activity_more_sharemybookstore).performClick();
		host.run(1000);
		View row = find(shelf.getWindow().getDecorView(), "星河剑歌");
		while (row.findViewById(R.id.booksview_list_item) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.booksview_list_item).performClick();
		host.run(500);
		main.findViewById(R.id.main_edit_ok).performClick();
		Intent chooser = null;
		for (int t = 0; t < 100 && chooser == null; t++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			chooser = shadowOf(main).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		File image = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(shelf.application.getBookCache().getPath() + "sharebookstore.png"), image);
		try (InputStream cover = SiteServer.class.getResourceAsStream("/standin/data/cover.jpg")) {
			assertArrayEquals(cover.readAllBytes(), Files.readAllBytes(image.toPath()));
		}
	}
}
