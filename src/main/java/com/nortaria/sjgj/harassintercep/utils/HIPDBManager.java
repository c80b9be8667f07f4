/*
 * Keeps one manager per application context and opens the xUtils database by name on every call,
 * reading and writing the interception entities through it. The other methods read the system
 * providers: the call log collapsed to each number's latest call, received SMS, contacts sorted
 * for an index, and a contact lookup for one number. initLiteCallLogInfos joins the stored records
 * with the call log's strangers. Every method catches its failure, prints it and returns an empty
 * list, null or false, so callers cannot tell a failure from no data.
 */
package com.nortaria.sjgj.harassintercep.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.nortaria.sjgj.harassintercep.model.HIPBadSMSMessage;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCallLogInfo;
import com.nortaria.sjgj.harassintercep.model.HIPContactInfo;
import com.nortaria.sjgj.harassintercep.model.HIPKeywordInfo;
import com.nortaria.sjgj.harassintercep.model.HIPSMSMessage;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The interception tables (intercepted calls, intercepted SMS, keywords) in the xUtils database,
 * and the readers of the phone's call log, SMS store and contacts. Failures are logged and give
 * empty results.
 */
public class HIPDBManager {
    private static final String DB_NAME = "hip.db";
    private static final Uri SMS_URI = Uri.parse("content://sms");

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile HIPDBManager instance;
    private final Context context;

    /**
     * The application context is compared by identity; the instance is rebuilt only when that
     * object differs from the one it holds.
     */
    public static HIPDBManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            synchronized (HIPDBManager.class) {
                if (instance == null || instance.context != app) {
                    instance = new HIPDBManager(app);
                }
            }
        }
        return instance;
    }

    private HIPDBManager(Context context) {
        this.context = context;
    }

    /**
     * No DbManager is kept; each call opens the database by name.
     */
    private DbManager db() {
        return DbManager.open(context, DB_NAME);
    }

    /** Stores the entity: a new row, or its row updated when it has one (an edited keyword). */
    public void save(Object entity) {
        try {
            db().saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdate(Object entity) {
        try {
            db().saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Object entity) {
        try {
            db().delete(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Class<?> entityType) {
        try {
            db().delete(entityType);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<HIPKeywordInfo> loadKeywordsList() {
        try {
            // The true argument asks xUtils for descending order, so the newest keyword comes
            // first.
            return db().selector(HIPKeywordInfo.class).orderBy("create_date", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** One page (from 1) of intercepted SMS, newest first. */
    public List<HIPBadSMSMessage> loadHIPSmsList(int page, int pageSize) {
        try {
            // Example: page 3 with pageSize 20 skips 40 rows and returns rows 41 to 60.
            return db().selector(HIPBadSMSMessage.class).orderBy("date", true)
                    .limit(pageSize).offset((page - 1) * pageSize).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** The intercepted-call list, newest first. */
    public List<HIPCallInfo> loadHIPPhoneList() {
        try {
            return db().selector(HIPCallInfo.class).orderBy("date", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public HIPCallInfo getHipCallInfoByNumber(String number) {
        try {
            // The first row whose number matches exactly; null when none matches or the query
            // fails.
            return db().selector(HIPCallInfo.class).where("number", "=", number).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteCallLogInfo(String number) {
        try {
            // Removes every stored intercepted-call row with exactly this number.
            db().delete(HIPCallInfo.class, org.xutils.db.WhereBuilder.b("number", "=", number));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The list shown before the call log was synced: the stored records, then the call log's
     * numbers of strangers that have none, without looking them up.
     */
    public List<HIPCallInfo> initLiteCallLogInfos() {
        Map<String, HIPCallInfo> byNumber = new LinkedHashMap<>();
        // Stored records go in first, so they win over call-log entries for the same number; keys
        // are the exact strings, so differently formatted numbers stay separate entries.
        for (HIPCallInfo info : loadHIPPhoneList()) {
            byNumber.put(info.number, info);
        }
        for (HIPCallLogInfo log : loadStrangerCalls()) {
            if (!byNumber.containsKey(log.phone)) {
                // Example: stored records for A, call log with A and B: the result holds the
                // stored A and a converted B.
                byNumber.put(log.phone, toCallInfo(log));
            }
        }
        List<HIPCallInfo> list = new ArrayList<>(byNumber.values());
        // Merging breaks the date order, so the whole list is sorted again, newest first.
        Collections.sort(list, new Comparator<HIPCallInfo>() {
            @Override
            public int compare(HIPCallInfo a, HIPCallInfo b) {
                return Long.compare(b.date, a.date);
            }
        });
        return list;
    }

    public static HIPCallInfo toCallInfo(HIPCallLogInfo log) {
        HIPCallInfo info = new HIPCallInfo();
        info.number = log.phone;
        info.name = log.name;
        info.date = log.date;
        info.duration = log.duration;
        info.type = log.type;
        return info;
    }

    /** The latest call of each number that has no contact, newest first. */
    public List<HIPCallLogInfo> loadStrangerCalls() {
        List<HIPCallLogInfo> list = new ArrayList<>();
        for (HIPCallLogInfo log : loadCallHistoryList()) {
            // An empty name means the call log cached no contact name for that call.
            if (log.name == null || log.name.isEmpty()) {
                list.add(log);
            }
        }
        return list;
    }

    /** The latest call of each number of the call log, newest first. */
    public List<HIPCallLogInfo> loadCallHistoryList() {
        Map<String, HIPCallLogInfo> byNumber = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            // Sorted by date descending, so the first row seen for a number is its latest call.
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
                            CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.GEOCODED_LOCATION},
                    null, null, CallLog.Calls.DATE + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                HIPCallLogInfo info = new HIPCallLogInfo();
                info.phone = cursor.getString(0);
                // Later rows of a number already seen, and rows without a number, are skipped
                // before reading their other columns.
                if (info.phone == null || byNumber.containsKey(info.phone)) {
                    continue;
                }
                info.name = cursor.getString(1);
                info.date = cursor.getLong(2);
                info.duration = cursor.getLong(3);
                info.type = cursor.getLong(4);
                info.location = cursor.getString(5);
                byNumber.put(info.phone, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(byNumber.values());
    }

    /** The number's latest call; one with just the number when the call log has none. */
    public HIPCallLogInfo getRecentlyCallHistory(String number) {
        for (HIPCallLogInfo info : loadCallHistoryList()) {
            // PhoneNumberUtils.compare tolerates formatting differences, unlike the exact-string
            // keys used elsewhere here.
            if (PhoneNumberUtils.compare(info.phone, number)) {
                return info;
            }
        }
        // The fallback has no name and the current time as its date.
        HIPCallLogInfo info = new HIPCallLogInfo();
        info.phone = number;
        info.date = System.currentTimeMillis();
        return info;
    }

    /** Received messages of the SMS store, newest first. */
    public List<HIPSMSMessage> loadSmsHistory() {
        List<HIPSMSMessage> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(SMS_URI,
                    new String[]{"address", "person", "body", "date"}, "type=?", new String[]{"1"},
                    "date DESC");
            while (cursor != null && cursor.moveToNext()) {
                HIPSMSMessage message = new HIPSMSMessage();
                message.address = cursor.getString(0);
                message.person = cursor.getString(1);
                message.body = cursor.getString(2);
                message.date = cursor.getLong(3);
                list.add(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** Phone numbers of the contacts, sorted by their index letter ('#' for others). */
    public List<HIPContactInfo> loadContacts() {
        List<HIPContactInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                HIPContactInfo info = new HIPContactInfo();
                info.name = cursor.getString(0);
                info.phone = cursor.getString(1);
                String name = info.name == null ? "" : info.name.trim();
                // Example: "alice" sorts as "AALICE", a name starting with a digit or a non-Latin
                // letter as "#" plus the name, and an empty name as "#".
                char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
                info.sort = (first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#")
                        + name.toUpperCase(Locale.ROOT);
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // '#' sorts before 'A', so the group of other names comes first.
        Collections.sort(list, new Comparator<HIPContactInfo>() {
            @Override
            public int compare(HIPContactInfo a, HIPContactInfo b) {
                return a.sort.compareTo(b.sort);
            }
        });
        return list;
    }

    public boolean isInContacts(String number) {
        Cursor cursor = null;
        try {
            // PhoneLookup matches the number against the contacts' numbers the way the contacts
            // provider does, not by exact string.
            cursor = context.getContentResolver().query(Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                    new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
            // Any matching row counts; a failed query answers false.
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
