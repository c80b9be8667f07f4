/*
 * Keeps one shared instance holding two stores: a map from package name to integer flag, saved in
 * an app-private file, and a config table parsed by IniParser from a bundled asset. loadFlags and
 * loadConfig fill these lazily under a shared lock, once each unless forced, and getFlagMap and
 * collectWhitelist trigger those loads themselves. saveFlags writes the map as key=value lines to
 * a temp file, passes it to PssReader.encryptFile to produce the cache file and records that
 * file's modification time. collectWhitelist maps each installed app's config values to
 * WhitelistInfo entries added to the caller's list.
 */
package clear.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads/saves the per-package flags in o_c_spu_ex.dat and reads the
 * whitelist config from o_c_spf.dat.
 */
public class PackageWhitelistCache {

	private static final String TAG = PackageWhitelistCache.class
			.getSimpleName();
	/**
	 * Built on the first getInstance call; later calls return it and ignore their Context
	 * argument.
	 */
	private static PackageWhitelistCache instance = null;
	/**
	 * Set when saveFlags starts and reset only by clearSaving, so it stays true after a save ends
	 * until a caller clears it.
	 */
	private boolean saving = false;
	private final Object lock = new Object();
	private final IniParser loader = new IniParser();
	/**
	 * Replaced as a whole by a successful loadFlags, so anyone holding the old map reference keeps
	 * the previous contents.
	 */
	public ConcurrentHashMap<String, Integer> flags = new ConcurrentHashMap<String, Integer>();

	private final Context context;
	private final PackageManager packageManager;
	private boolean configLoaded;
	private boolean flagsLoaded;
	private List<String> extraPackages = null;

	private PackageWhitelistCache(Context c) {
		context = c;
		packageManager = context.getPackageManager();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized PackageWhitelistCache getInstance(Context context) {
		if (instance == null) {
			instance = new PackageWhitelistCache(context);
		}
		return instance;
	}

	public boolean isSaving() {
		return saving;
	}

	public void clearSaving() {
		saving = false;
	}

	public synchronized void loadConfig(final Context context, boolean forceLoad) {
		synchronized (lock) {
			// Decryption or parse errors are swallowed and leave configLoaded false, so the next
			// non-forced call tries again; an asset that cannot be opened changes nothing.
			if (forceLoad || !configLoaded) {
				InputStream cachein = AssetLoader.open(context, "o_c_spf.dat");
				if (cachein != null) {
					// Starts as the raw stream so that the finally block still closes it when
					// decrypt throws.
					InputStream decodeStream = cachein;
					try {
						decodeStream = PssReader.decrypt(cachein,
								PssReader.getKey(context));
						loader.load(decodeStream);
						configLoaded = true;
					} catch (Exception e) {
					} finally {
						if (decodeStream != null) {
							try {
								decodeStream.close();
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
	}

	public void loadFlags(final Context context, boolean forceLoad) {
		synchronized (lock) {
			if (forceLoad || !flagsLoaded) {
				File cache = context.getFileStreamPath("o_c_spu_ex.dat");
				// A missing file counts as loaded with the current map kept, so getFlag starts
				// answering from then on.
				if (!cache.exists()) {
					flagsLoaded = true;
					return;
				}

				boolean success = false;
				int count = 0;
				ConcurrentHashMap<String, Integer> tmp = null;
				// Up to three attempts, 100 ms apart, are made only for read errors; a bad line
				// does not fail an attempt.
				while (!success && count < 3) {
					InputStreamReader is = null;
					BufferedReader br = null;
					try {
						is = new InputStreamReader(PssReader.decrypt(
								context.openFileInput("o_c_spu_ex.dat"),
								PssReader.getKey(this.context)));
						tmp = new ConcurrentHashMap<String, Integer>();
						br = new BufferedReader(is);
						String line;
						while ((line = br.readLine()) != null) {
							String[] strs = line.split("=");
							// Lines without exactly one '=' or with a non-integer value are
							// skipped, e.g. "a=b=1" splits into three parts and is dropped.
							if (strs != null && strs.length == 2) {
								try {
									tmp.put(strs[0],
											Integer.parseInt(strs[1])); // key=value
								} catch (Exception e) {
								}
							}
						}
						success = true;
					} catch (Exception i) {
						count++;
						SystemClock.sleep(100);
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (Exception e) {
							}
						}
						if (br != null) {
							try {
								br.close();
							} catch (Exception e) {
							}
						}
					}
				}
				// After three failed attempts the old map stays, yet flagsLoaded is still set, so
				// later non-forced calls do not retry.
				if (success)
					flags = tmp;

				flagsLoaded = true;
			}
		}
	}

	public void saveFlags(final Context context) {
		saving = true;
		OutputStreamWriter output = null;
		BufferedWriter bw = null;
		boolean written = false;

		try {
			output = new OutputStreamWriter(
					context.openFileOutput("o_c_spu_ex.dat.temp",
							Context.MODE_PRIVATE));
			bw = new BufferedWriter(output);

			// Each entry becomes one line, e.g. package "a.b" with flag 1 gives "a.b=1", the form
			// loadFlags parses back.
			String format = "%s=%d\n";
			// Iterates the live concurrent map, so entries changed during the write may or may not
			// be included.
			for (String key : flags.keySet())
				bw.write(String.format(format, key, flags.get(key).intValue()));
			bw.flush();
			written = true;
		} catch (Exception e) {
		} finally {
			try {
				if (bw != null)
					bw.close();
				if (output != null)
					output.close();
			} catch (Exception e) {
			}
		}

		File temp = context.getFileStreamPath("o_c_spu_ex.dat.temp");
		File cache = context.getFileStreamPath("o_c_spu_ex.dat");
		// When writing failed, only the partial temp file is removed and the existing cache file
		// stays as it was.
		if (!written) {
			if (temp.exists()) {
				temp.delete();
			}
			return;
		}
		PssReader.encryptFile(temp, cache, PssReader.getKey(this.context));

		try {
			// A failure to write the timestamp is ignored and does not stop the temp file cleanup.
			File timestamp = new File(this.context.getFilesDir(),
					"o_c_spu_ex.dat.timestamp");
			LineListReader.write(timestamp,
					String.valueOf(cache.lastModified()), false);
		} catch (Exception e) {
		}

		if (temp.exists()) {
			temp.delete();
		}
	}

	public void putEntry(CacheEntry entry) {
		if (entry == null) {
			return;
		}
		final String packageName = entry.packageName;
		flags.put(packageName, entry.flag);
	}

	public void removeFlag(String packageName) {
		flags.remove(packageName);
	}

	public Integer getFlag(String packageName) {
		// Returns null before the flags are loaded, whatever the map holds, and also for unknown
		// packages.
		return flagsLoaded ? flags.get(packageName) : null;
	}

	/**
	 * get config int value by category & key
	 */
	public int getConfigInt(String category, String key) {
		// The result is 0 when an argument is null or the value is missing or not an integer, so a
		// stored 0 looks the same as an absent key.
		int value = 0;
		if (loader != null && category != null && key != null) {
			try {
				String es = loader.getValue(category, key);
				if (es != null) {
					value = Integer.parseInt(es);
				}
			} catch (Exception e) {
			}
		}
		return value;
	}

	public Map<String, Integer> getFlagMap() {
		loadFlags(context, false);
		Map<String, Integer> copy = new HashMap<String, Integer>();

		int iconFlag;
		// Only flags equal to 0 or 1 are copied; any other value is left out of the detached
		// HashMap.
		for (String pkg : flags.keySet()) {
			iconFlag = flags.get(pkg);

			if (iconFlag == 0) {
				copy.put(pkg, 0);
			} else if (iconFlag == 1) {
				copy.put(pkg, 1);
			}
		}
		return copy;
	}

	public boolean collectWhitelist(List<WhitelistInfo> inWhitelist) {
		loadConfig(context, false);
		int level;
		boolean isSuper = false;
		List<ApplicationInfo> collected = null;
		try {
			collected = PssReader.getInstalledApplications(packageManager, 0);
		} catch (Exception e) {
		}
		// If the package list cannot be read, the method still returns true and the list is left
		// unchanged.
		if (collected == null) {
			return true;
		}
		for (ApplicationInfo appInfo : collected) {
			String pkgName = appInfo.packageName;
			if (TextUtils.isEmpty(pkgName)) {
				continue;
			}

			// The level is taken from the first nonzero value among the package, process and
			// greylist categories.
			level = getConfigInt("package", pkgName);

			if (level == 0) {
				level = getConfigInt("process", pkgName);
			}

			if (level == 0) {
				level = getConfigInt("greylist", pkgName);
			}

			isSuper = getConfigInt("super", pkgName) != 0;

			// E.g. package=0, process=3, super=5 gives level 3 and type 1; levels other than 0 to
			// 3 add nothing.
			switch (level) {
			case 1:
				if (inWhitelist != null) {
					WhitelistInfo info1 = new WhitelistInfo();
					info1.packageName = pkgName;
					info1.flag = 0;
					info1.type = isSuper ? 2 : 0;

					// For level 1 the type ends up 2 only when the super value is exactly 1,
					// otherwise 1.
					info1.type = getConfigInt("super", pkgName) == 1 ? 2 : 1;
					inWhitelist.add(info1);
				}
				break;

			case 2:
			case 3:
				if (inWhitelist != null) {
					WhitelistInfo info2 = new WhitelistInfo();
					info2.packageName = pkgName;
					info2.flag = 0;
					info2.type = isSuper ? 1 : 0;
					inWhitelist.add(info2);
				}
				break;
			case 0: // not listed in any category
				// An unlisted app is added, with type 1, only when its super value is nonzero.
				if (inWhitelist != null && isSuper) {
					WhitelistInfo info3 = new WhitelistInfo();
					info3.packageName = pkgName;
					info3.flag = 0;
					info3.type = 1;
					inWhitelist.add(info3);
				}
				break;
			}
		}
		return true;
	}

	/**
	 * The list is created on first use and may hold duplicates; removeExtraPackage removes one
	 * occurrence per call.
	 */
	public void addExtraPackage(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			if (extraPackages == null) {
				extraPackages = new ArrayList<String>();
			}
			extraPackages.add(packageName);
		}
	}

	public void removeExtraPackage(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			if (extraPackages != null) {
				extraPackages.remove(packageName);
			}
		}
	}

	public final boolean containsExtraPackage(String packageName) {
		if (extraPackages == null) {
			return false;
		}
		return extraPackages.contains(packageName);
	}
}
