/*
 * Identifies the device's vendor ROM and its version, mostly from system properties read by
 * reflection in getSystemProperty, and adds a few device helpers: a dotted-version comparison, an
 * external-storage write test, a notification-listener check and a whole-file read.
 * getRomNameVersionPair2 tries the is* detectors in a fixed order; the first match decides the
 * name and how the version is cut from a property or Build field. When no detector matches, both
 * parts are empty strings. getSystemProperty gives null for a property it can't read.
 */
package ixnetra;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class RomUtils2 {

    private static final String LOG_TAG = SdkEnv.TAG;
    
    /**
     * Detector order decides ties, e.g. a device that passes isMiui never reaches isEmui. An
     * exception during detection keeps any name already set but clears the version, and one raised
     * anywhere else in the method yields an empty pair. Both returned parts are trimmed.
     */
    public static Pair<String ,String> getRomNameVersionPair2(){
        try{
            SdkLogger.logDebug(LOG_TAG, "getRomNameVersionPair()");
	        String romName = "";
	        String romVersion = "";
	        try{
	            if(isMiui()) {
	                romName = "miui_" + getSystemProperty("ro.miui.ui.version.name");
	                romVersion = getSystemProperty("ro.miui.ui.version.code");
	            }
	            else if(isEmui()){
	                String emui = getSystemProperty("ro.build.version.emui");
	                if(!TextUtils.isEmpty(emui)) {
	                    // The part before the first "_" is the name and the part after it is the
	                    // version, e.g. "abc_1.2" gives "abc" and "1.2"; a value without "_"
	                    // becomes the name with an empty version.
	                    String[] emuis = emui.split("_");
	                    romName = emuis[0];
	                    if(emuis.length > 1) {
	                        romVersion = emui.split("_")[1];
	                    }
	                }
	            }
	            else if(isVivo()) {
	                romName = getSystemProperty("ro.vivo.os.name");
	                romVersion = getSystemProperty("ro.vivo.os.version");	                
	            }
	            else if(isSamsung()) {
	                romName = "samsung-" + Build.MODEL;
	                String sv = getSystemProperty("ro.build.hidden_ver");
	                // Drops the first five characters, and only for values longer than six, e.g. a
	                // ten-character value keeps its last five.
	                if(sv.length() > 6) {
	                    romVersion = sv.substring(5);
	                }
	            }
	            else if(isColorOs()) {
	                romName = "ColorOS"; 
	                String sv = getSystemProperty("ro.build.version.opporom");
	                // Drops the first character, e.g. "V3.0" gives "3.0"; values of two characters
	                // or fewer leave the version empty.
	                if(sv.length() > 2) {
	                    romVersion = sv.substring(1);
	                }	                
	            }
	            else if(isFlyme()) {
	                romName = "Flyme";
	                String rv = getSystemProperty("ro.build.display.id");
	                if(rv.contains(" ")) {
	                    // The second space-separated token is the version, e.g. "X 6.1 A" gives
	                    // "6.1".
	                    String[] rvs = rv.split(" ");
	                    if(rvs.length >= 2) {
	                        romVersion = rvs[1];
	                    }
	                }
	            }
	            else if(isAmigo()) {
	                romName = "amigo";
	                // Both spellings are five characters long, so either branch removes the first
	                // five characters of Build.DISPLAY wherever the word appears, e.g. "amigo3.1"
	                // gives "3.1".
	                if(Build.DISPLAY.contains("amigo")) {
	                    romVersion = Build.DISPLAY.substring("amigo".length(),Build.DISPLAY.length());
	                } else if (Build.DISPLAY.contains("Amigo")){
	                    romVersion = Build.DISPLAY.substring("Amigo".length(),Build.DISPLAY.length());
	                }
	            }
	            else if(isLetv()){
	                romName = "letv";
	                romVersion = getSystemProperty("ro.letv.release.version");
	            }
	            else if (isKoobee()) {
		        	  romName = "koobee";
		        	  romVersion = getSystemProperty("ro.product.system.version");
		        }
	            else if (is360Rom()) {
	                romName = "qiku";
	                String sv = getSystemProperty("ro.build.uiversion");
	                if (!TextUtils.isEmpty(sv) && sv.contains(":")) {
	                    // The part between the first and second colon is the version, e.g. "a:2.0"
	                    // gives "2.0".
	                    String[] sws = sv.split(":");
	                    if (sws.length >= 2) {
	                        romVersion = sws[1];
	                    }
	                }
	            }
	        } catch (Exception e) {
	            SdkLogger.logError(LOG_TAG, e.getMessage(), e);   
	            romVersion = "";
	        }
	        if(SdkEnv.DEBUG) {
	            Log.d(LOG_TAG, "rom name " + romName + " rom version " + romVersion);
	        }

	        return new Pair<String, String>(romName.trim(), romVersion.trim());
        }catch(Exception e){
            SdkLogger.logError(LOG_TAG, e.getMessage(), e);
            return new Pair<String, String>("", "");
        }
    }

    /*
    * Utility used to detect which Rom the device is running.
    */
    public static boolean isMiui() {
    	// versionCode stays 0 when the property is empty, so the fingerprint check alone then
    	// decides. It becomes -1 only when the text after the first character isn't an integer:
    	// "V10" parses to 10, but "V10.5" fails and the method returns false.
    	int versionCode = 0;
		try {
			String version_name = getSystemProperty("ro.miui.ui.version.name");
			if(!TextUtils.isEmpty(version_name)) {
				String sub_name = version_name.substring(1);
				versionCode = Integer.parseInt(sub_name);
			}
		} catch (Exception e) {
		    SdkLogger.logError(LOG_TAG, "", e);
		    versionCode = -1;
		}
    	
    	return versionCode != -1 && (Build.FINGERPRINT.toLowerCase().contains("xiaomi")
    			|| Build.FINGERPRINT.toLowerCase().contains("miui"));
    }
    
    public static boolean isMiuiVersionAtLeast5() {
    	try {
    		// A missing or non-numeric code throws in Integer.valueOf and gives false; "6" gives
    		// true and "4" gives false.
    		int versionCode = Integer.valueOf(RomUtils2.getSystemProperty("ro.miui.ui.version.code"));
        	if (versionCode >= 5) {
        		return true;
        	} 
        } catch (Exception e){
        	return false;
        }

    	return false;
    	
    }
    
    /*
     * Utility used to detect which Rom the device is running.
     */
    public static boolean is360Rom() {
    	try {
        	String manufacturer = getSystemProperty("ro.product.manufacturer");
        	if (!TextUtils.isEmpty(manufacturer) && manufacturer.equals("360")) {
        		return true;
        	} 
        } catch (Exception e){
        	return false;
        }

    	return false;
    }

    /*
    * Utility used to detect which Rom the device is running.
    */
    public static boolean isKoobee() {
        // True only for brand "koobee" with a product type other than "LE", so for that brand it
        // is the opposite of isKoobeeLe.
        boolean result = false;

        try {
            String brand = getSystemProperty("ro.product.brand");
            String type = getSystemProperty("ro.qiku.product.type");

            if (!TextUtils.isEmpty(brand) && brand.equals("koobee")) {
                if (!TextUtils.isEmpty(type) && type.equals("LE")) {
                    result = false;
                } else {
                    result = true;
                }
            }
        } catch (Exception e){
            result = false;
        }

        return result;
    }
    
    /*
     * Utility used to detect which Rom the device is running.
     */
    public static boolean isKoobeeLe() {
		try {
	        	String brand = getSystemProperty("ro.product.brand");
	        	String type = getSystemProperty("ro.qiku.product.type");
	        	if (!TextUtils.isEmpty(brand) && brand.equals("koobee")
	        			&& !TextUtils.isEmpty(type) && type.equals("LE")) {
	        		return true;
	        	}
	        } catch (Exception e){
	        	return false;
	        }
		
    	return false;
    }
    
    /*
     * Utility used to detect which Rom the device is running.
     */
    public static boolean isSamsung() {
	    return (Build.BRAND.equalsIgnoreCase("samsung") || Build.MANUFACTURER.equalsIgnoreCase("samsung") || Build.FINGERPRINT.toLowerCase().contains("samsung"));
    }
    
    /*
     * Utility used to detect which Rom the device is running.
     */
    public static boolean isEmui() {
    	// Any non-empty value of the property counts, whatever its format.
    	return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }
    
    /*
     * Utility used to detect which Rom the device is running.
     */
    public static boolean isColorOs() {
    	String brand = getSystemProperty("ro.product.brand");
    	// The brand is compared in lower case, so any letter case of "oppo" passes this first
    	// test.
    	if(!TextUtils.isEmpty(brand) && "oppo".equals(brand.toLowerCase())) {
			String colorOsStr = getSystemProperty("ro.build.version.opporom");
			if (!TextUtils.isEmpty(colorOsStr)) {
				return true;
			} else {
				//没有ro.build.version.opporom属性时, 改用ro.rom.different.version判定
				String oppoStr = getSystemProperty("ro.rom.different.version");
				if(oppoStr != null && oppoStr.contains("ColorOS")) {
					return true;
				}
	            
			} 
    	}

    	return false;
    }
    
    /*
     * Utility used to detect which Rom the device is running.
     */
    public static boolean isVivo() {
    	String temp = getSystemProperty("ro.vivo.os.name");
        return temp.toLowerCase().contains("funtouch");
    }
    
    /*
     * Utility used to detect which Rom the device is running.
     */
    public static boolean isFlyme() {
    	return Build.DISPLAY.contains("Flyme") || Build.DISPLAY.contains("flyme");
    }
    
    /*
     * Utility used to detect which Rom the device is running.
     */
    public static boolean isAmigo() {
    	return Build.DISPLAY.contains("Amigo") || Build.DISPLAY.contains("amigo");
    }
    
    /*
     * Utility used to detect which Rom the device is running.
     */
    public static boolean isLetv() {
        String brand = getSystemProperty("ro.product.brand");
        String version = getSystemProperty("ro.letv.eui");
        // && binds tighter than ||, so a non-empty ro.letv.eui is enough on its own, whatever the
        // brand.
        return brand != null && (brand.contains("LeEco") || brand.contains("Letv"))
                || version != null && version.length() > 0;
    }
    
    
    /**
     * Calls android.os.SystemProperties.get(String) by reflection; any failure, or a result that
     * isn't a String, gives null.
     */
    public static String getSystemProperty(String propName) {
    	String value = null;
    	try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			Object o = get.invoke(c, propName);
			if (o != null && o instanceof String) {
		        value = (String) o;  
			}
		} catch (Exception e) {
			//do nothing
		}
    	return value;
    }
    
    /**
     * 对比两个版本号, baseVersion是否大于currentVersion
     * 以"."分割成多个部分，逐段比较（先比长度，长度相同再按字符串比较），第一个不相等的段落决定结果
     * @param baseVersion
     * @param currentVersion
     * @return true 大于 / false 等于或小于
     */
    public static boolean isVersionGreater(String baseVersion, String currentVersion) {
        // Only the segments both strings share are compared. "1.10" against "1.9" differs in the
        // second segment's length, 2 against 1, so the result is true. "1.2" against "1.2.1" finds
        // both shared segments equal and returns false. Segments of equal length compare as
        // strings, e.g. "3" against "2".
        boolean resu = false;
        String regEx = "\\.";  // 表示 .
        String[] baseStr = baseVersion.split(regEx);
        String[] currentStr = currentVersion.split(regEx);

        int len = baseStr.length < currentStr.length ? baseStr.length : currentStr.length;
        for(int i=0; i<len; i++){
            int cp = baseStr[i].length() != currentStr[i].length()
                    ? baseStr[i].length() - currentStr[i].length()
                    : baseStr[i].compareTo(currentStr[i]);
            if(cp == 0){  //相等
                continue;
            }else {
                resu = cp > 0;
                break;
            }
        }
        return resu;
    }

    public static boolean isExternalStorageWritable()
    {
        // The file name is the current time in milliseconds and the same text is written as its
        // content, so the line read back must equal it exactly.
        String time = System.currentTimeMillis() + "";
        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + time;
        File testFile = new File(filePath);
        if (testFile.exists()){
            testFile.delete();
        }

        try
        {
            testFile.createNewFile();

            FileOutputStream fOut = new FileOutputStream(testFile);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.write(time);
            myOutWriter.close();

            FileInputStream fIn = new FileInputStream(testFile);
            InputStreamReader myInReader = new InputStreamReader(fIn);

            BufferedReader myBufferedReader = new BufferedReader(myInReader);
            String readTime = myBufferedReader.readLine();

            if (time.equals(readTime))
            {
                //读取成功，表示上述写入成功
                if (testFile.exists())
                {
                    testFile.delete();
                }
                return true;
            }
        } catch (Exception e) {
            SdkLogger.logError(LOG_TAG, e.getMessage(), e);
        }
        // Reached after a mismatch or an exception; the test file is removed before false is
        // returned.
        if (testFile.exists())
        {
            testFile.delete();
        }
        return false;
    }
    
    /**
     * 判断指定包名的通知监听服务是否已开启
     */
    public static boolean isNotificationListenerEnabled(Context context, String pkgName) {
        // An empty or null package name gives false without reading the settings.
        if (!TextUtils.isEmpty(pkgName)) {
            return containsSecureSettingValue(context, "enabled_notification_listeners", pkgName);
        }
        return false;
    }

    /**
     * 获取secureSettingName的安全设置值，判断valueToCheck是否在里面
     */
    private static boolean containsSecureSettingValue(Context context, String secureSettingName, String valueToCheck) {
        // Each colon-separated entry must equal valueToCheck exactly; a value that is only part of
        // an entry doesn't count.
        String listenerSettings = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), secureSettingName);
        if (!TextUtils.isEmpty(listenerSettings)) {
            for (String listener : listenerSettings.split(":")) {
                if (listener.equals(valueToCheck)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    
    /**
     * Returns null when the file can't be opened; otherwise the array is sized to the channel
     * length and filled by a single read call. Both the channel and the stream are closed in
     * finally, and errors while closing are ignored.
     */
    public static byte[] readFileBytes(File file) {  
        byte[] bytes = null;  
        FileInputStream fis = null;  
        FileChannel channel = null;  
        try {  
            fis = new FileInputStream(file);  
            channel = fis.getChannel();  
  
            bytes = new byte[(int)channel.size()];  
              
            ByteBuffer bb = ByteBuffer.wrap(bytes);  
            channel.read(bb);  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } catch (Exception e) {  
            e.printStackTrace();  
        } finally {  
            if (channel != null) {  
                try {  
                    channel.close();  
                } catch (IOException e) {  
                }  
            }  
            if (fis != null) {  
                try {  
                    fis.close();  
                } catch (IOException e) {  
                }  
            }  
        }  
          
        return bytes;  
    }
    
}
