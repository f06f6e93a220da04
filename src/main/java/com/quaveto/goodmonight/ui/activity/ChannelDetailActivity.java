/*
 * Shows a management screen for the channel whose id arrives in the launching intent. onCreate
 * reads channel_id, sets up the views and listeners and requests channel_detail with that id,
 * handing the reply to ChannelDetailLoadCallback. Without the extra it shows a toast and finishes.
 * onActivityResult stores an edited intro in channel and sends message 10 to
 * ChannelShowActivity.handler.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.SystemParams;

public class ChannelDetailActivity extends BaseActivity {
	
	//---------view-------
	private TextView titleView;
	TextView booksTodayView, booksTotalView;
	//---------controll
	int channelId;
	private AppPrefs userSession;
	private MfApplication app;
	private String apiBaseUrl;
	Channel channel;
	
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.tvTopTitle);
		titleView.setText("\u9891\u9053\u7ba1\u7406");
		booksTodayView = (TextView)findViewById(R.id.tv_books_today);
		booksTotalView = (TextView)findViewById(R.id.tv_books_total);
	}
	
	private void bindListeners(){
		// back
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new ChannelDetailBackListener(this));
		findViewById(R.id.layout_new_book_bar).setOnClickListener(new ChannelDetailFollowersListener(this));
		findViewById(R.id.layout_all_book_bar).setOnClickListener(new ChannelDetailFollowingListener(this));
		findViewById(R.id.layout_edt_intro_bar).setOnClickListener(new EditChannelIntroListener(this));
		findViewById(R.id.layout_friend_channel_bar).setOnClickListener(new ChannelFriendsOpenListener(this));
	}
	
	/**
	 * Loads the channel detail when a valid channel id is set.
	 */
	private void loadDetail() {
		// Ids below 1, including the -1 fallback from onCreate, send no request.
		if (channelId < 1) return;
		String url = apiBaseUrl + "channel_detail";
		SystemParams params = new SystemParams();
		params.addParams(context);
		params.put("id", channelId + "");
		new a_2().a(com.b.a.c.b.d.GET, url, params,
				new ChannelDetailLoadCallback(this));
	}
	/**
	 * Request code 12 returns the edited channel intro.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only requestCode 12 with resultCode 1 is handled; data must then be non-null, because
		// getStringExtra is called on it.
		if(requestCode == 12) {
			if (resultCode == 1){
				// channel stays null until it is assigned, so the new intro is stored only when a
				// channel exists.
				if (channel != null) channel.intro = data.getStringExtra("data");
				if(ChannelShowActivity.handler != null){
					Message msg = ChannelShowActivity.handler.obtainMessage();
					// Message what 10 goes through ChannelShowActivity's static handler; nothing
					// is sent when that handler is null.
					msg.what = 10;
					msg.sendToTarget();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_channel_detail);
		
		app = MfApplication.getInstance();
		userSession = AppPrefs.getInstance(context);
		apiBaseUrl = userSession.getApiUrl();
		
		Intent intent = getIntent();
		// Without channel_id the activity finishes before initViews, so no views or listeners are
		// set up.
		if(intent == null || !intent.hasExtra("channel_id")){
			Toast.makeText(context, "\u51fa\u9519\u4e86", Toast.LENGTH_SHORT).show();
			finish();
		}else {
			// getIntExtra returns -1 when the extra is not an int, and loadDetail then skips the
			// request.
			channelId = intent.getIntExtra("channel_id", -1);
			initViews();
			bindListeners();
			loadDetail();
		}
		
	}
	
}
