/*
 * Keeps one process-wide call engine that answers number queries from local data. init() must run
 * first: it installs NativeCityLookup and NativeSpamLookup as the native SDK's city and spam
 * implementations and builds the LocalCallBlock engine that getCallBlock hands out. For each
 * number, the engine checks the white and black lists, gathers the user's marks and the native
 * spam and location rows, and packs them into a BlockCallResult inside a Bundle. Its other methods
 * store and read string entries in the shared preferences and register callbacks.
 */
package alnezo;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.qihoo.blockdroid.sdk.i.INumberList;
import com.qihoo.blockdroid.sdk.i.NumberInfo;
import com.qihoo360.mobilesafe.api.NativeCitySDK;
import com.qihoo360.mobilesafe.api.NativeSpamSDK;
import com.qihoo360.mobilesafe.block.call.result.BlockCallResult;
import com.qihoo360.mobilesafe.block.call.result.MarkInfo;
import com.qihoo360.mobilesafe.block.call.result.ShopShow;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the call engine. The engine plugin can't be had, so an in-process engine answers from
 * local data: the white and black lists, the user's marks and the native number tables.
 */
public class CallBlockManager {
    /** Block value of a number on the blacklist; 0 lets the call through. */
    public static final int BLOCK_VALUE_BLACKLIST = 1;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile CallBlockManager instance;

    /**
     * Written by init and read by getCallBlock, possibly on different threads; volatile makes the
     * new engine visible to readers.
     */
    private volatile BlockCallBase callBlock;

    public static CallBlockManager getInstance() {
        if (instance == null) {
            synchronized (CallBlockManager.class) {
                if (instance == null) {
                    instance = new CallBlockManager();
                }
            }
        }
        return instance;
    }

    private CallBlockManager() {
    }

    /**
     * Each call replaces the native SDK hooks and builds a fresh engine, so callbacks registered
     * on the previous engine are not carried over.
     */
    public void init() {
        NativeCitySDK.sImpl = NativeCityLookup.getInstance();
        NativeSpamSDK.sImpl = NativeSpamLookup.getInstance();
        callBlock = new LocalCallBlock();
    }

    /** Null until init has run. */
    public BlockCallBase getCallBlock() {
        return callBlock;
    }

    private static final class LocalCallBlock extends BlockCallBase.Stub {
        private final RemoteCallbackList<BlockCallCallback> callbacks = new RemoteCallbackList<>();

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public Bundle getCallResult(String number, int blockType) {
            return getCallResultEx(number, blockType, 0);
        }

        @Override
        public Bundle getCallResultEx(String number, int blockType, int callTime) {
            BlockCallResult result = new BlockCallResult();
            // The whitelist is checked first and wins: a number on both lists never gets
            // BLOCK_VALUE_BLACKLIST, and the blacklist is queried only when the whitelist has no
            // match. Only the SIM 1 blacklist is consulted.
            if (!contains(WhitelistManager.getInstance(), number)
                    && contains(BlackNumberList.getSim1Instance(), number)) {
                result.d = BLOCK_VALUE_BLACKLIST;
            }
            List<MarkInfo> marks = new ArrayList<>();
            // The user's own marks come first.
            for (String type : MarkNumberManager.getInstance().getMarkTypeByNum(number)) {
                MarkInfo mark = new MarkInfo();
                mark.a = type;
                mark.b = 1;
                marks.add(mark);
            }
            // simHash stays null when the native hash fails, for example when the library is not
            // loaded; both table queries below still run and receive that null.
            String simHash = null;
            try {
                simHash = NativeSpamLookup.getInstance().computeSimHash(number);
            } catch (Throwable t) {
                // native library not loaded
            }
            SpamLookup.SpamResult spam = NativeSpamLookup.getInstance().querySpam(simHash, number);
            // A spam row adds a mark with its own type after the user's marks, and a non-empty
            // name gives l a ShopShow that carries it; empty labels and names add nothing.
            if (spam != null) {
                if (!TextUtils.isEmpty(spam.label)) {
                    MarkInfo mark = new MarkInfo();
                    mark.a = spam.label;
                    mark.b = spam.type;
                    marks.add(mark);
                }
                if (!TextUtils.isEmpty(spam.name)) {
                    result.l = new ShopShow();
                    result.l.a = spam.name;
                }
            }
            result.i = marks;
            CityLookup.CityResult city = NativeCityLookup.getInstance().queryCity(simHash, number);
            // When no city row is found, h is left unset.
            if (city != null) {
                result.h = new BlockCallResult.Location();
                result.h.b = city.province;
                result.h.c = city.carrier;
                result.h.d = city.city;
                // e joins province and city with a space unless the two are equal: province
                // "Guangdong" and city "Shenzhen" give "Guangdong Shenzhen", while "Beijing" for
                // both gives just "Beijing".
                result.h.e = TextUtils.equals(city.province, city.city) ? city.city
                        : city.province + " " + city.city;
            }
            Bundle bundle = new Bundle();
            // Callers must read the result under this exact key.
            bundle.putParcelable("BlockCallResult", result);
            return bundle;
        }

        /**
         * Scans a fresh query() of the whole list on every call, so the cost grows with the list
         * length. PhoneNumberUtils.compare matches loosely, so entries that differ only in
         * formatting, such as separators, still match. A null from query() counts as no match.
         */
        private static boolean contains(INumberList list, String number) {
            List<NumberInfo> infos = list.query();
            if (infos != null) {
                for (NumberInfo info : infos) {
                    if (PhoneNumberUtils.compare(info.number, number)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void setEntry(String key, String value) {
            // commit() writes to disk before returning, unlike apply().
            PrefsHelper.getPrefs().edit().putString(key, value).commit();
        }

        @Override
        public String lookupPrimary(String key) {
            // Returns null for a key that was never set.
            return PrefsHelper.getPrefs().getString(key, null);
        }

        @Override
        public String lookupSecondary(String number) {
            // Drops separators such as spaces, dashes and brackets: "(555) 010-0123" becomes
            // "5550100123". A null number stays null.
            return number == null ? null : PhoneNumberUtils.stripSeparators(number);
        }

        @Override
        public void registerCallback(BlockCallCallback callback) {
            // A null callback is ignored rather than passed to RemoteCallbackList.
            if (callback != null) {
                callbacks.register(callback);
            }
        }

        @Override
        public void unregisterCallback(BlockCallCallback callback) {
            if (callback != null) {
                callbacks.unregister(callback);
            }
        }
    }
}
