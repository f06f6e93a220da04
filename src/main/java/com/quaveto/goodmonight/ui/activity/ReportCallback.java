/*
 * Handles the reply to a report or block request. On status 1 it shows the server's msg. If data
 * also carries black_uids, it saves them on the app as pendingItems and as a comma-joined string
 * through userManager. Other statuses show msg, and a network failure shows a connection toast.
 */
package com.quaveto.goodmonight.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求回调
 */
class ReportCallback extends com.b.a.c.a.d<String> {

    final ProfileActivity activity;

    ReportCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        Toast.makeText(activity.context, "无法连接服务器，请检查网络连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug("report", "举报请求返回：" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            int status = json.getInt("status");
            if (status == 1) {
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_LONG).show();
                
                // data返回的黑名单用户，存储到本地
                JSONObject data = json.optJSONObject("data");
                // Without data or black_uids, the msg toast is all that success does.
                if (data != null && data.has("black_uids")) {
                    JSONArray uids = data.getJSONArray("black_uids");
                    int size = uids.length();
                    ArrayList<String> blackUids = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        // Each id is read as an int and turned back into a string, so [12, 7]
                        // gives "12" and "7"; a non-numeric entry throws JSONException and nothing
                        // is stored.
                        blackUids.add(uids.getInt(i) + "");
                    }
                    
                    activity.app.pendingItems = blackUids;
                    // For example, ["12","7"] joins to "12,7", and an empty array gives an empty
                    // string.
                    String blackUid = TextUtils.join(",", blackUids);
                    activity.userManager.setBlackUids(blackUid);
                }
            } else {
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
