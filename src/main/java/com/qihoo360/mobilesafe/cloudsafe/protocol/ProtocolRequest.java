/*
 * Sends a query to a cloud service through the protocol SDK. It reuses a cached session when one
 * is valid and otherwise performs a handshake that creates one. query runs synchronously on the
 * caller's thread. queryAsync runs the same doQuery on a new thread and posts the result to the
 * main looper, where the caller's ICallBack is invoked. Sessions live in a static map shared by
 * all instances and are keyed by the key array, so instances configured with the same array share
 * one session.
 */
package com.qihoo360.mobilesafe.cloudsafe.protocol;

import _360protocolsdk.HandshakeRequest;
import _360protocolsdk.ProtocolConfig;
import _360protocolsdk.SessionRequest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class ProtocolRequest {
	/**
	 * doQuery assigns only mData. mErrcode and mPackageSize keep the zero values set in this
	 * constructor.
	 */
	public static class CheckResult{
		public int mErrcode;
		public byte[] mData;
		public int mPackageSize;
		
		public CheckResult() {
			mErrcode = 0;
			mData = null;
			mPackageSize = 0;
		}
	}
    
    public static final int ERR_CODE_UDP_DIRECT_SUCCESS = 100;
    public static final int ERR_CODE_UDP_SUCCESS = 101;
    public static final int ERR_CODE_HTTP_SUCCESS = 102;
    public static final int ERR_CODE_HTTP_TIMEOUT = 103;
	
	public static interface ICallBack {
		public void onQueryFinished(byte[] queryData, CheckResult result);
	}
	
    /**
     * Guarded by synchronizing on the map itself. Array keys use identity hashing, so a lookup
     * matches only the same byte[][] instance that was stored.
     */
    private static Map<byte[][],HandshakeRequest.Session> cache = new HashMap<byte[][],HandshakeRequest.Session> ();
    // Default key pair (placeholder values)
    private static final byte[][] defaultKey = new byte[][]{  
    	new byte[32],  
    	new byte[32]   
    };
    /**
     * Bound to the main looper, so onQueryFinished always runs on the main thread regardless of
     * which thread ran the query.
     */
    private final CallbackHandler handler = new CallbackHandler(Looper.getMainLooper());
	
	private byte[][] key = defaultKey;
	/**
	 * Cast to byte when passed to the SDK requests, so values outside -128 to 127 wrap. For
	 * example, 200 becomes -56.
	 */
	private int timeout = 10;
	private ProtocolConfig sdkRequest = null;
	
	public ProtocolRequest(String id, String key, boolean bLog) {
		this.sdkRequest = new ProtocolConfig(id, key, bLog);
	}
	
	/**
	 * Also switches which cache entry later queries use, because the cache is keyed by this array.
	 */
	public void setKeyAndMethod(byte[][] key, int timeout) {
		this.key = key;
		this.timeout = timeout;
	}
	
	public CheckResult query(byte[] queryData) {
		return doQuery(queryData);
	}
	
	/**
	 * Starts one new thread per call; there is no pool or queue.
	 */
	public void queryAsync(byte[] queryData, ICallBack callback) {
		QueryTask task = new QueryTask(queryData, callback);
		new Thread(task).start();
	}
	
	/**
	 * An entry counts only if the current time is before its expireTime and it has a sessionKey.
	 * Otherwise null is returned and the caller performs a new handshake.
	 */
	private HandshakeRequest.Session getCachedEntry() {
		byte[][] cachedKey = this.key;
		if (cachedKey == null)
			cachedKey = defaultKey;
		
		synchronized(cache) {
			long now = System.currentTimeMillis();
			HandshakeRequest.Session entry =  cache.get(cachedKey);
			if (entry != null && now < entry.expireTime && entry.sessionKey != null)
				return entry;
		}
		return null;
	}
	
	private void cacheEntry(HandshakeRequest.Session entry) {
		synchronized(cache) {
			cache.put(this.key, entry);
		}
	}
	
    /**
     * Null or empty input returns a CheckResult with mData null and makes no request. A non-null
     * mData is treated as success and is the only condition for caching a session.
     */
    private CheckResult doQuery(byte[] queryData){
        CheckResult errCode = new CheckResult();
        
        if (queryData == null || queryData.length == 0) {
        } else {
            HandshakeRequest.Session entry = getCachedEntry();
            
            if (entry == null) {
                // This Session is filled by udp.query during the handshake and is cached only when
                // data came back.
                HandshakeRequest.Session udp3DES = new HandshakeRequest.Session(); 
                
                HandshakeRequest udp = new HandshakeRequest(this.sdkRequest, this.key, (byte)this.timeout);
                errCode.mData = udp.query(queryData, udp3DES);
                if (errCode.mData != null) {
                    cacheEntry(udp3DES);
                }
            } else {
                SessionRequest udp2 = new SessionRequest(this.sdkRequest, entry.sessionKey,  entry.sessionToken, (byte)this.timeout);
                errCode.mData = udp2.query(queryData);
                
                // 重新发送
                if (errCode.mData == null && udp2.getErrorCode() == 2) {
                	HandshakeRequest.Session udp3DES = new HandshakeRequest.Session(); 
                    HandshakeRequest udp = new HandshakeRequest(this.sdkRequest, this.key, (byte)this.timeout);
                    errCode.mData = udp.query(queryData, udp3DES);
                    if (errCode.mData != null) {
                        cacheEntry(udp3DES);
                    }
                }
            }
        }
        
        return errCode;
    }
    
	class QueryTask implements Runnable {
		private final byte[] data;
	    private final ICallBack callback;

	    public QueryTask(byte[] data, ICallBack callback) {
	        this.data = data;
	        this.callback = callback;
	    }
	    
		@Override
		public void run() {
			CheckResult result = doQuery(data);
			
			// Message code 1 is the only case handleMessage routes to the callback. The payload
			// carries the original data, callback and result over to the main thread.
			handler.sendMessage(handler.obtainMessage(1,new CallbackPayload(data, callback, result)));
		}
	}
	
	class CallbackHandler extends Handler {
	   CallbackHandler(Looper looper) {
            super(looper);
        }
	    
       @Override
       public void handleMessage(Message msg) {
           switch (msg.what) {
               case 1: {
                   CallbackPayload payload = (CallbackPayload) msg.obj;
                   payload.callback.onQueryFinished(payload.data, payload.result);
                   break;
               }
               default: {
                   // Any other message code falls through to the default Handler behaviour.
                   super.handleMessage(msg);
               }
           }
       }
	}
	
	 static class CallbackPayload {
	        final ICallBack callback;
	        final byte[] data;
	        final CheckResult result;

	        CallbackPayload(byte[] qdata, ICallBack cb, CheckResult dataObj) {
	        	this.callback = cb;
	        	this.data = qdata;
	        	this.result = dataObj;
	        }
	 }
	
}
