/*
 * Handles the reply to a city save: both a methods first close the shared loading dialog on
 * UserInfoActivity. Only JSON status 1 shows the new city, copies it into the user object and
 * persists that user.
 */
package com.quaveto.goodmonight.ui.setting;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;
import com.quaveto.goodmonight.UserInfoStore;

import org.json.JSONException;
import org.json.JSONObject;

class CitySaveCallback extends d<String> {
    final UserInfoActivity activity;
    /**
     * The city sent to the server, applied locally only once the reply confirms it.
     */
    private final String city;

    CitySaveCallback(UserInfoActivity activity, final String city) {
        this.activity = activity;
        this.city = city;
    }

	@Override
	public void a(b e, String s) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "出错，请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(h<String> response) {
        activity.loadingDialog.dismiss();
        try {
            JSONObject obj = new JSONObject(response.a);
            if (obj.getInt("status") == 1) {
                Toast.makeText(activity, "已保存", Toast.LENGTH_SHORT).show();
                activity.cityView.setText(city);
                activity.user.city = city;
                UserInfoStore.saveUserInfo(activity.app,activity.user);
            } else {
                Toast.makeText(activity, "出错，请重试", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

}
