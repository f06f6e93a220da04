package com.quaveto.goodmonight.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.ui.activity.EntryActivity;
import com.quaveto.goodmonight.ui.activity.LoginActivity;
import com.quaveto.goodmonight.ui.activity.NoticeActivity;
import com.quaveto.goodmonight.ui.activity.NotLoginMainActivity;
import com.quaveto.goodmonight.ui.activity.RegisterCreateAccountActivity;
import com.quaveto.goodmonight.ui.activity.ShakeActivity;
import com.quaveto.goodmonight.ui.chat.ChatMessage;
import com.quaveto.goodmonight.ui.chat.ChatMessageStore;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.OnlineConfig;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class StartJobsTest extends AppTest {
	/** The launcher's start of the app: ui.MainActivity with MAIN/LAUNCHER. */
	private MainActivity launch() {
		Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class);
		return Robolectric.buildActivity(MainActivity.class, i).setup().get();
	}

	private MainActivity main(Intent extras) {
		return Robolectric.buildActivity(MainActivity.class, extras.setClass(app, MainActivity.class)).setup().get();
	}

	private Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static boolean selected(Activity a, int tabText) {
		return ((TextView) a.findViewById(tabText)).getCurrentTextColor() == 0xFF005286;
	}

	@Test
	public void start1_coldStartShowsSplashAndInitsPush() {
		MainActivity a = launch();
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		assertFalse(shadowOf(splash).isCancelable());
		java.util.ArrayList<View> slogan = new java.util.ArrayList<>();
		splash.getWindow().getDecorView().findViewsWithText(slogan, app.getString(R.string.app_slogan), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, slogan.size());
		waitFor("push client id", () -> !AppPrefs.getInstance(app).getGetuiClientId().isEmpty());
		waitFor("entry", () -> !splash.isShowing());
		assertEquals(EntryActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void start2_updateCheckOffersNewerVersion() {
		UmengUpdateAgent.offeredVersion = 2;
		try {
			launch();
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		} finally {
			UmengUpdateAgent.offeredVersion = 0;
		}
	}

	@Test
	public void start3_bootConfigSaved() {
		launch();
		AppPrefs p = AppPrefs.getInstance(app);
		waitFor("boot config", () -> !p.getApiUrl().isEmpty());
		assertEquals(server.baseUrl() + "api/", p.getApiUrl());
		assertTrue(p.getChatUrl().endsWith(":" + server.chat().port()));
		assertTrue(p.getImageUrl().startsWith(server.baseUrl()));
	}

	@Test
	public void start3_bootFailureShowsToast() {
		com.quaveto.goodmonight.AppConfig.bootUrl = server.baseUrl() + "no_boot";
		MainActivity a = launch();
		waitForToast(app.getString(R.string.http_failure));
		// the splash can't be cancelled, so it must end by itself
		waitFor("entry", () -> a.isFinishing());
		assertEquals(EntryActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void start4_tokenLoginRestoresSession() throws Exception {
		State.User u = signIn("ann@example.com", "Ann");
		synchronized (server.state()) {
			u.nickname = "Ann2";
			u.mute = 1;
			u.blacklist.put(12, 1);
			u.blacklist.put(7, 2);
		}
		app.userId = null;
		app.accessToken = null;
		MainActivity a = launch();
		waitFor("login", () -> app.isLoggedIn());
		waitFor("splash gone", () -> !ShadowDialog.getLatestDialog().isShowing());
		AppPrefs p = AppPrefs.getInstance(app);
		assertEquals(String.valueOf(u.uid), app.userId);
		assertEquals("Ann2", UserInfoStore.loadUserInfo(app).nickname);
		assertEquals(1, p.getMuteState());
		assertEquals("12,7", p.getBlackUids());
		assertFalse(a.isFinishing());
	}

	@Test
	public void start4_badTokenOpensEntry() throws Exception {
		signIn("ann@example.com", "Ann");
		synchronized (server.state()) {
			server.state().sessions.clear();
		}
		app.userId = null;
		app.accessToken = null;
		MainActivity a = launch();
		waitFor("entry", () -> a.isFinishing());
		assertFalse(app.isLoggedIn());
		assertEquals(EntryActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void start5_mainOnChosenTabAndTargetPage() throws Exception {
		State.User u = signIn("ann@example.com", "Ann");
		MainActivity a = main(new Intent().putExtra("show_item", 1).putExtra("target_page", 2));
		assertTrue(selected(a, R.id.tvDiscover));
		assertFalse(selected(a, R.id.tvSpeed));
		assertTrue(a.findViewById(R.id.listview_channel).isShown());
		assertEquals(NoticeActivity.class.getName(), next().getComponent().getClassName());
		waitFor("chat online", () -> server.chat().online(u.uid));
		waitFor("online config", () -> !OnlineConfig.getInstance(app).getString("shake_access_ad_tips", "").isEmpty());
	}

	@Test
	public void start6_entryOpensRegisterLoginGuest() {
		EntryActivity e = Robolectric.buildActivity(EntryActivity.class).setup().get();
		e.findViewById(R.id.btn_register).performClick();
		assertEquals(RegisterCreateAccountActivity.class.getName(), next().getComponent().getClassName());
		e.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		e.findViewById(R.id.tv_preview).performClick();
		assertEquals(NotLoginMainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void start7_guestSeesDiscoverAndIsAskedToLogIn() {
		NotLoginMainActivity g = Robolectric.buildActivity(NotLoginMainActivity.class).setup().get();
		assertTrue(selected(g, R.id.tvDiscover));
		tap(g, R.id.bottomItemMessage);
		assertEquals(EntryActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(selected(g, R.id.tvDiscover));
		tap(g, R.id.bottomItemSpeed);
		assertTrue(g.findViewById(R.id.layout_empty).isShown());
		tap(g, R.id.bottomItemMine);
		assertEquals(EntryActivity.class.getName(), next().getComponent().getClassName());
		tap(g, R.id.btn_bottom_more);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.more_window_shake).performClick();
		assertEquals(EntryActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void start8_tabsAndMorePopup() throws Exception {
		signIn("ann@example.com", "Ann");
		MainActivity a = main(new Intent());
		assertTrue(selected(a, R.id.tvSpeed));
		tap(a, R.id.bottomItemMine);
		assertTrue(selected(a, R.id.tvMine));
		assertTrue(a.findViewById(R.id.layout_goodnight_received_bar).isShown());
		tap(a, R.id.bottomItemMessage);
		assertTrue(selected(a, R.id.tvMessage));
		assertFalse(a.findViewById(R.id.layout_goodnight_received_bar).isShown());
		tap(a, R.id.btn_bottom_more);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		View items = pop.getContentView();
		assertEquals("摇一摇", ((TextView) items.findViewById(R.id.more_window_shake)).getText().toString());
		items.findViewById(R.id.more_window_shake).performClick();
		assertEquals(ShakeActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void start9_unreadBadges() throws Exception {
		State.User u = signIn("ann@example.com", "Ann");
		ChatMessage goodnight = new ChatMessage();
		goodnight.setUid(101);
		goodnight.setMsgId(u.uid);
		goodnight.setStatus(3);
		goodnight.setContent("{}");
		goodnight.setCount(3);
		new ChatMessageStore(app, u.uid).saveMessage(goodnight, "", "");
		MainActivity a = main(new Intent());
		assertTrue(a.mineBadge.isShown());
		assertFalse(a.messageBadge.isShown());
		waitFor("chat online", () -> server.chat().online(u.uid));
		State.User bob;
		synchronized (server.state()) {
			bob = server.state().addUser("bob@example.com", "secret1", "Bob", 1);
		}
		server.chat().notice(u.uid, bob, 1, "感谢了你的晚安", "", "", null, -1);
		waitFor("message badge", () -> a.messageBadge.isShown());
	}

	@Test
	public void start10_guidesShownUntilGotIt() throws Exception {
		signIn("ann@example.com", "Ann");
		MainActivity a = main(new Intent().putExtra("show_item", 1));
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide.isShowing());
		guide.findViewById(R.id.img_gotit).performClick();
		assertFalse(guide.isShowing());
		assertEquals(1, AppPrefs.getInstance(app).getGuideHomepage());
		tap(a, R.id.bottomItemMine);
		Dialog mine = ShadowDialog.getLatestDialog();
		assertNotSame(guide, mine);
		mine.findViewById(R.id.img_gotit).performClick();
		assertEquals(1, AppPrefs.getInstance(app).getGuideMine());
	}

	@Test
	public void start10_guestGuideFlagNotSaved() {
		Robolectric.buildActivity(NotLoginMainActivity.class).setup();
		ShadowDialog.getLatestDialog().findViewById(R.id.img_gotit).performClick();
		assertEquals(0, AppPrefs.getInstance(app).getGuideHomepage());
	}

	@Test
	@SuppressWarnings("removal")
	public void start11_doubleBackExitsAndLogsOutOfChat() throws Exception {
		State.User u = signIn("ann@example.com", "Ann");
		MainActivity a = main(new Intent());
		waitFor("chat online", () -> server.chat().online(u.uid));
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(a.isFinishing());
		waitFor("chat logout", () -> !server.chat().online(u.uid));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}
}
