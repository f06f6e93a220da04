package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveto.goodmonight.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import stubserver.State;

/** Helpers of the good-night area's tests: good-nights held by the server, and taps on sheets and lists. */
public abstract class GnTest extends AppTest {
	static final byte[] AMR = "#!AMR\n voice of a good-night".getBytes(StandardCharsets.ISO_8859_1);

	/** A good-night sent by from and received by to (to null: one to the world, not yet received). */
	protected State.Receipt goodnight(State.User from, State.User to, String audio, String img, String content) {
		synchronized (server.state()) {
			State.Goodnight g = new State.Goodnight();
			g.id = server.state().next();
			g.uid = from.uid;
			g.type = to == null ? 3 : 1;
			g.toUid = to == null ? 0 : to.uid;
			g.spread = 1;
			g.audio = audio;
			g.img = img;
			g.content = content;
			server.state().goodnights.put(g.id, g);
			State.Receipt x = new State.Receipt();
			x.id = server.state().next();
			x.uid = to == null ? 0 : to.uid;
			x.gid = g.id;
			if (to != null) server.state().receipts.add(x);
			return x;
		}
	}

	protected <T extends Activity> T start(Class<T> c, Intent intent) {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		waitFor("idle", () -> true);
		return a;
	}

	/** The screen the activity asked to open next, started with that very intent. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", i);
		org.junit.Assert.assertEquals(c.getName(), i.getComponent().getClassName());
		return start(c, i);
	}

	/** Taps the row with this text in the dialog shown last (action sheets). */
	protected void tapSheet(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		View row = find(d.getWindow().getDecorView(), text);
		assertNotNull("no row " + text, row);
		row.performClick();
		waitFor("idle", () -> true);
	}

	/** Holds the record button for the given ticks (30 ms each); the microphone's recording is put where the recorder writes. */
	protected void record(View button, Supplier<String> path, IntSupplier ticks, int hold) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		java.nio.file.Files.write(new File(path.get()).toPath(), AMR);
		waitFor("recording", () -> ticks.getAsInt() >= hold);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Presses the positive button of the alert shown last. */
	protected void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("idle", () -> true);
	}

	protected void longPress(ListView list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}
}
