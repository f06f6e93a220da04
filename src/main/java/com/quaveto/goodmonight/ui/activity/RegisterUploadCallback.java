/*
 * Handles the reply to the registration request. On status 1 it stores the login token, profile,
 * blocked uids and alarms, starts a full avatar download and opens MainActivity as a fresh task;
 * any other status gives a toast. Only b() assigns progressDialog, so b() must run before either a
 * overload.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.models.LoginToken;
import com.quaveto.goodmonight.models.UserInfo;
import com.quaveto.goodmonight.service.DownloadAvatarService;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.util.AlarmDao;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterUploadCallback extends com.b.a.c.a.d<String> {

    final RegisterBaseInfoActivity activity;
    LoadingDialog progressDialog;

    RegisterUploadCallback(RegisterBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        super.b();
        progressDialog = new LoadingDialog(activity.context, "正在进入...");
        progressDialog.show();
    }

    @Override
    public void a(com.b.a.b.b e, String s) {
        progressDialog.dismiss();
        Toast.makeText(activity.context, "囧~出错了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        progressDialog.dismiss();
        // 返回内容含登录凭证，不写入日志
        LogUtils.debug(activity.TAG, "注册请求返回");
        try {
            JSONObject json = new JSONObject(response.a);
            if (json.getInt("status") == 1) {
                JSONObject data = json.getJSONObject("data");
                // Both token and user_info must be present; a missing key throws JSONException,
                // which skips everything below and is only printed.
                LoginToken token = LoginToken.parse(data.getJSONObject("token"));
                UserInfo info = UserInfo.parse(data.getJSONObject("user_info"));
                // The uid and token go onto the app object as well as into userManager; AlarmDao
                // below reads app.userId, so this assignment must come first.
                activity.app.userId = token.getUid();
                activity.app.accessToken = token.getToken();
                activity.userManager.setUid(token.getUid());
                activity.userManager.setToken(token.getToken());
                activity.userManager.setExpiredTime(token.getExpiresTime());
                activity.userManager.setRefreshToken(token.getRefreshToken());
                UserInfoStore.saveUserInfo(activity.context, info);
                activity.userManager.setVersionCode(activity.versionCode);
                activity.userManager.setMuteState(info.mute);
                // 屏蔽用户列表
                JSONArray jsonArray = data.getJSONArray("black_uids");
                int count = jsonArray.length();
                List<String> uids = new ArrayList<>();
                for (int i = 0; i < count; ++i) {
                    // Entries are read as ints and kept as strings; a non-integer entry throws and
                    // aborts the rest after the token has already been saved.
                    uids.add("" + jsonArray.getInt(i));
                }
                activity.app.pendingItems = uids;
                // Example: entries 12 and 7 are stored as "12,7"; an empty array stores an empty
                // string.
                String blackUids = TextUtils.join(",", uids);
                activity.userManager.setBlackUids(blackUids);

                // 下载所有头像
                Intent serviceIntent = new Intent(activity.context, DownloadAvatarService.class);
                serviceIntent.setAction("action_download_all_avatar");
                activity.startService(serviceIntent);

                // parseInt needs userId to be numeric text; otherwise it throws
                // NumberFormatException, which the JSONException catch does not handle.
                AlarmDao dao = new AlarmDao(activity.context, Integer.parseInt(activity.app.userId));
                // Unlike black_uids, alarm_info is optional: optJSONArray returns null when it is
                // absent, and then no alarms are restored.
                JSONArray alarmArray = data.optJSONArray("alarm_info");
                if (alarmArray != null) {
                    int alarmCount = alarmArray.length();
                    for (int i = 0; i < alarmCount; ++i) {
                        Alarm alarm = Alarm.parse(alarmArray.getJSONObject(i));
                        // The id returned by the insert is set before scheduling, so the scheduled
                        // alarm carries its stored id.
                        alarm.id = dao.insertAlarm(alarm);
                        AppUtils.scheduleAlarm(activity.context, alarm);
                    }
                }

                Intent intent = new Intent(activity.context, MainActivity.class);
                intent.putExtra("show_item", 1);
                // NEW_TASK with CLEAR_TASK drops the registration screens from the back stack, so
                // Back from MainActivity does not return to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                String msg = "出错了";
                String error = json.getString("msg");
                // Only email_exist gets its own text; every other code shows the generic message.
                if (error.equals("email_exist"))
                    msg = "邮箱已被注册";
                Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
