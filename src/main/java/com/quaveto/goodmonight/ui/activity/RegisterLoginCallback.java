package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.models.LoginToken;
import com.quaveto.goodmonight.models.UserInfo;
import com.quaveto.goodmonight.service.DownloadAvatarService;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.util.AlarmDao;
import com.quaveto.goodmonight.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the auth_login reply of the register screen's Weibo and QQ sign-in. Status 1 stores the
 * session, blocked users and alarms as a login does, then restarts into the main screen.
 */
class RegisterLoginCallback extends com.b.a.c.a.d<String> {
	final RegisterCreateAccountActivity activity;

	RegisterLoginCallback(RegisterCreateAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b exception, String strMsg) {
		// Both sign-in paths show loadingDialog before auth_login is sent.
		activity.loadingDialog.dismiss();
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		activity.loadingDialog.dismiss();
		try {
			JSONObject json = new JSONObject(response.a);
			if (json.getInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				LoginToken token = LoginToken.parse(data.getJSONObject("token"));
				UserInfo userInfo = UserInfo.parse(data.getJSONObject("user_info"));

				activity.app.userId = token.getUid();
				activity.app.accessToken = token.getToken();
				activity.sessionManager.setUid(token.getUid());
				activity.sessionManager.setToken(token.getToken());
				activity.sessionManager.setExpiredTime(token.getExpiresTime());
				activity.sessionManager.setRefreshToken(token.getRefreshToken());
				UserInfoStore.saveUserInfo(activity, userInfo);
				activity.sessionManager.setVersionCode(activity.appVersion);
				activity.sessionManager.setMuteState(userInfo.mute);

				JSONArray blackUids = data.getJSONArray("black_uids");
				ArrayList<String> uidList = new ArrayList<String>();
				for (int i = 0; i < blackUids.length(); i++) {
					uidList.add(blackUids.getInt(i) + "");
				}
				activity.app.pendingItems = uidList;
				activity.sessionManager.setBlackUids(TextUtils.join(",", uidList));

				// 下载头像
				Intent intent = new Intent(activity, DownloadAvatarService.class);
				intent.setAction("action_download_all_avatar");
				activity.startService(intent);

				// The server's alarms replace the local ones of this uid.
				AlarmDao dao = new AlarmDao(activity, Integer.parseInt(activity.app.userId));
				dao.deleteAllAlarms();
				JSONArray alarmInfoArray = data.optJSONArray("alarm_info");
				if (alarmInfoArray != null) {
					for (int i = 0; i < alarmInfoArray.length(); i++) {
						Alarm alarm = Alarm.parse(alarmInfoArray.getJSONObject(i));
						alarm.id = dao.insertAlarm(alarm);
						AppUtils.scheduleAlarm(activity, alarm);
					}
				}

				Intent mainIntent = new Intent(activity, MainActivity.class);
				mainIntent.putExtra("show_item", 1);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(mainIntent);
			} else {
				Toast.makeText(activity.context, "囧，出错了", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity.context, "囧，出错了", Toast.LENGTH_LONG).show();
		}
	}
}
