/*
 * Keeps the user's list of junk entries that are excluded from cleaning. The entries are stored as
 * semicolon-separated lines in an app-private file and held in memory, grouped by status code. The
 * constructor only parses the file. reload() must run before isListed or applyRule can report
 * anything, because it builds the per-status path lists from getItems. getInstance rebuilds the
 * singleton whenever the file's modification time differs from the one recorded by the last load
 * or save. saveItems merges new entries, writes back only the skipped ones and records the new
 * time, so its own write does not force a rebuild. Rule prefixes and names live only in memory.
 */
package clear.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CleanRuleStore {
	private static final String TAG = CleanRuleStore.class.getSimpleName();
	private static CleanRuleStore instance;
	private final Context context;
	/**
	 * Buckets keyed by normalized status, so entries of status 33 and 324 sit under 321. addItem
	 * stores a fresh copy of a bucket's list each time it changes.
	 */
	private SparseArray<List<JunkItem>> itemsByType = null;

	/**
	 * Both lists are stored lower-cased by the add methods and start null until the first add.
	 */
	private List<String> rulePrefixes = null;
	private List<String> ruleNames = null;

	/**
	 * Filled by reload() from getItems. After reload, pathsType32 and pathsType33 refer to the
	 * same list.
	 */
	private List<String> pathsType32 = null;
	private List<String> pathsType323 = null;
	/**
	 * Holds display names: isListed compares them exactly, while matchesPrefixIgnoreCase uses them
	 * as prefixes.
	 */
	private List<String> prefixesType34 = null;
	private List<String> pathsType35 = null;
	private List<String> pathsType33 = null;
	private List<String> pathsType322 = null;
	private List<String> pathsType361 = null;
	private List<String> pathsType362 = null;
	private List<String> pathsType363 = null;
	private List<String> pathsType364 = null;
	private List<String> pathsType365 = null;
	private List<String> pathsType369 = null;
	private CleanTargets scanTargets;
	/**
	 * Static, so it outlives a replaced instance. It holds the file time seen by the last load or
	 * save and is compared in getInstance.
	 */
	private static long lastModified = 0;
	/**
	 * Relative paths of selected entries from the 33 and 321 lists. For a path found here,
	 * isListed returns the target's own selected flag.
	 */
	private HashMap<String , JunkItem> flaggedPaths = null;

	private CleanRuleStore(Context context) {
		this.context = context;
		load();
	}

	/**
	 * Locked on the class. A freshly built instance has only run load(), so its path lists stay
	 * null and isListed returns false until reload() is called.
	 */
	public synchronized static CleanRuleStore getInstance(Context context) {
		if (instance == null) {
			instance = new CleanRuleStore(context);
		} else {
			File file = new File(context.getFilesDir(), "o_c_u_w");
			long lastModified = file.lastModified();
			if(CleanRuleStore.lastModified != lastModified ){
				instance = new CleanRuleStore(context);
			}

		}
		return instance;
	}

	public List<String> getRulePrefixes() {
		return rulePrefixes;
	}

	public void addRulePrefix(String prefix) {
		if (!TextUtils.isEmpty(prefix)) {
			if(null == rulePrefixes) {
				rulePrefixes = new ArrayList<String>();
			}
			prefix = prefix.toLowerCase(Locale.US);
			rulePrefixes.add(prefix);
		}
	}

	public void addRuleName(String ruleName) {
		if (!TextUtils.isEmpty(ruleName)) {
			if(null == ruleNames) {
				ruleNames = new ArrayList<String>();
			}
			ruleName = ruleName.toLowerCase(Locale.US);
			ruleNames.add(ruleName);
		}
	}

	public void removeRulePrefix(String prefix) {
		if (!TextUtils.isEmpty(prefix)) {
			if(null != rulePrefixes) {
				prefix = prefix.toLowerCase(Locale.US);
				rulePrefixes.remove(prefix);
			}
		}
	}

	public void removeRuleName(String ruleName) {
		if (!TextUtils.isEmpty(ruleName)) {
			if(null != ruleNames) {
				ruleName = ruleName.toLowerCase(Locale.US);
				ruleNames.remove(ruleName);
			}
		}
	}

	/**
	 * Stored prefixes are already lower-case, so only the path is lowered. The loop stops at the
	 * first prefix that matches.
	 */
	public final boolean matchesRulePrefix(String path) {
		boolean result = false;
		if (rulePrefixes != null && path != null) {
			String lowerCasePath = path.toLowerCase();
			for (String prefix : rulePrefixes) {
				if (lowerCasePath.startsWith(prefix)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Matches only when the whole lowered path equals a stored name.
	 */
	public final boolean containsRuleName(String path){
		boolean result = false;
		if (ruleNames != null && path != null) {
			String lowerCasePath = path.toLowerCase();
			if(ruleNames.contains(lowerCasePath)) {
				result = true;
			}
		}
		return result;
	}

	public final boolean matchesPrefixIgnoreCase(String path) {
		boolean result = false;
		if (prefixesType34 != null && path != null) {
			String lowerCasePath = path.toLowerCase();
			// Each prefix is lowered on every call because loadPaths stores relative paths as
			// read.
			for (String prefix : prefixesType34) {
				prefix = prefix.toLowerCase();
				if (lowerCasePath.startsWith(prefix)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Type 32 gathers the 32, 321, 323, 322, 36 and 361–369 buckets in that order. Any other type
	 * reads a single bucket through getFilteredItems. The result is never null; an empty list
	 * stands for no entries.
	 */
	public synchronized List<JunkItem> getItems(int type) {
		List<JunkItem> allItems = null;
		if (32 == type) {
			allItems = new ArrayList<JunkItem>();
			appendItems(allItems, 32);
			appendItems(allItems, 321);
			appendItems(allItems, 323);
			appendItems(allItems, 322);

			appendItems(allItems, 36);

			appendItems(allItems, 361);
			appendItems(allItems, 362);
			appendItems(allItems, 363);

			appendItems(allItems, 364);
			appendItems(allItems, 365);
			appendItems(allItems, 369);
		} else
			allItems = getFilteredItems(type);
		if(allItems != null && allItems.size() > 0){
			// 324 类型中应用已被卸载的条目直接过滤掉
			allItems = filterInstalled(allItems);
		}
		return allItems == null ? new ArrayList<JunkItem>(0)
				: allItems;
	}

	/**
	 * Removes status-324 entries whose first matched path is not an installed package, changing
	 * the given list in place. Entries with no first path are kept.
	 */
	private List<JunkItem> filterInstalled(List<JunkItem> data){
		for (Iterator<JunkItem> iterator = data.iterator(); iterator
				.hasNext();) {
			JunkItem item = iterator.next();
			if(324 == item.status){
				if(item.matchedPaths != null && item.matchedPaths.size() > 0 && !TextUtils.isEmpty(item.matchedPaths.get(0))) {
					if (!CommonUtils2.isInstalled(context, item.matchedPaths.get(0))) {
						iterator.remove();
					}
				}
			}
		}
		return data;
	}

	/**
	 * Null input returns before anything is written. Each item is merged under its own status
	 * through addItem, iterating over a copy of the argument. Then every skipped entry in every
	 * bucket is written as one line.
	 */
	public synchronized void saveItems(List<JunkItem> data) {
		if (data != null) {
			data = new ArrayList<JunkItem>(data);
			for (JunkItem item : data) {
				addItem(item.status, item);
			}
		} else {
			return;
		}
		PackageManager pm = context.getPackageManager();

		List<String> dataLines = new ArrayList<String>();
		final int itemsCount = itemsByType == null ? 0 : itemsByType.size();
		List<String> relativePaths = null;
		for (int i = 0; i < itemsCount; i++) {
			int status = itemsByType.keyAt(i);
			List<JunkItem> items = itemsByType.valueAt(i);
			if (items != null) {
				for (int j = 0; j < items.size(); j++) {
					JunkItem item = items.get(j);
					if (item.skipped) {
						String line;
						// The line starts with the bucket key, not the item's status. For example,
						// a status-33 item stored in bucket 321 is written as "321;…" and reloads
						// under 321. Status 324 is the exception and keeps its own code.
						switch (item.status) {
						case 32:
						case 33:
						case 321:
						case 323:
						case 324:
							// Matched paths are joined with '+', for example ["a","b"] → "a+b";
							// load splits them on '+' again.
							String states = "";
							if (item.matchedPaths != null) {
								for (String mc : item.matchedPaths) {
									states = states + "+" + mc;
								}
								if (states.startsWith("+")) {
									states = states.substring(1);
								}
							} else {
								states = "";
							}

							String label = "";
							// An app label is looked up only for 32, 321 and 324. When no label is
							// found, or the label equals matchPath, resolvedPath is written in the
							// sixth field instead.
							if (321 == item.status || 324 == item.status ||  32 == item.status) {
								label = AppLabels.getLabel(item.matchPath, pm);
							}

							if (TextUtils.isEmpty(label)) {
								label = item.resolvedPath;
							} else {
								if(label.equals(item.matchPath)){
									label = item.resolvedPath;
								}
								// A found label replaces the bucket entry with a copy. If copying
								// fails, break leaves the switch, so no line is written for this
								// item.
								JunkItem copied;
								try {
									copied = item.copy();
								} catch (CloneNotSupportedException e) {
									break;
								}
								items.set(j, copied);
							}
							if (label == null) {
								label = "";
							}
							int tempStatus = status;
							if (324 == item.status) {
								tempStatus = item.status;
							}

							line = tempStatus + ";" + states + ";"
									+ item.relativePath + ";" + item.label + ";"
									+ (item.skipped ? 1 : 0) + ";" + label + ";" + (item.selected ? 1 : 0);
							dataLines.add(line);
							// Relative paths under android/data/<matchPath>/cache are collected,
							// lowered and cut by CacheFiles.PATH_PREFIX_LENGTH. They are handed to
							// CacheFiles after the file is written.
							if(item.relativePath != null && item.matchPath != null ) {
								String tempPath = item.relativePath.toLowerCase(Locale.US);
								String start = "android/data/" + item.matchPath + "/cache";
								if (tempPath.startsWith(start)) {
									if (relativePaths == null) {
										relativePaths = new ArrayList<String>(2);
									}
									relativePaths.add(tempPath.substring(CacheFiles.PATH_PREFIX_LENGTH));
								}
							}
							break;
						case 34:
						case 35:
							// A five-field line with empty matched-path and label fields; load
							// accepts five fields as the minimum.
							line = status + ";;" + item.relativePath + ";;"
									+ (item.skipped ? 1 : 0);
							dataLines.add(line);
							break;
						case 36:
						case 322:
						case 361:
						case 363:
						case 365:
						case 369:
							// An empty relative path leaves the third field blank. isListed treats
							// an empty path as File.separator.
							if(TextUtils.isEmpty(item.relativePath)){
								line = status + ";;;;" + (item.skipped ? 1 : 0);
							}else{
								line = status + ";;" + item.relativePath + ";;"
										+ (item.skipped ? 1 : 0);
							}
							dataLines.add(line);
							break;
						case 362:
						case 364:
							line = status + ";;" + item.relativePath + ";"
									+ item.label + ";" + (item.skipped ? 1 : 0);
							dataLines.add(line);
							break;
						default:
							break;
						}
					}
				}
			}
		}
		// Drops non-skipped entries from memory, so memory matches the lines just built.
		pruneDisabled();
		File ufw = new File(context.getFilesDir(), "o_c_u_w");
		ListFileIo.writeLines(ufw.getAbsolutePath(), dataLines);
		// Records the new file time so the next getInstance keeps this instance.
		lastModified = ufw.lastModified();
		if(relativePaths != null){
			CacheFiles.saveRelativePaths(context, relativePaths);
		}
	}

	/**
	 * Picks the list by the target's status. 34 and 35 compare displayName instead of
	 * relativePath. 321 and 324 use pathsType32, which after reload also holds the 33 paths.
	 * Statuses 32, 36 and unknown codes have no case and always give false.
	 */
	public synchronized boolean isListed(JunkItem target) {
		boolean isListed = false;
		String relativePath = target.relativePath;
		List<String> paths = null;
		switch (target.status) {
		case 33:
			paths = pathsType33;
			break;
		case 34:
			paths = prefixesType34;
			relativePath = target.displayName;
			break;
		case 35:
			paths = pathsType35;
			relativePath = target.displayName;
			break;
		case 321:
		case 324:
			paths = pathsType32;
			break;
		case 322:
			paths = pathsType322;
			break;
		case 323:
			paths = pathsType323;
			break;
		case 361:
			paths = pathsType361;
			break;
		case 362:
			paths = pathsType362;
			break;
		case 363:
			paths = pathsType363;
			break;
		case 364:
			paths = pathsType364;
			break;
		case 365:
			paths = pathsType365;
			break;
		case 369:
			paths = pathsType369;
			break;
		default:
			break;
		}
		if (paths == null) {
			isListed = false;
		} else if(TextUtils.isEmpty(relativePath)){
			relativePath = File.separator;
			isListed = paths.contains(relativePath);
		} else {
			isListed = paths.contains(relativePath);
		}
		// A flagged path defers to the target's own selected flag, so an entry saved as selected
		// is reported listed only while the target is selected too.
		if(isListed){
			if(flaggedPaths != null){
				if(flaggedPaths.containsKey(relativePath)){
					isListed = target.selected;
				}
			}
		}
		return isListed;
	}

	/**
	 * A parent with children gets enabled = true only when every child is enabled after its own
	 * skipped flag is set from isListed. A leaf is updated directly; a status-33 leaf with
	 * createdTime 0 is forced enabled.
	 */
	public static void applyRule(JunkItem item, CleanRuleStore store) {
		if (item.children != null && item.children.size() > 0) {
			// makes a copy in case the set is modified
			ArrayList<JunkItem> originalChildren = new ArrayList<JunkItem>(
					item.children);
			int diabledChildrenCount = 0;
			for (JunkItem t : originalChildren) {
				t.skipped = store.isListed(t);
				t.updateEnabled();
				if (t.enabled) {
					diabledChildrenCount += 1;
				}
			}
			item.enabled = (diabledChildrenCount == originalChildren.size());
		} else {
			item.skipped = store.isListed(item);
			item.updateEnabled();
			if (33 == item.status) {
				if(0 == item.createdTime) {
					item.enabled = true;
				}
			}
		}
	}

	/**
	 * Goes through getItems, so 32 gathers several buckets and removes uninstalled 324 entries.
	 * Relies on reload having created flaggedPaths first, otherwise no selected paths are
	 * recorded.
	 */
	private List<String> loadPaths(int type) {
		List<JunkItem> items = getItems(type);
		List<String> paths = null;
		if (items != null) {
			paths = new ArrayList<String>();
			boolean isApkUserList = (33 == type || 321 == type);
			for (JunkItem item : items) {
				paths.add(item.relativePath);
				if(isApkUserList && item.selected && flaggedPaths != null){
					flaggedPaths.put(item.relativePath, item);
				}
			}
		}
		return paths == null ? null : new ArrayList<String>(paths);
	}

	/**
	 * flaggedPaths must be recreated before the first loadPaths call, so that selected 33 and 321
	 * entries are registered anew on each reload.
	 */
	public synchronized void reload() {
		flaggedPaths = new HashMap<String, JunkItem>();
		pathsType32 = loadPaths(32);
		pathsType323 = loadPaths(323);
		prefixesType34 = loadPaths(34);
		pathsType35 = loadPaths(35);
		pathsType33 = loadPaths(33);

		// Appends the 33 paths to the 32 list and points both fields at it. If the 32 list is
		// null, the 33 list is used for both.
		if (pathsType32 != null) {
			if (pathsType33 != null) {
				pathsType32.addAll(pathsType33);
			}
			pathsType33 = pathsType32;
		} else {
			pathsType32 = pathsType33;
		}

		pathsType322 = loadPaths(322);
		pathsType361 = loadPaths(361);
		pathsType362 = loadPaths(362);
		pathsType363 = loadPaths(363);
		pathsType364 = loadPaths(364);
		pathsType365 = loadPaths(365);
		pathsType369 = loadPaths(369);
		scanTargets = CommonUtils2.loadCleanTargets(context);
	}

	private void appendItems(List<JunkItem> allItems, int type) {
		List<JunkItem> items = getFilteredItems(type);
		if (items != null) {
			allItems.addAll(items);
		}
	}

	/**
	 * Reads through normalizeType, so type 33 reads the 321 bucket. For 321 and 33 it works on a
	 * copy. 321 drops selected entries and entries none of whose matched packages is installed. 33
	 * keeps only entries with at least one matched path, none installed, and a status other than
	 * 324. Example: matchedPaths ["x"] with x absent is kept for 33 and removed for 321. An empty
	 * list counts as installed. Other types return the live bucket list.
	 */
	private List<JunkItem> getFilteredItems(int type) {
		List<JunkItem> items = null;
		if (itemsByType != null) {
			items = itemsByType.get(normalizeType(type));
		}

		if (items != null) {
			if (type == 321 || 33 == type) {
				items = new ArrayList<JunkItem>(items);
				for (int i = items.size() - 1; i >= 0; i--) {
					JunkItem target = items.get(i);
					boolean needRemove = (type == 321 && target.selected);
					if (!needRemove) {
						boolean bInstalled = false;
						List<String> paths = target.matchedPaths;
						if (paths != null) {
							for (String path : paths) {
								bInstalled = CommonUtils2.isInstalled(context, path);
								if (bInstalled) {
									break;
								}
							}
							if(paths.size() == 0) {
								bInstalled = true;
							}
						} else {
							bInstalled = true;
						}
						if(type == 33){
							if(bInstalled || target.status == 324 ){
								needRemove = true;
							}
						} else {
							if (!bInstalled) { // 如果返回是未安装的需要过滤掉
								needRemove = true;
							}
						}
					}
					if (needRemove) {
						items.remove(i);
					}
				}
			}
		}
		return items;
	}

	/**
	 * Lines with fewer than five ';' fields are skipped; the sixth and seventh fields are
	 * optional. String.split drops trailing empty fields, so a line ending in empty fields counts
	 * fewer.
	 */
	private synchronized void load() {
		File ufw = new File(context.getFilesDir(), "o_c_u_w");
		List<String> ruleLines = ListFileIo.readLines(ufw.getAbsolutePath());
		lastModified = ufw.lastModified();
		if (ruleLines != null) {
			ArrayList<String> msPaths = null;
			for (String line : ruleLines) {
				if (!TextUtils.isEmpty(line)) {
					String[] fields = line.split(";");
					if (fields != null && fields.length >= 5) {
						String states = fields[1];
						msPaths = null;
						if (!TextUtils.isEmpty(states)) {
							String[] paths = states.split("\\+");
							if (paths != null && paths.length > 0) {
								msPaths = new ArrayList<String>(paths.length);
								for (String path : paths) {
									msPaths.add(path);
								}
							}
						} else { // 无匹配的路径时,需要创建为一个空的值,区分无匹配规则的状态
							msPaths = new ArrayList<String>();
						}

						JunkItem item = new JunkItem();
						item.matchedPaths = msPaths;
						item.relativePath = fields[2];
						item.label = fields[3];
						item.skipped = (parseIntOrNegative(fields[4]) == 1);
						int status = item.status = parseIntOrNegative(fields[0]);
						if (fields.length >= 6) {
							item.resolvedPath = fields[5];
						}
						if (fields.length >= 7) {
							item.selected = (parseIntOrNegative(fields[6]) == 1);
						}

						// When the first matched path is this literal marker, the entry is marked
						// selected and the marker is removed from its list.
						if (item.matchedPaths != null && item.matchedPaths.size() > 0 && "~!other@#".equals(item.matchedPaths.get(0))) {
							item.selected = true;
							item.matchedPaths.remove(0);
						}

						if(TextUtils.isEmpty(item.resolvedPath) && item.matchedPaths != null && item.matchedPaths.size() > 0) {
							item.resolvedPath = item.matchPath;
						}

						addItem(status, item);
					}
				}
			}
		}
	}

	/**
	 * Returns -1 on any parse failure. addItem ignores type -1, so a line with an unreadable
	 * status is dropped.
	 */
	private int parseIntOrNegative(String string) {
		int result = -1;
		try {
			result = Integer.valueOf(string);
		} catch (Exception e) {
			// ignore
		}
		return result;
	}

	/**
	 * An existing entry with the same relative path is updated when the new item is skipped.
	 * Otherwise the existing entry is removed and the new one appended. Example: stored "a" is
	 * skipped and a new "a" is not, so the old entry is removed, the new one added, and then
	 * dropped by pruneDisabled on save. An existing entry with a null path never matches.
	 */
	private void addItem(int type, JunkItem item) {
		if (type == -1) {
			return;
		}
		if (itemsByType == null) {
			itemsByType = new SparseArray<List<JunkItem>>();
		}
		List<JunkItem> items = itemsByType.get(normalizeType(type));
		if (items == null) {
			items = new ArrayList<JunkItem>(8);
		} else {
			items = new ArrayList<JunkItem>(items);
		}
		boolean found = false;
		for (Iterator<JunkItem> iterator = items.iterator(); iterator
				.hasNext();) {
			JunkItem existing = iterator.next();
			if (existing.relativePath != null
					&& existing.relativePath.equals(item.relativePath)) {
				if (item.skipped) {
					existing.skipped = item.skipped;
					found = true;
				} else {
					iterator.remove();
				}
				break;
			}
		}
		if (!found) {
			items.add(item);
		}
		itemsByType.put(normalizeType(type), items);
	}

	/**
	 * Builds a new array holding new filtered lists, so bucket lists handed out earlier are not
	 * changed.
	 */
	private void pruneDisabled() {
		if (itemsByType != null) {
			SparseArray<List<JunkItem>> tempItemsByType = new SparseArray<List<JunkItem>>(
					itemsByType.size());
			int count = itemsByType.size();
			for (int i = 0; i < count; i++) {
				tempItemsByType.append(itemsByType.keyAt(i),
						itemsByType.valueAt(i));
			}

			count = tempItemsByType.size();
			for (int j = 0; j < count; j++) {
				List<JunkItem> items = tempItemsByType.valueAt(j);
				if (items != null) {
					// keeps only skipped entries
					List<JunkItem> kept = new ArrayList<JunkItem>(
							items.size());
					for (JunkItem item : items) {
						if (item.skipped) {
							kept.add(item);
						}
					}
					tempItemsByType.put(tempItemsByType.keyAt(j), kept);
				}
			}
			itemsByType = tempItemsByType;
		}
	}

	// 33 和 324 与 321 共用一份数据
	private int normalizeType(int type) {
		if (type == 33 || type == 324){
			return 321;
		}
		return type;
	}

}
