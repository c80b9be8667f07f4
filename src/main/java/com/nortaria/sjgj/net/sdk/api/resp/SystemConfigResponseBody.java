/*
 * Parses the system config response into a return code inherited from BaseResponseBody, a sort
 * profile, a switch profile and a list of RC config entries. toJSONString writes the same shape
 * back. Nested profiles are read as strings and handed to each type's String deserializer. The
 * JSONObject overload returns null for null, JSON-null or empty input, and the String overload
 * returns null for null or empty text.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemConfigResponseBody extends BaseResponseBody implements Serializable {
    private static final long serialVersionUID = -8845627394906746416L;


    public SortProfile sortprofile;
    public SwitchProfile switchprofile;
    public List<RCConfigInfo> rcConfigProfile;
    public static SystemConfigResponseBody deserialize(final JSONObject jsonObj) throws JSONException {
        SystemConfigResponseBody result = null;
        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            result = new SystemConfigResponseBody();

            if (!jsonObj.isNull("response")) {
                // The response key feeds retCd; if it is absent or JSON null, retCd is not set
                // here.
                result.retCd = jsonObj.optString("response", null);
            }

            if(!jsonObj.isNull("sortprofile")){
                result.sortprofile = SortProfile.deserialize(jsonObj.getString("sortprofile"));
            }

            if(!jsonObj.isNull("switchprofile")){
                result.switchprofile = SwitchProfile.deserialize(jsonObj.getString("switchprofile"));
            }
            if(!jsonObj.isNull("rcprofile")){
                String rcprofileStr = jsonObj.getString("rcprofile");

                // the profile arrives as an escaped string, so drop the backslashes before parsing
                rcprofileStr = rcprofileStr.replace("\\","");

                // Every backslash is removed, including any that belong inside values. Text that
                // is not an array then makes the parse throw JSONException.
                JSONArray jsonArray = new JSONArray(rcprofileStr);
                List<RCConfigInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element goes in array order, through its text form, to
                    // RCConfigInfo.deserialize(String).
                    list.add(RCConfigInfo.deserialize(jsonArray.get(i).toString()));
                }
                result.rcConfigProfile = list;
            }
        }
        return result;
    }

    public static SystemConfigResponseBody deserialize(final String jsonStr) throws JSONException {
        if (null != jsonStr && !jsonStr.isEmpty()) {
            final JSONObject jsonObj = new JSONObject(jsonStr);
            return deserialize(jsonObj);
        } else {
            return null;
        }
    }



    public String toJSONString(){
        JSONObject obj = new JSONObject();
        try {
            // A null retCd makes put remove the key, so the output then has no response entry.
            obj.put("response", retCd);

            if(sortprofile != null){
                // Profiles are written as JSON text strings, which deserialize reads back with
                // getString.
                obj.put("sortprofile", sortprofile.toJSONString());
            }

            if(switchprofile != null ){
                obj.put("switchprofile", switchprofile.toJSONString());
            }

            if(rcConfigProfile != null){

                JSONArray array = new JSONArray();
                for (RCConfigInfo rcConfigInfo : rcConfigProfile) {
                     // rcprofile is written as a real array of each entry's JSON object, not as
                     // escaped text.
                     array.put(rcConfigInfo.toJSONObject());
                }

                obj.put("rcprofile", array);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

}
