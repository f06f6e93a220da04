package com.quaveto.goodmonight.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Superclass of the app's screens. The fields are public because listeners and callbacks in other
 * packages read them through their activity; they are set before the subclass's onCreate runs.
 */
public class BaseActivity extends Activity {
	public Context context = this;
	public Context _context = this;
	/** Log tags, all the screen's simple class name. */
	public String TAG = getClass().getSimpleName();
	public String tag = TAG;
	public String logTag = TAG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same Night/Day choice as BaseMainActivity. Subclasses call setContentView after
		// this, so the theme takes effect.
		if (MfApplication.getInstance().isServiceOn()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
