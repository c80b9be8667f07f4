/*
 * init stores the context, parses the XML config from an encrypted asset into static fields, then
 * checks the app's own uid against the signatures listed in that config. The order is required,
 * because PermissionChecker reads getAppContext and getExtraConfigItems. Any failure propagates
 * out of init. All state is static and shared, and a second init appends its items to the existing
 * list again, so entries repeat.
 */
package ixnetra;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

// loads the encrypted SDK config from assets and verifies the caller
public class ConfigLoader2 {

    private static Context appContext;
    private static String configItem30;
    private static String configItem31;
    private static String configItem5;
    private static String configItem6;
    private static List<String> extraConfigItems = new ArrayList<String>();

    /**
     * The method throws when the asset cannot be opened, when parsing fails or when the signature
     * check rejects the caller.
     */
    public static void init(Context context) throws Exception {
        appContext = context;
        loadConfig(appContext);
        PermissionChecker.verifyCaller(Process.myUid());
    }

    private static void applyConfigItem(String k, String v) {
        if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
            return;
        }
        // A non-numeric name throws NumberFormatException, which aborts loading and init.
        int key = Integer.valueOf(k);
        // Names 0, 1, 7 and any others outside 5, 6 and 20 to 31 are ignored. For example, name 23
        // is added to the signature list and name 30 is stored in configItem30.
        switch (key) {
            case 0:
            case 1:
                break;
            case 5:
                configItem5 = v;
                break;
            case 6:
                configItem6 = v;
                break;
            case 7:
                break;
            // extra signature list 20-29
            default:
                if (key >= 20 && key < 30) {
                    extraConfigItems.add(v);
                } else if (key == 30) {
                    configItem30 = v;
                } else if (key == 31) {
                    configItem31 = v;
                }
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The live list is returned, so callers that add to it change what later checks compare
     * against.
     */
    public static List getExtraConfigItems() {
        return extraConfigItems;
    }

    private static void loadConfig(Context context) throws Exception {
        String configName = "authguide_sdk_config.dat";
        InputStream is = context.getAssets().open(configName);
        // The asset name doubles as the key seed for decryption.
        InputStream fis = StreamDecryptor.decrypt(is, configName);
        byte[] buff = new byte[2048];
        fis.read(buff);
        String dec = new String(buff);
        try {
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(fis, "UTF-8");
            int evtType = xmlParser.getEventType();
            // Items count only while inside a global element, and items elsewhere are skipped.
            boolean inGlobal = false;
            while (evtType != XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("global".equals(xmlParser.getName())) {
                            inGlobal = true;
                        } else if ("item".equals(xmlParser.getName()) && inGlobal) {
                            applyConfigItem(xmlParser.getAttributeValue(null, "name"),
                                    xmlParser.getAttributeValue(null, "data"));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("global".equals(xmlParser.getName())) {
                            inGlobal = false;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                }
                evtType = xmlParser.next();
            }
        } finally {
            // Both streams are closed even when parsing throws, and the exception still reaches
            // the caller.
            FileStorage.closeQuietly(fis);
            FileStorage.closeQuietly(is);
        }
    }

}
