package com.quaveto.goodmonight;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.quaveto.goodmonight.models.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoStoreTest {

	@Test
	public void loginAnswerIsKeptInUserInfoData() {
		Context context = RuntimeEnvironment.getApplication();
		UserInfo info = UserInfo.parse("{\"uid\":\"7\",\"nickname\":\"阿月\",\"avatar_big\":\"a/b.jpg\",\"today_income\":1.5}");
		UserInfoStore.saveUserInfo(context, info);

		SharedPreferences prefs = context.getSharedPreferences("user_info_data", Context.MODE_PRIVATE);
		assertEquals("阿月", prefs.getString("nickname", null));
		assertEquals("a/b.jpg", prefs.getString("big_avatar", null));
		assertEquals(3, prefs.getInt("gender", 0));
		assertEquals(1.5f, prefs.getFloat("today_income", 0), 0.001);
	}
}
