/*
 * Handles the reply to a gender save: both a methods first close UserInfoActivity's shared loading
 * dialog. Only JSON status 1 updates the label through AppUtils.getGenderText, the in-memory user
 * and the stored user info.
 */
package com.quaveto.goodmonight.ui.setting;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GenderSaveCallback extends d<String> {
    final UserInfoActivity activity;
    /**
     * Gender code applied locally only after the server confirms it.
     */
    private final int gender;

    GenderSaveCallback(UserInfoActivity activity, final int gender) {
        this.activity = activity;
        this.gender = gender;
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
                activity.genderView.setText(AppUtils.getGenderText(gender));
                activity.user.gender = gender;
                UserInfoStore.saveUserInfo(activity.app, activity.user);
            } else {
                Toast.makeText(activity, "出错，请重试", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
