/*
 * Wraps org.json calls so callers get a boolean result or a fallback value instead of a
 * JSONException. getOrCreateArray adds a missing array member, and appendToArray builds on it.
 * putExt keeps values in an "ext" sub-object that is created on demand, and putNestedExt does the
 * same inside an existing child object. optString and optLong return the backup value when the
 * object is null, the key is absent or the read throws.
 */
package alnezo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils { // 辅助JSON工具类
    /**
     * A missing member gets a new empty array stored in inJo, so later appends land in the object.
     * If the member exists but is not an array, getJSONArray throws and nothing is created.
     */
    public static JSONArray getOrCreateArray(JSONObject inJo, String member) throws JSONException {
        JSONArray jsonArray;
        if(inJo.has(member)) {
            jsonArray = inJo.getJSONArray(member);
        } else {
            jsonArray = new JSONArray();
            inJo.put(member, jsonArray);
        }
        return jsonArray;
    }
    public static boolean appendToArray(JSONObject inJo, String member, JSONObject itemJo) {
        boolean success = false;
        try {
            JSONArray inJa = getOrCreateArray(inJo, member);
            inJa.put(itemJo);
            success = true;
        } catch(JSONException e) {
        }
        return success;
    }
    public static boolean putSafe(JSONObject json, String name, Object value) {
        boolean result = false;
        try {
            json.put(name, value);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }
    public static boolean putExt(JSONObject json, String name, Object value) {
        boolean result = false;
        try {
            JSONObject ext = null;
            if(json.has("ext"))
                ext = json.getJSONObject("ext");
            else
            {
                ext = new JSONObject();
                json.put("ext", ext);
            }
            // If this put fails, the newly created empty ext object stays in json.
            result = putSafe(ext, name, value);
        } catch (Exception e) {
        }
        return result;
    }
    public static boolean putNestedExt(JSONObject json, String parent, String name, Object value) {
        boolean result = false;
        try {
            // An absent parent returns false with no change. A parent that is not a JSONObject
            // makes getJSONObject throw, which also yields false.
            if(json.has(parent)) {
                JSONObject child = json.getJSONObject(parent);
                result = putExt(child, name, value);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String optString(JSONObject json, String name,String backup) {
        String res=backup;
        try {
            // If getString throws, the exception is caught and backup is kept. optLong below
            // follows the same pattern.
            if(json!=null&&json.has(name))
                res=json.getString(name);
        }catch (Exception e){
            if(StatAgent.isDebugEnabled())
                e.printStackTrace();
        }
        return res;
    }

    public static Long optLong(JSONObject json, String name,Long backup) {
        Long res=backup;
        try {
            if(json!=null&&json.has(name))
                res=json.getLong(name);
        }catch (Exception e){
            if(StatAgent.isDebugEnabled())
                e.printStackTrace();
        }
        return res;
    }



}
