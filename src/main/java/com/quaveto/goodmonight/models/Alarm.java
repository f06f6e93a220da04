/*
 * Holds one alarm's schedule built from server JSON: the String parse turns the text into a
 * JSONObject and passes it to the JSONObject parse, which fills every field except the local id
 * and uses a default for each missing key. switchStatus flips status between 1 and 0.
 */
package com.quaveto.goodmonight.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Alarm implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id, serverDbId;
    public int gender;
    public int alarmHour, alarmMinute;
    public int monday, tuesday, wednesday, thursday, friday, saturday, sunday;
    public int status;

    /**
     * Returns null when the text is not valid JSON, after printing the stack trace.
     */
    public static Alarm parse(String json) {
        Alarm alarm = null;

        try {
            alarm = parse(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alarm;
    }

    public static Alarm parse(JSONObject json) {
        Alarm res = null;

        if (json != null) {
            res = new Alarm();

            // The JSON "id" goes into serverDbId, and the local id field is left at 0.
            res.serverDbId = json.optInt("id", -1);
            res.gender = json.optInt("gender", 0);
            res.alarmHour = json.optInt("alarm_hour", 10);
            res.alarmMinute = json.optInt("alarm_minute", 5);
            res.monday = json.optInt("monday", 0);
            res.tuesday = json.optInt("tuesday", 0);
            res.wednesday = json.optInt("wednesday", 0);
            res.thursday = json.optInt("thursday", 0);
            res.friday = json.optInt("friday", 0);
            res.saturday = json.optInt("saturday", 0);
            res.sunday = json.optInt("sunday", 0);
            res.status = json.optInt("status", 1);


        }

        return res;

    }

    /**
     * A status of 1 becomes 0, and any other value, such as 0 or 2, becomes 1.
     */
    public void switchStatus() {
        if (status == 1) {
            status = 0;
        } else {
            status = 1;
        }
    }
}
