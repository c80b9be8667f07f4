/*
 * Small static helpers for ratio and number formatting, locale strings, launching the first
 * startable intent from a list, and reading public static fields of Settings.System by name.
 */
package module.base.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * @Description: 工具类
 */

public class ToolUtil {

    /**
     * @Description:(取得百分比)
     */
    public static float percent(double para,double cmpFloat){
        float res = 0f;
        try{
            // Returns the plain ratio, not multiplied by 100; percent(1, 3) formats 0.333... with
            // the default maximum of three fraction digits to "0.333" and returns 0.333f.
            double e = para/cmpFloat;
            NumberFormat df = NumberFormat.getNumberInstance(Locale.US);
            df.setGroupingUsed(false);
            df.setMinimumFractionDigits(2);
            // The formatted string uses a dot decimal and no grouping separators, so it parses
            // back as a float.
            res = Float.parseFloat(df.format(e));
        }catch(Exception e){

        }
        // If formatting or parsing throws, res stays 0.
        return res;
    }

    /**
     * @Description:(取得百分比)
     */
    public static String getPercent(double value){

        NumberFormat df;
        String res = "";
        try{
            // Uses the default locale with grouping and at most two fraction digits, and adds no
            // percent sign, so 1234.567 becomes "1,234.57" under a US locale.
            df = NumberFormat.getNumberInstance();
            df.setMaximumFractionDigits(2);
            res =  df.format(value).toString();
        }catch(Exception e){

        }
        return res;
    }

    /**
     * @Description:(取得语言加国家)
     */
    public static String getLocaleLanguage(){
        Locale locale = Locale.getDefault();
        // A locale with no country gives a trailing dash, as in "en-".
        return String.format("%s-%s",locale.getLanguage(),locale.getCountry());
    }

    /**
     * @Description:(取得语言)
     */
    public static String getLanguage(){
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    /**
     * @Description:(安全启动匹配的activity)
     */
    public static boolean startActivitiesSafely(Context context, Intent... intents){
        boolean res = false;

        // Intents are tried in order and the first one that starts ends the loop; only the last
        // failure is logged, and an empty list returns false.
        for (int j = 0; j < intents.length; ++j){
            try
            {
                context.startActivity(intents[j]);
                res = true;
                return res;
            }
            catch (Exception e){
                if (j + 1 == intents.length)
                    Log.e("ToolUtil","cannot launch activity", e);
            }
        }
        return res;

    }

    /**
     * @Description:(系统设置-属性匹配)
     */
    public static Object getStaticProperty(String name)
            throws Exception{
        // Reads a public static field of Settings.System by name; an unknown name throws
        // NoSuchFieldException to the caller.
        return Settings.System.class.getField(name).get(Settings.System.class);
    }

}
