/*
 * Handles the reply to the sign-up email check. It parses the reply as JSON, records the step
 * reached in activity.registerStep, and then either opens the base-info screen or toasts an error.
 * A quiet instance shows no loading dialog and never navigates, so it only updates registerStep or
 * toasts a server error.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class CheckEmailCallback extends com.b.a.c.a.d<String> {

    /**
     * When true, no dialog is created, so the error override below also shows no toast because it
     * keys off progressDialog being non-null.
     */
    private final boolean quiet;
    private final String email;
    private final String password;
    final RegisterCreateAccountActivity activity;
    LoadingDialog progressDialog;

    CheckEmailCallback(RegisterCreateAccountActivity activity, boolean quiet, String email, String password) {
        this.activity = activity;
        this.quiet = quiet;
        this.email = email;
        this.password = password;
    }

    @Override
    public void b() {
        super.b();
        if (!quiet) {
            progressDialog = new LoadingDialog(activity.context, "");
            progressDialog.show();
        }
    }

    @Override
    public void a(com.b.a.b.b e, String s) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            Toast.makeText(activity.context, "囧~出错了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        if (progressDialog != null)
            progressDialog.dismiss();
        LogUtils.debug(activity.TAG, "邮箱验证请求返回" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            if (json.getInt("status") == 1) {
                // Step 2 records a passed check; the other branch resets it to 1.
                activity.registerStep = 2;
                if (!quiet) {
                    activity.openBaseInfo(email, password);
                }
            } else {
                activity.registerStep = 1;
                String msg = "出错了";
                String error = json.getString("msg");
                if (error.equals("email_exist"))
                    msg = "邮箱已被注册";
                else if (error.equals("no_email"))
                    msg = "邮箱不能为空";
                Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed reply is only printed: the dialog is already dismissed and registerStep
            // keeps its old value.
            e.printStackTrace();
        }
    }
}
