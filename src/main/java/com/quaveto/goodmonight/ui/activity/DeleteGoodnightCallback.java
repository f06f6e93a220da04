/*
 * Handles the reply to deleting one of the goodnights in MyGoodnightActivity's list. b() calls
 * super.b() and then shows a LoadingDialog, and both a(...) overrides dismiss it first, so b()
 * must run before them. When response.a is JSON with status 1, the held goodnight is removed from
 * the adapter; other statuses show the server's msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteGoodnightCallback extends d<String> {

    final MyGoodnightActivity activity;
    private final Goodnight goodnight;
    /**
     * Stays null until b() creates it.
     */
    LoadingDialog dialog;

    DeleteGoodnightCallback(MyGoodnightActivity activity, Goodnight goodnight) {
        this.activity = activity;
        this.goodnight = goodnight;
    }

    @Override
    public void a(b error, String content) {
        dialog.dismiss();
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(h<String> response) {
        dialog.dismiss();
        LogUtils.debug(activity.tag, "删除我的晚安请求返回" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            if (json.getInt("status") == 1) {
                // Unlike CancelCollectCallback, this shows no empty layout when the last row goes.
                activity.adapter.removeGoodnight(goodnight);
            } else {
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b() {
        super.b();
        dialog = new LoadingDialog(activity.context, null);
        dialog.show();
    }
}
