/*
 * Adds and removes a user's marks on phone numbers. mark compares the requested types with those
 * already stored and inserts only new ones into the marker table, creating a marker_type row when
 * a type is unknown. Each successful change is logged as a newmarker record together with the
 * number's previous first type. All storage goes through BlockDao with the SDK context, and one
 * shared instance serves every caller.
 */
package alnezo;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.blockdroid.sdk.QHSDKContext;
import com.qihoo.blockdroid.sdk.i.IMarkNumberList;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own marks of numbers, kept in the SDK marker tables through BlockDao. Each change is
 * also written as a record to newmarker.
 */
public class MarkNumberManager implements IMarkNumberList {
    /**
     * volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile MarkNumberManager instance;

    public static MarkNumberManager getInstance() {
        if (instance == null) {
            synchronized (MarkNumberManager.class) {
                if (instance == null) {
                    instance = new MarkNumberManager();
                }
            }
        }
        return instance;
    }

    private MarkNumberManager() {
    }

    @Override
    public boolean mark(String number, String[] markTypes) {
        if (TextUtils.isEmpty(number) || markTypes == null) {
            return false;
        }
        Context context = QHSDKContext.getContext();
        List<String> old = getMarkTypeByNum(number);
        // Only the first stored type is recorded as the old type, even when several exist; with
        // none it is the empty string.
        String oldType = old.isEmpty() ? "" : old.get(0);
        boolean success = true;
        for (String type : markTypes) {
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            // Skipping stored types keeps duplicates out: marking a number with a type it already
            // has adds nothing and still returns true.
            if (old.contains(type)) {
                continue;
            }
            MarkerInfo info = new MarkerInfo();
            info.address = number;
            info.markerTypeName = type;
            long typeId = BlockDao.queryMarkerTypeId(context, type);
            // A negative id means the type is not yet known, so a marker_type row is inserted and
            // its result used as the id.
            info.markerTypeId = typeId >= 0 ? typeId : BlockDao.insertMarkerType(context, type);
            info.date = System.currentTimeMillis();
            // A failed insert makes the whole call return false, but the remaining types are still
            // tried and no record is written for the failed one.
            if (BlockDao.insertMarker(context, info) < 0) {
                success = false;
            } else {
                BlockDao.insertRecordSimple(context, number, type, oldType, 0);
            }
        }
        return success;
    }

    /** Removes every mark of the number; markType only goes into the change record. */
    @Override
    public boolean removeMark(String number, String markType) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        Context context = QHSDKContext.getContext();
        int count = BlockDao.deleteMarkersByAddress(context, number);
        if (count > 0) {
            // Logged only when rows were deleted; the new type is empty and the passed type goes
            // in the old-type column.
            BlockDao.insertRecordSimple(context, number, "", markType == null ? "" : markType, 0);
        }
        return count > 0;
    }

    @Override
    public List<String> getMarkTypeByNum(String number) {
        List<String> types = new ArrayList<>();
        for (MarkerInfo info : BlockDao.queryMarkersByAddress(QHSDKContext.getContext(), number)) {
            types.add(info.markerTypeName);
        }
        return types;
    }
}
