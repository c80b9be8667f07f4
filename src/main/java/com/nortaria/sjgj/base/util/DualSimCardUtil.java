/*
 * Works with SIM subscriptions on multi-SIM devices. It sends an SMS through a chosen
 * subscription, probes which subscriptions or subscriber ids the device exposes, and maps a SIM
 * slot to a row id in the telephony siminfo provider. The three static methods share no state and
 * can be called in any order. Platform differences are handled with SDK checks and reflection, and
 * exceptions are caught and logged rather than thrown.
 */
package com.nortaria.sjgj.base.util;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DualSimCardUtil {
    /**
     * simCardSlot is used as a subscription id, both for the SmsManager lookup on API 22 and above
     * and, on every version, for the reflected mSubId field. The sent intent wraps an empty
     * Intent, and no delivery intent is passed.
     */
    public static void sendTextMessage(Context context, String phoneNo, String message, int simCardSlot) {
        SmsManager manager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            manager = SmsManager.getSmsManagerForSubscriptionId(simCardSlot);
        } else {
            manager = SmsManager.getDefault();
        }
        Intent intent = new Intent();
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        Field field = null;
        try {
            // If the private mSubId field is absent or inaccessible, the exception is printed and
            // the manager keeps its own subscription.
            field = SmsManager.class.getDeclaredField("mSubId");
            field.setAccessible(true);
            field.set(manager, simCardSlot);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent whether or not the field could be set, with the manager as looked up above.
        manager.sendTextMessage(phoneNo, null, message, pi, null);
    }

    public static void getSubInfos(Context context, int slotId) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                int count = subscriptionManager.getActiveSubscriptionInfoCount();
                int max = subscriptionManager.getActiveSubscriptionInfoCountMax();
                List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
                subscriptionManager.addOnSubscriptionsChangedListener(new SubscriptionManager.OnSubscriptionsChangedListener() {
                    @Override
                    public void onSubscriptionsChanged() {
                        super.onSubscriptionsChanged();
                    }
                });

            } else {
                Method getId = null;
                Class<?> telephonyManagerClass = tm.getClass();
                // On older versions, the code looks for getSubscriberId(int), then
                // getSubscriberId(long), then getSubscriberIdGemini(int), and getId holds the last
                // method found. If the long variant exists, the flag stays false and the loop
                // below is skipped; if it is missing, the flag returns to true.
                boolean getSubscriberIdMethodWithIntParam = true;
                try {
                    getId = telephonyManagerClass.getDeclaredMethod("getSubscriberId", new Class[]{Integer.TYPE});
                } catch (NoSuchMethodException e) {
                    getSubscriberIdMethodWithIntParam = false;
                }
                if (getSubscriberIdMethodWithIntParam == false) {
                    try {
                        getId = telephonyManagerClass.getDeclaredMethod("getSubscriberId", new Class[]{Long.TYPE});
                    } catch (NoSuchMethodException noSuchMethodException) {
                        getSubscriberIdMethodWithIntParam = true;
                    }
                    // MTK 双卡机型的专用方法
                    try {
                        getId = telephonyManagerClass.getDeclaredMethod("getSubscriberIdGemini", new Class[]{Integer.TYPE});

                        getId.setAccessible(true);
                        // Any failure here, including a null result reaching length, is swallowed
                        // by the empty catch.
                        String subscriberIdWithSlot2NoPermission = (String) getId.invoke(tm, 1);
                        subscriberIdWithSlot2NoPermission.length();
                    } catch (Exception exception) {
                    }
                }
                Set<String> subscriberIds = new HashSet<>();
                if (getSubscriberIdMethodWithIntParam != false) {
                    String subscriberId;
                    Object subscriberIdObj;
                    // Invokes the chosen method for indices 0 through 8 and keeps the string form
                    // of each non-null result in a set, so duplicate ids collapse to one entry.
                    // Any exception from the invoke ends the probe in the outer catch.
                    for (int i = 0; i < 9; i++) {
                        subscriberIdObj = getId.invoke(tm, i);
                        if (subscriberIdObj != null) {
                            subscriberId = subscriberIdObj.toString();
                            subscriberIds.add(subscriberId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a SIM slot to the _id of the first siminfo row whose sim_id matches. It returns -1 when
     * the query returns null, finds no row or throws. The cursor is closed in every case.
     */
    public static int getSubId(int slot, Context context) {
        Cursor cursor = null;
        Uri simUri = Uri.parse("content://telephony/siminfo");
        ContentResolver contentResolver = context.getContentResolver();
        try {
            cursor = contentResolver.query(simUri, new String[]{"_id", "sim_id"}, "sim_id = ?", new String[]{String.valueOf(slot)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            HarwkinLogUtil.error("getSubId", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;

    }

}
