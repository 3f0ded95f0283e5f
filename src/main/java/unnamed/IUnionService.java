/*
 * Declares the binder interface for the download service: queueing an ApkItem install, cancelling
 * by id, setting priority and releasing.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.qihoo360.union.download.ApkItem;

public interface IUnionService extends IInterface {
    void cancelDownload(int i) throws RemoteException;

    boolean installApk(ApkItem apkItem) throws RemoteException;

    void release() throws RemoteException;

    void setPriority(int i) throws RemoteException;
}
