/*
 * Hosts a two-page game screen. Page 0 is a game catalogue view and page 1 is the user's own games
 * view; both are built here with the inherited inflater and network helper and handed to one pager
 * adapter in that order. Listeners for page changes, the read layout and the back image receive
 * the activity itself and reach its private widgets through the package-level static accessors.
 * Each resume empties the own-games lists and reloads them. The hardware back key either returns
 * to the first page or closes the screen.
 */
package com.jaltelio.QDReader.Game;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.widget.QDViewPager;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏首页
 */
public class QDGameActivity extends GameBaseActivity {        
	 private TextView titleName;//标题
	 private ImageView btnBack;//返回按钮
     private LinearLayout readLayout;//当点击读书时候的弹出
     private Context context;
     private QDViewPager viewPager;
     private QDGameViewManage gameViewManage;
     private QDMyGameViewManage myGameViewManage;
     private GamePagerAdapter pagerAdapter;
     private TextView gameText;
     /**
      * Page models in pager order; index 0 must stay the catalogue view because the back key jumps
      * to item 0.
      */
     private List views = new ArrayList();	   
     
     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // requestFeature has to run before setContentView, otherwise the platform throws once
         // content has been set.
         getWindow().requestFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
         getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
         setContentView(R.layout.qidian_game_index);        
         // Fills the inherited layoutInflater field; it must be set before the two page views are
         // constructed, since both receive it.
         layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         context=this;
         titleName=(TextView) findViewById(R.id.titleName);
         gameText=(TextView) findViewById(R.id.gameText);
         btnBack=(ImageView) findViewById(R.id.btnBack); 
         viewPager=(QDViewPager) findViewById(R.id.gameViewPager);        
         // Only the catalogue view gets the pager, which it passes on to its banner gallery.
         gameViewManage=new QDGameViewManage(context,layoutInflater,networkHelper,viewPager); 
         myGameViewManage=new QDMyGameViewManage(context,layoutInflater,networkHelper);
         views.add(gameViewManage);
         views.add(myGameViewManage); 
         readLayout=(LinearLayout) findViewById(R.id.readLayout);
         pagerAdapter=new GamePagerAdapter(this,views);    
         viewPager.setAdapter(pagerAdapter);      
         sendVoteLog("", "", "", "", "", "http://4.if.gamehub.example/GameArea/GetGameList.ashx", "", "");
         viewPager.setOnPageChangeListener(new QDGameTabListener(this));
         readLayout.setOnClickListener(new GameTabToggleListener(this));
         btnBack.setOnClickListener(new GameStartClickListener(this));
     }
     
     /**
      * Package-level accessors let the listener classes read the private widgets; several of them
      * return the same field under different names.
      */
     static TextView leftTabOf(QDGameActivity activity) {
         return activity.titleName;
     }

     static TextView rightTabOf(QDGameActivity activity) {
         return activity.gameText;
     }

     static ImageView launchBarOf(QDGameActivity activity) {
         return activity.btnBack;
     }

     static TextView getStartButton(QDGameActivity activity) {
         return activity.titleName;
     }

     static TextView getToggleText(QDGameActivity activity) {
         return activity.gameText;
     }

     static QDViewPager getPager(QDGameActivity activity) {
         return activity.viewPager;
     }

     static QDViewPager getTabController(QDGameActivity activity) {
         return activity.viewPager;
     }

     @Override
     protected void onRestart() {
         super.onRestart();
         myGameViewManage.loadData();
     }

     @Override
     protected void onResume() {
         super.onResume();
         // The five lists are emptied before loadData, so the load starts from empty lists on
         // every return to this screen.
         myGameViewManage.serverGames.clear();
         myGameViewManage.compactItems.clear();
         myGameViewManage.installedGames.clear();
         myGameViewManage.updateGames.clear();
         myGameViewManage.rankZeroGames.clear();
         myGameViewManage.loadData();
     }
     
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
         switch (keyCode) {
         case KeyEvent.KEYCODE_BACK:
        	 // A title equal to this string marks the own-games page; back then animates to page 0
        	 // instead of finishing the activity.
        	 if(titleName.getText().toString().equals("我的游戏")){
        		 viewPager.setCurrentItem(0,true); 
        	 }else{
        		 finish(); 
        	 }
             // False is returned for every key, so this method never reports an event as consumed.
             return false;
         default:
         }
         return false;
     }
    
}
