/*
 * The special scan. For each rule entry from the SignatureScanner, it joins path and subPath and
 * looks for that path under every root. A rule that exists anywhere becomes one category-32 item,
 * owned by the rule's key and summed over all roots. That item is reported only if
 * TrashConfig.filterNode keeps it. setRules should be called before scan, otherwise filterNode
 * gets null for the store and the config.
 */
package clear.sdk;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The special scan: the rule asset's special items (line types 10-17) matched under each storage
 * root; an item whose path exists is reported as app junk (32). RuleItem and RuleToken are the
 * items as RuleConfigLoader reads them.
 */
public class CleanRuleDefs extends BaseTask {

    /** One special rule: kind 1-6 by line type, key = package, path under a root. */
    public static class RuleItem {
        public int kind;
        public String key;
        public String path;
        public String subPath;
        public String text;
        public boolean markerAtStart;
        public String value;
        public int[] numbers;
        public List<RuleToken> tokens;
    }

    /** A text with its marker at the start ("<text") or at the end ("text>"). */
    public static class RuleToken {
        public String text;
        /**
         * True when the marker stood at the start of the text.
         */
        public boolean markerAtStart;
    }

    private final SignatureScanner signatures;
    /**
     * A null root list, like a null rule list, makes scan report nothing.
     */
    private final List<String> roots;
    private CleanRuleStore ruleStore;
    private TrashConfig trashConfig;

    public CleanRuleDefs(Context context, SignatureScanner signatures, List<String> roots) {
        super(context);
        this.tag = CleanRuleDefs.class.getSimpleName();
        this.signatures = signatures;
        this.roots = roots;
    }

    public void setRules(CleanRuleStore ruleStore, TrashConfig trashConfig) {
        this.ruleStore = ruleStore;
        this.trashConfig = trashConfig;
    }

    public void scan() {
        onScanStart();
        List<RuleItem> items = signatures.getAllEntries();
        if (items != null && roots != null) {
            for (RuleItem rule : items) {
                if (isCancelled()) {
                    break;
                }
                // For example, path "a" with subPath "b" gives "a/b", using the platform
                // separator.
                String rel = rule.subPath != null ? rule.path + File.separator + rule.subPath : rule.path;
                JunkItem item = null;
                for (String root : roots) {
                    // The match may be a file or a folder; sizeOf handles both.
                    File f = new File(root, rel);
                    if (!f.exists()) {
                        continue;
                    }
                    if (item == null) {
                        item = new JunkItem();
                        item.kind = 32;
                        item.status = 32;
                        item.owner = rule.key;
                        item.label = AppLabels.getLabel(rule.key, context.getPackageManager());
                        item.relativePath = rel;
                        item.subPaths = new ArrayList<String>();
                        item.state = 2;
                    }
                    item.subPaths.add(f.getAbsolutePath());
                    long[] sc = ApkChecker.sizeOf(f);
                    item.size += sc[0];
                    item.count += (int) sc[1];
                }
                // A null from filterNode drops the item.
                if (item != null && TrashConfig.filterNode(ruleStore, trashConfig, item) != null) {
                    item.updateEnabled();
                    notifyItem(item);
                }
            }
        }
        onScanFinish(isCancelled() ? 0 : 1);
    }
}
