/*
 * Static string helpers: emptiness and digit checks, regex tests for special characters and
 * mail-like text, a case-insensitive comparison, phone-number cleanup, and parsing of "HH:mm" into
 * hour and minute, which reuses the emptiness and digit checks.
 */
package module.base.utils;

import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description:字符串工具
 */

public class StringUtil {

    /**
     * @Description: (判断字符串空或者null)
     */
    public static boolean isEmpty(String value){
        if(value == null || "".equals(value)){
            return true;
        }
        return false;
    }

    /**
     * @Description: (判断是否是数字)
     */
    public static boolean isNumeric(String value){
        Pattern pattern = Pattern.compile("[0-9]*");
        // The pattern allows zero digits, so an empty string counts as numeric, and a null value
        // throws.
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    /**
     * @Description: (按名称获取Intent的静态属性)
     */
    public static Object getIntentStaticProperty(String name)
            throws Exception{
        // Reads a public static field of Intent by name; the argument to get is ignored for static
        // fields, and an unknown name throws NoSuchFieldException.
        return Intent.class.getField(name).get(Intent.class);
    }

    /**
     * @Description: (判断是否包含特殊字符)
     */
    public static boolean isSpeStr(String para){
        String fcll = "[\\\\/*\"<>?.%\\'#\\$&:\\`]" ;
        Pattern cp = Pattern.compile(fcll);
        Matcher cm = cp.matcher(para);
        // find returns true as soon as any single character from the bracketed set appears
        // anywhere in para.
        return cm.find();
    }

    /**
     * @Description: (判断是否邮箱格式)
     */
    public static boolean isNameAdressFormat(String para){
        String ml = "\\w+@(\\w+.)+[a-z]{2,3}" ;
        Pattern cp = Pattern.compile(ml);
        Matcher cm = cp.matcher(para);
        // matches requires the whole string to fit the pattern, not only a substring of it.
        return cm.matches();
    }

    /**
     * @Description: (比较字符串忽略case)
     */
    public static int compareToIgnoreCase(CharSequence first, CharSequence second){
        int firstLength = first.length();
        int secondLength = second.length();
        int minLength = secondLength;
        if (firstLength < secondLength)
            minLength = firstLength;
        int firstIndex = 0;
        int secondIndex = 0;
        while (true)
        {
            if (firstIndex >= minLength){
                // All compared characters were equal, so the shorter sequence sorts first: "ab"
                // against "ABC" gives 2 - 3 = -1.
                return firstLength - secondLength;
            }
            int firstChar = Character.toLowerCase(first.charAt(firstIndex));
            int secondChar = Character.toLowerCase(second.charAt(secondIndex));
            if (firstChar != secondChar){
                // Characters are lowered one at a time, so "abc" against "ABD" returns 'c' - 'd' =
                // -1.
                return firstChar - secondChar;
            }
            ++firstIndex;
            ++secondIndex;
        }
    }

    /**
     * @Description: (取得正确的手机号)
     */
    public static  String filterNumber(String str) {
        // str must be non-null; "+86 138-0013" becomes "1380013" once the separators and the 86
        // prefix are removed.
        String number = str.trim().replace("-", "").replace(" ", "").replace("+", "");

        if (number.startsWith("086")) {
            number = number.substring(3);
        }

        if (number.startsWith("86")) {
            number = number.substring(2);
        }
        return number;
    }

    /**
     * @Description: ("HH:mm" 转为 {时, 分}，格式不对返回 null)
     */
    public static int[] formatDate2Int(String date) {
        if (isEmpty(date)) {
            return null;
        }
        String[] parts = date.trim().split(":");
        // The isEmpty checks are needed because isNumeric accepts "", as when ":30" splits into an
        // empty hour part; "12:" splits into one part and fails the length test.
        if (parts.length != 2 || !isNumeric(parts[0]) || !isNumeric(parts[1])
                || isEmpty(parts[0]) || isEmpty(parts[1])) {
            return null;
        }
        int hour = Integer.parseInt(parts[0]);
        int minute = Integer.parseInt(parts[1]);
        // Only digits reach here, so values are never negative; "9:05" gives {9, 5} and "24:00"
        // gives null.
        if (hour > 23 || minute > 59) {
            return null;
        }
        return new int[]{hour, minute};
    }
}
