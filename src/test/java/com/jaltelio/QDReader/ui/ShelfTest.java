package com.jaltelio.QDReader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.ui.GroupActivity.BooksViewActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Local books and the shelf, each from the start. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
	static AppHost start() {
		AppHost.startServer();
		AppHost host = new AppHost();
		host.firstStart();
		return host;
	}

	static File write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return f;
	}

	static void tapRow(AppHost host, int listId, String name) {
		ListView list = (ListView) host.current().findViewById(listId);
		host.run(300);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.text(list.getChildAt(i), new StringBuilder()).contains("[" + name + "]")) {
				list.performItemClick(list.getChildAt(i), i, i);
				host.run(300);
				return;
			}
		}
		throw new AssertionError("no row " + name + " on " + host.screen());
	}

	/** The shelf tab (a tab's views stand in their own window inside MainGroupActivity's). */
	static BooksViewActivity shelf(AppHost host) {
		return (BooksViewActivity) ((MainGroupActivity) host.current()).getLocalActivityManager().getActivity("booksview");
	}

	static void tapShelf(AppHost host, int id) {
		android.view.View v = shelf(host).getWindow().getDecorView().findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + id + " on " + host.screen());
		}
		v.performClick();
		host.run(300);
	}

	/** The screen under the one just started is paused, as on a phone (the host resumes it on return). */
	static void covered(AppHost host) {
		host.stack.get(host.stack.size() - 2).pause();
	}

	/** The shelf row (in the current category page) that shows the given book name, as its list makes it. */
	static android.view.View bookRow(AppHost host, String name) {
		Object page = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(shelf(host), "bookListAdapter"), "currentPage");
		ListView list = org.robolectric.util.ReflectionHelpers.getField(page, "listView");
		for (int i = 0; i < list.getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			if (AppHost.text(row, new StringBuilder()).contains("[" + name + "]")) {
				return row.findViewById(R.id.booksview_list_item);
			}
		}
		throw new AssertionError("no book " + name + " on " + host.screen());
	}

	static void tapBook(AppHost host, String name) {
		bookRow(host, name).performClick();
		host.run(1000);
	}

	/** The view of the given id in the row (its parent) that shows the given text. */
	static android.view.View find(android.view.View v, int id, String text) {
		return AppHost.find(v, x -> x.getId() == id && AppHost.text((android.view.View) x.getParent(), new StringBuilder()).contains("[" + text + "]"));
	}

	/** Picks a category in the shelf's drawer. */
	static void openCategory(AppHost host, String name) {
		ListView list = (ListView) shelf(host).findViewById(R.id.categorylist);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof com.jaltelio.QDReader.model.GroupEntity && name.equals(((com.jaltelio.QDReader.model.GroupEntity) item).name)) {
				list.performItemClick(null, i, i);
				host.run(1500);
				return;
			}
		}
		throw new AssertionError("no category " + name + " on " + host.screen());
	}

	static void type(AppHost host, int id, String text) {
		((android.widget.TextView) host.current().findViewById(id)).setText(text);
	}

	/** Picks the item with the given text in the latest dialog's list (an AlertDialog's items or a ListDialog's list). */
	static void pick(AppHost host, String item) {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		ListView list = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView() : (ListView) d.findViewById(R.id.qd_list_dialog_listview);
		for (int i = 0; i < list.getCount(); i++) {
			if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				host.run(1000);
				return;
			}
		}
		throw new AssertionError("no item " + item + " on " + host.screen());
	}

	static void confirm(AppHost host) {
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(1000);
	}

	@Test
	public void importLocalBook() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File txt = write(new File(root, "books/雪夜.txt"), "第一章 雪夜\n雪落无声，山路漫长。\n第二章 归途\n天亮了。\n");
		for (String name : new String[] {"星图.epub", "旧事.umd", "手册.chm", "封面.jpg"}) {
			write(new File(root, "books/" + name), "x");
		}
		AppHost host = start();
		host.tap(R.id.main_btn1);
		tapShelf(host, R.id.book_shelf_add);
		covered(host);
		host.run(1000);
		host.tap(R.id.btnSearchFiles); // from the scan's list back to the folders
		tapRow(host, R.id.localfilelist, "books");
		String files = host.screen();
		assertTrue(files, files.contains("[雪夜.txt]") && files.contains("[星图.epub]") && files.contains("[旧事.umd]") && files.contains("[手册.chm]") && !files.contains("封面"));
		tapRow(host, R.id.localfilelist, "雪夜.txt");
		assertEquals("已添加至本地书架", ShadowToast.getTextOfLatestToast());
		host.tap(R.id.btnBack);
		host.run(2000);
		tapBook(host, "雪夜");
		com.jaltelio.QDReader.ui.v3.TextReadActivity reader = (com.jaltelio.QDReader.ui.v3.TextReadActivity) host.current();
		assertEquals(txt.getAbsolutePath(), reader.bookInfo.filePath);
		assertFalse(reader.isFinishing());
	}

	@Test
	public void categories() throws Exception {
		AppHost host = start();
		host.tap(R.id.main_btn1);
		tapShelf(host, R.id.book_shelf_manager);
		covered(host);
		host.run(1000);
		host.tap(R.id.bookshelf_shelf_add);
		assertEquals("请输入分类名", ShadowToast.getTextOfLatestToast());
		for (String name : new String[] {"武侠", "科幻", "历史"}) {
			type(host, R.id.bookshelf_shelf_add_text, name);
			host.tap(R.id.bookshelf_shelf_add);
		}
		host.run(500);
		host.tap(R.id.btnEdit);
		android.widget.EditText wuxia = (android.widget.EditText) find(host.current().getWindow().getDecorView(), R.id.shelf_category_name_edit, "武侠");
		wuxia.requestFocus();
		wuxia.setText("");
		host.tap(R.id.btnSend);
		assertEquals("分类名不能为空", ShadowToast.getTextOfLatestToast());
		wuxia.setText("仙侠");
		host.tap(R.id.btnSend);
		host.run(500);
		host.tap(R.id.btnEdit);
		find(host.current().getWindow().getDecorView(), R.id.shelf_category_delete, "科幻").performClick();
		host.run(300);
		confirm(host);
		assertTrue(host.screen(), host.screen().startsWith("BookShelfManager: [下拉可以刷新] [仙侠] [删除] [历史] [删除] [返回]"));
		host.tap(R.id.btnBack); // leaves edit mode
		host.tap(R.id.btnBack);
		// the older category screen (nothing in the app starts it any more): drag the first category onto the second
		host.launch(SortManagerActivity.class, new Intent());
		covered(host);
		host.run(500);
		ListView drag = (ListView) host.current().findViewById(R.id.drag_list);
		int y0 = drag.getChildAt(0).getTop() + 2, y1 = drag.getChildAt(1).getTop() + 2;
		drag.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, y0, 0));
		drag.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 5, y1, 0));
		drag.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, 5, y1, 0));
		host.tap(R.id.btnBack);
		host.run(1000);
		// a local book moved into 仙侠 from the shelf's book menu shows on that category's page
		File txt = write(new File(Environment.getExternalStorageDirectory(), "雪夜.txt"), "第一章 雪夜\n雪落无声。\n");
		com.jaltelio.QDReader.model.BookShelfHelper.addLocalBook(txt.getAbsolutePath(), 0, shelf(host).getDataStore());
		openCategory(host, "本地书");
		bookRow(host, "雪夜").performLongClick();
		host.run(300);
		pick(host, "移动分类");
		assertTrue(host.screen(), host.screen().endsWith("| dialog: [移动分类] [本地书] [历史] [仙侠]"));
		pick(host, "仙侠");
		assertEquals("已修改", ShadowToast.getTextOfLatestToast());
		openCategory(host, "仙侠");
		assertEquals("仙侠", ((android.widget.TextView) shelf(host).findViewById(R.id.main_top_textview)).getText().toString());
		assertEquals("雪夜.txt", pageBooks(host));
	}

	/** The names of the books the shelf's current category page lists, in order. */
	static String pageBooks(AppHost host) {
		Object page = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(shelf(host), "bookListAdapter"), "currentPage");
		StringBuilder sb = new StringBuilder();
		for (Object b : (java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(page, "books")) {
			sb.append(((com.jaltelio.QDReader.model.BookRecord) b).bookName).append(' ');
		}
		return sb.toString().trim();
	}

	static void more(AppHost host, int item) {
		tapShelf(host, R.id.main_top_more);
		((android.widget.PopupWindow) org.robolectric.util.ReflectionHelpers.getField(shelf(host), "moreMenuPopup")).getContentView().findViewById(item).performClick();
		host.run(300);
	}

	static void addLocalBooks(AppHost host, String... names) throws Exception {
		for (String name : names) {
			File f = write(new File(Environment.getExternalStorageDirectory(), name + ".txt"), "第一章\n" + name + "\n");
			com.jaltelio.QDReader.model.BookShelfHelper.addLocalBook(f.getAbsolutePath(), -1, shelf(host).getDataStore());
		}
	}

	@Test
	public void editMode() throws Exception {
		AppHost host = start();
		host.tap(R.id.main_btn1);
		addLocalBooks(host, "雪夜", "白鹭", "青山");
		more(host, R.id.booksview_activity_more_sort);
		pick(host, "按书名(倒序Z-A)");
		openCategory(host, "本地书");
		more(host, R.id.booksview_activity_more_batch);
		tapBook(host, "雪夜");
		tapBook(host, "青山");
		host.tap(R.id.main_edit_updatenotify);
		assertEquals("已设置更新提醒", ShadowToast.getTextOfLatestToast());
		assertEquals(1, book(host, "雪夜.txt").updateNotify);
		assertEquals(0, book(host, "白鹭.txt").updateNotify);
		more(host, R.id.booksview_activity_more_batch);
		tapBook(host, "白鹭");
		host.tap(R.id.main_edit_delete);
		confirm(host);
		host.run(2000);
		assertEquals("青山.txt 雪夜.txt", pageBooks(host));
		// the older batch screen (nothing in the app starts it any more) lists the local books in the shelf's sort order
		com.jaltelio.QDReader.model.GroupEntity c = new com.jaltelio.QDReader.model.GroupEntity();
		c.name = "收藏";
		shelf(host).getDataStore().addCategory(c);
		host.launch(BatchBookActivity.class, new Intent().putExtra("DisplayScreen", 1));
		covered(host);
		host.run(500);
		assertEquals("BatchBookActivity: [雪夜.txt] [青山.txt] [返回] [全选] [删除] [移动]", host.screen());
		assertTrue("a txt book shows its icon", ((ImageView) ((ListView) host.current().findViewById(R.id.lstBooklist)).getChildAt(0)
				.findViewById(R.id.icon_book)).getDrawable() != null);
		tapRow(host, R.id.lstBooklist, "雪夜.txt");
		host.tap(R.id.btnMove);
		pick(host, "收藏");
		host.run(1000);
		assertEquals("收藏", ((com.jaltelio.QDReader.model.GroupEntity) shelf(host).getDataStore().getCategoryList().get(0)).name);
		assertEquals(((com.jaltelio.QDReader.model.GroupEntity) shelf(host).getDataStore().getCategoryList().get(0)).id, book(host, "雪夜.txt").categoryId);
		host.launch(BatchBookActivity.class, new Intent().putExtra("DisplayScreen", 1));
		covered(host);
		host.run(500);
		tapRow(host, R.id.lstBooklist, "青山.txt");
		host.tap(R.id.btnDelete);
		confirm(host);
		host.run(1000);
		assertNull(book(host, "青山.txt"));
	}

	static com.jaltelio.QDReader.model.BookRecord book(AppHost host, String file) {
		return shelf(host).getDataStore().getBookByFilePath(new File(Environment.getExternalStorageDirectory(), file).getAbsolutePath());
	}

	@Test
	public void search() throws Exception {
		AppHost host = start();
		host.tap(R.id.main_btn1);
		addLocalBooks(host, "雪夜", "白鹭", "青山");
		openCategory(host, "本地书");
		tapShelf(host, R.id.main_top_search);
		String[][] found = {{"白", "白鹭.txt"}, {"xueye", "雪夜.txt"}, {"qs", "青山.txt"}, {"bl", "白鹭.txt"}, {"y", "雪夜.txt"}};
		for (String[] f : found) {
			((android.widget.TextView) shelf(host).findViewById(R.id.booksview_activity_search_edittext)).setText(f[0]);
			for (int t = 0; t < 100 && !f[1].equals(pageBooks(host)); t++) {
				host.run(100); // the first pinyin search loads ICU's transliterator
			}
			assertEquals(f[0], f[1], pageBooks(host));
		}
	}
}
