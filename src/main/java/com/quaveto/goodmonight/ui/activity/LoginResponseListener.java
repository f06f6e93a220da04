/*
 * Handles a JSON login reply. On status 1 it stores the token and user data on the app object and
 * in prefs, rebuilds the blacklist and the local alarms from the reply, starts the avatar download
 * service and opens MainActivity in a fresh task. Any other status shows errorMessage, which
 * setErrorCode chooses beforehand. Both callbacks dismiss activity.loadingDialog first, so that
 * dialog must exist when a reply arrives.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseListener extends com.b.a.c.a.d<String> {
	final LoginActivity activity;
	private String errorMessage = "囧，出错了";
	private int errorCode;

	protected LoginResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Codes 1 and 2 set both fields; any other code leaves the previous code and message in place.
	 */
	public void setErrorCode(int code) {
		if (code == 1) {
			this.errorCode = 1;
			this.errorMessage = "账号或密码错误";
		} else if (code == 2) {
			this.errorCode = 2;
			this.errorMessage = "囧，出错了";
		}
	}

	@Override
	public void a(com.b.a.b.b exception, String strMsg) {
		// Shows the fixed "出错了" toast whatever the exception or strMsg says.
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "出错了", Toast.LENGTH_LONG).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		activity.loadingDialog.dismiss();
		try {
			JSONObject json = new JSONObject(response.a);
			int statusCode = json.getInt("status");
			// Any status other than 1 shows errorMessage. On a JSONException the user stays here
			// with an error toast, and values already saved stay saved.
			if (statusCode == 1) {
				JSONObject data = json.getJSONObject("data");
				JSONObject tokenJson = data.getJSONObject("token");
				LoginToken token = LoginToken.parse(tokenJson);
				JSONObject userInfoJson = data.getJSONObject("user_info");
				UserInfo userInfo = UserInfo.parse(userInfoJson);

				activity.app.userId = token.getUid();
				activity.app.accessToken = token.getToken();
				activity.prefs.setUid(token.getUid());
				activity.prefs.setToken(token.getToken());
				activity.prefs.setExpiredTime(token.getExpiresTime());
				activity.prefs.setRefreshToken(token.getRefreshToken());
				UserInfoStore.saveUserInfo(activity, userInfo);
				activity.prefs.setVersionCode(activity.versionCode);

				activity.prefs.setMuteState(userInfo.mute);
				// Blacklisted uids arrive as ints and are kept as strings: [12, 34] becomes the
				// list ["12", "34"] on app.pendingItems and "12,34" in prefs.
				JSONArray blackUids = data.getJSONArray("black_uids");
				int count = blackUids.length();
				ArrayList<String> uidList = new ArrayList<String>();
				for (int i = 0; i < count; i++) {
					int blackUid = blackUids.getInt(i);
					uidList.add(blackUid + "");
				}
				activity.app.pendingItems = uidList;
				String blackUidsStr = TextUtils.join(",", uidList);
				activity.prefs.setBlackUids(blackUidsStr);

				// 下载头像
				Intent intent = new Intent(activity,
						DownloadAvatarService.class);
				intent.setAction("action_download_all_avatar");
				activity.startService(intent);

				// Local alarms are wiped and rebuilt from alarm_info, so a reply without that
				// array leaves the user with no alarms. Integer.parseInt needs app.userId to be
				// numeric.
				AlarmDao dao = new AlarmDao(activity,
						Integer.parseInt(activity.app.userId));
				dao.deleteAllAlarms();
				JSONArray alarmInfoArray = data.optJSONArray("alarm_info");
				if (alarmInfoArray != null) {
					int arrayLength = alarmInfoArray.length();
					for (int i = 0; i < arrayLength; i++) {
						JSONObject alarmJson = alarmInfoArray.getJSONObject(i);
						Alarm alarm = Alarm.parse(alarmJson);
						// The row id from insertAlarm is stored on the alarm before the alarm is
						// handed to scheduleAlarm.
						alarm.id = dao.insertAlarm(alarm);
						AppUtils.scheduleAlarm(activity, alarm);
					}
				}

				Intent mainIntent = new Intent(activity, MainActivity.class);
				mainIntent.putExtra("show_item", 1);
				// CLEAR_TASK together with NEW_TASK starts MainActivity in a cleared task, so Back
				// cannot return to the login screen.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(mainIntent);
			} else {
				Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, "出错了", Toast.LENGTH_LONG).show();
		}
	}
}
