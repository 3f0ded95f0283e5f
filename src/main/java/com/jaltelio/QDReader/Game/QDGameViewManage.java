/*
 * Builds the game catalogue page: a view that inflates a layout holding an expandable list, whose
 * non-selectable header carries a banner gallery and a row of position dots, then queues a
 * background load. A parsed server response goes to handleGameList, which fills the banner list,
 * the dot images and the new and hot game lists. It records a group title for each non-empty game
 * list and, if any title exists, calls buildGroups. buildGroups pairs each list's games two per
 * row and appends parallel group and child lists that the list adapter reads. Other package
 * classes share this state through the static accessors.
 */
package com.jaltelio.QDReader.Game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.Game.model.CompactGameItem;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.widget.SmoothGallery;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QDGameViewManage extends LinearLayout{
	private LayoutInflater inflater;
	private Context context; 
	private ViewPager pager;
	public SmoothGallery gallery;
	private ExpandableListView expandableListView;
	private Handler handler;
    /**
     * titles, groupItems and childItems stay index-aligned: entry i of each belongs to the same
     * group title.
     */
    private  List titles=new ArrayList();
	private  List childItems=new ArrayList();
	private  List groupItems=new ArrayList();
	private GameItemAction itemAction=new GameItemAction(this);
	private RelativeLayout rootLayout;
    public LinearLayout loadingBar;
    private GalleryAdapter galleryAdapter;
    private LinearLayout pointLayout;
    private VoteLogLoader smsKeyListener;
    private ImageLoader accountCallback;
    
	private List extraGroups = new ArrayList();
	private List banners = new ArrayList();
	private List newGames=new ArrayList();
	private List hotGames=new ArrayList();
	private List recentGames=new ArrayList();//最近玩过的
	private int currentPage = 0;
	/**
	 * Dot images in banner order; updateDots highlights one of them by position.
	 */
	private Vector dotViews = new Vector();

	/**
	 * The context must be a BaseActivity, since it is cast to one for the background load and the
	 * image loader, and to Activity in openActivity.
	 */
	public QDGameViewManage(Context context1 ,LayoutInflater inflater,VoteLogLoader smsKeyListener,ViewPager pager){
		super(context1);
		context=context1;
		this.inflater = inflater;
		this.smsKeyListener=smsKeyListener;
		this.pager=pager;
		rootLayout = (RelativeLayout) this.inflater.inflate(R.layout.qidian_game_screenone, null);
        
        FrameLayout header = (FrameLayout) this.inflater.inflate(R.layout.qidian_gameindex_head,null);
        galleryAdapter = new GalleryAdapter(this, (byte) 0);
        gallery = (SmoothGallery) header.findViewById(R.id.myGallery);
        pointLayout=(LinearLayout) header.findViewById(R.id.pointLayout);
        gallery.setAdapter(galleryAdapter);
        gallery.setViewPager(pager);
        loadingBar=(LinearLayout) rootLayout.findViewById(R.id.loadingBar);                    
		expandableListView= (ExpandableListView)rootLayout.findViewById(R.id.expandableListView);	   
		// The header is added as non-selectable with no data object, and before setAdapter, which
		// older list views require for header views.
		expandableListView.addHeaderView(header,null,false);
		expandableListView.setAdapter(itemAction);
		// A null group indicator hides the default expand arrow.
		expandableListView.setGroupIndicator(null);
		expandableListView.setDividerHeight(0);
		expandableListView.getCount();
		gallery.setOnItemSelectedListener(new GameGalleryItemSelectListener(this));
		gallery.setOnItemClickListener(new GameItemClickListener(this));
		handler=new GameViewHandler(this);
		loadingBar.setVisibility(View.VISIBLE);	
		((BaseActivity) context).runInBackground(new GameFpageLoader(this));
		addView(rootLayout);
		accountCallback = new ImageLoader((BaseActivity) context);
	}
	
	/**
	 * Static accessors give package classes access to private fields; each returns the live object
	 * held by the view, not a copy.
	 */
	static Context getContext(QDGameViewManage manage) {
		return manage.context;
	}

	static LayoutInflater getInflater(QDGameViewManage manage) {
		return manage.inflater;
	}

	static List getGalleryList(QDGameViewManage manage) {
		return manage.banners;
	}

	static ImageLoader getImageLoader(QDGameViewManage manage) {
		return manage.accountCallback;
	}

	static VoteLogLoader getNetworkHelper(QDGameViewManage manage) {
		return manage.smsKeyListener;
	}

	static Handler getHandler(QDGameViewManage manage) {
		return manage.handler;
	}

	static List getChildItems(QDGameViewManage manage) {
		return manage.childItems;
	}

	static List getGroupTitles(QDGameViewManage manage) {
		return manage.titles;
	}

	static ExpandableListView getExpandableList(QDGameViewManage manage) {
		return manage.expandableListView;
	}

	static Vector getDotViews(QDGameViewManage manage) {
		return manage.dotViews;
	}

	/**
	 * Constructor for XML inflation; it sets up none of the widgets, so the list, gallery and
	 * handler stay null on this path.
	 */
	public QDGameViewManage(Context context, AttributeSet attrs) {
        super(context, attrs);        
	}
	
	/**
	 * The intent is built against source, but the activity is started from the stored context; the
	 * id travels as a string extra under the given key.
	 */
	public final void openActivity(Context source, Class cls, String id, String key) {
       	Intent intent = new Intent(source, cls);
       	intent.putExtra(key, id);
       	context.startActivity(intent);
       	((Activity) context).overridePendingTransition(R.anim.activity_visible, R.anim.activity_gone);
     }
	
	/**
	 * Resets every dot to normal and highlights the one at position modulo the dot count. Example:
	 * with 3 dots, position 4 gives 1, and position -1 gives -1 % 3 = -1, raised to 2. With no
	 * dots the loop body never runs, so the modulo by zero is never evaluated.
	 */
	static void updateDots(int position, Vector dots) {
		int j = dots.size();
		for (int k = 0; k < dots.size(); k++) {
			((ImageView) dots.get(k)).setImageResource(R.drawable.dot_normal);
			// 负数位置取模后回绕到有效下标
			int i = position % j;
			if (i < 0) {
				i += j;
			}
			if (i == k) {
				((ImageView) dots.get(k)).setImageResource(R.drawable.dot_highlight);
			}
		}
	}
    /**
     * 解析游戏列表数据，存放到各列表中。
     */
	static void handleGameList(QDGameViewManage manage, JSONObject response){
		try {
			JSONArray jsonArray;
			JSONObject item;
			JSONObject json = response.getJSONObject("Data");
			jsonArray = json.getJSONArray("GetFirstVouch");
			// Each pass reads one banner; when i reaches the banner array length, the branch below
			// handles the dots and both game lists and returns, so that check is the loop's real
			// exit.
			for (int i = 0; true; i++) {
				if (i >= jsonArray.length()) {
					// Dots are created only when at least one banner exists; the gallery is made
					// visible in that case and otherwise keeps its layout visibility.
					if (manage.banners.size() != 0) {
						manage.gallery.setVisibility(View.VISIBLE);
						manage.galleryAdapter.notifyDataSetChanged();
						
						 if (manage.pointLayout != null) {
					            manage.pointLayout.removeAllViews();
					     }
						// One dot per banner, added both to the layout and to dotViews so
						// updateDots can index them in banner order.
						for (i = 0; i < manage.banners.size(); i++) {
							ImageView imagepoint = new ImageView(manage.context);
							imagepoint.setImageResource(R.drawable.dot_normal);
							imagepoint.setPadding(8, 0, 0, 0);
							manage.pointLayout.addView(imagepoint);
							manage.dotViews.add(imagepoint);
						}
					}
				    // The counter i is reused and reset here, so the banner count no longer
				    // matters after this point.
				    jsonArray = json.getJSONArray("GetNewGameList");
				    for (i = 0; i < jsonArray.length(); i++) {
				    	item = jsonArray.getJSONObject(i);
				    	String rank = item.getString("Rank");
				    	GameInfo gameInfo = new GameInfo();
						gameInfo.setGameId(item.getString("GameId"));
						gameInfo.setName(item.getString("GameName"));
						gameInfo.setImageUrl(item.getString("ImageUrl"));
						gameInfo.setEndOrseNum(item.getString("EndOrseNum"));
						gameInfo.setRank(rank);					
						manage.newGames.add(gameInfo);	
				    }
					   
				    // A title is added only for a non-empty list, so an empty new-games list
				    // produces no group at all.
				    if (manage.newGames.size() != 0) {
				    	manage.titles.add("最新游戏"); 	
				    }        
				    jsonArray = json.getJSONArray("GetHotGameList");
				    for (i = 0; i < jsonArray.length(); i++) {
				    	item = jsonArray.getJSONObject(i);
				    	String rank = item.getString("Rank");
				    	GameInfo gameInfo = new GameInfo();
				    	gameInfo.setGameId(item.getString("GameId"));
				    	gameInfo.setName(item.getString("GameName"));
				    	gameInfo.setImageUrl(item.getString("ImageUrl"));
				    	gameInfo.setEndOrseNum(item.getString("EndOrseNum"));
				    	gameInfo.setRank(rank);					
				    	manage.hotGames.add(gameInfo);	
				    }
				    if (manage.hotGames.size() != 0) {
				    	manage.titles.add("最热游戏"); 	
				    }
					// Returning here still runs the finally block below.
					return; 
				    }
				// Banner entries use the Name, Content and Type keys, unlike game entries, which
				// use GameName, GameId, EndOrseNum and Rank.
				item = jsonArray.getJSONObject(i);
				GameInfo gameInfo = new GameInfo();
				gameInfo.setImageUrl(item.getString("ImageUrl"));
				gameInfo.setName(item.getString("Name"));
				gameInfo.setContent(item.getString("Content"));
				gameInfo.setType(item.getString("Type"));
				manage.banners.add(gameInfo);	    	
			}
			
			
		}catch (JSONException e) {
			// A missing key or wrong type stops parsing at that point; items already added stay in
			// their lists.
			e.printStackTrace();
		}finally{
			 // Runs after both a normal return and a parse failure, so groups are built from
			 // whatever titles were collected; with none, the list data is left untouched.
			 if(manage.titles.size()!=0){
				 manage.buildGroups();
			   }
		   }
	}
	/**
	 * Turns each titled game list into rows of two games and appends the results to the adapter's
	 * data.
	 */
	private void buildGroups(){
		 // Step size through each game list, giving one row per pair of games.
		 int k=2;
		 // Only the two known titles are mapped, so every entry in titles must be one of them or
		 // the lookups below return null.
		 Map gamesByTitle=new HashMap();
		 Map itemsByTitle=new HashMap();
		 gamesByTitle.put("最新游戏", newGames);
		 gamesByTitle.put("最热游戏", hotGames);
		 // The first pass puts an empty row list under each title; when i reaches the title count,
		 // the second pass fills those lists and then breaks out.
		 for (int i = 0; true; i++) {
			   if (i >= titles.size()) {
				    for (i = 0; i < titles.size(); i++) {
						 for (int l = 0; l < ((List) gamesByTitle.get(titles.get(i))).size(); l+=k) {
							 CompactGameItem compactItem = new CompactGameItem();
							 GameInfo leftItem = (GameInfo) ((List) gamesByTitle.get(titles
										.get(i))).get(l);
							 // An odd-sized list leaves its last row with only a left game.
							 // Example: 5 games give rows (0,1), (2,3) and (4) with null
							 // right-side fields.
							 if(l+1<((List) gamesByTitle.get(titles.get(i))).size()){
							    GameInfo rightItem=(GameInfo) ((List) gamesByTitle.get(titles
									    .get(i))).get(l+1);
								 compactItem.setRightName(rightItem.getName());
								 compactItem.setRightImageUrl(rightItem.getImageUrl());
								 compactItem.setRightGameId(rightItem.getGameId());
								 compactItem.setRightEndOrseNum(rightItem.getEndOrseNum());
								 compactItem.setRightRank(rightItem.getRank());
								 compactItem.setRightContent(rightItem.getContent());
							 }else{
								 compactItem.setRightName(null);
								 compactItem.setRightImageUrl(null);
								 compactItem.setRightGameId(null);
								 compactItem.setRightEndOrseNum(null);
								 compactItem.setRightRank(null);
								 compactItem.setRightRank(null);
							 }
							 compactItem.setName(leftItem.getName());
							 compactItem.setImageUrl(leftItem.getImageUrl());
							 compactItem.setGameId(leftItem.getGameId());
							 compactItem.setEndOrseNum(leftItem.getEndOrseNum());
							 compactItem.setRank(leftItem.getRank());
							 compactItem.setContent(leftItem.getContent());
							 ((List) itemsByTitle.get(titles.get(i))).add(compactItem);
							 }	
			    	    }	
				   break;
			   }
			   // Title keys are created before any row is added, because the fill pass appends to
			   // the list fetched by title.
			   itemsByTitle.put((String)titles.get(i),new ArrayList());
	    }
	    for (int i = 0; i < titles.size(); i++) {
	    	  // Groups hold the raw game lists while children hold the paired rows; both are
	    	  // appended in title order.
	    	  groupItems.add((List)gamesByTitle.get(titles.get(i)));
			  childItems.add((List)itemsByTitle.get(titles.get(i)));
		 }
	    // Tells the adapter to redraw from the updated group and child lists.
	    itemAction.notifyDataSetChanged();
	    expandableListView.getCount();
	}

}
