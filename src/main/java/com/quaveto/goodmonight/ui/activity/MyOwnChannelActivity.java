/*
 * Lists the channels the user has created in a pull-to-refresh list, paged from the my_own_channel
 * endpoint by an offset parameter. onCreate reads the API base URL, wires the title bar (whose
 * right button opens channel creation) and the list, and then requests the first page. Refreshes
 * from ChannelRefreshListener and "load more" requests from reloadChannels send the same
 * parameters and differ only in their callback. The shared offset field starts empty and is not
 * changed in this class.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.a_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelVerifyAdapter;
import com.quaveto.goodmonight.ui.BaseActivity;

/**
 * MyOwnChannelActivity
 * 我创建的频道
 */
public class MyOwnChannelActivity extends BaseActivity {

    PullToRefreshListView pullRefreshList;
    ListView listView;
    ChannelVerifyAdapter adapter;
    // Controls
    private TextView titleView;
    /**
     * Found in initViews and given its click listener in initListeners, so initViews has to run
     * first.
     */
    private Button rightButton;
    //Variables
    String offset = "";
    private com.quaveto.goodmonight.util.AppPrefs userSession;
    private String apiBaseUrl;

    // Load channels from the current offset
    final void loadChannels(final boolean isRefreshing) {
        // addParams(context) comes first, then the offset key.
        com.quaveto.goodmonight.util.SystemParams params = new com.quaveto.goodmonight.util.SystemParams();
        params.addParams(context);
        params.put("offset", offset);

        // apiBaseUrl holds getApiUrl(), and the endpoint name is appended to it.
        String url = apiBaseUrl + "my_own_channel";
        // isRefreshing is not used here; ChannelRefreshCallback receives it and decides how to
        // apply the response.
        new a_2().a(com.b.a.c.b.d.GET, url, params, new ChannelRefreshCallback(this, isRefreshing));
    }

    // Initialize Views
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTopTitle);
        titleView.setText("我创建的频道");
        rightButton = (Button) findViewById(R.id.btnTopRightBtn);
        // The shared title-bar button is relabelled on this screen for creating a channel.
        rightButton.setText("创建频道");

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Because of the (false, true) arguments, these labels change only the bottom pull-up
        // loader.
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        // Pull events are routed to ChannelRefreshListener, which gets this activity so it can
        // start new requests.
        pullRefreshList.setOnRefreshListener(new ChannelRefreshListener(this));

        listView = (ListView) pullRefreshList.getRefreshableView();
        registerForContextMenu(listView);
    }

    // Initialize Listeners
    private void initListeners() {
        // listener for back button
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new ChannelBackClickListener(this));
        // listener for create channel button
        rightButton.setOnClickListener(new ChannelCreateClickListener(this));
        // listener for list items click event
        listView.setOnItemClickListener(new ChannelItemClickListener(this));
    }

    // Load channels from the current offset
    final void reloadChannels() {
        // This uses the same endpoint and parameters as loadChannels. The only difference is that
        // the response goes to ChannelLoadMoreCallback.
        com.quaveto.goodmonight.util.SystemParams params = new com.quaveto.goodmonight.util.SystemParams();
        params.addParams(context);
        params.put("offset", offset);

        String url = apiBaseUrl + "my_own_channel";
        new a_2().a(com.b.a.c.b.d.GET, url, params, new ChannelLoadMoreCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_own_channel);

        // apiBaseUrl is read from preferences once here. Every request method appends its endpoint
        // name to it.
        userSession = com.quaveto.goodmonight.util.AppPrefs.getInstance(context);
        // apiBaseUrl must be set before loadChannels, which builds its URL from it.
        apiBaseUrl = userSession.getApiUrl();

        // The order is views, then listeners, then the first load. Each step depends on fields
        // that the previous step sets.
        initViews();
        initListeners();

        loadChannels(false);
    }
}
