/*
 * Stand-in for the TTS plugin's AIDL interface (com.quararex.tts.service.ITtsService), bound by the app
 * with the action "com.quararex.tts.service.TtsService": speak a task, stop the caller's reading.
 */
package com.quararex.tts.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITtsService extends IInterface {
	String DESCRIPTOR = "com.quararex.tts.service.ITtsService";

	void speak(TtsTask task) throws RemoteException;

	void stop(String packageName) throws RemoteException;

	abstract class Stub extends Binder implements ITtsService {
		static final int TRANSACTION_speak = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ITtsService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof ITtsService) {
				return (ITtsService) local;
			}
			return new Proxy(binder);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_speak:
				data.enforceInterface(DESCRIPTOR);
				speak(data.readInt() != 0 ? TtsTask.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				return true;
			case TRANSACTION_stop:
				data.enforceInterface(DESCRIPTOR);
				stop(data.readString());
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static final class Proxy implements ITtsService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return remote;
			}

			public void speak(TtsTask task) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (task != null) {
						data.writeInt(1);
						task.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(TRANSACTION_speak, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void stop(String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(packageName);
					remote.transact(TRANSACTION_stop, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
