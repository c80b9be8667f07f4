/*
 * Binder interface with one call, getBinder, that asks a plugin for a binder by name. asInterface
 * returns the local object when the binder lives in this process and otherwise wraps it in Proxy,
 * which marshals the call as transaction 1; onTransact on the Stub side unmarshals it. The
 * descriptor string and code 1 must match on both sides.
 */
package alnezo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPlugin extends IInterface {
	public abstract IBinder getBinder(String name) throws RemoteException;

	public static abstract class Stub extends Binder implements IPlugin {
		/**
		 * A null binder yields null.
		 */
		public static IPlugin asInterface(IBinder obj) {
			IPlugin in = null;
			if (obj != null) {
				IInterface iin = obj.queryLocalInterface("com.qihoo360.loader2.IPlugin");
				if ((iin != null) && ((iin instanceof IPlugin))) {
					in = (IPlugin) iin;
				} else {
					in = new Stub.Proxy(obj);
				}
			}
			return in;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			boolean result = true;
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString("com.qihoo360.loader2.IPlugin");

				break;
			}
			case 1: {
				// enforceInterface rejects a parcel whose token differs from the one Proxy writes,
				// so the descriptor must stay identical in all three places.
				data.enforceInterface("com.qihoo360.loader2.IPlugin");
				IBinder _result = getBinder(data.readString());
				reply.writeNoException();
				reply.writeStrongBinder(_result);

				break;
			}
			default: {
				result = super.onTransact(code, data, reply, flags);
			}
			}

			return result;
		}

		static class Proxy implements IPlugin {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.mRemote;
			}

			@Override
			public IBinder getBinder(String name) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.qihoo360.loader2.IPlugin");
					data.writeString(name);
					this.mRemote.transact(1, data, reply, 0);
					reply.readException();
					IBinder _result = reply.readStrongBinder();

					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
