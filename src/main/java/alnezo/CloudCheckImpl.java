/*
 * Concrete cloud-check binder in which only queryBytes does work. It builds a ProtocolRequest from
 * the two strings and the boolean, queries it with the byte payload, and returns the result's
 * data. Every other operation returns false or null, or does nothing, without using its arguments.
 */
package alnezo;

import android.os.Bundle;

import com.qihoo360.mobilesafe.cloudcheck.service.IRespondMessage;
import com.qihoo360.mobilesafe.cloudcheck.service.IUrlCheckInfo;
import com.qihoo360.mobilesafe.cloudsafe.protocol.ProtocolRequest;

import java.util.Map;

public class CloudCheckImpl extends CloudCheck.Stub
{

    @Override
    public void doAction(Bundle bundledata, Bundle bundledata1, boolean flag, boolean flag1)
    {
        new Exception("Invalid Call Method, Not Support");
    }

    @Override
    public boolean handleCall(int i, Bundle bundledata, Bundle bundledata1, boolean flag, String s, String s1)
    {
        new Exception("Invalid Call Method, Not Support");
        return false;
    }

    @Override
    public boolean checkCloud(String s, Map map, String s1, boolean flag)
    {
        new Exception("Invalid Call Method, Not Support");
        return false;
    }

    @Override
    public IUrlCheckInfo checkUrl(String s, String s1, String s2, String s3, String s4, long l, Map map)
    {
        // The stub sends this null as a lone 0 marker.
        return null;
    }

    @Override
    public byte[] fetchData(String s, String s1, boolean flg, Map map)
    {
        new Exception("Invalid Call Method, Not Support");
        return null;
    }

    @Override
    public void exchangeBundle(Bundle bundledata, Bundle bundledata1)
    {
        new Exception("Invalid Call Method, Not Support");
    }

    @Override
    public byte[] queryBytes(byte flag[], boolean flag1, String appid, String s)
    {
        // Stays null unless the query yields a result carrying data. An exception from building or
        // running the request is swallowed, so both failure and an empty answer reach the caller
        // as null.
        byte abyte0[] = null;
        try
        {
            // The parameter named flag is the byte payload passed to query, while flag1 is the
            // boolean given to the constructor.
            ProtocolRequest.CheckResult result = (new ProtocolRequest(appid, s, flag1)).query(flag);
            if (result != null && result.mData != null)
            {
                abyte0 = result.mData;
            }
        }
        catch (Exception exception)
        {
        }
        return abyte0;
    }

    @Override
    public IRespondMessage checkMessage(byte[] abyte0, boolean flag, String s, String s1)
    {
        new Exception("Invalid Call Method, Not Support");
        return null;
    }

    public CloudCheckImpl()
    {
    }
}
