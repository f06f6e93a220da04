package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.meetljcp.gn.AdManager;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.AccessControlPrefs;
import com.quaveto.goodmonight.util.OnlineConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

import stubserver.State;

public class GnShakeTest extends GnTest {
	State.User me, friend;

	@Before
	public void users() throws Exception {
		me = signIn("me@example.com", "阿月");
		synchronized (server.state()) {
			friend = server.state().addUser("friend@example.com", "secret1", "小星", 2);
		}
	}

	void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		waitFor("idle", () -> true);
	}

	/** The server's online config with these values, fetched as the main screen does after login. */
	void onlineConfig(String rate, String adNum) throws Exception {
		synchronized (server.state()) {
			server.state().data.optJSONObject("online_config").put("shake_access_rate", rate).put("shake_access_ad_num", adNum);
		}
		OnlineConfig.getInstance(app).fetchOnlineConfig();
		waitFor("config", () -> OnlineConfig.getInstance(app).getString("shake_access_ad_num", "").equals(adNum));
	}

	int acShake() {
		return AccessControlPrefs.getInstance(app).getInt("ac_shake");
	}

	/** Shakes the phone: two accelerometer readings far apart, then the swing animation runs out. */
	void shake(SensorManager sm) {
		for (float x : new float[] {0f, 15f}) {
			Sensor accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
					new float[] {x, 0f, SensorManager.GRAVITY_EARTH}).setTimestamp(1).build());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	ShakeActivity shakeScreen() {
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return start(ShakeActivity.class, new Intent());
	}

	@Test
	public void gn21_shakeForRandomGoodnight() throws Exception {
		State.Receipt world = goodnight(friend, null, "gn1.amr", "", "");
		onlineConfig("0", "0");
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		ShakeActivity a = shakeScreen();
		assertEquals(1, acShake());
		shake((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(" 摇到一条晚安", shadowOf(d).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		Goodnight g = (Goodnight) shadowOf(a).getNextStartedActivity().getSerializableExtra("goodnight");
		assertEquals(world.gid, g.id);
		assertEquals("小星", g.nickname);
		assertEquals(1, server.state().receipts.size());
	}

	@Test
	public void gn21_nothingToShake() throws Exception {
		onlineConfig("0", "0");
		shakeScreen();
		shake((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		waitForToast("暂时没有摇到晚安，过会儿再摇摇");
	}

	@Test
	public void gn22_rateUsUnlocksShake() {
		ShakeActivity a = shakeScreen();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("到应用市场给我们好评即可免费使用此功能(98%的用户在用)", shadowOf(d).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
		assertEquals(1, acShake());
	}

	@Test
	public void gn22_cancelRatePromptClosesShake() {
		ShakeActivity a = shakeScreen();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
		assertEquals(0, acShake());
	}

	@Test
	public void gn22_vipPromptUnlocksAfterSponsorInstall() throws Exception {
		onlineConfig("0", "1");
		shakeScreen();
		assertEquals(0, acShake());
		AdManager.handOffer("com.sponsor.sleep");
		tapSheet("知道了");
		waitFor("unlocked", () -> acShake() == 1);
		assertTrue(AdManager.calls.contains("showAd 2"));
	}

	@Test
	public void gn23_installListedSponsorAppUnlocksShake() throws Exception {
		onlineConfig("0", "2");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		ShakeAccessActivity a = start(ShakeAccessActivity.class, new Intent());
		assertEquals("功能使用受限", ((TextView) a.findViewById(R.id.tvTopTitle)).getText().toString());
		assertEquals("完成一个任务即可继续摇晚安", ((TextView) a.findViewById(R.id.tv_ad_tips)).getText().toString());
		AdManager.handOffer("com.sponsor.sleep");
		((android.widget.ListView) a.findViewById(R.id.list_ad)).performItemClick(null, 0, 0);
		waitFor("unlocked", () -> acShake() == 1);
	}

	@Test
	public void gn23_withoutSimShakeOpensAtOnce() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		ShakeAccessActivity a = start(ShakeAccessActivity.class, new Intent());
		assertEquals(ShakeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, acShake());
	}
}
