/*
 * Shows the users of one channel in a pull-to-refresh list, either the day's new followers or all
 * followers, depending on the launch type. onCreate reads the channel id and type from the intent,
 * builds the views and listeners, then calls fetchUsers(false) for the first load; later loads
 * come through the refresh listener. fetchUsers and reloadUsers build the same channel_users
 * request from the shared apiBaseUrl, offset, channelId and type fields. They differ only in the
 * callback that gets the reply.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.SimpleUserSmallAdapter;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.SystemParams;

public class ChannelUsersActivity extends BaseActivity {
	ListView listView;
	PullToRefreshListView pullListView;
	SimpleUserSmallAdapter userAdapter;
	
	private String apiBaseUrl;
	/**
	 * Sent unchanged as the offset parameter with every request; no method in this file assigns it
	 * after its initial value.
	 */
	String offset = "";
	
	private int type; // 获取用户类型，1为今日新增用户，2为所有关注用户
	private int channelId;
	private AppPrefs userStore;
	
	
	/**
	 * The endpoint name is appended to apiBaseUrl, which holds the value from getApiUrl. isReload is
	 * handed on to the callback.
	 */
	final void fetchUsers(boolean isReload) {
		String url = apiBaseUrl + "channel_users";
		SystemParams params = new SystemParams();
		params.addParams(_context);
		params.put("offset", offset);
		params.put("channel_id", channelId + "");
		params.put("type", type + "");
		
		a_2 httpClient = new a_2();
		httpClient.a(com.b.a.c.b.d.GET, url, params,
				new ChannelUsersLoadCallback(this, isReload));
	}

	private void initViews() {
		TextView topTitle = (TextView) findViewById(R.id.tvTopTitle);
		if (type == 1) {
			topTitle.setText("今日新增关注用户");
		} else {
			topTitle.setText("所有关注用户");
		}
		

		pullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// The (false, true) proxy selects only the end loading layout, so these labels apply to
		// pulling up at the bottom of the list, not to the top.
		pullListView.getLoadingLayoutProxy(false,
				true).setPullLabel("查看更多");
		pullListView.getLoadingLayoutProxy(false,
				true).setRefreshingLabel("疯狂加载中...");
		pullListView.getLoadingLayoutProxy(false,
				true).setReleaseLabel("松开加载");
		pullListView.setOnRefreshListener(new ChannelUsersRefreshListener(this));
		listView = pullListView.getRefreshableView();
		this.registerForContextMenu(listView);
	}

	private void initListeners() {

		findViewById(R.id.ivTopLeftImg).setOnClickListener(new ChannelUsersBackClickListener(this));
		listView.setOnItemClickListener(new ChannelUsersItemClickListener(this));

	}
	
	/**
	 * Builds exactly the request that fetchUsers builds, but hands the reply to
	 * ChannelUsersCallback, which takes no reload flag.
	 */
	final void reloadUsers() {
		String url = apiBaseUrl + "channel_users";
		SystemParams params = new SystemParams();
		params.addParams(_context);
		params.put("offset", offset);
		params.put("channel_id", channelId + "");
		params.put("type", type + "");
		
		a_2 httpClient = new a_2();
		httpClient.a(com.b.a.c.b.d.GET, url, params,
				new ChannelUsersCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_users);
		userStore = AppPrefs.getInstance(_context);
		apiBaseUrl = userStore.getApiUrl();
		

		

		// Without extras there is no channel to show, so the screen reports an error and closes
		// without requesting data. With extras, a missing key_channel_id gives -1 and a missing
		// key_type gives 2 (all followers).
		if (getIntent().getExtras() != null) {
			channelId = getIntent().getIntExtra(
					"key_channel_id", -1);
			type = getIntent().getIntExtra("key_type", 2);
			initViews();
			initListeners();
			fetchUsers(false);
		} else {
			Toast.makeText(_context, "出错了", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	

}
