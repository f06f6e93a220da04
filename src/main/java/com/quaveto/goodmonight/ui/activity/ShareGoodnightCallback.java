/*
 * Handles the reply to spreading an already published goodnight. A loading dialog opened in b() is
 * dismissed on either outcome. Status 1 sets spreadDone, locks the send button as sent, and shows
 * a matching toast for goodnightType 1 or 3. Other statuses show the server's msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求回调
 */
class ShareGoodnightCallback extends com.b.a.c.a.d<String> {

    final PostGoodnightActivity activity;
    /**
     * Assigned only in b(), so both a(...) methods need b() to have run before they dismiss it.
     */
    LoadingDialog progressDialog;

    ShareGoodnightCallback(PostGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        progressDialog.dismiss();
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        progressDialog.dismiss();
        
        LogUtils.debug(activity.tag, "传播晚安请求返回：" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            int status = json.getInt("status");
            if (status == 1) {
                // With spreadDone true, PostSendClickListener ignores further taps on the send
                // button.
                activity.spreadDone = true;
                activity.postButton.setText("√ 发送成功");
                activity.postButton.setClickable(false);
                
                if (activity.goodnightType == 1) {
                    Toast.makeText(activity.context, "发送成功，今晚Ta会收到你的晚安啦", Toast.LENGTH_LONG).show();
                } else if (activity.goodnightType == 3) {
                    Toast.makeText(activity.context, "发送成功，你的晚安已经飞向世界啦", Toast.LENGTH_LONG).show();
                }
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
        progressDialog = new LoadingDialog(activity.context, "");
        progressDialog.show();
    }
    
}
