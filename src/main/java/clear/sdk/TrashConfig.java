/*
 * Loads trash-cleaning rules from an encrypted asset and answers lookups on them. The constructor
 * reads o_c_tcw.dat through AssetLoader, decrypts it with PssReader and parses it as sectioned
 * text: a line starting with '[' opens a section, [appSysCache] and [appTrash] hold key=integer
 * lines, and [trashPath1] and [trashPath2] hold path prefixes stored lower-cased. filterNode
 * combines these prefixes with a CleanRuleStore to prune JunkItem trees. A failed load or an empty
 * section leaves its table null, which the boolean and value lookups treat as no match.
 */
package clear.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TrashConfig {
	private final String fileName = "o_c_tcw.dat";
	private HashMap<String, Integer> appSysCache;
	private HashMap<String, Integer> appTrash;
	private ArrayList<String> trashPaths1;
	private ArrayList<String> trashPaths2;
	private final Context context;
	private static final String TAG = TrashConfig.class.getSimpleName();

	public TrashConfig(Context context) {
		this.context = context;
		this.load();
	}

	/**
	 * Returns -1 when the table is not loaded or has no entry, so a stored -1 looks the same as an
	 * absent key.
	 */
	public int getSysCacheValue(String target) {
		if (this.appSysCache == null) {
			return -1;
		} else {
			Integer val = (Integer) this.appSysCache.get(target);
			return val == null ? -1 : val.intValue();
		}
	}

	public boolean isAppSysCache(String target) {
		boolean result = false;
		if (this.appSysCache != null) {
			Integer val = (Integer) this.appSysCache.get(target);
			if (null != val) {
				// Only the value 1 counts as true; any other stored number gives false.
				result = (1 == val.intValue());
			}
		}
		return result;
	}

	public boolean isAppTrash(String target) {
		boolean result = false;
		if (this.appTrash != null) {
			Integer val = (Integer) this.appTrash.get(target);
			if (null != val) {
				result = (1 == val.intValue());
			}
		}
		return result;
	}

	public boolean isTrashPath1(String target) {
		// Stored prefixes are lower-case, so target must be lower-cased first, as shouldRemove
		// does.
		return startsWithAny(target, this.trashPaths1);
	}

	public boolean isTrashPath2(String target) {
		return startsWithAny(target, this.trashPaths2);
	}

	/**
	 * Returns the internal list itself, or null when that section was never loaded.
	 */
	public ArrayList<String> getTrashPaths1() {
		return this.trashPaths1;
	}

	public ArrayList<String> getTrashPaths2() {
		return this.trashPaths2;
	}

	/**
	 * The first matching prefix wins; an empty pattern matches every target.
	 */
	public static final boolean startsWithAny(String target, List<String> patterns) {
		if (patterns != null && target != null) {
			for (String item : patterns) {
				if (target.startsWith(item)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns null when the node itself matches, or when it had children and none survive; only
	 * direct children are checked. With children a and b, if both match the result is null, and if
	 * only a matches children becomes [b].
	 */
	public static final JunkItem filterNode(CleanRuleStore ruleStore, TrashConfig trashConfig, JunkItem node) {
		if (shouldRemove(ruleStore, trashConfig, node)) {
			return null;
		}

		if (node.children != null && node.children.size() > 0) {
			ArrayList<JunkItem> filtered = new ArrayList<>();
			for (JunkItem child : node.children) {
				if (!shouldRemove(ruleStore, trashConfig, child)) {
					filtered.add(child);
				}
			}
			if (filtered.isEmpty()) {
				return null;
			}
			// Replaces the list on the caller's node in place rather than on a copy.
			node.children = filtered;
		}
		return node;
	}

	private static final boolean shouldRemove(CleanRuleStore ruleStore, TrashConfig trashConfig, JunkItem node) {
		String pathKey = node.relativePath.toLowerCase(Locale.US);
		// Status 33 exempts a node from trashPath2 only; trashPath1 and the rule prefixes still
		// apply.
		return (33 != node.status && trashConfig.isTrashPath2(pathKey)) || trashConfig.isTrashPath1(pathKey) || ruleStore.matchesRulePrefix(pathKey);
	}

	private void load() {
		InputStream input = null;
		input = AssetLoader.open(context, fileName);
		if (input != null) {
			try {
				input = PssReader.decrypt(input, PssReader.getKey(context));
				if (input != null) {
					List<String> lines = LineListReader.readLines(new InputStreamReader(input));
					this.parseLines(lines);
				}
			} catch (Exception e) {
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (Exception e) {
					}
				}

			}
		}

	}

	private void parseLines(List<String> lines) {
		if (lines != null && !lines.isEmpty()) {
			String cat = null;
			Iterator<String> iter = lines.iterator();
			while (iter.hasNext()) {
				String line = (String) iter.next();
				try {
					if (TextUtils.isEmpty(line)) {
						continue;
					}
					// Any bracketed line switches section, so lines under an unknown header are
					// skipped until a known one appears.
					if (line.startsWith("[")) {
						cat = line;
						continue;
					}
					if ("[appSysCache]".equals(cat)) {
						// Only the first two parts are used, so a=1=2 stores a as 1; a non-integer
						// value throws and the catch drops just that line.
						String[] parts = line.split("=");
						if (parts != null && parts.length > 1) {
							if (this.appSysCache == null) {
								this.appSysCache = new HashMap();
							}
							this.appSysCache.put(parts[0], Integer.parseInt(parts[1]));
						}
					} else if ("[appTrash]".equals(cat)) {
						String[] parts = line.split("=");
						if (parts != null && parts.length > 1) {
							if (this.appTrash == null) {
								this.appTrash = new HashMap();
							}

							this.appTrash.put(parts[0], Integer.parseInt(parts[1]));
						}
					} else if ("[trashPath1]".equals(cat)) {
						if (this.trashPaths1 == null) {
							this.trashPaths1 = new ArrayList();
						}

						// Lower-cased to match the lower-cased keys built in shouldRemove.
						this.trashPaths1.add(line.toLowerCase(Locale.US));
					} else if ("[trashPath2]".equals(cat)) {
						if (this.trashPaths2 == null) {
							this.trashPaths2 = new ArrayList();
						}

						this.trashPaths2.add(line.toLowerCase(Locale.US));
					}
				} catch (Exception ire) {
				}
			}

		}
	}
}
