/*
 * Builds cleanup results by walking storage roots. scanApps takes each rule group from the store,
 * tries every rule under every root, and dispatches it by type: "3" goes to pattern matching, "20"
 * and "21" go to a segment-by-segment directory walk. Each match becomes a duplicate of its rule,
 * with relativePath made relative to the root and kind set to 321 when store.matchPath(name, 3)
 * resolves the matched name, otherwise 33. Matches are grouped per directory, and each group/child
 * pair is passed to the listener's applyFields. The remaining public methods resolve one package's
 * file and directory rules under given roots, dropping matches that differ only by letter case.
 */
package clear.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Matches storage directories against cleaning rules from a RuleSource and builds grouped
 * JunkItem results; every match is reported to the listener, which must be set before any scan
 * runs.
 */
public class SignatureScanner {
    private final Context context;
    /**
     * Created in the constructor as a RuleConfigLoader, and never null afterwards; setSearchPaths
     * only forwards paths to it.
     */
    private RuleSource store = null;
    /**
     * Null until setListener is called; every scan branch that finds a match calls applyFields on
     * it.
     */
    private TrashDbHelper listener = null;
    private static final String TAG = SignatureScanner.class.getSimpleName();

    public SignatureScanner(Context context) {
        this.context = context;
        store = new RuleConfigLoader(context);
    }

    public void setSearchPaths(List<String> paths) {
        store.setPaths(paths);
    }

    public void setListener(TrashDbHelper listener) {
        this.listener = listener;
    }

    public List<JunkItem> scanApps(List<String> paths) {
        ArrayList<JunkItem> result = null;
        Map<String, List<JunkItem>> map = store.getCleanRules();
        // Returns null rather than an empty list when there are no roots or the store has no
        // rules.
        if (paths == null || map == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();

        result = new ArrayList();
        List pathItems;
        // Groups form the outer loop and roots the inner one, so results come group by group, and
        // each rule is tried under each root in list order. The map key is the folder that type
        // "3" rules search under.
        for (Map.Entry pairs : map.entrySet()) {
            for (String possibleDir : paths) {
                List<JunkItem> rules = (List<JunkItem>) pairs.getValue();
                if ((rules == null) || (rules.isEmpty())) {
                    continue;
                }
                for (JunkItem curRule : rules) {
                    // Rules whose type is anything other than "3", "20" or "21" are ignored.
                    if (curRule.type.equals("3")) {
                        result.addAll(scanPatternRule(pm, possibleDir, (String) pairs.getKey(), curRule));
                    } else if ((curRule.type.equals("20")) || (curRule.type.equals("21"))) {
                        pathItems = scanPathRule(pm, possibleDir, curRule);
                        // scanPathRule returns null for a rule with an empty relativePath, so both
                        // null and empty results are skipped.
                        if ((pathItems != null) && (!pathItems.isEmpty())) {
                            result.addAll(pathItems);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds at most one group: the first matching file creates it, and later matches join it as
     * children. The group itself is appended to result once, when it is created.
     */
    private List<JunkItem> scanPatternRule(PackageManager pm, String sDirPath, String relativePath, JunkItem signature) {
        int start;
        String substring;
        List<String> files;
        List<JunkItem> result = new ArrayList();
        // Returns an empty list when the root is empty or root/relativePath does not exist.
        if ((!TextUtils.isEmpty(sDirPath)) && (new File(sDirPath + File.separator + relativePath).exists())) {
            // The root's length is used to cut the root off each matched absolute path.
            start = sDirPath.length();
            files = CommonUtils2.matchPaths(sDirPath + File.separator + relativePath, signature.pattern);
            if ((files != null) && (!files.isEmpty())) {
                JunkItem tmp_group = null;
                for (String entry : files) {
                    // Keeps only entries that have a path segment starting with the pattern text
                    // before "[". For example, pattern "abc[x]" and entry "/r/d/abcdef" give the
                    // segment "abcdef", which becomes the child's matchPath.
                    substring = findPrefixMatch(signature.pattern, entry);
                    JunkItem tmp_rule1;
                    JunkItem tmp_resulte1;
                    if (substring != null) {
                        tmp_rule1 = (JunkItem) signature.duplicate();
                        // For example, root "/r" and entry "/r/d/abcdef" give "/d/abcdef", and the
                        // leading separator is then stripped to "d/abcdef".
                        tmp_rule1.relativePath = entry.substring(start);
                        if (tmp_rule1.relativePath.startsWith(File.separator)) {
                            tmp_rule1.relativePath = tmp_rule1.relativePath.substring(1);
                        }
                        tmp_rule1.matchPath = substring;
                        if (tmp_rule1.matchedPaths == null) {
                            tmp_rule1.matchedPaths = new ArrayList(2);
                        }
                        tmp_rule1.matchedPaths.add(substring);
                        // A name the store resolves makes the item kind 321. Otherwise it is kind
                        // 33, and the matched segment itself is kept as resolvedPath.
                        if (!TextUtils.isEmpty(store.matchPath(substring, 3))) {
                            tmp_rule1.kind = 321;
                        } else {
                            tmp_rule1.resolvedPath = substring;
                            tmp_rule1.kind = 33;
                        }
                        // The first matching entry creates the group as a copy of its own child
                        // and labels it through AppLabels. Later entries reuse that group.
                        tmp_resulte1 = tmp_group;
                        if (tmp_group == null) {
                            tmp_resulte1 = (JunkItem) tmp_rule1.duplicate();
                            tmp_resulte1.label = AppLabels.getLabel(substring, pm);
                            if (tmp_resulte1.children == null) {
                                tmp_resulte1.children = new ArrayList();
                            }
                        }
                        // Called before the child is added to the group.
                        listener.applyFields(tmp_resulte1, tmp_rule1, tmp_rule1.matchPath, tmp_rule1.rawPattern);
                        tmp_resulte1.children.add(tmp_rule1);
                        if ((tmp_resulte1.children != null) && (!tmp_resulte1.children.isEmpty())) {
                            // This replaces the AppLabels label set above: kind 33 groups are
                            // labelled with their matchPath, all others with appName.
                            if (tmp_resulte1.kind != 33) {
                                tmp_resulte1.label = tmp_resulte1.appName;
                            } else {
                                tmp_resulte1.label = tmp_resulte1.matchPath;
                            }
                            // tmp_group is still null only on the first match, so the group is
                            // appended exactly once.
                            if (tmp_group == null) {
                                result.add(tmp_resulte1);
                            }
                        }
                        tmp_group = tmp_resulte1;
                    }
                }
            }
        }
        return result;
    }

    private List<JunkItem> scanPathRule(PackageManager pm, String sPossibleDirPath, JunkItem rule) {
        // Returns null when relativePath is empty or the type, compared without case, is neither
        // "20" nor "21".
        if ((TextUtils.isEmpty(rule.relativePath)) || ((!rule.type.equalsIgnoreCase("20")) && (!rule.type.equalsIgnoreCase("21")))) {
            return null;
        } else {
            List<String> springs = new ArrayList();
            List<String> resultPaths = new ArrayList();
            springs.add(sPossibleDirPath);
            boolean checkEmpty = false;
            // Each segment widens the frontier (springs) to matching children: a segment starting
            // with "<" uses matchPrefix with the marker removed, any other uses matchPaths. For
            // example, "a/<b" from root "/r" first finds "a" under "/r", then every child of those
            // matches whose name starts with "b".
            String[] folder_ways2 = rule.relativePath.split(File.separator);
            for (int i = 0; i < folder_ways2.length; i++) {
                for (String spring : springs) {
                    List retCompare;
                    if (folder_ways2[i].startsWith("<")) {
                        retCompare = CommonUtils2.matchPrefix(spring, folder_ways2[i].substring(1));
                    } else {
                        retCompare = CommonUtils2.matchPaths(spring, folder_ways2[i]);
                    }

                    if ((retCompare != null) && (!retCompare.isEmpty())) {
                        resultPaths.addAll(retCompare);
                        // Set once any level matches anything, not only the last. buildPathGroups
                        // also requires resultPaths to be non-empty, so only last-level matches
                        // produce groups.
                        checkEmpty = true;
                    }
                }
                // After the last segment resultPaths is kept as the final match list; before it,
                // the matches become the next frontier. If a middle level matches nothing, the
                // frontier is empty and later levels add nothing.
                if (i != folder_ways2.length - 1) {
                    springs.clear();
                    springs.addAll(resultPaths);
                    resultPaths.clear();
                }
            }
            return buildPathGroups(sPossibleDirPath, checkEmpty, pm, resultPaths, rule);
        }
    }

    private List<JunkItem> buildPathGroups(String sPossibleDirPath, boolean checkEmpty, PackageManager pm, List<String> resultPaths, JunkItem signature) {
        // The groups returned. It stays empty when nothing matched or the type is neither "20" nor
        // "21".
        Object rules = new ArrayList();
        if ((checkEmpty) && (!resultPaths.isEmpty())) {
            if (signature.type.equals("20")) {
                String realName = null;
                // For type "20", matchPath holds "|"-separated candidate names. The first one the
                // store resolves sets kind 321, and its AppLabels label replaces appName unless
                // that label is empty.
                String[] packages = signature.matchPath.split("\\|");
                Object fileGroup;
                Iterator file;
                Iterator rulesIter;
                for (int j = 0; j < packages.length; j++) {
                    realName = store.matchPath(packages[j], 3);
                    if (!TextUtils.isEmpty(realName)) {
                        signature.kind = 321;
                        String label = AppLabels.getLabel(realName, pm);
                        signature.appName = TextUtils.isEmpty(label) ? signature.appName : label;
                        break;
                    }
                }

                // When no candidate resolves, the first candidate is used, kind becomes 33 and
                // resolvedPath takes appName. These assignments change the rule object itself, so
                // every duplicate made below inherits them.
                if (TextUtils.isEmpty(realName)) {
                    realName = packages[0];
                    signature.resolvedPath = signature.appName;
                    signature.kind = 33;
                }
                signature.matchPath = realName;
                signature.matchedPaths = new ArrayList();
                signature.matchedPaths.add(realName);

                // With sub-rules, each matched directory gets its own copy of the rule. A sub-rule
                // is kept only if directory/sub-rule path exists, and groups left with no
                // sub-rules are dropped.
                if (signature.hasChildren) {
                    for (file = resultPaths.iterator(); file.hasNext(); ) {
                        String filePath = (String) file.next();
                        // duplicate() copies the child tree, so removing children below does not
                        // alter the rule's own sub-rules.
                        fileGroup = signature.duplicate();
                        ((JunkItem) fileGroup).relativePath = filePath.substring(sPossibleDirPath.length());
                        if (((JunkItem) fileGroup).relativePath.startsWith(File.separator)) {
                            ((JunkItem) fileGroup).relativePath = ((JunkItem) fileGroup).relativePath.substring(1);
                        }

                        for (rulesIter = ((JunkItem) fileGroup).children.iterator(); rulesIter.hasNext(); ) {
                            JunkItem rulesItem = (JunkItem) rulesIter.next();
                            if (!new File(filePath + File.separator + rulesItem.relativePath).exists()) {
                                rulesIter.remove();
                            } else {
                                rulesItem.resolvedPath = ((JunkItem) fileGroup).appName;
                                rulesItem.matchPath = ((JunkItem) fileGroup).matchPath;
                                rulesItem.matchedPaths = ((JunkItem) fileGroup).matchedPaths;
                                // For example, group path "d/x" and sub-rule path "cache" give
                                // "d/x/cache".
                                rulesItem.relativePath = ((JunkItem) fileGroup).relativePath + File.separator + rulesItem.relativePath;
                                listener.applyFields((JunkItem) fileGroup, rulesItem, rulesItem.matchPath, rulesItem.rawPattern);
                            }
                        }

                        ((JunkItem) fileGroup).label = signature.appName;
                        if (!((JunkItem) fileGroup).children.isEmpty()) {
                            ((List) rules).add(fileGroup);
                        }
                    }
                } else if (signature.pattern.equals("*")) {
                    for (file = resultPaths.iterator(); file.hasNext(); ) {
                        String filePath = (String) file.next();
                        realName = filePath.substring(sPossibleDirPath.length());
                        if (realName.startsWith(File.separator)) {
                            realName = realName.substring(1);
                        }

                        JunkItem group = signature.duplicate();
                        JunkItem item = signature.duplicate();
                        item.relativePath = realName;
                        listener.applyFields(group, item, item.matchPath, item.rawPattern);
                        if (group.children == null) {
                            group.children = new ArrayList();
                        }
                        group.children.add(item);

                        group.relativePath = realName;
                        group.label = signature.appName;

                        ((List) rules).add(group);
                    }
                } else {
                    for (file = resultPaths.iterator(); file.hasNext(); ) {
                        String filePath = (String) file.next();
                        // Otherwise the pattern is matched inside each directory, and each
                        // matching path becomes one child of that directory's group.
                        List<String> childPaths = CommonUtils2.matchPaths(filePath, signature.pattern);
                        if ((childPaths == null) || (childPaths.isEmpty())) {
                            // A directory with no matching children is skipped, and later
                            // directories in resultPaths are still examined.
                            continue;
                        }
                        fileGroup = signature.duplicate();
                        ((JunkItem) fileGroup).relativePath = filePath;

                        for (rulesIter = childPaths.iterator(); rulesIter.hasNext(); ) {
                            String childPath = (String) rulesIter.next();
                            realName = childPath.substring(sPossibleDirPath.length());
                            if (realName.startsWith(File.separator)) {
                                realName = realName.substring(1);
                            }

                            JunkItem item = signature.duplicate();
                            item.relativePath = realName;
                            listener.applyFields((JunkItem) fileGroup, item, item.matchPath, item.rawPattern);
                            if (((JunkItem) fileGroup).children == null) {
                                ((JunkItem) fileGroup).children = new ArrayList();
                            }
                            ((JunkItem) fileGroup).children.add(item);
                        }

                        ((JunkItem) fileGroup).label = signature.appName;
                        if ((((JunkItem) fileGroup).children != null) && (!((JunkItem) fileGroup).children.isEmpty())) {
                            ((List) rules).add(fileGroup);
                        }
                    }
                }
            } else if (signature.type.equals("21")) {
                // Type "21" groups are appended directly to rules.
                buildPrefixGroups(sPossibleDirPath, resultPaths, signature, pm, (List) rules);
            }
        }
        return (List<JunkItem>) rules;
    }

    private void buildPrefixGroups(String sPossibleDirPath, List<String> resultPaths, JunkItem signature, PackageManager pm, List<JunkItem> resultRule) {
        // Only prefix rules, whose relativePath starts with "<", produce groups; any other
        // relativePath adds nothing.
        if (!signature.relativePath.startsWith("<")) {
            return;
        }

        // The prefix text without "<". Whatever follows it in each matched relative path is
        // appended to matchPath. For example, relativePath "<abc" and match "/r/abcdef" give
        // relative path "abcdef" and suffix "def", so matchPath "M" becomes "Mdef".
        String childPath = signature.relativePath.substring(1);
        boolean deleted = true;
        for (String filePath : resultPaths) {
            String relativePath_child = filePath.substring(sPossibleDirPath.length());
            if (relativePath_child.startsWith(File.separator)) {
                relativePath_child = relativePath_child.substring(1);
            }

            JunkItem item_cr_signature = signature.duplicate();
            String describe = relativePath_child.substring(childPath.length());
            item_cr_signature.relativePath = relativePath_child;
            item_cr_signature.matchPath = item_cr_signature.matchPath + describe;
            item_cr_signature.matchedPaths = new ArrayList();
            item_cr_signature.matchedPaths.add(item_cr_signature.matchPath);

            // Same naming as pattern rules: a resolved name gives kind 321 with an AppLabels
            // label, falling back to the rule's appName; otherwise kind 33 with resolvedPath set
            // to the extended matchPath.
            if (!TextUtils.isEmpty(store.matchPath(item_cr_signature.matchPath, 3))) {
                String label = AppLabels.getLabel(item_cr_signature.matchPath, pm);
                if (TextUtils.isEmpty(label)) {
                    label = item_cr_signature.appName;
                }
                item_cr_signature.appName = label;
                item_cr_signature.kind = 321;
            } else {
                item_cr_signature.resolvedPath = item_cr_signature.matchPath;
                item_cr_signature.kind = 33;
            }

            // Without sub-rules, the directory contributes one child for directory/pattern when it
            // exists; deleted records whether it did.
            if (!item_cr_signature.hasChildren) {
                if (new File(filePath + File.separator + item_cr_signature.pattern).exists()) {
                    deleted = true;
                    JunkItem item_cr_file = (JunkItem) item_cr_signature.duplicate();
                    item_cr_file.relativePath = (item_cr_signature.relativePath + File.separator + item_cr_signature.pattern);
                    if (item_cr_signature.children == null) {
                        item_cr_signature.children = new ArrayList();
                    }
                    this.listener.applyFields(item_cr_signature, item_cr_file, item_cr_file.matchPath, item_cr_file.rawPattern);
                    item_cr_signature.children.add(item_cr_file);
                } else {
                    deleted = false;
                }
            } else {
                // With sub-rules, each is kept only if it exists under this directory, with its
                // path prefixed by the group's path. deleted ends true if at least one was kept.
                deleted = false;
                for (Iterator item_file_iterator = item_cr_signature.children.iterator(); item_file_iterator.hasNext(); ) {
                    JunkItem item_file = (JunkItem) item_file_iterator.next();
                    if (new File(filePath + File.separator + item_file.relativePath).exists()) {
                        deleted = true;
                        item_file.relativePath = (item_cr_signature.relativePath + File.separator + item_file.relativePath);
                        this.listener.applyFields(item_cr_signature, item_file, item_cr_signature.matchPath, item_file.rawPattern);
                    } else {
                        item_file_iterator.remove();
                    }
                }
            }

            // A group is added only when this directory contributed children. Its label is
            // matchPath for kind 33 and appName otherwise.
            if ((deleted) && (item_cr_signature.children != null) && (!item_cr_signature.children.isEmpty())) {
                if (item_cr_signature.kind == 33) {
                    item_cr_signature.label = item_cr_signature.matchPath;
                } else {
                    item_cr_signature.label = item_cr_signature.appName;
                }
                resultRule.add(item_cr_signature);
            }
        }
    }

    private String findPrefixMatch(String pattern, String filePaths) {
        // The pattern must contain "[": without it indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        String prefixFileName4Pattern = pattern.substring(0, pattern.indexOf("["));
        String[] items = filePaths.split(File.separator);
        if (items != null) {
            for (String item : items) {
                if (item.startsWith(prefixFileName4Pattern)) {
                    // Only the first matching segment, counted from the left, is returned.
                    return item;
                }
            }
        }
        return null;
    }

    public List<JunkItem> formatEntries(String signature, JunkItem entry) {
        // The store's type-one items for this signature; a null from the store is passed on as
        // null.
        List<JunkItem> mid = store.getTypeOneItems(signature);
        if (mid == null) {
            return null;
        }

        ArrayList<JunkItem> result = new ArrayList(mid.size());
        for (JunkItem item : mid) {
            JunkItem tmp;
            try {
                // A shallow copy, so the copy shares lists with the stored rule; an item that
                // cannot be copied is skipped.
                tmp = item.copy();
            } catch (CloneNotSupportedException e) {
                continue;
            }
            // The stored relativePath is a format string filled with entry.matchPath. For example,
            // "%s/cache" with "abc" gives "abc/cache".
            tmp.relativePath = String.format(tmp.relativePath, entry.matchPath);
            result.add(tmp);
        }
        return result;
    }

    public String lookupName(String pkgName) {
        // Tries list rules of kind 1 first and returns the first name store.matchPath resolves for
        // kind 1. Only if none resolves does it try kind 2 rules the same way; otherwise it
        // returns null.
        List<String> validNames = store.getListRules(pkgName, 1);
        if ((validNames != null) && (!validNames.isEmpty())) {
            for (String validName : validNames) {
                String name = store.matchPath(validName, 1);
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }

        List<String> validChannelNames = store.getListRules(pkgName, 2);
        if ((validChannelNames != null) && (!validChannelNames.isEmpty())) {
            for (String validChannelName : validChannelNames) {
                String name_to_append = store.matchPath(validChannelName, 2);
                if (!TextUtils.isEmpty(name_to_append)) {
                    return name_to_append;
                }
            }
        }
        return null;
    }

    public List<JunkItem> findFiles(String pkgName, List<String> posbDirList, JunkItem entry) {
        // Also returns null, not an empty list, when no rule matches, because result is created
        // only on the first match.
        if ((entry == null) || (posbDirList == null)) {
            return null;
        }

        ArrayList<JunkItem> result = null;
        List<JunkItem> rules = store.getFileItems(pkgName);
        if (rules != null) {
            for (JunkItem rule : rules) {
                // Created per rule, so it holds the lower-cased full paths this rule has already
                // produced; a path seen again, ignoring case, is added once.
                ArrayList<String> dumpary = new ArrayList(6);
                for (String posbDir : posbDirList) {
                    int start = posbDir.length();
                    // Each rule's relativePath is matched under root + entry.relativePath.
                    String patternStr = posbDir + File.separator + entry.relativePath;
                    List filesList = CommonUtils2.matchPaths(patternStr, rule.relativePath);
                    if ((filesList != null) && (filesList.size() != 0)) {
                        if (result == null)  {
                            result = new ArrayList(3);
                        }

                        for (Object o : filesList) {
                            String rowPath = ((String) o).toLowerCase(Locale.US);
                            if (!dumpary.contains(rowPath)) {
                                dumpary.add(rowPath);
                                // The path stays relative to the root, not to the search base. For
                                // example, root "/r" and match "/r/a/b" give "a/b".
                                String relativePath = ((String) o).substring(start);
                                if (relativePath.startsWith(File.separator)) {
                                    relativePath = relativePath.substring(1);
                                }
                                JunkItem tmp;
                                try {
                                    tmp = rule.copy();
                                } catch (CloneNotSupportedException e) {
                                    continue;
                                }
                                tmp.relativePath = relativePath;
                                tmp.matchPath = entry.matchPath;
                                result.add(tmp);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public List<JunkItem> findFilesInsensitive(String pkgName, List<String> possbDirList, JunkItem entry) {
        if ((entry == null) || (possbDirList == null)) {
            return null;
        }

        ArrayList<JunkItem> result = null;
        // Uses the store's directory rules and globPaths instead of the file rules and matchPaths
        // used by findFiles.
        List<JunkItem> rules = store.getDirItems(pkgName);
        if (rules != null) {
            for (JunkItem rule : rules) {
                ArrayList<String> dumpary = new ArrayList(6);
                for (String storageDir : possbDirList) {
                    int start = storageDir.length();
                    String patternStr = storageDir + File.separator + entry.relativePath;
                    List filesList = globPaths(patternStr, rule.relativePath);
                    if ((filesList != null) && (filesList.size() != 0)) {
                        if (result == null)  {
                            result = new ArrayList(3);
                        }
                        for (Object o: filesList) {
                            String relativePath = ((String) o).substring(start);
                            if (relativePath.startsWith(File.separator)) {
                                relativePath = relativePath.substring(1);
                            }
                            // Deduplication uses the lower-cased root-relative path, so the same
                            // relative path under a later root is dropped and the first root's
                            // match is kept.
                            String rowPath = relativePath.toLowerCase(Locale.US);
                            if (!dumpary.contains(rowPath)) {
                                dumpary.add(rowPath);
                                JunkItem tmp;
                                try {
                                    tmp = rule.copy();
                                } catch (CloneNotSupportedException e) {
                                    continue;
                                }

                                tmp.relativePath = relativePath;
                                tmp.matchPath = entry.matchPath;

                                result.add(tmp);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    // Walks the pattern segment by segment; "<" and ">" segments match child names by prefix or suffix.
    private static List<String> globPaths(String suffix, String prefix) {
        // The walk starts from the base path alone. The segments come from splitting the second
        // argument.
        String[] parts = prefix.split(File.separator);
        List<String> result = null;
        if (parts != null) {
            result = new ArrayList(1);
            result.add(suffix);

            for (String part : parts) {
                // A plain segment that matches nothing sets result to null, which ends the walk
                // and returns null. A "<" or ">" segment that matches nothing yields an empty list
                // instead, so the walk continues and returns empty.
                if (result == null) {
                    break;
                }
                if (part.startsWith("<")) {
                    result = filterChildren(result, part, true);
                } else if (part.startsWith(">")) {
                    result = filterChildren(result, part, false);
                } else {
                    List prevList = result;
                    result = null;
                    Iterator iterator = prevList.iterator();
                    while (iterator.hasNext()) {
                        String path = (String) iterator.next();
                        File file = new File(path + File.separator + part);
                        // A plain segment is an exact name, checked with File.exists; matches are
                        // stored as absolute paths.
                        if (file.exists()) {
                            if (result == null) {
                                result = new ArrayList(1);
                            }
                            result.add(file.getAbsolutePath());
                        }
                    }
                }
            }
        }
        return result;
    }

    private static List<String> filterChildren(List<String> paths, String aff, boolean isPrefix) {
        List<String> paths_res = new ArrayList(1);
        for (String filePath : paths) {
            List<String> files_sub_dir = FileLister.listNames(filePath);
            // A directory whose listing is null is skipped.
            if (files_sub_dir == null) {
                continue;
            }

            // Drops the one-character marker. The comparison is case-sensitive: for example,
            // ">.log" keeps "a.log" but not "a.LOG".
            String affix = aff.substring(1);
            for (String file : files_sub_dir) {
                if (isPrefix) {
                    if (file.startsWith(affix)) {
                        paths_res.add(filePath + File.separator + file);
                    }
                } else if (file.endsWith(affix)) {
                    paths_res.add(filePath + File.separator + file);
                }
            }
        }
        return paths_res;
    }

    public List<RuleConfigLoader.RuleEntry> queryEntries(String pkgName) {
        // Passes the store's regex rules through unchanged.
        return store.getRegexRules(pkgName);
    }

    public List<CleanRuleDefs.RuleItem> getAllEntries() {
        return store.getRuleItems();
    }
}
