/*
 * Binder interface for one call, compressImage(source, output), which returns an int result code.
 * Clients call Stub.asInterface on the IBinder from a service connection. In the same process they
 * get the service object itself; otherwise they get a Proxy that writes the descriptor and both
 * strings into a Parcel and transacts. On the service side onTransact reads the strings back in
 * the same order, calls the implementation and writes the result. The descriptor and the
 * transaction code must match on both sides.
 */
package pritania.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The compress service's interface (as aidl would generate it for
 * {@code int compressImage(String, String)}).
 */
public interface ICompressService extends IInterface {

    int compressImage(String source, String output) throws RemoteException;

    abstract class Stub extends Binder implements ICompressService {
        private static final String DESCRIPTOR = "pritania.sdk.ICompressService";
        static final int TRANSACTION_compressImage = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface find this object, so in-process
            // callers skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICompressService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICompressService) {
                return (ICompressService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_compressImage) {
                // enforceInterface rejects a parcel whose token is not this descriptor, so a call
                // meant for another interface fails here instead of reading wrong data.
                data.enforceInterface(DESCRIPTOR);
                int result = compressImage(data.readString(), data.readString());
                // The no-exception marker is written first because Proxy calls readException
                // before readInt.
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side used when the binder lives in another process; asBinder returns the remote
         * binder so it can be passed on.
         */
        private static class Proxy implements ICompressService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int compressImage(String source, String output) throws RemoteException {
                // Both parcels come from the pool and are returned in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(source);
                    data.writeString(output);
                    // Flags 0 make a blocking two-way call, so the reply is filled when transact
                    // returns.
                    remote.transact(TRANSACTION_compressImage, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
