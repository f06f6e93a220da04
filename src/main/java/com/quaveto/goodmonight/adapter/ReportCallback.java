/*
 * Shows the server's reply to a report request. Status 1 gives a long toast of msg and any other
 * status a short one; a body that cannot be parsed gives a fixed retry message, and a failed
 * connection another fixed message. The context is read from the holder when the reply arrives,
 * not captured when the request was sent.
 */
package com.quaveto.goodmonight.adapter;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReportCallback extends d<String> {
    final BaseShowViewHolder holder;

    ReportCallback(BaseShowViewHolder baseShowViewHolder) {
        holder = baseShowViewHolder;
    }

    @Override
    public void a(h<String> responseInfo) {
        LogUtils.debug("report", "举报请求返回：" + responseInfo.a);
        try {
            JSONObject json = new JSONObject(responseInfo.a);
            if (json.getInt("status") == 1) {
                Toast.makeText(holder.context, json.getString("msg"), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(holder.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(holder.context, "举报失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(b e, String s) {
        Toast.makeText(holder.context, "无法连接服务器，请检查网络连接", Toast.LENGTH_SHORT).show();
    }
}
