package com.quaveto.goodmonight;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.b.a.a_2;
import com.quaveto.goodmonight.models.UserInfo;
import com.quaveto.goodmonight.ui.FragmentMessage;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.ui.activity.ChannelShowBaseActivity;
import com.quaveto.goodmonight.ui.activity.MyCollectGoodnightFragment;
import com.quaveto.goodmonight.ui.activity.MyReceivedGoodnightFragment;
import com.quaveto.goodmonight.ui.activity.NoticeActivity;
import com.quaveto.goodmonight.ui.chat.ChatBaseActivity;
import com.quaveto.goodmonight.ui.chat.ChatManager;
import com.quaveto.goodmonight.util.AccessControlPrefs;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.NotificationHelper;
import com.quaveto.goodmonight.util.OnlineConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Accounts;
import stubserver.State;
import stubserver.StubServer;

/** Base of the app's tests: a fresh stand-in server per test, the app pointed at it, and helpers to wait for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;
	protected MfApplication app;
	private final List<Activity> activities = new ArrayList<Activity>();

	/** Also run after each test: the next test's application takes AppPrefs in its onCreate, before @Before. */
	private static void resetSingletons() throws Exception {
		for (Class<?> c : new Class<?>[] {AppPrefs.class, AccessControlPrefs.class, OnlineConfig.class, ChatManager.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Before
	public void startServer() throws Exception {
		resetSingletons();
		// statics the screens of an earlier test left behind
		ChatBaseActivity.activeHandler = null;
		ChatBaseActivity.isResumed = false;
		FragmentMessage.messageHandler = null;
		MainActivity.handler = null;
		MainActivity.isForeground = false;
		MyReceivedGoodnightFragment.handler = null;
		MyReceivedGoodnightFragment.isForeground = false;
		MyCollectGoodnightFragment.handler = null;
		ChannelShowBaseActivity.handler = null;
		NoticeActivity.isVisible = false;
		NotificationHelper.notificationManager = null;
		server = StubServer.start(0);
		AppConfig.bootUrl = server.bootUrl();
		app = (MfApplication) RuntimeEnvironment.getApplication();
		// onCreate ran before the reset above and kept the previous test's prefs.
		app.appSettings = AppPrefs.getInstance(app);
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
		// Robolectric registers manifest receivers by their actions alone; the manifest's <data> scheme is added here.
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			if (w.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_ADDED)) w.getIntentFilter().addDataScheme("package");
	}

	@After
	public void stopServer() throws Exception {
		// answers still on their way would land in the next test's main looper
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(15)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (a_2.pending.get() == 0) break;
		}
		ChatManager.getInstance().stop();
		// windows left open would lay out again while the next test's application is being made
		for (Activity a : activities) {
			View decor = a.getWindow().peekDecorView();
			if (decor != null && decor.isAttachedToWindow()) a.getWindowManager().removeViewImmediate(decor);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		server.stop();
		resetSingletons();
	}

	/** Runs the main looper until the condition holds; HTTP and UDP answers arrive from other threads. */
	protected void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	protected void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A user the server knows, with the session a login would leave in the app (boot URLs, uid, token, user info). */
	protected State.User signIn(String email, String nickname) throws Exception {
		State.User u;
		State.Session s;
		JSONObject info;
		synchronized (server.state()) {
			u = server.state().addUser(email, "secret1", nickname, 1);
			s = server.state().login(u);
			info = Accounts.userInfo(server.state(), u, u);
		}
		JSONObject boot;
		try (InputStream in = new URL(server.bootUrl()).openStream()) {
			boot = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
		}
		AppPrefs prefs = AppPrefs.getInstance(app);
		prefs.setApiUrl(boot.getString("api_url"));
		prefs.setImageUrl(boot.getString("image_url"));
		prefs.setVoiceUrl(boot.getString("voice_url"));
		prefs.setChatUrl(boot.getString("chat_url"));
		prefs.setChatImageUrl(boot.getString("chat_image_url"));
		prefs.setChatVoiceUrl(boot.getString("chat_voice_url"));
		prefs.setUid(String.valueOf(u.uid));
		prefs.setToken(s.token);
		prefs.setRefreshToken(s.refreshToken);
		app.userId = String.valueOf(u.uid);
		app.accessToken = s.token;
		UserInfoStore.saveUserInfo(app, UserInfo.parse(info));
		return u;
	}
}
