package com.quaveto.goodmonight.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.EditText;

import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.activity.LoginActivity;
import com.quaveto.goodmonight.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

import stubserver.State;

public class BgServiceJobsTest extends AppTest {

	@Test
	public void bg9_avatarFilesCachedAtLogin() throws Exception {
		signIn("me@example.com", "我");
		app.userId = null;
		app.accessToken = null;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_email)).setText("me@example.com");
		((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		waitFor("avatar download started", () -> shadowOf(app).peekNextStartedService() != null);
		ServiceController<DownloadAvatarService> service = Robolectric.buildService(DownloadAvatarService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		File dir = new File(AppUtils.getImageDir(app));
		waitFor("service stopped after three downloads", () -> shadowOf(service.get()).isStoppedBySelf());
		assertEquals(640, BitmapFactory.decodeFile(new File(dir, "avatar_hd.jpeg").getPath()).getWidth());
		assertEquals(180, BitmapFactory.decodeFile(new File(dir, "avatar_big.jpeg").getPath()).getWidth());
		assertEquals(50, BitmapFactory.decodeFile(new File(dir, "avatar.jpeg").getPath()).getWidth());
		// the system restarts the sticky service after the process died: no intent
		DownloadAvatarService restarted = Robolectric.buildService(DownloadAvatarService.class).create().get();
		restarted.onStartCommand(null, 0, 2);
		assertTrue(shadowOf(restarted).isStoppedBySelf());
	}

	/** Stores a coordinate as a location provider would; nothing in the app writes these keys. */
	private void located(String longitude, String latitude) {
		app.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putString("longitude", longitude).putString("latitude", latitude).commit();
	}

	@Test
	public void bg10_uploadStoredLocation() throws Exception {
		State.User me = signIn("me@example.com", "我");
		located("116.39", "39.9");
		BackgroundService service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1).get();
		waitFor("coordinate on the server", () -> {
			synchronized (server.state()) {
				return me.location.equals("116.39,39.9");
			}
		});
		service.stopRequested = true;
	}

	@Test
	public void noUploadWithoutUsableLocation() throws Exception {
		State.User me = signIn("me@example.com", "我");
		located(String.valueOf(Double.MIN_VALUE), "0");
		BackgroundService service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1).get();
		service.stopRequested = true;
		Thread.sleep(500);
		synchronized (server.state()) {
			assertEquals("", me.location);
		}
	}
}
