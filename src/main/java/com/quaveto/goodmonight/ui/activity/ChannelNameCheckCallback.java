/*
 * Handles the channel-name check reply and records the result in activity.titleStatus, with a tick
 * or cross icon next to the title. A failed request shows the shared HTTP failure toast, and
 * malformed JSON is only printed.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelNameCheckCallback extends com.b.a.c.a.d<String> {
    final ChannelCreateActivity activity;

    ChannelNameCheckCallback(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    // 错误回调
    @Override
    public void a(com.b.a.b.b error, String msg) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.tag, "检验频道名称请求返回" + response.a);

        JSONObject json;
        try {
            json = new JSONObject(response.a);

            // Status 1 accepts the name and status 2 marks it taken; NameFocusListener resets this
            // field to 0 on focus and passes it to checkTitle when focus leaves.
            if (json.getInt("status") == 1) {
                activity.titleStatus = 1;
                activity.titleStateIcon.setImageResource(R.drawable.common_ok);
                activity.titleStateIcon.setVisibility(View.VISIBLE);

            } else if (json.getInt("status") == 2) {
                activity.titleStatus = 2;
                Toast.makeText(activity.context, "频道名称已经被占用", Toast.LENGTH_SHORT).show();
                activity.titleStateIcon.setImageResource(R.drawable.common_no);
                activity.titleStateIcon.setVisibility(View.VISIBLE);

            } else {
                // Other statuses leave titleStatus and the icon unchanged and only show msg.
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
