/*
 * The lookups a scanner reads rules through: junk, directory, file, regex and list rules fetched
 * by key, the full rule maps, and a path matcher that works over the names given to setPaths.
 */
package clear.sdk;

import java.util.List;
import java.util.Map;

/**
 * The cleaning rules a SignatureScanner matches with (RuleConfigLoader reads them from the rule
 * asset).
 */
public interface RuleSource {

    List<JunkItem> getTypeOneItems(String key);

    List<JunkItem> getDirItems(String key);

    List<JunkItem> getFileItems(String key);

    List<RuleConfigLoader.RuleEntry> getRegexRules(String key);

    /** The names matchPath looks among (installed packages). */
    void setPaths(List<String> paths);

    List<String> getListRules(String key, int type);

    List<CleanRuleDefs.RuleItem> getRuleItems();

    String matchPath(String s, int mode);

    Map<String, List<JunkItem>> getCleanRules();
}
