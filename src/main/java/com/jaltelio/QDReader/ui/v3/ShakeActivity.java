/*
 * Runs a shake-to-discover screen. While the activity is resumed, an accelerometer listener
 * watches for a strong shake, plays a sound, shows a progress dialog with a random tip and starts
 * FavorFetchTask in the background. shakeInProgress blocks further shakes until showResultList
 * displays the results or showLoadFailed reports an error, and both of these clear it. A sliding
 * drawer holds a list of earlier shake records loaded by loadRecommendedBooks, and item clicks in
 * either list lead to openBookDetail.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;

import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShakeActivity extends BaseActivity implements SensorEventListener
{
   private Button backButton;
   private SlidingDrawer slidingDrawer;
   private ImageView drawerHandle;
   ListView shakeResultList;
   ImageView shakeImage;
   private MediaPlayer shakeSoundPlayer;
   private SensorManager sensorManager;
   ShakeListAdapter shakeResultAdapter;
   ShakeBookAdapter shakeBookAdapter;
   LayoutInflater inflater;
   ProgressDialog searchProgressDialog;

   /**
    * Response of the last fetch; showLoadFailed reads its Message field.
    */
   JSONObject shakeResultJson;
   JSONArray shakeResultArray;

   ArrayList shakeResults = new ArrayList();
   ListView historyList;
   private ImageLoader shakeDataStore;
   private Boolean searching = false;
   int sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;

   /**
    * Time in ms of the last sensor event that passed the 100 ms throttle in onSensorChanged.
    */
   private long lastShakeTime;
   
   int shakeHits = 0;
   /**
    * Set when a shake starts a fetch and cleared by showResultList or showLoadFailed; while it is
    * set, new shakes are ignored.
    */
   private boolean shakeInProgress = false;
   private MediaPlayer matchSoundPlayer;
   Handler handler = new ShakeHandler(this);

   /**
    * Static accessors that let helper classes read the private image loader and match player and
    * set the searching flag.
    */
   static ImageLoader getShakeDataStore(ShakeActivity activity)
   {
      return activity.shakeDataStore;
   }

   static MediaPlayer getMatchSoundPlayer(ShakeActivity activity)
   {
      return activity.matchSoundPlayer;
   }

   static void setSearchingFlag(ShakeActivity activity, boolean searching)
   {
      activity.searching = searching;
   }

   /**
    * Shows the response's Message when it is non-empty, otherwise a fixed network-failure text;
    * optString gives "" for a missing key, so the fallback covers that case too. Clearing
    * shakeInProgress first lets the next shake try again.
    */
   final void showLoadFailed()
   {
      this.shakeInProgress = false;
      String message = this.shakeResultJson.optString("Message");
      toastHelper.show(this, message.length() > 0 ? message : "加载失败，请检查网络", 0);
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      
      this.setContentView(R.layout.shake_layout);
      inflater = LayoutInflater.from(this);
      
      shakeDataStore = new ImageLoader(this);
      sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

      // 以下为SliddingDrawer的相关实现
      drawerHandle = (ImageView) findViewById(R.id.handle);
      slidingDrawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
      backButton = (Button) findViewById(R.id.btnBack);

      slidingDrawer.setVisibility(View.VISIBLE);
      shakeResultList = (ListView) findViewById(R.id.shake_list);
      shakeImage = (ImageView) findViewById(R.id.shake_image);
      // Two players: one for the shake sound, and one for a match sound exposed through
      // getMatchSoundPlayer.
      shakeSoundPlayer = MediaPlayer.create(this.getApplication(), R.raw.shake_sound_male);
      matchSoundPlayer = MediaPlayer.create(this.getApplication(), R.raw.shake_match);
      historyList = (ListView) findViewById(R.id.shake_recore_list);

      backButton.setOnClickListener(new FinishOnClickListener(this));
      this.slidingDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
      this.slidingDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
      this.slidingDrawer.setOnDrawerScrollListener(new DrawerScrollListener(this));
      this.historyList.setOnItemClickListener(new ShakeRecordItemClickListener(this));
      this.shakeResultList.setOnItemClickListener(new ShakeItemClickListener(this));
   }

   /**
    * Shows the result list with an animation. The adapter is created once and reused, and
    * notifyDataSetChanged makes it reflect the current data. Clearing the flag at the end lets
    * another shake start.
    */
   public final void showResultList()
   {
      shakeResultList.setVisibility(View.VISIBLE);
      shakeResultList.startAnimation(AnimationUtils.loadAnimation(this, R.anim.transout));
      if(shakeResultAdapter == null)
         shakeResultAdapter = new ShakeListAdapter(this, (byte)0);
      shakeResultList.setAdapter(shakeResultAdapter);
      shakeResultAdapter.notifyDataSetChanged();
      this.shakeInProgress = false;
   }

   /**
    * Replaces shakeResults with the stored shake records, then sets a new adapter on the history
    * list.
    */
   public final void loadRecommendedBooks() {
      this.shakeResults = this.getDataStore().getShakeRecords();
      this.shakeBookAdapter = new ShakeBookAdapter(this, (byte)0);
      historyList.setAdapter(shakeBookAdapter);
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int accuracy)
   {
   }

   /**
    * Events closer than 100 ms to the last accepted one are dropped, and the timestamp moves on
    * before the sensor type is checked. A shake is any axis above 14 m/s² in absolute value, so
    * values (3, 15.2, 9.8) trigger on the y axis, while a phone at rest, reading about 9.8 on one
    * axis, does not.
    */
   @Override
   public void onSensorChanged(SensorEvent event)
   {
      long curTime = System.currentTimeMillis();
      long delay = curTime - lastShakeTime; 
      if (delay >= 100)
      {
         lastShakeTime = curTime;
         
         int sensorType = event.sensor.getType();
         float[] values = event.values;
         if (sensorType == Sensor.TYPE_ACCELEROMETER)
         {
            if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math.abs(values[2]) > 14))
            {
               if(this.shakeInProgress)
                  return;
               // An open drawer is closed and old results are hidden so that the new search starts
               // on a clear screen.
               if (this.slidingDrawer.isOpened())
               {
                  this.slidingDrawer.close();
               }
               this.shakeResultList.setVisibility(View.INVISIBLE);
               this.shakeInProgress = true;
               try
               {
                  if (shakeSoundPlayer != null)
                  {
                     // A stopped MediaPlayer must be prepared again before start, hence stop,
                     // prepare and start on each shake.
                     shakeSoundPlayer.stop();
                  }
                  shakeSoundPlayer.prepare();
                  shakeSoundPlayer.start();
                  String searchTip = getRandomMingju();
                  searchProgressDialog = ProgressDialog.show(this, "", "正在搜寻你可能喜欢的书\n" + searchTip, true, true);
                  this.runInBackground(new FavorFetchTask(this));
               }
               catch (IllegalStateException localIllegalStateException)
               {
                  localIllegalStateException.printStackTrace();
               }
               catch (IOException localIOException)
               {
                  localIOException.printStackTrace();
               }
               // The shake animation runs even when the sound throws.
               shakeImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            }
         }
      }
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      // Listening only from onResume until onPause keeps the sensor off while the screen is not in
      // front; onStop unregisters again.
      sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
   }

   @Override
   protected void onStop()
   {
      this.sensorManager.unregisterListener(this);
      super.onStop();
   }

   @Override
   protected void onPause()
   {
      this.sensorManager.unregisterListener(this);
      super.onPause();
   }

   /**
    * Starts ShowBookActivity with the id passed as the int extra QDBookId.
    */
   public final void openBookDetail(int bookId)
   {
      Intent intent = new Intent();
      intent.putExtra("QDBookId", bookId);
      intent.setClass(this, com.jaltelio.QDReader.ui.v3.ShowBookActivity.class);
      startActivity(intent);
   }
}
