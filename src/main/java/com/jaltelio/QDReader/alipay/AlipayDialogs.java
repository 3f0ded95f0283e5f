package com.jaltelio.QDReader.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 支付相关的对话框和流读取
 */
public final class AlipayDialogs
{
  public static void showDialog(Activity activity, String title, String message, int icon)
  {
    if (activity.isFinishing())
      return;
    new AlertDialog.Builder(activity).setIcon(icon).setTitle(title).setMessage(message)
        .setPositiveButton("确定", null).show();
  }

  public static ProgressDialog showProgressDialog(Context context, String message)
  {
    return ProgressDialog.show(context, null, message, false, true);
  }

  public static String readStream(InputStream in)
  {
    if (in == null)
      return null;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    try
    {
      int n;
      while ((n = in.read(buffer)) != -1)
        out.write(buffer, 0, n);
      return out.toString("UTF-8");
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      try
      {
        in.close();
      }
      catch (IOException e)
      {
      }
    }
  }
}
