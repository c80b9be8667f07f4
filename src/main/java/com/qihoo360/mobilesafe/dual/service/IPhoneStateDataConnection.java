/*
 * Defines a binder callback that reports a card's data connection state as two ints. Stub unpacks
 * incoming calls in onTransact and hands them to the subclass's onDataConnectionStateChanged.
 * Proxy writes simId and then state, and waits for the reply. asInterface gives the local object
 * for an in-process binder, a Proxy otherwise, and null for a null binder.
 */
package com.qihoo360.mobilesafe.dual.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPhoneStateDataConnection extends IInterface {
	public void onDataConnectionStateChanged(int simId, int state) throws RemoteException;

	public static abstract class Stub extends Binder implements IPhoneStateDataConnection {
		private static final String DESCRIPTOR = "com.qihoo360.mobilesafe.dual.service.IPhoneStateDataConnection";
		static final int TRANSACTION_onDataConnectionStateChanged = IBinder.FIRST_CALL_TRANSACTION;
		
		public Stub(){
			attachInterface(this, DESCRIPTOR);
		}
		
		public static IPhoneStateDataConnection asInterface(IBinder obj) {
			if(obj == null) {
				return null;
			} else {
				IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
				if(iin != null && iin instanceof IPhoneStateDataConnection) {
					IPhoneStateDataConnection in = (IPhoneStateDataConnection)iin;
					return (IPhoneStateDataConnection)in;
				} else {
					return new Stub.Proxy(obj);
				}
			}
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			boolean ret = true;
			switch(code){
				case TRANSACTION_onDataConnectionStateChanged: {
					data.enforceInterface(DESCRIPTOR);
					// Reads simId and then state, the order in which Proxy writes them. Changing
					// the order on only one side would swap the two values.
					int _in1 = data.readInt();
					int _in2 = data.readInt();
					this.onDataConnectionStateChanged(_in1, _in2);
					reply.writeNoException();
					break;
				}
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					break;
				default:
					// Unknown codes go to Binder's default handling, and its result becomes the
					// return value.
					ret = super.onTransact(code, data, reply, flags);
					break;
			}

			return ret;
		}

		static class Proxy implements IPhoneStateDataConnection {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void onDataConnectionStateChanged(int simId, int state) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(simId);
					_data.writeInt(state);

					// A two-way call that blocks until the receiver returns. readException
					// rethrows an exception raised by the receiver.
					mRemote.transact(TRANSACTION_onDataConnectionStateChanged, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
