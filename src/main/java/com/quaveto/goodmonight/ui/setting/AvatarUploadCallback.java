/*
 * Drives the avatar upload screen state: b() opens a loading dialog, and both a methods close it
 * before reporting. A reply whose JSON status is 1 stores the returned URL and fetches the big, HD
 * and normal avatar images. Any other status shows the server's msg text.
 */
package com.quaveto.goodmonight.ui.setting;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.util.ImageLoader;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback extends d<String> {
    final UserInfoActivity activity;
    /**
     * Set only in b(); the a methods dismiss it without a null check, so they rely on b() having
     * run first.
     */
    LoadingDialog dialog;

    AvatarUploadCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b e, String s) {
        dialog.dismiss();
        Toast.makeText(activity, "囧~出错了", Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(h<String> response) {
        dialog.dismiss();
        LogUtils.debug(activity.tag, "头像上传请求返回" + response.a);
        try {
            JSONObject obj = new JSONObject(response.a);
            if (obj.getInt("status") == 1) {
                String avatarUrl = obj.optString("data");
                UserInfoStore.saveAvatar(activity.getApplication(), avatarUrl);
                ImageLoader.load(activity.getApplication(), activity.baseUrl + activity.user.bigAvatar, "avatar_big.jpeg", null);
                ImageLoader.load(activity.getApplication(), activity.baseUrl + activity.user.hdAvatar, "avatar_hd.jpeg", null);
                // Only this call passes a view and an empty file name; the two above pass null
                // with fixed file names.
                ImageLoader.load(activity.getApplication(), activity.baseUrl + activity.user.avatar, "", activity.avatarView);
            } else {
                Toast.makeText(activity, obj.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b() {
        super.b();
        dialog = new LoadingDialog(activity, "上传头像...");
        dialog.show();
    }

}
