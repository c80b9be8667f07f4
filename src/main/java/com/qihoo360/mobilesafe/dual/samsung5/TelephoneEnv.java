/*
 * Describes this dual-SIM variant's environment: service names, subscription id lookup, and a
 * card-type mapping that depends on a platform type probed in the background. The constructor
 * starts a thread that reads the phone types of slots 0 and 1 and stores a platform type,
 * repeating every 5 seconds. Until a probe sets it, platformType keeps its default of 1. APN
 * lookups are limited to slot 0 and a settings intent.
 */
package com.qihoo360.mobilesafe.dual.samsung5;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;
import com.qihoo360.mobilesafe.dual.utils.Reflect;

import java.lang.reflect.Method;

public class TelephoneEnv extends BaseDualEnv {

    public static final String TELEPHONY_SERVICE = "phone";
    public static final String ITELEPHONY_CLASS = "com.android.internal.telephony.ITelephony";

    public final static String ISMS_SERVICE = "isms";
    public final static String ISMS_CLASS = "com.android.internal.telephony.ISms";

    static final String[] SERVICE_NAME = {TELEPHONY_SERVICE,};
    private static final int MAX_TRY_TIMES = 5;
    /**
     * Counts probe runs; a run schedules another only while the count is at most MAX_TRY_TIMES
     * after incrementing, so the probe runs 6 times in all, 5 seconds apart.
     */
    int mTryTimes = 0;

    int platformType = 1;
    
    /**
     * Calls the static SubscriptionManager.getSubId(int), which returns an array of ids for the
     * slot, and takes the first; a missing class or method, a null or empty array, or any other
     * failure gives -1.
     */
    protected static long getSubId(int slot) {
        long l = -1L;
        try {
            Class<?> subManager = Class.forName("android.telephony.SubscriptionManager");
            long[] subIds = (long[]) subManager.getMethod("getSubId", Integer.TYPE)
                    .invoke(subManager, slot);
            l = subIds[0];
        } catch (Exception e) {
        }
        return l;
    }
    
    public TelephoneEnv(Context context) {
        super();

        initPhoneType(context);
    }

    final void initPhoneType(final Context context) {
        new Thread() {

            public void run() {
                super.run();
                try {
                    Object telephonyManager = null;
                    Method method = null;
                    // Tries each service name in order until one yields a manager declaring
                    // getPhoneTypeFromProperty(long); any failure in this block, including not
                    // finding that method, ends in the catch and sets platformType to 1.
                    for (String name : SERVICE_NAME) {
                        telephonyManager = context.getApplicationContext()
                                .getSystemService(name);
                        if (telephonyManager == null) {
                            continue;
                        }
                        try {
                            method = telephonyManager.getClass()
                                    .getDeclaredMethod("getPhoneTypeFromProperty", Long.TYPE);
                            if (method != null) {
                                break;
                            }
                        } catch (Exception e) {
                        }
                    }
                    method.setAccessible(true);
                    int type0 = ((Integer) method.invoke(telephonyManager, getSubId(0))).intValue();
                    int type1 = ((Integer) method.invoke(telephonyManager, getSubId(1))).intValue();
                    // The two slot phone types are summed: a sum of 3, for instance types 1 and 2,
                    // selects platform type 2, and any other sum, including 2, keeps type 1.
                    int sum = type0 + type1;
                    if (sum == 2) {
                        platformType = 1;
                    } else if (sum == 3) {
                        platformType = 2;
                    } else {
                        platformType = 1;
                    }
                } catch (Exception e) {
                    platformType = 1;
                }

                mTryTimes++;
                if (mTryTimes <= MAX_TRY_TIMES) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Each repeat starts a new thread after this one has slept, so probing stays
                    // off the caller's thread.
                    initPhoneType(context);
                }
            }
        }.start();
    }

    @Override
    public int getCardType(final int index) {
        // Slots 0 and 1 map to 2 and 3 on platform type 1 and to 0 and 1 otherwise; any other
        // index gives 4.
        int result = 4;
        if (platformType == 1) {
            if (index == 0) {
                result = 2;
            } else if (index == 1) {
                result = 3;
            }
        } else {
            if (index == 0) {
                result = 0;
            } else if (index == 1) {
                result = 1;
            }
        }
        return result;
    }
    
    @Override
    public String getOperatorNumeric(int index) {
        String numeric = "";
        // Only slot 0 reads the operator system property; every other slot gets an empty string.
        switch (index) {
            case 0:
                numeric = Reflect.getSystemProperties("gsm.sim.operator.numeric", "");
                break;
            default:
                break;
        }
        return numeric;
    }

    @Override
    public Uri getCarrierUri(int id) {
        return Uri.parse("content://telephony/carriers");
    }

    @Override
    public Uri getPreferAPNUri(int id) {
        // Only slot 0 has a preferred-APN URI and other ids return null, whereas getCarrierUri
        // returns the same table for every id.
        if(id == 0) {
            return Uri.parse("content://telephony/carriers/preferapn");
        }
        
        return null;
    }

    @Override
    public boolean isSupportApnSet() {
        return false;
    }

    @Override
    public Intent getApnSetIntent() {
        Intent it = new Intent(Intent.ACTION_MAIN);
        it.setClassName("com.android.settings", "com.android.settings.ApnSettings");
        return it;
    }

    @Override
    public Cursor getApnCursor(Context context, int cardId, String uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public void setPrefApn(Context context, int cardId, int apnId) {
    }
}
