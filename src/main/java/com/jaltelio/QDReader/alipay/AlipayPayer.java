package com.jaltelio.QDReader.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.alipay.android.app.IAlixPay;

/**
 * 通过支付宝安全支付服务（IAlixPay）完成支付，结果（"resultStatus={..};memo={..};result={..}"）以消息 1 发给 handler
 */
final class AlipayPayer
{
  static final int MSG_PAY_RESULT = 1;
  private final Object lock = new Object();
  private IAlixPay service;

  private final ServiceConnection connection = new ServiceConnection()
  {
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
      synchronized (lock)
      {
        service = IAlixPay.Stub.asInterface(binder);
        lock.notifyAll();
      }
    }

    public void onServiceDisconnected(ComponentName name)
    {
      synchronized (lock)
      {
        service = null;
      }
    }
  };

  final boolean pay(final String orderInfo, final Handler handler, Activity activity)
  {
    final Context context = activity.getApplicationContext();
    Intent intent = new Intent(IAlixPay.class.getName());
    intent.setPackage(ShortcutChecker.PLUGIN_PACKAGE);
    if (!context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE))
      return false;
    new Thread(new Runnable()
    {
      public void run()
      {
        String result = null;
        try
        {
          IAlixPay pay;
          synchronized (lock)
          {
            if (service == null)
              lock.wait(10000);
            pay = service;
          }
          if (pay != null)
            result = pay.Pay(orderInfo);
        }
        catch (RemoteException e)
        {
          e.printStackTrace();
        }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
        }
        finally
        {
          try
          {
            context.unbindService(connection);
          }
          catch (IllegalArgumentException e)
          {
          }
        }
        handler.sendMessage(handler.obtainMessage(MSG_PAY_RESULT, result));
      }
    }).start();
    return true;
  }
}
