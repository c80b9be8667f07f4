/*
 * Binder interface in the usual AIDL shape with a single call, sendMessage(key, value).
 * SmsBaseStub is the service side: it registers itself under DESCRIPTOR and unpacks transaction 1
 * into sendMessage. asInterface returns the stub directly when it lives in the caller's process,
 * otherwise a Proxy that writes the token and both strings and waits for the reply.
 */
package alnezo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the SMS engine's settings: key/value messages such as sdk_mode.
 */
public interface SmsBase extends IInterface {

    void sendMessage(String key, String value) throws RemoteException;

    abstract class SmsBaseStub extends Binder implements SmsBase {
        /**
         * Both sides must use this exact string; enforceInterface rejects a parcel carrying any
         * other token.
         */
        private static final String DESCRIPTOR = "com.qihoo360.mobilesafe.block.sms.ISmsBase";
        /**
         * Equals IBinder.FIRST_CALL_TRANSACTION, the lowest code for user calls.
         */
        static final int TRANSACTION_sendMessage = 1;

        public SmsBaseStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static SmsBase asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface finds the stub itself when it is in this process, so calls skip
            // parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SmsBase) {
                return (SmsBase) local;
            }
            return new Proxy(binder);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_sendMessage) {
                data.enforceInterface(DESCRIPTOR);
                // Strings are read in the order the proxy wrote them: key, then value.
                sendMessage(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements SmsBase {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendMessage(String key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeString(value);
                    // Flag 0 makes the call synchronous, so it blocks until the service has
                    // replied.
                    remote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    // Rethrows an exception that the service side wrote into the reply.
                    reply.readException();
                } finally {
                    // Recycled in finally so both pooled parcels are returned even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
