/*
 * Full-screen alert for incoming goodnights that turns the screen on and shows above the lock
 * screen. The first goodnight comes in the launch intent, and later ones delivered to the running
 * instance come through onNewIntent. Each arrival stores the newest Goodnight, raises
 * goodnightCount and calls updateView, which switches between a single sender's name and a count
 * summary. The back key is consumed, and the confirm and cancel buttons carry the listeners.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.LogUtils;

public class ClockFullScreenActivity extends BaseActivity {
	Goodnight goodnight;
	MfApplication app;
	/**
	 * Number of goodnights this instance has received; it stays 0 until onCreate or onNewIntent
	 * counts one in.
	 */
	int goodnightCount = 0;
	private TextView nameView;
	private TextView titleView;
	private TextView titleMultiView;
	
	
	private void initViews() {
		nameView = (TextView) findViewById(R.id.tv_name);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleMultiView = (TextView) findViewById(R.id.tv_title_multi);
	}
	
	private void initListeners() {
		findViewById(R.id.btn_confirm).setOnClickListener(new ClockFullScreenButtonListener(this));
		findViewById(R.id.btn_cancel).setOnClickListener(new ClockFullScreenDismissListener(this));
	}
	
	final void clearAndClose() {
		goodnightCount = 0;
		finish();
	}
	
	private void updateView() {
		// One goodnight shows the sender's nickname; from two on only a total is shown, e.g. after
		// one onNewIntent the count is 2 and the text reads 收到2条晚安.
		if (goodnightCount > 1) {
			nameView.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			titleMultiView.setText("收到" + goodnightCount + "条晚安");
			titleMultiView.setVisibility(View.VISIBLE);
		} else {
			titleMultiView.setVisibility(View.GONE);
			nameView.setText(goodnight.nickname);
			nameView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
		}
	}
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so the window wakes the device and appears over the keyguard
		// as soon as this alert starts.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                     | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.window_goodnight);
		app = MfApplication.getInstance();
		if (getIntent().getExtras() != null) {
			goodnight = (Goodnight) getIntent().getSerializableExtra("key_goodnight");
			goodnightCount ++;
			initViews();
			initListeners();
			updateView();
		} else {
			LogUtils.debug(TAG, "出错了");
			finish();
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key-down so back cannot dismiss the alert; all other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent without a key_goodnight extra leaves the shown goodnight and the count
		// unchanged.
		if (intent != null && intent.hasExtra("key_goodnight")) {
			goodnight = (Goodnight) intent.getSerializableExtra("key_goodnight");
			goodnightCount++;
			updateView();
		}
		
	

	}

}
