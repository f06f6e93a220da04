package com.quaveto.goodmonight.ui.setting;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.a_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.BlacklistAdapter;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.SystemParams;

/**
 * 黑名单: the users I blocked, a page at a time. Pull down reloads, pull up loads the next page.
 */
public class BlacklistActivity extends BaseActivity {
	PullToRefreshListView refreshView;
	ListView listView;
	BlacklistAdapter adapter;
	/** Paging cursor sent as the offset parameter; empty asks for the first page. */
	String offset = "";
	private String baseUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blacklist);
		baseUrl = AppPrefs.getInstance(this).getApiUrl();

		((TextView) findViewById(R.id.tvTopTitle)).setText("黑名单");
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new BlacklistFinishListener(this));
		refreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshView.setOnRefreshListener(new BlacklistRefreshListener(this));
		listView = refreshView.getRefreshableView();

		loadBlacklist(false);
	}

	/** Loads the page at offset and replaces the list with it. */
	final void loadBlacklist(boolean refresh) {
		request(new BlacklistLoadCallback(this, refresh));
	}

	/** Appends the page after offset. */
	final void loadMore() {
		request(new BlacklistMoreCallback(this));
	}

	private void request(com.b.a.c.a.d<String> callback) {
		SystemParams params = new SystemParams();
		params.addParams(context);
		params.put("offset", offset);
		new a_2().a(com.b.a.c.b.d.GET, baseUrl + "blacklist", params, callback);
	}
}
