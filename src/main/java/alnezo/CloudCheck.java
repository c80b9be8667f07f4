/*
 * Receiving side of a Binder interface for cloud checks. Stub.onTransact reads each call's
 * arguments from the incoming Parcel in the exact order the caller wrote them, then invokes the
 * matching abstract method and writes the result into the reply. Each numbered call first checks
 * the interface token. Parcelable results are preceded by a 1/0 presence marker so that null can
 * cross the boundary. The constructor attaches this object under its descriptor, so a same-process
 * lookup by that descriptor finds it directly.
 */
package alnezo;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.qihoo360.mobilesafe.cloudcheck.service.IRespondMessage;
import com.qihoo360.mobilesafe.cloudcheck.service.IUrlCheckInfo;

import java.util.Map;

public interface CloudCheck extends IInterface
{
    /**
     * Subclasses supply the eight operations; the Stub only turns transaction codes 1 to 8 into
     * those calls and marshals their results.
     */
    public static abstract class Stub extends Binder implements CloudCheck
    {

        @Override
        public IBinder asBinder()
        {
            // The stub extends Binder, so it is its own binder.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            switch (code)
            {
                default:
                    // Codes not listed below go to Binder's own handling, which returns false for
                    // codes it does not know.
                    return super.onTransact(code, data, reply, flags);

                // Descriptor query: replies with the interface name, without checking a token.
                case 1598968902: 
                    reply.writeString("com.qihoo360.mobilesafe.cloudcheck.service.ICloudCheck");
                    return true;

                case 1:
                {
                    // enforceInterface throws SecurityException when the caller's token differs,
                    // so a mismatched client never reaches checkUrl.
                    data.enforceInterface("com.qihoo360.mobilesafe.cloudcheck.service.ICloudCheck");
                    // Java evaluates arguments left to right, so the five strings, the long and
                    // the map are read in parcel order. Reordering these reads would misalign
                    // every later field. The map is decoded with this class's loader.
                    IUrlCheckInfo result = this.checkUrl(data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readLong(), data.readHashMap(getClass().getClassLoader()));
                    reply.writeNoException();
                    // A 1 followed by the object, or a lone 0, lets the caller rebuild null. Write
                    // flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                    if (result != null)
                    {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 2:
                {
                    data.enforceInterface("com.qihoo360.mobilesafe.cloudcheck.service.ICloudCheck");
                    // Booleans travel as ints, and any non-zero value means true. writeByteArray
                    // also encodes a null array, so the caller can read null back.
                    byte mW[] = this.fetchData(data.readString(), data.readString(), data.readInt() != 0, data.readHashMap(getClass().getClassLoader()));
                    reply.writeNoException();
                    reply.writeByteArray(mW);
                    return true;
                }

                case 3:
                {
                    data.enforceInterface("com.qihoo360.mobilesafe.cloudcheck.service.ICloudCheck");
                    // createByteArray reads a length-prefixed array, which comes before the
                    // boolean and the two strings.
                    IRespondMessage result = this.checkMessage(data.createByteArray(), data.readInt() != 0, data.readString(), data.readString());
                    reply.writeNoException();
                    if (result != null)
                    {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 4:
                {
                    data.enforceInterface("com.qihoo360.mobilesafe.cloudcheck.service.ICloudCheck");
                    boolean result = this.checkCloud(data.readString(), data.readHashMap(getClass().getClassLoader()), data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    // Booleans are sent back as 1 or 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case 5:
                {
                    data.enforceInterface("com.qihoo360.mobilesafe.cloudcheck.service.ICloudCheck");
                    int _arg0 = data.readInt();
                    android.os.Bundle _arg1;
                    // The input Bundle is optional: a presence int of 0 means null is passed on.
                    if (data.readInt() != 0)
                    {
                        _arg1 = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else
                    {
                        _arg1 = null;
                    }
                    // Out-parameter: handleCall fills this empty Bundle, and it is written back
                    // after the boolean result.
                    android.os.Bundle _arg2 = new android.os.Bundle();
                    boolean result = this.handleCall(_arg0, _arg1, _arg2, data.readInt() != 0, data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    if (_arg2 != null)
                    {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, 1);
                    } else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 6:
                {
                    data.enforceInterface("com.qihoo360.mobilesafe.cloudcheck.service.ICloudCheck");
                    android.os.Bundle _arg0;
                    if (data.readInt() != 0)
                    {
                        _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else
                    {
                        _arg0 = null;
                    }
                    // Out-parameter for doAction. The two trailing booleans are read after the
                    // optional input Bundle, in that order.
                    Bundle _arg1 = new Bundle();
                    this.doAction(_arg0, _arg1, data.readInt() != 0, data.readInt() != 0);
                    reply.writeNoException();
                    if (_arg1 != null)
                    {
                        reply.writeInt(1);
                        _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 7:
                {
                    data.enforceInterface("com.qihoo360.mobilesafe.cloudcheck.service.ICloudCheck");
                    android.os.Bundle _arg0;
                    if (data.readInt() != 0)
                    {
                        _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else
                    {
                        _arg0 = null;
                    }
                    // Same in/out Bundle layout as code 6, without the trailing flags.
                    Bundle _arg1 = new Bundle();
                    this.exchangeBundle(_arg0, _arg1);
                    reply.writeNoException();
                    if (_arg1 != null)
                    {
                        reply.writeInt(1);
                        _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 8:
                {
                    data.enforceInterface("com.qihoo360.mobilesafe.cloudcheck.service.ICloudCheck");
                    // Locals keep the read order explicit: bytes first, then the flag, then the
                    // two strings.
                    byte[] _arg0 = data.createByteArray();
                    boolean _arg1 = data.readInt() != 0;
                    byte[] result1 = this.queryBytes(_arg0, _arg1, data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeByteArray(result1);
                    return true;
                }
            }
        }

        public Stub()
        {
            // attachInterface makes queryLocalInterface with this descriptor return this object
            // within the same process.
            attachInterface(this, "com.qihoo360.mobilesafe.cloudcheck.service.ICloudCheck");
        }
    }


    /**
     * Code 6: bundledata is null when the caller sent no Bundle, and bundledata1 is the empty
     * Bundle whose contents are returned.
     */
    public abstract void doAction(Bundle bundledata, Bundle bundledata1, boolean flag, boolean flag1)
        throws RemoteException;

    /**
     * Code 5: the boolean result is sent back first, then bundledata1.
     */
    public abstract boolean handleCall(int i, Bundle bundledata, Bundle bundledata1, boolean flag, String s, String s1)
        throws RemoteException;

    public abstract boolean checkCloud(String s, Map map, String s1, boolean flag)
        throws RemoteException;

    /**
     * Code 1: a null result reaches the caller as a 0 marker with no object.
     */
    public abstract IUrlCheckInfo checkUrl(String s, String s1, String s2, String s3, String s4, long l, Map map)
        throws RemoteException;

    public abstract byte[] fetchData(String s, String s1, boolean flg, Map map)
        throws RemoteException;

    public abstract void exchangeBundle(Bundle bundledata, Bundle bundledata1)
        throws RemoteException;

    /**
     * Code 8: the returned array, null included, is written back with writeByteArray.
     */
    public abstract byte[] queryBytes(byte arg[], boolean flag, String s, String s1)
        throws RemoteException;

    public abstract IRespondMessage checkMessage(byte[] abyte0, boolean flag, String s, String s1)
        throws RemoteException;
}
