/*
 * Defines a binder callback that delivers a cell location change as a Bundle plus a card id and a
 * phone type. Stub is the receiving side: a subclass implements onCellLocationChanged, and
 * onTransact unpacks each incoming call into it. Proxy is the sending side: it packs the same
 * three arguments in the same order and waits for the reply. asInterface returns the local object
 * when the binder lives in this process and a Proxy otherwise.
 */
package com.qihoo360.mobilesafe.dual.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPhoneStateCellLocation extends IInterface {
	public void onCellLocationChanged(Bundle state, int simId, int phoneType) throws RemoteException;

	public static abstract class Stub extends Binder implements IPhoneStateCellLocation {
		private static final String DESCRIPTOR = "com.qihoo360.mobilesafe.dual.service.IPhoneStateCellLocation";
		static final int TRANSACTION_onCellLocationChanged = IBinder.FIRST_CALL_TRANSACTION;
		
		public Stub(){
			attachInterface(this, DESCRIPTOR);
		}
		
		public static IPhoneStateCellLocation asInterface(IBinder obj) {
			// A null binder yields null rather than a Proxy.
			if(obj == null) {
				return null;
			} else {
				IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
				if(iin != null && iin instanceof IPhoneStateCellLocation) {
					IPhoneStateCellLocation in = (IPhoneStateCellLocation)iin;
					return (IPhoneStateCellLocation)in;
				} else {
					return new Stub.Proxy(obj);
				}
			}
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch(code){
				case TRANSACTION_onCellLocationChanged: {
					data.enforceInterface(DESCRIPTOR);
					Bundle _in0;
					// Reads the presence flag the Proxy writes before the Bundle. 1 means a Bundle
					// follows; 0 means null was sent and no Bundle data is in the parcel.
					if(0 != data.readInt()) {
						_in0 = Bundle.CREATOR.createFromParcel(data);
					} else {
						_in0 = null;
					}

					int _in1 = data.readInt();
					int _in2 = data.readInt();
					this.onCellLocationChanged(_in0, _in1, _in2);
					reply.writeNoException();
					return true;
				}
				// Answers a descriptor query with the interface name.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
			}

			return super.onTransact(code, data, reply, flags);
		}

		static class Proxy implements IPhoneStateCellLocation {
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

			public void onCellLocationChanged(Bundle state, int simId, int phoneType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if(state != null) {
						_data.writeInt(1);
						state.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(simId);
					_data.writeInt(phoneType);

					// With flags 0 this is a two-way call that blocks until the receiver's
					// onTransact returns. readException then rethrows any exception the receiver
					// reported.
					mRemote.transact(TRANSACTION_onCellLocationChanged, _data, _reply, 0);
					_reply.readException();
				} finally {
					// Both parcels are recycled even when transact throws.
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
