package com.quaveto.goodmonight.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

public class GnMineTabTest extends AppTest {
	@Test
	public void gn1_mineTabSummary() throws Exception {
		State.User me = signIn("me@example.com", "阿月");
		synchronized (server.state()) {
			me.intro = "早睡早起";
			me.nickname = "阿月月";
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottomItemMine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View mine = ((MineHandler) FragmentMine.messageHandler).fragment.getView();
		waitFor("intro", () -> "早睡早起".equals(((TextView) mine.findViewById(R.id.tv_intro)).getText().toString()));
		assertEquals("阿月月", ((TextView) mine.findViewById(R.id.tvTopTitle)).getText().toString());
	}
}
