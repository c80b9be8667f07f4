/*
 * Abstract base for queue entries, holding type, priority, persistent flag, state, callback and
 * sent flag; QueueManager orders items by type and uses the sent flag to send each head once,
 * while subclasses supply send().
 */
package com.qihoo360.nettraffic.adjust.queue;

import android.content.Context;

import com.qihoo360.nettraffic.adjust.AdjustCallback;
import com.qihoo360.nettraffic.adjust.task.BaseAdjustTask;

public abstract  class QueueItem
{
  protected int state;
  protected AdjustCallback callback;
  private boolean sent;
  protected int type;
  protected int priority;
  private boolean persistent;

  public int getType()
  {
    return this.type;
  }

  public void setState(int state)
  {
    this.state = state;
  }

  public void setCallback(AdjustCallback cb)
  {
    this.callback = cb;
  }

  public abstract void send(Context context, BaseAdjustTask.ResultCallback resultCallback);

  /**
   * Setting the flag to true reports progress code 1 with this item to the callback; clearing it
   * reports nothing.
   */
  public void setSent(boolean sent)
  {
    this.sent = sent;
    if ((this.sent) && (this.callback != null))
      this.callback.onProgress(1, this);
  }

  public int getPriority()
  {
    return this.priority;
  }

  public AdjustCallback getCallback()
  {
    return this.callback;
  }

  public boolean isSent()
  {
    return this.sent;
  }

  public boolean isPersistent()
  {
    return this.persistent;
  }

  public QueueItem(int type, boolean persistent, int priority) {
    this.type = type;
    this.priority = priority;
    this.persistent = persistent;
  }
  
  /**
   * The ordinals of these constants are the values passed to setState, e.g. SENDSMS is 1.
   */
  public static enum ItemType {
  APIADJUST, SENDSMS, WAITINGQUOTASMS, ANALYSISQUOTASMS;
  }
}
