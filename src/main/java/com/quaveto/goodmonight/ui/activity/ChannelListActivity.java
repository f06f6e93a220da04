/*
 * Shows a paged channel list filtered by the "type" and "type_id" extras and titled by the "title"
 * extra of the launching Intent. onCreate finishes at once when the Intent carries no extras.
 * Otherwise it builds the pull-to-refresh list and requests the first page. Both request methods
 * send the same offset, type and type_id parameters to the channel_list endpoint. loadChannels
 * forwards its loadMore flag to ChannelListLoadCallback, while loadMoreChannels hands results to
 * ChannelListRefreshCallback.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.b.a.c.b.d;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelAdapter;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.SystemParams;

public class ChannelListActivity extends BaseActivity {

    private AppPrefs    sessionManager;
    private String      baseUrl;

    private TextView                    titleView;
    PullToRefreshListView pullRefreshList;
    ListView            listView;
    ChannelAdapter      listAdapter;

    /**
     * Starts empty and is sent as "offset" on every request. It is package-private, so
     * same-package classes such as the callbacks can update it between pages.
     */
    String              offset = "";
    private int         channelType;
    private int         typeId;
    private String      title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_list);

        sessionManager = AppPrefs.getInstance(context);

        baseUrl = sessionManager.getApiUrl();

        // Only the presence of the extras bundle is checked, not each key. A bundle holding only
        // "title" still proceeds, with type and type_id at -1.
        if (getIntent().getExtras() != null) {
            channelType = getIntent().getIntExtra("type", -1);
            typeId  = getIntent().getIntExtra("type_id", -1);
            title   = getIntent().getStringExtra("title");
        } else {
            Toast.makeText(context, "出错了", Toast.LENGTH_SHORT).show();
            finish();
            // The return keeps initViews and loadChannels from running after finish(), which does
            // not end onCreate.
            return;
        }

        initViews();
        initListeners();

        loadChannels(false);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTopTitle);
        titleView.setText(title);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Labels are set on the end (pull-up) loading layout only, which is the one used to fetch
        // further pages.
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        pullRefreshList.setOnRefreshListener(new ChannelListRefreshListener(this));

        listView = pullRefreshList.getRefreshableView();
        registerForContextMenu(listView);
    }

    private void initListeners() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new ChannelListBackListener(this));

        listView.setOnItemClickListener(new ChannelListItemClickListener(this));
    }

    final void loadMoreChannels() {
        String url = baseUrl + "channel_list";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("offset", offset);
        // The ints go out as decimal strings, so a missing type is sent literally as "-1".
        params.put("type", channelType + "");
        params.put("type_id", typeId + "");

        a_2 httpClient = new a_2();
        httpClient.a(d.GET, url, params, new ChannelListRefreshCallback(this));
    }

    final void loadChannels(boolean loadMore) {
        String url = baseUrl + "channel_list";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("offset", offset);
        params.put("type", channelType + "");
        params.put("type_id", typeId + "");

        a_2 httpClient = new a_2();
        // This is the same request as loadMoreChannels. Only the callback differs, which here also
        // receives the loadMore flag.
        httpClient.a(d.GET, url, params, new ChannelListLoadCallback(this, loadMore));
    }
}
