/*
 * Implements the receiving side of IUnionService. Incoming transactions are decoded from the
 * Parcel and dispatched to the abstract methods, and asInterface gives callers either the local
 * object or a proxy. Transaction codes 1 to 4 map to installApk, cancelDownload, setPriority and
 * release, and each first checks the interface descriptor written by the caller.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo360.union.download.ApkItem;

public abstract class UnionServiceStub extends Binder implements IUnionService {
    public UnionServiceStub() {
        // Registering the descriptor lets queryLocalInterface return this object to callers in the
        // same process, which avoids parceling.
        attachInterface(this, "com.qihoo360.union.service.IUnionService");
    }

    public static IUnionService asInterface(IBinder paramIBinder) {
        if (paramIBinder == null) {
            return null;
        }
        // A binder in the same process yields the object itself; a remote binder yields null here
        // and is wrapped in UnionServiceProxy.
        IInterface local = paramIBinder.queryLocalInterface("com.qihoo360.union.service.IUnionService");
        if (local != null && (local instanceof IUnionService)) {
            return (IUnionService) local;
        }
        return new UnionServiceProxy(paramIBinder);
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean z = true;
        switch (code) {
            case 1:
                data.enforceInterface("com.qihoo360.union.service.IUnionService");
                // A leading int flags whether an ApkItem follows; zero means null is passed to
                // installApk.
                boolean success = installApk(data.readInt() != 0 ? (ApkItem) ApkItem.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                if (!success) {
                    z = false;
                }
                // The boolean result is written as an int, 1 for success and 0 for failure, after
                // the no-exception header.
                reply.writeInt(z ? 1 : 0);
                return true;
            case 2:
                data.enforceInterface("com.qihoo360.union.service.IUnionService");
                cancelDownload(data.readInt());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.qihoo360.union.service.IUnionService");
                setPriority(data.readInt());
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.qihoo360.union.service.IUnionService");
                release();
                reply.writeNoException();
                return true;
            case 1598968902:
                // INTERFACE_TRANSACTION: report the interface descriptor
                reply.writeString("com.qihoo360.union.service.IUnionService");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
