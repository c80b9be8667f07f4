package clear.sdk;

import java.util.Map;

/**
 * Name sharing for the rule records: equal names read from the records are kept once.
 */
public final class FileNames {

    private FileNames() {
    }

    /**
     * The copy of name already in the map, or name itself after it is put there; with no map,
     * name as it is.
     */
    public static String resolveName(String name, Map<String, String> names) {
        if (name == null || names == null) {
            return name;
        }
        String known = names.get(name);
        if (known != null) {
            return known;
        }
        names.put(name, name);
        return name;
    }
}
