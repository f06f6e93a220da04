/*
 * Shows progress and the outcome of a password change in ResetPasswordActivity: b opens a fresh
 * loading dialog, and each a overload dismisses it, then shows a network-error toast, or finishes
 * on status 1, or shows the reply's msg.
 */
package com.quaveto.goodmonight.ui.setting;

import android.widget.Toast;

import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback extends com.b.a.c.a.d<String> {
    /**
     * Assigned only in b(), so b must run before either a overload or dismiss is called on null.
     */
    LoadingDialog loadingDialog;
    final ResetPasswordActivity activity;

    ResetPasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.b.b e, String s) {
        loadingDialog.dismiss();
        Toast.makeText(this.activity, "网络错误", Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        loadingDialog.dismiss();
        LogUtils.debug(activity.TAG, "修改密码请求返回" + response.a);
        try {
            JSONObject object = new JSONObject(response.a);
            if (object.getInt("status") == 1) {
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                // A reply without a msg string throws JSONException here, which only prints a
                // stack trace.
                Toast.makeText(activity, object.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b() {
        super.b();
        loadingDialog = new LoadingDialog(activity, "");
        loadingDialog.show();
    }
}
