/*
 * Manages the friend channels linked to one channel. The channel id comes from the launching
 * Intent, and a pull-to-refresh list shows the friends. Each request builds a SystemParams from
 * the shared params via addParams(context), adds channel_id and any call-specific keys, and hands
 * the "baseUrl + endpoint" URL to a_2 with a callback class built around this activity. onCreate
 * must accept the id before any view is set up or any request runs. A friend to add arrives
 * through onActivityResult, and notifyChannelChanged lets ChannelShowActivity know about a change
 * when that screen has a handler.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.b.a.c.b.d;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelAdapter;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.SystemParams;

public class ChannelFriendsActivity extends BaseActivity {

    private MfApplication app;
    private AppPrefs sessionManager;
    private String baseUrl;

    private TextView titleView;
    private Button rightButton;

    PullToRefreshListView pullRefreshList;
    ListView            listView;
    ChannelAdapter      friendsAdapter;
    /**
     * Sent as the "offset" parameter by both list requests. This class only reads it, and because
     * it is package-private, same-package classes such as the callbacks can change it.
     */
    String              offset = "";

    /**
     * -1 means no id was supplied. onCreate rejects anything below 1, so every request method can
     * rely on a positive channel id.
     */
    private int channelId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_friends);

        app = MfApplication.getInstance();
        sessionManager = AppPrefs.getInstance(context);
        baseUrl = sessionManager.getApiUrl();

        // A missing extra leaves -1, and getIntExtra's own default is also -1, so both cases fail
        // the check below. An extra of 0 fails it the same way.
        if (getIntent() != null && getIntent().hasExtra("key_channel_id")) {
            channelId = getIntent().getIntExtra("key_channel_id", -1);
        }
        if (channelId < 1) {
            Toast.makeText(context, "出错了", Toast.LENGTH_SHORT).show();
            finish();
            // finish() does not end onCreate, so without this return the views would be built and
            // loadFriends would run for an activity that is closing.
            return;
        }

        initViews();
        initListeners();

        // The first load passes loadMore=false. The flag is only forwarded to
        // ChannelFriendsLoadCallback.
        loadFriends(false);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTopTitle);
        titleView.setText("设置友情频道");

        rightButton = (Button) findViewById(R.id.btnTopRightBtn);
        rightButton.setText("");
        rightButton.setPadding(0, 0, 15, 0);
        // The button text is emptied so only the add icon, drawn at its right end, shows. The 15px
        // right padding keeps the icon off the edge.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                R.drawable.btn_topbar_add_normal), null);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // getLoadingLayoutProxy(false, true) addresses only the end (pull-up) loading layout, so
        // these labels apply to the bottom gesture and not to pull-down.
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        pullRefreshList.setOnRefreshListener(new ChannelFriendsRefreshListener(this));

        listView = pullRefreshList.getRefreshableView();
        registerForContextMenu(listView);
    }

    private void initListeners() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new ChannelFriendsBackListener(this));

        rightButton.setOnClickListener(new ChannelFriendsAddListener(this));
        listView.setOnItemLongClickListener(new ChannelFriendsLongClickListener(this));
    }

    private void addFriend(Intent intent) {
        if (null == intent) {
            Toast.makeText(context, "出错了", Toast.LENGTH_SHORT).show();
            return;
        }

        // A result Intent without this extra yields -1, and the request is skipped after a toast,
        // just as for a null Intent.
        int friendId = intent.getIntExtra("key_data_channel_id", -1);
        if (friendId < 1) {
            Toast.makeText(context, "出错了", Toast.LENGTH_SHORT).show();
            return;
        }

        // The endpoint name is appended directly to baseUrl, so the stored API URL must already
        // end where a path segment can follow.
        String url = baseUrl + "add_channel_friend";
        SystemParams params = new SystemParams();
        params.addParams(context);
        // Both ids go out as decimal strings, so channel 7 with friend 12 becomes channel_id=7,
        // friend_id=12.
        params.put("channel_id", channelId + "");
        params.put("friend_id", friendId + "");

        a_2 httpClient = new a_2();
        httpClient.a(d.GET, url, params, new ChannelFriendsAddFriendCallback(this));
    }

    /**
     * This builds the same request as loadFriends, but its result goes to
     * ChannelFriendsRefreshCallback instead of the load callback.
     */
    final void loadMoreFriends() {
        String url = baseUrl + "channel_friends";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("channel_id", channelId + "");
        params.put("offset", offset);

        a_2 httpClient = new a_2();
        httpClient.a(d.GET, url, params, new ChannelFriendsRefreshCallback(this));
    }

    void removeFriend(Channel friend) {
        String url = baseUrl + "del_channel_friend";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("channel_id", channelId + "");
        params.put("friend_id", friend.id + "");

        a_2 httpClient = new a_2();
        // The removed Channel is passed along to the callback together with the activity.
        httpClient.a(d.GET, url, params, new ChannelFriendsDeleteCallback(this, friend));
    }

    void loadFriends(boolean loadMore) {
        String url = baseUrl + "channel_friends";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("channel_id", channelId + "");
        params.put("offset", offset);

        a_2 httpClient = new a_2();
        httpClient.a(d.GET, url, params, new ChannelFriendsLoadCallback(this, loadMore));
    }

    final void notifyChannelChanged() {
        // The handler is static and may be null when that screen has none, so the message is sent
        // only when it exists. sendToTarget delivers it on the handler's own thread.
        if (ChannelShowActivity.handler != null) {
            Message msg = ChannelShowActivity.handler.obtainMessage();
            msg.what = 11;
            msg.sendToTarget();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 with RESULT_OK leads to an add. Cancelled results are ignored, and
        // a null data Intent is rejected inside addFriend.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            addFriend(data);
        }
    }
}
