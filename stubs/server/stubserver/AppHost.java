// Host for the README's start command: the stand-in server, then a cold start of the launcher activity under Robolectric; prints the first screen after the splash.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaveto.goodmonight.AppConfig;
import com.quaveto.goodmonight.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
	@Test
	public void coldStart() throws Exception {
		StubServer server = StubServer.start(0);
		AppConfig.bootUrl = server.bootUrl();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Dialog splash = ShadowDialog.getLatestDialog();
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end && splash != null && splash.isShowing()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity shown = main;
		if (next != null) {
			shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
		}
		StringBuilder out = new StringBuilder("first screen: " + shown.getClass().getName() + "\n");
		texts(shown.getWindow().getDecorView(), out);
		System.out.println(out);
		server.stop();
	}

	private static void texts(View v, StringBuilder out) {
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("  ").append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}
}
