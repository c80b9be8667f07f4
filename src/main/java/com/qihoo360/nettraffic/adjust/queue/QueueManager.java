/*
 * Keeps one process-wide queue of adjustment items in which only the head is in flight. enqueue
 * rejects a second item of the same type, inserts the rest by type and calls trySendHead, which
 * sends the head once and, for SMS items, arms a 120 s timeout message. The head leaves the queue
 * through sendCallback when a query finishes, or through the handler on timeout (100), forced
 * check (102) or immediate skip (103). Each path removes the head and then sends the next one.
 * Elapsed times of finished SMS items are counted into per-bucket config keys.
 */
package com.qihoo360.nettraffic.adjust.queue;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qihoo.nettraffic.log.Logger;
import com.qihoo360.nettraffic.adjust.AdjustCallback;
import com.qihoo360.nettraffic.adjust.AdjustEnvBridge;
import com.qihoo360.nettraffic.adjust.query.TrafficAdjuster;
import com.qihoo360.nettraffic.adjust.sms.AdjustPrefs;
import com.qihoo360.nettraffic.adjust.sms.SmsAdjustReporter;
import com.qihoo360.nettraffic.adjust.task.AdjustQueryTask;
import com.qihoo360.nettraffic.adjust.task.BaseAdjustTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QueueManager
{
  private static final String TAG = QueueManager.class.getSimpleName();
  private static QueueManager instance;
  /**
   * Index 0 is the head; every read and write of this list happens inside a synchronized method of
   * this instance.
   */
  private final List<QueueItem> queue = new ArrayList();
  /**
   * Passed to every item sent; when a query finishes, an SMS head is completed through processHead
   * and its success flag returned, an empty queue yields true and any other head yields false.
   */
  private final BaseAdjustTask.ResultCallback sendCallback = new BaseAdjustTask.ResultCallback() {
	@Override
	public boolean onQueryFinished(Context context, boolean success) {
	     QueueItem item = QueueManager.this.currentItem();
	      if (item == null){
	    	  return true;
	      }
	      if (item instanceof SmsItem){
	    	  return QueueManager.this.processHead(context, success) ;
	      }
	      return false;
	};
  };
  private final QueueHandler handler = new QueueHandler(this);
  
  // Buckets the elapsed time: below 2 min -> 1, 2 to 5 min in 30 s steps from 2, otherwise 8
  private int delayLevel(long elapsed){
	  // Zero or negative elapsed time also falls to 8; e.g. 200000 ms gives 80000 / 30000 + 2 = 4,
	  // and 299999 ms gives 7.
	  if ((0L < elapsed) && (elapsed < 120000L))
		  return 1;
	  if ((elapsed >= 120000L) && (elapsed < 300000L))
		  return (int)(elapsed - 120000)/30000 + 2;
	  return 8;
  }
  
  
  public static synchronized QueueManager getInstance(){
    if (instance == null)
      instance = new QueueManager();
    return instance;
  }

  /**
   * Places the item before the first unsent entry with a lower type, so higher types run sooner,
   * the sent head is never displaced and equal types keep arrival order; e.g. with [1 sent, 2], a
   * new 4 gives [1, 4, 2].
   */
  private synchronized void insertSorted(QueueItem queue){
	boolean got=false;
	int type=queue.getType();
	int len = this.queue.size();
	for (int pos=0; pos<len; pos++){
		QueueItem cachedItem = this.queue.get(pos);
		if ((!cachedItem.isSent()) && type>cachedItem.getType()){
			this.queue.add(pos, queue);
			got=true;
			break;
		}
	}
	if (!got){
		this.queue.add(queue);
	}
  }

  /**
   * The key is N, then type plus one, then the delay level: a type 8 item finishing after 200000
   * ms increments N94 under its priority.
   */
  private void recordSend(SmsItem smsItem){
	  long period = smsItem.finishTime-smsItem.sendTime;
	  String str = "N"+(smsItem.getType()+1)+delayLevel(period);
	  AdjustEnvBridge.setConfigInt(str, AdjustEnvBridge.getConfigInt(str, 0, smsItem.priority)+1,smsItem.priority);
  }
  
  /**
   * Completes the SMS head: it cancels the pending timeout so that it cannot fire for the next
   * item, stamps and records the finish time, drops the head and its waiting replies, then starts
   * the next item. It returns the flag it was given.
   */
  private boolean processHead(Context context, boolean ret)
  { 
    SmsItem smsItem = (SmsItem)currentItem();
    if (this.handler.hasMessages(100)){
    	this.handler.removeMessages(100);
    }
    if (smsItem != null){
      smsItem.finishTime = System.currentTimeMillis();
      recordSend(smsItem);
    }
    removeHead(context);
    smsItem.clearWaiting(context);
    trySendHead(context, this.sendCallback);
    return ret;
  }

  private synchronized boolean containsItem(QueueItem qitem)
  {
    for (QueueItem queue:this.queue){
    	if (queue.getType() == qitem.getType()){
    		return true;
    	}
    }
    return false;
  }

  protected synchronized void removeHead(Context context)
  {
    // An empty queue is left unchanged.
    if (this.queue.isEmpty())
      return;
    if (currentItem() == null)
      return;
    this.queue.remove(0);
  }

  public synchronized boolean  containsType(int type)
  {
	for (QueueItem qitem:queue){
		if (qitem.getType() == type){
			return true;
		}
	}
	return false;
  }

  /**
   * Sends the head only if it is not yet marked sent, so repeated calls are harmless while it is
   * in flight, and sent is set before send() runs. It returns true whenever a head exists, whether
   * sent now or earlier.
   */
  public synchronized boolean trySendHead(Context context, BaseAdjustTask.ResultCallback callback)
  {
    QueueItem headItem = currentItem();
    if (headItem == null)
      return false;
    if (!headItem.isSent()){
      headItem.setSent(true);
      headItem.send(context, this.sendCallback);
      if ((headItem instanceof SmsItem)){
    	  // Timeout message 100 fires after 120 s unless processHead or the 102 and 103 cases
    	  // cancel it first.
    	  Message msg = this.handler.obtainMessage(100, (Object)context);
    	  this.handler.sendMessageDelayed(msg, 120000L);
      }
      AdjustEnvBridge.saveLastUpdateTime(context, headItem.priority);
    }
    return true;
  }

  /**
   * The persistent flag is saved before the duplicate check, so a rejected item still stores it. A
   * duplicate type reports 20004 and returns false; otherwise the item is inserted and the head is
   * sent if idle.
   */
  public synchronized boolean enqueue(Context context, QueueItem qitem, AdjustCallback callback) {
	AdjustPrefs.saveAdjustBack(context, qitem.isPersistent());
	int type = qitem.getType();
	boolean ret;
	if (containsItem(qitem)){
		if (callback != null){
			callback.onResult(20004, qitem, null);
		}
		ret=false;
	}else{
		insertSorted(qitem);
		trySendHead(context, this.sendCallback);
		ret=true;
	}
	return ret;
  }

  public synchronized QueueItem currentItem(){
	return !queue.isEmpty()?queue.get(0):null;
  }

  /**
   * Forces completion of an SMS head 500 ms later through message 102.
   */
  public synchronized void scheduleSendCheck(Context context){
	Message msg = this.handler.obtainMessage(102, context);
	this.handler.sendMessageDelayed(msg, 500L);
  }

  /**
   * Returns 0 when the queue is empty.
   */
  public int currentType(){
	QueueItem headItem = currentItem();
	return headItem!=null?headItem.getType():0;
  }
  
  /**
   * Skips the current SMS head at once through message 103, without recording its time or
   * broadcasting.
   */
  public void scheduleSend(Context ctx){
	  Message msg = this.handler.obtainMessage(103, ctx);
	  this.handler.sendMessageDelayed(msg,0L);
  }
  
  private QueueManager() {
  }
  /**
   * Holds the manager weakly and drops messages once it is gone; each case acts only when the
   * current head is an SmsItem.
   */
  static class QueueHandler extends Handler {

	  private final WeakReference<QueueManager> ref;
	  
	  
	  public QueueHandler(QueueManager manager){
		  ref = new WeakReference<QueueManager>(manager);
	  }
	  
	  @Override
	public void handleMessage(Message msg) {
		  QueueManager manager = ref.get();
		  if (manager==null){
			  return;
		  }
		  switch(msg.what){
		    case 100:{
		      Context ctx = (Context)msg.obj;
		      QueueItem item = manager.currentItem();
		      if ((item!=null) && (item instanceof SmsItem)){
		        SmsItem smsItem = (SmsItem)item;
		        // Keep waiting in 30 s steps while nothing was queued, for up to 6 retries
		        if (smsItem.getQueuedCount()>0 || smsItem.getRetryCount()>=6){
		          BaseAdjustTask task = smsItem.getRequest();
		          if ((task instanceof AdjustQueryTask)){
		            SmsAdjustReporter.reportSmsAdjustInfo(ctx, smsItem,((AdjustQueryTask)task).getQueryNumber());
		          }
		          if (task!=null) {
		            task.setHandled(true);
		          }
		          if (smsItem!=null){
		            smsItem.finishTime = System.currentTimeMillis();
		            manager.recordSend(smsItem);
		          }
		          // Type, persistent flag and priority are read before removeHead, which would
		          // otherwise make them describe the next item.
		          int type = QueueManager.getInstance().currentType();
		          boolean persistent = QueueManager.getInstance().currentItem().isPersistent();
		          int priority = QueueManager.getInstance().currentItem().getPriority();
		          AdjustCallback callback = smsItem.getCallback();
		          if (callback != null){
		            callback.onResult(20013, smsItem, null);
		          }
		          manager.removeHead(ctx);
		          manager.trySendHead(ctx, manager.sendCallback);
		          TrafficAdjuster.sendAdjustUpdateBroadcast(ctx, type, persistent, false, false, true, priority);
		        }else{
		          if (hasMessages(100))
		            removeMessages(100);
		          sendMessageDelayed(obtainMessage(100, ctx), 30000L);
		          smsItem.setRetryCount(1+smsItem.getRetryCount());
		        }
		      }
		      break;
		    }
		    case 102:{
		      Context ctx = (Context)msg.obj;
		      QueueItem item = manager.currentItem();
		      if ((item!=null) && (item instanceof SmsItem)){
		        if (hasMessages(100))
		          removeMessages(100);
		        SmsItem smsItem = (SmsItem)item;
		        // Logs only when the service is ready and no reply arrived; the head is completed
		        // either way.
		        if ((AdjustEnvBridge.isServiceReady()) && (
		          smsItem.getQueuedCount() == 0)){
		          Logger.log("304");
		        }
		        BaseAdjustTask task = smsItem.getRequest();
		        if (task!=null) {
		          task.setHandled(true);
		        }
		        if (smsItem!=null){
		          smsItem.finishTime = System.currentTimeMillis();
		          manager.recordSend(smsItem);
		        }
		        boolean persistent = QueueManager.getInstance().currentItem().isPersistent();
		        int priority = QueueManager.getInstance().currentItem().getPriority();
		        manager.removeHead(ctx);
		        manager.trySendHead(ctx, manager.sendCallback);
		        // Broadcasts with type 0 and, unlike the timeout path, does not notify the item's
		        // callback.
		        TrafficAdjuster.sendAdjustUpdateBroadcast(ctx, 0, persistent, false, false, false, priority);
		      }
		      break;
		    }
		    case 103:{
		      Context ctx = (Context)msg.obj;
		      QueueItem item = manager.currentItem();
		      if ((item!=null) && (item instanceof SmsItem)){
		        if (hasMessages(100))
		          removeMessages(100);
		        SmsItem smsItem = (SmsItem)item;
		        BaseAdjustTask task = smsItem.getRequest();
		        if (task!=null) {
		          task.setHandled(true);
		        }
		        manager.removeHead(ctx);
		        manager.trySendHead(ctx, manager.sendCallback);
		      }
		      break;
		    }
		  }
	  }
  }
}
