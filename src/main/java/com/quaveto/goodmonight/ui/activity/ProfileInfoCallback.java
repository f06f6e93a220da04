/*
 * Handles the profile info reply. On status 1 it parses user_info into ProfileActivity.userInfo
 * and binds it. It then rebuilds the alarm list from alarm_info and shows the alarm time. A
 * network failure shows a connection toast, and any other status is ignored without a message.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.models.UserInfo;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求回调
 */
class ProfileInfoCallback extends com.b.a.c.a.d<String> {

    final ProfileActivity activity;

    ProfileInfoCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        Toast.makeText(activity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.tag, "用户信息请求返回：" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            int status = json.getInt("status");
            if (status == 1) {
                JSONObject data = json.getJSONObject("data");
                // Once userInfo is non-null, the chat and user-book click handlers stop ignoring
                // taps.
                activity.userInfo = UserInfo.parse(data.optJSONObject("user_info"));
                activity.bindUserInfo();
                
                // A fresh list replaces any earlier one, so a missing alarm_info leaves alarms
                // empty rather than null for showAlarmTime().
                activity.alarms = new ArrayList<>();
                JSONArray array = data.optJSONArray("alarm_info");
                if (array != null) {
                    Alarm alarm;
                    for (int i = 0, size = array.length(); i < size; i++) {
                        alarm = Alarm.parse(array.getJSONObject(i));
                        activity.alarms.add(alarm);
                    }
                }
                activity.showAlarmTime();
            }
        } catch (JSONException e) {
            // A parse failure here can leave userInfo bound but alarms unfilled and
            // showAlarmTime() never called.
            e.printStackTrace();
        }
    }
    
}
