/*
 * Builds a gift-bag tab for one game: it inflates a list of activation-code batches with a
 * tap-to-load-more footer, fetches pages in the background and lets the user claim or copy a code
 * from each row. The static accessors give the helper classes (load tasks, click listeners,
 * GiftBagHandler) access to this view's private state. setDataJson and setResultJson hold fetched
 * JSON, parseGiftList turns a list page into rows, and bindCodeStatus applies a claim result to
 * one row. The host context is cast to BaseActivity, GameBaseActivity or GameDetailActivity
 * depending on the path, so it must be such an activity.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.Game.GameDetailActivity;
import com.jaltelio.QDReader.Game.model.GameGiftInfo;
import com.jaltelio.QDReader.Game.model.GiftCodeResult;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameGiftBagViewManage extends LinearLayout
{
	/**
	 * Holds only the most recently parsed page; it is cleared on every parse.
	 */
	private List<GameGiftInfo> giftItems = new ArrayList<GameGiftInfo>();
	/**
	 * Grows across pages and is the list that row positions index into when a claim result is
	 * applied.
	 */
	private List<GameGiftInfo> codeItems = new ArrayList<GameGiftInfo>();
	public GiftBagListAdapter adapter;
	
	private Context context;     //activity context
	private LayoutInflater inflater;
	private RelativeLayout inflatedView;      //giftbag xml 生成的view
	private RelativeLayout noMsgLayout;
	private LinearLayout loadingLayout;
	private LinearLayout footerLayout;
	private ListView giftListView;
	private LinearLayout loadingBar;       //加载动画进度条
	private ViewPager viewPager;
	private LinearLayout actionLayout;
	private Button playButton;
	
	private VoteLogLoader listener;
	
	private String gameId;
	private String batchId;
	private String gameKey;
	
	private JSONObject dataJson;        //礼包列表数据Json
	private JSONObject resultJson;       //激活码获取结果Json
	/**
	 * One-based page number sent as pageIndex in the list URL.
	 */
	private int pageIndex = 1;
	private Handler handler;
	
	private TextView footerName;
	private GiftCodeDialog dialog;
	/**
	 * A single result object reused and overwritten by every bindCodeStatus call before it is
	 * passed to the dialog.
	 */
	private GiftCodeResult resultInfo = new GiftCodeResult();
	
	/**
	 * Leaves context, inflater and every child view unset, so the other methods here need the
	 * five-argument constructor.
	 */
	public GameGiftBagViewManage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public GameGiftBagViewManage(Context context, LayoutInflater inflater, VoteLogLoader listener, ViewPager viewPage, String gameId)
	{
		super(context);
		this.context = context;
		this.inflater = inflater;
		this.listener = listener;
		this.viewPager = viewPage;
		this.gameId = gameId;
		
		inflatedView = (RelativeLayout)inflater.inflate(R.layout.game_giftbag_layout, null);
		
		noMsgLayout = (RelativeLayout)inflatedView.findViewById(R.id.noMsgLayout);
		footerLayout = (LinearLayout)inflater.inflate(R.layout.bookstore_booklist_footer, null);
		footerLayout.setBackgroundColor(Color.TRANSPARENT);      //设置背景为透明
		footerLayout.setVisibility(GONE);
		footerName = (TextView)footerLayout.findViewById(R.id.bookstore_booklist_footer_name);
		
		loadingLayout = (LinearLayout)inflatedView.findViewById(R.id.loadingLayout);
		loadingBar = (LinearLayout)inflatedView.findViewById(R.id.loadingBar);
		actionLayout = (LinearLayout)inflatedView.findViewById(R.id.actionLayout);
		playButton = (Button)inflatedView.findViewById(R.id.playGameBtn);
		actionLayout.setVisibility(View.GONE);
		
		giftListView = (ListView)inflatedView.findViewById(R.id.giftBagListView);
		giftListView.setDividerHeight(0);
		// The footer is added before setAdapter below, which older ListView versions require for
		// footers to appear.
		giftListView.addFooterView(footerLayout);    //将加载更多显示view添加到list中
		
		//初始化设置Adapter
		adapter = new GiftBagListAdapter(this);
		giftListView.setAdapter(adapter);
		
		dialog = new GiftCodeDialog(context);
		dialog.setCanceledOnTouchOutside(true);
		
		//设置加载更多的监听事件
		footerLayout.setOnClickListener(new GiftBagLoadingClickListener(this));
		//设置开始游戏按钮的监听事件
		playButton.setOnClickListener(new GiftBagClickListener(this));
				
		// Created here so it already exists when a background task asks for it through getHandler.
		handler = new GiftBagHandler(this);		
		//将inflatedView添加到当前view
		this.addView(inflatedView);
	}
	
	//加载礼包列表
	public final void refreshList()
	{
		((BaseActivity)context).runInBackground(new GiftBagLoadTask(this));
	}
	
	//绑定列表的点击事件监听
	public final void bindClickListener(GiftBagViewHolder holder, GameGiftInfo info, int position)
	{
		// Each bind replaces the row button's listener, so a recycled holder always acts on the
		// info and position it was last bound to.
		holder.actionButton.setOnClickListener(new GiftBagClickListener2(this, holder, info, position));
	}
	
	public final void onBatchSelected(String bid, String gameKey)
	{
		//尚未加载礼包列表时，服务器请求礼包列表
		if(loadingBar.getVisibility() == View.GONE && (dataJson == null || dataJson.equals("")))
		{
			GameBaseActivity.showLayout(loadingBar);
			((BaseActivity)context).runInBackground(new GiftBagFetchTask(this));
		}
		
		// Batch id and key are stored only for a non-empty id that isPackageInstalled accepts;
		// otherwise the previous values stay.
		if(bid != null && !bid.equals("") && ((GameBaseActivity)context).isPackageInstalled(bid))
		{
			this.batchId = bid;
			this.gameKey = gameKey;
		}
	}
	
	/**
	 * Package-level static accessors from here on let the helper classes read and change this
	 * view's private fields.
	 */
	static Context getHostContext(GameGiftBagViewManage manage)
	{
		return manage.context;
	}
	static LayoutInflater getInflater(GameGiftBagViewManage manage)
	{
		return manage.inflater;
	}
	static VoteLogLoader getListener(GameGiftBagViewManage manage)
	{
		return manage.listener;
	}
	static List getCodeItems(GameGiftBagViewManage manage)
	{
		return manage.codeItems;
	}
	static String buildAddCodeUrl(String bid)
	{
		return "http://api.reader.example/GameArea/AddActiveCode.ashx?bid=" + bid;      //获取激活码
	}
	//复制激活码
	static void copyToClipboard(GameGiftBagViewManage manage, String code)
	{
		ClipboardManager cmb = (ClipboardManager) manage.context.getSystemService(Context.CLIPBOARD_SERVICE); 
		cmb.setText(code); 
		Toast.makeText(manage.context, "激活码已复制到剪贴板", 5000).show();	
	}
	static JSONObject getDataJson(GameGiftBagViewManage manage)
	{
		return manage.dataJson;
	}
	static void setDataJson(GameGiftBagViewManage manage, JSONObject dataJson)
	{
		manage.dataJson = dataJson;
	}
	static String getGameKey(GameGiftBagViewManage manage)
	{
		return manage.gameKey;
	}
	static String getBatchId(GameGiftBagViewManage manage)
	{
		return manage.batchId;
	}
	static int getPageIndex(GameGiftBagViewManage manage)
	{
		return manage.pageIndex;
	}
	static void setPageIndex(GameGiftBagViewManage manage, int pageIndex)
	{
		manage.pageIndex = pageIndex;
	}
	static Handler getHandler(GameGiftBagViewManage manage)
	{
		return manage.handler;
	}
	static String getGameId(GameGiftBagViewManage manage)
	{
		return manage.gameId;
	}
	static LinearLayout getLoadingBar(GameGiftBagViewManage manage)
	{
		return manage.loadingBar;
	}
	static LinearLayout getDetailLoadingBar(GameGiftBagViewManage manage)
	{
		// Returns loadingLayout, not the loadingBar spinner that getLoadingBar returns.
		return manage.loadingLayout;
	}
	static void hideLoading(GameGiftBagViewManage manage)
	{
		GameBaseActivity.hideLayout(manage.loadingLayout);
	}
	static RelativeLayout getNoMsgLayout(GameGiftBagViewManage manage)
	{
		return manage.noMsgLayout;
	}
	static TextView getFooterName(GameGiftBagViewManage manage)
	{
		return manage.footerName;
	}
	static String buildDetailUrl(GameGiftBagViewManage manage, String bid)
	{
		return "http://api.reader.example/GameArea/GameActiveCodeInfo.aspx?gid=" + manage.gameId
                + "&bid=" + bid;
	}
	static void fetchCodeDetail(GameGiftBagViewManage manage, String url, GiftBagViewHolder holder, int position)
	{
		((BaseActivity)manage.context).runInBackground(new GiftBagLoadRunnable(manage, url, position, holder));        //请求激活码				
	}
	//礼包列表数据解析
	static void parseGiftList(GameGiftBagViewManage manage, JSONObject Json)
	{
		// Emptying the page list first keeps the addAll below from re-adding rows from earlier
		// pages.
		manage.giftItems.clear();
		JSONArray array = Json.optJSONArray("Data");
		if(array != null)
		{
			// The no-message layout appears only when this page is empty and no earlier page added
			// rows; an empty later page leaves the list as it was.
			if(array.length() == 0 && manage.codeItems.isEmpty())
			{
				manage.noMsgLayout.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject tempJson = array.optJSONObject(i);
				
				GameGiftInfo giftInfo = new GameGiftInfo();
				giftInfo.setBatchId(tempJson.optString("BatchId"));
				giftInfo.setServerName(tempJson.optString("GameServerName"));
				giftInfo.setActived(tempJson.optString("IsActived"));
				giftInfo.setActiveCode(tempJson.optString("ActiveCode"));			
				giftInfo.setGameUrl(tempJson.optString("GameUrl"));
				
				manage.giftItems.add(giftInfo);
			}
			
			//设置listview的footer显示方式
			if (manage.giftItems.size() < 20)
			{
				manage.giftListView.removeFooterView(manage.footerLayout);
			}
			else
			{
				manage.footerLayout.setVisibility(View.VISIBLE);
			}
			
			manage.codeItems.addAll(manage.giftItems);
			if(manage.adapter != null)
			{
				manage.adapter.refresh();
			}
		}
		else
		{
			manage.noMsgLayout.setVisibility(View.VISIBLE);
		}
	}
	static JSONObject getResultJson(GameGiftBagViewManage manage)
	{
		return manage.resultJson;
	}
	static void setResultJson(GameGiftBagViewManage manage, JSONObject resultJson)
	{
		manage.resultJson = resultJson;
	}
	static String buildListUrl(GameGiftBagViewManage manage)
	{
		return "http://api.reader.example/GameArea/GetGameActiveCodeList.ashx?gid=" + manage.gameId
		+ "&pageIndex=" + manage.pageIndex
		+ "&pageSize=20";
	}
	/**
	 * Needs resultJson set beforehand and position inside codeItems, because both are read with no
	 * checks.
	 */
	static void bindCodeStatus(GameGiftBagViewManage manage, GiftBagViewHolder holder, int position)
	{
		String result = manage.resultJson.optString("Result");
		String msg = manage.resultJson.optString("msg");
		String data = manage.resultJson.optString("data");
		
		manage.resultInfo.setResult(result);
		manage.resultInfo.setMsg(msg);
		manage.resultInfo.setData(data);
		
		// Result "0" means a code was issued: the row shows it and the button turns into Copy,
		// with the code saved on the item so later taps can copy it.
		if(result.equals("0"))
		{
			holder.timeText.setVisibility(View.VISIBLE);
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(data);
			
			holder.actionButton.setBackgroundResource(R.drawable.v3_bookstore_showbook_read);
			holder.actionButton.setText("复制");
			holder.actionButton.setTextColor(((GameDetailActivity)manage.context).unselectedColor);
			((GameGiftInfo)manage.codeItems.get(position)).setActiveCode(data);
		}
		else
		{
			holder.actionButton.setText("领取");
			holder.actionButton.setEnabled(false);
			holder.actionButton.setBackgroundResource(R.drawable.v3_bookstore_showbook_read);
			holder.actionButton.setTextColor(((GameDetailActivity)manage.context).unselectedColor);
			
			((GameGiftInfo)manage.codeItems.get(position)).markRedeemed();
			
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText("激活码已领完");
		}
		
		// The dialog is shown before its result is set, and always gets the shared resultInfo
		// filled in above.
		if(manage.dialog != null)
		{
			manage.dialog.show();
			manage.dialog.showResult(manage.resultInfo);
		}		
	}
	
}
