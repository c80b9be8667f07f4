// Stand-in for the plugin host's INI reader (com.qihoo360.common.config.ConfigFile), not in the
// tree: "[section]" headers and "key=value" lines, ';' or '#' start a comment.
package com.qihoo360.common.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class ConfigFile {
    private final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

    public void load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        Map<String, String> current = section("");
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                current = section(line.substring(1, line.length() - 1).trim());
                continue;
            }
            int eq = line.indexOf('=');
            if (eq > 0) {
                current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    /** Null when the section or key is absent. */
    public String getString(String section, String key) {
        Map<String, String> values = sections.get(section);
        return values == null ? null : values.get(key);
    }

    private Map<String, String> section(String name) {
        Map<String, String> values = sections.get(name);
        if (values == null) {
            values = new HashMap<String, String>();
            sections.put(name, values);
        }
        return values;
    }
}
