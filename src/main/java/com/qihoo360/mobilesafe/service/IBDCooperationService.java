package com.qihoo360.mobilesafe.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IBDCooperationService extends IInterface {

    public long[] queryLongs(String sql) throws RemoteException;

    public long queryLong(String sql, int index) throws RemoteException;

    public int[] queryInts(String sql, String[] columns) throws RemoteException;

}
