/*
 * Reports the outcome of a love_show request: a reply with status 1 is silent, any other status
 * shows the server's msg, and a failed connection shows a fixed toast. The like icon and count are
 * not changed here.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoveCallback extends d<String> {
    final BaseShowViewHolder holder;

    LoveCallback(BaseShowViewHolder baseShowViewHolder, Context context) {
        holder = baseShowViewHolder;
        this.context = context;
    }
    private final Context context;
    @Override
    public void a(h<String> responseInfo) {
        LogUtils.debug("love_show", "喜欢一个show请求返回：" + responseInfo.a);
        try {
            JSONObject json = new JSONObject(responseInfo.a);
            // A reply that is not JSON or has no status field only prints a stack trace, with no
            // toast.
            if (json.getInt("status") != 1) {
                Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(b e, String s) {
        Toast.makeText(context, "无法连接服务器，请检查网络连接", Toast.LENGTH_SHORT).show();
    }
}
