/*
 * Lists books set to buy automatically and lets the user select some and cancel them. Loading runs
 * on worker threads (BookListLoader, AutoBuyCheckTask), while a loading panel stays shown and the
 * list and empty text are hidden. updateListView then shows either the adapter-backed list or the
 * empty text, depending on bookArray. Helper classes reach the activity's state through the static
 * methods and package fields.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class AutoBuyActivity extends BaseActivity
{
  private ImageLoader autoBuyManager;
  JSONArray bookArray;
  ListView listView;
  Thread dataThread;
  Button selectAllButton;
  Button cancelButton;
  Button backButton;
  Thread loadThread;
  /**
   * Rebuilt empty on every loadBooks call, so any earlier selection is lost on reload.
   */
  public ArrayList selectedBooks;
  AutoBuyAdapter adapter;
  TextView emptyText;
  LinearLayout loadingLayout;
  boolean isLoading = false;
  boolean allSelected = false;
  TextView helpText;
  /**
   * Created with the activity so the helper listeners and tasks can use it once onCreate returns.
   */
  Handler handler = new AutoBuyHandler(this);

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().requestFeature(1);
    getWindow().setFlags(2048, 2048);
    getWindow().setSoftInputMode(32);
    setContentView(R.layout.autobuy);

    this.autoBuyManager = new ImageLoader(this);

    this.listView = ((ListView)findViewById(R.id.autobuy_list));
    this.emptyText = ((TextView)findViewById(R.id.txtEmpty));
    this.selectAllButton = ((Button)findViewById(R.id.autobuy_selectall));
    this.cancelButton = ((Button)findViewById(R.id.autobuy_cancel));
    this.backButton = ((Button)findViewById(R.id.btnBack));
    this.loadingLayout = ((LinearLayout)findViewById(R.id.autobuy_loading));
    this.helpText = ((TextView)findViewById(R.id.btnHelp));

    this.listView.setOnItemClickListener(new AutoBuyItemClickListener(this));
    AutoBuyClickListener clickListener = new AutoBuyClickListener(this);
    this.cancelButton.setOnClickListener(clickListener);
    this.selectAllButton.setOnClickListener(clickListener);
    this.backButton.setOnClickListener(clickListener);
    this.helpText.setOnClickListener(clickListener);

    this.loadingLayout.setVisibility(0);
    this.listView.setVisibility(8);
    this.emptyText.setVisibility(8);

    // The panel states above match what loadBooks sets again; the first load starts from here.
    loadBooks();
  }

  public final void showCancelConfirm() {
    // An empty selection only shows a toast; with 3 books selected, the dialog asks about those 3.
    if (this.selectedBooks.size() <= 0) {
      this.toastHelper.show(this, getResources().getString(R.string.qingxuanzeyaoquxiaodeshuji), 0);
    } else {
      if (isFinishing()) return;
      String str = "是否取消选中的" + this.selectedBooks.size() + "本书";
      AutoBuyCancelListener listener = new AutoBuyCancelListener(this);
      if (!isFinishing())
        new AlertDialog.Builder(this)
          .setTitle("提示")
          .setIcon(android.R.drawable.ic_dialog_info)
          .setMessage(str)
          .setPositiveButton(getResources().getString(R.string.queding), listener)
          .setNegativeButton(getResources().getString(R.string.quxiao), null)
          .show();
    }
  }

  /**
   * Same panel reset as loadBooks, but selectedBooks is kept, so the check task can still see the
   * current selection.
   */
  static void startDataLoad(AutoBuyActivity ins) {
	  ins.loadingLayout.setVisibility(View.VISIBLE);
	  ins.listView.setVisibility(View.GONE);
	  ins.emptyText.setVisibility(View.GONE);

	  ins.dataThread = new Thread(new AutoBuyCheckTask(ins));

	  ins.dataThread.start();
  }

  static void reloadBooks(AutoBuyActivity ins) {
	  ins.loadBooks();
  }

  private void loadBooks()
  {
	  loadingLayout.setVisibility(View.VISIBLE);
	  listView.setVisibility(View.GONE);
	  emptyText.setVisibility(View.GONE);

	  // The selection is cleared before the thread starts, so rows built from the new data start
	  // unselected.
	  selectedBooks = new ArrayList();
	  loadThread = new Thread(new BookListLoader(this));
	  loadThread.start();
  }

  static void updateListView(AutoBuyActivity ins)
  {
	  // A null or empty bookArray shows the empty text. Otherwise a fresh adapter replaces the old
	  // one. This method never hides loadingLayout.
	  if ((ins.bookArray != null) && (ins.bookArray.length() > 0)) {
		  ins.adapter = new AutoBuyAdapter(ins);
		  ins.listView.setAdapter(ins.adapter);
		  ins.adapter.notifyDataSetChanged();
		  ins.listView.setVisibility(View.VISIBLE);
		  ins.emptyText.setVisibility(View.GONE);
	  } else {
		  ins.listView.setVisibility(View.GONE);
		  ins.emptyText.setVisibility(View.VISIBLE);
	  }
  }

  /**
   * Static access to the private loader for helper classes such as the adapter.
   */
  static ImageLoader getAutoBuyManager(AutoBuyActivity ins) {
    return ins.autoBuyManager;
  }
}
