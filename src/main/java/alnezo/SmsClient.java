/*
 * Binder interface for an SMS client, with both ends in one type. Stub.asInterface returns an
 * attached local object when one exists and otherwise wraps the binder in a Proxy. Proxy writes
 * the token and arguments, sends transaction codes 1 to 5, then reads the exception header
 * followed by the result. Stub.onTransact reverses that order on the receiving side. The two
 * Intent calls send the intent with a presence marker and receive it back after the int result, so
 * changes the receiver makes reach the caller's object.
 */
package alnezo;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SmsClient extends IInterface
{
    public static abstract class Stub extends Binder implements SmsClient
    {
        /**
         * Caller-side implementation for a binder in another process; its only state is the remote
         * binder.
         */
        static class Proxy implements SmsClient 
        {

            @Override
            public IBinder asBinder()
            {
                // Returns the remote binder, so passing this proxy along passes the same remote
                // object.
                return remote;
            }

            @Override
            public int getStatus()
                throws RemoteException
            {
                // Both parcels come from the pool and are recycled in finally, so they go back
                // even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try
                {
                    // The token must match the descriptor the stub enforces, or the receiving side
                    // throws SecurityException.
                    _data.writeInterfaceToken("com.qihoo360.mobilesafe.block.sms.ISmsClient");
                    // Flags 0 make this a blocking two-way call that waits for the reply.
                    remote.transact(1, _data, _reply, 0);
                    // readException rethrows here any exception the stub recorded, before the
                    // result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getName()
                throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try
                {
                    _data.writeInterfaceToken("com.qihoo360.mobilesafe.block.sms.ISmsClient");
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // readString returns whatever the stub wrote, including null.
                    _result = _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void reset()
                throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.qihoo360.mobilesafe.block.sms.ISmsClient");
                    remote.transact(3, _data, _reply, 0);
                    // There is no result, but readException still surfaces failures from the
                    // receiving side.
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int handleIntent(Intent intent)
                throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken("com.qihoo360.mobilesafe.block.sms.ISmsClient");
                    if(intent != null)
                    {
                        // Marker 1 followed by the intent, or a lone 0, lets the stub rebuild
                        // null.
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else
                    {
                        _data.writeInt(0);
                    }
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // Reply layout: the int result first, then a marker and, if that marker is 1,
                    // the updated Intent. readFromParcel copies it into the caller's intent in
                    // place.
                    _result = _reply.readInt();
                    if(_reply.readInt() != 0)
                        intent.readFromParcel(_reply);
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int handleBroadcast(Intent intent)
                throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken("com.qihoo360.mobilesafe.block.sms.ISmsClient");
                    if(intent != null)
                    {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else
                    {
                        _data.writeInt(0);
                    }
                    // Same layout as handleIntent, under code 5.
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if(_reply.readInt() != 0)
                        intent.readFromParcel(_reply);
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            private IBinder remote;

            Proxy(IBinder remote)
            {
                this.remote = remote;
            }
        }


        public static SmsClient asInterface(IBinder obj)
        {
            if(obj == null)
                return null;
            // Returns a local object only if one was attached with this descriptor in this process
            // and implements SmsClient; any other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface("com.qihoo360.mobilesafe.block.sms.ISmsClient");
            if(iin != null && (iin instanceof SmsClient))
                return (SmsClient)iin;
            else
                return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
            throws RemoteException
        {
            switch(code)
            {
            // Descriptor query: replies with the interface name, without checking a token.
            case 1598968902: 
                reply.writeString("com.qihoo360.mobilesafe.block.sms.ISmsClient");
                return true;

            case 1:
            {
                // Each numbered call checks the token first, so a mismatched caller gets
                // SecurityException before any method runs.
                data.enforceInterface("com.qihoo360.mobilesafe.block.sms.ISmsClient");
                int _result = getStatus();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }

            case 2:
            {
                data.enforceInterface("com.qihoo360.mobilesafe.block.sms.ISmsClient");
                String _result = getName();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }

            case 3:
                data.enforceInterface("com.qihoo360.mobilesafe.block.sms.ISmsClient");
                reset();
                reply.writeNoException();
                return true;

            case 4:
            {
                data.enforceInterface("com.qihoo360.mobilesafe.block.sms.ISmsClient");
                Intent _arg0;
                // A marker of 0 means the caller passed null, and handleIntent receives null.
                if(data.readInt() != 0)
                    _arg0 = Intent.CREATOR.createFromParcel(data);
                else
                    _arg0 = null;
                int _result = handleIntent(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                // The intent is written back after the result so the proxy can copy handleIntent's
                // changes. Write flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                if(_arg0 != null)
                {
                    reply.writeInt(1);
                    _arg0.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            }

            case 5:
            {
                data.enforceInterface("com.qihoo360.mobilesafe.block.sms.ISmsClient");
                Intent _arg0;
                if(data.readInt() != 0)
                    _arg0 = Intent.CREATOR.createFromParcel(data);
                else
                    _arg0 = null;
                int _result = handleBroadcast(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                if(_arg0 != null)
                {
                    reply.writeInt(1);
                    _arg0.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            }
            }
            // Codes not handled above go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }
    }


    /**
     * Code 1; the int crosses unchanged.
     */
    public abstract int getStatus()
        throws RemoteException;

    public abstract String getName()
        throws RemoteException;

    /**
     * Code 3; it has no result, but an exception thrown here is still reported back to the caller.
     */
    public abstract void reset()
        throws RemoteException;

    /**
     * Code 4: intent may be null. It is sent back after the call, so changes made to it reach the
     * caller's object.
     */
    public abstract int handleIntent(Intent intent)
        throws RemoteException;

    /**
     * Code 5, with the same in/out handling of intent as handleIntent.
     */
    public abstract int handleBroadcast(Intent intent)
        throws RemoteException;
}
