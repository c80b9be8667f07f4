/*
 * Keeps one shared index from hashed path keys to relative paths, and checks whether a FileHash
 * sequence under a directory node names a path that exists on disk. Callers register root names,
 * sub-paths and weights, then call rebuildIndex, which builds the entries map from them.
 * collectMatches joins the FileHash list into a key the same way rebuildIndex does, and looks it
 * up once for each child of the node. Every public method is synchronized, so registration,
 * rebuilding and matching do not interleave.
 */
package clear.sdk;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanPathMatcher {

	private static final String TAG = CleanPathMatcher.class.getSimpleName();
	private static CleanPathMatcher INSTANCE = null;

	private final List<String> rootNames = new ArrayList<String>();
	private final List<String> subPaths = new ArrayList<String>();
	private final Map<String, Integer> weights = new HashMap<String, Integer>();

	/**
	 * Stays null until rebuildIndex runs; before that, the lookup in matchEntry throws, the
	 * exception is swallowed, and every match comes back empty.
	 */
	private Map<String, Entry2> entries = null;

	private CleanPathMatcher() {
	}

	public class Entry2 {
		public String key = null;
		public String path = null;
		public int priority = 0;
	}

	public synchronized static CleanPathMatcher getInstance() {
		if (INSTANCE == null)
			INSTANCE = new CleanPathMatcher();
		return INSTANCE;
	}

	/**
	 * Builds a new map each time, so names, paths or weights added after a call only take effect
	 * on the next rebuild. Sub-paths are put after root names, so an equal key from a sub-path
	 * replaces the root-name entry, and a path with no weight keeps priority 0.
	 */
	public synchronized void rebuildIndex() {
		entries = new HashMap<String, Entry2>();

		for (String s : rootNames) {
			Entry2 entry2 = new Entry2();
			entry2.path = s;
			// A root name is hashed whole, '/' included, so "a/b" added as a root name gets a
			// different key from "a/b" added as a sub-path.
			entry2.key = PssReader.md5("__360__" + entry2.path);
			Integer priority = weights.get(s);
			if (priority != null) {
				entry2.priority = priority.intValue();
			}
			entries.put(entry2.key, entry2);
		}

		for (String s : subPaths) {
			Entry2 entry2 = new Entry2();
			entry2.path = s;
			String key = "";

			Integer priority = weights.get(s);
			if (priority != null) {
				entry2.priority = priority.intValue();
			}

			// Each '/'-separated segment is hashed on its own and the hashes are joined with '+'.
			// For example, "a/b" gives md5(__360__a)+md5(__360__b). This mirrors the key
			// collectMatches builds from FileHash.toString().
			String[] values = s.split("\\/");
			for (String value : values) {
				String md5 = PssReader.md5("__360__" + value);
				if (TextUtils.isEmpty(key))
					key = md5;
				else
					key += "+" + md5;
			}
			entry2.key = key;
			entries.put(entry2.key, entry2);
		}
	}

	public synchronized ArrayList<String> collectMatches(ArrayList<FileHash> path, TreeNode node, JunkItem scanTarget,
			boolean recursive) {
		// Returns null rather than an empty list when the node has no children or no child
		// matches.
		if (node.children == null || node.children.size() == 0)
			return null;

		ArrayList<String> matches = null;

		// A FileHash list joined in order; an empty list leaves the key "", which finds an entry
		// only if one was stored under "".
		String key = "";
		for (FileHash value : path) {
			if (TextUtils.isEmpty(key)) {
				key = value.toString();
			} else
				key += "+" + value.toString();
		}

		for (TreeNode node2 : node.children) {
			String match = matchEntry(key, node2, scanTarget, recursive);
			if (!TextUtils.isEmpty(match)) {
				if (matches == null)
					matches = new ArrayList<String>();
				if (!matches.contains(match))
					matches.add(match);
			}

		}

		return matches;
	}

	private String matchEntry(String key, TreeNode node2, JunkItem scanTarget, boolean recursive) {
		try {
			Entry2 entry2 = entries.get(key);
			if (entry2 != null) {
				// Given summary "/sdcard", label "Android/data" and entry path "x/cache", this
				// checks "/sdcard/Android/data/x/cache" and returns "Android/data/x/cache".
				String pathJoined = node2.label + File.separator + entry2.path;
				String matchPath = node2.summary + File.separator + pathJoined;
				if (new File(matchPath).exists()) {
					// Only the first match fills relativePath; depth is taken from the entry's
					// priority only when recursive is set.
					if (scanTarget.relativePath == null) {
						scanTarget.relativePath = "*" + File.separator + entry2.path;
						if (recursive) {
							scanTarget.recursive = true;
							scanTarget.depth = entry2.priority;
						}
					}

					return pathJoined;
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public synchronized void putWeight(String key, Integer weight) {
		weights.put(key, weight);
	}

	public synchronized void addRootName(String s) {
		rootNames.add(s);
	}

	public synchronized void addSubPath(String s) {
		subPaths.add(s);
	}
}
