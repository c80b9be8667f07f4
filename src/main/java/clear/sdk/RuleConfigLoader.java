/*
 * Builds keyed lookup tables of cleaning rules from an encrypted, locale-specific asset, all
 * during construction. loadConfig picks and decrypts the asset, and parseLines splits each line on
 * ';'. It then dispatches on the numeric first field to an add method or parseRuleItem, with most
 * rules stored under the lowercased second field. Most tables are created by their first rule, so
 * getters return null both for an unknown key and for a rule kind the file lacks. Some line types
 * feed the CleanPathMatcher singleton, whose index is rebuilt after parsing; matchPath searches
 * the separate list given to setPaths.
 */
package clear.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RuleConfigLoader
    implements RuleSource
{
    private Context context;
    /**
     * Type 2 lines; relativePath joins the second and third fields.
     */
    private Map<String, List<JunkItem>> typeOneItems;
    /**
     * Type 4 lines, keyed by the lowercased second field.
     */
    private Map<String, List<JunkItem>> dirItems;
    /**
     * Type 5 lines, keyed by the lowercased second field.
     */
    private Map<String, List<JunkItem>> fileItems;
    /**
     * Type 1 lines: the third field of each, returned by getListRules with type 1.
     */
    private Map<String, List<String>> simpleRules;
    /**
     * Type 6 lines: third fields that began with '<', stored without it and returned by
     * getListRules with type 2.
     */
    private Map<String, List<String>> prefixRules;
    /**
     * Type 3 lines keyed by the lowercased second field, plus types 20 and 21 keyed by the second
     * field as written.
     */
    private Map<String, List<JunkItem>> cleanRules;
    /**
     * Type 9 lines: name and weight entries per key.
     */
    private final Map<String, List<RuleEntry>> regexRules;
    /**
     * Items from types 10 to 17, in file order.
     */
    List<CleanRuleDefs.RuleItem> ruleItems;
    /**
     * Candidate paths searched by matchPath; while this is null, matchPath returns null.
     */
    public List<String> paths;

    /**
     * A name and an integer weight from one entry of a type 9 line; as an inner class, each
     * instance holds a reference to its loader.
     */
    public class RuleEntry {

        public RuleEntry() {
            weight = 0;
        }

        public String name;
        public int weight;
    }

    public RuleConfigLoader(Context context1)
    {
        // These two are allocated before loadConfig because addSizeRules and parseRuleItem add to
        // them without null checks; the other tables appear only when a matching line is parsed.
        regexRules = new HashMap<String, List<RuleEntry>>();
        ruleItems = new ArrayList<CleanRuleDefs.RuleItem>();
        context = null;
        context = context1;
        // The whole asset is parsed here, so the tables change afterwards only through setPaths or
        // a direct addSizeRules call.
        loadConfig();
    }

    @Override
    public List<JunkItem> getTypeOneItems(String key)
    {
        return typeOneItems != null ? typeOneItems.get(key) : null;
    }

    @Override
    public List<JunkItem> getDirItems(String key)
    {
        return dirItems != null ? dirItems.get(key) : null;
    }

    @Override
    public List<JunkItem> getFileItems(String s)
    {
        return fileItems != null ? fileItems.get(s) : null;
    }

    @Override
    public List<RuleEntry> getRegexRules(String s)
    {
        // Returns type 9 size entries, not regular expressions; types 20 and 21 go to
        // getCleanRules instead.
        return regexRules != null ? regexRules.get(s) : null;
    }

    @Override
    public void setPaths(List<String> list)
    {
        paths = list;
    }

    @Override
    public List<String> getListRules(String key, int type)
    {
        // Type 1 selects the values of type 1 lines and type 2 the prefixes of type 6 lines; any
        // other type, or a table never created, gives null.
        if(type == 1)
        {
            if(simpleRules != null)
                return simpleRules.get(key);
        } else
        if(type == 2 && prefixRules != null)
            return prefixRules.get(key);
        return null;
    }

    @Override
    public List<CleanRuleDefs.RuleItem> getRuleItems()
    {
        return ruleItems;
    }

    // mode 1: regex match, mode 2: prefix match, mode 3: case-insensitive equality
    @Override
    public String matchPath(String s, int i)
    {
        // Each mode returns the first path in list order that qualifies, or null; an unknown mode
        // also gives null.
        if(paths == null)
            return null;
        if(i == 1)
        {
            // The pattern is compiled on every call and must match the whole path; an invalid
            // expression throws PatternSyntaxException to the caller.
            Pattern pattern = Pattern.compile(s);
            for(Iterator iterator = paths.iterator(); iterator.hasNext();)
            {
                String s1 = (String)iterator.next();
                if(pattern.matcher(s1).matches())
                    return s1;
            }

        } else
        if(i == 2)
        {
            for(Iterator iterator1 = paths.iterator(); iterator1.hasNext();)
            {
                String s2 = (String)iterator1.next();
                // The prefix test is case-sensitive, unlike mode 3.
                if(s2.startsWith(s))
                    return s2;
            }

        } else
        if(i == 3)
        {
            for(Iterator iterator2 = paths.iterator(); iterator2.hasNext();)
            {
                String s3 = (String)iterator2.next();
                if(s3.equalsIgnoreCase(s))
                    return s3;
            }

        }
        return null;
    }

    @Override
    public Map<String, List<JunkItem>> getCleanRules()
    {
        return cleanRules;
    }

    /**
     * Leaves every lazily created table null if no asset opens or decryption returns null.
     */
    private void loadConfig()
    {
        InputStream inputstream = null;
        // A null or zh_CN locale reads the base asset; any other locale reads
        // o_c_adp.dat.<locale>, for example o_c_adp.dat.en_US.
        if(AppEnvironment.locale == null || AppEnvironment.locale.equals("zh_CN"))
            inputstream = AssetLoader.open(context, "o_c_adp.dat");
        else
            inputstream = AssetLoader.open(context, (new StringBuilder()).append("o_c_adp.dat.").append(AppEnvironment.locale).toString());
        // The default-locale variant is tried whenever the first choice is absent, including a
        // missing base asset.
        if(inputstream == null)
            inputstream = AssetLoader.open(context, (new StringBuilder()).append("o_c_adp.dat.").append(AppEnvironment.defaultLocale).toString());
        if(inputstream != null)
        {
            // A null decrypted stream means nothing is parsed and the index is not rebuilt.
            InputStream inputstream1 = PssReader.decrypt(inputstream, PssReader.getKey(context));
            if(inputstream1 != null)
            {
                parseLines(LineListReader.readLines(new InputStreamReader(inputstream1)));
                // The index is rebuilt only after every line is parsed, since types 7, 8 and 9 add
                // root names, sub paths and weights to CleanPathMatcher during parsing.
                CleanPathMatcher.getInstance().rebuildIndex();
            }
        }
    }

    /**
     * Each line is handled alone: any exception, from a non-numeric type, a missing field or an
     * invalid regex rule, drops that line and parsing continues.
     */
    private void parseLines(List<String> list)
    {
        if(list == null || list.isEmpty())
            return;
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            String s = (String)iterator.next();
            try
            {
                if(TextUtils.isEmpty(s))
                    continue;
                String as[] = s.split(";");
                // Lines whose type is "0" or with fewer than two fields are skipped.
                if(as == null || as.length < 2 || as[0].equals("0"))
                    continue;
                int i = Integer.parseInt(as[0]);
                // Keys are lowercased here, so lookups must pass lowercase keys; parseRuleItem and
                // parseRegexRule read the raw array and keep the original case.
                String s2 = as[1].toLowerCase();
                if(i == 1)
                {
                    addSimpleRule(s2, as);
                    continue;
                }
                if(i == 2)
                {
                    addDirRule(s2, as);
                    continue;
                }
                if(i == 3)
                {
                    addCleanRuleLine(s2, as);
                    continue;
                }
                if(i == 4)
                {
                    addDirTreeRule(s2, as);
                    continue;
                }
                if(i == 5)
                {
                    addFileTreeRule(s2, as);
                    continue;
                }
                if(i == 6)
                {
                    addPrefixRule(s2, as);
                    continue;
                }
                if(i == 7)
                {
                    CleanPathMatcher.getInstance().addRootName(s2);
                    continue;
                }
                if(i == 8)
                {
                    CleanPathMatcher.getInstance().addSubPath(s2);
                    continue;
                }
                if(i == 9)
                {
                    // The third field holds the whole comma-separated size list.
                    addSizeRules(s2, as[2]);
                    continue;
                }
                // Only types 10 to 13, 16 and 17 build an item; 14 and 15 pass through
                // parseRuleItem without effect, and types 18, 19 and those above 21 are ignored.
                if(i >= 10 && i <= 17)
                {
                    parseRuleItem(as);
                    continue;
                }
                if(i == 20 || i == 21)
                    parseRegexRule(as);
            }
            catch(Exception exception1) { }
        }
    }

    /**
     * Maps line type 10 to kind 1, 11 to 2, 12 to 3, 13 to 4, 16 to 5 and 17 to 6. The third field
     * is never read, and a missing later field throws ArrayIndexOutOfBoundsException, which
     * parseLines swallows.
     */
    private void parseRuleItem(String as[])
    {
        if(as[0].equals("10"))
        {
            CleanRuleDefs.RuleItem ruleitem = new CleanRuleDefs.RuleItem();
            ruleitem.kind = 1;
            ruleitem.key = as[1];
            ruleitem.path = as[3];
            // The marker tells which end of the text it sat on: <log gives text log with
            // markerAtStart true, and log> gives log with false. '<' is tested first, so <log>
            // gives log> with true, and text with neither marker drops the item.
            if(as[4].startsWith("<"))
            {
                ruleitem.text = as[4].substring(1);
                ruleitem.markerAtStart = true;
            } else
            if(as[4].endsWith(">"))
            {
                ruleitem.text = as[4].substring(0, as[4].length() - 1);
                ruleitem.markerAtStart = false;
            } else
            {
                return;
            }
            ruleitem.value = as[5];
            ruleItems.add(ruleitem);
        } else
        if(as[0].equals("11"))
        {
            CleanRuleDefs.RuleItem ruleitem1 = new CleanRuleDefs.RuleItem();
            ruleitem1.kind = 2;
            ruleitem1.key = as[1];
            ruleitem1.path = as[3];
            if(as[4].startsWith("*"))
                ruleitem1.subPath = as[4].substring(2);
            if(as[5].startsWith("<"))
            {
                ruleitem1.text = as[5].substring(1);
                ruleitem1.markerAtStart = true;
            } else
            if(as[5].endsWith(">"))
            {
                ruleitem1.text = as[5].substring(0, as[5].length() - 1);
                ruleitem1.markerAtStart = false;
            } else
            {
                return;
            }
            ruleitem1.value = as[6];
            ruleItems.add(ruleitem1);
        } else
        if(as[0].equals("12"))
        {
            CleanRuleDefs.RuleItem ruleitem2 = new CleanRuleDefs.RuleItem();
            ruleitem2.kind = 3;
            ruleitem2.key = as[1];
            ruleitem2.path = as[3];
            // Numbers are separated by '|', so 3|7 becomes {3, 7}; a non-integer part throws and
            // the line is lost.
            String as1[] = as[4].split("\\|");
            if(as1.length > 0)
            {
                ruleitem2.numbers = new int[as1.length];
                int j = 0;
                for(int i = as1.length; j < i; j++)
                    ruleitem2.numbers[j] = Integer.parseInt(as1[j]);

                ruleitem2.value = as[5];
                ruleItems.add(ruleitem2);
            }
        } else
        if(as[0].equals("13"))
        {
            CleanRuleDefs.RuleItem ruleitem3 = new CleanRuleDefs.RuleItem();
            ruleitem3.kind = 4;
            ruleitem3.key = as[1];
            ruleitem3.path = as[3];
            String as2[] = as[4].split("\\|");
            if(as2.length > 0)
            {
                ruleitem3.tokens = new ArrayList<CleanRuleDefs.RuleToken>(5);
                String as4[] = as2;
                int k = as4.length;
                int j1 = 0;
                while(j1 < k) 
                {
                    String s = as4[j1];
                    CleanRuleDefs.RuleToken ruletoken = new CleanRuleDefs.RuleToken();
                    if(s.startsWith("<"))
                    {
                        ruletoken.text = s.substring(1);
                        ruletoken.markerAtStart = true;
                    } else
                    if(s.endsWith(">"))
                    {
                        ruletoken.text = s.substring(0, s.length() - 1);
                        ruletoken.markerAtStart = false;
                    } else
                    {
                        // One unmarked token abandons the whole item, including tokens already
                        // parsed.
                        return;
                    }
                    ruleitem3.tokens.add(ruletoken);
                    j1++;
                }
                ruleitem3.value = as[5];
                ruleItems.add(ruleitem3);
            }
        } else
        if(as[0].equals("16"))
        {
            CleanRuleDefs.RuleItem ruleitem4 = new CleanRuleDefs.RuleItem();
            ruleitem4.kind = 5;
            ruleitem4.key = as[1];
            ruleitem4.path = as[3];
            // Unlike type 11, the subPath field is taken as written, with no '*' handling.
            ruleitem4.subPath = as[4];
            String as3[] = as[5].split("\\|");
            if(as3.length > 0)
            {
                ruleitem4.numbers = new int[as3.length];
                int l = 0;
                for(int i1 = as3.length; l < i1; l++)
                    ruleitem4.numbers[l] = Integer.parseInt(as3[l]);

                ruleitem4.value = as[6];
                ruleItems.add(ruleitem4);
            }
        } else
        if(as[0].equals("17"))
        {
            CleanRuleDefs.RuleItem ruleitem5 = new CleanRuleDefs.RuleItem();
            ruleitem5.kind = 6;
            ruleitem5.key = as[1];
            ruleitem5.path = as[3];
            ruleitem5.subPath = as[4];
            String as5[] = as[5].split("\\|");
            if(as5.length > 0)
            {
                ruleitem5.tokens = new ArrayList<CleanRuleDefs.RuleToken>(5);
                String as7[] = as5;
                int j2 = as7.length;
                int l2 = 0;
                while(l2 < j2) 
                {
                    String s3 = as7[l2];
                    CleanRuleDefs.RuleToken ruletoken2 = new CleanRuleDefs.RuleToken();
                    if(s3.startsWith("<"))
                    {
                        ruletoken2.text = s3.substring(1);
                        ruletoken2.markerAtStart = true;
                    } else
                    if(s3.endsWith(">"))
                    {
                        ruletoken2.text = s3.substring(0, s3.length() - 1);
                        ruletoken2.markerAtStart = false;
                    } else
                    {
                        return;
                    }
                    ruleitem5.tokens.add(ruletoken2);
                    l2++;
                }
                ruleitem5.value = as[6];
                ruleItems.add(ruleitem5);
            }
        }
    }

    /**
     * Appends the third field to the key's list, so repeated keys collect several values in file
     * order.
     */
    private void addSimpleRule(String s, String as[])
    {
        if(simpleRules == null)
            simpleRules = new HashMap<String, List<String>>();
        List list = simpleRules.get(s);
        if(list == null)
            list = new ArrayList<String>(1);
        list.add(as[2]);
        simpleRules.put(s, list);
    }

    private void addPrefixRule(String s, String as[])
    {
        if(prefixRules == null)
            prefixRules = new HashMap<String,List<String>>();
        List list = prefixRules.get(s);
        if(list == null)
            list = new ArrayList<String>(1);
        String s1 = as[2];
        // A value without a leading '<' is ignored, and a key whose values all lacked it never
        // enters the map.
        if(s1.startsWith("<"))
        {
            list.add(s1.substring(1));
            prefixRules.put(s, list);
        }
    }

    /**
     * Despite its name, this fills typeOneItems, not dirItems. It needs at least seven fields, and
     * a missing eighth field leaves level at the JunkItem default.
     */
    private void addDirRule(String s, String as[])
    {
        if(typeOneItems == null)
            typeOneItems = new HashMap<String, List<JunkItem>>();
        if(as.length >= 7)
        {
            JunkItem scantarget = new JunkItem();
            // Only the map key is lowercased; relativePath keeps the second field's case, so Foo
            // and bar give Foo/bar with a '/' separator.
            scantarget.relativePath = (new StringBuilder()).append(as[1]).append(File.separator).append(as[2]).toString();
            scantarget.label = as[3];
            scantarget.count = NumberParser.parseInt(as[4], 0);
            scantarget.state = NumberParser.parseInt(as[5], 0);
            scantarget.resetStateIfUnset();
            scantarget.rawPattern = as[6];
            if(as.length > 7)
                scantarget.level = NumberParser.parseInt(as[7], 1);
            List list = typeOneItems.get(s);
            if(list == null)
                list = new ArrayList<JunkItem>(1);
            list.add(scantarget);
            typeOneItems.put(s, list);
        }
    }

    /**
     * Needs nine fields, and the sixth (index 5) is not read. The owner also becomes the single
     * entry of owners, and status is set to 321 for every rule built here.
     */
    private void addCleanRuleLine(String s, String as[])
    {
        if(cleanRules == null)
            cleanRules = new HashMap<String,List<JunkItem>>();
        if(as.length >= 9)
        {
            JunkItem cleanrule = new JunkItem();
            cleanrule.type = as[0];
            cleanrule.relativePath = as[1];
            cleanrule.pattern = as[2];
            cleanrule.owner = as[3];
            cleanrule.owners = new ArrayList<String>(2);
            cleanrule.owners.add(cleanrule.owner);
            cleanrule.label = as[4];
            cleanrule.status = 321;
            cleanrule.count = NumberParser.parseInt(as[6], 0);
            cleanrule.state = NumberParser.parseInt(as[7], 0);
            cleanrule.resetStateIfUnset();
            cleanrule.rawPattern = as[8];
            // The ninth field is stored twice: as raw text in rawPattern and parsed by
            // NumberParser into patternValue.
            cleanrule.patternValue = NumberParser.parseInt(as[8], 0);
            if(as.length > 9)
                cleanrule.level = NumberParser.parseInt(as[9], 1);
            List list = cleanRules.get(s);
            if(list == null)
                list = new ArrayList<JunkItem>(1);
            list.add(cleanrule);
            cleanRules.put(s, list);
        }
    }

    /**
     * relativePath is the third field alone, and the second field serves only as the lowercased
     * key.
     */
    private void addDirTreeRule(String s, String as[])
    {
        if(dirItems == null)
            dirItems = new HashMap<String, List<JunkItem>>();
        if(as.length >= 7)
        {
            JunkItem scantarget = new JunkItem();
            scantarget.relativePath = as[2];
            scantarget.label = as[3];
            scantarget.status = 321;
            scantarget.count = NumberParser.parseInt(as[4], 0);
            scantarget.state = NumberParser.parseInt(as[5], 0);
            scantarget.resetStateIfUnset();
            scantarget.rawPattern = as[6];
            scantarget.patternValue = NumberParser.parseInt(as[6], 0);
            if(as.length > 7)
                scantarget.level = NumberParser.parseInt(as[7], 1);
            List list = dirItems.get(s);
            if(list == null)
                list = new ArrayList<JunkItem>(1);
            list.add(scantarget);
            dirItems.put(s, list);
        }
    }

    /**
     * Same field layout as addDirTreeRule, but the results go to fileItems.
     */
    private void addFileTreeRule(String s, String as[])
    {
        if(fileItems == null)
            fileItems = new HashMap<String, List<JunkItem>>();
        if(as.length >= 7)
        {
            JunkItem scantarget = new JunkItem();
            scantarget.relativePath = as[2];
            scantarget.label = as[3];
            scantarget.status = 321;
            scantarget.count = NumberParser.parseInt(as[4], 0);
            scantarget.state = NumberParser.parseInt(as[5], 0);
            scantarget.resetStateIfUnset();
            scantarget.rawPattern = as[6];
            scantarget.patternValue = NumberParser.parseInt(as[6], 0);
            if(as.length > 7)
                scantarget.level = NumberParser.parseInt(as[7], 1);
            List list = fileItems.get(s);
            if(list == null)
                list = new ArrayList<JunkItem>(1);
            list.add(scantarget);
            fileItems.put(s, list);
        }
    }

    /**
     * Builds one clean rule from a type 20 or 21 line and files it under the second field as
     * written, not lowercased, so its key may differ in case from type 3 keys. A bracketed fifth
     * field yields child rules. Otherwise fields five to ten fill the rule itself, and a line with
     * fewer than ten fields throws an index exception that parseLines swallows.
     */
    private boolean parseRegexRule(String as[])
        throws IllegalArgumentException
    {
        if(as.length >= 4)
        {
            JunkItem cleanrule = new JunkItem();
            cleanrule.type = as[0];
            cleanrule.relativePath = as[1];
            cleanrule.owner = as[2];
            cleanrule.owners = new ArrayList<String>(2);
            cleanrule.owners.add(cleanrule.owner);
            cleanrule.regex = as[3];
            cleanrule.status = 321;
            // a bracketed field holds several sub-rules separated by '|'
            if(as[4].endsWith("]"))
            {
                cleanrule.hasChildren = true;
                List list = new ArrayList<JunkItem>();
                // Only the closing ']' is checked, and the first character is dropped regardless;
                // [a,b,1,2,x,3|c,d,1,2,y,3] gives two child strings.
                String as1[] = as[4].substring(1, as[4].length() - 1).split("\\|");
                if(as1 == null || as1.length == 0)
                    throw new IllegalArgumentException("invalid reg rule!! please check o_c_adp");
                String as2[] = as1;
                int j = as2.length;
                for(int i = 0; i < j; i++)
                {
                    String s = as2[i];
                    String as3[] = s.split(",");
                    // Each child needs six comma fields: path, label, count, state, pattern and
                    // level; a shorter one throws and discards the whole line, including earlier
                    // children.
                    if(as3 == null || as3.length < 6)
                        throw new IllegalArgumentException("invalid reg rule!! please check o_c_adp");
                    JunkItem cleanrule1 = new JunkItem();
                    cleanrule1.relativePath = as3[0];
                    cleanrule1.label = as3[1];
                    cleanrule1.count = NumberParser.parseInt(as3[2], 0);
                    cleanrule1.state = NumberParser.parseInt(as3[3], 0);
                    cleanrule1.resetStateIfUnset();
                    cleanrule1.rawPattern = as3[4];
                    cleanrule1.patternValue = NumberParser.parseInt(as3[4], 0);
                    cleanrule1.level = NumberParser.parseInt(as3[5], 1);
                    list.add(cleanrule1);
                }

                if(!list.isEmpty())
                    cleanrule.children = list;
            } else
            {
                // Without brackets, the fifth field is a plain pattern and the rest follow the
                // type 3 order shifted by one, with no owner list entry beyond as[2].
                cleanrule.pattern = as[4];
                cleanrule.label = as[5];
                cleanrule.count = NumberParser.parseInt(as[6], 0);
                cleanrule.state = NumberParser.parseInt(as[7], 0);
                cleanrule.resetStateIfUnset();
                cleanrule.rawPattern = as[8];
                cleanrule.patternValue = NumberParser.parseInt(as[8], 0);
                cleanrule.level = NumberParser.parseInt(as[9], 1);
            }
            addCleanRule(cleanrule.relativePath, cleanrule);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Shares cleanRules with addCleanRuleLine, so rules of types 3, 20 and 21 that reach the same
     * key end up in one list, in file order.
     */
    private void addCleanRule(String s, JunkItem cleanrule)
    {
        if(cleanRules == null)
            cleanRules = new HashMap<String,List<JunkItem>>();
        List list = cleanRules.get(s);
        if(list == null)
            list = new ArrayList<JunkItem>(1);
        list.add(cleanrule);
        cleanRules.put(s, list);
    }

    public void addSizeRules(String s, String s1)
    {
        String as[] = s1.split(",");
        if(as == null || as.length == 0)
            return;
        List list = new ArrayList<RuleEntry>();
        String as1[] = as;
        int i = as1.length;
        for(int j = 0; j < i; j++)
        {
            String s2 = as1[j];
            String as2[] = s2.split("\\|");
            // One malformed entry ends the call with nothing stored for the key, though weights of
            // '*' entries before it stay registered in CleanPathMatcher.
            if(as2.length != 2)
                return;
            RuleEntry ruleentry = new RuleEntry();
            if(as2[0].startsWith("*"))
            {
                ruleentry.weight = NumberParser.parseInt(as2[1], 0);
                CleanPathMatcher.getInstance().putWeight(as2[0].substring(2), Integer.valueOf(ruleentry.weight));
                ruleentry.name = as2[0];
                list.add(ruleentry);
            } else
            {
                ruleentry.name = (new StringBuilder()).append(s).append(File.separator).append(as2[0]).toString();
                ruleentry.weight = NumberParser.parseInt(as2[1], 0);
                list.add(ruleentry);
            }
        }

        // put replaces any earlier list for the key, so a later type 9 line with the same key
        // wins.
        if(list.size() > 0)
            regexRules.put(s, list);
    }

}
