package com.quaveto.goodmonight.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.meetljcp.gn.AdManager;
import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.ui.activity.GoodnightActivity;
import com.quaveto.goodmonight.ui.chat.ChatActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.OnlineConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The sponsor ads: the ad SDK stand-in shows none, but keeps each call the app makes. */
public class TaskAdsTest extends AppTest {

	/** Signs in with the online config switch on and starts the main screen with the extras given. */
	private MainActivity start(String adSwitch, Intent extras) throws Exception {
		synchronized (server.state()) {
			server.state().data.getJSONObject("online_config").put(adSwitch, "1");
		}
		signIn("yue@night.cn", "小月");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, extras.setClass(app, MainActivity.class)).setup().get();
		waitFor("online config", () -> OnlineConfig.getInstance(app).getInt(adSwitch, 0) == 1);
		AdManager.calls.clear();
		return main;
	}

	@Test
	public void task13_sponsorAdInChat() throws Exception {
		MainActivity main = start("chat_ad_state", new Intent().putExtra("target_page", 1).putExtra("recv_id", 99).putExtra("name", "小星"));
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		Robolectric.buildActivity(ChatActivity.class, chat).setup();
		assertTrue(AdManager.calls.toString(), AdManager.calls.contains("showAd " + AdManager.AD_TYPE));
	}

	@Test
	public void task14_sponsorAdAfterGoodnightPlays() throws Exception {
		Goodnight g = new Goodnight();
		g.id = 7;
		g.uid = "99";
		g.nickname = "小星";
		g.audio = "gn/7.amr";
		g.gStatus = 1;
		g.status = 2;
		MainActivity main = start("goodnight_ad_state", new Intent().putExtra("target_page", 10).putExtra("goodnight", g));
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodnightActivity.class.getName(), play.getComponent().getClassName());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppPrefs.getInstance(app).getVoiceUrl() + g.audio), new ShadowMediaPlayer.MediaInfo(3000, 0));
		Robolectric.buildActivity(GoodnightActivity.class, play).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(AdManager.calls.toString(), AdManager.calls.contains("showAd " + AdManager.AD_TYPE));
	}

	@Test
	public void task15_appRecommendationOpensTheOffer() throws Exception {
		MainActivity main = start("chat_ad_state", new Intent());
		int me = Integer.parseInt(AppPrefs.getInstance(app).getUid());
		waitFor("online in chat", () -> server.chat().online(me));
		server.chat().push(99, me, 11, "小星");
		waitFor("the recommendation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户 小星 向你推荐了一款有趣的应用,希望你一起来玩", shadowOf(dialog).getMessage().toString());
		AdManager.handOffer("com.sponsor.amway");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the ad logged", () -> {
			synchronized (server.state()) {
				return !server.state().adLogs.isEmpty();
			}
		});
		synchronized (server.state()) {
			String[] log = server.state().adLogs.get(0);
			assertEquals("user_amway", log[1]);
			assertEquals("com.sponsor.amway", log[2]);
		}
	}
}
