/*
 * Builds an SmsItem for a fixed type number and hands it to the QueueManager singleton, refusing a
 * second item of a type already queued. sendSms uses type 8 and reports a duplicate to the
 * callback with 20001. The enqueueType methods use types 1, 2 and 4, also need a valid channel
 * before enqueueing, and return whether the type was absent.
 */
package com.qihoo360.nettraffic.adjust.queue;

import android.content.Context;

import com.qihoo360.nettraffic.adjust.AdjustCallback;
import com.qihoo360.nettraffic.adjust.sms.AdjustUtils;

public class AdjustSender
{
  private static final String TAG = AdjustSender.class.getSimpleName();

  /**
   * Arguments take other roles in the item: sendNumber becomes the source code, sms the target
   * code, sign the extra info, adjustGprs the persistent flag, simId the priority, query the
   * channel field and channal the sign.
   */
  public static void sendSms(Context context, boolean adjustGprs, int simId, String query, String sendNumber, String sms, String sign, String channal, AdjustCallback cb)
  {
	boolean contains = QueueManager.getInstance().containsType(8);
	if (contains){
      if (cb != null) {
        cb.onResult(20001, null, null);
      }
    }else {
      SmsItem smsItem = new SmsItem(8, sendNumber, sms, sign, adjustGprs, simId, query, channal);
      smsItem.setCallback(cb);
      // The SENDSMS ordinal set here lasts only until send() moves the state to WAITINGQUOTASMS.
      smsItem.setState(QueueItem.ItemType.SENDSMS.ordinal());
      QueueManager.getInstance().enqueue(context, smsItem, cb);
    }
  }

  /**
   * Work, command and channel become source code, target code and extra info, while query lands in
   * the channel field; enqueueType2 and enqueueType4 map them the same way.
   */
  public static boolean enqueueType1(Context context, boolean persistent, int priority, String query, String work, String command, String channel, String sign, AdjustCallback cb){
	boolean contains = QueueManager.getInstance().containsType(1);
	if ((!contains) && AdjustUtils.isValidString(channel)) {
      SmsItem smsItem = new SmsItem(1, work, command, channel, persistent, priority, query, sign);
      smsItem.setCallback(cb);
      QueueManager.getInstance().enqueue(context, smsItem, cb);
    }
	return !contains?true:false;
  }

  public static boolean enqueueType2(Context context, boolean persistent, int priority, String query, String work, String command, String channel, String sign, AdjustCallback cb)
  {
	boolean contains = QueueManager.getInstance().containsType(2);
    if ((!contains) && AdjustUtils.isValidString(channel)) {
      SmsItem smsItem = new SmsItem(2, work, command, channel, persistent, priority, query, sign);
      smsItem.setCallback(cb);
      QueueManager.getInstance().enqueue(context, smsItem, cb);
    }
    return !contains?true:false;
  }

  public static boolean enqueueType4(Context context, boolean persistent, int priority, String query, String work, String command, String channel, String sign, AdjustCallback cb){
	boolean contains = QueueManager.getInstance().containsType(4);
	if ((!contains) && AdjustUtils.isValidString(channel)) {
      SmsItem smsItem = new SmsItem(4, work, command, channel, persistent, priority, query, sign);
      smsItem.setCallback(cb);
      QueueManager.getInstance().enqueue(context, smsItem, cb);
    }
	return !contains?true:false;
  }
}
