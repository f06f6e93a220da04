/*
 * Handles the result of a delete_show request. b() runs at the start; then either the response
 * method or the failure method closes the dialog and shows a toast. The dialog is only assigned in
 * b(), so the other two methods rely on b() having run first.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback extends d<String> {
    final BaseShowViewHolder holder;

    DeleteCallback(BaseShowViewHolder baseShowViewHolder, Context context, ChannelShow show) {
        holder = baseShowViewHolder;
        this.context = context;
        channelShow = show;
    }
    LoadingDialog dialog;

    private final Context context;

    private final ChannelShow channelShow;

    @Override
    public void a(h<String> responseInfo) {
        LogUtils.debug("delete_show", "删除一个show请求返回：" + responseInfo.a);
        dialog.dismiss();

        try {
            JSONObject json = new JSONObject(responseInfo.a);
            // Only status 1 removes the show from the adapter list through the holder's
            // actionListener. Every other status just shows the server's msg, and a body that is
            // not JSON is only printed, with no toast.
            if (json.getInt("status") == 1) {
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                holder.actionListener.removeShow(channelShow);
            } else if (json.getInt("status") == 2) {
                Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(b e, String s) {
        dialog.dismiss();
        Toast.makeText(context, "无法连接服务器，请检查网络连接", Toast.LENGTH_SHORT).show();
    }

    // Shows a loading dialog when the request starts
    @Override
    public void b() {
        super.b();
        dialog = new LoadingDialog(context, "");
        dialog.show();
    }
}
