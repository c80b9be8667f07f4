/*
 * Binds to a compression service on demand and forwards image compression calls to it, blocking
 * the caller until the binding completes. When no interface is held, compressImage calls
 * waitForService, which binds and then polls. Polling ends once onServiceConnected stores the
 * remote interface in mService, or after about ten seconds. The connection object is created once
 * and reused by later binds and by unbindCompressService.
 */
package com.qihoo.cleandroid.sdk.photocompress.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;

import pritania.sdk.ICompressService;
import pritania.sdk.ConfigReader;

public class PhotoCompressServiceConnector {
    private static final String TAG = PhotoCompressServiceConnector.class.getSimpleName();
    private final Context mContext;
    /**
     * The connection callbacks write this field, and the polling loop in waitForService and the
     * check in compressImage read it.
     */
    private ICompressService mService;
    private ServiceConnection mConnection = null;

    public PhotoCompressServiceConnector(Context context) {
        mContext = context;
    }

    /**
     * 解绑压缩服务
     */
    public void unbindCompressService() {
        if (null != mConnection) {
            ConfigReader.unbindService(TAG, mContext, mConnection);
        }
    }

    /**
     * 绑定压缩服务
     */
    private void bindCompressService() {
        // Created lazily only once, so repeated binds and the later unbind all use the same
        // ServiceConnection instance.
        if (null == mConnection) {
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    mService = ICompressService.Stub.asInterface(service);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    mService = null;
                }
            };
        }

        ConfigReader.bindService(mContext, PhotoCompressService.class, "ACTION_CLEAR_SERVICE", mConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     *  压缩工作
     * @param lPath 原图路径
     * @param readPath 压缩图路径
     * @return 服务返回的结果，服务不可用时为 0
     * @throws Exception
     * @throws OutOfMemoryError
     */
    public int compressImage(String lPath,String readPath) throws Exception, OutOfMemoryError {
        // A result of 0 can mean either that the service replied 0 or that no connection was made
        // within the wait.
        if (null == mService) {
            waitForService();
        }
        return mService != null ? mService.compressImage(lPath,readPath) : 0;
    }

    /**
     *  等待服务，最多约 10 秒
     */
    private void waitForService() {
        bindCompressService();
        // times counts elapsed milliseconds in 100 ms steps. The loop ends as soon as mService is
        // set, or once times exceeds 10000: after 100 sleeps it equals 10000, so the break comes
        // after the 101st sleep, about 10.1 s.
        int times = 0;
        while (mService == null) {
            SystemClock.sleep(100L);
            times += 100;
            if (times > 10000) {
                break;
            }
        }
    }
}
