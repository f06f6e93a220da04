/*
 * Keeps integer access flags in a private preferences file named "access_control_center" through
 * one shared instance. enableSwitch writes 1 for three known flag names, and getInt returns 0 for
 * any key never written.
 */
package com.quaveto.goodmonight.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessControlPrefs {
	private static AccessControlPrefs instance;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private AccessControlPrefs(Context context) {
		this.prefs = context.getSharedPreferences("access_control_center", Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
	}
	
	public static AccessControlPrefs getInstance(Context context) {
		if(instance == null)
			instance = new AccessControlPrefs(context);
		return instance;
	}

    /**
     * Any name other than the three listed is ignored, and this method only ever writes 1, never
     * 0.
     */
    public void enableSwitch(String switchName){
        if(switchName.equals("ac_shake")){
            setInt("ac_shake",1);
        }
        if(switchName.equals("ac_earn_power")){
            setInt("ac_earn_power",1);
        }
        if(switchName.equals("ac_chat")){
            setInt("ac_chat",1);
        }
    }
	
	// Setter & Getter
	
	public void setInt(String key,int value){
		editor.putInt(key, value);
		editor.commit();
	}
	
	public int getInt(String key){
		return prefs.getInt(key, 0);
	}
}
