/*
 * Defines the reverse Binder channel through which a registered callback receives call events,
 * using the same Proxy and Stub split as BlockCallBase. handleCall sends a number and three ints
 * and gets an int back. handleCallWithBundles treats its two Bundles as in-out values: Proxy
 * writes each with a presence flag, then reads the result int followed by the Bundles that Stub
 * writes back, and loads their contents into the caller's own objects. The field order must stay
 * identical on both sides of each transaction code.
 */
package alnezo;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BlockCallCallback extends IInterface {

    public static abstract class Stub extends Binder implements BlockCallCallback {
        /**
         * This descriptor differs from BlockCallBase's, so a binder of one type fails
         * enforceInterface when it is called as the other.
         */
        private static final String DESCRIPTOR = "com.qihoo360.mobilesafe.block.call.ICallCallback";
        static final int TRANSACTION_handleCall = 1;
        static final int TRANSACTION_handleCallWithBundles = 2;

        static class Proxy implements BlockCallCallback {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int handleCallWithBundles(Bundle sms, Bundle details, int callType, int time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (sms != null) {
                        data.writeInt(1);
                        sms.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (details != null) {
                        data.writeInt(1);
                        details.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(callType);
                    data.writeInt(time);
                    remote.transact(Stub.TRANSACTION_handleCallWithBundles, data, reply, 0);
                    reply.readException();
                    // The result int comes before the two Bundle flags, which is the order Stub
                    // writes them.
                    int result = reply.readInt();
                    if (0 != reply.readInt()) {
                        sms.readFromParcel(reply);
                    }
                    if (0 != reply.readInt()) {
                        details.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int handleCall(String number, int callType, int time, int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(number);
                    data.writeInt(callType);
                    data.writeInt(time);
                    data.writeInt(mode);
                    remote.transact(TRANSACTION_handleCall, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder, the attached local object when one exists for
         * DESCRIPTOR, and otherwise a Proxy.
         */
        public static BlockCallCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            final IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof BlockCallCallback)) ? new Proxy(iBinder) : (BlockCallCallback) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            Bundle sms;
            Bundle details;
            switch (code) {
                case TRANSACTION_handleCall:
                    data.enforceInterface(DESCRIPTOR);
                    int result2 = handleCall(data.readString(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result2);
                    break;
                case TRANSACTION_handleCallWithBundles:
                    data.enforceInterface(DESCRIPTOR);
                    // Each Bundle is preceded by a flag, and a flag of 0 becomes a null argument
                    // for the implementation.
                    if (0 != data.readInt()) {
                        sms = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        sms = null;
                    }
                    if (0 != data.readInt()) {
                        details = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        details = null;
                    }
                    // The implementation may change these Bundles. They are written back after the
                    // result, so the caller receives the changes.
                    int result3 = handleCallWithBundles(sms, details, data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result3);
                    if (sms != null) {
                        reply.writeInt(1);
                        sms.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    if (details != null) {
                        reply.writeInt(1);
                        details.writeToParcel(reply, 1);
                        break;
                    }
                    reply.writeInt(0);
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

    int handleCallWithBundles(Bundle sms, Bundle details, int callType, int time) throws RemoteException;

    int handleCall(String number, int callType, int time, int mode) throws RemoteException;

}
