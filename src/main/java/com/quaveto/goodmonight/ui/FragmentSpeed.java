/*
 * Builds the "goodnight" tab, a pull-to-refresh list of the user's subscribed channels. Channels
 * are requested only when the app is logged in; otherwise the list is hidden and an empty layout
 * is shown. pageOffset is sent as the "offset" parameter. Pull-down and SpeedHandler message 1
 * reset it to "" before calling loadChannels, and pull-up calls loadMoreChannels with the current
 * value. Long-pressing an item leads, through a confirm dialog, to updateChannelBooking. A
 * SpeedHandler is published through the static handler while the view exists.
 */
package com.quaveto.goodmonight.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.a_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelSimpleAdapter;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.SystemParams;

/**
 * 晚安 fragment页
 *
 */
public class FragmentSpeed extends Fragment {
    static final String TAG = FragmentSpeed.class.getSimpleName();

    /**
     * Static route to this fragment's SpeedHandler. It is set in onCreateView and cleared in
     * onDestroyView only if it still holds this instance's handler.
     */
    public static Handler handler;
    public static boolean isActive = false;

    private View rootView;
    Context context;

    PullToRefreshListView pullRefreshList;
    ListView listView;
    LinearLayout emptyLayout;

    ChannelSimpleAdapter channelAdapter;

    AppPrefs prefs;
    private MfApplication app;
    private String apiBaseUrl;

    private Handler refreshHandler = new SpeedHandler(this);

    /**
     * Sent unchanged as the "offset" request parameter; the refresh paths set it to "" to start
     * from the beginning.
     */
    String pageOffset;

    /**
     * 初始化ui
     */
    private void initViews() {
        TextView titleDisplay = (TextView) rootView.findViewById(R.id.tvTopTitle);
        titleDisplay.setTextSize(22);
        titleDisplay.setText("晚安");

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty);
        pullRefreshList = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_list);

        // The (false, true) proxy covers only the end of the list, so these labels apply to the
        // pull-up "load more" footer.
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");

        pullRefreshList.setOnRefreshListener(new SpeedRefreshListener(this));

        listView = pullRefreshList.getRefreshableView();
        // Registered on the inner ListView, not on the pull-to-refresh wrapper.
        registerForContextMenu(listView);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        listView.setOnItemClickListener(new SpeedItemClickListener(this));
        listView.setOnItemLongClickListener(new SpeedItemLongClickListener(this));
    }

    /**
     * 加载或者展现空页面
     */
    private void loadChannelsOrEmpty() {
        // When logged out, no request is made and the empty layout replaces the list.
        if (app.isLoggedIn()) {
            loadChannels(false);
        } else {
            pullRefreshList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载更多
     */
    final void loadMoreChannels() {
        // Same URL and parameters as loadChannels, but the response goes to ChannelMoreCallback
        // instead of ChannelListCallback.
        String url = apiBaseUrl + "my_channel";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.addParam("offset", pageOffset);

        new a_2().a(com.b.a.c.b.d.GET, url, params, new ChannelMoreCallback(this));
    }

    /**
     * 取消关注事件
     */
    void updateChannelBooking(final Channel selectedChannel) {
        // A null channel is ignored and nothing is sent.
        if (selectedChannel != null) {
            String boundUrl = apiBaseUrl;
            SystemParams params = new SystemParams();
            params.addParams(context);
            params.addParam("channel_id", selectedChannel.id + "");

            // Task-square channels use a different endpoint plus type=delete. All other channels
            // send only channel_id to book_channel.
            if (selectedChannel.type == Channel.TYPE_TASK_SQUARE) {
                boundUrl += "book_task_square";
                params.addParam("type", "delete");
            } else {
                boundUrl += "book_channel";
            }

            new a_2().a(com.b.a.c.b.d.GET, boundUrl, params, new UnfollowChannelCallback(this, selectedChannel));
        }
    }

    /**
     * 加载频道列表
     */
    void loadChannels(boolean refreshing) {
        String url = apiBaseUrl + "my_channel";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.addParam("offset", pageOffset);
        // The refreshing flag is passed to ChannelListCallback: true from a pull-down, false from
        // the first load and from SpeedHandler.
        new a_2().a(com.b.a.c.b.d.GET, url, params, new ChannelListCallback(this, refreshing));
    }

    /**
     * oncreateview
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_speed, container, false);
        context = getActivity();
        app = MfApplication.getInstance();
        prefs = AppPrefs.getInstance(context);
        apiBaseUrl = prefs.getApiUrl();
        // Published before initViews, so the handler is reachable as soon as the view starts
        // building.
        handler = refreshHandler;

        initViews();
        bindListeners();
        loadChannelsOrEmpty();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared only when it still points to this instance's handler, so a newer fragment's
        // handler survives.
        if (handler == refreshHandler) {
            handler = null;
        }
        super.onDestroyView();
    }
}
