/*
 * Shows a screen titled 功能使用受限 (feature use restricted) and drives AdManager from it. onCreate
 * records on the application that a devil_punish ad is pending, then calls init, setMode and load
 * on the AdManager singleton, in that order. exitPunish resets the pending markers to -1 and an
 * empty name and passes status and enabled values to AdManager. The back key runs exitPunish
 * before the default back handling.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.meetljcp.gn.AdManager;
import com.quaveto.goodmonight.AppConfig;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;

public class DevilPunishActivity extends BaseActivity {
	private MfApplication app;
	// 初始化特殊功能
	private void initFeatureLock() {
		AdManager.getInstance().init(_context, AppConfig.shareKey, AppConfig.shareSecret);
		AdManager.getInstance().setMode(this, 1);
		AdManager.getInstance().load(_context, AdManager.adId);
	}
	private void initTitle() {
		TextView topTitle = (TextView) findViewById(R.id.tvTopTitle);
		topTitle.setText("功能使用受限");
	}
	private void initListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new DevilPunishCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ac_screen_common);
		app = MfApplication.getInstance();
		// These application fields mark which ad is pending; exitPunish resets them.
		app.pendingAdType = 0;
		app.pendingAdName = "devil_punish";
		
		initTitle();
		initListeners();
		initFeatureLock();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Runs exitPunish and still lets the default back handling go ahead, since this branch
			// does not return.
			exitPunish();
			
		}
		return super.onKeyDown(keyCode, event);
	}
	

	final void exitPunish() {
		app.pendingAdType = -1;
		app.pendingAdName = "";
		AdManager.getInstance().setStatus(_context, AdManager.adId, 2);
		AdManager.getInstance().setEnabled(_context, true, 2);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	

}
