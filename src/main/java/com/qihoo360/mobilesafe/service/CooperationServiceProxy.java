/*
 * Client-side Binder proxy for IBDCooperationService, which Stub.asInterface returns when the
 * binder is not a local object. Each method writes the interface descriptor and then its arguments
 * into pooled Parcels. It sends them with a fixed transaction code (1, 2 or 3) that
 * Stub.onTransact switches on, rethrows any exception the service reported, and reads the result
 * back. The argument and result order in each method must mirror the matching case in onTransact,
 * since parcels carry values without names.
 */
package com.qihoo360.mobilesafe.service;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * aidl 代理类
 *
 */

final class CooperationServiceProxy implements IBDCooperationService {
    /**
     * Binder that every call goes through; asBinder returns it as is.
     */
    private IBinder remote;

    CooperationServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final long[] queryLongs(String sql) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long[] _result;
        try {
            _data.writeInterfaceToken("com.qihoo360.mobilesafe.service.IBDCooperationService");
            _data.writeString(sql);
            // Flags 0 makes this a blocking two-way call, so the calling thread waits for the
            // reply.
            remote.transact(1, _data, _reply, 0);
            // Must run before the result is read, so that an exception the service wrote is
            // rethrown here instead of being read as data.
            _reply.readException();
            _result = _reply.createLongArray();
        } finally {
            // Both parcels go back to the pool even when transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public final long queryLong(String sql, int index) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken("com.qihoo360.mobilesafe.service.IBDCooperationService");
            _data.writeString(sql);
            _data.writeInt(index);
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public final int[] queryInts(String sql, String[] columns) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int[] _result;
        try {
            _data.writeInterfaceToken("com.qihoo360.mobilesafe.service.IBDCooperationService");
            _data.writeString(sql);
            _data.writeStringArray(columns);
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createIntArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

}
