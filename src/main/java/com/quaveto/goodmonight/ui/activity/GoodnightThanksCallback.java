/*
 * Handles the reply to sending thanks for a goodnight. A status-1 reply confirms with a toast and
 * shows the promotion. A network failure or any other status restores the thanks icon and clears
 * isThanked.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GoodnightThanksCallback extends com.b.a.c.a.d<String> {
    final GoodnightActivity activity;

    GoodnightThanksCallback(GoodnightActivity goodnightActivity) {
        activity = goodnightActivity;
    }

    @Override
    public void a(com.b.a.b.b cause, String message) {
        // On network failure the thanks icon and isThanked return to their unthanked state.
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        activity.thanksImage.setImageResource(R.drawable.btn_thanks);
        activity.isThanked = false;
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.TAG, "感谢晚安请求返回" + response.a);
        try {
            JSONObject jsonObject = new JSONObject(response.a);
            int status = jsonObject.getInt("status");
            if (status == 1) {
                Toast.makeText(activity.context, "感谢已发送", Toast.LENGTH_SHORT).show();
                activity.showPromotion();
            } else {
                Toast.makeText(activity.context, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                activity.thanksImage.setImageResource(R.drawable.btn_thanks);
                activity.isThanked = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
