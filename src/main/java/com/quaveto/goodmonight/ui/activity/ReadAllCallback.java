/*
 * Handles the reply to a bulk operation on the received goodnights. b() creates and shows a
 * loading dialog that each a(...) override dismisses first. On status 1 the adapter is cleared,
 * offset is reset to "", loadGoodnights(true) starts a reload, and notifyCollectChanged runs; any
 * other status shows msg as a toast.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;

import org.json.JSONException;
import org.json.JSONObject;

class ReadAllCallback extends d<String> {
    final MyReceivedGoodnightFragment fragment;
    LoadingDialog dialog;

    ReadAllCallback(MyReceivedGoodnightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b error, String msg) {
        dialog.dismiss();
        Toast.makeText(fragment.context, R.string.http_failure, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void a(h<String> response) {
        dialog.dismiss();
        LogUtils.debug(MyReceivedGoodnightFragment.TAG, "操作我的晚安请求返回" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            if (json.getInt("status") == 1) {
                // Clearing the adapter and setting offset to "" matches what
                // ReceivedRefreshListener does on a pull-down, so the reload starts from the same
                // state as a manual refresh.
                fragment.adapter.clear();
                fragment.offset = "";
                fragment.loadGoodnights(true);
                fragment.notifyCollectChanged();
            } else {
                Toast.makeText(fragment.context, json.getString("msg"), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (JSONException e) {
            // A JSON error leaves the adapter as it was, because clear() is reached only after
            // status has been read as 1.
            e.printStackTrace();
        }
    }

    @Override
    public void b() {
        super.b();
        dialog = new LoadingDialog(fragment.context, null);
        dialog.show();
    }
}
