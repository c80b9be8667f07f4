/*
 * Defines a Binder IPC contract for number lookups, entry updates, per-number call results
 * returned as optional Bundles, and callback registration. Proxy is the client side: each method
 * writes the interface token and arguments into a Parcel, calls transact with its code, then reads
 * an exception marker and the result. Stub.onTransact is the receiving side: it checks the token,
 * reads the arguments in the same order, calls the abstract method a subclass implements and
 * writes the reply. Both sides must agree on each code and on the exact order and type of every
 * field, or values are read out of line.
 */
package alnezo;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BlockCallBase extends IInterface {

    public static abstract class Stub extends Binder implements BlockCallBase {
        /**
         * Sent as the first field of every request and checked by enforceInterface. The lookup and
         * setEntry proxies write the same text as a literal, so both spellings must change
         * together.
         */
        private static final String DESCRIPTOR = "com.qihoo360.mobilesafe.block.call.ICallBase";
        /**
         * These codes identify methods on the wire; the process that holds the Stub must map each
         * number to the same method.
         */
        static final int TRANSACTION_getCallResult = 3;
        static final int TRANSACTION_getCallResultEx = 4;
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;
        static final int TRANSACTION_setEntry = 5;
        static final int TRANSACTION_lookupPrimary = 6;
        static final int TRANSACTION_lookupSecondary = 7;

        /**
         * Wraps a remote binder. Flags 0 makes each transact a two-way call that blocks until the
         * other side replies.
         */
        static class Proxy implements BlockCallBase {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String lookupSecondary(String number) throws RemoteException {
                Parcel data = Parcel.obtain();
                String result = null;
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo360.mobilesafe.block.call.ICallBase");
                    data.writeString(number);
                    remote.transact(TRANSACTION_lookupSecondary, data, reply, 0);
                    // readException rethrows an exception the other side wrote in place of
                    // writeNoException, so the string is read only after a successful call.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Both parcels come from a pool and are recycled in finally, even when
                    // transact or readException throws; the result has already been copied out by
                    // then.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String lookupPrimary(String number) throws RemoteException {
                Parcel data = Parcel.obtain();
                String result = null;
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo360.mobilesafe.block.call.ICallBase");
                    data.writeString(number);
                    remote.transact(TRANSACTION_lookupPrimary, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void setEntry(String number, String newContent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo360.mobilesafe.block.call.ICallBase");
                    data.writeString(number);
                    data.writeString(newContent);
                    remote.transact(TRANSACTION_setEntry, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getCallResult(String number, int blockType) throws RemoteException {
                Bundle bundle = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(number);
                    data.writeInt(blockType);
                    remote.transact(Stub.TRANSACTION_getCallResult, data, reply, 0);
                    reply.readException();
                    // A leading int says whether a Bundle follows: 0 means the service returned
                    // null, and any other value means a Bundle is unparcelled from the rest of the
                    // reply.
                    if (0 != reply.readInt()) {
                        bundle = Bundle.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return bundle;
            }

            @Override
            public Bundle getCallResultEx(String number, int blockType, int callTime) throws RemoteException {
                Bundle bundle = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(number);
                    data.writeInt(blockType);
                    data.writeInt(callTime);
                    remote.transact(Stub.TRANSACTION_getCallResultEx, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        bundle = Bundle.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return bundle;
            }

            @Override
            public void registerCallback(BlockCallCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, and the Stub side turns it back
                    // into null through BlockCallCallback.Stub.asInterface.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(BlockCallCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder and the local object when one was attached for DESCRIPTOR
         * through attachInterface. Otherwise it returns a Proxy that sends every call through
         * transact.
         */
        public static BlockCallBase asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            final IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof BlockCallBase)) ? new Proxy(iBinder) : (BlockCallBase) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            switch (code) {
                case TRANSACTION_lookupSecondary:
                    data.enforceInterface(DESCRIPTOR);
                    String result7 = lookupSecondary(data.readString());
                    reply.writeNoException();
                    reply.writeString(result7);
                    break;
                case TRANSACTION_lookupPrimary:
                    data.enforceInterface(DESCRIPTOR);
                    String result6 = lookupPrimary(data.readString());
                    reply.writeNoException();
                    reply.writeString(result6);
                    break;
                case TRANSACTION_setEntry:
                    data.enforceInterface(DESCRIPTOR);
                    setEntry(data.readString(), data.readString());
                    reply.writeNoException();
                    break;
                case TRANSACTION_getCallResult:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle result5 = getCallResult(data.readString(), data.readInt());
                    reply.writeNoException();
                    if (result5 != null) {
                        reply.writeInt(1);
                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the Bundle as a
                        // reply value.
                        result5.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                case TRANSACTION_getCallResultEx:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle result4 = getCallResultEx(data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    if (result4 != null) {
                        reply.writeInt(1);
                        result4.writeToParcel(reply, 1);
                        break;
                    }
                    reply.writeInt(0);
                    break;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The incoming binder is wrapped as a BlockCallCallback, so the implementation
                    // can call back into the process that registered it.
                    registerCallback(BlockCallCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(BlockCallCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                // Answers the framework's descriptor query with DESCRIPTOR and performs no token
                // check.
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    break;
                default:
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return result;
        }
    }

    String lookupSecondary(String number) throws RemoteException;

    String lookupPrimary(String number) throws RemoteException;

    void setEntry(String number, String newContent) throws RemoteException;

    Bundle getCallResult(String number, int blockType) throws RemoteException;

    Bundle getCallResultEx(String number, int blockType, int callTime) throws RemoteException;

    void registerCallback(BlockCallCallback callback) throws RemoteException;

    void unregisterCallback(BlockCallCallback callback) throws RemoteException;
}
