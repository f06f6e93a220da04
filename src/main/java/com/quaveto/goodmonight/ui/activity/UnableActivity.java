/*
 * Shows a cannot-connect screen that either asks the server for maintenance tips or reveals a
 * local reason layout. Callers build the intent with createIntent, and onCreate reads that flag
 * back before loadTips picks a branch.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b.a.a_2;
import com.b.a.c.b.d;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.ui.BaseActivity;

public class UnableActivity extends BaseActivity {

	TextView titleView;
	TextView tipsView;
	View reasonLayout;
	
	private boolean isMaintenance = false;
	
	public static Intent createIntent(Context context, boolean isMaintenance) {
		Intent intent = new Intent(context, UnableActivity.class);
		// The extra key must match the one read in onCreate for the flag to arrive.
		intent.putExtra("key_is_maintenance", isMaintenance);
		return intent;
	}

	private void initViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTitle.setText("无法连接服务器");

		Button rightBtn = (Button) findViewById(R.id.btnTopRightBtn);
		rightBtn.setText("关闭");
		
		titleView = (TextView) findViewById(R.id.tv_unable_title);
		reasonLayout = (View) findViewById(R.id.layout_reason);
		tipsView = (TextView) findViewById(R.id.tv_tips);
	}

	private void bindListeners() {
		findViewById(R.id.btnTopRightBtn).setOnClickListener(new UnableCloseClickListener(this));
	}
	
	private void loadTips() {
		if (isMaintenance) {
			// load maintainance tips
			SystemParams params = new SystemParams();
			params.addAuthParams(context);
			params.put("action", "get_tips");
			String url = com.quaveto.goodmonight.AppConfig.bootUrl;
			// Sends the get_tips action with auth params to AppConfig.bootUrl; 25000 is passed to
			// a_2, and MaintenanceTipsCallback handles the reply.
			new a_2(25000).a(d.GET, url, params, new MaintenanceTipsCallback(this));
		} else {
			// When not in maintenance, no request is made and only the reason layout is revealed.
			reasonLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unable);
		
		// A missing extra defaults to false, so an intent not built by createIntent shows the
		// reason layout.
		isMaintenance = getIntent().getBooleanExtra("key_is_maintenance", false);

		initViews();
		bindListeners();
		loadTips();
	}

}
