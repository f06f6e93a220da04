/*
 * Drives the bind request from TouristsBindActivity: b() opens a loading dialog with an empty
 * message and both a methods close it. On JSON status 1 it returns the email to the caller with
 * RESULT_OK and finishes; any other status shows the server's msg and leaves the form open.
 */
package com.quaveto.goodmonight.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class TouristsBindCallback extends d<String> {
	final TouristsBindActivity activity;
	/**
	 * Email entered for binding, sent back in the result only after the server confirms it.
	 */
	private final String email;
	/**
	 * Created in b(); the a methods dismiss it unchecked, so b() must run before them.
	 */
	LoadingDialog dialog;
	
	TouristsBindCallback(final TouristsBindActivity activity, String email){
		this.activity = activity;
		this.email = email;
	}

	@Override
    public void a(b e, String s) {
        dialog.dismiss();
        Toast.makeText(activity, R.string.http_failure, Toast.LENGTH_SHORT).show();
    }

	@Override
    public void a(h<String> response) {
        dialog.dismiss();
        LogUtils.debug(activity.tag, "设置账号密码请求返回" + response.a);
        try {
            JSONObject obj = new JSONObject(response.a);
            if (obj.getInt("status") == 1) {
                Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("email", email);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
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
        dialog = new LoadingDialog(activity, "");
        dialog.show();
    }

}
