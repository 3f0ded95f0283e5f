/*
 * Binder interface for three query calls that take a SQL string and return longs or ints. Stub is
 * the service side: a subclass implements the three methods, and onTransact unpacks each incoming
 * call by its transaction code, invokes the method and writes the result. Callers turn an IBinder
 * into this interface with Stub.asInterface. That returns the local object when it is in the same
 * process, and otherwise wraps the binder in a CooperationServiceProxy.
 */
package com.qihoo360.mobilesafe.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBDCooperationService extends IInterface {

    public long[] queryLongs(String sql) throws RemoteException;

    public long queryLong(String sql, int index) throws RemoteException;

    public int[] queryInts(String sql, String[] columns) throws RemoteException;

    public static abstract class Stub extends Binder implements IBDCooperationService {

    public Stub() {
        // Registers this object under the descriptor, so queryLocalInterface on the same binder
        // returns it directly.
        this.attachInterface(this, "com.qihoo360.mobilesafe.service.IBDCooperationService");
    }

    public static IBDCooperationService asInterface(IBinder binder) {
        IBDCooperationService service = null;
        // A null binder gives a null service.
        if (binder != null) {
            IInterface localInterface = binder
                    .queryLocalInterface("com.qihoo360.mobilesafe.service.IBDCooperationService");
            // A local object that implements the interface is used directly with no parceling; any
            // other binder is wrapped in a proxy that parcels every call.
            service = localInterface != null && localInterface instanceof IBDCooperationService ? (IBDCooperationService) localInterface
                    : new CooperationServiceProxy(binder);
        }

        return service;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply,
            int flags) throws RemoteException {
        long[] _result0;
        switch (code) {
        case 1598968902: // INTERFACE_TRANSACTION
            reply.writeString("com.qihoo360.mobilesafe.service.IBDCooperationService");
            return true;
        case 1:
            // enforceInterface checks that the caller wrote the same descriptor first, and throws
            // a SecurityException if it did not.
            data.enforceInterface("com.qihoo360.mobilesafe.service.IBDCooperationService");
            String _arg0 = data.readString();
            _result0 = this.queryLongs(_arg0);
            // writeNoException must come before the result, because the proxy calls readException
            // before it reads the value.
            reply.writeNoException();
            reply.writeLongArray(_result0);
            return true;
        case 2:
            data.enforceInterface("com.qihoo360.mobilesafe.service.IBDCooperationService");
            String _arg2 = data.readString();
            int _arg3 = data.readInt();
            long _result1 = this.queryLong(_arg2, _arg3);
            reply.writeNoException();
            reply.writeLong(_result1);
            return true;
        case 3:
            data.enforceInterface("com.qihoo360.mobilesafe.service.IBDCooperationService");
            String _arg1 = data.readString();
            String[] _arg4 = data.createStringArray();
            int[] _result2 = this.queryInts(_arg1, _arg4);
            reply.writeNoException();
            reply.writeIntArray(_result2);
            return true;
        default:
            // Other codes, including system ones such as dump, go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

    }
    }
}
