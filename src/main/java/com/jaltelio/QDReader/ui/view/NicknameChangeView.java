/*
 * Builds a bottom-anchored panel where a user may change a nickname once, and drives the two-step
 * server exchange behind it. Leaving the edit field or pressing commit calls checkNickname, which
 * queues CheckNicknameTask, and NicknameHandler sets nicknameChecked when the server answers
 * Result 0. modifyNickname sends ModifyNicknameTask only once that flag is set, and the handler
 * then reports the outcome and closes the popup through UserCenterView. The listener classes and
 * the handler read and write this view's package-private fields directly.
 */
package com.jaltelio.QDReader.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;

public final class NicknameChangeView extends LinearLayout
{
  BaseActivity activity;
  /**
   * The default Handler constructor binds it to the looper of the thread that builds this view, so
   * background replies are handled there.
   */
  Handler handler = new NicknameHandler(this);
  VoteLogLoader httpClient;
  protected ProgressDialog progressDialog;
  LayoutInflater inflater;
  public LinearLayout rootView;
  LinearLayout.LayoutParams layoutParams;
  ImageView nicknameUsableIcon;
  EditText nicknameEdit;
  LinearLayout noticeLayout;
  TextView commitButton;
  RelativeLayout nicknameInputLayout;
  TextView nicknameNotifyText;
  TextView passwordChangeText;
  String nickname;
  /**
   * Set here and again by NicknameCommitListener from firstModifyFlag, and checkNickname sends
   * nothing while it is false.
   */
  boolean canModifyNickname = false;
  /**
   * Only NicknameHandler sets this true, on a check reply with Result 0, and modifyNickname sends
   * no request while it is false.
   */
  boolean nicknameChecked = false;
  String firstModifyFlag = null;
  UserCenterView userInfo;
  boolean nicknameFocused = false;

  public NicknameChangeView(Context paramContext, UserCenterView paramUserCenterView)
  {
    super(paramContext);
    this.activity = ((BaseActivity)paramContext);
    this.userInfo = paramUserCenterView;
    this.httpClient = new VoteLogLoader(this.activity);
    this.inflater = LayoutInflater.from(this.activity);
    this.rootView = ((LinearLayout)this.inflater.inflate(R.layout.nickname_password_change_view, null));
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and gravity 80 is Gravity.BOTTOM,
    // which pins the panel to the bottom.
    this.layoutParams = new LinearLayout.LayoutParams(-1, -2);
    this.layoutParams.gravity = 80;
    addView(this.rootView, this.layoutParams);
    this.rootView.getBackground().setAlpha(230);
    this.nicknameEdit = ((EditText)this.rootView.findViewById(R.id.nickname_edittext));
    this.nicknameUsableIcon = ((ImageView)this.rootView.findViewById(R.id.nickname_useable));
    this.noticeLayout = ((LinearLayout)this.rootView.findViewById(R.id.notice_text));
    this.nicknameInputLayout = ((RelativeLayout)this.rootView.findViewById(R.id.nickname_layout));
    this.nicknameNotifyText = ((TextView)this.rootView.findViewById(R.id.nickname_notify_text));
    this.commitButton = ((TextView)this.rootView.findViewById(R.id.btn_commit));
    this.passwordChangeText = ((TextView)this.rootView.findViewById(R.id.password_change_text));
    this.passwordChangeText.setOnClickListener(new PasswordChangeClickListener(this));
    // The usable icon and the notice start hidden (8 is GONE, 0 is VISIBLE), and the handler shows
    // one of them after a check.
    this.nicknameUsableIcon.setVisibility(8);
    this.noticeLayout.setVisibility(8);
    try
    {
      // A null user JSON or a missing key leaves firstModifyFlag null, which falls to the branch
      // that allows a change.
      if ((this.userInfo.userJson != null) && (this.userInfo.userJson.has("IsFirstModifyNickName")))
        this.firstModifyFlag = this.userInfo.userJson.getString("IsFirstModifyNickName");
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    // "-1" means the single allowed nickname change has already been used
    if ("-1".equals(this.firstModifyFlag))
    {
      this.nicknameInputLayout.setVisibility(8);
      this.commitButton.setVisibility(8);
      this.noticeLayout.setVisibility(0);
      this.nicknameNotifyText.setText("昵称只能修改一次");
      this.canModifyNickname = false;
    }
    else
    {
      this.nicknameInputLayout.setVisibility(0);
      this.commitButton.setVisibility(0);
      this.canModifyNickname = true;
    }
    this.nicknameEdit.setOnFocusChangeListener(new NicknameFocusListener(this));
    this.nicknameEdit.setOnTouchListener(new NicknameTouchListener(this));
    this.commitButton.setOnClickListener(new NicknameCommitListener(this));
  }

  public final void checkNickname(String paramString)
  {
    // A null nickname encodes to null and concatenates as the text null, but the checks below send
    // no request for null input.
    String str = "http://api.reader.example/api/IsCanModifyNickName.ashx?nc=" + encodeQueryValue(paramString);
    if (this.httpClient == null)
      this.httpClient = new VoteLogLoader(this.activity);
    if (this.canModifyNickname)
    {
      String.valueOf("检查昵称情况--输入的昵称---:" + paramString);
      // Empty input shows an error locally with no request, and null input matches neither branch,
      // so nothing happens.
      if ((paramString != null) && (paramString.length() == 0))
      {
        this.noticeLayout.setVisibility(0);
        this.nicknameNotifyText.setText("昵称不能为空!");
      }
      else if ((paramString != null) && (paramString.length() > 0))
      {
        this.activity.runInBackground(new CheckNicknameTask(this, str));
      }
    }
  }

  public final void modifyNickname(String paramString)
  {
    // The dialog is indeterminate and cancelable. It is shown before the flag check, so the branch
    // below must dismiss it when no request goes out.
    this.progressDialog = ProgressDialog.show(this.activity, null, "正在加载数据,请稍候...\n" + this.activity.getRandomMingju(), true, true);
    String str = "http://api.reader.example/api/ModifyNickName.ashx?nc=" + encodeQueryValue(paramString);
    if (this.httpClient == null)
      this.httpClient = new VoteLogLoader(this.activity);
    // Without a successful earlier check the request is skipped. Otherwise NicknameHandler
    // dismisses the dialog when message 2 arrives.
    if (this.nicknameChecked)
    {
      this.activity.runInBackground(new ModifyNicknameTask(this, str));
      return;
    }
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
    {
      this.progressDialog.dismiss();
      return;
    }
  }

  private static String encodeQueryValue(String paramString)
  {
    if (paramString == null)
      return null;
    try
    {
      // Every Java platform must support UTF-8, so the catch is not expected to run. Spaces become
      // + and non-ASCII characters become percent escapes, for example a b becomes a+b.
      return URLEncoder.encode(paramString, "UTF-8");
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      throw new IllegalStateException(localUnsupportedEncodingException);
    }
  }
}
