/*
 * Edits run as a session. init picks the list type and discards staged edits, insert and remove
 * stage changes in memory, and save writes them out and resets the staged state. For the protect
 * list, getWhitelist reads the skipped entries of junk types 32 to 35 from CleanRuleStore. For the
 * process list it adds the rule-data apps first and then the user's packages, including unsaved
 * edits.
 */
package clear.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The whitelists behind IWhitelist. Type 5 is the junk protect list, the user's skip list kept by
 * CleanRuleStore; type 1 (the default) the process whitelist: the apps the rule data protects
 * (PackageWhitelistCache) plus the user's own, kept in the "clear_sdk_process_whitelist" prefs.
 */
public class WhitelistManager implements IWhitelist {

    private static final String PREFS = "clear_sdk_process_whitelist";
    private static final String KEY = "packages";

    private final Context context;
    /**
     * The process list is used until init picks another type.
     */
    private int type = TYPE_PROCESS;
    /**
     * Staged protect-list edits in call order: inserts as skipped items, removals as unskipped
     * ones; save writes them out.
     */
    private final List<JunkItem> pendingTrash = new ArrayList<JunkItem>();
    /**
     * Null means not loaded yet; getWhitelist then reads prefs directly without caching the
     * result.
     */
    private Set<String> userPackages;

    public WhitelistManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void init(int type) {
        this.type = type;
        pendingTrash.clear();
        userPackages = null;
    }

    @Override
    public List<WhitelistInfo> getWhitelist() {
        List<WhitelistInfo> list = new ArrayList<WhitelistInfo>();
        if (type == TYPE_TRASH) {
            CleanRuleStore store = CleanRuleStore.getInstance(context);
            // Only these four junk types are listed; skipped items of any other type don't appear.
            addTrash(list, store.getItems(32));
            addTrash(list, store.getItems(33));
            addTrash(list, store.getItems(34));
            addTrash(list, store.getItems(35));
        } else {
            PackageWhitelistCache.getInstance(context).collectWhitelist(list);
            for (String pkg : userPackages != null ? userPackages : savedPackages()) {
                WhitelistInfo info = new WhitelistInfo();
                info.packageName = pkg;
                info.type = TYPE_PROCESS;
                list.add(info);
            }
        }
        return list;
    }

    private void addTrash(List<WhitelistInfo> list, List<JunkItem> items) {
        for (JunkItem item : items) {
            // Only entries the user chose to skip are whitelist entries; the other stored items
            // are left out.
            if (!item.skipped) {
                continue;
            }
            WhitelistInfo info = new WhitelistInfo();
            info.type = item.status;
            info.value = item.relativePath;
            info.desc = item.label;
            if (item.matchedPaths != null && !item.matchedPaths.isEmpty()) {
                // The first matched path doubles as packageName, and the whole list goes in the
                // bundle under "pkgList", which toItem reads back, so a round trip keeps every
                // path.
                info.packageName = item.matchedPaths.get(0);
                info.bundle.putStringArrayList("pkgList", new ArrayList<String>(item.matchedPaths));
            }
            list.add(info);
        }
    }

    /**
     * Adds an entry: for the process list a package, for the protect list a junk entry
     * (type = junk type, value = path, desc = label).
     */
    public boolean insert(WhitelistInfo info) {
        if (info == null) {
            return false;
        }
        if (type == TYPE_TRASH) {
            pendingTrash.add(toItem(info, true));
        } else if (!TextUtils.isEmpty(info.packageName)) {
            userPackages().add(info.packageName);
        }
        return true;
    }

    @Override
    public boolean remove(WhitelistInfo info) {
        if (info == null) {
            return false;
        }
        if (type == TYPE_TRASH) {
            // A protect-list removal is staged as an unskipped item rather than dropped, and it
            // always reports true.
            pendingTrash.add(toItem(info, false));
            return true;
        }
        // Returns false when the package isn't in the user's set; rule-data apps can't be removed
        // this way.
        return userPackages().remove(info.packageName);
    }

    @Override
    public boolean save() {
        if (type == TYPE_TRASH) {
            // A copy is handed over before the pending list is cleared, and the store is reloaded
            // afterwards so the next getWhitelist reflects the save.
            CleanRuleStore.getInstance(context).saveItems(new ArrayList<JunkItem>(pendingTrash));
            pendingTrash.clear();
            CleanRuleStore.getInstance(context).reload();
            return true;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether it succeeded. Clearing userPackages
        // afterwards makes the next read load again from prefs.
        boolean ok = sp.edit().putStringSet(KEY, new HashSet<String>(userPackages())).commit();
        userPackages = null;
        return ok;
    }

    /** The user's packages with the unsaved edits. */
    private Set<String> userPackages() {
        if (userPackages == null) {
            userPackages = savedPackages();
        }
        return userPackages;
    }

    private Set<String> savedPackages() {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The set is copied because Android forbids changing the set getStringSet returns; staged
        // edits go to the copy.
        return new HashSet<String>(sp.getStringSet(KEY, new HashSet<String>()));
    }

    private static JunkItem toItem(WhitelistInfo info, boolean skipped) {
        JunkItem item = new JunkItem();
        item.status = info.type;
        item.relativePath = info.value;
        item.label = info.desc;
        item.skipped = skipped;
        // A "pkgList" in the bundle wins over packageName. An info with packageName "a" and no
        // list gives matchedPaths ["a"]; with neither, matchedPaths is left as the new JunkItem
        // has it.
        ArrayList<String> pkgs = info.bundle != null ? info.bundle.getStringArrayList("pkgList") : null;
        if (pkgs != null) {
            item.matchedPaths = pkgs;
        } else if (info.packageName != null) {
            item.matchedPaths = new ArrayList<String>();
            item.matchedPaths.add(info.packageName);
        }
        return item;
    }
}
