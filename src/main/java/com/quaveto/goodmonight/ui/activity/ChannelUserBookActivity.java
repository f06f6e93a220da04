/*
 * Lists the channels a given user has joined, titled with that user's name, with pull-to-load for
 * more entries. onCreate reads the user id and title from the intent, builds the list, binds the
 * back and item clicks, and loads the first page. loadBookedChannels and refreshChannels send the
 * same user_channel request with the current offset and differ only in the callback that receives
 * the result.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelAdapter;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.SystemParams;

public class ChannelUserBookActivity extends BaseActivity {
	private TextView titleView;
	PullToRefreshListView refreshList;
	ListView listView;
	ChannelAdapter adapter;
	
	/**
	 * Paging cursor sent as "offset"; it starts empty for the first page.
	 */
	String offset = "";
	
	private String apiBase;
	
	private AppPrefs session;

	/**
	 * Read from "key_user_id", or -1 when that extra is absent while other extras exist.
	 */
	private int userId;
	
	private String title;
	
	/**
	 * refresh is passed unchanged to the load callback.
	 */
	final void loadBookedChannels(boolean refresh) {
		String queryListFunc = apiBase + "user_channel";
		SystemParams params = new SystemParams();
		params.addParams(context);
		params.put("offset", offset);
		params.put("user_id", userId+"");
		a_2 client = new a_2();
		client.a(com.b.a.c.b.d.GET,queryListFunc, params,
				new ChannelUserBookLoadCallback(ChannelUserBookActivity.this, refresh));
	}
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.tvTopTitle);
		titleView.setText(title + " 加入的频道");
		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
		refreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
		refreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		refreshList.setOnRefreshListener(new ChannelUserBookRefreshListener(ChannelUserBookActivity.this));

		listView = refreshList.getRefreshableView();
		registerForContextMenu(listView);
	}
	
	private void bindListeners(){
		/**
		 * Back Button
		 */
		this.findViewById(R.id.ivTopLeftImg).setOnClickListener(
				new ChannelUserBookBackClickListener(ChannelUserBookActivity.this));
		
		listView.setOnItemClickListener(
				new ChannelUserBookItemClickListener(ChannelUserBookActivity.this));
	}

	final void refreshChannels() {
		String queryListFunc = apiBase + "user_channel";
		SystemParams params = new SystemParams();
		params.addParams(context);
		params.put("offset", offset);
		params.put("user_id", userId+"");
		a_2 client = new a_2();
		client.a(com.b.a.c.b.d.GET,
				queryListFunc, params, new ChannelUserBookRefreshCallback(ChannelUserBookActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_list);
		session = AppPrefs.getInstance(context);
		apiBase = session.getApiUrl();
		Bundle bundle = getIntent().getExtras();
		// The intent must carry some extras. Without them an error toast is shown and the screen
		// closes before any view is set up.
		if(bundle != null){
			userId = getIntent().getIntExtra("key_user_id", -1);
			title = getIntent().getStringExtra("key_title");
			initViews();
			bindListeners();
			loadBookedChannels(false);
		} else {
			Toast.makeText(context, "出错了", Toast.LENGTH_SHORT).show();
			finish();
		}
		
	}
	
}
