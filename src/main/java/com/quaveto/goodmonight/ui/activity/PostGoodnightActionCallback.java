/*
 * Handles the reply to publishing a goodnight when a share target was chosen. A loading dialog is
 * opened in b() and dismissed on either outcome. On status 1 the parsed Goodnight is stored on
 * PostGoodnightActivity. In spread mode the post itself counts as sent and the button is locked;
 * otherwise action decides which share method runs. Other statuses show the server's msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求回调
 */
class PostGoodnightActionCallback extends com.b.a.c.a.d<String> {

    final PostGoodnightActivity activity;
    /**
     * Read only when spread is not 1; a value outside 1 to 4 publishes without sharing.
     */
    private final int action; // 1.发送到Qzone 2.发送给QQ好友 3.发送到微信朋友圈 4.发送给微信朋友
    /**
     * Assigned only in b(), so both a(...) methods need b() to have run before they call
     * dismiss().
     */
    LoadingDialog progressDialog;

    PostGoodnightActionCallback(PostGoodnightActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        progressDialog.dismiss();
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        progressDialog.dismiss();
        
        LogUtils.debug(activity.tag, "发布晚安请求返回：" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            int status = json.getInt("status");
            if (status == 1) {
                JSONObject data = json.optJSONObject("data");
                // Stored before the branch, so a later PostSendClickListener tap finds goodnight
                // non-null and calls spreadGoodnight() instead of posting again.
                activity.goodnight = Goodnight.parse(data.optJSONObject("goodnight"));
                
                // 以传播模式发布时，发布成功即发送成功
                if (activity.spread == 1) {
                    // With spreadDone true, PostSendClickListener ignores further taps; the
                    // unclickable button blocks them too.
                    activity.spreadDone = true;
                    activity.postButton.setText("√ 发送成功");
                    activity.postButton.setClickable(false);
                    
                    // A goodnightType other than 1 or 3 still locks the button but shows no toast.
                    if (activity.goodnightType == 1) {
                        Toast.makeText(activity.context, "发送成功，今晚Ta会收到你的晚安啦", Toast.LENGTH_LONG).show();
                    } else if (activity.goodnightType == 3) {
                        Toast.makeText(activity.context, "发送成功，你的晚安已经飞向世界啦", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // 执行操作
                    activity.spreadDone = false;
                    // spreadDone was just set false, so after sharing the send button can still
                    // spread this goodnight.
                    switch (action) {
                        case 1: // Qzone
                            activity.shareCard(1);
                            break;
                        case 2: // QQ好友
                            activity.shareCard(0);
                            break;
                        case 3: // 微信朋友圈
                            activity.shareLink(1);
                            break;
                        case 4: // 微信好友
                            activity.shareLink(0);
                            break;
                    }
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
