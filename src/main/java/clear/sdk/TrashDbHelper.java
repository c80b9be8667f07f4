/*
 * Looks up cleanup records in a local rule database and turns matches against scanned folder trees
 * into JunkItem results. A helper opens a CloudQueryCache once per instance, and every query
 * method first checks isReady. getEntry turns a raw record into a CacheInfo. scanTree and
 * findByName both feed record ids into collectEntries or collectForIds, which build top-level
 * items. buildChildItems, buildChildItemsSimple and addOtherFiles then expand one such item into
 * per-group children. The shared cancelled flag and a lazily loaded template map tie these calls
 * together.
 */
package clear.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TrashDbHelper {
    private static final String TAG = TrashDbHelper.class.getSimpleName();
    private final Context context;
    /**
     * Null when opening failed or after close, so isReady is the gate every query passes before
     * touching it.
     */
    private CloudQueryCache database;
    /**
     * Filled by loadTemplates on the first applyTemplate call. It stays null when loadTemplates
     * yields null (no names, or an exception), so the load is attempted again on the next call.
     */
    private HashMap<String, String> replacements;
    /**
     * Polled by scanTree, collectEntries and collectForIds between records; once set to true they
     * return null at their next check. The constructor resets it to false.
     */
    public boolean cancelled;

    public static boolean isAvailable(Context context) {
        return NativeBridge.isAvailable(context);
    }

    /**
     * Static and synchronized, so only one caller at a time can build or refresh the cache file.
     * Returns null when the cloud sync fails; a missing local file first triggers a refresh.
     */
    private static synchronized CloudQueryCache openDatabase(Context context) {
        CloudQueryCache db = null;
        try {
            String payload = FileChunks.buildName("o_c_m_db1.dat", AppEnvironment.primaryTag(),
                    AppEnvironment.tagSuffix());
            String filePath = context.getFilesDir().getAbsolutePath() + File.separator + payload;
            // Only a missing local file goes through refreshCache; an existing one is opened as
            // is.
            if (!FileChunks.exists(context, payload)) {
                boolean[] updated = new boolean[1];
                // The primary file name is kept only when the refresh succeeds and does not set
                // updated[0]. On a failed refresh, or when the flag comes back true, the name
                // built from the fallback tag is used instead.
                if (!CloudQueryCache.refreshCache(context, payload, filePath, updated) || updated[0]) {
                    payload = FileChunks.buildName("o_c_m_db1.dat", AppEnvironment.fallbackTag(),
                            AppEnvironment.tagSuffix());
                    filePath = context.getFilesDir().getAbsolutePath() + File.separator + payload;
                }
            }
            db = new CloudQueryCache(context, payload, filePath);
            // A cache whose cloud sync reports false is closed and discarded, so callers get null
            // rather than a half-ready handle.
            if (!db.syncFromCloud()) {
                db.close();
                db = null;
            }
        } catch (Exception e) {
            db.close();
            db = null;
        }
        return db;
    }

    /**
     * Returns null when the database is not ready or reading throws. When ready, it returns an
     * empty list if readIds gives null. getDownloadPaths relies on this difference.
     */
    public ArrayList<Integer> getAllIds() {
        ArrayList<Integer> ids = null;
        try {
            if (isReady()) {
                ids = new ArrayList();
                List<Integer> idList = database.readIds();
                if (idList != null) {
                    ids.addAll(idList);
                }
            }
        } catch (Exception e) {
            ids = null;
        }
        return ids;
    }

    /**
     * Same contract as getAllIds. These raw strings are the input that loadTemplates and
     * loadAliases split on ';'.
     */
    public ArrayList<String> getAllNames() {
        ArrayList<String> names = null;
        try {
            if (isReady()) {
                names = new ArrayList();
                List<String> nameList = database.readNames();
                if (nameList != null) {
                    names.addAll(nameList);
                }
            }
        } catch (Exception e) {
            names = null;
        }
        return names;
    }

    /**
     * Collecting into a HashSet collapses duplicate ids from readIdsFor. Iteration order in
     * findPath and collectForIds is therefore unspecified.
     */
    public HashSet<Integer> findIds(String name) {
        HashSet<Integer> ids = null;
        try {
            if (isReady()) {
                ids = new HashSet();
                List<Integer> idList = database.readIdsFor(name);
                if (idList != null) {
                    for (Integer id : idList) {
                        ids.add(id);
                    }
                }
            }
        } catch (Exception e) {
            ids = null;
        }
        return ids;
    }

    /**
     * Copies one raw record into a fresh CacheInfo, so callers may change the lists it holds
     * without touching the database. Returns null when the database is not ready, the id has no
     * record, or any field access throws. A record whose groups list is null also lands in the
     * catch and yields null.
     */
    public CacheInfo getEntry(int id) {
        CacheInfo info = null;
        try {
            if (isReady()) {
                CacheSnapshot.PageEntry entry = database.readRecord(id);
                if (entry != null) {
                    info = new CacheInfo();
                    info.title = entry.title;
                    info.kind = entry.kind;
                    info.paths = new ArrayList();
                    if (entry.blobs != null) {
                        for (MessageCodec.ByteString2 fileRecord : entry.blobs) {
                            info.paths.add(new FileHash(fileRecord.toByteArray()));
                        }
                    }
                    info.names = new ArrayList();
                    if (entry.labels != null) {
                        info.names.addAll(entry.labels);
                    }
                    info.attributes = new HashMap();
                    if (entry.items != null) {
                        for (Messages.KeyValue record : entry.items) {
                            info.attributes.put(record.key, record.value);
                        }
                    }
                    // The record's four-int info block is read as status, count, state and
                    // sizeBytes, in the order left, top, right, bottom.
                    info.status = entry.info.left;
                    info.count = entry.info.top;
                    info.state = entry.info.right;
                    info.sizeBytes = entry.info.bottom;
                    info.groups = new ArrayList(entry.groups.size());
                    for (int i = 0; i < entry.groups.size(); i++) {
                        CacheSnapshot.Section2 group = entry.groups.get(i);
                        PathEntry pathEntry = new PathEntry();
                        // group.lines is dereferenced for sizing before the null check below, so a
                        // null list ends up in the catch.
                        pathEntry.hashes = new ArrayList(group.lines.size());
                        if (group.lines != null) {
                            for (MessageCodec.ByteString2 fileRecord : group.lines) {
                                pathEntry.hashes.add(new FileHash(fileRecord.toByteArray()));
                            }
                        }
                        pathEntry.name = group.caption;
                        pathEntry.attributes = new HashMap();
                        if (group.extras != null) {
                            for (Messages.KeyValue record : group.extras) {
                                pathEntry.attributes.put(record.key, record.value);
                            }
                        }
                        // Each group's meta block maps width, height and depth to kind, level and
                        // id. group.index becomes order, which buildChildItemsSimple uses as the
                        // child state.
                        pathEntry.kind = group.meta.width;
                        pathEntry.level = group.meta.height;
                        pathEntry.id = group.meta.depth;
                        pathEntry.order = group.index;
                        info.groups.add(pathEntry);
                    }
                }
            }
        } catch (Exception e) {
            info = null;
        }
        return info;
    }

    /**
     * Packs every hash into one buffer for a single decryptIds call, then loads each returned id's
     * record to list its file hashes. Returns null when not ready or on any exception. Returns an
     * empty list for a null or empty input.
     */
    public ArrayList<IdEntry> findEntriesByHashes(ArrayList<FileHash> hashes) {
        ArrayList<IdEntry> entries = null;
        try {
            if (isReady()) {
                entries = new ArrayList();
                if (!(hashes == null || hashes.size() == 0)) {
                    // Each FileHash contributes exactly 16 bytes, back to back. For three hashes
                    // the buffer is 48 bytes, and hash 2 starts at offset 32.
                    byte[] buffer = new byte[(hashes.size() * 16)];
                    for (int i = 0; i < hashes.size(); i++) {
                        System.arraycopy(hashes.get(i).toBytes(), 0, buffer, i * 16, 16);
                    }
                    // The ids come back for the whole packed buffer, not per hash, so an IdEntry
                    // cannot tell which input hash matched it.
                    List<Integer> idList = database.decryptIds(buffer);
                    if (idList != null) {
                        for (Integer idVal : idList) {
                            IdEntry entry = new IdEntry();
                            entry.id = idVal;
                            entry.hashes = new ArrayList();
                            CacheSnapshot.PageEntry recordEntry = database.readRecord(idVal);
                            // A decrypted id whose record is missing or unreadable is skipped.
                            if (recordEntry == null) {
                                continue;
                            }
                            if (recordEntry.blobs != null) {
                                for (MessageCodec.ByteString2 fileRecord : recordEntry.blobs) {
                                    entry.hashes.add(new FileHash(fileRecord.toByteArray()));
                                }
                            }
                            entries.add(entry);
                        }
                    }
                }
            }
        } catch (Exception e) {
            entries = null;
        }
        return entries;
    }


    /**
     * -1 signals a database that is not open, separate from any count readCountFor returns.
     */
    public int getCount(String name) {
        if (!isReady()) {
            return -1;
        }
        return database.readCountFor(name);
    }

    /**
     * The availability result is discarded, and any Throwable from reopen is swallowed. A helper
     * can therefore be built even when the database cannot be opened; isReady then reports false.
     */
    public TrashDbHelper(Context context) {
        TrashDbHelper.isAvailable(context);
        this.context = context;
        try {
            reopen();
        } catch (Throwable th) {
        }
        this.cancelled = false;
    }

    /**
     * Replaces the database field with a fresh handle. On failure the field becomes null, or keeps
     * its old value if openDatabase itself threw.
     */
    public void reopen() {
        try {
            this.database = TrashDbHelper.openDatabase(this.context);
            if (this.database != null) {
                this.database.isOpen();
            }
        } catch (Exception e) {
        }
    }

    public boolean isReady() {
        if (this.database == null || !this.database.isOpen()) {
            return false;
        }
        return true;
    }

    /**
     * Nulls the field so isReady turns false and later queries return null or -1. Calling it twice
     * does nothing more.
     */
    public void close() {
        try {
            if (this.database != null) {
                this.database.close();
            }
            this.database = null;
            System.gc();
        } catch (Exception e) {
        }
    }

    /**
     * Walks exactly two levels below rootNode: each child directory, then each file inside it.
     * Each file's hash is looked up on its own. Every record id that answers becomes a
     * PendingQuery at depth 1, and collectEntries then resolves them. Returns null when the root
     * has no children or when cancelled is seen between directories.
     */
    public List<JunkItem> scanTree(TreeNode rootNode) {
        if (rootNode.children == null) {
            return null;
        }
        ArrayList<PendingQuery> pendingQueries = new ArrayList();
        ArrayList<FileHash> hashList = new ArrayList();
        for (TreeNode dirNode : rootNode.children) {
            if (dirNode.children != null) {
                if (this.cancelled) {
                    return null;
                }
                for (TreeNode fileNode : dirNode.children) {
                    // Files without hash bytes are skipped, so they never reach
                    // findEntriesByHashes.
                    if (fileNode.details.toBytes() != null) {
                        hashList.clear();
                        hashList.add(fileNode.details);
                        // The one-element list is cleared and reused for every file, which keeps
                        // each lookup limited to that file's hash.
                        ArrayList<IdEntry> entries = findEntriesByHashes(hashList);
                        if (entries != null) {
                            for (IdEntry entry : entries) {
                                PendingQuery query = new PendingQuery();
                                query.id = entry.id;
                                query.depth = 1;
                                query.node = fileNode;
                                pendingQueries.add(query);
                            }
                        }
                    }
                }
            }
        }
        return collectEntries(pendingQueries);
    }

    /**
     * Resolves each pending id into at most one JunkItem. If getEntry returns null, the
     * NullPointerException on info.paths is caught, and the items built so far are returned rather
     * than null.
     */
    private List<JunkItem> collectEntries(ArrayList<PendingQuery> queries) {
        List<JunkItem> targets = null;
        try {
            targets = new ArrayList();
            for (PendingQuery query : queries) {
                if (this.cancelled) {
                    return null;
                }
                CacheInfo info = getEntry(query.id);
                System.currentTimeMillis();
                // An id becomes an item only if one of its record's path hashes matches the tree
                // from the queried node's depth; an empty result drops it.
                String relPath = FolderScanUtils.matchFromDepth(info.paths, query.node, query.depth);
                if (!TextUtils.isEmpty(relPath)) {
                    JunkItem existing = null;
                    Iterator<JunkItem> iterator = targets.iterator();
                    while (iterator.hasNext()) {
                        JunkItem candidate = iterator.next();
                        // The first query for a record id wins: later queries with the same id,
                        // even from other files, add nothing because kind holds the id.
                        if (candidate.kind == query.id) {
                            existing = candidate;
                            break;
                        }
                    }
                    if (existing == null) {
                        JunkItem newtarget = new JunkItem();
                        newtarget.relativePath = relPath;
                        newtarget.kind = query.id;
                        newtarget.label = info.title;
                        newtarget.resolvedPath = newtarget.label;
                        newtarget.status = info.status;
                        newtarget.flags = info.status;
                        newtarget.count = info.count;
                        newtarget.state = info.state;
                        // applyAttributes must run before applyEntry, because applyTemplate inside
                        // applyEntry replaces rawPattern with sourceDir, which the arti_advice
                        // attribute sets.
                        applyAttributes(info.attributes, newtarget);
                        applyEntry(newtarget, info);
                        // normalize turns flags 4 into status 323. Items with that status are
                        // built without the record's names list.
                        if (newtarget.status != 323) {
                            newtarget.matchedPaths = info.names;
                        }
                        targets.add(newtarget);
                    }
                }
            }
        } catch (Exception e) {
        }
        return targets;
    }

    /**
     * Returns null for a null or empty name. Otherwise it builds a fresh directory tree and
     * matches every record filed under the name. Each result is stamped with the name as its
     * matchPath. The tree is reset before returning.
     */
    public List<JunkItem> findByName(String name) {
        List<JunkItem> results = null;
        if (!TextUtils.isEmpty(name)) {
            HashSet<Integer> ids = findIds(name);
            // The tree is rebuilt on every call, so repeated lookups each rescan storage.
            TreeNode rootNode = FolderScanUtils.buildDirTree(this.context, null);
            results = collectForIds(ids, rootNode);
            if (results != null) {
                for (JunkItem result : results) {
                    result.matchPath = name;
                }
            }
            rootNode.reset();
        }
        return results;
    }

    /**
     * Returns the title of the first record, in HashSet order, whose first stored name equals the
     * argument exactly, case included. Otherwise it returns null. A record whose names list is
     * empty is skipped.
     */
    public String findPath(String name) {
        if (!TextUtils.isEmpty(name)) {
            HashSet<Integer> agg = findIds(name);
            if (agg != null && agg.size() > 0) {
                for (Integer id : agg) {
                    CacheInfo info = getEntry(id);
                    if (info != null) {
                        List<String> keys = info.names;
                        if (keys != null && keys.size() > 0 && keys.get(0).equals(name)) {
                            return info.title;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike collectEntries, this keeps one item per id with no dedup check, since ids is already
     * a set. A null ids set throws inside the try, so the method returns the empty list created
     * just before.
     */
    private List<JunkItem> collectForIds(HashSet<Integer> ids, TreeNode rootNode) {
        List<JunkItem> targets = null;
        try {
            targets = new ArrayList();
            Iterator<Integer> iterator = ids.iterator();
            while (iterator.hasNext()) {
                int id = iterator.next().intValue();
                if (this.cancelled) {
                    return null;
                }
                CacheInfo info = getEntry(id);
                // findFirstMatch searches the whole tree, not from a fixed depth as scanTree does.
                String relPath = FolderScanUtils.findFirstMatch(info.paths, rootNode);
                if (!TextUtils.isEmpty(relPath)) {
                    JunkItem newtarget = new JunkItem();
                    newtarget.relativePath = relPath;
                    newtarget.kind = id;
                    newtarget.label = info.title;
                    newtarget.resolvedPath = newtarget.label;
                    newtarget.status = info.status;
                    newtarget.flags = info.status;
                    newtarget.count = info.count;
                    newtarget.state = info.state;
                    applyAttributes(info.attributes, newtarget);
                    applyEntry(newtarget, info);
                    if (newtarget.status != 323) {
                        newtarget.matchedPaths = info.names;
                    }
                    targets.add(newtarget);
                }
            }
        } catch (Exception e) {
        }
        return targets;
    }

    /**
     * Normalizes status and state first, then copies the record size and applies the template
     * keyed by that size.
     */
    public void applyEntry(JunkItem target, CacheInfo info) {
        normalize(target);
        if (info != null) {
            target.sizeBytes = info.sizeBytes;
            // Passing target as both parent and child means $n and $d in the template are both
            // replaced by the target's own label.
            applyTemplate(target, target, String.valueOf(target.sizeBytes));
        }
    }

    /**
     * Static, so items can be normalized without an open database. updateEnabled runs last so it
     * sees the adjusted status and state.
     */
    public static void normalize(JunkItem target) {
        if (target.flags == 4) {
            target.status = 323;
        }
        if (target.state == 0) {
            target.state = 1;
        }
        target.updateEnabled();
    }

    /**
     * Starts from a fixed list of common download folder names relative to storage. It then
     * appends the matched path of every record group of kind 7. Any failure while scanning keeps
     * the fixed entries and whatever was appended before it.
     */
    public List<String> getDownloadPaths() {
        ArrayList<String> result = new ArrayList();
        result.add("download");
        result.add("qqbrowser/apk");
        result.add("qqbrowser/安装包");
        result.add("ucdownloads");
        result.add("baidu/appsearch/downloads");
        result.add("baidu/appsearch_lite/downloads");
        result.add("baidu/searchbox/downloads");
        result.add("baidu/flyflow/downloads");
        result.add("360browser");
        result.add("vivodownload");
        result.add("coloros/market/app");
        result.add("mimarket/files/apk");
        result.add("hispace/application");
        result.add("samsungapps");
        result.add("pp/downloader/apk");
        result.add("360download");
        result.add("wandoujia/app");
        result.add("tencent/tassistant/apk");
        try {
            ArrayList<Integer> ids = getAllIds();
            if (ids != null && ids.size() > 0) {
                TreeNode rootNode = FolderScanUtils.buildDirTree(this.context, null);
                Iterator<Integer> iterator = ids.iterator();
                while (iterator.hasNext()) {
                    CacheInfo info = getEntry(iterator.next().intValue());
                    if (info != null && info.groups != null && info.groups.size() > 0) {
                        for (PathEntry pathEntry : info.groups) {
                            // Only groups of kind 7 add paths; other group kinds in the same
                            // record are ignored here.
                            if (pathEntry.kind == 7) {
                                ArrayList<FileHash> paths = new ArrayList(5);
                                // Record-level hashes go first and the group's hashes follow, so
                                // the search tries the record paths before the group paths.
                                paths.addAll(info.paths);
                                paths.addAll(pathEntry.hashes);
                                String relPath = FolderScanUtils.findFirstMatch(paths, rootNode);
                                if (!TextUtils.isEmpty(relPath)) {
                                    result.add(relPath);
                                }
                            }
                        }
                    }
                }
                rootNode.reset();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Expands the record behind parent.kind into one child per group. The parent's path is reused,
     * narrowed to a sub-path or split into several sub-paths, depending on the group's hashes.
     * Returns null when the record has no groups. Returns an empty list if the record is missing,
     * because results is already assigned when the NullPointerException is caught.
     */
    public List<JunkItem> buildChildItems(JunkItem parent, String rule, ArrayList<String> targetPaths, SignatureScanner scanner) {
        List<JunkItem> results = null;
        JunkItem childItem;
        CacheInfo info = getEntry(parent.kind);
        try {
            results = new ArrayList<>();
            if (info.groups != null && info.groups.size() != 0) {
                TreeNode rootNode = null;
                // Rule lookups use the parent path lowercased with Locale.US, so the result does
                // not depend on the device locale; hasRules is just whether any list came back.
                List<RuleConfigLoader.RuleEntry> ruleEntries = scanner.queryEntries(parent.relativePath.toLowerCase(Locale.US));
                boolean hasRules = ruleEntries != null;
                // trashPaths exists only while DebugTrace is on; the non-debug branch passes null
                // to findMatchPath.
                List<String> trashPaths = DebugTrace.enabled ? new ArrayList<>() : null;

                int childIndex = 0;
                for (PathEntry group : info.groups) {
                    childItem = new JunkItem();
                    // child kinds carry their 1-based position in the bits above the parent kind
                    childItem.kind = (++childIndex << 20) | parent.kind;
                    childItem.label = group.name;
                    childItem.count = group.kind;
                    childItem.state = group.level;
                    childItem.sizeBytes = group.id;
                    applyAttributes(group.attributes, childItem);
                    childItem.resolvedPath = parent.resolvedPath;
                    if (childItem.state == 0) {
                        childItem.state = 1;
                    }

                    // Only index 0 is tested, so matchMode is 0 when the first hash is the
                    // FileHash.ANY marker and -1 in every other case.
                    if (group.hashes.size() > 0) {
                        int matchMode = -1;
                        for (int m = 0; m < group.hashes.size() && m < 1; m++) {
                            if (group.hashes.get(m).equals(FileHash.ANY)) {
                                matchMode = m;
                                break;
                            }
                        }

                        System.currentTimeMillis();
                        // A group holding only the ANY marker covers the parent's whole folder.
                        if (group.hashes.size() == 1 && matchMode == 0) {
                            childItem.relativePath = parent.relativePath;
                        } else if (matchMode == 0) {
                            if (rootNode == null) {
                                rootNode = FolderScanUtils.buildTreeForPaths(targetPaths, parent.relativePath);
                            }
                            // Removing the ANY marker changes only this CacheInfo, which getEntry
                            // built fresh for this call; the remaining hashes are then matched as
                            // several sub-paths.
                            group.hashes.remove(0);
                            childItem.subPaths = CleanPathMatcher.getInstance().collectMatches(group.hashes, rootNode, childItem, hasRules);
                        } else {
                            if (rootNode == null) {
                                rootNode = FolderScanUtils.buildTreeForPaths(targetPaths, parent.relativePath);
                            }
                            // Without the marker the group resolves to a single path; in debug
                            // mode findMatchPath also receives the trash list.
                            childItem.relativePath = FolderScanUtils.findMatchPath(group.hashes, rootNode, trashPaths);
                        }
                    } else {
                        // A group with no hashes falls back to the parent's path.
                        childItem.relativePath = parent.relativePath;
                    }

                    // The template key is the group id, which is also the child's sizeBytes.
                    applyFields(parent, childItem, rule, String.valueOf(group.id));

                    // Children that resolved to no relative path are dropped.
                    if (!TextUtils.isEmpty(childItem.relativePath)) {
                        if (hasRules && ruleEntries != null) {
                            String relPath = childItem.relativePath.toLowerCase(Locale.US);
                            for (RuleConfigLoader.RuleEntry ruleEntry : ruleEntries) {
                                // The first rule whose name equals the lowercased child path sets
                                // the rule type; later rules are not checked.
                                if (relPath.equals(ruleEntry.name)) {
                                    childItem.ruleType = ruleEntry.weight;
                                    childItem.ruleMatched = true;
                                    break;
                                }
                            }
                        }
                        results.add(childItem);
                    }
                }

                // Collects top-level folders under the parent that no result covers by prefix.
                // Covered sub-paths are then pruned, and folders that exactly equal a result path
                // are removed before the list is recorded.
                if (DebugTrace.enabled) {
                    if (rootNode != null && rootNode.children != null && rootNode.children.size() != 0) {
                        for (TreeNode child : rootNode.children) {
                            boolean found = false;
                            for (JunkItem candidate : results) {
                                if (candidate.subPaths != null) {
                                    for (String subPath : candidate.subPaths) {
                                        if (subPath.startsWith(child.label)) {
                                            found = true;
                                            break;
                                        }
                                    }
                                } else if (candidate.relativePath.startsWith(child.label)) {
                                    found = true;
                                }
                                if (found) {
                                    break;
                                }
                            }
                            // A folder is added once even if it is also reported by findMatchPath.
                            if (!found && !trashPaths.contains(child.label)) {
                                trashPaths.add(child.label);
                            }
                        }
                    }

                    removeCovered(results);

                    // Walking from the end lets remove(i) shrink the list without shifting entries
                    // that have not been visited yet.
                    for (int i = trashPaths.size() - 1; i >= 0; i--) {
                        String trashPath = trashPaths.get(i);
                        childItem = null;
                        for (JunkItem candidate : results) {
                            if (candidate.subPaths != null) {
                                for (String subPath : candidate.subPaths) {
                                    if (subPath.equals(trashPath)) {
                                        childItem = candidate;
                                        break;
                                    }
                                }
                            } else if (candidate.relativePath.equals(trashPath)) {
                                childItem = candidate;
                                break;
                            }
                            if (childItem != null) {
                                break;
                            }
                        }
                        if (childItem != null) {
                            trashPaths.remove(i);
                        }
                    }
                    DebugTrace.record(this.context, trashPaths);
                }

                // Resetting the shared tree here releases it once every group has used it.
                if (rootNode != null) {
                    rootNode.reset();
                }
                return results;
            }
            // Reached only when the record has no groups, so that case gives null rather than an
            // empty list.
            results = null;
        } catch (Exception e) {
        }
        return results;
    }

    /**
     * Appends an "other files" item covering whatever in the parent folder the given children do
     * not claim. It adds nothing when items is null, or when the only child, or any one of several
     * children, already has the parent's own path. For an empty list it adds the item with an
     * empty exclude list.
     */
    public List<JunkItem> addOtherFiles(JunkItem parent, ArrayList<String> targetPaths, List<JunkItem> items) {
        if (items != null && (items.size() != 1 || !items.get(0).relativePath.equals(parent.relativePath))) {
            if (items.size() > 1) {
                for (JunkItem item : items) {
                    if (item != null && item.relativePath != null && item.relativePath.equals(parent.relativePath)) {
                        return items;
                    }
                }
            }
            JunkItem otherItem = new JunkItem();
            // Sets the same high bits that child kinds use for their position, at position 1001
            // ((1001 << 20) | parent kind), so it stays above the positions of the first thousand
            // children.
            otherItem.kind = parent.kind | 0x3e900000;
            otherItem.label = CommonUtils2.getString(context, "clear_sdk_uninstalled_other", "Other Files");
            otherItem.count = 8;
            otherItem.state = parent.level;
            // State comes from the parent's level, normally set from the uninstalled_type
            // attribute. A level of 1 switches the label to the media text.
            if (otherItem.state == 1) {
                otherItem.label = CommonUtils2.getString(context, "clear_sdk_uninstalled_media", "Media Files");
            }
            otherItem.updateEnabled();
            otherItem.relativePath = parent.relativePath;
            otherItem.status = 33;
            otherItem.selected = true;
            otherItem.ready = false;
            otherItem.resolvedPath = parent.resolvedPath;
            otherItem.excludeList = new ArrayList();
            for (JunkItem item : items) {
                if (item.subPaths != null) {
                    for (String subPath : item.subPaths) {
                        otherItem.excludeList.add(subPath.toLowerCase(Locale.US));
                    }
                } else {
                    otherItem.excludeList.add(item.relativePath.toLowerCase(Locale.US));
                }
            }
            // Reverse lexicographic order puts a path before any of its prefixes, so "a/b" is
            // sorted ahead of "a".
            Collections.sort(otherItem.excludeList, Collections.reverseOrder());
            // The matched paths are copied into a new list rather than shared. matchPath takes the
            // first entry because it is set only while still empty.
            if (parent.matchedPaths != null) {
                otherItem.matchedPaths = new ArrayList();
                for (String matchedPath : parent.matchedPaths) {
                    otherItem.matchedPaths.add(matchedPath);
                    if (TextUtils.isEmpty(otherItem.matchPath)) {
                        otherItem.matchPath = matchedPath;
                    }
                }
            }
            items.add(otherItem);
        }
        return items;
    }

    /**
     * Lighter variant of buildChildItems: state comes from group.order, there is no debug trace,
     * and ruleType is forced to 0. A missing record or one without groups returns null. A failure
     * partway through returns the children built so far.
     */
    public List<JunkItem> buildChildItemsSimple(JunkItem parent, String rule, ArrayList<String> targetPaths, SignatureScanner scanner) {
        CacheInfo info = getEntry(parent.kind);
        try {
            if (info.groups == null || info.groups.size() == 0) {
                return null;
            }
            List<JunkItem> results = new ArrayList<>();
            TreeNode rootNode = null;
            try {
                // Only whether a rule list exists is kept; it is passed to collectMatches and
                // individual rule names are never compared.
                boolean hasRules = scanner.queryEntries(parent.relativePath.toLowerCase(Locale.US)) != null;
                int childIndex = 0;
                for (PathEntry group : info.groups) {
                    JunkItem childItem = new JunkItem();
                    childItem.kind = (++childIndex << 20) | parent.kind;
                    childItem.label = group.name;
                    childItem.count = group.kind;
                    // State comes from group.order here. If that is 0, applyFields still raises it
                    // to 1.
                    childItem.state = group.order;
                    childItem.sizeBytes = group.id;
                    applyAttributes(group.attributes, childItem);
                    childItem.resolvedPath = parent.resolvedPath;

                    if (group.hashes.size() > 0) {
                        int matchMode = -1;
                        for (int m = 0; m < group.hashes.size() && m < 1; m++) {
                            if (group.hashes.get(m).equals(FileHash.ANY)) {
                                matchMode = m;
                                break;
                            }
                        }

                        System.currentTimeMillis();
                        if (group.hashes.size() == 1 && matchMode == 0) {
                            childItem.relativePath = parent.relativePath;
                        } else if (matchMode == 0) {
                            if (rootNode == null) {
                                rootNode = FolderScanUtils.buildTreeForPaths(targetPaths, parent.relativePath);
                            }
                            group.hashes.remove(0);
                            childItem.subPaths = CleanPathMatcher.getInstance().collectMatches(group.hashes, rootNode, childItem, hasRules);
                        } else {
                            if (rootNode == null) {
                                rootNode = FolderScanUtils.buildTreeForPaths(targetPaths, parent.relativePath);
                            }
                            childItem.relativePath = FolderScanUtils.findMatchPath(group.hashes, rootNode, null);
                        }
                    } else {
                        childItem.relativePath = parent.relativePath;
                    }

                    String entryId = String.valueOf(group.id);
                    applyFields(parent, childItem, rule, entryId);
                    // With no explicit rule, the child inherits the parent's first matched path,
                    // even when applyFields did not set one because parent status is not 33.
                    if (rule == null && parent.matchedPaths != null) {
                        childItem.matchPath = parent.matchedPaths.size() > 0 ? parent.matchedPaths.get(0) : null;
                    }

                    if (!TextUtils.isEmpty(childItem.relativePath)) {
                        childItem.ruleType = 0;
                        results.add(childItem);
                    }
                }
                if (rootNode != null) {
                    rootNode.reset();
                }
            } catch (Exception e) {
                return results;
            }
            return results;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes from each multi-path item every sub-path that starts with the relative path of any
     * item in the list. An item left with no sub-paths is dropped. Both loops run backwards so
     * removals do not disturb indices still to be visited.
     */
    private void removeCovered(List<JunkItem> items) {
        if (items.size() > 0) {
            for (int i = items.size() - 1; i >= 0; i--) {
                JunkItem main = items.get(i);
                if (main.subPaths != null) {
                    for (int j = main.subPaths.size() - 1; j >= 0; j--) {
                        String subPath = main.subPaths.get(j);
                        Iterator<JunkItem> iterator = items.iterator();
                        while (iterator.hasNext()) {
                            if (subPath.startsWith(iterator.next().relativePath)) {
                                main.subPaths.remove(j);
                                break;
                            }
                        }
                    }
                    if (main.subPaths.size() == 0) {
                        items.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Copies status, flags and matched paths from parent to child. It then applies the template
     * for entryId and forces a zero state to 1. updateEnabled runs last, after the final state and
     * status are known.
     */
    public void applyFields(JunkItem parent, JunkItem child, String rule, String entryId) {
        child.matchPath = rule;
        child.matchedPaths = parent.matchedPaths;
        child.status = parent.status;
        child.flags = parent.flags;
        applyTemplate(parent, child, entryId);
        if (child.state == 0) {
            child.state = 1;
        }
        // Only parents with status 33 hand down their first matched path as a fallback matchPath.
        // For them a nonzero child level also overrides the state.
        if (parent.status == 33) {
            if (TextUtils.isEmpty(child.matchPath) && parent.matchedPaths != null && parent.matchedPaths.size() > 0) {
                child.matchPath = parent.matchedPaths.get(0);
            }
            if (child.level != 0) {
                child.state = child.level;
            }
        }
        child.resolvedPath = parent.resolvedPath;
        child.updateEnabled();
    }

    /**
     * Looks up a text template by entryId. "$n" is replaced with the parent label and "$d" with
     * the child label; a label that is null or empty leaves its placeholder in place. For template
     * "$n - $d", parent "App" and child "Cache", the result is "App - Cache". A non-empty
     * sourceDir replaces the result whatever the template gave.
     */
    public void applyTemplate(JunkItem parent, JunkItem child, String entryId) {
        if (this.replacements == null) {
            this.replacements = loadTemplates();
        }
        if (this.replacements != null) {
            String template = this.replacements.get(entryId);
            if (!TextUtils.isEmpty(template)) {
                child.rawPattern = template;
                if (!TextUtils.isEmpty(parent.label)) {
                    child.rawPattern = child.rawPattern.replace("$n", parent.label);
                }
                if (!TextUtils.isEmpty(child.label)) {
                    child.rawPattern = child.rawPattern.replace("$d", child.label);
                }
            }
        }
        // This override runs even when no template matched, so sourceDir alone can set rawPattern.
        if (!TextUtils.isEmpty(child.sourceDir)) {
            child.rawPattern = child.sourceDir;
        }
    }

    /**
     * Reads every "key;value" name. Keys starting with "t" become templates under the rest of the
     * key, and keys starting with "$" become placeholders. Each template then has every
     * placeholder substituted. With "t12;$a/cache" and "$a;data", key "12" maps to "data/cache".
     * Returns null when there are no names.
     */
    public HashMap<String, String> loadTemplates() {
        HashMap<String, String> mapping = null;
        HashMap<String, String> storage = null;
        try {
            ArrayList<String> names = getAllNames();
            if (names != null && names.size() > 0) {
                mapping = new HashMap();
                storage = new HashMap();
                Iterator<String> iterator = names.iterator();
                while (iterator.hasNext()) {
                    String entry = iterator.next();
                    // Entries with a second ';' split into three parts and are skipped. Since
                    // split drops trailing empty strings, "tk;" gives one part and is skipped too.
                    String[] parts = entry.split(";");
                    if (parts.length == 2) {
                        String key = parts[0];
                        String value = parts[1];
                        if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                            if (key.startsWith("t")) {
                                mapping.put(key.substring(1), value);
                            } else if (key.startsWith("$")) {
                                storage.put(key, value);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Substitution runs only when the name list was read without throwing; placeholders are
        // applied in HashMap order, so one placeholder's value may or may not be expanded by
        // another.
        if (!(mapping == null || storage == null)) {
            for (Map.Entry<String, String> e : mapping.entrySet()) {
                String val = e.getValue();
                for (Map.Entry<String, String> e2 : storage.entrySet()) {
                    val = val.replace((CharSequence) e2.getKey(), (CharSequence) e2.getValue());
                }
                e.setValue(val);
            }
        }
        return mapping;
    }

    /**
     * Collects "&key;value" names into a map keyed by the key without '&', lowercased with
     * Locale.US, so "&Foo;bar" maps "foo" to "bar". Unlike loadTemplates, this returns an empty
     * map rather than null when no names exist.
     */
    public HashMap<String, String> loadAliases() {
        HashMap<String, String> mapping = null;
        try {
            mapping = new HashMap();
            ArrayList<String> names = getAllNames();
            if (names != null && names.size() > 0) {
                Iterator<String> iterator = names.iterator();
                while (iterator.hasNext()) {
                    String entry = iterator.next();
                    String[] parts = entry.split(";");
                    if (parts.length == 2) {
                        String key = parts[0];
                        String value = parts[1];
                        if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                            if (key.startsWith("&")) {
                                mapping.put(key.substring(1).toLowerCase(Locale.US), value);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return mapping;
    }

    /**
     * Reads two attribute keys into the target. arti_advice sets sourceDir, but only while
     * AppEnvironment.adviceEnabled is true. uninstalled_type sets level when its value parses as
     * an int; a non-numeric value leaves level unchanged.
     */
    private void applyAttributes(Map<String, String> attrs, JunkItem target) {
        if (attrs != null && target != null) {
            Iterator<Map.Entry<String, String>> iterator = attrs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> e = iterator.next();
                if (e != null) {
                    String key = e.getKey();
                    if (key != null) {
                        if (key.equals("arti_advice")) {
                            if (AppEnvironment.adviceEnabled) {
                                target.sourceDir = e.getValue();
                            }
                        } else if (key.equals("uninstalled_type")) {
                            String val = e.getValue();
                            if (!TextUtils.isEmpty(val)) {
                                try {
                                    target.level = Integer.parseInt(val);
                                } catch (Exception e2) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Detached copy of one database record made by getEntry: record-level path hashes, stored
     * names, attributes, the four numeric fields and the per-group PathEntry list.
     */
    public static class CacheInfo {
        public ArrayList<PathEntry> groups;
        public ArrayList<String> names;
        public ArrayList<FileHash> paths;
        public int count;
        public int state;
        public int status;
        public Map<String, String> attributes;
        public int kind;
        public int sizeBytes;
        public String title;
    }

    /**
     * One id returned by findEntriesByHashes with the file hashes of its record, not the hashes
     * that were searched for.
     */
    public static class IdEntry {
        public ArrayList<FileHash> hashes;
        public int id;
    }

    /**
     * One group of a record. kind, level and id come from the group's meta block, and order from
     * its index. hashes starting with FileHash.ANY make buildChildItems collect several sub-paths.
     */
    public static class PathEntry {
        public int id;
        public int kind;
        public int level;
        public Map<String, String> attributes;
        public ArrayList<FileHash> hashes;
        public String name;
        public int order = 0;
    }

    /**
     * Pairs a matched record id with the tree node whose hash matched and the depth collectEntries
     * matches from. The private constructor limits creation to this outer class.
     */
    static class PendingQuery {
        public int id;
        public int depth;
        public TreeNode node;

        private PendingQuery() {
        }
    }
}
