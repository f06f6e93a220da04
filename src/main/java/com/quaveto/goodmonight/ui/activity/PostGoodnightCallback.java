/*
 * Handles the reply to publishing a goodnight, like PostGoodnightActionCallback but with no share
 * step. A loading dialog opened in b() is dismissed on either outcome. On status 1 the parsed
 * Goodnight is stored on the activity. In spread mode the button is locked as sent, and for a
 * goodnight without audio the send time is saved through userManager. Other statuses show the
 * server's msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class PostGoodnightCallback extends com.b.a.c.a.d<String> {

    final PostGoodnightActivity activity;
    /**
     * Assigned only in b(), so both a(...) methods rely on b() having run first.
     */
    LoadingDialog progressDialog;

    PostGoodnightCallback(PostGoodnightActivity activity) {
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
        
        LogUtils.debug(activity.tag, "发布晚安请求返回：" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            int status = json.getInt("status");
            if (status == 1) {
                JSONObject data = json.optJSONObject("data");
                // When spread is not 1, storing goodnight is all that success does; the button
                // stays usable for spreadGoodnight().
                activity.goodnight = Goodnight.parse(data.optJSONObject("goodnight"));
                
                // 以传播模式发布时，发布成功即发送成功
                if (activity.spread == 1) {
                    activity.spreadDone = true;
                    activity.postButton.setText("√ 发送成功");
                    activity.postButton.setClickable(false);
                    
                    if (activity.goodnightType == 1) {
                        Toast.makeText(activity.context, "发送成功，今晚Ta会收到你的晚安啦", Toast.LENGTH_LONG).show();
                    } else if (activity.goodnightType == 3) {
                        Toast.makeText(activity.context, "发送成功，你的晚安已经飞向世界啦", Toast.LENGTH_LONG).show();
                    }
                    
                    // 没有语音的晚安，记录发送时间（秒）
                    if (TextUtils.isEmpty(activity.goodnight.audio)) {
                        // Milliseconds are divided by 1000 with truncation before narrowing to
                        // int; for example, 12,999 ms becomes 12 seconds.
                        int now = (int) (System.currentTimeMillis() / 1000);
                        activity.userManager.setCardGoodnightTime(now);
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
