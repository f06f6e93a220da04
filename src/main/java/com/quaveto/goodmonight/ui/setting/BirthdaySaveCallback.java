/*
 * Handles the reply to a birthday save: both a methods first dismiss the activity's shared loading
 * dialog. Only a JSON status of 1 updates the birthday label, the in-memory user and the stored
 * user info; anything else shows a retry toast.
 */
package com.quaveto.goodmonight.ui.setting;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;
import com.quaveto.goodmonight.UserInfoStore;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class BirthdaySaveCallback extends d<String> {
	final UserInfoActivity activity;
	/**
	 * Seconds since the epoch; multiplied by 1000L for Date, so 700000000 s becomes 700000000000
	 * ms.
	 */
	private final long birthday;

    BirthdaySaveCallback(UserInfoActivity activity, final long birthday) {
		this.activity = activity;
		this.birthday = birthday;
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
                activity.birthdayView.setText(activity.dateFormat.format(new Date(birthday * 1000L)));
                activity.user.birthday = birthday;
                UserInfoStore.saveUserInfo(activity.app,activity.user);
            } else {
                Toast.makeText(activity, "出错，请重试", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

}
