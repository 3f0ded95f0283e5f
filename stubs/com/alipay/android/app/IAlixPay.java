/*
 * Stand-in for the AIDL interface of the Alipay secure-pay plugin (another app, package
 * com.alipay.android.app): Pay(orderInfo) answers "resultStatus={..};memo={..};result={..}".
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {
	String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

	String Pay(String orderInfo) throws RemoteException;

	abstract class Stub extends Binder implements IAlixPay {
		static final int TRANSACTION_Pay = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IAlixPay asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IAlixPay) {
				return (IAlixPay) local;
			}
			return new Proxy(binder);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			if (code == TRANSACTION_Pay) {
				data.enforceInterface(DESCRIPTOR);
				String result = Pay(data.readString());
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static final class Proxy implements IAlixPay {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return remote;
			}

			public String Pay(String orderInfo) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(orderInfo);
					remote.transact(TRANSACTION_Pay, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
