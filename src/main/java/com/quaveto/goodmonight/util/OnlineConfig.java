/*
 * Keeps a key-value configuration sent by the server in the online_config preferences file.
 * fetchOnlineConfig sends a GET to the API base URL plus online_config and gives
 * OnlineConfigCallback this instance. The callback calls saveConfig, which stores each returned
 * value as a string, and the typed getters parse those strings back.
 */
package com.quaveto.goodmonight.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.b.a.a_2;

import java.util.Iterator;

import org.json.JSONObject;

public class OnlineConfig {
    private static OnlineConfig instance;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private Context context;
    String tag = OnlineConfig.class.getSimpleName();

    private OnlineConfig(Context context) {
        prefs = context.getSharedPreferences("online_config", Context.MODE_PRIVATE);
        editor = prefs.edit();
        this.context = context;
    }

    /**
     * The first context passed builds the only instance, and contexts passed later are ignored.
     */
    public static OnlineConfig getInstance(Context context) {
        if (instance == null) {
            instance = new OnlineConfig(context);
        }
        return instance;
    }


    public float getFloat(String key, float defaultVal) {
        // The default is turned into text and parsed back, so 1.5f becomes 1.5; a stored value
        // that is not a number makes parseFloat throw NumberFormatException.
        return Float.parseFloat(prefs.getString(key, "" + defaultVal));
    }

    public int getInt(String key, int defaultVal) {
        return Integer.parseInt(prefs.getString(key, "" + defaultVal));
    }

    public String getString(String key, String defaultVal) {
        return prefs.getString(key, defaultVal);
    }

    public void fetchOnlineConfig() {
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        String apiUrl = appPrefs.getApiUrl() + "online_config";

        SystemParams params = new SystemParams();
        params.addParams(context);

        a_2 http = new a_2();
        http.a(com.b.a.c.b.d.GET, apiUrl, params, new OnlineConfigCallback(this));
    }

    public void saveConfig(JSONObject result) {
        Iterator iterator = result.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();

            // Keys are only added or overwritten, never removed, and nested objects are stored as
            // their JSON text.
            editor.putString(key, result.optString(key));
        }

        editor.commit();
    }

}
