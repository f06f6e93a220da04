package com.quaveto.goodmonight.ui.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.ui.activity.LoginActivity;
import com.quaveto.goodmonight.util.AlarmDao;
import com.quaveto.goodmonight.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class StartSettingJobsTest extends AppTest {
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SettingActivity settings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/** Opens the screen the settings' password row leads to. */
	private ResetPasswordActivity resetScreen(SettingActivity s) {
		tap(s, R.id.reset_password_bar);
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ResetPasswordActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(ResetPasswordActivity.class, i).setup().get();
	}

	/** A social account: no email, status 0. */
	private State.User tourist() throws Exception {
		State.User u = signIn("", "Tom");
		synchronized (server.state()) {
			u.status = 0;
			u.authType = "qq";
			u.authKey = "QQ1";
		}
		return u;
	}

	@Test
	public void acc6_bindEmailThenRowLeadsToPasswordChange() throws Exception {
		State.User u = tourist();
		SettingActivity s = settings();
		tap(s, R.id.reset_password_bar);
		ShadowActivity.IntentForResult bind = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(TouristsBindActivity.class.getName(), bind.intent.getComponent().getClassName());
		assertEquals(100, bind.requestCode);
		TouristsBindActivity b = Robolectric.buildActivity(TouristsBindActivity.class, bind.intent).setup().get();
		type(b, R.id.edt_email, "tom@example.com");
		type(b, R.id.edt_password, "tompass");
		tap(b, R.id.btn_submit);
		waitForToast("设置成功");
		assertTrue(b.isFinishing());
		shadowOf(s).receiveResult(bind.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
		assertEquals("tom@example.com", UserInfoStore.loadUserInfo(app).email);
		synchronized (server.state()) {
			assertEquals("tom@example.com", u.email);
			assertEquals("tompass", u.password);
		}
		resetScreen(s);
	}

	@Test
	public void acc6_bindChecksAndServerMessage() throws Exception {
		tourist();
		synchronized (server.state()) {
			server.state().addUser("ann@example.com", "secret1", "Ann", 2);
		}
		TouristsBindActivity b = Robolectric.buildActivity(TouristsBindActivity.class).setup().get();
		tap(b, R.id.btn_submit);
		assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
		type(b, R.id.edt_email, "ann@");
		type(b, R.id.edt_password, "annpass");
		tap(b, R.id.btn_submit);
		assertEquals("请输入正确邮箱地址", ShadowToast.getTextOfLatestToast());
		type(b, R.id.edt_email, "ann@example.com");
		tap(b, R.id.btn_submit);
		waitForToast("邮箱已被注册");
		assertFalse(b.isFinishing());
	}

	@Test
	public void acc7_changePassword() throws Exception {
		State.User u = signIn("ann@example.com", "Ann");
		ResetPasswordActivity r = resetScreen(settings());
		type(r, R.id.edt_old_password, "secret1");
		type(r, R.id.edt_password, "newpass1");
		tap(r, R.id.btn_submit);
		waitForToast("修改成功");
		assertTrue(r.isFinishing());
		synchronized (server.state()) {
			assertEquals("newpass1", u.password);
		}
	}

	@Test
	public void acc7_changePasswordChecksAndWrongOldPassword() throws Exception {
		signIn("ann@example.com", "Ann");
		ResetPasswordActivity r = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		tap(r, R.id.btn_submit);
		assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
		type(r, R.id.edt_old_password, "wrong1");
		type(r, R.id.edt_password, "new");
		tap(r, R.id.btn_submit);
		assertEquals("密码长度5~15位", ShadowToast.getTextOfLatestToast());
		type(r, R.id.edt_password, "newpass1");
		tap(r, R.id.btn_submit);
		waitForToast("原密码错误");
		assertFalse(r.isFinishing());
	}

	@Test
	public void acc8_logoutClearsSessionAndOpensLogin() throws Exception {
		State.User u = signIn("ann@example.com", "Ann");
		Alarm alarm = new Alarm();
		alarm.alarmHour = 22;
		new AlarmDao(app, u.uid).insertAlarm(alarm);
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor("chat online", () -> server.chat().online(u.uid));
		SettingActivity s = settings();
		tap(s, R.id.logout_bar);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (login != null && !login.getComponent().getClassName().equals(LoginActivity.class.getName())) {
			login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		assertFalse(app.isLoggedIn());
		assertEquals("", AppPrefs.getInstance(app).getUid());
		assertEquals("", UserInfoStore.loadUserInfo(app).nickname);
		assertTrue(new AlarmDao(app, u.uid).queryAlarms().isEmpty());
		waitFor("chat logout", () -> !server.chat().online(u.uid));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}
}
