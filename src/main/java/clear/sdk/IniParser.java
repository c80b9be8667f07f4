/*
 * Reads INI-style text from a UTF-8 stream with a character-by-character state machine in load.
 * Each line is split into key and value at the first '=' or ':'. Pairs before any "[section]"
 * header go to putDefault, and later ones go to putSectionValue under the current header. ';' or
 * '#' start a comment that runs to the line end, and a backslash keeps the next character literal.
 */
package clear.sdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class IniParser {
    private static final String TAG = IniParser.class.getSimpleName();

    /**
     * ESC_CRNL is entered after an escaped '\r', so that the '\n' of a CRLF pair is also kept in
     * the value.
     */
    enum ParseState {
        NORMAL,
        ESCAPE,
        ESC_CRNL,
        COMMENT
    }
    
    private final Properties defaults;
    /**
     * Maps each section name to its entries. A header line replaces any earlier section of the
     * same name with an empty Properties.
     */
    private final Map<String, Properties> sections;
    
    public IniParser() {
        defaults = new Properties();
        sections = new HashMap<String, Properties>();
    }

    public void load(InputStream is) throws IOException {
        final BufferedReader in = new BufferedReader(new InputStreamReader(is, "utf-8"));

        // Any exception while reading is swallowed, so a failed load keeps the entries stored so
        // far and reports nothing.
        try {
            // All scanner state lives outside the chunk loop, so a line split across two
            // 4096-character reads parses the same as one read whole.
            final char[] buffer = new char[4096];
            int n = in.read(buffer, 0, buffer.length);
            ParseState state = ParseState.NORMAL;
            boolean inESection = false;
            // Stays null until the first separator on the line. While it is null, b holds key
            // text; after that, b holds value text.
            String key = null;
            String curSection = null;
            StringBuilder b = new StringBuilder();
    
            while (n >= 0) {
                for (int i = 0; i < n; ++i) {
                    final char c = buffer[i];
    
                    if (state == ParseState.COMMENT) {
                        // The line break that ends a comment falls through to the switch, so it
                        // still commits the pending entry.
                        if (c == '\r' || c == '\n') {
                            state = ParseState.NORMAL;
                        } else {
                            continue;
                        }
                    }
    
                    if (state == ParseState.ESCAPE) {
                        b.append(c);
                        if (c == '\r') {
                            state = ParseState.ESC_CRNL;
                        } else {
                            state = ParseState.NORMAL;
                        }
                        continue;
                    }
    
                    switch(c) {
                    case '\r':
                    case '\n':
                        if (state == ParseState.ESC_CRNL && c == '\n') {
                            b.append(c);
                            state = ParseState.NORMAL;
                            break;
                        }
                        // Text with no key, such as a line without a separator, is dropped. An
                        // empty value ("k=") leaves b empty, so the key is not stored. Example:
                        // "name = Bob\n" commits "name" with the trimmed value "Bob".
                        if (b.length() > 0) {
                            final String val = b.toString().trim();
                            b = new StringBuilder();
                            if (key == null) {
                            } else if (curSection == null) {
                                putDefault(key, val);
                            } else {
                                putSectionValue(curSection, key, val);
                            }
                        }
                        key = null;
                        break;
                    case '=':
                    case ':':
                        // Only the first separator splits the line, so "url=a:b" gives key "url"
                        // and value "a:b".
                        if (key == null) {
                            key = b.toString().trim();
                            b = new StringBuilder();
                        } else {
                            b.append(c);
                        }
                        break;
                    case '[':
                        // A '[' after a key is plain value text. Otherwise it discards pending
                        // text and starts a header.
                        if (key == null) {
                            b = new StringBuilder();
                            inESection = true;
                        } else {
                            b.append(c);
                        }
                        break;
                    case ']':
                        if (inESection) {
                            curSection = b.toString().trim();
                            b = new StringBuilder();
                            this.sections.put(curSection, new Properties());
                            inESection = false;
                        } else {
                            b.append(c);
                        }
                        break;
                    // This applies anywhere on a line, even inside a value, so "k=a#b" stores "a".
                    case ';':
                    case '#':
                        state = ParseState.COMMENT;
                        break;
                    case '\\':
                        state = ParseState.ESCAPE;
                        break;
                    default:
                        b.append(c);
                        break;
                    }
                }
                n = in.read(buffer, 0, buffer.length);
            }
            // Commits the last entry when the input does not end with a line break.
            if (b.length() > 0) {
                final String val = b.toString().trim();
                b = new StringBuilder();
                if (key == null) {
                } else if (curSection == null) {
                    putDefault(key, val);
                } else {
                    putSectionValue(curSection, key, val);
                }
            }
        } catch (Exception e) {
            // NO HANDLING
        } finally {
            // Closing the reader also closes the caller's stream.
            if (in!=null) {
                try { in.close(); } catch (Exception e) { /* do nothing */ }
            }
        }
    }

    public void putDefault(final String key, final String value) {
        defaults.setProperty(key, value);
    }

    /**
     * Defaults are not consulted here. A missing section or key yields null.
     */
    public String getValue(final String section, final String key) {
        final Properties s = sections.get(section);
        return s == null ? null : s.getProperty(key);
    }

    /**
     * Creates the section on first use.
     */
    public void putSectionValue(final String section, final String key, final String value) {
        Properties s = sections.get(section);
        if (s == null) {
            s = new Properties();
            sections.put(section, s);
        }
        s.setProperty(key, value);
    }
}
