/*
 * Queue item for SMS-based adjustment. send() delivers the outgoing SMS and keeps the queue's
 * result callback. Each reply added through addWaiting is stored in a synchronized list and can
 * start an AdjustQueryTask for the first stored entry. queuedCount tells the queue's timeout logic
 * that a reply arrived, retryCount counts its 30 s re-checks, and clearWaiting empties the list
 * when the queue completes the item.
 */
package com.qihoo360.nettraffic.adjust.queue;

import android.content.Context;

import com.qihoo.nettraffic.prefs2.PrefStore;
import com.qihoo360.nettraffic.adjust.AdjustManager2;
import com.qihoo360.nettraffic.adjust.AdjustQueryType;
import com.qihoo360.nettraffic.adjust.query.TrafficAdjuster;
import com.qihoo360.nettraffic.adjust.task.AdjustQueryTask;
import com.qihoo360.nettraffic.adjust.task.BaseAdjustTask.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SmsItem extends QueueItem {
	private static final String TAG = SmsItem.class.getSimpleName();
	private AdjustQueryTask activeRequest;
	public long finishTime;
	private final String sourceCode;
	private final String targetCode;
	/**
	 * Counts addWaiting calls and is not reset in this class; any positive value makes the next
	 * timeout check complete the item.
	 */
	int queuedCount=0;
	public String channel;
	public String sign;
	public long sendTime;
	private final String extraInfo;
	private final List<WaitingSms> waitingSms=Collections.synchronizedList(new ArrayList<WaitingSms>());
	/**
	 * Set by send() and passed on by addWaiting, so a reply added before send() runs starts its
	 * query with a null callback.
	 */
	private ResultCallback pendingCallback;
	private int retryCount=0;
	
	
	/**
	 * Shows the permission tip every time when flag is false, but when flag is true only on the
	 * first send, since the stored value defaults to true and is then set to false.
	 */
	private void sendIfRequired(Context ctx, boolean flag){
	  boolean shouldSend = PrefStore.getInstance().getBoolean("key_is_first_send_adjust_sms", true);
	  if ((!flag) || (shouldSend)){
		  TrafficAdjuster.showSmsPermissionTip(ctx);
		  if (shouldSend){
		      PrefStore.getInstance().putBoolean("key_is_first_send_adjust_sms", false);
		  }
		}
	}
	
	public void clearWaiting(Context ctx)
	  {
	    if (!this.waitingSms.isEmpty()){
	      // Iterating a synchronizedList needs the list's own lock, and clearing under that lock
	      // keeps concurrent addWaiting calls out.
	      synchronized(this.waitingSms){
	        Iterator<SmsItem.WaitingSms> iter = this.waitingSms.iterator();
	        while (iter.hasNext()){
	          WaitingSms ws = iter.next();
	        }
	        this.waitingSms.clear();
	      }
	    }
	  }

	@Override
	public void send(Context context, ResultCallback resultCallback) {
		// Only when AdjustQueryType classifies this type as traffic adjustment does the tip logic
		// run, with the persistent flag as its argument.
		if (AdjustQueryType.isAdjustTraffic(this.type)) sendIfRequired(context, isPersistent());
	    long currentTime = System.currentTimeMillis();
	    PrefStore.getInstance().putLong("key_adjust_send_sms_time", currentTime);
	    // The state stays WAITINGQUOTASMS while replies are awaited; when called from trySendHead,
	    // sent is already true.
	    setState(ItemType.WAITINGQUOTASMS.ordinal());
	    this.sendTime = System.currentTimeMillis();
	    this.pendingCallback = resultCallback;
	    AdjustManager2.deliverSmsResult(context, this.sourceCode, this.targetCode, this.extraInfo, false, this.priority, this.channel, "", this.sign);
	}
	
	/**
	 * Reports progress 3, stores the reply and bumps queuedCount, then asks sendCurrentQuery to
	 * start a query for the first stored entry.
	 */
	public void addWaiting(Context context, String key, String query, String tag, boolean enabled, int type, String queryInfo, String extra, String queryExtra) {
	    if (this.callback != null) this.callback.onProgress(3, this);
	    WaitingSms waitingSms = new WaitingSms(key, query, tag, enabled, type, extra);
	    this.waitingSms.add(waitingSms);
	    this.queuedCount = (1 + this.queuedCount);
	    sendCurrentQuery(context, queryInfo, queryExtra, this.pendingCallback);
	}
	
	/**
	 * Acts only on the first list entry and only once per entry, so a later reply while the first
	 * is handled starts nothing. Progress 4 is reported before the task runs with the entry's tag.
	 */
	public synchronized void sendCurrentQuery(Context ctx, String queryInfo, String queryExtra, ResultCallback resultCallback){
	    WaitingSms waitingSms = peekWaiting();
	    if ((waitingSms!=null) && (!waitingSms.isHandled())){
	      waitingSms.setHandled(true);
	      String tag = waitingSms.tag;
	      int type = waitingSms.type;
	      if (this.callback != null) this.callback.onProgress(4, this);
	      this.activeRequest = new AdjustQueryTask(ctx, resultCallback, type, queryInfo, queryExtra, isPersistent(), this.callback, this);
	      this.activeRequest.execute(new String[] { tag });
	    }
	  }

	/**
	 * Unlike sendCurrentQuery, this ignores the handled flag and reruns the query for the first
	 * entry, replacing activeRequest.
	 */
	public synchronized void resendCurrent(Context ctx, String queryInfo, String queryExtra, ResultCallback resultCallback){
		  WaitingSms waitingSms = peekWaiting();
		  if (waitingSms!=null){
		    String tag = waitingSms.tag;
		    int type = waitingSms.type;
		    this.activeRequest = new AdjustQueryTask(ctx, resultCallback, type, queryInfo, queryExtra, isPersistent(), this.callback, this);
		    this.activeRequest.execute(new String[] { tag });
		  }
	 }
	
    public void setRetryCount(int retryCount) {
	  this.retryCount = retryCount;	
	}
    
    public int getRetryCount() {
      return this.retryCount;
    }
	
	public int getQueuedCount(){
	  return this.queuedCount;	
	}
	
	public AdjustQueryTask getRequest(){
	   return this.activeRequest;	
	}
	
	public synchronized WaitingSms peekWaiting(){
	  // Returns null when no reply is stored.
	  return this.waitingSms.isEmpty()?null:this.waitingSms.get(0);
	}

	/**
	 * Keeps the codes and extra info that send() passes to deliverSmsResult.
	 */
	public SmsItem(int type, String sourceCode, String targetCode, String extraInfo, boolean persistent, int priority, String channel, String sign) {
	    super(type, persistent, priority);
	    this.sourceCode = sourceCode;
	    this.targetCode = targetCode;
	    this.extraInfo = extraInfo;
	    this.channel = channel;
	    this.sign = sign;
	}
	
    /**
     * One stored reply; handled records that a query was already started for it.
     */
    public static class WaitingSms {
    	final String key;
    	final String query;
    	final String tag;
    	final boolean enabled;
    	final int type;
    	final String extra;
    	private boolean handled;
    	
    	public WaitingSms(String key, String query, String tag, boolean enabled, int type, String extra){
    		this.key = key;
    		this.query = query;
    		this.tag = tag;
    		this.enabled = enabled;
    		this.type = type;
    		this.extra = extra;
    	}
    	
    	public void setHandled(boolean val) {
    		this.handled = val;	
    	}
    	
    	public boolean isHandled() {
    	  return this.handled;	
    	}
    } 
}
