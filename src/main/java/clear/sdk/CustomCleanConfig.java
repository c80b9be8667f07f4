/*
 * Loads path rules from the encrypted asset o_c_cus.dat into a lazily created singleton and
 * answers lookups against them. The constructor takes its Context from AppEnvironment and calls
 * init. init allocates the four lists and the size map. loadCustomFile then decrypts each asset
 * line with PssReader's key and files it by its value. The collections are filled at construction,
 * and the getters return the live lists rather than copies.
 */
package clear.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomCleanConfig {
    private static final String TAG = CustomCleanConfig.class.getSimpleName();
    private static CustomCleanConfig instance = null;
    private List<String> plainPaths;
    private List<String> cleanPaths;
    private List<String> dirPaths;
    private Map<String, Long> sizeMap;
    private List<String> skipPaths;
    protected Context context;

    /**
     * Each row pairs a relative path containing a '*' segment with a number held as a string.
     */
    public static final String[][] defaultCacheDirs = new String[][]{
            {"tencent/MicroMsg/*/attachment", "67584"},
            {"tencent/MicroMsg/*/emoji", "22240"},
            {"tencent/MicroMsg/*/image2", "19484"},
            {"tencent/MicroMsg/*/voice2", "7259"},
            {"tencent/MicroMsg/*/avatar", "33911"},
    };

    /**
     * Nulling the collections first lets init see an unloaded instance, so it allocates them and
     * reads the asset once per object.
     */
    public CustomCleanConfig() {
        plainPaths = null;
        cleanPaths = null;
        dirPaths = null;
        sizeMap = null;
        skipPaths = null;

        init(AppEnvironment.getInstance().getContext());
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the asset
     * is read once unless the public constructor is called directly.
     */
    public static CustomCleanConfig getInstance() {
        if (instance == null) {
            instance = new CustomCleanConfig();
        }
        return instance;
    }

    public List<String> getPlainPaths() {
        return plainPaths;
    }

    public List<String> getCleanPaths() {
        return cleanPaths;
    }

    public List<String> getDirPaths() {
        return dirPaths;
    }

    /**
     * Only paths whose value was positive are in the map, so this returns null for plain,
     * directory, skipped and unknown paths; the lookup is exact and case-sensitive.
     */
    public Long getSize(String path) {
        return sizeMap.get(path);
    }

    /**
     * Matches by String.equals against paths whose value was -2, so case and trailing separators
     * must match exactly.
     */
    public boolean isSkipped(String path) {
        return skipPaths.contains(path);
    }

    // each line is "path=value": 0 clean, -1 dir, >0 clean with size, -2 skip; lines without '=' are plain paths
    private void loadCustomFile() {
        // A missing asset leaves all collections empty rather than null, because init allocated
        // them before this call.
        InputStream inStream = AssetLoader.open(context, "o_c_cus.dat");
        if (inStream != null) {
            InputStreamReader si = new InputStreamReader(inStream);
            BufferedReader bufreader = null;
            try {
                bufreader = new BufferedReader(si, 1024);
                String key = PssReader.getKey(context);
                while (true) {
                    String line = bufreader.readLine();
                    // TextUtils.isEmpty is true both for null at end of stream and for an empty
                    // line, so reading stops at the first blank line.
                    if (TextUtils.isEmpty(line)) {
                        break;
                    }
                    String decodeLine = PssReader.decryptLine(line, key);

                    try {
                        // lastIndexOf lets the path itself contain '='; for a=b=5 the path is a=b
                        // and the value 5, which goes to both cleanPaths and sizeMap.
                        int location = decodeLine.lastIndexOf("=");
                        if (location != -1) {
                            String path = decodeLine.substring(0, location);
                            location++;
                            long size = Long.parseLong(decodeLine
                                    .substring(location));
                            // Negative values other than -1 and -2 match no branch and are
                            // dropped; a non-numeric value throws NumberFormatException, which the
                            // inner catch swallows so only that line is lost.
                            if (size == 0)
                                cleanPaths.add(path);
                            else if (size == -1)
                                dirPaths.add(path);
                            else if (size > 0) {
                                sizeMap.put(path, size);
                                cleanPaths.add(path);
                            } else if (size == -2)
                                skipPaths.add(path);
                        } else
                            plainPaths.add(decodeLine);

                    } catch (Exception e) {
                    }
                }
            } catch (Exception exception) {
            } finally {
                // Closing the BufferedReader also closes the InputStreamReader and the asset
                // stream beneath it.
                try {
                    bufreader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private void init(Context context) {
        // plainPaths doubles as the loaded flag: once it is non-null, later init calls do nothing.
        if (plainPaths == null) {
            this.context = context;
            plainPaths = new ArrayList<String>();
            cleanPaths = new ArrayList<String>();
            sizeMap = new HashMap<String, Long>();
            dirPaths = new ArrayList<String>();
            skipPaths = new ArrayList<String>();
            System.currentTimeMillis();
            loadCustomFile();
        }
    }

}
