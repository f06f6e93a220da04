/*
 * Handles the user-info HTTP reply for FragmentMine: on status 1, data.user_info is parsed into a
 * UserInfo, stored on the fragment, saved with UserInfoStore, and the fragment then redraws it. A
 * failed request shows the http_failure toast.
 */
package com.quaveto.goodmonight.ui;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.UserInfo;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends com.b.a.c.a.d<String>{
	final FragmentMine fragment;
	UserInfoCallback(FragmentMine _fragment) {
		fragment = _fragment;
	}
	
	
	@Override
	public void a(com.b.a.b.b e, String msg) {
		Toast.makeText(fragment.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(FragmentMine.TAG, "用户信息请求返回：" + response.a);
		try {
			JSONObject listObject = new JSONObject (response.a);
			// Any status other than 1 is ignored without a message.
			if (listObject.getInt("status") == 1) {
				JSONObject dataObject = listObject.getJSONObject("data");
				// optJSONObject returns null when user_info is absent, so UserInfo.parse then
				// receives null.
				fragment.userInfo = UserInfo.parse (dataObject.optJSONObject("user_info"));
				UserInfoStore.saveUserInfo(fragment.app, fragment.userInfo);
				fragment.refreshUserInfo();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
