/*
 * Handles the create-permission reply and shows it on the create screen: two status rows each get
 * a tick or a cross, and the create button is enabled or disabled through activity.flag, which
 * CreateChannelClickListener reads. The two-argument a override shows the shared HTTP failure
 * toast, and malformed JSON is only printed.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CreatePermissionCallback extends com.b.a.c.a.d<String> {
    final ChannelCreateActivity activity;

    CreatePermissionCallback(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.tag, "检验创建频道权限请求返回" + response.a);

        JSONObject json;

        try {
            json = new JSONObject(response.a);

            if (json.getInt("status") == 1) {
                JSONObject data = json.optJSONObject("data");

                // A missing key defaults to 0, which counts as not met, so an absent field
                // disables creation.
                int datelineState = data.optInt("dateline_state", 0);
                int intervalState = data.optInt("interval_state", 0);

                if (datelineState == 0) {
                    // The drawable goes in the left slot of the compound drawables, and the top,
                    // right and bottom slots are cleared.
                    activity.datelineState.setCompoundDrawablesWithIntrinsicBounds(
                            activity.getResources().getDrawable(R.drawable.common_no), null, null, null);
                } else {
                    activity.datelineState.setCompoundDrawablesWithIntrinsicBounds(
                            activity.getResources().getDrawable(R.drawable.common_ok), null, null, null);
                }

                if (intervalState == 0) {
                    activity.intervalState.setCompoundDrawablesWithIntrinsicBounds(
                            activity.getResources().getDrawable(R.drawable.common_no), null, null, null);
                } else {
                    activity.intervalState.setCompoundDrawablesWithIntrinsicBounds(
                            activity.getResources().getDrawable(R.drawable.common_ok), null, null, null);
                }

                // Creation is enabled only when both states are nonzero; dateline_state 1 with
                // interval_state 0 gives one tick, one cross and the disabled "暂时无法创建" button.
                if ((intervalState == 0) || (datelineState == 0)) {
                    activity.flag = false;
                    activity.createButton.setBackgroundResource(R.drawable.btn_disable);
                    activity.createButton.setText("暂时无法创建");
                } else {
                    activity.flag = true;
                    activity.createButton.setBackgroundResource(R.drawable.btn_pre_bg);
                    activity.createButton.setText("创建频道");
                }

            } else if (json.getInt("status") != 2) {
                // Reached for statuses other than 1 and 2; status 2 leaves flag and the button as
                // they were.
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
