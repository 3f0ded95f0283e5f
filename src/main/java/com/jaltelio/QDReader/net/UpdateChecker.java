/*
 * Checks a server for a newer app version, prompts the user and downloads the new APK for
 * installation. checkUpdate downloads a version XML into the book cache, parses it into the remote
 * version fields, compares the code with the installed one and reports -1, 0 or 1 to the callback.
 * On 1 it posts message 1 to UpdateHandler, which shows the dialog. startDownload runs a
 * DownloadTask on a new thread, and fetchApk streams the APK to the temp directory, posting
 * message 2 per read and message 3 with the finished file. showProgressDialog must run before
 * fetchApk, which sizes and advances that dialog.
 */
package com.jaltelio.QDReader.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class UpdateChecker
{
  public Activity activity = null;
  private ProgressDialog progressDialog;
  private final String testUrl = "http://test.reader.example/QDReaderAndroidUpdate.aspx";
  private final String updateUrl = "http://reader.example/QDReaderAndroidUpdate.aspx";
  private LoadCallback callback ;
  /**
   * Sent to the server as IsAutoCheck=1 or 0; when true, showUpdateDialog also stays silent until
   * the saved reminder time.
   */
  public boolean isAutoCheck = false;
  private int remoteVersionCode;
  private String remoteVersionName;
  private String apkUrl;
  private String description;
  private String downloadUrl = "";
  private String apkPath = "";
  /**
   * A no-argument Handler binds to the looper of the thread that builds the checker, so messages 1
   * to 3 are handled there.
   */
  Handler handler = new UpdateHandler(this);
  /**
   * Total APK length in bytes, taken from the first response only while still 0; the progress
   * maximum is derived from it in KB.
   */
  int fileSize = 0;
  
  public UpdateChecker(Activity activity)
  {
    this.activity = activity;
  }

  /**
   * Package-level accessors let UpdateHandler reach private state.
   */
  static ProgressDialog getProgressDialog(UpdateChecker checker) {
    return checker.progressDialog;
  }

  static LoadCallback getCallback(UpdateChecker checker) {
    return checker.callback;
  }

  static String getApkUrl(UpdateChecker checker) {
    return checker.apkUrl;
  }
  
  /*
   *任务回调设置
   * 
   */
  public final void setCallback(LoadCallback callback) {
	    this.callback = callback;
	}
  /**
   * 
   * 检查更新
   * 
   **/
  public final void checkUpdate() {
	  
	if(!NetworkUtil.isNetworkAvailable(activity)){
		// The callback must be set before checkUpdate, since every path calls it.
		callback.onResult(-1);
		return;
	}
	//没有版本更新
    if (!fetchVersionInfo()) {
    	callback.onResult(0);
	}
	else{
		 BaseApplication app = (BaseApplication) this.activity.getApplication();
		 //如果远程服务器的版本比本地版本高,允许更新
		 if (remoteVersionCode > app.versionCode) {
			callback.onResult(1);
			handler.sendEmptyMessage(1);
		 }
		 else{
			//没有版本更新
			 callback.onResult(0);
		 }
	}
	} 
  
  /**
   * 
   * 如果本地有此版本提示
   * 否则:不提示
   * 
   **/
  
  public static boolean hasNewLocalVersion(){
	  try{
		  BaseApplication app = BaseApplication.getInstance();
		  // Reads the XML cached by the last fetchVersionInfo, with no network access.
		  String filePath = app.getBookCache().getStoragePath() + "/QDReaderAndroidUpdateNew.xml";
		  FileInputStream in = new FileInputStream(filePath);
	      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
	      Document document = builder.parse(in);
	      Element root = document.getDocumentElement();
	      NodeList nodes = root.getElementsByTagName("TipVersionCode");
	      
	      // A missing tag or empty element gives false; a missing file or parse error is caught
	      // below and also gives false.
	      if(nodes != null && nodes.item(0) != null && nodes.item(0).getFirstChild() != null 
	    		  &&  nodes.item(0).getFirstChild().getNodeValue() != null){
	    	  // For example, TipVersionCode 30 with installed version 28 returns true.
	    	  return Integer.parseInt(nodes.item(0).getFirstChild().getNodeValue()) > app.versionCode;
	      }
	      
	  }
	  catch(Exception e){
		  e.printStackTrace();
	  }
	  
	  return false;
	  
  }
  /*
   * 解析版本更新xml文件,获取以下版本更新必要信息:
   *  1.remoteVersionCode,
   *  2.remoteVersionName,
   *  3.apkUrl(版本更新APK下载地址),
   *  4.description(版本更新描述),
   * 
   * **/
  public final boolean fetchVersionInfo() {
	  boolean success = true;
    try {
        BaseApplication app = (BaseApplication) this.activity.getApplication();

        //版本信息xml文件名为:QDReaderAndroidUpdateNew.xml
        String file = "/QDReaderAndroidUpdateNew.xml";   
        String filePath = app.getBookCache().getStoragePath() + file;
        // A local copy, so the field keeps its plain URL across calls.
        String updateUrl = this.updateUrl;
        // For example, an automatic check requests ...QDReaderAndroidUpdate.aspx?IsAutoCheck=1.
        updateUrl += "?IsAutoCheck=" + (isAutoCheck ? "1" : "0");
        
        //下载版本更新xml文件,保存文件至本地filePath
        NetworkUtil.downloadFile(this.activity, updateUrl, filePath);
        String logMessage = "updateurl:" + updateUrl + ",filepath:" + filePath;
        
        //解析版本更新xml文件
        FileInputStream in = new FileInputStream(filePath);

        DocumentBuilder builder = DocumentBuilderFactory.newInstance()
            .newDocumentBuilder();

        Document document = builder.parse(in);
        Element root = document.getDocumentElement();
        // Any missing tag or empty element throws, which is caught below and returns false; fields
        // assigned before the failing one keep their new values.
        remoteVersionCode = Integer.parseInt(root.getElementsByTagName("versionCode").item(0).getFirstChild().getNodeValue());
        
        remoteVersionName = root.getElementsByTagName("versionName").item(0).getFirstChild().getNodeValue();
        
        apkUrl = root.getElementsByTagName("apk").item(0).getFirstChild().getNodeValue();
        
        description = root.getElementsByTagName("description").item(0).getFirstChild().getNodeValue();
        
        in.close();
    } catch (Exception ex) {
      ex.printStackTrace();
      success = false;
    }
    return success;
  }
  
/*
 * 显示版本更新对话框
 * 1.按钮:
 *  	i)	更新=下载APK
 *  	ii) 取消
 *  
 *  
 * 2.提醒选项
 *   	i) 每次提醒
 *   	ii) 1小时后提醒
 *   	iii) 4小时后提醒
 *   	iv) 1天后提醒

 *   	
 **/
  public final void showUpdateDialog() {
   
	  if (activity.isFinishing())
	      return;
      BaseApplication app = (BaseApplication)this.activity.getApplication();

      // The setting holds the next reminder time in milliseconds; the default 0 is always due, and
      // a non-numeric value makes Long.valueOf throw.
      String str = DataRequestHelper.getSettingOrDefault(app.getDataAccess(), "SettingUpdateVersionNotifyTime", "0");
      boolean isTipTime = Long.valueOf(str) <= System.currentTimeMillis();
      
      /*
       * 非到提醒时间,不弹出对话框
       */
      if(!isTipTime && isAutoCheck){
    	  return;
      }
      /*
       * 弹出对话框
       */
      ScrollView sv = new ScrollView(activity);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      LinearLayout ll = new LinearLayout(activity);
      ll.setOrientation(LinearLayout.VERTICAL);
      ll.setPadding(10, 10, 10, 10);
      TextView vText = new TextView(activity);
      vText.setText(description);
      vText.setTextSize(18);
      ll.addView(vText, params);
      Spinner spinner = new Spinner(activity);
      String[] items = new String[] { "每次启动提醒", "1小时后提醒", "4小时后提醒", "1天后提醒" };
      
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.activity, android.R.layout.simple_spinner_item, items);
      
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(adapter);
      ll.addView(spinner, params);

      spinner.setOnItemSelectedListener(new PeriodSelectListener(this,app));

      sv.addView(ll);
      new AlertDialog.Builder(this.activity).setTitle("自动更新").setIcon(R.drawable.icon).setView(sv)
              .setPositiveButton("更新",new UpdateClickListener(this)).setNegativeButton("取消",new RechargeCancelListener(this))
              .show();
  }

  public final void showProgressDialog() {
    // fetchApk sets this dialog's maximum and UpdateHandler increments it, so it must exist before
    // the download starts.
    this.progressDialog = new ProgressDialog(this.activity);
    this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    this.progressDialog.setTitle("自动更新");
    this.progressDialog.show();
  }

  /*
   * 开启下载线程去下载APK文件
   * 
   * **/
  static void startDownload(UpdateChecker checker,String url) {
	  
    try {
      if (!url.equals(checker.downloadUrl));
      checker.downloadUrl = url;
      // The download runs off the calling thread; only errors in creating or starting the thread
      // are caught here.
      DownloadTask dl_task = new DownloadTask(checker,url);
      new Thread(dl_task).start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /*
   * 下载版本更新apk文件
   * 
   * **/
  static void fetchApk(UpdateChecker checker,String url) {
    try {
      // A URL that is not http or https does nothing and sends no message.
      if (URLUtil.isNetworkUrl(url)) {
        HttpClient httpclient = (HttpClient) NetworkUtil.createHttpClient(checker.activity);
        HttpResponse response = httpclient.execute(NetworkUtil.createGet(url,checker.activity,false));

        // These early returns send no message 3, so the progress dialog stays open and onFinish is
        // not called.
        if (response.getStatusLine().getStatusCode() != 200) {
          return;
        }
        HttpEntity entity = response.getEntity();
        if (entity == null) {
          return;
        }
        InputStream is = entity.getContent();
        if (is == null) {
          throw new RuntimeException("stream is null");
        }

        Message message;
        if (checker.fileSize == 0){
          // getContentLength gives -1 when the length is unknown, which makes the maximum 0 by
          // integer division; for 2,097,152 bytes the maximum is 2048.
          checker.fileSize = (int)entity.getContentLength();
          checker.progressDialog.setProgress(0);
          checker.progressDialog.setMax(checker.fileSize / 1024);
        }

        BaseApplication app = (BaseApplication)checker.activity.getApplication();

        // The path is built by plain concatenation, so getTempDir's value must already end with a
        // separator; each download overwrites the same file.
        File apkFile = new File(app.getBookCache().getTempDir() + "QDReader" + ".apk");
        checker.apkPath = apkFile.getAbsolutePath();
        FileOutputStream fos = new FileOutputStream(apkFile);

        int size = 0;
        byte[] buf = new byte[1024];
        // Progress counts reads, not bytes: each read posts arg1 = 1, and a read may return fewer
        // than 1024 bytes.
        while ((size = is.read(buf)) > 0) {
          fos.write(buf, 0, size);
          message = new Message();
          message.what = 2;
          message.arg1 = 1;
          checker.handler.sendMessage(message);
        }
        // A close failure is only logged, and message 3 is still sent.
        try {
          is.close();
          fos.close();
        }
        catch (Exception e) {
          Log.e("QDReader", "getDataSource() error: " + e.getMessage(), e);
        }

        message = new Message();
        message.what = 3;
        message.obj = apkFile;
        checker.handler.sendMessage(message);
        return;
      }
    } catch (Throwable t) {
      // Checked exceptions escape unwrapped to the download thread.
      throw UpdateChecker.<RuntimeException>rethrow(t);
    }
  }

  // Rethrows any throwable unchecked, without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown; the declared return type lets
    // callers write throw.
    throw (T) thrown;
  }
}
