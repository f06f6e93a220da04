/*
 * Lists the user's collected goodnights in a pull-to-refresh list. onCreateView inflates the
 * layout, publishes refreshHandler in the static handler field, sets up the list and loads the
 * first page. onDestroyView clears that field only if it still points at this instance's handler.
 * Paging relies on the offset string sent with every my_collect_goodnight request. toggleCollect
 * flips a goodnight's collect state on the server, and refreshReceivedList signals the
 * received-goodnights fragment through its static handler.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.b.a.a_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.GoodnightAdapter;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.SystemParams;

/**
 * 我的晚安（收藏的晚安）
 *
 */
public class MyCollectGoodnightFragment extends Fragment {

    static final String TAG = MyCollectGoodnightFragment.class.getSimpleName();
    public static boolean isActive = false;
    /**
     * Holds this fragment's refreshHandler while its view exists, so other screens can post to it;
     * it is null otherwise.
     */
    public static Handler handler = null;
    private View rootView;
    PullToRefreshListView refreshListView;
    ListView listView;
    RelativeLayout emptyLayout;
    Context context;
    private MfApplication app;
    private AppPrefs prefs;
    GoodnightAdapter adapter;
    private String apiBaseUrl;
    /**
     * Starts empty, so the first request sends an empty offset.
     */
    String offset = "";
    /**
     * Each instance has its own handler; its queue is cleared in onDestroyView.
     */
    private Handler refreshHandler = new RefreshHandler(this);

    private void initViews() {
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_empty);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // The false/true pair selects only the end (pull-up) loading layout, so these labels apply
        // to loading more, not to the header.
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        listView = (ListView) refreshListView.getRefreshableView();
        registerForContextMenu(listView);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new CollectLongClickListener(this));
    }

    /**
     * 载入更多收藏的晚安（分页）。
     */
    final void loadCollectList() {
        // Sends the same request as loadPage; only the callback differs.
        String url = apiBaseUrl + "my_collect_goodnight";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("offset", offset);
        new a_2().a(com.b.a.c.b.d.GET, url, params, new CollectLoadMoreCallback(this));
    }

    /**
     * 刷新收到的晚安。
     */
    final void refreshReceivedList() {
        // The received fragment's handler is null whenever that view is gone, so it is checked
        // first.
        if (MyReceivedGoodnightFragment.handler != null) {
            Message message = MyReceivedGoodnightFragment.handler.obtainMessage();
            message.what = 1;
            message.sendToTarget();
        }
    }

    /**
     * 切换收藏状态。
     */
    void toggleCollect(Goodnight goodnight) {
        String collectState = "";
        // is_collect 1 sends "0" to uncollect, and any other value sends "1". The goodnight object
        // is also handed to the callback.
        if (goodnight.is_collect == 1) {
            collectState = "0";
        } else {
            collectState = "1";
        }
        String url = apiBaseUrl + "collect_goodnight";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("goodnight_id", goodnight.id + "");
        params.put("collect_state", collectState);
        new a_2().a(com.b.a.c.b.d.GET, url, params, new CancelCollectCallback(this, goodnight));
    }

    /**
     * 加载我收藏的晚安列表。
     *
     * @param isRefresh 是否为刷新。
     */
    void loadPage(boolean isRefresh) {
        // isRefresh reaches only the callback; the request is identical for both values and uses
        // whatever offset currently holds.
        String url = apiBaseUrl + "my_collect_goodnight";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("offset", offset);
        new a_2().a(com.b.a.c.b.d.GET, url, params, new CollectRefreshCallback(this, isRefresh));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_my_collect_goodnight, container, false);
        context = getActivity();
        app = MfApplication.getInstance();
        prefs = AppPrefs.getInstance(context);
        apiBaseUrl = prefs.getApiUrl();
        // handler is static and shared, so the most recently created view replaces any earlier
        // one.
        handler = refreshHandler;
        initViews();
        bindListeners();
        loadPage(false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the static field only if no newer instance has already replaced it.
        if (handler == refreshHandler) {
            handler = null;
        }
        // Passing null removes every pending message and runnable for this handler.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
