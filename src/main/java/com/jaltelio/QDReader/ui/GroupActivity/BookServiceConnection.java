package com.jaltelio.QDReader.ui.GroupActivity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo360.mobilesafe.service.IBDCooperationService;

final class BookServiceConnection
    implements ServiceConnection
{
    final BooksViewActivity activity;

    BookServiceConnection(BooksViewActivity booksviewactivity)
    {
        this.activity = booksviewactivity;
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        BooksViewActivity.setGuardService(this.activity, null);
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        BooksViewActivity.setGuardService(this.activity, IBDCooperationService.Stub.asInterface(ibinder));
        BooksViewActivity.cleanProcesses(this.activity);
        this.activity.getParent().unbindService(BooksViewActivity.getGuardConnection(this.activity));
    }
}
