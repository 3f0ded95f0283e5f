package com.jaltelio.QDReader.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.net.JsonFetcher;
import com.jaltelio.QDReader.ui.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The praise hero list of a chapter (the readers who praised it most), shown in a dialog.
 */
public final class LoginCallback extends LinearLayout {
	Context context;
	int bookId;
	int chapterId;
	JsonFetcher jsonFetcher;
	GreatInfoHandler greatInfoHandler;
	TextView loadingView;
	LinearLayout contentView;
	JSONObject data;
	JSONArray greatInfos;
	private DialogDismissListener callback;

	public LoginCallback(Context context, int chapterId, int bookId) {
		super(context);
		this.context = context;
		this.chapterId = chapterId;
		this.bookId = bookId;
		this.jsonFetcher = new JsonFetcher((BaseActivity) context);
		this.greatInfoHandler = new GreatInfoHandler(this);
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFFFFFFF);
		int padding = ((BaseActivity) context).dpToPx(12);
		setPadding(padding, padding, padding, padding);

		TextView title = new TextView(context);
		title.setText("本章赞英雄榜");
		title.setTextSize(18);
		title.setTextColor(0xFF333333);
		title.setGravity(Gravity.CENTER);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		loadingView = new TextView(context);
		loadingView.setText("正在加载...");
		loadingView.setTextColor(0xFF666666);
		loadingView.setGravity(Gravity.CENTER);
		loadingView.setPadding(0, padding, 0, padding);
		addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = new LinearLayout(context);
		contentView.setOrientation(VERTICAL);
		contentView.setVisibility(View.GONE);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Button close = new Button(context);
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onConfirm();
				}
			}
		});
		addView(close, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		new Thread(new PraiseInfoFetcher(this)).start();
	}

	public final void setCallback(DialogDismissListener callback) {
		this.callback = callback;
	}

	/**
	 * Lists the heroes once they are loaded.
	 */
	static void updateGreatInfo(LoginCallback holder) {
		holder.contentView.removeAllViews();
		int count = holder.greatInfos == null ? 0 : holder.greatInfos.length();
		if (count == 0) {
			TextView empty = new TextView(holder.context);
			empty.setText("还没有人赞过本章");
			empty.setTextColor(0xFF666666);
			empty.setGravity(Gravity.CENTER);
			holder.contentView.addView(empty);
			return;
		}
		for (int i = 0; i < count; i++) {
			JSONObject info = holder.greatInfos.optJSONObject(i);
			if (info == null) {
				continue;
			}
			TextView row = new TextView(holder.context);
			row.setText((i + 1) + ". " + info.optString("NickName", info.optString("UserName")) + "  赞" + info.optInt("PraiseCount"));
			row.setTextColor(0xFF333333);
			row.setPadding(0, 4, 0, 4);
			holder.contentView.addView(row);
		}
	}
}
