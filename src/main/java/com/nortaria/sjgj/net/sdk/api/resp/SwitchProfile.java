/*
 * Holds six on/off switches that travel in JSON as integers, with 1 meaning on. deserialize maps
 * each integer to a boolean, and toJSONString writes them back as 1 or 0, so a profile survives a
 * round trip through text. SystemConfigResponseBody stores it in that text form.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchProfile implements Serializable {
    private static final long serialVersionUID = 1499935334417458992L;


    public boolean floatnetswitch;

    public boolean desktopshotcutswitch;

    public boolean  floatswitch;

    public boolean ctswitch;

    public boolean notificationswitch;

    public boolean allswitch;

    public SwitchProfile() {
        super();
    }

    public static SwitchProfile deserialize(final JSONObject jsonObj) throws JSONException {
        SwitchProfile result = null;

        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            result = new SwitchProfile();

            // A missing key defaults to 1 and so to true. Only exactly 1 turns a switch on: 0 or 2
            // gives false. Non-numeric text makes optInt fall back to 1, which also gives true.
            result.floatnetswitch = jsonObj.optInt("floatnetswitch", 1) == 1;

            result.desktopshotcutswitch = jsonObj.optInt("desktopshotcutswitch", 1) == 1;

            result.floatswitch = jsonObj.optInt("floatswitch", 1) == 1;

            result.ctswitch = jsonObj.optInt("ctswitch", 1) == 1;

            result.notificationswitch = jsonObj.optInt("notificationswitch", 1) == 1;

            result.allswitch = jsonObj.optInt("allswitch", 1) == 1;
        }
        return result;
    }

    public static SwitchProfile deserialize(final String jsonStr) throws JSONException {
        if (null != jsonStr && !jsonStr.isEmpty()) {
            final JSONObject jsonObj = new JSONObject(jsonStr);
            return deserialize(jsonObj);
        } else {
            return null;
        }
    }


    /**
     * Never throws: any exception from put is printed, and the object built so far is returned as
     * text.
     */
    public String toJSONString(){
        JSONObject obj = new JSONObject();
        try {

            // These keys match the ones deserialize reads.
            obj.put("floatnetswitch", floatnetswitch ? 1 : 0);
            obj.put("desktopshotcutswitch", desktopshotcutswitch ? 1 : 0);
            obj.put("floatswitch", floatswitch ? 1 : 0);
            obj.put("ctswitch", ctswitch ? 1 : 0);
            obj.put("notificationswitch", notificationswitch ? 1 : 0);
            obj.put("allswitch", allswitch ? 1 : 0);


        } catch (Exception e) {
           e.printStackTrace();
        }
        return obj.toString();
    }

}
