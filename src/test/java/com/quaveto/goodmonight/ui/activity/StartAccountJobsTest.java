package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.ui.setting.CropPictureActivity;
import com.quaveto.goodmonight.util.AlarmDao;
import com.quaveto.goodmonight.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

public class StartAccountJobsTest extends AppTest {
	@Before
	public void bootConfig() {
		AppPrefs.getInstance(app).setApiUrl(server.baseUrl() + "api/");
	}

	private Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the main screen the app opens after a login or sign-up: Discover tab, old screens cleared. */
	private void waitForMain() {
		Intent[] main = new Intent[1];
		waitFor("main screen", () -> (main[0] = next()) != null);
		assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
		assertEquals(1, main[0].getIntExtra("show_item", 0));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main[0].getFlags());
		assertTrue(app.isLoggedIn());
	}

	private State.User authUser(String type) {
		synchronized (server.state()) {
			for (State.User u : server.state().users.values()) if (u.authType.equals(type)) return u;
		}
		return null;
	}

	@Test
	public void acc1_loginWithEmailReplacesAlarms() throws Exception {
		State.User u;
		synchronized (server.state()) {
			u = server.state().addUser("ann@example.com", "secret1", "Ann", 2);
			State.Alarm al = new State.Alarm();
			al.id = 5;
			al.uid = u.uid;
			al.hour = 22;
			al.minute = 30;
			server.state().alarms.put(al.id, al);
		}
		Alarm stale = new Alarm();
		stale.alarmHour = 7;
		new AlarmDao(app, u.uid).insertAlarm(stale);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.edt_email, " ann@example.com ");
		type(a, R.id.edt_password, "secret1");
		tap(a, R.id.btn_login);
		waitForMain();
		assertEquals(String.valueOf(u.uid), AppPrefs.getInstance(app).getUid());
		assertEquals("Ann", UserInfoStore.loadUserInfo(app).nickname);
		List<Alarm> alarms = new AlarmDao(app, u.uid).queryAlarms();
		assertEquals(1, alarms.size());
		assertEquals(22, alarms.get(0).alarmHour);
	}

	@Test
	public void acc1_loginChecksAndWrongPassword() {
		synchronized (server.state()) {
			server.state().addUser("ann@example.com", "secret1", "Ann", 2);
		}
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(a, R.id.btn_login);
		assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
		type(a, R.id.edt_email, "ann@example.com");
		tap(a, R.id.btn_login);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(a, R.id.edt_password, "wrong");
		tap(a, R.id.btn_login);
		waitForToast("账号或密码错误");
		assertFalse(app.isLoggedIn());
		assertNull(next());
	}

	@Test
	public void acc2_weiboLoginCreatesAccount() {
		com.sina.weibo.sdk.a.a.a.handAccount("5551", "wbtoken");
		com.sina.weibo.sdk.c.c.handUser("{\"screen_name\":\"Wei\",\"description\":\"hi\",\"gender\":\"f\",\"avatar_large\":\"http://w.example/a.png\"}");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(a, R.id.imgbtn_weibo_login);
		waitForMain();
		State.User u = authUser("sina");
		assertEquals("5551", u.authKey);
		assertEquals("Wei", u.nickname);
		assertEquals(2, u.gender);
		assertEquals("5551", app.getSharedPreferences("com_weibo_sdk_android", 0).getString("uid", ""));
	}

	@Test
	public void acc2_weiboFromRegisterScreenAndCancel() {
		com.sina.weibo.sdk.a.a.a.handAccount("5552", "wbtoken");
		com.sina.weibo.sdk.c.c.handUser("{\"screen_name\":\"Wen\",\"gender\":\"m\"}");
		RegisterCreateAccountActivity r = Robolectric.buildActivity(RegisterCreateAccountActivity.class).setup().get();
		tap(r, R.id.imgbtn_weibo_login);
		waitForMain();
		assertEquals("Wen", authUser("sina").nickname);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(a, R.id.imgbtn_weibo_login);
		waitForToast("取消授权");
	}

	@Test
	public void acc3_qqLoginCreatesAccount() {
		com.tencent.tauth.c.handAccount("QQOPEN1", "qqtoken");
		com.tencent.connect.a_2.handUserInfo("{\"nickname\":\"Qin\",\"gender\":\"男\",\"figureurl_qq_2\":\"http://q.example/u/100\"}");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(a, R.id.imgbtn_qq_login);
		waitForMain();
		State.User u = authUser("qq");
		assertEquals("QQOPEN1", u.authKey);
		assertEquals("Qin", u.nickname);
		assertEquals(1, u.gender);
	}

	@Test
	public void acc3_qqFromRegisterScreenAndCancel() {
		com.tencent.tauth.c.handAccount("QQOPEN2", "qqtoken");
		com.tencent.connect.a_2.handUserInfo("{\"nickname\":\"Qiu\",\"gender\":\"女\",\"figureurl_qq_2\":\"http://q.example/u/100\"}");
		RegisterCreateAccountActivity r = Robolectric.buildActivity(RegisterCreateAccountActivity.class).setup().get();
		tap(r, R.id.imgbtn_qq_login);
		waitForMain();
		assertEquals("Qiu", authUser("qq").nickname);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(a, R.id.imgbtn_qq_login);
		waitForToast("取消登录");
	}

	@Test
	public void acc3_qqUserInfoFailureEndsTheLogin() {
		com.tencent.tauth.c.handAccount("QQOPEN3", "qqtoken");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(a, R.id.imgbtn_qq_login);
		waitForToast("出错了");
		assertFalse(a.loadingDialog.isShowing());
	}

	/** Register step 1 from the login screen's top-right "注册": the Intent it opens step 2 with. */
	private Intent step1(String email) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, R.id.btnTopRightBtn);
		RegisterCreateAccountActivity r = Robolectric.buildActivity(RegisterCreateAccountActivity.class, next()).setup().get();
		type(r, R.id.edt_email, email);
		type(r, R.id.edt_password, "abcde");
		tap(r, R.id.btn_sign_in);
		Intent[] step2 = new Intent[1];
		waitFor("step 2", () -> (step2[0] = next()) != null);
		return step2[0];
	}

	@Test
	public void acc4_registerStep1OpensStep2() {
		Intent step2 = step1("new@example.com");
		assertEquals(RegisterBaseInfoActivity.class.getName(), step2.getComponent().getClassName());
		assertEquals("new@example.com", step2.getStringExtra("key_email"));
		assertEquals("abcde", step2.getStringExtra("key_password"));
	}

	@Test
	public void acc4_registerStep1Checks() {
		synchronized (server.state()) {
			server.state().addUser("ann@example.com", "secret1", "Ann", 2);
		}
		RegisterCreateAccountActivity r = Robolectric.buildActivity(RegisterCreateAccountActivity.class).setup().get();
		type(r, R.id.edt_email, "not-an-email");
		type(r, R.id.edt_password, "abcde");
		tap(r, R.id.btn_sign_in);
		assertEquals("请输入正确邮箱地址", ShadowToast.getTextOfLatestToast());
		type(r, R.id.edt_email, "ann@example.com");
		type(r, R.id.edt_password, "abcd");
		tap(r, R.id.btn_sign_in);
		assertEquals("密码长度5~15位", ShadowToast.getTextOfLatestToast());
		type(r, R.id.edt_password, "abcde");
		tap(r, R.id.btn_sign_in);
		waitForToast("邮箱已被注册");
		assertNull(next());
	}

	private RegisterBaseInfoActivity step2(String email) {
		return Robolectric.buildActivity(RegisterBaseInfoActivity.class, step1(email)).setup().get();
	}

	/** Picks a picture from the album and confirms the crop screen the app opens for it. */
	private void pickAvatar(RegisterBaseInfoActivity r) throws Exception {
		File picture = new File(app.getFilesDir(), "me.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		tap(r, R.id.img_avatar);
		ArrayList<View> album = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(album, "从手机相册选择", View.FIND_VIEWS_WITH_TEXT);
		album.get(0).performClick();
		Intent pick = next();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = next();
		assertEquals(CropPictureActivity.class.getName(), crop.getComponent().getClassName());
		CropPictureActivity c = Robolectric.buildActivity(CropPictureActivity.class, crop).setup().get();
		tap(c, R.id.btn_confirm);
		shadowOf(r).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
	}

	@Test
	public void acc5_registerStep2CreatesAccount() throws Exception {
		RegisterBaseInfoActivity r = step2("new@example.com");
		pickAvatar(r);
		type(r, R.id.edt_name, "Nina");
		tap(r, R.id.tv_female);
		tap(r, R.id.btnTopRightBtn);
		waitForMain();
		State.User u;
		synchronized (server.state()) {
			u = server.state().userByEmail("new@example.com");
		}
		assertEquals("Nina", u.nickname);
		assertEquals(2, u.gender);
		assertEquals("abcde", u.password);
		assertTrue(server.files().toString(), !u.avatar.startsWith(server.state().data.optString("default_avatar")));
		assertEquals("Nina", UserInfoStore.loadUserInfo(app).nickname);
	}

	@Test
	public void acc5_registerStep2Checks() throws Exception {
		RegisterBaseInfoActivity r = step2("ann@example.com");
		synchronized (server.state()) {
			server.state().addUser("ann@example.com", "secret1", "Ann", 2);
		}
		tap(r, R.id.btnTopRightBtn);
		assertEquals("您还没有设置头像哦", ShadowToast.getTextOfLatestToast());
		pickAvatar(r);
		tap(r, R.id.btnTopRightBtn);
		assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
		type(r, R.id.edt_name, "Nina");
		tap(r, R.id.btnTopRightBtn);
		assertEquals("请选择你的性别", ShadowToast.getTextOfLatestToast());
		tap(r, R.id.tv_male);
		tap(r, R.id.btnTopRightBtn);
		waitForToast("邮箱已被注册");
		assertFalse(app.isLoggedIn());
		RegisterBaseInfoActivity bare = Robolectric.buildActivity(RegisterBaseInfoActivity.class).setup().get();
		assertEquals("出错了，请重试", ShadowToast.getTextOfLatestToast());
		assertTrue(bare.isFinishing());
	}
}
