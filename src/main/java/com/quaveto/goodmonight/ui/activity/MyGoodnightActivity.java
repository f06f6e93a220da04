/*
 * Shows the goodnights the signed-in user has sent, in a pull-to-refresh list whose pages are
 * requested from the server's my_goodnight endpoint with an offset parameter. onCreate reads the
 * API base URL from AppPrefs, sets up views and listeners, and then makes the first request
 * through loadGoodnights(false). Later pulls go through GoodnightRefreshListener. Each response
 * goes to a callback object that receives this activity. The offset field is the paging cursor
 * sent with every list request; nothing in this class changes it from its empty start. Deleting
 * sends the goodnight's id to del_goodnight with type "mine".
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.a_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.GoodnightAdapter;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.ui.BaseActivity;

/**
 * MyGoodnightActivity
 * 我发出的晚安
 */
public class MyGoodnightActivity extends BaseActivity {

    /**
     * These fields are package-private, so the listener and callback classes in this package can
     * reach them.
     */
    PullToRefreshListView pullRefreshList;
    ListView listView;
    GoodnightAdapter adapter;
    // Controls
    private TextView titleView;
    // variables
    String offset = "";
    private com.quaveto.goodmonight.util.AppPrefs userSession;
    private MfApplication app;
    private String apiBaseUrl;

    // Load goodnights from the current offset
    void loadGoodnights(final boolean isRefreshing) {
        // Every request here builds its parameters the same way: addParams(context) runs first,
        // then the request's own keys are put.
        com.quaveto.goodmonight.util.SystemParams params = new com.quaveto.goodmonight.util.SystemParams();
        params.addParams(context);
        params.put("offset", offset);

        // apiBaseUrl holds the value of getApiUrl(), so the request URL is that value with the
        // endpoint name appended.
        String url = apiBaseUrl + "my_goodnight";
        // This method does not use isRefreshing itself. It only passes the flag to
        // GoodnightRefreshCallback, which handles the response.
        new a_2().a(com.b.a.c.b.d.GET, url, params, new GoodnightRefreshCallback(this, isRefreshing));
    }

    /**
     * Static forwarder to loadGoodnights that takes the activity as an explicit argument, so it
     * can be called without an instance reference.
     */
    static void access$1400(MyGoodnightActivity activity, boolean isRefreshing) {
        activity.loadGoodnights(isRefreshing);
    }

    // Initialize Views
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTopTitle);
        titleView.setText("我发出的晚安");

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // The proxy is requested with includeStart false and includeEnd true, so these three
        // labels apply only to the bottom (pull-up) loader.
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        pullRefreshList.setOnRefreshListener(new GoodnightRefreshListener(this));

        // listView must be assigned here before initListeners runs, because that method attaches
        // the item listeners to it.
        listView = (ListView) pullRefreshList.getRefreshableView();
        registerForContextMenu(listView);
    }

    // Initialize Listeners
    private void initListeners() {
        // listener for back button
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new GoodnightBackClickListener(this));
        // listener for list items click event
        listView.setOnItemClickListener(new GoodnightItemClickListener(this));
        // listener for list items long click event -- Context Menu
        listView.setOnItemLongClickListener(new GoodnightLongClickListener(this));
    }

    // Load goodnights from the current offset
    final void reloadGoodnights() {
        com.quaveto.goodmonight.util.SystemParams params = new com.quaveto.goodmonight.util.SystemParams();
        params.addParams(context);
        params.put("offset", offset);

        String url = apiBaseUrl + "my_goodnight";
        // Sends the same request as loadGoodnights but hands the response to
        // GoodnightLoadMoreCallback, and there is no isRefreshing flag.
        new a_2().a(com.b.a.c.b.d.GET, url, params, new GoodnightLoadMoreCallback(this));
    }

    // delete operation
    void deleteGoodnight(final Goodnight goodnight) {

        com.quaveto.goodmonight.util.SystemParams params = new com.quaveto.goodmonight.util.SystemParams();
        params.addParams(context);
        // The numeric id is turned into a string by concatenating it with "".
        params.put("goodnight_id", goodnight.id + "");
        // The "mine" type is what separates this delete from the one in
        // MyReceivedGoodnightFragment, which sends only goodnight_id.
        params.put("type", "mine");

        String url = apiBaseUrl + "del_goodnight";
        // The goodnight is passed to the callback so that the callback can act on that same item
        // once the server replies.
        new a_2().a(com.b.a.c.b.d.GET, url, params, new DeleteGoodnightCallback(this, goodnight));
    }

    static void access$1200(MyGoodnightActivity activity, Goodnight goodnight) {
        activity.deleteGoodnight(goodnight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_goodnight);

        app = MfApplication.getInstance();
        // apiBaseUrl must be set before loadGoodnights, which builds its URL from it.
        userSession = com.quaveto.goodmonight.util.AppPrefs.getInstance(context);
        apiBaseUrl = userSession.getApiUrl();

        // initViews must come before initListeners, which dereferences listView.
        initViews();
        initListeners();

        // initialize data
        loadGoodnights(false);
    }
}
