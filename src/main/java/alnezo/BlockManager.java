/*
 * Binder interface for a remote block service, with a stub that unpacks incoming transactions and
 * a proxy that packs outgoing ones. Both sides must agree on the descriptor and the five
 * transaction codes. Each call writes the interface token before its arguments, and each reply
 * carries an exception marker before any result. checkBlock and getStatus return ints, setConfig
 * sends a string, and the two service getters return binders that the proxy wraps through the
 * SmsBase and SmsClient stubs.
 */
package alnezo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BlockManager extends IInterface {
	int checkBlock(String extra) throws RemoteException;
	int getStatus() throws RemoteException;
	void setConfig(String config) throws RemoteException;
	SmsBase getSmsService() throws RemoteException;
	SmsClient getUrlService() throws RemoteException;

	static abstract class BlockManagerStub extends Binder implements BlockManager {
		/**
		 * Token written by the proxy and checked by enforceInterface; a mismatch on either side
		 * makes every call fail.
		 */
		private static final String DESCRIPTOR = "com.qihoo360.mobilesafe.block.sms.IBlockManager";
		/**
		 * Transaction codes are part of the wire contract and must be identical in stub and proxy.
		 */
		private static final int TRANSACTION_checkBlock = 1;
		private static final int TRANSACTION_getStatus = 2;
		private static final int TRANSACTION_setConfig = 3;
		private static final int TRANSACTION_getSmsService = 4;
		private static final int TRANSACTION_getUrlService = 5;

		/**
		 * Returns the local object directly when the binder is in this process and implements
		 * BlockManager, so no parceling happens; otherwise wraps it in a proxy. A null binder
		 * gives null.
		 */
		public static BlockManager asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && (iin instanceof BlockManager)) {
				return (BlockManager) iin;
			}
			return new BlockManagerProxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
			IBinder b;
			switch (code) {
				// Answers the descriptor query with the same string as DESCRIPTOR.
				case INTERFACE_TRANSACTION: {
					reply.writeString("com.qihoo360.mobilesafe.block.sms.IBlockManager");
					return true;
				}

				case TRANSACTION_checkBlock: {
					data.enforceInterface(DESCRIPTOR);
					String extra = data.readString();
					int result = checkBlock(extra);
					reply.writeNoException();
					reply.writeInt(result);
					return true;
				}

				case TRANSACTION_getStatus: {
					data.enforceInterface(DESCRIPTOR);
					int result = getStatus();
					reply.writeNoException();
					reply.writeInt(result);
					return true;
				}

				case TRANSACTION_setConfig: {
					data.enforceInterface(DESCRIPTOR);
					String config = data.readString();
					setConfig(config);
					reply.writeNoException();
					return true;
				}

				case TRANSACTION_getSmsService: {
					data.enforceInterface(DESCRIPTOR);
					SmsBase smsService = getSmsService();
					reply.writeNoException();
					// A null service is written as a null binder.
					b = (smsService == null ? null:smsService.asBinder());
					reply.writeStrongBinder(b);
					return true;
				}

				case TRANSACTION_getUrlService: {
					data.enforceInterface(DESCRIPTOR);
					SmsClient urlService = getUrlService();
					reply.writeNoException();
					b = (urlService == null ? null:urlService.asBinder());
					reply.writeStrongBinder(b);
					return true;
				}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		static class BlockManagerProxy implements BlockManager {
			private IBinder binder;

			BlockManagerProxy(IBinder remote) {
				binder = remote;
			}

			@Override
			public IBinder asBinder() {
				return binder;
			}

			@Override
			public int checkBlock(String extra) throws RemoteException {
				// Parcels come from the shared pool and are recycled in finally, so they are
				// returned even when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(BlockManagerStub.DESCRIPTOR);
					_data.writeString(extra);
					// Flags 0 makes the call synchronous: it blocks until the remote side replies.
					binder.transact(BlockManagerStub.TRANSACTION_checkBlock, _data,
							_reply, 0);
					// Rethrows an exception the remote side recorded before the result is read.
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int getStatus() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(BlockManagerStub.DESCRIPTOR);
					binder.transact(BlockManagerStub.TRANSACTION_getStatus, _data,
							_reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void setConfig(String blockConfig) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(BlockManagerStub.DESCRIPTOR);
					_data.writeString(blockConfig);
					binder.transact(BlockManagerStub.TRANSACTION_setConfig, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public SmsBase getSmsService() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				SmsBase _result;
				try {
					_data.writeInterfaceToken(BlockManagerStub.DESCRIPTOR);
					binder.transact(BlockManagerStub.TRANSACTION_getSmsService,
							_data, _reply, 0);
					_reply.readException();
					_result = SmsBase.SmsBaseStub.asInterface(_reply.readStrongBinder());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public SmsClient getUrlService() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				SmsClient _result;
				try {
					_data.writeInterfaceToken(BlockManagerStub.DESCRIPTOR);
					binder.transact(BlockManagerStub.TRANSACTION_getUrlService,
							_data, _reply, 0);
					_reply.readException();
					_result = SmsClient.Stub
							.asInterface(_reply.readStrongBinder());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
