/*
 * Client side of a Binder interface that forwards four calls to a remote service. Each call writes
 * the interface token and its arguments into a fresh Parcel, then transacts with a fixed code: 1
 * installApk, 2 cancelDownload, 3 setPriority, 4 release. readException rethrows any error raised
 * remotely, and both parcels are recycled in finally even when the call fails.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo360.union.download.ApkItem;

final class UnionServiceProxy implements IUnionService
{
  UnionServiceProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }

  @Override
  public final IBinder asBinder()
  {
    return this.remote;
  }

  @Override
  public final boolean installApk(ApkItem paramApkItem)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      // The token must match the descriptor the receiving side checks, or the call is rejected
      // there.
      localParcel1.writeInterfaceToken("com.qihoo360.union.service.IUnionService");
      // A leading 1 or 0 tells the receiver whether an ApkItem follows, so a null item is sent as
      // just 0.
      if (paramApkItem != null)
      {
        localParcel1.writeInt(1);
        paramApkItem.writeToParcel(localParcel1, 0);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      // Flags 0 make this a blocking call that waits for the reply parcel.
      this.remote.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int i = localParcel2.readInt();
      boolean bool = false;
      // The reply int is read as a boolean, so any nonzero value gives true.
      if (i != 0)
        bool = true;
      return bool;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final void cancelDownload(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.qihoo360.union.service.IUnionService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final void setPriority(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.qihoo360.union.service.IUnionService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(3, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final void release()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.qihoo360.union.service.IUnionService");
      this.remote.transact(4, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  private IBinder remote;
}
