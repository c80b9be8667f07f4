/*
 * A mutable record that serves both as a cleaning rule read from rule data and as a scan result
 * built from one. Scan results nest other items through the children list. copy() clones the
 * object and gives it a new children list that holds the same child objects. duplicate() copies
 * the whole child tree, so matching code can prune or rename children without touching the rule.
 * updateEnabled() derives enabled from state and skipped.
 */
package clear.sdk;

import java.util.ArrayList;
import java.util.List;

public class JunkItem implements Cloneable {
    public int kind;
    public String label;
    public int level;
    public String sourceDir;
    public String extra;
    public String relativePath;
    public List<String> aliases = null;

    /** Package the junk belongs to (app caches, APKs). */
    public String owner;

    public String description;
    public String matchPath;
    public String rawPattern;
    public int status;
    public String hash;

    public long size;
    public long modifiedTime;
    public long createdTime;

    public int order;
    public int count;
    public int mode;
    public String author;

    public ArrayList<String> excludeList = null;
    public ArrayList<String> includeList = null;
    public int flags;
    /**
     * Starts at 1. resetStateIfUnset restores 1 when state is 0, and updateEnabled counts only 2
     * as enabled.
     */
    public int state = 1;
    public int limit;

    public boolean required;
    public int priority;

    public String displayName;
    public ArrayList<String> subPaths;

    public List<JunkItem> children;
    public boolean enabled;

    public ArrayList<String> tags = null;

    public boolean selected = false;
    public String version;

    public ArrayList<String> matchedPaths;
    public String resolvedPath;
    public boolean ready = false;
    public String summary;
    public boolean recursive;
    public boolean skipped;
    public boolean checked = false;
    public int depth;

    // rule fields (the rule data's lines and records)
    /** Rule line type ("3", "20", "21"). */
    public String type;
    public int ruleType;
    public boolean ruleMatched;
    public int sizeBytes;
    public int patternValue;
    public String appName;
    public List<String> owners;
    /** File name or glob the rule matches under its folder. */
    public String pattern;
    public String regex;
    /** True when the rule's children are its sub-rules. */
    public boolean hasChildren;

    @Override
    public Object clone() throws CloneNotSupportedException { return copy(); }

    public void updateEnabled() {
        // For example, state 2 with skipped false gives true, while state 1, or state 2 with
        // skipped true, gives false.
        enabled = (state == 2 && !skipped);
    }

    public void resetStateIfUnset() {
        if (state == 0) state = 1;
    }

    public JunkItem copy() throws CloneNotSupportedException {
        // super.clone copies every field by reference, so lists such as matchedPaths, tags,
        // aliases and excludeList stay shared between the original and the copy.
        JunkItem result = (JunkItem) super.clone();
        // Only the list is new: adding to or removing from the copy's children leaves the
        // original's list alone, but each child object is still shared.
        result.children = (children == null ? null : new ArrayList<>(children));
        return result;
    }

    /** A copy whose children are copies too, so matching can change them freely. */
    public JunkItem duplicate() {
        try {
            JunkItem result = copy();
            if (children != null) {
                // Replaces the shallow children list from copy() with recursive duplicates, so
                // every level of the tree is independent.
                result.children = new ArrayList<JunkItem>(children.size());
                for (JunkItem c : children) {
                    result.children.add(c.duplicate());
                }
            }
            return result;
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the caller gets null instead of an exception.
            return null;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
