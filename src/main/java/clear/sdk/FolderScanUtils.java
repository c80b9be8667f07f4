/*
 * Lists directories under storage roots into TreeNode trees, then walks those trees one level for
 * each FileHash in a list, loading deeper levels from disk only when needed. buildDirTree and
 * buildTreeForPaths fill in the first levels. findMatchPath, findFirstMatch and matchFromDepth
 * move down by comparing each FileHash with a child's name-derived details, and call loadChildren
 * on any node that has no children yet. Children loaded during a walk stay attached to the tree,
 * so a later walk reuses them instead of listing again.
 */
package clear.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qihoo.cleandroid.sdk.i.JniFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds directory trees and walks them level by level against a list of FileHash. Each node's
 * summary holds the storage root it came from, and its label holds the path relative to that root.
 */
public class FolderScanUtils {

    private static String TAG = "ScanMD5FolderUtils";

    /**
     * With null rootPaths the roots come from PssReader.getRootPaths. Only one level below each
     * root is listed here; sub-directories get the bare name as label and the root as summary,
     * which is what loadChildren later joins to find them on disk.
     */
    public static TreeNode buildDirTree(Context context, List<String> rootPaths) {
        TreeNode root = new TreeNode();
        if (rootPaths == null)
            rootPaths = PssReader.getRootPaths(context);
        for (String path : rootPaths) {
            if (root.children == null)
                root.children = new ArrayList<TreeNode>();
            TreeNode second = new TreeNode();
            second.path = path;
            // Root nodes get reset details rather than a name-derived value, so a root never
            // matches a FileHash by its name.
            second.details.reset();
            second.label = path;
            second.summary = path;
            root.children.add(second);
            addSubDirs(new File(path), second, path);
        }
        return root;
    }

    private static void addSubDirs(File root, TreeNode node, String rootPath) {
        // A directory named ".tmfs" is never listed, here and in the other listing methods.
        if (".tmfs".equals(root.getName()))
            return;
        List<JniFileInfo> files = null;
        try {
            files = FileLister.listFiles(root.getAbsolutePath(), 2000, null);
        } catch (Throwable t) {
            System.gc();
            SystemClock.sleep(100);
        }
        if (files != null) {
            for (JniFileInfo file : files) {
                if (file.isDirectory()) {
                    if (node.children == null)
                        node.children = new ArrayList<TreeNode>();
                    TreeNode subNode = new TreeNode();
                    subNode.path = file.mName;
                    // Details come from the lowercased name, so names that differ only in case
                    // give the same FileHash.
                    subNode.details = FileHash.fromName(subNode.path.toLowerCase());
                    subNode.label = subNode.path;
                    subNode.summary = rootPath;
                    node.children.add(subNode);
                }
            }
        }
    }

    /**
     * Unlike addSubDirs, this does not catch listing failures, so they reach the caller. For base
     * "/sdcard", relativePath "Android/data" and directory "x", the node gets label
     * "Android/data/x" and summary "/sdcard".
     */
    public static TreeNode buildTreeForPaths(ArrayList<String> arrayPaths, String relativePath) {
        TreeNode root = new TreeNode();
        for (String path : arrayPaths) {
            File file = new File(path + File.separator + relativePath);
            if (".tmfs".equals(file.getName()))
                continue;
            List<JniFileInfo> files = FileLister.listFiles(file.getAbsolutePath(), 2000, null);
            if (files != null) {
                for (JniFileInfo info : files) {
                    if (info.isDirectory()) {
                        if (root.children == null)
                            root.children = new ArrayList<TreeNode>();
                        TreeNode subNode = new TreeNode();
                        subNode.path = info.mName;
                        subNode.details = FileHash.fromName(subNode.path.toLowerCase());
                        subNode.label = relativePath + File.separator + subNode.path;
                        subNode.summary = path;
                        root.children.add(subNode);
                    }
                }
            }
        }
        return root;
    }

    public static String findMatchPath(ArrayList<FileHash> stats, TreeNode tree, List<String> outMatchPath) {
        if (tree.children == null || tree.children.size() == 0)
            return "";

        // Top-level children are grouped by summary, so each storage root is walked on its own
        // under a node from tree.copy() whose child list holds only that root's nodes.
        Map<String, TreeNode> treeMap = new HashMap<String, TreeNode>();
        ArrayList<TreeNode> treeList = new ArrayList<TreeNode>();
        for (TreeNode child : tree.children) {
            TreeNode t = treeMap.get(child.summary);
            if (t == null) {
                t = tree.copy();
                t.children = new ArrayList<TreeNode>();
                t.children.add(child);
                treeList.add(t);
            } else
                t.children.add(child);
        }

        for (TreeNode t : treeList) {
            String matchPath = "";
            try {
                boolean skipFirstStats = true;
                TreeNode next = t;
                int matchStatsCount = 0;
                // Each FileHash moves down one level. When a level has no match, next stays where
                // it is and the following FileHash is tried against the same children, but
                // matchStatsCount then falls short, so the group fails. For example, with [A, B],
                // A must match a directory under the root and B one of that directory's children.
                for (FileHash stat : stats) {
                    matchPath = "";
                    if (next.children == null)
                        loadChildren(next);
                    // loadChildren leaves children null when a directory is empty or cannot be
                    // listed, which ends the walk for this group.
                    if (next.children == null)
                        break;

                    boolean findNode = false;
                    for (TreeNode childNode : next.children) {
                        // FileHash.ANY matches any directory at that level. Without
                        // outMatchPath, the first match ends the level. With outMatchPath, the
                        // loop keeps going and later matches replace next, so the last match is
                        // the one followed.
                        if (stat.equals(childNode.details) || stat.equals(FileHash.ANY)) {
                            matchPath = childNode.label;
                            if (!findNode)
                                matchStatsCount++;
                            findNode = true;
                            next = childNode;
                        }
                        if (findNode && outMatchPath == null)
                            break;

                        // below the first level, collect the siblings passed before a match
                        if (outMatchPath != null && !findNode && !skipFirstStats
                                && !outMatchPath.contains(childNode.label))
                            outMatchPath.add(childNode.label);
                    }
                    // Siblings are collected only from the second level down; top-level
                    // directories are never added to outMatchPath.
                    skipFirstStats = false;
                }

                // An empty stats list leaves matchPath empty, so no group can match it.
                if (!TextUtils.isEmpty(matchPath) && matchStatsCount == stats.size())
                    return matchPath;
            } catch (Exception e) {
                // An exception ends the whole search and returns whatever matched at the current
                // level, which may be empty, without trying the remaining groups.
                return matchPath;
            }
        }

        return "";
    }

    public static void loadChildren(TreeNode parent) {
        // The disk path is summary plus label, and each child's label extends the parent's label,
        // so the full path can be rebuilt at any depth.
        File file = new File(parent.summary + File.separator + parent.label);
        if (".tmfs".equals(file.getName()))
            return;
        List<JniFileInfo> files = null;
        try {
            files = FileLister.listFiles(file.getAbsolutePath(), 2000, null);
        } catch (Throwable t) {
            System.gc();
            SystemClock.sleep(100);
        }
        if (files == null || files.size() <= 0)
            return ;
        if (parent.children == null)
            parent.children = new ArrayList<TreeNode>();
        for(JniFileInfo fi : files) {
            if(!fi.isDirectory())
                continue;
            TreeNode node = new TreeNode();
            node.path = fi.mName;
            node.details = FileHash.fromName(node.path.toLowerCase());
            node.label = parent.label + File.separator + node.path;
            node.summary = parent.summary;
            parent.children.add(node);
        }
    }

    /**
     * Each child is passed as the tree, so that child's own children form the first level matched;
     * the first non-empty result is returned.
     */
    public static String findFirstMatch(ArrayList<FileHash> stats, TreeNode tree) {
        String lastPath = "";
        if (tree.children == null || tree.children.size() == 0)
            return lastPath;
        for (TreeNode child : tree.children) {
            String path = findMatchPath(stats, child, null);
            if (!TextUtils.isEmpty(path))
                return path;
        }
        return lastPath;
    }

    /**
     * Matching starts at stats[depth] against the tree's children, following the first child that
     * matches at each level. For depth 1 and stats [A, B, C], B and then C are checked; if depth
     * is already past the end, tree.label is returned as is. A level with no match, or with no
     * loadable children, gives "".
     */
    public static String matchFromDepth(ArrayList<FileHash> stats, TreeNode tree, int depth) {
        String lastPath = "";
        try {
            lastPath = tree.label;
            TreeNode curNode = tree;
            int index = depth;
            while (true) {
                boolean findNode = false;
                FileHash stat = null;
                try {
                    if (index >= stats.size())
                        return lastPath;
                    stat = stats.get(index);
                } catch (Exception e) {
                    return lastPath;
                }
                if (curNode.children == null)
                    loadChildren(curNode);
                if (curNode.children == null)
                    return "";

                for(TreeNode childNode : curNode.children) {
                    if (stat.equals(childNode.details) || stat.equals(FileHash.ANY)) {
                        findNode = true;
                        lastPath = childNode.label;
                        curNode = childNode;
                        break;
                    }
                }
                if (!findNode)
                    lastPath = "";

                try {
                    if(!TextUtils.isEmpty(lastPath)) {
                        index++;
                    } else {
                        return lastPath;
                    }
                } catch (Exception e) {
                    return lastPath;
                }
            }
        }
        catch (Exception e)
        {
            lastPath = "";
        }
        return lastPath;
    }
}
